/*
 * Suspension frame for ProcessRunner.run. It keeps the resumed result, a label and the RunState
 * between calls. Resuming sets the top bit of label and re-enters run with this same frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ProcessContinuation extends ContinuationFrame {
    public RunState stateMachine;

    public Object result;
    public int label;
    public final ProcessRunner owner;

    public ProcessContinuation(ProcessRunner owner, Continuation<? super ProcessContinuation> continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return owner.run(this);
    }
}
