/*
 * Shared helpers: logging under a TRuntime-prefixed tag, permission checks and requests passed
 * straight to the platform, and the vale_corrida preferences. Those preferences hold the server
 * address and the times of free calculations, stored as a JSON array of millisecond stamps.
 * loadFreeCalcTimestamps and saveFreeCalcTimestamps read and write that free_calc_ts array as a
 * pair.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import br.com.andre.vale_corrida.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public abstract class AppUtils {
    private static final long DAY_MS = 86400000L;

    public static String logTag(String name) {
        return "TRuntime." + name;
    }

    public static void logError(String name, String message, Throwable error) {
        Log.e(logTag(name), message, error);
    }

    public static void logInfo(Object value, String name, String format) {
        String tag = logTag(name);
        // The message is formatted only when the tag is loggable at INFO, so a disabled tag costs
        // no String.format.
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format(format, value));
        }
    }

    public static int checkPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /** Base address of the offer server: the server_url preference, else the shipped setting. */
    public static String serverUrl(Context context) {
        return context.getSharedPreferences("vale_corrida", Context.MODE_PRIVATE)
                .getString("server_url", context.getString(R.string.server_url));
    }

    /** The stored times of free calculations within the 24 hours before now, oldest first. */
    public static List loadFreeCalcTimestamps(Context context, long now) {
        List<Long> recent = new ArrayList<>();
        String stored = context.getSharedPreferences("vale_corrida", Context.MODE_PRIVATE).getString("free_calc_ts", "[]");
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                long ts = array.getLong(i);
                // Only stamps newer than one full day before now are kept. With now at 100000000
                // the cut-off is 13600000, so 13600000 is dropped and 13600001 is kept.
                if (ts > now - DAY_MS) {
                    recent.add(ts);
                }
            }
        } catch (Exception ignored) {
            // an unreadable list counts as no uses
        }
        return recent;
    }

    /**
     * Overwrites the stored array with exactly the given stamps, so saving the list from
     * loadFreeCalcTimestamps also drops the expired ones.
     */
    public static void saveFreeCalcTimestamps(Context context, List timestamps) {
        context.getSharedPreferences("vale_corrida", Context.MODE_PRIVATE).edit()
                .putString("free_calc_ts", new JSONArray(timestamps).toString()).apply();
    }
}
