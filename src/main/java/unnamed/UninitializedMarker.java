package unnamed;

import android.content.Context;

import java.io.File;

import org.json.JSONArray;

/** Shared markers: a lazy value's unset state, and the send queue's lock and sender flag. */
public final class UninitializedMarker {
    public static final UninitializedMarker UNINITIALIZED = new UninitializedMarker();
    public static final UninitializedMarker lock = new UninitializedMarker();
    public static volatile boolean senderStarted;

    /** The offers waiting in fila_envio.json; empty when the file is missing or unreadable. */
    public static JSONArray loadQueue(Context context) {
        try {
            return new JSONArray(RangeBounds.readString(new File(context.getFilesDir(), "fila_envio.json")));
        } catch (Exception e) {
            return new JSONArray();
        }
    }
}
