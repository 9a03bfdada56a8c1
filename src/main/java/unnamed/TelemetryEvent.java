/*
 * Immutable event that carries only its name, fixed at construction.
 */
package unnamed;

public final class TelemetryEvent {
    public final String name;

    public TelemetryEvent(String name) {
        this.name = name;
    }
}
