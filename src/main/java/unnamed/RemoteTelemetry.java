package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The attached telemetry sink; it keeps what it was sent. */
public final class RemoteTelemetry {
    public final List sent = new ArrayList();

    public synchronized void send(List events) {
        sent.addAll(events);
    }
}
