package unnamed;

import java.io.Closeable;

public abstract class CloseableUtils {
    protected CloseableUtils(int unused) {
    }

    /** Closes after a failure, keeping a close error as suppressed by the first one. */
    public static void closeAfterError(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
