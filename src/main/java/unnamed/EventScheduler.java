/*
 * Holds the transport backends by name and the executor for scheduling work, with a
 * DefaultScheduler logger that all instances share.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.Executor;

public final class EventScheduler {
    public static final java.util.logging.Logger logger = java.util.logging.Logger.getLogger("DefaultScheduler");
    public final Map<String, TransportBackend> backends;
    public final Executor executor;

    public EventScheduler(Map<String, TransportBackend> backends, Executor executor) {
        this.backends = backends;
        this.executor = executor;
    }
}
