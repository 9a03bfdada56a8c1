package unnamed;

import android.app.Activity;

/** Replies to the nearby call on the UI thread with the points found near the position. */
public final class ResultCallback {
    public final Activity activity;
    public final MethodResult result;
    public final KeyValue position;

    public ResultCallback(Activity activity, MethodResult result, KeyValue position) {
        this.activity = activity;
        this.result = result;
        this.position = position;
    }

    public void onResult(java.util.List points) {
        activity.runOnUiThread(new DispatchTask(points, result, position, 3));
    }
}
