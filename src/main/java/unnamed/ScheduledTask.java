/*
 * Records scheduling in two statics shared by all instances: run bumps the counter and appends the
 * payload, and clear removes one equal payload. Both hold the list's lock, so the counter and the
 * list change together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** An encoded event handed to the executor; run counts it as scheduled, clear forgets it. */
public final class ScheduledTask implements Runnable {
    public static int counter;
    public static final List<EventPayload> scheduled = new ArrayList<>();
    public final EventScheduler scheduler;
    public final EventRecord record;
    public final EventPayload payload;
    public final int kind;

    public ScheduledTask(EventScheduler scheduler, EventRecord record, EventPayload payload, int kind) {
        this.scheduler = scheduler;
        this.record = record;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        synchronized (scheduled) {
            // clear never lowers the counter, so it counts every run, including payloads later
            // cleared.
            counter++;
            scheduled.add(payload);
        }
    }

    public void clear() {
        synchronized (scheduled) {
            // List.remove takes only the first equal payload, so a payload run twice needs two
            // clears.
            scheduled.remove(payload);
        }
    }
}
