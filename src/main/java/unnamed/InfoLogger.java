/*
 * Writes info-level messages to the Android log under one fixed tag.
 */
package unnamed;

import android.util.Log;

public abstract class InfoLogger {
    public static void log(String message) {
        Log.i("OneSignal", message);
    }
}
