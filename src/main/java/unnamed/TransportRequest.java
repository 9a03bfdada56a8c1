package unnamed;

import java.util.ArrayList;
import java.util.List;

/** An upload's address, key and body; as a scheduler it keeps the events given to it. */
public final class TransportRequest {
    public final Object url;
    public final Object apiKey;
    public final Object body;
    public final List<PendingEvent> scheduled = new ArrayList<>();
    public boolean cancelled;

    public TransportRequest(Object url, Object apiKey, Object body) {
        this.url = url;
        this.apiKey = apiKey;
        this.body = body;
    }

    public void schedule(PendingEvent event, int attempt, boolean force) {
        scheduled.add(event);
    }

    public void cancel() {
        cancelled = true;
    }
}
