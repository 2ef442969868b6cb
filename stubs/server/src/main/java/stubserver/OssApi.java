// Part of the server replacement for the app's backend, used by runs and tests (see Server).
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * OSS area: the upload credentials. The upload itself is a PUT /<bucket>/<key> to this server (see Server),
 * and the file is served back at the same path.
 */
public class OssApi {

    public static final String BUCKET = "yanjiu";
    static final long LIFETIME = 60 * 60 * 1000L;

    static void register(Router r) {
        r.register("app/oss/authority/get", OssApi::authority);
    }

    /** data: OssEntity {accessKeyId, accessKeySecret, securityToken, expiration, endpoint, bucketName} */
    static Object authority(Req req) {
        req.user();
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        m.put("accessKeySecret", UUID.randomUUID().toString().replace("-", ""));
        m.put("securityToken", UUID.randomUUID().toString().replace("-", ""));
        m.put("expiration", iso.format(new Date(System.currentTimeMillis() + LIFETIME)));
        m.put("endpoint", req.state.baseUrl.substring(0, req.state.baseUrl.length() - 1));
        m.put("bucketName", BUCKET);
        return Router.ok(m, "获取成功");
    }
}
