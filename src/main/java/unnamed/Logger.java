/*
 * Writes error-level messages to the Android log under one fixed tag.
 */
package unnamed;

import android.util.Log;

public abstract class Logger {
    public static void reportError(String message) {
        Log.e("SupportSQLite", message);
    }
}
