/*
 * Suspension frame for Starter.start that holds the resumed result, a label and a StartState.
 * Resuming re-enters start on the owner, passing only this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class StartContinuation extends ContinuationFrame {
    public StartState state;

    public Object result;
    public int label;
    public final Starter owner;

    public StartContinuation(Starter owner, Continuation<? super StartContinuation> continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return owner.start(this);
    }
}
