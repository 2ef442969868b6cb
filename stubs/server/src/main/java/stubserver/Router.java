// Part of the server replacement for the app's backend, used by runs and tests (see Server).
package stubserver;

import java.util.HashMap;
import java.util.Map;

/**
 * The path table shared by the areas. Each area class has a static register(Router) that adds its paths
 * (written as in HttpUrls, without the leading slash, e.g. "app/user/detail"); Server.registerAll calls them.
 * A handler returns the answer's data (wrapped as success with message "操作成功"), or a Reply made with
 * ok(data, message), or throws Fail for success=false.
 */
public class Router {

    public interface Handler {
        Object handle(Req req);
    }

    public static class Reply {
        public final boolean success;
        public final String message;
        public final Object data;
        public final int code;

        Reply(boolean success, String message, Object data, int code) {
            this.success = success;
            this.message = message;
            this.data = data;
            this.code = code;
        }
    }

    private final Map<String, Handler> routes = new HashMap<>();

    public void register(String path, Handler handler) {
        if (routes.put(path, handler) != null) {
            throw new IllegalStateException("path registered twice: " + path);
        }
    }

    Handler find(String path) {
        return routes.get(path);
    }

    public static Reply ok(Object data, String message) {
        return new Reply(true, message, data, 200);
    }

    static Reply fail(String message, int code) {
        return new Reply(false, message, null, code);
    }
}
