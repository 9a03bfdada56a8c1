/*
 * Callback given a grant flag, which may be null, and some state.
 */
package unnamed;

public interface StateUpdater {
    void update(Boolean granted, Object state);
}
