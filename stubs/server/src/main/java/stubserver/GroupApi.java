// Part of the server replacement for the app's backend, used by runs and tests (see Server).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Groups area (兵团, "corps"; discover is in TabApi): create for a task with invitations, detail, join requests
 * and invitations and their answers, leave, dissolve, my lists, search, the groups of a task, and the
 * group's discussion (comments, replies, likes, reports).
 *
 * Each application or invitation is one CorpsMember record: an application (invitedBy 0) goes
 * applying -> joined / refuse_apply, an invitation (invitedBy = the inviter) invited -> joined / refuse_invite;
 * leaving turns the joined record into "exit". The creator has a record "creater". A user has at most one
 * joined record per group.
 */
public class GroupApi {

    static void register(Router r) {
        r.register("app/corps/add", GroupApi::add);
        r.register("app/corps/detail", GroupApi::detail);
        r.register("app/corps/applydetail", GroupApi::detail);
        r.register("app/corps/join", GroupApi::join);
        r.register("app/corps/exit", GroupApi::exit);
        r.register("app/corps/logout", GroupApi::dissolve);
        r.register("app/corps/search", GroupApi::search);
        r.register("app/corps/genre/list", GroupApi::genres);
        r.register("app/corps/list/joined", GroupApi::joinedList);
        r.register("app/corps/list/my", GroupApi::myList);
        r.register("app/corps/list/applying", GroupApi::applications);
        r.register("app/corps/list/invited", GroupApi::invitations);
        r.register("app/corps/list/by/task", GroupApi::ofTask);
        r.register("app/corps/list/my/commissions", GroupApi::commissions);
        r.register("app/corps/member/map/update/apply", GroupApi::answerApplication);
        r.register("app/corps/member/map/update/invite", GroupApi::answerInvitation);
        r.register("app/corps/myInvitedList", GroupApi::invitableList);
        r.register("app/corps/myInvited", GroupApi::invite);
        r.register("app/comment/add", GroupApi::comment);
        r.register("app/comment/addAndCanclePraise", GroupApi::praise);
        r.register("app/comment/addCommentReport", GroupApi::reportComment);
    }

    static final String APPLYING = "applying";
    static final String INVITED = "invited";
    static final String JOINED = "joined";
    static final String REFUSE_APPLY = "refuse_apply";
    static final String REFUSE_INVITE = "refuse_invite";
    static final String CREATER = "creater";
    static final String EXIT = "exit";

    // ---- lookups ----

    /** The group with this id, not dissolved, else fails. */
    static Model.Corps corps(State s, int id) {
        for (Model.Corps c : s.corps) {
            if (c.id == id && !"logout".equals(c.status)) {
                return c;
            }
        }
        throw new Fail("兵团不存在或已注销");
    }

    static Model.Corps find(State s, int id) {
        for (Model.Corps c : s.corps) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    static boolean isMember(State s, Model.Corps c, int userId) {
        return c.createdBy == userId || TabApi.inCorps(s, c.id, userId);
    }

    /** The newest record of a user in a group with this status, or null. */
    static Model.CorpsMember record(State s, int corpsId, int userId, String status) {
        Model.CorpsMember found = null;
        for (Model.CorpsMember m : s.corpsMembers) {
            if (m.corpsId == corpsId && m.memberId == userId && status.equals(m.status)) {
                found = m;
            }
        }
        return found;
    }

    /**
     * What GroupDetailActivity switches on: creater, joined, applying (a request waits), invited (an
     * invitation waits), refuse_apply / refuse_invite (the last answer was no), else initial.
     */
    static String userStatus(State s, Model.Corps c, Model.User u) {
        if (u == null) {
            return "initial";
        }
        if (c.createdBy == u.id) {
            return CREATER;
        }
        if (TabApi.inCorps(s, c.id, u.id)) {
            return JOINED;
        }
        if (record(s, c.id, u.id, APPLYING) != null) {
            return APPLYING;
        }
        if (record(s, c.id, u.id, INVITED) != null) {
            return INVITED;
        }
        String last = "initial";
        for (Model.CorpsMember m : s.corpsMembers) {
            if (m.corpsId == c.id && m.memberId == u.id) {
                last = REFUSE_APPLY.equals(m.status) || REFUSE_INVITE.equals(m.status) ? m.status : "initial";
            }
        }
        return last;
    }

    static Model.CorpsMember newRecord(State s, int corpsId, int userId, String status, int invitedBy) {
        Model.CorpsMember m = new Model.CorpsMember();
        m.id = s.nextId("corpsMember");
        m.corpsId = corpsId;
        m.memberId = userId;
        m.status = status;
        m.invitedBy = invitedBy;
        m.createdTime = State.now();
        m.updatedTime = m.createdTime;
        s.corpsMembers.add(m);
        return m;
    }

    private static int scale(Req req, String name, String missing) {
        String v = req.required(name, missing);
        double d;
        try {
            d = Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail("分佣比例须为0到100的整数");
        }
        if (d < 0 || d > 100 || d != Math.floor(d)) {
            throw new Fail("分佣比例须为0到100的整数");
        }
        return (int) d;
    }

    /** The ids in a "3_7_" list (also "3,7"). */
    static List<Integer> ids(String text) {
        List<Integer> list = new ArrayList<>();
        if (text == null) {
            return list;
        }
        for (String part : text.split("[_,\\s]+")) {
            if (part.isEmpty()) {
                continue;
            }
            try {
                list.add(Integer.parseInt(part));
            } catch (NumberFormatException e) {
                throw new Fail("参数格式不正确：" + part);
            }
        }
        return list;
    }

    // ---- create, join, invite, leave, dissolve ----

    /**
     * params name, createScale, crackScale, commonScale (whole percents, total 100), logo, taskId,
     * taskHashCode, userIds ("3_7_", friends to invite): a new group with me as creator; each invitee gets the
     * invitation in "TA邀请我" and a group message. data {id}.
     */
    static Object add(Req req) {
        Model.User me = req.user();
        State s = req.state;
        String name = req.required("name", "请输入兵团名称");
        int create = scale(req, "createScale", "请输入创建者分佣比例");
        int crack = scale(req, "crackScale", "请输入破解者分佣比例");
        int common = scale(req, "commonScale", "请输入其他人分佣比例");
        if (create + crack + common != 100) {
            throw new Fail("创建者、破解任务者、其他人均分三个角色的百分比总和须为100%");
        }
        String logo = req.required("logo", "请上传兵团logo");
        Model.Task t = s.task(req.requiredInt("taskId", "缺少参数：taskId"));
        if (t == null) {
            throw new Fail("任务不存在");
        }
        List<Model.User> invitees = new ArrayList<>();
        for (int id : ids(req.text("userIds"))) {
            Model.User u = s.user(id);
            if (u == null) {
                throw new Fail("邀请的用户不存在");
            }
            if (u.id != me.id && !invitees.contains(u)) {
                invitees.add(u);
            }
        }
        Model.Corps c = new Model.Corps();
        c.id = s.nextId("corps");
        c.name = name;
        c.logo = logo;
        c.taskId = t.id;
        c.taskHashCode = t.hashCode;
        c.createdBy = me.id;
        c.createScale = create;
        c.crackScale = crack;
        c.commonScale = common;
        c.createdTime = State.now();
        c.updatedTime = c.createdTime;
        s.corps.add(c);
        newRecord(s, c.id, me.id, CREATER, 0);
        for (Model.User u : invitees) {
            newRecord(s, c.id, u.id, INVITED, me.id);
            s.addMsg(u.id, State.MSG_CORPS, "兵团邀请", me.nickname + " 邀请你加入兵团「" + c.name + "」。");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", c.id);
        return Router.ok(data, "创建成功");
    }

    /** param corpsId: asks to join; the creator gets it in "TA申请加入" and a group message */
    static Object join(Req req) {
        Model.User me = req.user();
        State s = req.state;
        Model.Corps c = corps(s, req.requiredInt("corpsId", "缺少参数：corpsId"));
        if (c.createdBy == me.id) {
            throw new Fail("你是该兵团的创建者");
        }
        if (isMember(s, c, me.id)) {
            throw new Fail("你已是兵团成员");
        }
        if (record(s, c.id, me.id, APPLYING) != null) {
            throw new Fail("已申请，请等待审核");
        }
        newRecord(s, c.id, me.id, APPLYING, 0);
        s.addMsg(c.createdBy, State.MSG_CORPS, "兵团加入申请", me.nickname + " 申请加入你的兵团「" + c.name + "」。");
        return Router.ok(null, "申请成功");
    }

    /** param corpsId: a member leaves (the creator dissolves instead) */
    static Object exit(Req req) {
        Model.User me = req.user();
        State s = req.state;
        Model.Corps c = corps(s, req.requiredInt("corpsId", "缺少参数：corpsId"));
        if (c.createdBy == me.id) {
            throw new Fail("创建者不能退出兵团，可在我的兵团中注销");
        }
        Model.CorpsMember m = record(s, c.id, me.id, JOINED);
        if (m == null) {
            throw new Fail("你不是该兵团成员");
        }
        m.status = EXIT;
        m.updatedTime = State.now();
        return Router.ok(null, "退出成功");
    }

    /** param corpsId: the creator dissolves the group */
    static Object dissolve(Req req) {
        Model.User me = req.user();
        State s = req.state;
        Model.Corps c = corps(s, req.requiredInt("corpsId", "缺少参数：corpsId"));
        if (c.createdBy != me.id) {
            throw new Fail("只有创建者可以注销兵团");
        }
        c.status = "logout";
        c.updatedTime = State.now();
        return Router.ok(null, "注销成功");
    }

    /**
     * params corpsId, userId: the creator invites a user; the invitation appears in the user's "TA邀请我" with
     * a group message
     */
    static Object invite(Req req) {
        Model.User me = req.user();
        State s = req.state;
        Model.Corps c = corps(s, req.requiredInt("corpsId", "缺少参数：corpsId"));
        if (c.createdBy != me.id) {
            throw new Fail("只有创建者可以邀请成员");
        }
        Model.User u = s.user(req.requiredInt("userId", "缺少参数：userId"));
        if (u == null) {
            throw new Fail("用户不存在");
        }
        if (isMember(s, c, u.id)) {
            throw new Fail("对方已是兵团成员");
        }
        if (record(s, c.id, u.id, INVITED) != null) {
            throw new Fail("已邀请过对方，请等待对方回应");
        }
        newRecord(s, c.id, u.id, INVITED, me.id);
        s.addMsg(u.id, State.MSG_CORPS, "兵团邀请", me.nickname + " 邀请你加入兵团「" + c.name + "」。");
        return Router.ok(null, "邀请成功");
    }

    /** param memberId: my groups that user can be invited to (not in, no invitation waiting), GroupCreateEntity */
    static Object invitableList(Req req) {
        Model.User me = req.user();
        State s = req.state;
        Model.User u = s.user(req.requiredInt("memberId", "缺少参数：memberId"));
        if (u == null) {
            throw new Fail("用户不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Model.Corps c : s.corps) {
            if (c.createdBy == me.id && !"logout".equals(c.status) && !isMember(s, c, u.id)
                    && record(s, c.id, u.id, INVITED) == null) {
                list.add(0, createdItem(s, c));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        m.put("hasNextPage", false);
        m.put("total", list.size());
        return m;
    }

    /** params id (an application to my group), status joined / refuse_apply */
    static Object answerApplication(Req req) {
        Model.User me = req.user();
        State s = req.state;
        Model.CorpsMember m = memberRecord(s, req.requiredInt("id", "缺少参数：id"));
        String status = req.required("status", "缺少参数：status");
        if (m == null || m.invitedBy != 0 || CREATER.equals(m.status)) {
            throw new Fail("申请不存在");
        }
        Model.Corps c = corps(s, m.corpsId);
        if (c.createdBy != me.id) {
            throw new Fail("无权处理该申请");
        }
        if (!APPLYING.equals(m.status)) {
            throw new Fail("该申请已处理");
        }
        return answer(s, c, m, status, REFUSE_APPLY, "该用户已是兵团成员");
    }

    /** params id (an invitation to me), status joined / refuse_invite */
    static Object answerInvitation(Req req) {
        Model.User me = req.user();
        State s = req.state;
        Model.CorpsMember m = memberRecord(s, req.requiredInt("id", "缺少参数：id"));
        String status = req.required("status", "缺少参数：status");
        if (m == null || m.invitedBy == 0) {
            throw new Fail("邀请不存在");
        }
        if (m.memberId != me.id) {
            throw new Fail("无权处理该邀请");
        }
        Model.Corps c = corps(s, m.corpsId);
        if (!INVITED.equals(m.status)) {
            throw new Fail("该邀请已处理");
        }
        return answer(s, c, m, status, REFUSE_INVITE, "你已是兵团成员");
    }

    private static Object answer(State s, Model.Corps c, Model.CorpsMember m, String status, String refuse,
                                 String alreadyIn) {
        if (JOINED.equals(status)) {
            if (s.user(m.memberId) == null) {
                throw new Fail("用户不存在");
            }
            if (isMember(s, c, m.memberId)) {
                throw new Fail(alreadyIn);
            }
            m.status = JOINED;
            m.updatedTime = State.now();
            return Router.ok(null, "已同意");
        }
        if (refuse.equals(status)) {
            m.status = refuse;
            m.updatedTime = State.now();
            return Router.ok(null, "已拒绝");
        }
        throw new Fail("参数格式不正确：status");
    }

    private static Model.CorpsMember memberRecord(State s, int id) {
        for (Model.CorpsMember m : s.corpsMembers) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    // ---- detail ----

    /**
     * param id: GroupDetailEntity {userCorpsStatus, comments, boxList, corps, creater, task, members}. detail
     * answers anyone (initial when logged out); applydetail needs login. members are those who joined (the app
     * puts the creator in front); comments (oldest first, with their replies) only for the creator and members;
     * boxList: the passed 理论宝盒 made for the task by the creator and members, with their experiment and test
     * box counts.
     */
    static Object detail(Req req) {
        Model.User me = req.path.endsWith("applydetail") ? req.user() : req.viewer();
        State s = req.state;
        Model.Corps c = corps(s, req.requiredInt("id", "缺少参数：id"));
        Model.User creater = s.user(c.createdBy);
        if (creater == null) {
            throw new Fail("兵团不存在或已注销");
        }
        Model.Task t = s.task(c.taskId);
        List<Integer> memberIds = new ArrayList<>();
        memberIds.add(creater.id);
        List<Object> members = new ArrayList<>();
        for (Model.CorpsMember m : s.corpsMembers) {
            Model.User u = s.user(m.memberId);
            if (m.corpsId == c.id && JOINED.equals(m.status) && u != null && !memberIds.contains(u.id)) {
                memberIds.add(u.id);
                members.add(FriendApi.brief(u));
            }
        }
        List<Object> boxList = new ArrayList<>();
        for (Model.Box b : s.boxes) {
            if (!b.deleted && "ONLINE".equals(b.status) && b.relationTaskId == c.taskId && b.relationTaskId != 0
                    && memberIds.contains(b.userId)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", b.id);
                m.put("boxName", b.boxName);
                m.put("boxImage", b.boxImage);
                m.put("boxType", b.boxType);
                m.put("experimentBoxCount", descendants(s, b.id, "实验宝盒"));
                m.put("testBoxCount", descendants(s, b.id, "检测宝盒"));
                boxList.add(m);
            }
        }
        Map<String, Object> corps = new LinkedHashMap<>();
        corps.put("id", c.id);
        corps.put("name", c.name);
        corps.put("logo", c.logo);
        corps.put("taskId", c.taskId);
        corps.put("taskHashCode", c.taskHashCode);
        corps.put("createdBy", c.createdBy);
        corps.put("createScale", c.createScale);
        corps.put("crackScale", c.crackScale);
        corps.put("commonScale", c.commonScale);
        corps.put("genre", genre(s, c));
        corps.put("status", c.status);
        corps.put("createdTime", c.createdTime);
        String status = userStatus(s, c, me);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userCorpsStatus", status);
        data.put("comments", JOINED.equals(status) || CREATER.equals(status) ? comments(s, c) : new ArrayList<>());
        data.put("boxList", boxList);
        data.put("corps", corps);
        data.put("creater", FriendApi.brief(creater));
        data.put("task", t == null ? null : s.taskItem(t));
        data.put("members", members);
        return data;
    }

    /** Passed boxes of a type that follow a box, at any depth. */
    private static int descendants(State s, int boxId, String type) {
        int n = 0;
        for (Model.Box b : s.boxes) {
            if (!b.deleted && "ONLINE".equals(b.status) && b.relationBoxId == boxId && b.id != boxId) {
                n += (type.equals(b.boxType) ? 1 : 0) + descendants(s, b.id, type);
            }
        }
        return n;
    }

    /**
     * "hire" when a box made for the group's task by its creator or a member is hired (a company hire past the
     * bidding: not CALLING, REFUSED or CANCELED), else the stored genre (normal by default).
     */
    static String genre(State s, Model.Corps c) {
        for (Model.Hire h : s.hires) {
            if (h.status == null || "CALLING".equals(h.status) || "REFUSED".equals(h.status)
                    || "CANCELED".equals(h.status)) {
                continue;
            }
            Model.Box b = box(s, h.boxId);
            if (b != null && isMember(s, c, b.userId) && taskOf(s, b) == c.taskId) {
                return "hire";
            }
        }
        return c.genre == null ? "normal" : c.genre;
    }

    private static Model.Box box(State s, int id) {
        for (Model.Box b : s.boxes) {
            if (b.id == id && !b.deleted) {
                return b;
            }
        }
        return null;
    }

    /** The task of a box: its own, else that of the box it follows. */
    private static int taskOf(State s, Model.Box b) {
        for (int depth = 0; b != null && depth < 10; depth++) {
            if (b.relationTaskId != 0) {
                return b.relationTaskId;
            }
            b = box(s, b.relationBoxId);
        }
        return 0;
    }

    /** CommentsBean list: top-level comments oldest first, each with its replies oldest first. */
    static List<Object> comments(State s, Model.Corps c) {
        List<Object> list = new ArrayList<>();
        for (Model.Comment top : s.comments) {
            if (top.corpsId != c.id || top.rootId != 0) {
                continue;
            }
            Model.User author = s.user(top.createdBy);
            Map<String, Object> comment = new LinkedHashMap<>();
            comment.put("id", top.id);
            comment.put("corpsId", top.corpsId);
            comment.put("createdBy", top.createdBy);
            comment.put("nike", author == null ? "已注销用户" : author.nickname);
            comment.put("photo", author == null ? null : author.profilePicture);
            comment.put("content", top.content);
            comment.put("praise", top.praise);
            comment.put("updatedTime", top.updatedTime);
            comment.put("show", false);
            List<Object> replies = new ArrayList<>();
            for (Model.Comment r : s.comments) {
                if (r.rootId != top.id) {
                    continue;
                }
                Model.User by = s.user(r.createdBy);
                Model.Comment parent = comment(s, r.parentId);
                Model.User to = parent == null ? null : s.user(parent.createdBy);
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("id", r.id);
                reply.put("rootId", r.rootId);
                reply.put("parentId", r.parentId);
                reply.put("createdBy", r.createdBy);
                reply.put("nike", by == null ? "已注销用户" : by.nickname);
                reply.put("parentNike", to == null ? "已注销用户" : to.nickname);
                reply.put("photo", by == null ? null : by.profilePicture);
                reply.put("content", r.content);
                reply.put("updatedTime", r.updatedTime);
                replies.add(reply);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("comment", comment);
            m.put("replyList", replies);
            list.add(m);
        }
        return list;
    }

    static Model.Comment comment(State s, int id) {
        for (Model.Comment c : s.comments) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    // ---- lists ----

    /** params page, size: groups I joined (not created), newest first (GroupEntity) */
    static Object joinedList(Req req) {
        Model.User me = req.user();
        State s = req.state;
        List<Model.Corps> list = new ArrayList<>();
        for (Model.CorpsMember m : s.corpsMembers) {
            Model.Corps c = find(s, m.corpsId);
            if (m.memberId == me.id && JOINED.equals(m.status) && c != null && !"logout".equals(c.status)
                    && !list.contains(c)) {
                list.add(0, c);
            }
        }
        return req.paged(list, c -> TabApi.corpsItem(s, c));
    }

    /** params page, size: groups I created, newest first (GroupCreateEntity) */
    static Object myList(Req req) {
        Model.User me = req.user();
        State s = req.state;
        List<Model.Corps> list = new ArrayList<>();
        for (Model.Corps c : s.corps) {
            if (c.createdBy == me.id && !"logout".equals(c.status)) {
                list.add(0, c);
            }
        }
        return req.paged(list, c -> createdItem(s, c));
    }

    /** GroupCreateEntity.ListBean {id, name, logo, taskName, memberCount} */
    static Map<String, Object> createdItem(State s, Model.Corps c) {
        return TabApi.corpsItem(s, c);
    }

    /**
     * params page, size: applications to my groups, newest first (GroupApplyEntity: id of the application,
     * member_id, nickname, profile_picture, name of the group, status applying / joined / refuse_apply)
     */
    static Object applications(Req req) {
        Model.User me = req.user();
        State s = req.state;
        List<Model.CorpsMember> list = new ArrayList<>();
        for (Model.CorpsMember m : s.corpsMembers) {
            Model.Corps c = find(s, m.corpsId);
            if (m.invitedBy == 0 && c != null && c.createdBy == me.id && !"logout".equals(c.status)
                    && s.user(m.memberId) != null
                    && (APPLYING.equals(m.status) || JOINED.equals(m.status) || REFUSE_APPLY.equals(m.status))) {
                list.add(0, m);
            }
        }
        return req.paged(list, m -> {
            Model.User u = s.user(m.memberId);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", m.id);
            o.put("corps_id", m.corpsId);
            o.put("member_id", u.id);
            o.put("nickname", u.nickname);
            o.put("profile_picture", u.profilePicture);
            o.put("name", find(s, m.corpsId).name);
            o.put("status", m.status);
            o.put("created_time", m.createdTime);
            return o;
        });
    }

    /**
     * params page, size: invitations to me, newest first (GroupInviteEntity: corps {id, name, logo},
     * corpsMemberMap {id, status invited / joined / refuse_invite})
     */
    static Object invitations(Req req) {
        Model.User me = req.user();
        State s = req.state;
        List<Model.CorpsMember> list = new ArrayList<>();
        for (Model.CorpsMember m : s.corpsMembers) {
            Model.Corps c = find(s, m.corpsId);
            if (m.invitedBy != 0 && m.memberId == me.id && c != null && !"logout".equals(c.status)
                    && (INVITED.equals(m.status) || JOINED.equals(m.status) || REFUSE_INVITE.equals(m.status))) {
                list.add(0, m);
            }
        }
        return req.paged(list, m -> {
            Model.Corps c = find(s, m.corpsId);
            Map<String, Object> corps = new LinkedHashMap<>();
            corps.put("id", c.id);
            corps.put("name", c.name);
            corps.put("logo", c.logo);
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("id", m.id);
            map.put("corpsId", m.corpsId);
            map.put("memberId", m.memberId);
            map.put("invitedBy", m.invitedBy);
            map.put("status", m.status);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("corps", corps);
            o.put("corpsMemberMap", map);
            return o;
        });
    }

    /** param taskId: the task's groups, oldest first (a list of MissionGroupEntity) */
    static Object ofTask(Req req) {
        Model.User me = req.viewer();
        State s = req.state;
        Model.Task t = s.task(req.requiredInt("taskId", "缺少参数：taskId"));
        if (t == null) {
            throw new Fail("任务不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Model.Corps c : s.corps) {
            if (c.taskId != t.id || "logout".equals(c.status)) {
                continue;
            }
            String genre = genre(s, c);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", c.id);
            m.put("name", c.name);
            m.put("logo", c.logo);
            m.put("createdBy", c.createdBy);
            m.put("genre", genre);
            m.put("taskId", c.taskId);
            m.put("taskHashCode", c.taskHashCode);
            m.put("status", c.status);
            m.put("createScale", c.createScale);
            m.put("crackScale", c.crackScale);
            m.put("commonScale", c.commonScale);
            m.put("createdTime", c.createdTime);
            m.put("updatedTime", c.updatedTime);
            m.put("taskName", t.taskName);
            m.put("memberCount", s.corpsMemberCount(c.id));
            m.put("joined", me != null && TabApi.inCorps(s, c.id, me.id) && c.createdBy != me.id);
            m.put("creater", me != null && c.createdBy == me.id);
            m.put("isHire", "hire".equals(genre));
            list.add(m);
        }
        return list;
    }

    /** param ids ("3_8_"): each group id (as text) to its genre, "hire" or "normal" */
    static Object genres(Req req) {
        State s = req.state;
        List<Integer> ids = ids(req.required("ids", "缺少参数：ids"));
        Map<String, String> data = new LinkedHashMap<>();
        for (int id : ids) {
            Model.Corps c = find(s, id);
            if (c == null) {
                throw new Fail("兵团不存在");
            }
            data.put(String.valueOf(id), genre(s, c));
        }
        return data;
    }

    /** params keyword, page, size: groups whose name or task name contains it (GroupSearchEntity {result}) */
    static Object search(Req req) {
        State s = req.state;
        String k = req.required("keyword", "请输入搜索内容").toLowerCase(Locale.ROOT);
        List<Model.Corps> list = new ArrayList<>();
        for (Model.Corps c : s.corps) {
            Model.Task t = s.task(c.taskId);
            if (!"logout".equals(c.status) && (has(c.name, k) || (t != null && has(t.taskName, k)))) {
                list.add(0, c);
            }
        }
        Map<String, Object> data = req.paged(list, c -> {
            Map<String, Object> item = TabApi.corpsItem(s, c);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("corps", item);
            o.put("memberCount", item.get("memberCount"));
            return o;
        });
        data.put("result", data.remove("list"));
        return data;
    }

    private static boolean has(String text, String lowerPart) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(lowerPart);
    }

    /**
     * params page, size: my commissions, one row per group I created or joined (RecommendMissionEntity: id of
     * the group, its task, the creator's nickname and avatar, the time I came in), newest first
     */
    static Object commissions(Req req) {
        Model.User me = req.user();
        State s = req.state;
        List<Model.CorpsMember> list = new ArrayList<>();
        for (Model.CorpsMember m : s.corpsMembers) {
            Model.Corps c = find(s, m.corpsId);
            if (m.memberId == me.id && (JOINED.equals(m.status) || CREATER.equals(m.status)) && c != null
                    && !"logout".equals(c.status) && s.task(c.taskId) != null) {
                list.add(0, m);
            }
        }
        return req.paged(list, m -> {
            Model.Corps c = find(s, m.corpsId);
            Model.Task t = s.task(c.taskId);
            Model.User creater = s.user(c.createdBy);
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", c.id);
            o.put("taskId", t.id);
            o.put("taskName", t.taskName);
            o.put("taskImage", t.taskImage);
            o.put("targetUserId", me.id);
            o.put("createdBy", c.createdBy);
            o.put("nickname", creater == null ? null : creater.nickname);
            o.put("profilePicture", creater == null ? null : creater.profilePicture);
            o.put("createdTime", m.updatedTime);
            return o;
        });
    }

    // ---- discussion ----

    /**
     * params content, corpsId, parentId, rootId: a comment of the creator or a member; parentId 0 starts a
     * thread, else it answers that comment within its thread
     */
    static Object comment(Req req) {
        Model.User me = req.user();
        State s = req.state;
        Model.Corps c = corps(s, req.requiredInt("corpsId", "缺少参数：corpsId"));
        if (!isMember(s, c, me.id)) {
            throw new Fail("加入兵团后才能评论");
        }
        String content = req.required("content", "请输入评论内容");
        int parentId = req.intParam("parentId", 0);
        int rootId = 0;
        if (parentId != 0) {
            Model.Comment parent = comment(s, parentId);
            if (parent == null || parent.corpsId != c.id) {
                throw new Fail("评论不存在");
            }
            rootId = parent.rootId == 0 ? parent.id : parent.rootId;
        }
        Model.Comment m = new Model.Comment();
        m.id = s.nextId("comment");
        m.corpsId = c.id;
        m.parentId = parentId;
        m.rootId = rootId;
        m.createdBy = me.id;
        m.content = content;
        m.createdTime = State.now();
        m.updatedTime = m.createdTime;
        s.comments.add(m);
        return Router.ok(null, "评论成功");
    }

    /**
     * params id (a comment), corpsId, parentId: likes the comment, or takes my like back. data ParseEntity
     * {praise}: the likers as ",id,id" (the app counts the parts after the first comma).
     */
    static Object praise(Req req) {
        Model.User me = req.user();
        State s = req.state;
        Model.Comment m = comment(s, req.requiredInt("id", "缺少参数：id"));
        if (m == null) {
            throw new Fail("评论不存在");
        }
        Model.Corps c = corps(s, m.corpsId);
        if (!isMember(s, c, me.id)) {
            throw new Fail("加入兵团后才能点赞");
        }
        List<String> likers = new ArrayList<>();
        for (String p : (m.praise == null ? "" : m.praise).split(",")) {
            if (!p.isEmpty()) {
                likers.add(p);
            }
        }
        String mine = String.valueOf(me.id);
        boolean liked = !likers.remove(mine);
        if (liked) {
            likers.add(mine);
        }
        StringBuilder sb = new StringBuilder();
        for (String p : likers) {
            sb.append(',').append(p);
        }
        m.praise = sb.toString();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("praise", m.praise);
        return Router.ok(data, liked ? "点赞成功" : "已取消点赞");
    }

    /** params commentId, createdBy (its author), content: reports a comment */
    static Object reportComment(Req req) {
        Model.User me = req.user();
        State s = req.state;
        Model.Comment m = comment(s, req.requiredInt("commentId", "缺少参数：commentId"));
        if (m == null) {
            throw new Fail("评论不存在");
        }
        if (req.text("createdBy") != null && req.intParam("createdBy", 0) != m.createdBy) {
            throw new Fail("评论不存在");
        }
        Model.Report r = new Model.Report();
        r.id = s.nextId("report");
        r.kind = "comment";
        r.targetId = m.id;
        r.userId = me.id;
        r.content = req.required("content", "请输入举报内容");
        r.time = State.now();
        s.reports.add(r);
        return Router.ok(null, "举报成功");
    }
}
