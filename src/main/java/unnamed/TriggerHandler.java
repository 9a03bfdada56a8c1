/*
 * A lazily created singleton that handles an add-triggers method call by dispatching a callback,
 * which later calls addTriggers. That method passes the call's argument map to the shared
 * TriggerRegistry and reports either success or an error.
 */
package unnamed;

import java.util.Arrays;
import java.util.Map;

public class TriggerHandler extends BaseHandler implements MethodHandler, ResultReporter, ErrorReporter
{
    public static TriggerHandler instance;
    
    private TriggerHandler() {
    }
    
    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TriggerHandler getInstance() {
        final TriggerHandler instance = TriggerHandler.instance;
        if (instance != null) {
            return instance;
        }
        final TriggerHandler instance2 = new TriggerHandler();
        TriggerHandler.instance = instance2;
        return instance2;
    }
    
    @Override
    public final void handleAddTriggers(final MethodCall methodCall, final MethodResult methodResult) {
        this.dispatch(methodResult, new AddTriggersCallback(this, methodCall, methodResult));
    }
    
    public final void addTriggers(final MethodCall methodCall, final PendingResult pendingResult) {
        try {
            TriggerRegistry.shared().register((Map<String, Object>)methodCall.arguments);
            this.reportSuccess(pendingResult, null);
        }
        catch (ClassCastException ex) {
            // A ClassCastException, whether from arguments not being a Map or from inside
            // register, is reported as an error string instead of being thrown.
            final StringBuilder sb = new StringBuilder();
            sb.append("Add triggers failed with error: ");
            sb.append(ex.getMessage());
            sb.append("\n");
            sb.append(Arrays.toString(ex.getStackTrace()));
            this.reportError(pendingResult, sb.toString());
        }
    }
}
