// Part of the server replacement for the app's backend, used by runs and tests (see Server).
package stubserver;

/**
 * Thrown by a handler to answer success=false with a message the app shows (and a code).
 * "用户没有权限" is the message the app treats as an expired login.
 */
public class Fail extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public static final String NO_PERMISSION = "用户没有权限";

    final int code;

    public Fail(String message) {
        this(message, 400);
    }

    public Fail(String message, int code) {
        super(message);
        this.code = code;
    }

    public static Fail noPermission() {
        return new Fail(NO_PERMISSION, 401);
    }
}
