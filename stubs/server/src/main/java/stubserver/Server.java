/*
 * The server replacement for the app's backend, used for runs and tests: every path of HttpUrls answered
 * in memory, in the shapes the app's entity classes read. Not the real service.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP front of the server replacement (JDK HttpServer on 127.0.0.1). Requests under a registered path go
 * to the areas' handlers and get {"success","message","data","code"}; a PUT of any other path stores the
 * bytes (the OSS SDK's path-style upload, /<bucket>/<key>) and a GET of that path serves them back.
 */
public class Server {

    private final HttpServer http;
    private final ExecutorService executor;
    private final State state;
    private final Router router = new Router();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** The areas; each further area adds one line here. */
    static void registerAll(Router r) {
        AccountApi.register(r);
        OssApi.register(r);
        FriendApi.register(r);
        MsgApi.register(r);
        TabApi.register(r);
        TaskApi.register(r);
        BoxApi.register(r);
        BubbleApi.register(r);
        GroupApi.register(r);
    }

    private Server(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        state = State.load("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        registerAll(router);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on port (0 = any free port). */
    public static Server start(int port) {
        try {
            return new Server(port);
        } catch (IOException e) {
            throw new IllegalStateException("server replacement could not start: " + e.getMessage(), e);
        }
    }

    public static void main(String[] args) {
        Server s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[server] listening on " + s.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/" */
    public String baseUrl() {
        return state.baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS or mail code generated for a phone number or mail address, or null. */
    public String lastCode(String phoneOrEmail) {
        synchronized (state) {
            return state.lastCode(phoneOrEmail);
        }
    }

    /**
     * The state, for runs and tests that must act as the admin side (e.g. State.reviewAuth); while requests
     * may run, change it inside synchronized (state) { ... }.
     */
    public State state() {
        return state;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            Router.Handler handler = router.find(path.startsWith("/") ? path.substring(1) : path);
            if (handler != null) {
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(body, StandardCharsets.UTF_8), params);
                }
                Req req = new Req(method, path, params, ex.getRequestHeaders().getFirst("token"), state);
                Router.Reply reply;
                synchronized (state) {
                    reply = call(handler, req);
                }
                Map<String, Object> answer = new LinkedHashMap<>();
                answer.put("success", reply.success);
                answer.put("message", reply.message);
                answer.put("data", reply.data);
                answer.put("code", reply.code);
                send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if ("PUT".equals(method)) {
                Model.StoredFile f = new Model.StoredFile();
                f.bytes = body;
                f.contentType = ex.getRequestHeaders().getFirst("Content-Type");
                synchronized (state) {
                    // Any PUT path is stored under the path it was sent to, whatever the bucket
                    // name and without checking the request's signature. Real OSS rejects an
                    // upload to a bucket that does not exist, and it checks the signature unless
                    // the bucket allows anonymous writes.
                    state.files.put(path, f);
                }
                ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                // The request id here comes from the path's hash, so repeated uploads to one path
                // get the same id. Real OSS gives each request its own id.
                ex.getResponseHeaders().set("x-oss-request-id", Integer.toHexString(path.hashCode()));
                send(ex, 200, null, new byte[0]);
            } else {
                Model.StoredFile f;
                synchronized (state) {
                    f = state.files.get(path);
                }
                if (f != null && ("GET".equals(method) || "HEAD".equals(method))) {
                    send(ex, 200, f.contentType, "HEAD".equals(method) ? null : f.bytes);
                } else if (path.startsWith("/app/")) {
                    Map<String, Object> answer = new LinkedHashMap<>();
                    answer.put("success", false);
                    answer.put("message", "接口不存在");
                    answer.put("data", null);
                    answer.put("code", 404);
                    send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Router.Reply call(Router.Handler handler, Req req) {
        try {
            Object data = handler.handle(req);
            if (data instanceof Router.Reply) {
                return (Router.Reply) data;
            }
            return Router.ok(data, "操作成功");
        } catch (Fail f) {
            return Router.fail(f.getMessage(), f.code);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        Headers h = ex.getResponseHeaders();
        if (type != null) {
            h.set("Content-Type", type);
        }
        if (bytes == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(k, v);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
