// Part of the server replacement for the app's backend, used by runs and tests (see Server).
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The lists the main tabs show at start, logged out and logged in: recommended tasks, task search, hot
 * keywords, groups to discover, the bubble feed.
 */
public class TabApi {

    static void register(Router r) {
        r.register("app/task/home", TabApi::taskHome);
        r.register("app/task/list", TabApi::taskList);
        r.register("app/basic-search-keywords/list", TabApi::keywords);
        r.register("app/corps/list/discover", TabApi::discoverCorps);
        r.register("app/bubble/listnologin", TabApi::bubbleFeed);
        r.register("app/bubble/list", TabApi::bubbleFeed);
    }

    /** params page, size: the recommended tasks (MissionEntity) */
    static Object taskHome(Req req) {
        List<Model.Task> list = new ArrayList<>();
        for (Model.Task t : req.state.tasks) {
            if (t.appRecommend) {
                list.add(t);
            }
        }
        return req.paged(list, req.state::taskItem);
    }

    /**
     * params page, size, keywords (name, code or description), hireFeeLow/hireFeeHigh, totalFeeLow/totalFeeHigh
     * (blank = no bound): MissionEntity
     */
    static Object taskList(Req req) {
        String keywords = req.text("keywords");
        String wrong = "请输入正确的金额";
        Double hireLow = req.doubleParam("hireFeeLow", wrong);
        Double hireHigh = req.doubleParam("hireFeeHigh", wrong);
        Double totalLow = req.doubleParam("totalFeeLow", wrong);
        Double totalHigh = req.doubleParam("totalFeeHigh", wrong);
        List<Model.Task> list = new ArrayList<>();
        for (Model.Task t : req.state.tasks) {
            if (keywords != null && !contains(t.taskName, keywords) && !contains(t.taskCode, keywords)
                    && !contains(t.description, keywords)) {
                continue;
            }
            if ((hireLow != null && t.hireFee < hireLow) || (hireHigh != null && t.hireFee > hireHigh)
                    || (totalLow != null && t.totalFee < totalLow) || (totalHigh != null && t.totalFee > totalHigh)) {
                continue;
            }
            list.add(t);
        }
        return req.paged(list, req.state::taskItem);
    }

    private static boolean contains(String text, String part) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    /** HotKeyEntity {list: [{keywords}]} */
    static Object keywords(Req req) {
        List<Object> list = new ArrayList<>();
        for (String k : req.state.keywords) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("keywords", k);
            list.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        data.put("total", list.size());
        return data;
    }

    /** params page, size: groups not dissolved that the logged-in user (if any) is not in, newest first (GroupEntity) */
    static Object discoverCorps(Req req) {
        Model.User me = req.viewer();
        State s = req.state;
        List<Model.Corps> list = new ArrayList<>();
        for (Model.Corps c : s.corps) {
            if ("logout".equals(c.status) || (me != null && inCorps(s, c.id, me.id))) {
                continue;
            }
            list.add(0, c);
        }
        return req.paged(list, c -> corpsItem(s, c));
    }

    static boolean inCorps(State s, int corpsId, int userId) {
        for (Model.CorpsMember m : s.corpsMembers) {
            if (m.corpsId == corpsId && m.memberId == userId && ("joined".equals(m.status) || "creater".equals(m.status))) {
                return true;
            }
        }
        return false;
    }

    /** GroupListEntity {id, name, logo, memberCount, taskName} */
    static Map<String, Object> corpsItem(State s, Model.Corps c) {
        Model.Task t = s.task(c.taskId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("name", c.name);
        m.put("logo", c.logo);
        m.put("memberCount", s.corpsMemberCount(c.id));
        m.put("taskName", t == null ? null : t.taskName);
        return m;
    }

    /**
     * params page, size: passed bubbles, newest first. Logged out: all of them; logged in: my own, those I
     * joined, and those whose audience condition fits my profile (BubbleEntity).
     */
    static Object bubbleFeed(Req req) {
        Model.User me = req.path.endsWith("listnologin") ? null : req.user();
        State s = req.state;
        List<Model.Bubble> list = new ArrayList<>();
        for (Model.Bubble b : s.bubbles) {
            if (b.deleted || b.stateCode != 1 || s.user(b.userId) == null) {
                continue;
            }
            if (me == null || b.userId == me.id || b.members.contains(me.id) || fits(b.condition, me)) {
                list.add(0, b);
            }
        }
        return req.paged(list, b -> bubbleItem(s, b));
    }

    /** Whether a user fits a bubble's audience condition (blank or UNKNOWN fields match anyone). */
    static boolean fits(Model.Condition c, Model.User u) {
        if (c == null) {
            return true;
        }
        return same(c.education, u.education) && same(c.gender, u.gender) && same(c.source, u.source)
                && same(c.grade, String.valueOf(u.grade))
                && (blank(c.majorName) || contains(u.majorName, c.majorName.trim()))
                && (blank(c.location) || (u.location != null && u.location.startsWith(c.location.trim())))
                && (blank(c.schoolNames) || (u.schoolName != null
                        && Arrays.asList(c.schoolNames.trim().split("[,，\\s]+")).contains(u.schoolName)));
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty() || "UNKNOWN".equals(s.trim());
    }

    private static boolean same(String wanted, String actual) {
        return blank(wanted) || wanted.trim().equals(actual);
    }

    /** BubbleEntity.ListBean {id, imgUrl, profilePicture, name, nickname, schoolName, subjectClass} */
    static Map<String, Object> bubbleItem(State s, Model.Bubble b) {
        Model.User owner = s.user(b.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("imgUrl", b.imgUrl);
        m.put("profilePicture", owner == null ? null : owner.profilePicture);
        m.put("name", b.name);
        m.put("nickname", owner == null ? null : owner.nickname);
        m.put("schoolName", owner == null ? null : owner.schoolName);
        m.put("subjectClass", b.subjectClass);
        m.put("show", false);
        return m;
    }
}
