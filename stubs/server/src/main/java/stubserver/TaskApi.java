// Part of the server replacement for the app's backend, used by runs and tests (see Server).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tasks area: task detail (recorded as recently viewed), follow, recommend to a friend, the boxes of a task,
 * my tasks (joined, followed, may like), recently viewed tasks, task recommendations by me and to me.
 */
public class TaskApi {

    static void register(Router r) {
        r.register("app/task/detail", TaskApi::detail);
        r.register("app/task/followdetail", TaskApi::followDetail);
        r.register("app/task-follow/add", TaskApi::follow);
        r.register("app/task-follow/delete", TaskApi::unfollow);
        r.register("app/task-recommend/add", TaskApi::recommend);
        r.register("app/task/list-task-follow", TaskApi::followed);
        r.register("app/task/list-task-interested", TaskApi::interested);
        r.register("app/task/list-task-joined", TaskApi::joined);
        r.register("app/box/list-by-task", TaskApi::boxesOfTask);
        r.register("app/task-view/list", TaskApi::viewed);
        r.register("app/task-recommend/list-me", TaskApi::recommendedByMe);
        r.register("app/task-recommend/list-others", TaskApi::recommendedToMe);
    }

    // ---- shared by the task and box areas ----

    /** Puts a target at the top of the user's recently viewed list of its kind. */
    static void recordView(State s, int userId, String kind, int targetId) {
        s.views.removeIf(v -> v.userId == userId && kind.equals(v.kind) && v.targetId == targetId);
        Model.View v = new Model.View();
        v.id = s.nextId("view");
        v.userId = userId;
        v.kind = kind;
        v.targetId = targetId;
        v.time = State.now();
        s.views.add(v);
    }

    static Model.Follow followOf(State s, int userId, String kind, int targetId) {
        for (Model.Follow f : s.follows) {
            if (f.userId == userId && kind.equals(f.kind) && f.targetId == targetId) {
                return f;
            }
        }
        return null;
    }

    static Model.Follow addFollow(State s, int userId, String kind, int targetId) {
        Model.Follow f = new Model.Follow();
        f.id = s.nextId("follow");
        f.userId = userId;
        f.kind = kind;
        f.targetId = targetId;
        f.time = State.now();
        s.follows.add(f);
        return f;
    }

    /** A recommendation to a friend; fails for an unknown user, oneself, a non-friend or a repeat. */
    static Model.Recommend addRecommend(Req req, Model.User me, String kind, int targetId, String repeatMessage) {
        State s = req.state;
        Model.User target = s.user(req.requiredInt("targetUserId", "请选择要推荐的好友"));
        if (target == null) {
            throw new Fail("用户不存在");
        }
        if (target.id == me.id) {
            throw new Fail("不能推荐给自己");
        }
        if (!s.areFriends(me.id, target.id)) {
            throw new Fail("只能推荐给好友");
        }
        for (Model.Recommend r : s.recommends) {
            if (r.createdBy == me.id && r.targetUserId == target.id && kind.equals(r.kind) && r.targetId == targetId) {
                throw new Fail(repeatMessage);
            }
        }
        Model.Recommend r = new Model.Recommend();
        r.id = s.nextId("recommend");
        r.kind = kind;
        r.targetId = targetId;
        r.createdBy = me.id;
        r.targetUserId = target.id;
        r.time = State.now();
        s.recommends.add(r);
        return r;
    }

    /** Recommendations of a kind made by the user (mine) or to the user (not mine), newest first. */
    static List<Model.Recommend> recommendsOf(State s, int userId, String kind, boolean mine) {
        List<Model.Recommend> list = new ArrayList<>();
        for (Model.Recommend r : s.recommends) {
            if (kind.equals(r.kind) && (mine ? r.createdBy == userId : r.targetUserId == userId)) {
                list.add(0, r);
            }
        }
        return list;
    }

    /** The common part of a recommendation row: id, targetUserId, createdBy, the other user's nickname/picture, createdTime. */
    static Map<String, Object> recommendRow(State s, Model.Recommend r, boolean mine) {
        Model.User other = s.user(mine ? r.targetUserId : r.createdBy);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.id);
        m.put("targetUserId", r.targetUserId);
        m.put("createdBy", r.createdBy);
        m.put("nickname", other == null ? null : other.nickname);
        m.put("profilePicture", other == null ? null : other.profilePicture);
        m.put("createdTime", r.time);
        return m;
    }

    private static Model.Task task(Req req, String name) {
        Model.Task t = req.state.task(req.requiredInt(name, "缺少参数：" + name));
        if (t == null) {
            throw new Fail("任务不存在");
        }
        return t;
    }

    // ---- handlers ----

    /** param id: MissionDetailEntity; a logged-in viewer gets isFollow and the task in recently viewed */
    static Object detail(Req req) {
        Model.User me = req.viewer();
        State s = req.state;
        Model.Task t = task(req, "id");
        if (me != null) {
            recordView(s, me.id, "task", t.id);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("taskCode", t.taskCode);
        m.put("taskName", t.taskName);
        m.put("taskImage", t.taskImage);
        m.put("hashCode", t.hashCode);
        m.put("totalFee", t.totalFee);
        m.put("hireFee", t.hireFee);
        m.put("boxCount", s.taskBoxCount(t.id));
        m.put("groupBuyCount", s.taskCorpsCount(t.id));
        m.put("description", t.description);
        m.put("indexParam", t.indexParam);
        m.put("totalCost", t.totalCost);
        m.put("createdTime", t.createdTime);
        m.put("updatedTime", t.createdTime);
        m.put("corpsCount", s.taskCorpsCount(t.id));
        m.put("isAppRecommend", String.valueOf(t.appRecommend));
        m.put("isFollow", me != null && followOf(s, me.id, "task", t.id) != null);
        return m;
    }

    /** param id: {id, isFollow} for the logged-in user */
    static Object followDetail(Req req) {
        Model.User me = req.user();
        Model.Task t = task(req, "id");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("isFollow", followOf(req.state, me.id, "task", t.id) != null);
        return m;
    }

    /** param taskId */
    static Object follow(Req req) {
        Model.User me = req.user();
        Model.Task t = task(req, "taskId");
        if (followOf(req.state, me.id, "task", t.id) != null) {
            throw new Fail("已关注该任务");
        }
        addFollow(req.state, me.id, "task", t.id);
        return Router.ok(null, "关注成功");
    }

    /** param taskId */
    static Object unfollow(Req req) {
        Model.User me = req.user();
        Model.Task t = task(req, "taskId");
        Model.Follow f = followOf(req.state, me.id, "task", t.id);
        if (f == null) {
            throw new Fail("尚未关注该任务");
        }
        req.state.follows.remove(f);
        return Router.ok(null, "已取消关注");
    }

    /** params taskId, targetUserId (a friend): the friend gets a task message titled with "推荐" */
    static Object recommend(Req req) {
        Model.User me = req.user();
        Model.Task t = task(req, "taskId");
        Model.Recommend r = addRecommend(req, me, "task", t.id, "你已向TA推荐过该任务");
        req.state.addMsg(r.targetUserId, State.MSG_TASK, "任务推荐", me.nickname + " 向你推荐了任务「" + t.taskName + "」。");
        return Router.ok(null, "推荐成功");
    }

    /** params page, size: the tasks I follow, newest follow first (MissionEntity) */
    static Object followed(Req req) {
        Model.User me = req.user();
        State s = req.state;
        List<Model.Task> list = new ArrayList<>();
        for (Model.Follow f : s.follows) {
            Model.Task t = "task".equals(f.kind) && f.userId == me.id ? s.task(f.targetId) : null;
            if (t != null) {
                list.add(0, t);
            }
        }
        return req.paged(list, s::taskItem);
    }

    /** The tasks a user made boxes for (any box of the task's chain, not deleted), newest box first. */
    static List<Model.Task> joinedTasks(State s, int userId) {
        List<Model.Task> list = new ArrayList<>();
        for (int i = s.boxes.size() - 1; i >= 0; i--) {
            Model.Box b = s.boxes.get(i);
            if (b.userId != userId || b.deleted) {
                continue;
            }
            Model.Task t = s.task(s.rootTaskId(b));
            if (t != null && !list.contains(t)) {
                list.add(t);
            }
        }
        return list;
    }

    /** params page, size: tasks I made a box for (MissionEntity) */
    static Object joined(Req req) {
        Model.User me = req.user();
        return req.paged(joinedTasks(req.state, me.id), req.state::taskItem);
    }

    /**
     * params page, size: tasks I neither follow nor joined; those whose name or description mentions one of
     * my interest tags or my major come first (MissionEntity)
     */
    static Object interested(Req req) {
        Model.User me = req.user();
        State s = req.state;
        List<String> words = new ArrayList<>(me.tags);
        if (me.majorName != null && !me.majorName.trim().isEmpty()) {
            words.add(me.majorName.trim());
        }
        List<Model.Task> joined = joinedTasks(s, me.id);
        List<Model.Task> matching = new ArrayList<>();
        List<Model.Task> others = new ArrayList<>();
        for (Model.Task t : s.tasks) {
            if (joined.contains(t) || followOf(s, me.id, "task", t.id) != null) {
                continue;
            }
            (mentions(t, words) ? matching : others).add(t);
        }
        matching.addAll(others);
        return req.paged(matching, s::taskItem);
    }

    private static boolean mentions(Model.Task t, List<String> words) {
        String text = ((t.taskName == null ? "" : t.taskName) + " " + (t.description == null ? "" : t.description))
                .toLowerCase(Locale.ROOT);
        for (String w : words) {
            if (!w.trim().isEmpty() && text.contains(w.trim().toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** param relationTaskId: the online boxes made for the task, newest first (MissionBoxEntity, whole list) */
    static Object boxesOfTask(Req req) {
        State s = req.state;
        Model.Task t = task(req, "relationTaskId");
        List<Object> list = new ArrayList<>();
        for (int i = s.boxes.size() - 1; i >= 0; i--) {
            Model.Box b = s.boxes.get(i);
            if (!b.deleted && "ONLINE".equals(b.status) && b.relationTaskId == t.id) {
                list.add(BoxApi.boxItem(s, b));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        m.put("hasNextPage", false);
        m.put("total", list.size());
        return m;
    }

    /** params page, size: tasks I viewed, last viewed first (MissionRecentlyEntity) */
    static Object viewed(Req req) {
        Model.User me = req.user();
        State s = req.state;
        List<Model.View> list = new ArrayList<>();
        for (Model.View v : s.views) {
            if (v.userId == me.id && "task".equals(v.kind) && s.task(v.targetId) != null) {
                list.add(0, v);
            }
        }
        return req.paged(list, v -> {
            Model.Task t = s.task(v.targetId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", v.id);
            m.put("taskId", t.id);
            m.put("taskImage", t.taskImage);
            m.put("taskName", t.taskName);
            m.put("boxCount", s.taskBoxCount(t.id));
            m.put("groupBuyCount", s.taskCorpsCount(t.id));
            m.put("createdTime", v.time);
            return m;
        });
    }

    /** params page, size: tasks I recommended; the user shown is the friend (RecommendMissionEntity) */
    static Object recommendedByMe(Req req) {
        return recommendedTasks(req, true);
    }

    /** params page, size: tasks recommended to me; the user shown is who recommended (RecommendMissionEntity) */
    static Object recommendedToMe(Req req) {
        return recommendedTasks(req, false);
    }

    private static Object recommendedTasks(Req req, boolean mine) {
        Model.User me = req.user();
        State s = req.state;
        List<Model.Recommend> list = new ArrayList<>();
        for (Model.Recommend r : recommendsOf(s, me.id, "task", mine)) {
            if (s.task(r.targetId) != null) {
                list.add(r);
            }
        }
        return req.paged(list, r -> {
            Model.Task t = s.task(r.targetId);
            Map<String, Object> m = recommendRow(s, r, mine);
            m.put("taskId", t.id);
            m.put("taskName", t.taskName);
            m.put("taskImage", t.taskImage);
            return m;
        });
    }
}
