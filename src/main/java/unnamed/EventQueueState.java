/*
 * Mutable state of an event queue: the pending events, a running count, its two caps and the
 * coroutine scope it works in. The remote telemetry link is optional and is set after
 * construction.
 */
package unnamed;

import java.util.ArrayList;

import kotlinx.coroutines.CoroutineScope;

public final class EventQueueState {
    public RemoteTelemetry remoteTelemetry;
    public final ArrayList pendingEvents = new ArrayList();
    public int eventCount;
    public final int processCap;
    public final int queueCapacity;
    public final CoroutineScope scope;

    public EventQueueState(int processCap, int queueCapacity, CoroutineScope scope) {
        this.processCap = processCap;
        this.queueCapacity = queueCapacity;
        this.scope = scope;
    }
}
