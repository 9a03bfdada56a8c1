package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs method-call work on the main thread and reports its outcome. */
public class BaseHandler {
    public void dispatch(MethodResult result, Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    public void reportSuccess(PendingResult pending, Object value) {
        pending.result.success(value);
    }

    public void reportError(PendingResult pending, String message) {
        pending.result.error("OneSignal", message, null);
    }
}
