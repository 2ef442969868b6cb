// Part of the server replacement for the app's backend, used by runs and tests (see Server).
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Everything the server replacement knows, in memory. Tasks, hot search keywords, companies' hire offers
 * and a few ready users come from the seed (seed.json on the class path, or the file named by the system
 * property "yanjiu.seed"); everything else is created by requests. Handlers run one at a time (Server
 * locks this object), so the lists need no further locking.
 */
public class State {

    public static final int MSG_REGISTER = 1;
    /** box messages; a title containing "推荐" opens "recommended to me" (boxes) */
    public static final int MSG_BOX = 2;
    /** task messages; a title containing "推荐" opens "recommended to me" (tasks) */
    public static final int MSG_TASK = 3;
    public static final int MSG_DOCKING = 4;
    public static final int MSG_HIRE = 5;
    /** group messages; a title containing "申请" opens applications, "邀请" invitations */
    public static final int MSG_CORPS = 6;
    public static final int MSG_AUTH = 7;
    /** bubble messages; a title containing "申请" opens the requests to join my bubbles */
    public static final int MSG_BUBBLE = 8;
    public static final int MSG_FRIEND = 15;

    static final long CODE_LIFETIME = 10 * 60 * 1000L;
    static final long TOKEN_LIFETIME = 30L * 24 * 60 * 60 * 1000L;

    /** the shape of the seed file */
    static class Seed {
        List<Model.User> users = new ArrayList<>();
        List<Model.Task> tasks = new ArrayList<>();
        List<String> keywords = new ArrayList<>();
        List<Model.Offer> hireOffers = new ArrayList<>();
        List<Model.Box> boxes = new ArrayList<>();
        List<Model.Hire> hires = new ArrayList<>();
        /** names of the key (985/211) universities, for the bubble detail's school share */
        List<String> keySchools = new ArrayList<>();
    }

    public final String baseUrl;

    public final List<Model.User> users = new ArrayList<>();
    public final List<Model.Task> tasks = new ArrayList<>();
    public final List<String> keywords = new ArrayList<>();
    public final List<Model.Offer> offers = new ArrayList<>();
    public final List<Model.Box> boxes = new ArrayList<>();
    public final List<Model.Hire> hires = new ArrayList<>();
    public final List<Model.Bubble> bubbles = new ArrayList<>();
    public final List<Model.BubbleApply> bubbleApplies = new ArrayList<>();
    public final List<Model.Corps> corps = new ArrayList<>();
    public final List<Model.CorpsMember> corpsMembers = new ArrayList<>();
    public final List<Model.Comment> comments = new ArrayList<>();
    public final List<Model.Friend> friends = new ArrayList<>();
    public final List<Model.Msg> msgs = new ArrayList<>();
    public final List<Model.View> views = new ArrayList<>();
    public final List<Model.Follow> follows = new ArrayList<>();
    public final List<Model.Recommend> recommends = new ArrayList<>();
    public final List<Model.Report> reports = new ArrayList<>();
    public final List<Model.Feedback> feedbacks = new ArrayList<>();
    /** Alipay openids that have taken the new-user reward */
    public final List<String> rewardClaims = new ArrayList<>();
    public final Map<String, Model.Token> tokens = new HashMap<>();
    public final Map<String, Model.Code> codes = new HashMap<>();
    /** path ("/<bucket>/<key>") to the stored bytes */
    public final Map<String, Model.StoredFile> files = new HashMap<>();

    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    State(String baseUrl, Seed seed) {
        this.baseUrl = baseUrl;
        for (Model.User u : seed.users) {
            u.profilePicture = local(u.profilePicture);
            if (u.createdTime == null) {
                u.createdTime = now();
            }
            users.add(u);
            seen("user", u.id);
        }
        for (Model.Task t : seed.tasks) {
            t.taskImage = local(t.taskImage);
            if (t.createdTime == null) {
                t.createdTime = now();
            }
            tasks.add(t);
            seen("task", t.id);
        }
        keywords.addAll(seed.keywords);
        for (Model.Offer o : seed.hireOffers) {
            offers.add(o);
            seen("offer", o.id);
        }
        seedBoxes(seed.boxes, seed.hires);
        if (seed.keySchools != null) {
            keySchools.addAll(seed.keySchools);
        }
    }

    /** Reads the seed named by -Dyanjiu.seed, else seed.json from the class path. */
    static State load(String baseUrl) throws IOException {
        String file = System.getProperty("yanjiu.seed");
        Seed seed;
        if (file != null && !file.isEmpty()) {
            try (Reader r = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
                seed = new Gson().fromJson(r, Seed.class);
            }
        } else {
            InputStream in = State.class.getResourceAsStream("/seed.json");
            if (in == null) {
                throw new IOException("seed.json is not on the class path");
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                seed = new Gson().fromJson(r, Seed.class);
            }
        }
        return new State(baseUrl, seed == null ? new Seed() : seed);
    }

    /** A seeded image path starting with "/" is a path on this server. */
    private String local(String path) {
        if (path != null && path.startsWith("/")) {
            return baseUrl + path.substring(1);
        }
        return path;
    }

    private void seen(String kind, int id) {
        lastIds.merge(kind, id, Math::max);
    }

    /** The next id for a kind of record ("user", "box", "msg", ...); ids start at 1 per kind. */
    public int nextId(String kind) {
        return lastIds.merge(kind, 1, Integer::sum);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- users and login ----

    /** The user with this id, or null (also for a cancelled account). */
    public Model.User user(int id) {
        for (Model.User u : users) {
            if (u.id == id && !u.destroyed) {
                return u;
            }
        }
        return null;
    }

    public Model.User userByPhone(String phone) {
        for (Model.User u : users) {
            if (!u.destroyed && phone != null && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    public Model.User userByEmail(String email) {
        for (Model.User u : users) {
            if (!u.destroyed && email != null && email.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    public Model.User userByThirdId(String type, String openid) {
        for (Model.User u : users) {
            if (!u.destroyed && openid != null && openid.equals(u.thirdIds.get(type))) {
                return u;
            }
        }
        return null;
    }

    public Model.User newUser(String phone) {
        Model.User u = new Model.User();
        u.id = nextId("user");
        u.phone = phone;
        u.nickname = "研鸠用户" + (phone != null && phone.length() >= 4 ? phone.substring(phone.length() - 4) : u.id);
        u.createdTime = now();
        users.add(u);
        return u;
    }

    public Model.Token issueToken(int userId) {
        Model.Token t = new Model.Token();
        t.token = UUID.randomUUID().toString().replace("-", "");
        t.userId = userId;
        t.expires = System.currentTimeMillis() + TOKEN_LIFETIME;
        tokens.put(t.token, t);
        return t;
    }

    /** The user a token belongs to, or null when the token is unknown, expired or the account is cancelled. */
    public Model.User tokenUser(String token) {
        Model.Token t = tokens.get(token);
        if (t == null) {
            return null;
        }
        if (t.expires < System.currentTimeMillis()) {
            tokens.remove(token);
            return null;
        }
        return user(t.userId);
    }

    /** Ends every login of a user (password changed, account cancelled). */
    public void dropTokens(int userId) {
        tokens.values().removeIf(t -> t.userId == userId);
    }

    /** The answer of a login: LoginEntity {tokenInfo: {token, userId, phone}}. */
    public Map<String, Object> loginShape(Model.User u) {
        Model.Token t = issueToken(u.id);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("token", t.token);
        info.put("userId", u.id);
        info.put("phone", u.phone);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tokenInfo", info);
        return m;
    }

    // ---- SMS and mail codes ----

    public static String smsKey(String scene, String phone) {
        return "SMS:" + scene + ":" + phone;
    }

    public static String mailKey(String address) {
        return "MAIL:" + address.toLowerCase();
    }

    /** Makes a 6-digit code for key, prints it and keeps it (also as the last code of address). */
    public String newCode(String key, String address, String what) {
        String code = String.format("%06d", random.nextInt(1000000));
        Model.Code c = new Model.Code();
        c.code = code;
        c.expires = System.currentTimeMillis() + CODE_LIFETIME;
        codes.put(key, c);
        lastCodes.put(address.toLowerCase(), code);
        System.out.println("[server] " + what + " code for " + address + ": " + code);
        return code;
    }

    /** Checks a code sent under key and uses it up; a wrong, missing or expired code fails. */
    public void useCode(String key, String code) {
        if (code == null) {
            throw new Fail("请输入验证码");
        }
        Model.Code c = codes.get(key);
        if (c == null || !c.code.equals(code)) {
            throw new Fail("验证码错误");
        }
        if (c.expires < System.currentTimeMillis()) {
            codes.remove(key);
            throw new Fail("验证码已过期，请重新获取");
        }
        codes.remove(key);
    }

    /** The last code generated for a phone number or mail address, or null. */
    public String lastCode(String address) {
        return address == null ? null : lastCodes.get(address.toLowerCase());
    }

    // ---- messages ----

    /** Writes a system message to a user (see the MSG_* types). */
    public Model.Msg addMsg(int userId, int msgType, String title, String content) {
        Model.Msg m = new Model.Msg();
        m.id = nextId("msg");
        m.userId = userId;
        m.msgType = msgType;
        m.msgTitle = title;
        m.msgContent = content;
        m.sendTime = now();
        m.status = 0;
        msgs.add(m);
        return m;
    }

    /** Records an identity review result (no admin side here; a run or a test calls this). */
    public void reviewAuth(int userId, boolean passed, String reason) {
        Model.User u = user(userId);
        if (u == null) {
            return;
        }
        if (passed) {
            u.authStatus = "AUTHORIZED";
            u.unauthorizedReason = null;
            addMsg(userId, MSG_AUTH, "认证通过", "你的身份认证已通过审核。");
        } else {
            u.authStatus = "UNAUTHORIZED";
            u.unauthorizedReason = reason;
            addMsg(userId, MSG_AUTH, "认证未通过", "你的身份认证未通过审核：" + reason);
        }
    }

    // ---- friends ----

    /** The friendship or request between two users (either direction), or null. */
    public Model.Friend friendRecord(int a, int b) {
        for (Model.Friend f : friends) {
            if ((f.userId == a && f.friendId == b) || (f.userId == b && f.friendId == a)) {
                return f;
            }
        }
        return null;
    }

    public boolean areFriends(int a, int b) {
        Model.Friend f = friendRecord(a, b);
        return f != null && "NORMAL".equals(f.status);
    }

    /** The users who are friends of userId, oldest friendship first. */
    public List<Model.User> friendsOf(int userId) {
        List<Model.User> list = new ArrayList<>();
        for (Model.Friend f : friends) {
            if ("NORMAL".equals(f.status) && (f.userId == userId || f.friendId == userId)) {
                Model.User other = user(f.userId == userId ? f.friendId : f.userId);
                if (other != null) {
                    list.add(other);
                }
            }
        }
        return list;
    }

    // ---- counts and shared shapes ----

    public Model.Task task(int id) {
        for (Model.Task t : tasks) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    /** Boxes a user made (not deleted). */
    public int boxCountOf(int userId) {
        int n = 0;
        for (Model.Box b : boxes) {
            if (b.userId == userId && !b.deleted) {
                n++;
            }
        }
        return n;
    }

    /** Tasks and boxes a user viewed. */
    public int viewCountOf(int userId) {
        int n = 0;
        for (Model.View v : views) {
            if (v.userId == userId) {
                n++;
            }
        }
        return n;
    }

    /** Boxes made for a task (not deleted). */
    public int taskBoxCount(int taskId) {
        int n = 0;
        for (Model.Box b : boxes) {
            if (b.relationTaskId == taskId && !b.deleted) {
                n++;
            }
        }
        return n;
    }

    /** Groups formed for a task (not dissolved). */
    public int taskCorpsCount(int taskId) {
        int n = 0;
        for (Model.Corps c : corps) {
            if (c.taskId == taskId && !"logout".equals(c.status)) {
                n++;
            }
        }
        return n;
    }

    /** Members of a group: the creator and those who joined. */
    public int corpsMemberCount(int corpsId) {
        int n = 0;
        for (Model.CorpsMember m : corpsMembers) {
            if (m.corpsId == corpsId && ("joined".equals(m.status) || "creater".equals(m.status))) {
                n++;
            }
        }
        return n;
    }

    /** MissionEntity.ListBean: a task row. */
    public Map<String, Object> taskItem(Model.Task t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("taskName", t.taskName);
        m.put("taskImage", t.taskImage);
        m.put("taskCode", t.taskCode);
        m.put("totalFee", t.totalFee);
        m.put("hireFee", t.hireFee);
        m.put("boxCount", taskBoxCount(t.id));
        m.put("groupBuyCount", taskCorpsCount(t.id));
        return m;
    }

    // ---- boxes and hires ----

    /** Seeded boxes and the hires on them; a hire takes its owner from the box and company/price from its offer. */
    private void seedBoxes(List<Model.Box> seedBoxes, List<Model.Hire> seedHires) {
        if (seedBoxes != null) {
            for (Model.Box b : seedBoxes) {
                b.boxImage = local(b.boxImage);
                if (b.createdTime == null) {
                    b.createdTime = now();
                }
                if (b.updatedTime == null) {
                    b.updatedTime = b.createdTime;
                }
                boxes.add(b);
                seen("box", b.id);
            }
        }
        if (seedHires != null) {
            for (Model.Hire h : seedHires) {
                Model.Box b = box(h.boxId);
                Model.Offer o = offer(h.offerId);
                if (b != null) {
                    h.userId = b.userId;
                }
                if (o != null && h.company == null) {
                    h.company = o.company;
                }
                if (o != null && h.price == 0) {
                    h.price = o.price;
                }
                if (h.createdTime == null) {
                    h.createdTime = now();
                }
                if (h.updatedTime == null) {
                    h.updatedTime = h.createdTime;
                }
                if (h.logs.isEmpty()) {
                    h.logs.add(hireLog("ENTER_CALL", h.price));
                    h.logs.get(0).createdTime = h.createdTime;
                }
                hires.add(h);
                seen("hire", h.id);
            }
        }
    }

    /** The box with this id, or null (also for a deleted box). */
    public Model.Box box(int id) {
        for (Model.Box b : boxes) {
            if (b.id == id && !b.deleted) {
                return b;
            }
        }
        return null;
    }

    public Model.Offer offer(int id) {
        for (Model.Offer o : offers) {
            if (o.id == id) {
                return o;
            }
        }
        return null;
    }

    public Model.Hire hire(int id) {
        for (Model.Hire h : hires) {
            if (h.id == id) {
                return h;
            }
        }
        return null;
    }

    /** The task a box belongs to: its own for a 理论宝盒, else the task of the box it follows. */
    public int rootTaskId(Model.Box b) {
        for (int depth = 0; b != null && depth < 10; depth++) {
            if (b.relationTaskId != 0) {
                return b.relationTaskId;
            }
            b = box(b.relationBoxId);
        }
        return 0;
    }

    /** A price in 万 as the app shows it: 5.0 -> "5", 4.5 -> "4.5". */
    public static String priceText(double price) {
        return java.math.BigDecimal.valueOf(price).stripTrailingZeros().toPlainString();
    }

    public static Model.HireLog hireLog(String type, double price) {
        Model.HireLog l = new Model.HireLog();
        l.type = type;
        l.content = priceText(price);
        l.createdTime = now();
        return l;
    }

    /** The newest entry of a hire's log, or null. */
    public static Model.HireLog lastLog(Model.Hire h) {
        return h.logs.isEmpty() ? null : h.logs.get(h.logs.size() - 1);
    }

    /**
     * Records the review of a box (no admin side here; a run or a test calls this): passed puts it online and
     * hands it the companies' offers for its task, else it is refused with the reason. The owner gets a message.
     */
    public void reviewBox(int boxId, boolean passed, String reason) {
        Model.Box b = box(boxId);
        if (b == null) {
            return;
        }
        b.updatedTime = now();
        if (passed) {
            b.status = "ONLINE";
            b.failureReason = null;
            addMsg(b.userId, MSG_BOX, "宝盒审核通过", "你的宝盒「" + b.boxName + "」已通过审核，现已上线。");
            attachOffers(b);
        } else {
            b.status = "REFUSE";
            b.failureReason = reason;
            addMsg(b.userId, MSG_BOX, "宝盒审核未通过", "你的宝盒「" + b.boxName + "」未通过审核：" + reason);
        }
    }

    /** Each offer for the box's task becomes a hire of the box, with the company's price as the first bid. */
    private void attachOffers(Model.Box b) {
        int taskId = rootTaskId(b);
        for (Model.Offer o : offers) {
            if (o.taskId != taskId) {
                continue;
            }
            boolean exists = false;
            for (Model.Hire h : hires) {
                exists |= h.boxId == b.id && h.offerId == o.id;
            }
            if (exists) {
                continue;
            }
            Model.Hire h = new Model.Hire();
            h.id = nextId("hire");
            h.boxId = b.id;
            h.userId = b.userId;
            h.offerId = o.id;
            h.company = o.company;
            h.price = o.price;
            h.status = "CALLING";
            h.logs.add(hireLog("ENTER_CALL", o.price));
            h.createdTime = now();
            h.updatedTime = h.createdTime;
            hires.add(h);
            addMsg(b.userId, MSG_HIRE, "企业雇佣", o.company + " 希望雇佣你的宝盒「" + b.boxName + "」，当前叫价 "
                    + priceText(o.price) + " 万。");
        }
    }

    /** The company answers the owner's counter-offer with a new price (万); false when it is not the company's turn. */
    public boolean companyCall(int hireId, double price) {
        Model.Hire h = hire(hireId);
        Model.HireLog last = h == null ? null : lastLog(h);
        if (h == null || !"CALLING".equals(h.status) || last == null || "ENTER_CALL".equals(last.type)) {
            return false;
        }
        h.price = price;
        h.logs.add(hireLog("ENTER_CALL", price));
        h.updatedTime = now();
        Model.Box b = box(h.boxId);
        addMsg(h.userId, MSG_HIRE, "企业叫价", h.company + " 对宝盒「" + (b == null ? "" : b.boxName) + "」叫价 "
                + priceText(price) + " 万。");
        return true;
    }

    /**
     * The company pays the commission into escrow: after the owner accepted (RECEIVED), or accepting the owner's
     * counter-offer. The hire becomes PAID, ready for docking; false when neither applies.
     */
    public boolean companyPay(int hireId) {
        Model.Hire h = hire(hireId);
        Model.HireLog last = h == null ? null : lastLog(h);
        if (h == null) {
            return false;
        }
        if ("CALLING".equals(h.status) && last != null && "USER_CALL".equals(last.type)) {
            h.price = Double.parseDouble(last.content);
        } else if (!"RECEIVED".equals(h.status)) {
            return false;
        }
        h.status = "PAID";
        h.updatedTime = now();
        Model.Box b = box(h.boxId);
        addMsg(h.userId, MSG_DOCKING, "对方已托管佣金", h.company + " 已托管宝盒「" + (b == null ? "" : b.boxName)
                + "」的佣金 " + priceText(h.price) + " 万，请在「我的对接」中对接。");
        return true;
    }

    /** The company checks a docking (INTEGRATION): PASSED counts as a successful docking of the box, else UNPASSED. */
    public boolean verifyDocking(int hireId, boolean passed) {
        Model.Hire h = hire(hireId);
        if (h == null || !"INTEGRATION".equals(h.status)) {
            return false;
        }
        h.status = passed ? "PASSED" : "UNPASSED";
        h.updatedTime = now();
        Model.Box b = box(h.boxId);
        if (passed && b != null) {
            b.successDockingTimes++;
        }
        addMsg(h.userId, MSG_DOCKING, passed ? "对接验收通过" : "对接验收未通过", h.company + " 对宝盒「"
                + (b == null ? "" : b.boxName) + "」的对接" + (passed ? "已验收通过。" : "验收未通过，可在「我的对接」中申诉。"));
        return true;
    }

    // ---- bubbles ----

    /** Names of the key (985/211) universities, from the seed's "keySchools". */
    public final List<String> keySchools = new ArrayList<>();

    /**
     * Records the review of a bubble (no admin side here; a run or a test calls this): passed (stateCode 1) shows
     * it in the feeds, else it is refused (-1) with the reason. The owner gets a bubble message.
     */
    public void reviewBubble(int bubbleId, boolean passed, String reason) {
        for (Model.Bubble b : bubbles) {
            if (b.id != bubbleId || b.deleted) {
                continue;
            }
            b.updatedTime = now();
            if (passed) {
                b.stateCode = 1;
                b.failureReason = null;
                addMsg(b.userId, MSG_BUBBLE, "泡泡审核通过", "你的泡泡「" + b.name + "」已通过审核。");
            } else {
                b.stateCode = -1;
                b.failureReason = reason;
                addMsg(b.userId, MSG_BUBBLE, "泡泡审核未通过", "你的泡泡「" + b.name + "」未通过审核：" + reason);
            }
            return;
        }
    }
}
