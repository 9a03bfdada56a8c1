/*
 * An immutable pairing of an ActionHandler with a ConnectionHandle, set once at construction.
 */
package unnamed;

public final class ServicePair {
    public final ActionHandler left;
    public final ConnectionHandle right;

    public ServicePair(final ActionHandler handler, final ConnectionHandle handle) {
        this.left = handler;
        this.right = handle;
    }
}
