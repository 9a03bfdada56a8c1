/*
 * One stored event row: its database id, backend name and raw payload bytes.
 */
package unnamed;

public final class PendingEvent {
    public final long id;
    public final String backendName;
    public final byte[] payload;

    public PendingEvent(long id, String backendName, byte[] payload) {
        this.id = id;
        this.backendName = backendName;
        this.payload = payload;
    }
}
