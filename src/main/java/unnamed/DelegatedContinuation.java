package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Suspension frame for DelegateRunner.execute that holds only the resumed result and label.
 * Resuming calls execute with null for both leading arguments and this frame.
 */
public final class DelegatedContinuation extends ContinuationFrame {
    public Object result;
    public int label;
    public final DelegateRunner owner;

    public DelegatedContinuation(DelegateRunner owner, Continuation<? super DelegatedContinuation> continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return owner.execute(null, null, this);
    }
}
