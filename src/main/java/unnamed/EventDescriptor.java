/*
 * Names an event; describe gives, for example, "event start" for the name start.
 */
package unnamed;

public final class EventDescriptor {
    public final String name;

    public EventDescriptor(String name) {
        this.name = name;
    }

    public String describe() {
        return "event " + name;
    }
}
