/*
 * Decides what happens to one telemetry event when it is fetched, using counters and a pending
 * list held in the shared EventQueueState. It drops the event once the per-process cap is hit.
 * With remote telemetry attached, it launches a SendEventsCoroutine for the event and returns
 * null. Otherwise it buffers the event in the bounded pending list. A returned string says whether
 * the event was dropped or queued.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Lambda;

public final class PreAttachEventTask extends Lambda implements Fetchable {
    public final EventQueueState queueState;
    public final EventDescriptor telemetry;
    public final TelemetryEvent event;

    public PreAttachEventTask(EventQueueState queueState, EventDescriptor telemetry, TelemetryEvent event) {
        super(0);
        this.queueState = queueState;
        this.telemetry = telemetry;
        this.event = event;
    }

    @Override
    public final Object fetch() {
        EventQueueState queueState = this.queueState;
        RemoteTelemetry remoteTelemetry = queueState.remoteTelemetry;
        ArrayList queue = queueState.pendingEvents;
        int count = queueState.eventCount;
        int cap = queueState.processCap;
        EventDescriptor telemetry = this.telemetry;
        // The cap is checked before the attach check. Once eventCount reaches processCap (e.g.
        // count 100 with cap 100), the event is dropped whether or not remote telemetry is
        // attached.
        if (count >= cap) {
            return "dropped " + telemetry.describe() + ", per-process cap of " + cap + " reached";
        }
        TelemetryEvent event = this.event;
        if (remoteTelemetry != null) {
            count++;
            queueState.eventCount = count;
            List list = ListFactory.listOf(event);
            CoroutineLauncher.launch(queueState.scope, null, new SendEventsCoroutine(list, remoteTelemetry, queueState, null), 3);
            return null;
        }
        // Queued events also increment eventCount, so buffered events count against the same
        // per-process cap as events sent at once.
        if (queue.size() < queueState.queueCapacity) {
            queueState.eventCount++;
            queue.add(event);
            return "queued " + telemetry.describe() + " until remote telemetry is attached";
        }
        return "dropped " + telemetry.describe() + ", pre-attach queue is full";
    }
}
