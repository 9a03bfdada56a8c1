/*
 * Stores the history as a single JSON array file that is read and rewritten whole. Both methods
 * lock the shared instance, so concurrent adds through it cannot lose an entry.
 */
package unnamed;

import android.content.Context;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/** The rated offers kept in historico_corridas.json, oldest first; callers lock on the instance. */
public final class RideHistory {
    public static final RideHistory instance = new RideHistory();

    public synchronized JSONArray load(Context context) {
        try {
            return new JSONArray(RangeBounds.readString(new File(context.getFilesDir(), "historico_corridas.json")));
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public synchronized void add(Context context, JSONObject entry) throws Exception {
        // Read, append and rewrite run as one step under the instance lock; load re-enters that
        // lock, which Java allows, and write errors propagate to the caller.
        JSONArray history = load(context);
        history.put(entry);
        RangeBounds.writeString(new File(context.getFilesDir(), "historico_corridas.json"), history.toString());
    }
}
