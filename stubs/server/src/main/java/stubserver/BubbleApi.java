// Part of the server replacement for the app's backend, used by runs and tests (see Server).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Bubbles area (the feed itself is in TabApi): post, edit and delete my bubbles (each goes to review, see
 * State.reviewBubble), detail, collect, report, forward to an audience, join requests and their handling,
 * members, my lists and searches.
 */
public class BubbleApi {

    static void register(Router r) {
        r.register("app/bubble/add", BubbleApi::add);
        r.register("app/bubble/detail", BubbleApi::editDetail);
        r.register("app/bubble/update", BubbleApi::update);
        r.register("app/bubble/delete", BubbleApi::delete);
        r.register("app/bubble/showDetail", BubbleApi::detail);
        r.register("app/bubble/stateshowDetail", BubbleApi::detail);
        r.register("app/bubble/collectBubble", BubbleApi::collect);
        r.register("app/bubble/cancelCollectBubble", BubbleApi::uncollect);
        r.register("app/bubble/complainBubble", BubbleApi::complain);
        r.register("app/bubble/sendBubble", BubbleApi::send);
        r.register("app/bubble/applyJoinBubble", BubbleApi::apply);
        r.register("app/bubble/handleBubbleApply", BubbleApi::handleApply);
        r.register("app/bubble/addMember", BubbleApi::addMember);
        r.register("app/bubble/removeMember", BubbleApi::removeMember);
        r.register("app/bubble/sendBubbleList", BubbleApi::sentList);
        r.register("app/bubble/joinBubbleList", BubbleApi::joinedList);
        r.register("app/bubble/collectBubbleList", BubbleApi::collectedList);
        r.register("app/bubble/otherApplyJoinBubbleList", BubbleApi::appliesToMine);
        r.register("app/bubble/keywordSearchList", BubbleApi::keywordSearch);
        r.register("app/bubble/advancedSearchList", BubbleApi::advancedSearch);
    }

    // ---- lookups ----

    /** The bubble with this id (not deleted), else fails. */
    static Model.Bubble bubble(State s, int id) {
        for (Model.Bubble b : s.bubbles) {
            if (b.id == id && !b.deleted && s.user(b.userId) != null) {
                return b;
            }
        }
        throw new Fail("泡泡不存在");
    }

    /** The bubble of param "id" that me posted, else fails. */
    static Model.Bubble mine(Req req, Model.User me) {
        Model.Bubble b = bubble(req.state, req.requiredInt("id", "缺少参数：id"));
        if (b.userId != me.id) {
            throw new Fail("无权操作该泡泡");
        }
        return b;
    }

    /** A bubble others may see: passed review (its owner sees it in any state). */
    static Model.Bubble visible(Req req, Model.User viewer) {
        Model.Bubble b = bubble(req.state, req.requiredInt("id", "缺少参数：id"));
        if (b.stateCode != 1 && (viewer == null || viewer.id != b.userId)) {
            throw new Fail("泡泡未通过审核");
        }
        return b;
    }

    static boolean isMember(Model.Bubble b, int userId) {
        return b.userId == userId || b.members.contains(userId);
    }

    static Model.BubbleApply pendingApply(State s, int bubbleId, int userId) {
        for (Model.BubbleApply a : s.bubbleApplies) {
            if (a.bubbleId == bubbleId && a.userId == userId && "0".equals(a.stateCode)) {
                return a;
            }
        }
        return null;
    }

    /** The audience condition from params education, gender, grade, majorName, sendEqualOwner, source, location, schoolNames. */
    static Model.Condition condition(Req req) {
        Model.Condition c = new Model.Condition();
        c.education = req.text("education");
        c.gender = req.text("gender");
        c.grade = req.text("grade");
        c.majorName = req.text("majorName");
        c.sendEqualOwner = req.text("sendEqualOwner");
        c.source = req.text("source");
        c.location = req.text("location");
        c.schoolNames = req.text("schoolNames");
        return c;
    }

    // ---- post, edit, delete ----

    /**
     * params name, context (HTML), subjects, subjectClass, imgUrl (cover) and the audience condition: a new
     * bubble waiting for review (stateCode 0).
     */
    static Object add(Req req) {
        Model.User me = req.user();
        State s = req.state;
        Model.Bubble b = new Model.Bubble();
        b.name = req.required("name", "请填写泡泡名称");
        b.subjects = req.required("subjects", "请选择主题");
        b.imgUrl = req.required("imgUrl", "请上传泡泡图片");
        b.subjectClass = req.text("subjectClass");
        b.context = req.str("context") == null ? "" : req.str("context");
        b.condition = condition(req);
        b.id = s.nextId("bubble");
        b.userId = me.id;
        b.stateCode = 0;
        b.createdTime = State.now();
        b.updatedTime = b.createdTime;
        b.condition.id = s.nextId("condition");
        b.condition.createdTime = b.createdTime;
        b.condition.updatedTime = b.createdTime;
        s.bubbles.add(b);
        return Router.ok(null, "发送成功，等待审核");
    }

    /** param id: my bubble for the edit screen (ModifyBubbleBean {bubble, bubbleSendCondition}) */
    static Object editDetail(Req req) {
        Model.User me = req.user();
        Model.Bubble b = mine(req, me);
        Map<String, Object> bubble = new LinkedHashMap<>();
        bubble.put("id", b.id);
        bubble.put("name", b.name);
        bubble.put("context", b.context);
        bubble.put("imgUrl", b.imgUrl);
        bubble.put("subjects", b.subjects);
        bubble.put("subjectClass", b.subjectClass);
        bubble.put("userId", b.userId);
        bubble.put("createdTime", b.createdTime);
        bubble.put("updatedTime", b.updatedTime);
        bubble.put("stateCode", b.stateCode);
        Model.Condition c = b.condition;
        Map<String, Object> cond = new LinkedHashMap<>();
        cond.put("id", c.id);
        cond.put("bubbleId", b.id);
        cond.put("education", c.education);
        cond.put("gender", c.gender);
        cond.put("source", c.source);
        cond.put("location", c.location);
        cond.put("schoolNames", c.schoolNames);
        cond.put("majorName", c.majorName);
        cond.put("grade", c.grade);
        cond.put("sendEqualOwner", c.sendEqualOwner);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("bubble", bubble);
        m.put("bubbleSendCondition", cond);
        return m;
    }

    /**
     * params bubble (JSON of BubbleUpdate: id, name, subjects, subjectClass, context, imgUrl, ...) and condition
     * (JSON of BubbleModify: the audience): changes my bubble, which goes back to review.
     */
    static Object update(Req req) {
        Model.User me = req.user();
        State s = req.state;
        JsonObject bubble = json(req.required("bubble", "缺少参数：bubble"));
        JsonObject cond = json(req.required("condition", "缺少参数：condition"));
        JsonElement idElem = bubble.get("id");
        if (idElem == null || idElem.isJsonNull()) {
            throw new Fail("缺少参数：id");
        }
        Model.Bubble b;
        try {
            b = bubble(s, idElem.getAsInt());
        } catch (NumberFormatException | UnsupportedOperationException e) {
            throw new Fail("参数格式不正确：id");
        }
        if (b.userId != me.id) {
            throw new Fail("无权操作该泡泡");
        }
        String name = jsonText(bubble, "name");
        String subjects = jsonText(bubble, "subjects");
        String imgUrl = jsonText(bubble, "imgUrl");
        if (name == null) {
            throw new Fail("请填写泡泡名称");
        }
        if (subjects == null) {
            throw new Fail("请选择主题");
        }
        if (imgUrl == null) {
            throw new Fail("请上传泡泡图片");
        }
        b.name = name;
        b.subjects = subjects;
        b.imgUrl = imgUrl;
        b.subjectClass = jsonText(bubble, "subjectClass");
        String context = jsonText(bubble, "context");
        b.context = context == null ? "" : context;
        Model.Condition c = b.condition;
        c.education = jsonText(cond, "education");
        c.gender = jsonText(cond, "gender");
        c.grade = jsonText(cond, "grade");
        c.majorName = jsonText(cond, "majorName");
        c.location = jsonText(cond, "location");
        c.source = jsonText(cond, "source");
        c.schoolNames = jsonText(cond, "schoolNames");
        c.sendEqualOwner = jsonText(cond, "sendEqualOwner");
        b.stateCode = 0;
        b.failureReason = null;
        b.updatedTime = State.now();
        c.updatedTime = b.updatedTime;
        return Router.ok(null, "修改成功，等待审核");
    }

    private static JsonObject json(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (JsonParseException e) {
            // answered below
        }
        throw new Fail("参数格式不正确");
    }

    /** A string member, trimmed; null when missing, JSON null or blank. */
    private static String jsonText(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        String v = e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        return v.isEmpty() ? null : v;
    }

    /** param id: deletes my bubble (its members and requests go with it) */
    static Object delete(Req req) {
        Model.User me = req.user();
        Model.Bubble b = mine(req, me);
        b.deleted = true;
        b.updatedTime = State.now();
        return Router.ok(null, "删除成功");
    }

    // ---- detail and actions on it ----

    /**
     * param id: BubbleDetailEntiy. showDetail is the logged-out form (stateCode -1, collect 0); stateshowDetail
     * answers for the logged-in user: owner 1 for the owner, stateCode 1 member (the owner too), 0 request
     * waiting, -1 not joined; collect 1/0. members: the owner first, then the others in joining order. The four
     * attributes are the shares of members who are women, at a key (985/211) school, verified, and active
     * (logged in within the login lifetime).
     */
    static Object detail(Req req) {
        Model.User me = req.path.endsWith("stateshowDetail") ? req.user() : null;
        State s = req.state;
        Model.Bubble b = visible(req, me);
        Model.User owner = s.user(b.userId);
        List<Model.User> members = new ArrayList<>();
        members.add(owner);
        for (int id : b.members) {
            Model.User u = s.user(id);
            if (u != null) {
                members.add(u);
            }
        }
        int stateCode = -1;
        if (me != null && isMember(b, me.id)) {
            stateCode = 1;
        } else if (me != null && pendingApply(s, b.id, me.id) != null) {
            stateCode = 0;
        }
        int women = 0;
        int keySchool = 0;
        int verified = 0;
        int active = 0;
        List<Object> memberList = new ArrayList<>();
        for (Model.User u : members) {
            memberList.add(FriendApi.brief(u));
            women += "FEMALE".equals(u.gender) ? 1 : 0;
            keySchool += u.schoolName != null && s.keySchools.contains(u.schoolName.trim()) ? 1 : 0;
            verified += "AUTHORIZED".equals(u.authStatus) ? 1 : 0;
            active += loggedIn(s, u.id) ? 1 : 0;
        }
        double n = members.size();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("name", b.name);
        m.put("nickname", owner.nickname);
        m.put("schoolName", owner.schoolName);
        m.put("profilePicture", owner.profilePicture);
        m.put("userId", owner.id);
        m.put("imgUrl", b.imgUrl);
        m.put("context", b.context == null ? "" : b.context);
        m.put("subjects", b.subjects == null ? "" : b.subjects);
        m.put("subjectClass", b.subjectClass);
        m.put("createdTime", b.createdTime);
        m.put("collect", me != null && b.collectors.contains(me.id) ? 1 : 0);
        m.put("stateCode", stateCode);
        m.put("owner", me != null && me.id == b.userId ? 1 : 0);
        m.put("members", memberList);
        m.put("girlAttribute", women / n);
        m.put("school985Or211Attribute", keySchool / n);
        m.put("authenticateAttribute", verified / n);
        m.put("activeAttribute", active / n);
        return m;
    }

    /** Whether a user holds a login that has not expired. */
    static boolean loggedIn(State s, int userId) {
        long now = System.currentTimeMillis();
        for (Model.Token t : s.tokens.values()) {
            if (t.userId == userId && t.expires > now) {
                return true;
            }
        }
        return false;
    }

    /** param id */
    static Object collect(Req req) {
        Model.User me = req.user();
        Model.Bubble b = visible(req, me);
        if (!b.collectors.add(me.id)) {
            throw new Fail("已收藏该泡泡");
        }
        return Router.ok(null, "收藏成功");
    }

    /** param id */
    static Object uncollect(Req req) {
        Model.User me = req.user();
        Model.Bubble b = bubble(req.state, req.requiredInt("id", "缺少参数：id"));
        if (!b.collectors.remove(me.id)) {
            throw new Fail("尚未收藏该泡泡");
        }
        return Router.ok(null, "已取消收藏");
    }

    /** params id, complainReason: a complaint about a bubble */
    static Object complain(Req req) {
        Model.User me = req.user();
        State s = req.state;
        Model.Bubble b = visible(req, me);
        Model.Report r = new Model.Report();
        r.id = s.nextId("report");
        r.kind = "bubble";
        r.targetId = b.id;
        r.userId = me.id;
        r.content = req.required("complainReason", "请输入举报内容");
        r.time = State.now();
        s.reports.add(r);
        return Router.ok(null, "举报成功");
    }

    /**
     * params id and an audience condition (as in add): forwards a passed bubble to the users who fit the
     * audience (not the sender, the owner or its members), each getting a bubble message. data: a summary.
     */
    static Object send(Req req) {
        Model.User me = req.user();
        State s = req.state;
        Model.Bubble b = bubble(s, req.requiredInt("id", "缺少参数：id"));
        if (b.stateCode != 1) {
            throw new Fail("泡泡未通过审核，不能转发");
        }
        Model.Condition audience = condition(req);
        int n = 0;
        for (Model.User u : s.users) {
            if (u.destroyed || u.id == me.id || isMember(b, u.id) || !TabApi.fits(audience, u)) {
                continue;
            }
            s.addMsg(u.id, State.MSG_BUBBLE, "泡泡推荐", me.nickname + " 向你推荐了泡泡「" + b.name + "」。");
            n++;
        }
        return Router.ok("已发送给" + n + "位用户", "发送成功");
    }

    /** param id: asks to join a passed bubble; the owner gets a message and the request in "TA申请的" */
    static Object apply(Req req) {
        Model.User me = req.user();
        State s = req.state;
        Model.Bubble b = visible(req, me);
        if (b.userId == me.id) {
            throw new Fail("不能申请加入自己的泡泡");
        }
        if (isMember(b, me.id)) {
            throw new Fail("你已是泡泡成员");
        }
        if (pendingApply(s, b.id, me.id) != null) {
            throw new Fail("已申请，请等待泡主审核");
        }
        Model.BubbleApply a = new Model.BubbleApply();
        a.id = s.nextId("bubbleApply");
        a.bubbleId = b.id;
        a.userId = me.id;
        a.stateCode = "0";
        a.createdTime = State.now();
        s.bubbleApplies.add(a);
        s.addMsg(b.userId, State.MSG_BUBBLE, "泡泡加入申请", me.nickname + " 申请加入你的泡泡「" + b.name + "」。");
        return Router.ok(null, "申请成功");
    }

    /** params id (the request), agree "1" (the user joins) or "0" (refused): for the owner of the bubble */
    static Object handleApply(Req req) {
        Model.User me = req.user();
        State s = req.state;
        int id = req.requiredInt("id", "缺少参数：id");
        String agree = req.required("agree", "缺少参数：agree");
        if (!"1".equals(agree) && !"0".equals(agree)) {
            throw new Fail("参数格式不正确：agree");
        }
        Model.BubbleApply a = null;
        for (Model.BubbleApply x : s.bubbleApplies) {
            if (x.id == id) {
                a = x;
            }
        }
        if (a == null) {
            throw new Fail("申请不存在");
        }
        Model.Bubble b = bubble(s, a.bubbleId);
        if (b.userId != me.id) {
            throw new Fail("无权操作该申请");
        }
        if (!"0".equals(a.stateCode)) {
            throw new Fail("该申请已处理");
        }
        if ("1".equals(agree)) {
            if (s.user(a.userId) == null) {
                throw new Fail("用户不存在");
            }
            if (!isMember(b, a.userId)) {
                b.members.add(a.userId);
            }
            a.stateCode = "1";
            return Router.ok(null, "已同意");
        }
        a.stateCode = "-1";
        return Router.ok(null, "已拒绝");
    }

    /** params id, userId: the owner adds a user to the bubble (a waiting request of that user is agreed) */
    static Object addMember(Req req) {
        Model.User me = req.user();
        State s = req.state;
        Model.Bubble b = mine(req, me);
        Model.User u = s.user(req.requiredInt("userId", "缺少参数：userId"));
        if (u == null) {
            throw new Fail("用户不存在");
        }
        if (isMember(b, u.id)) {
            throw new Fail("对方已是泡泡成员");
        }
        b.members.add(u.id);
        Model.BubbleApply a = pendingApply(s, b.id, u.id);
        if (a != null) {
            a.stateCode = "1";
        }
        return Router.ok(null, "添加成功");
    }

    /** params id, userId: the owner removes a member (not himself) */
    static Object removeMember(Req req) {
        Model.User me = req.user();
        Model.Bubble b = mine(req, me);
        int userId = req.requiredInt("userId", "缺少参数：userId");
        if (userId == me.id) {
            throw new Fail("不能移除自己");
        }
        if (!b.members.remove(Integer.valueOf(userId))) {
            throw new Fail("对方不是泡泡成员");
        }
        return Router.ok(null, "移除成功");
    }

    // ---- my lists ----

    /** params page, size: the bubbles I posted, newest first (MyBubbleEntity) */
    static Object sentList(Req req) {
        Model.User me = req.user();
        List<Model.Bubble> list = new ArrayList<>();
        for (Model.Bubble b : req.state.bubbles) {
            if (!b.deleted && b.userId == me.id) {
                list.add(0, b);
            }
        }
        return req.paged(list, BubbleApi::mineItem);
    }

    /** MyBubbleEntity.ListBean {id, name, imgUrl, subjects, stateCode, context, failureReason} */
    static Map<String, Object> mineItem(Model.Bubble b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("name", b.name);
        m.put("imgUrl", b.imgUrl);
        m.put("subjects", b.subjects);
        m.put("subjectClass", b.subjectClass);
        m.put("stateCode", b.stateCode);
        m.put("context", b.context);
        m.put("failureReason", b.failureReason);
        m.put("createdTime", b.createdTime);
        return m;
    }

    /** params page, size: passed bubbles of others that I joined, newest first (BubbleCollectEntity) */
    static Object joinedList(Req req) {
        Model.User me = req.user();
        State s = req.state;
        List<Model.Bubble> list = new ArrayList<>();
        for (Model.Bubble b : s.bubbles) {
            if (!b.deleted && b.stateCode == 1 && s.user(b.userId) != null && b.members.contains(me.id)) {
                list.add(0, b);
            }
        }
        return req.paged(list, b -> otherItem(s, b));
    }

    /** params page, size: passed bubbles I collected, newest first (BubbleCollectEntity) */
    static Object collectedList(Req req) {
        Model.User me = req.user();
        State s = req.state;
        List<Model.Bubble> list = new ArrayList<>();
        for (Model.Bubble b : s.bubbles) {
            if (!b.deleted && b.stateCode == 1 && s.user(b.userId) != null && b.collectors.contains(me.id)) {
                list.add(0, b);
            }
        }
        return req.paged(list, b -> otherItem(s, b));
    }

    /** BubbleCollectEntity.ListBean {id, imgUrl, name, nickname, subjects, schoolName} */
    static Map<String, Object> otherItem(State s, Model.Bubble b) {
        Model.User owner = s.user(b.userId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("imgUrl", b.imgUrl);
        m.put("name", b.name);
        m.put("nickname", owner.nickname);
        m.put("subjects", b.subjects);
        m.put("schoolName", owner.schoolName);
        return m;
    }

    /**
     * params page, size: requests to join my bubbles, newest first (BubbleTARequestEntity: id of the request,
     * userId, nickname and profilePicture of the user, name of the bubble, stateCode "0"/"1"/"-1")
     */
    static Object appliesToMine(Req req) {
        Model.User me = req.user();
        State s = req.state;
        List<Model.BubbleApply> list = new ArrayList<>();
        for (Model.BubbleApply a : s.bubbleApplies) {
            Model.Bubble b = find(s, a.bubbleId);
            if (b != null && b.userId == me.id && s.user(a.userId) != null) {
                list.add(0, a);
            }
        }
        return req.paged(list, a -> {
            Model.User u = s.user(a.userId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", a.id);
            m.put("userId", u.id);
            m.put("nickname", u.nickname);
            m.put("profilePicture", u.profilePicture);
            m.put("bubbleId", a.bubbleId);
            m.put("name", find(s, a.bubbleId).name);
            m.put("stateCode", a.stateCode);
            m.put("createdTime", a.createdTime);
            return m;
        });
    }

    private static Model.Bubble find(State s, int id) {
        for (Model.Bubble b : s.bubbles) {
            if (b.id == id && !b.deleted) {
                return b;
            }
        }
        return null;
    }

    // ---- searches ----

    /** The passed bubbles (owner not cancelled), newest first. */
    private static List<Model.Bubble> passed(State s) {
        List<Model.Bubble> list = new ArrayList<>();
        for (Model.Bubble b : s.bubbles) {
            if (!b.deleted && b.stateCode == 1 && s.user(b.userId) != null) {
                list.add(0, b);
            }
        }
        return list;
    }

    /** params keyword, page, size: passed bubbles whose name, subjects, subject class or text contain it (BubbleEntity) */
    static Object keywordSearch(Req req) {
        State s = req.state;
        String k = req.required("keyword", "请输入搜索内容").toLowerCase(Locale.ROOT);
        List<Model.Bubble> list = new ArrayList<>();
        for (Model.Bubble b : passed(s)) {
            if (has(b.name, k) || has(b.subjects, k) || has(b.subjectClass, k) || has(b.context, k)) {
                list.add(b);
            }
        }
        return req.paged(list, b -> TabApi.bubbleItem(s, b));
    }

    private static boolean has(String text, String lowerPart) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(lowerPart);
    }

    /**
     * params education, gender, source, majorName, schoolNames, location, page, size: passed bubbles whose
     * audience takes such a person. Each criterion given (not blank, not UNKNOWN) must agree with the bubble's
     * audience field, or that field is open (blank or UNKNOWN). BubbleEntity.
     */
    static Object advancedSearch(Req req) {
        State s = req.state;
        String education = req.text("education");
        String gender = req.text("gender");
        String source = req.text("source");
        String majorName = req.text("majorName");
        String schoolName = req.text("schoolNames");
        String location = req.text("location");
        List<Model.Bubble> list = new ArrayList<>();
        for (Model.Bubble b : passed(s)) {
            Model.Condition c = b.condition == null ? new Model.Condition() : b.condition;
            if (agrees(c.education, education) && agrees(c.gender, gender) && agrees(c.source, source)
                    && (open(majorName) || open(c.majorName) || c.majorName.contains(majorName) || majorName.contains(c.majorName.trim()))
                    && (open(schoolName) || open(c.schoolNames) || schools(c.schoolNames).contains(schoolName))
                    && (open(location) || open(c.location) || location.startsWith(c.location.trim())
                            || c.location.trim().startsWith(location))) {
                list.add(b);
            }
        }
        return req.paged(list, b -> TabApi.bubbleItem(s, b));
    }

    private static boolean open(String v) {
        return v == null || v.trim().isEmpty() || "UNKNOWN".equals(v.trim());
    }

    private static boolean agrees(String field, String wanted) {
        return open(wanted) || open(field) || field.trim().equals(wanted);
    }

    private static List<String> schools(String schoolNames) {
        List<String> list = new ArrayList<>();
        for (String n : schoolNames.trim().split("[,，、\\s]+")) {
            if (!n.isEmpty()) {
                list.add(n);
            }
        }
        return list;
    }
}
