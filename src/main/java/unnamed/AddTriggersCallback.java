/*
 * Defers a triggers call: when run, it passes the call to the handler's addTriggers, with the
 * result wrapped in a PendingResult.
 */
package unnamed;

public final class AddTriggersCallback implements Runnable {
    public final TriggerHandler handler;
    public final MethodCall call;
    public final MethodResult result;

    public AddTriggersCallback(TriggerHandler handler, MethodCall call, MethodResult result) {
        this.handler = handler;
        this.call = call;
        this.result = result;
    }

    @Override
    public void run() {
        handler.addTriggers(call, new PendingResult(result));
    }
}
