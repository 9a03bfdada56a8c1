package unnamed;

import android.content.Intent;
import android.os.PowerManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Checks {
    /** Wake locks held for intents being handled, by the intent's wake lock id. */
    public static final Map<Integer, PowerManager.WakeLock> heldLocks = new ConcurrentHashMap<>();

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /** Releases the wake lock held for the intent, if any. */
    public static void finishIntent(Intent intent) {
        PowerManager.WakeLock lock = heldLocks.remove(intent.getIntExtra("wakelock_id", 0));
        if (lock != null && lock.isHeld()) {
            lock.release();
        }
    }
}
