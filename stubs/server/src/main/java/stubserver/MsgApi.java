// Part of the server replacement for the app's backend, used by runs and tests (see Server).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * System messages area: list, mark read, unread count. The messages are written by the other areas through
 * State.addMsg when something happens (register, friend request, join requests, hire offers, reviews).
 */
public class MsgApi {

    static void register(Router r) {
        r.register("app/msg/list", MsgApi::list);
        r.register("app/msg/changStatus", MsgApi::read);
        r.register("app/msg/getCountNoReadMSg", MsgApi::unread);
    }

    /** params page, size, flag, userId (must be the logged-in user): newest first, MsgEntitiy */
    static Object list(Req req) {
        Model.User me = req.user();
        if (req.intParam("userId", me.id) != me.id) {
            throw new Fail("无权操作");
        }
        List<Model.Msg> mine = new ArrayList<>();
        for (Model.Msg m : req.state.msgs) {
            if (m.userId == me.id) {
                mine.add(0, m);
            }
        }
        return req.paged(mine, MsgApi::shape);
    }

    static Map<String, Object> shape(Model.Msg m) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", m.id);
        o.put("msgTitle", m.msgTitle);
        o.put("msgContent", m.msgContent);
        o.put("sendTime", m.sendTime);
        o.put("status", m.status);
        o.put("msgType", m.msgType);
        return o;
    }

    /** param id: marks one of my messages read */
    static Object read(Req req) {
        Model.User me = req.user();
        int id = req.requiredInt("id", "缺少参数：id");
        for (Model.Msg m : req.state.msgs) {
            if (m.id == id && m.userId == me.id) {
                m.status = 1;
                return Router.ok(null, "已读");
            }
        }
        throw new Fail("消息不存在");
    }

    /** data = the number of my unread messages (int) */
    static Object unread(Req req) {
        Model.User me = req.user();
        int n = 0;
        for (Model.Msg m : req.state.msgs) {
            if (m.userId == me.id && m.status == 0) {
                n++;
            }
        }
        return Router.ok(n, "获取成功");
    }
}
