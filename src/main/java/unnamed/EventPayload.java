/*
 * Pairs an event value with its encoded byte form.
 */
package unnamed;

public final class EventPayload {
    public final Object value;
    public final byte[] encoded;

    public EventPayload(Object value, byte[] encoded) {
        this.value = value;
        this.encoded = encoded;
    }
}
