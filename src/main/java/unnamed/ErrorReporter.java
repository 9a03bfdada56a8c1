/*
 * Reports an error message through a pending method result.
 */
package unnamed;

public interface ErrorReporter {
    void reportError(PendingResult pending, String message);
}
