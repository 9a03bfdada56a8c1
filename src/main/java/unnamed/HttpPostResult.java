package unnamed;

/** A POST's outcome: success, the status code (-1 failed, -2 not sent) and an error message. */
public final class HttpPostResult {
    public final boolean success;
    public final int code;
    public final String error;

    public HttpPostResult(boolean success, int code, String error) {
        this.success = success;
        this.code = code;
        this.error = error;
    }

    /** The error is left out (null) where bit 4 of defaults is set. */
    public HttpPostResult(boolean success, int code, String error, int defaults, Object unused) {
        this(success, code, (defaults & 4) != 0 ? null : error);
    }
}
