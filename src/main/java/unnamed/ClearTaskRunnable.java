/*
 * Supplier that calls clear on its ScheduledTask every time it is fetched and then returns
 * Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ClearTaskRunnable extends Lambda implements Fetchable {
    public final ScheduledTask task;

    public ClearTaskRunnable(ScheduledTask task) {
        super(0);
        this.task = task;
    }

    @Override
    public final Object fetch() {
        int current = ScheduledTask.counter;
        task.clear();
        return Unit.INSTANCE;
    }
}
