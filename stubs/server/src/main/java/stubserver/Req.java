// Part of the server replacement for the app's backend, used by runs and tests (see Server).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * One request as the handlers see it: the form and query parameters, the login token (HTTP header "token")
 * and the shared state.
 */
public class Req {

    public final String method;
    public final String path;
    public final State state;
    private final Map<String, String> params;
    private final String token;

    Req(String method, String path, Map<String, String> params, String token, State state) {
        this.method = method;
        this.path = path;
        this.params = params;
        this.token = token == null || token.trim().isEmpty() ? null : token.trim();
        this.state = state;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The raw value, or null when the parameter was not sent. */
    public String str(String name) {
        return params.get(name);
    }

    /** The trimmed value, or null when missing or blank. */
    public String text(String name) {
        String v = params.get(name);
        if (v == null) {
            return null;
        }
        v = v.trim();
        return v.isEmpty() || "null".equals(v) ? null : v;
    }

    public String required(String name, String message) {
        String v = text(name);
        if (v == null) {
            throw new Fail(message);
        }
        return v;
    }

    public int intParam(String name, int def) {
        String v = text(name);
        if (v == null) {
            return def;
        }
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new Fail("参数格式不正确：" + name);
        }
    }

    public int requiredInt(String name, String message) {
        if (text(name) == null) {
            throw new Fail(message);
        }
        return intParam(name, 0);
    }

    /** The number, or null when missing or blank. */
    public Double doubleParam(String name, String message) {
        String v = text(name);
        if (v == null) {
            return null;
        }
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new Fail(message);
        }
    }

    /** The boolean ("true"/"false"/"1"/"0"), or def when missing. */
    public boolean boolParam(String name, boolean def) {
        String v = text(name);
        if (v == null) {
            return def;
        }
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }

    /** The logged-in user; without a valid token the answer is "用户没有权限". */
    public Model.User user() {
        Model.User u = token == null ? null : state.tokenUser(token);
        if (u == null) {
            throw Fail.noPermission();
        }
        return u;
    }

    /** The logged-in user, or null when no token was sent; a token that is not valid still fails. */
    public Model.User viewer() {
        return token == null ? null : user();
    }

    public int page() {
        return Math.max(1, intParam("page", 1));
    }

    public int size() {
        int size = intParam("size", 10);
        return size <= 0 ? 10 : size;
    }

    /** A page of all, following params page/size: {"list":[...],"hasNextPage":bool,"total":int,...}. */
    public <T> Map<String, Object> paged(List<T> all, Function<T, Object> shape) {
        int page = page();
        int size = size();
        int from = (int) Math.min((long) (page - 1) * size, all.size());
        int to = (int) Math.min((long) from + size, all.size());
        List<Object> list = new ArrayList<>();
        for (T item : all.subList(from, to)) {
            list.add(shape.apply(item));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("list", list);
        m.put("hasNextPage", to < all.size());
        m.put("total", all.size());
        m.put("pageNum", page);
        m.put("pageSize", size);
        return m;
    }
}
