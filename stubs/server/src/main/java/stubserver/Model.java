// Part of the server replacement for the app's backend, used by runs and tests (see Server).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The records the server replacement keeps in memory. Fields are public and plain; the seed file is read
 * into the same classes with Gson, so a seed entry uses these field names. Answers are not these records:
 * each area builds the shape the app's entity classes read (see State's shape helpers).
 * Times are "yyyy-MM-dd HH:mm:ss" strings.
 */
public class Model {

    public static class User {
        public int id;
        public String phone;
        public String email;
        public String password;
        public String nickname;
        public String profilePicture;
        public String location;
        public String signature;
        public int points;
        public String level = "LV1";
        /** MALE / FEMALE / UNKNOWN */
        public String gender;
        /** UNAUTHORIZED / AUTHORIZING (submitted, waiting for review) / AUTHORIZED */
        public String authStatus = "UNAUTHORIZED";
        public String unauthorizedReason;
        public String realName;
        public String idNo;
        public String certReport;
        /** POSTGRADUATE / BACHELOR / UNKNOWN */
        public String education;
        public String schoolName;
        public String birthDate;
        /** STUDYING / GRADUATING / GRADUATED */
        public String source;
        public String majorName;
        public int grade;
        public List<String> tags = new ArrayList<>();
        /** third-party sign-in bindings: type ("1" WeChat, "2" Weibo, "3" Alipay) to openid */
        public Map<String, String> thirdIds = new LinkedHashMap<>();
        public boolean destroyed;
        public String createdTime;
    }

    /** A task (任务); tasks come from the seed only. */
    public static class Task {
        public int id;
        public String taskCode;
        public String hashCode;
        public String taskName;
        public String taskImage;
        public double totalFee;
        public double hireFee;
        public String description;
        public String indexParam;
        public String totalCost;
        /** shown on the tasks tab's "推荐" list */
        public boolean appRecommend;
        public String createdTime;
    }

    /** A company's standing offer to hire boxes made for a task (seeded). */
    public static class Offer {
        public int id;
        public String company;
        public int taskId;
        public double price;
        public String content;
    }

    /** A box (宝盒) made by a user for a task (理论宝盒) or as the next box of a box (实验/检测宝盒). */
    public static class Box {
        public int id;
        public int userId;
        public int relationTaskId;
        public int relationBoxId;
        public String boxType;
        public String boxName;
        public String boxCode;
        public String description;
        public String indexParam;
        public String totalCost;
        public double hireCost;
        public String boxImage;
        /** CREATE (waiting for review) / ONLINE / REFUSE / REJECT */
        public String status = "CREATE";
        public String failureReason;
        public int viewCount;
        public int successDockingTimes;
        public boolean deleted;
        public String createdTime;
        public String updatedTime;
    }

    /** A company's hire of a box, and the docking (对接) that follows it. */
    public static class Hire {
        public int id;
        public int boxId;
        /** the box owner */
        public int userId;
        public int offerId;
        public String company;
        public double price;
        /** APPROVED / CALLING / RECEIVED / REFUSED / PAID / PASSED / UNPASSED / CANCELED / INTEGRATION / APPEAL */
        public String status;
        public List<HireLog> logs = new ArrayList<>();
        public String createdTime;
        public String updatedTime;
    }

    public static class HireLog {
        /** e.g. ENTER_CALL (company's price), USER_CALL (counter-offer) */
        public String type;
        public String content;
        public String createdTime;
    }

    /** A bubble (泡泡): a post that gathers members into a group chat. */
    public static class Bubble {
        public int id;
        public int userId;
        public String name;
        public String context;
        public String imgUrl;
        public String subjects;
        public String subjectClass;
        /** 0 waiting for review, 1 passed, -1 refused */
        public int stateCode;
        public String failureReason;
        public Condition condition = new Condition();
        /** joined members (the owner is not in this list) */
        public List<Integer> members = new ArrayList<>();
        public Set<Integer> collectors = new LinkedHashSet<>();
        public boolean deleted;
        public String createdTime;
        public String updatedTime;
    }

    /** A bubble's audience condition; empty fields mean "anyone". */
    public static class Condition {
        public int id;
        public String education;
        public String gender;
        public String grade;
        public String majorName;
        public String source;
        public String location;
        public String schoolNames;
        public String sendEqualOwner;
        public String createdTime;
        public String updatedTime;
    }

    /** A request to join a bubble; stateCode "0" waiting, "1" agreed, "-1" refused. */
    public static class BubbleApply {
        public int id;
        public int bubbleId;
        public int userId;
        public String stateCode = "0";
        public String createdTime;
    }

    /** A group (兵团, "corps") formed for a task. */
    public static class Corps {
        public int id;
        public String name;
        public String logo;
        public int taskId;
        public String taskHashCode;
        public int createdBy;
        public int createScale;
        public int crackScale;
        public int commonScale;
        /** e.g. "hire" */
        public String genre;
        /** normal / logout (dissolved) */
        public String status = "normal";
        public String createdTime;
        public String updatedTime;
    }

    /** A user's relation to a group: applying / invited / joined / refuse_apply / refuse_invite / creater / exit */
    public static class CorpsMember {
        public int id;
        public int corpsId;
        public int memberId;
        public String status;
        public int invitedBy;
        public String createdTime;
        public String updatedTime;
    }

    /** A comment in a group's discussion; a reply has rootId (the thread) and parentId (the comment answered). */
    public static class Comment {
        public int id;
        public int corpsId;
        public int parentId;
        public int rootId;
        public int createdBy;
        public String content;
        /** user ids that liked it, comma-separated (the app's wire form) */
        public String praise = "";
        public String createdTime;
        public String updatedTime;
    }

    /** A friend request (PENDING) or friendship (NORMAL); userId asked friendId. */
    public static class Friend {
        public int id;
        public int userId;
        public int friendId;
        public String status;
        public String createdTime;
    }

    /**
     * A system message. msgType is what the app's MsgAdapter/MsgDetailActivity switch on:
     * 1 注册, 2 宝盒, 3 任务, 4 对接, 5 雇佣, 6 兵团, 7 认证, 8 泡泡, 15 好友 (see State.MSG_*).
     */
    public static class Msg {
        public int id;
        public int userId;
        public int msgType;
        public String msgTitle;
        public String msgContent;
        public String sendTime;
        /** 0 unread, 1 read */
        public int status;
    }

    /** A "recently viewed" entry; kind is "task" or "box". */
    public static class View {
        public int id;
        public int userId;
        public String kind;
        public int targetId;
        public String time;
    }

    /** A follow of a task or a box; kind is "task" or "box". */
    public static class Follow {
        public int id;
        public int userId;
        public String kind;
        public int targetId;
        public String time;
    }

    /** A recommendation of a task or a box to a friend; kind is "task" or "box". */
    public static class Recommend {
        public int id;
        public String kind;
        public int targetId;
        public int createdBy;
        public int targetUserId;
        public String time;
    }

    /** A report (box tip-off, bubble complaint, comment report); kind is "box", "bubble" or "comment". */
    public static class Report {
        public int id;
        public String kind;
        public int targetId;
        public int userId;
        public String content;
        public String time;
    }

    public static class Feedback {
        public int id;
        public int userId;
        public String content;
        public String genre;
        public String images;
        public String time;
    }

    /** A login token; a token is no longer valid after expires (millis) or once removed. */
    public static class Token {
        public String token;
        public int userId;
        public long expires;
    }

    /** A generated SMS or mail code; key is "SMS:<scene>:<phone>" or "MAIL:<address>". */
    public static class Code {
        public String code;
        public long expires;
    }

    /** A file stored through the OSS path (PUT /<bucket>/<key>). */
    public static class StoredFile {
        public byte[] bytes;
        public String contentType;
    }
}
