package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Suspension frame for RetryRunner.retry. It holds the resumed result, a label, a RetryChain and a
 * long deadline. Resuming re-enters retry with a null first argument and this frame.
 */
public final class RetryContinuation extends ContinuationFrame {
    public RetryChain chain;
    public long deadline;

    public Object result;
    public int label;
    public final RetryRunner owner;

    public RetryContinuation(RetryRunner owner, Continuation<? super RetryContinuation> continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return owner.retry(null, this);
    }
}
