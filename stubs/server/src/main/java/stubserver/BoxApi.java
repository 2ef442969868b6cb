// Part of the server replacement for the app's backend, used by runs and tests (see Server).
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Boxes area: make a box (for a task, or as the next box of a box; it waits for review, see State.reviewBox),
 * box detail (recorded as recently viewed), its next boxes, edit, delete, my boxes, another user's boxes,
 * follow, recommend to a friend, report, recently viewed boxes, box recommendations; companies' hires of my
 * boxes (refuse, counter-offer, accept) and the docking that follows (dock, urge, appeal).
 * Hire states: CALLING (bidding; the owner's turn when the last log is ENTER_CALL) -> REFUSED | RECEIVED
 * (accepted) -> PAID (company paid, State.companyPay) -> INTEGRATION (docked) -> PASSED | UNPASSED
 * (State.verifyDocking) -> APPEAL (owner appealed an UNPASSED docking).
 */
public class BoxApi {

    static final String THEORY = "理论宝盒";
    static final String EXPERIMENT = "实验宝盒";
    static final String TEST = "检测宝盒";

    /** hire states shown under "我要对接" and under "对接记录" */
    static final List<String> DOCKING_STATES = Arrays.asList("RECEIVED", "PAID", "INTEGRATION", "PASSED", "UNPASSED", "APPEAL");
    static final List<String> RECORD_STATES = Arrays.asList("PASSED", "UNPASSED", "APPEAL");

    static void register(Router r) {
        r.register("app/box/add", BoxApi::add);
        r.register("app/box/detail", BoxApi::detail);
        r.register("app/box/list-by-box", BoxApi::nextBoxes);
        r.register("app/box/update", BoxApi::update);
        r.register("app/box/list", BoxApi::myBoxes);
        r.register("app/box/delete", BoxApi::delete);
        r.register("app/box/list-others", BoxApi::othersBoxes);
        r.register("app/box-follow/add", BoxApi::follow);
        r.register("app/box-follow/delete", BoxApi::unfollow);
        r.register("app/box-follow/list", BoxApi::followed);
        r.register("app/box-recommend/add", BoxApi::recommend);
        r.register("app/box-tip-off/add", BoxApi::report);
        r.register("app/box-view/list", BoxApi::viewed);
        r.register("app/box-recommend/list-me", BoxApi::recommendedByMe);
        r.register("app/box-recommend/list-others", BoxApi::recommendedToMe);
        r.register("app/box/hire/list", BoxApi::hires);
        r.register("app/box/hire/refusePrice", BoxApi::refusePrice);
        r.register("app/box/hire/callPrice", BoxApi::callPrice);
        r.register("app/box/hire/receivePrice", BoxApi::receivePrice);
        r.register("app/box/hire/integration", BoxApi::dock);
        r.register("app/box/hire/getIntegrationHistoryList", BoxApi::dockingList);
        r.register("app/box/hire/integrationList", BoxApi::dockingRecords);
        r.register("app/box/hire/appeal", BoxApi::appeal);
        r.register("app/msg/userVerifyUrge", BoxApi::urge);
    }

    // ---- shared shapes ----

    /** Online, not deleted boxes that follow a box, of a type. */
    static int nextCount(State s, Model.Box parent, String type, int depth) {
        int n = 0;
        for (Model.Box b : s.boxes) {
            if (!b.deleted && "ONLINE".equals(b.status) && b.relationBoxId == parent.id && depth < 10) {
                n += (type.equals(b.boxType) ? 1 : 0) + nextCount(s, b, type, depth + 1);
            }
        }
        return n;
    }

    /** The box row of lists (MissionBoxEntity, HeBoxEntity): owner's nickname and school, counts of next boxes. */
    static Map<String, Object> boxItem(State s, Model.Box b) {
        Model.User owner = s.user(b.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("boxType", b.boxType);
        m.put("boxName", b.boxName);
        m.put("boxCode", b.boxCode);
        m.put("boxImage", b.boxImage);
        m.put("nickname", owner == null ? null : owner.nickname);
        m.put("schoolName", owner == null ? null : owner.schoolName);
        m.put("experimentBoxCount", nextCount(s, b, EXPERIMENT, 0));
        m.put("testBoxCount", nextCount(s, b, TEST, 0));
        return m;
    }

    /** boxItem with the box under "boxId" (MyFocusBoxEntity, BoxRecentlyEntity). */
    static Map<String, Object> boxRow(State s, Model.Box b, int rowId) {
        Map<String, Object> m = boxItem(s, b);
        m.put("id", rowId);
        m.put("boxId", b.id);
        return m;
    }

    /** The box's hash (shown and copied in box detail): SHA-256 of its code, time and content. */
    static String hash(Model.Box b) {
        String text = b.boxCode + "|" + b.createdTime + "|" + b.boxName + "|" + b.description + "|" + b.indexParam
                + "|" + b.totalCost + "|" + b.hireCost + "|" + b.boxImage;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A box the viewer may see: online, or the viewer's own. */
    static Model.Box visibleBox(Req req, Model.User viewer, String name) {
        Model.Box b = req.state.box(req.requiredInt(name, "缺少参数：" + name));
        if (b == null || (!"ONLINE".equals(b.status) && (viewer == null || viewer.id != b.userId))) {
            throw new Fail("宝盒不存在或未上线");
        }
        return b;
    }

    /** One of my boxes. */
    static Model.Box ownBox(Req req, Model.User me, String name) {
        Model.Box b = req.state.box(req.requiredInt(name, "缺少参数：" + name));
        if (b == null) {
            throw new Fail("宝盒不存在");
        }
        if (b.userId != me.id) {
            throw new Fail("无权操作该宝盒");
        }
        return b;
    }

    /** Reads the box form (boxName, description, indexParam, totalCost, hireCost, boxImage) into b. */
    private static void readForm(Req req, Model.Box b) {
        String name = req.required("boxName", "请输入正确的宝盒名称");
        if (name.length() > 40) {
            throw new Fail("请输入正确的宝盒名称");
        }
        String description = req.required("description", "请输入宝盒内容详细文字描述");
        String indexParam = req.required("indexParam", "请输入宝盒指标参数文字描述");
        String totalCost = req.required("totalCost", "请输入宝盒综合成本文字描述");
        req.required("hireCost", "请输入您的雇佣报价金额");
        Double hireCost = req.doubleParam("hireCost", "请输入正确的雇佣报价金额");
        if (hireCost < 0) {
            throw new Fail("请输入正确的雇佣报价金额");
        }
        String image = req.required("boxImage", "请上传宝盒图片");
        b.boxName = name;
        b.description = description;
        b.indexParam = indexParam;
        b.totalCost = totalCost;
        b.hireCost = hireCost;
        b.boxImage = image;
    }

    // ---- boxes ----

    /**
     * params relationTaskId (a 理论宝盒 for the task) or relationBoxId (the next box of an online box: 理论 ->
     * 实验 -> 检测), boxName, description, indexParam, totalCost, hireCost, boxImage; the box waits for review
     * (CREATE). data: CreateBoxResultEntity {id, boxCode, status}
     */
    static Object add(Req req) {
        Model.User me = req.user();
        State s = req.state;
        Model.Box b = new Model.Box();
        int taskId = req.intParam("relationTaskId", 0);
        int parentId = req.intParam("relationBoxId", 0);
        if (parentId != 0) {
            Model.Box parent = s.box(parentId);
            if (parent == null || !"ONLINE".equals(parent.status)) {
                throw new Fail("关联的宝盒不存在或未上线");
            }
            if (THEORY.equals(parent.boxType)) {
                b.boxType = EXPERIMENT;
            } else if (EXPERIMENT.equals(parent.boxType)) {
                b.boxType = TEST;
            } else {
                throw new Fail("检测宝盒不能再制作下一级宝盒");
            }
            b.relationBoxId = parent.id;
        } else if (taskId != 0) {
            if (s.task(taskId) == null) {
                throw new Fail("任务不存在");
            }
            b.boxType = THEORY;
            b.relationTaskId = taskId;
        } else {
            throw new Fail("请选择关联的任务或宝盒");
        }
        readForm(req, b);
        b.id = s.nextId("box");
        b.userId = me.id;
        b.status = "CREATE";
        b.createdTime = State.now();
        b.updatedTime = b.createdTime;
        b.boxCode = "BX" + b.createdTime.substring(0, 10).replace("-", "") + String.format("%04d", b.id);
        s.boxes.add(b);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("boxCode", b.boxCode);
        m.put("status", b.status);
        return Router.ok(m, "提交成功，请等待审核");
    }

    /** param id: BoxDetailEntity; every load counts a view, a logged-in viewer gets it in recently viewed */
    static Object detail(Req req) {
        Model.User me = req.viewer();
        State s = req.state;
        Model.Box b = visibleBox(req, me, "id");
        b.viewCount++;
        if (me != null) {
            TaskApi.recordView(s, me.id, "box", b.id);
        }
        Model.Task task = s.task(s.rootTaskId(b));
        Model.Box parent = s.box(b.relationBoxId);
        Model.User owner = s.user(b.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("boxImage", b.boxImage);
        m.put("boxType", b.boxType);
        m.put("boxName", b.boxName);
        m.put("boxCode", b.boxCode);
        m.put("status", b.status);
        m.put("createdTime", b.createdTime);
        m.put("successDockingTimes", b.successDockingTimes);
        m.put("taskCode", task == null ? null : task.taskCode);
        Map<String, Object> relationBox = null;
        if (parent != null) {
            relationBox = new LinkedHashMap<>();
            relationBox.put("id", parent.id);
            relationBox.put("boxCode", parent.boxCode);
        }
        m.put("relationBox", relationBox);
        m.put("isFollow", me != null && TaskApi.followOf(s, me.id, "box", b.id) != null);
        m.put("viewCount", b.viewCount);
        Map<String, Object> action = new LinkedHashMap<>();
        action.put("actionData", hash(b));
        m.put("action", action);
        Map<String, Object> userInfo = null;
        if (owner != null) {
            userInfo = new LinkedHashMap<>();
            userInfo.put("id", owner.id);
            userInfo.put("profilePicture", owner.profilePicture);
            userInfo.put("nickname", owner.nickname);
            userInfo.put("level", owner.level);
            userInfo.put("schoolName", owner.schoolName);
        }
        m.put("userInfo", userInfo);
        m.put("hireCost", b.hireCost);
        m.put("indexParam", b.indexParam);
        m.put("totalCost", b.totalCost);
        m.put("taskIndexParam", task == null ? null : task.indexParam);
        m.put("taskTotalCost", task == null ? null : task.totalCost);
        m.put("description", b.description);
        m.put("relationTaskId", b.relationTaskId);
        m.put("relationBoxId", b.relationBoxId);
        return m;
    }

    /** param id: the online boxes made as next boxes of the box, newest first (MissionBoxEntity, whole list) */
    static Object nextBoxes(Req req) {
        State s = req.state;
        Model.Box parent = visibleBox(req, req.viewer(), "id");
        List<Object> list = new ArrayList<>();
        for (int i = s.boxes.size() - 1; i >= 0; i--) {
            Model.Box b = s.boxes.get(i);
            if (!b.deleted && "ONLINE".equals(b.status) && b.relationBoxId == parent.id) {
                list.add(boxItem(s, b));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        m.put("hasNextPage", false);
        m.put("total", list.size());
        return m;
    }

    /** params id (my box, not online), boxName, description, indexParam, totalCost, hireCost, boxImage: back to review */
    static Object update(Req req) {
        Model.User me = req.user();
        Model.Box b = ownBox(req, me, "id");
        if ("ONLINE".equals(b.status)) {
            throw new Fail("宝盒已上线，不能修改");
        }
        readForm(req, b);
        b.status = "CREATE";
        b.failureReason = null;
        b.updatedTime = State.now();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("boxCode", b.boxCode);
        m.put("status", b.status);
        return Router.ok(m, "修改成功，请等待审核");
    }

    /** params page, size: the boxes I made, newest first, with review status (MyBoxMakeEntity) */
    static Object myBoxes(Req req) {
        Model.User me = req.user();
        List<Model.Box> list = new ArrayList<>();
        for (Model.Box b : req.state.boxes) {
            if (b.userId == me.id && !b.deleted) {
                list.add(0, b);
            }
        }
        return req.paged(list, b -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", b.id);
            m.put("boxName", b.boxName);
            m.put("boxType", b.boxType);
            m.put("boxImage", b.boxImage);
            m.put("boxCode", b.boxCode);
            m.put("description", b.description);
            m.put("indexParam", b.indexParam);
            m.put("totalCost", b.totalCost);
            m.put("hireCost", b.hireCost);
            m.put("status", b.status);
            m.put("failureReason", b.failureReason);
            m.put("createdTime", b.createdTime);
            return m;
        });
    }

    /** param id: deletes one of my boxes */
    static Object delete(Req req) {
        Model.User me = req.user();
        Model.Box b = ownBox(req, me, "id");
        b.deleted = true;
        b.updatedTime = State.now();
        return Router.ok(null, "删除成功");
    }

    /** params page, size, userId: that user's online boxes, newest first (HeBoxEntity) */
    static Object othersBoxes(Req req) {
        State s = req.state;
        Model.User u = s.user(req.requiredInt("userId", "缺少参数：userId"));
        if (u == null) {
            throw new Fail("用户不存在");
        }
        List<Model.Box> list = new ArrayList<>();
        for (Model.Box b : s.boxes) {
            if (b.userId == u.id && !b.deleted && "ONLINE".equals(b.status)) {
                list.add(0, b);
            }
        }
        return req.paged(list, b -> boxItem(s, b));
    }

    /** param boxId */
    static Object follow(Req req) {
        Model.User me = req.user();
        Model.Box b = visibleBox(req, me, "boxId");
        if (TaskApi.followOf(req.state, me.id, "box", b.id) != null) {
            throw new Fail("已关注该宝盒");
        }
        TaskApi.addFollow(req.state, me.id, "box", b.id);
        return Router.ok(null, "关注成功");
    }

    /** param boxId */
    static Object unfollow(Req req) {
        Model.User me = req.user();
        Model.Follow f = TaskApi.followOf(req.state, me.id, "box", req.requiredInt("boxId", "缺少参数：boxId"));
        if (f == null) {
            throw new Fail("尚未关注该宝盒");
        }
        req.state.follows.remove(f);
        return Router.ok(null, "已取消关注");
    }

    /** params page, size: the online boxes I follow, newest follow first (MyFocusBoxEntity) */
    static Object followed(Req req) {
        Model.User me = req.user();
        State s = req.state;
        List<Model.Follow> list = new ArrayList<>();
        for (Model.Follow f : s.follows) {
            Model.Box b = "box".equals(f.kind) && f.userId == me.id ? s.box(f.targetId) : null;
            if (b != null && "ONLINE".equals(b.status)) {
                list.add(0, f);
            }
        }
        return req.paged(list, f -> boxRow(s, s.box(f.targetId), f.id));
    }

    /** params boxId (online), targetUserId (a friend): the friend gets a box message titled with "推荐" */
    static Object recommend(Req req) {
        Model.User me = req.user();
        Model.Box b = req.state.box(req.requiredInt("boxId", "缺少参数：boxId"));
        if (b == null || !"ONLINE".equals(b.status)) {
            throw new Fail("宝盒不存在或未上线");
        }
        Model.Recommend r = TaskApi.addRecommend(req, me, "box", b.id, "你已向TA推荐过该宝盒");
        req.state.addMsg(r.targetUserId, State.MSG_BOX, "宝盒推荐", me.nickname + " 向你推荐了宝盒「" + b.boxName + "」。");
        return Router.ok(null, "推荐成功");
    }

    /** params boxId, content: a report of the box */
    static Object report(Req req) {
        Model.User me = req.user();
        Model.Box b = visibleBox(req, me, "boxId");
        String content = req.required("content", "请输入举报内容");
        Model.Report r = new Model.Report();
        r.id = req.state.nextId("report");
        r.kind = "box";
        r.targetId = b.id;
        r.userId = me.id;
        r.content = content;
        r.time = State.now();
        req.state.reports.add(r);
        return Router.ok(null, "举报成功");
    }

    /** params page, size: online boxes I viewed, last viewed first (BoxRecentlyEntity) */
    static Object viewed(Req req) {
        Model.User me = req.user();
        State s = req.state;
        List<Model.View> list = new ArrayList<>();
        for (Model.View v : s.views) {
            Model.Box b = v.userId == me.id && "box".equals(v.kind) ? s.box(v.targetId) : null;
            if (b != null && ("ONLINE".equals(b.status) || b.userId == me.id)) {
                list.add(0, v);
            }
        }
        return req.paged(list, v -> boxRow(s, s.box(v.targetId), v.id));
    }

    /** params page, size: boxes I recommended; the user shown is the friend (RecommendBoxEntity, box id as taskId) */
    static Object recommendedByMe(Req req) {
        return recommendedBoxes(req, true);
    }

    /** params page, size: boxes recommended to me; the user shown is who recommended (RecommendBoxEntity) */
    static Object recommendedToMe(Req req) {
        return recommendedBoxes(req, false);
    }

    private static Object recommendedBoxes(Req req, boolean mine) {
        Model.User me = req.user();
        State s = req.state;
        List<Model.Recommend> list = new ArrayList<>();
        for (Model.Recommend r : TaskApi.recommendsOf(s, me.id, "box", mine)) {
            if (s.box(r.targetId) != null) {
                list.add(r);
            }
        }
        return req.paged(list, r -> {
            Model.Box b = s.box(r.targetId);
            Map<String, Object> m = TaskApi.recommendRow(s, r, mine);
            m.put("taskId", b.id);
            m.put("boxId", b.id);
            m.put("boxName", b.boxName);
            m.put("boxImage", b.boxImage);
            return m;
        });
    }

    // ---- hires and docking ----

    /** Hires of my boxes in the given states (all when states is null), newest first. */
    private static List<Model.Hire> myHires(State s, int userId, List<String> states) {
        List<Model.Hire> list = new ArrayList<>();
        for (Model.Hire h : s.hires) {
            if (h.userId == userId && s.box(h.boxId) != null && (states == null || states.contains(h.status))) {
                list.add(0, h);
            }
        }
        return list;
    }

    /** One hire of my boxes (param hireId). */
    private static Model.Hire ownHire(Req req, Model.User me) {
        Model.Hire h = req.state.hire(req.requiredInt("hireId", "缺少参数：hireId"));
        if (h == null || req.state.box(h.boxId) == null) {
            throw new Fail("雇佣记录不存在");
        }
        if (h.userId != me.id) {
            throw new Fail("无权操作该雇佣记录");
        }
        return h;
    }

    /** An offer still bidding whose last bid is the company's. */
    private static Model.Hire myTurn(Req req, Model.User me) {
        Model.Hire h = ownHire(req, me);
        Model.HireLog last = State.lastLog(h);
        if (!"CALLING".equals(h.status)) {
            throw new Fail("该雇佣已结束议价");
        }
        if (last == null || !"ENTER_CALL".equals(last.type)) {
            throw new Fail("请等待企业回复叫价");
        }
        return h;
    }

    /** the userId parameter of the docking lists must be the logged-in user */
    private static void checkUserId(Req req, Model.User me) {
        if (req.intParam("userId", me.id) != me.id) {
            throw new Fail("无权操作");
        }
    }

    /** params page, size: companies' hires of my boxes (MyBoxHireEntity) */
    static Object hires(Req req) {
        Model.User me = req.user();
        State s = req.state;
        return req.paged(myHires(s, me.id, null), h -> {
            Model.Box b = s.box(h.boxId);
            Map<String, Object> box = new LinkedHashMap<>();
            box.put("id", b.id);
            box.put("boxImage", b.boxImage);
            box.put("boxName", b.boxName);
            box.put("boxType", b.boxType);
            box.put("boxCode", b.boxCode);
            List<Object> logs = new ArrayList<>();
            for (Model.HireLog l : h.logs) {
                Map<String, Object> log = new LinkedHashMap<>();
                log.put("type", l.type);
                log.put("content", l.content);
                log.put("createdTime", l.createdTime);
                logs.add(log);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", h.id);
            m.put("boxId", h.boxId);
            m.put("status", h.status);
            m.put("company", h.company);
            m.put("price", h.price);
            m.put("box", box);
            m.put("boxHireLogs", logs);
            m.put("createdTime", h.createdTime);
            m.put("updatedTime", h.updatedTime);
            return m;
        });
    }

    /** param hireId: turns the company's offer down */
    static Object refusePrice(Req req) {
        Model.Hire h = myTurn(req, req.user());
        h.status = "REFUSED";
        h.updatedTime = State.now();
        return Router.ok(null, "已拒绝");
    }

    /** params hireId, price (万): the owner's counter-offer; the company answers next (State.companyCall / companyPay) */
    static Object callPrice(Req req) {
        Model.Hire h = myTurn(req, req.user());
        req.required("price", "请输入叫价");
        double price = req.doubleParam("price", "请输入正确的叫价");
        if (price <= 0) {
            throw new Fail("请输入正确的叫价");
        }
        h.logs.add(State.hireLog("USER_CALL", price));
        h.updatedTime = State.now();
        return Router.ok(null, "叫价成功");
    }

    /** param hireId: accepts the company's price; the company then pays into escrow (State.companyPay) */
    static Object receivePrice(Req req) {
        Model.Hire h = myTurn(req, req.user());
        h.price = Double.parseDouble(State.lastLog(h).content);
        h.status = "RECEIVED";
        h.updatedTime = State.now();
        return Router.ok(null, "已接受雇佣");
    }

    /** param hireId: docks a paid hire (once); the company then checks it (State.verifyDocking) */
    static Object dock(Req req) {
        Model.Hire h = ownHire(req, req.user());
        if ("INTEGRATION".equals(h.status)) {
            throw new Fail("已对接，请等待对方验收");
        }
        if (!"PAID".equals(h.status)) {
            throw new Fail("当前状态不可对接");
        }
        h.status = "INTEGRATION";
        h.updatedTime = State.now();
        return Router.ok(null, "对接成功");
    }

    private static Map<String, Object> dockingRow(State s, Model.Hire h) {
        Model.Box b = s.box(h.boxId);
        Map<String, Object> box = new LinkedHashMap<>();
        box.put("id", b.id);
        box.put("boxCode", b.boxCode);
        box.put("boxName", b.boxName);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", h.id);
        m.put("boxId", h.boxId);
        m.put("status", h.status);
        m.put("company", h.company);
        m.put("price", h.price);
        m.put("box", box);
        m.put("createdTime", h.createdTime);
        m.put("updatedTime", h.updatedTime);
        return m;
    }

    /** params userId (me), page, size: my accepted hires and their docking (WantDockingEntity) */
    static Object dockingList(Req req) {
        Model.User me = req.user();
        checkUserId(req, me);
        State s = req.state;
        return req.paged(myHires(s, me.id, DOCKING_STATES), h -> dockingRow(s, h));
    }

    /** params userId (me), page, size: my checked dockings (DockingListEntity) */
    static Object dockingRecords(Req req) {
        Model.User me = req.user();
        checkUserId(req, me);
        State s = req.state;
        return req.paged(myHires(s, me.id, RECORD_STATES), h -> dockingRow(s, h));
    }

    /** param hireId: appeals a docking that did not pass */
    static Object appeal(Req req) {
        Model.Hire h = ownHire(req, req.user());
        if ("APPEAL".equals(h.status)) {
            throw new Fail("已提交申诉，请等待处理");
        }
        if (!"UNPASSED".equals(h.status)) {
            throw new Fail("当前状态不可申诉");
        }
        h.status = "APPEAL";
        h.updatedTime = State.now();
        return Router.ok(null, "申诉成功");
    }

    /** params taskId (the hire id), createdBy (me), category ("BOX"): urges the company to check a docking */
    static Object urge(Req req) {
        Model.User me = req.user();
        if (req.intParam("createdBy", me.id) != me.id) {
            throw new Fail("无权操作");
        }
        String category = req.text("category");
        if (category != null && !"BOX".equals(category)) {
            throw new Fail("不支持的催单类型");
        }
        Model.Hire h = req.state.hire(req.requiredInt("taskId", "缺少参数：taskId"));
        if (h == null || req.state.box(h.boxId) == null) {
            throw new Fail("雇佣记录不存在");
        }
        if (h.userId != me.id) {
            throw new Fail("无权操作该雇佣记录");
        }
        if (!"INTEGRATION".equals(h.status)) {
            throw new Fail("当前状态无需催单");
        }
        Model.HireLog l = new Model.HireLog();
        l.type = "USER_URGE";
        l.createdTime = State.now();
        h.logs.add(l);
        return Router.ok(null, "催单成功");
    }
}
