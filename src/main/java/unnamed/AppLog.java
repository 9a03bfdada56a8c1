/*
 * Writes debug and error messages to the device log under the OneSignal tag.
 */
package unnamed;

import android.util.Log;

public abstract class AppLog {
    public static void debug(String message) {
        Log.d("OneSignal", message);
    }

    public static void error(String message) {
        Log.e("OneSignal", message);
    }
}
