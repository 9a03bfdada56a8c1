/*
 * Callback reporting a successful value for a pending method result.
 */
package unnamed;

public interface ResultReporter {
    void reportSuccess(PendingResult pending, Object value);
}
