// Part of the server replacement for the app's backend, used by runs and tests (see Server).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Friends area: send a request, list friends or requests to me, accept, remove.
 */
public class FriendApi {

    static void register(Router r) {
        r.register("app/friend/add", FriendApi::add);
        r.register("app/friend/myFriends", FriendApi::myFriends);
        r.register("app/friend/auditFriends", FriendApi::audit);
        r.register("app/friend/delete", FriendApi::delete);
    }

    /** param userId: asks that user to be friends (accepts at once if they already asked me) */
    static Object add(Req req) {
        Model.User me = req.user();
        State s = req.state;
        Model.User other = s.user(req.requiredInt("userId", "缺少参数：userId"));
        if (other == null) {
            throw new Fail("用户不存在");
        }
        if (other.id == me.id) {
            throw new Fail("不能添加自己为好友");
        }
        Model.Friend f = s.friendRecord(me.id, other.id);
        if (f != null && "NORMAL".equals(f.status)) {
            throw new Fail("你们已经是好友了");
        }
        if (f != null && f.userId == me.id) {
            throw new Fail("已发送过好友申请，请等待对方同意");
        }
        if (f != null) {
            f.status = "NORMAL";
            s.addMsg(other.id, State.MSG_FRIEND, "好友申请已通过", me.nickname + " 已同意你的好友申请，你们现在是好友了。");
            return Router.ok(null, "已添加为好友");
        }
        f = new Model.Friend();
        f.id = s.nextId("friend");
        f.userId = me.id;
        f.friendId = other.id;
        f.status = "PENDING";
        f.createdTime = State.now();
        s.friends.add(f);
        s.addMsg(other.id, State.MSG_FRIEND, "好友申请", me.nickname + " 请求添加你为好友。");
        return Router.ok(null, "好友申请已发送");
    }

    /**
     * params page, size, isMyFriend: true (or not sent) = my friends, false = requests sent to me.
     * data: AddFriendEntity / FriendEntity {list: [{id, nickname, profilePicture}], hasNextPage, total}
     */
    static Object myFriends(Req req) {
        Model.User me = req.user();
        State s = req.state;
        List<Model.User> list;
        if (req.boolParam("isMyFriend", true)) {
            list = s.friendsOf(me.id);
        } else {
            list = new ArrayList<>();
            for (Model.Friend f : s.friends) {
                Model.User from = s.user(f.userId);
                if (f.friendId == me.id && "PENDING".equals(f.status) && from != null) {
                    list.add(0, from);
                }
            }
        }
        return req.paged(list, FriendApi::brief);
    }

    static Map<String, Object> brief(Model.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("nickname", u.nickname);
        m.put("profilePicture", u.profilePicture);
        return m;
    }

    /** params friendId (who asked), myId, status ("NORMAL" accepts; anything else turns the request down) */
    static Object audit(Req req) {
        Model.User me = req.user();
        if (req.intParam("myId", me.id) != me.id) {
            throw new Fail("无权操作");
        }
        State s = req.state;
        int friendId = req.requiredInt("friendId", "缺少参数：friendId");
        String status = req.required("status", "缺少参数：status");
        Model.Friend f = s.friendRecord(me.id, friendId);
        if (f == null || f.friendId != me.id || !"PENDING".equals(f.status)) {
            throw new Fail("好友申请不存在");
        }
        if ("NORMAL".equals(status)) {
            f.status = "NORMAL";
            s.addMsg(f.userId, State.MSG_FRIEND, "好友申请已通过", me.nickname + " 已同意你的好友申请，你们现在是好友了。");
            return Router.ok(null, "已同意");
        }
        s.friends.remove(f);
        return Router.ok(null, "已忽略");
    }

    /** param id = the friend's user id */
    static Object delete(Req req) {
        Model.User me = req.user();
        State s = req.state;
        Model.Friend f = s.friendRecord(me.id, req.requiredInt("id", "缺少参数：id"));
        if (f == null || !"NORMAL".equals(f.status)) {
            throw new Fail("你们还不是好友");
        }
        s.friends.remove(f);
        return Router.ok(null, "已删除好友");
    }
}
