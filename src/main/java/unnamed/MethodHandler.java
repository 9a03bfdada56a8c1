/*
 * Callback taking a method call and answering through the given result.
 */
package unnamed;

public interface MethodHandler {
    void handleAddTriggers(MethodCall call, MethodResult result);
}
