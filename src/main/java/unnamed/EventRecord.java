/*
 * An event record identified by the name of its backend.
 */
package unnamed;

public final class EventRecord {
    public final String backendName;

    public EventRecord(String backendName) {
        this.backendName = backendName;
    }
}
