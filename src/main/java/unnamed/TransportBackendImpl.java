package unnamed;

import java.nio.charset.StandardCharsets;

/** A backend that sends events as UTF-8 text of their value. */
public final class TransportBackendImpl implements TransportBackend {
    public EventPayload encode(EventPayload payload) {
        return new EventPayload(payload.value, String.valueOf(payload.value).getBytes(StandardCharsets.UTF_8));
    }
}
