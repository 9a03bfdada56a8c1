/*
 * Carries one MethodResult, set once at construction and never replaced.
 */
package unnamed;

public final class PendingResult {
    public final MethodResult result;

    public PendingResult(MethodResult result) {
        this.result = result;
    }
}
