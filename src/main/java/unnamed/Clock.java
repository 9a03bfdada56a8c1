package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/** Wall-clock time; markedAt holds the first load's time, -1 until then. */
public class Clock {
    public static final AtomicLong markedAt = new AtomicLong(-1L);

    public static long now() {
        return System.currentTimeMillis();
    }

    public long getTime() {
        return now();
    }
}
