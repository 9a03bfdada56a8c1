/*
 * Suspension frame for Scheduler.schedule. It holds the resumed result, a label, a Scheduler and a
 * Frame. Resuming re-enters schedule on the owner with a null first argument and this frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ScheduleContinuation extends ContinuationFrame {
    public Scheduler machine;
    public Frame session;

    public Object result;
    public int label;
    public final Scheduler owner;

    public ScheduleContinuation(Scheduler owner, Continuation<? super ScheduleContinuation> continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= 0x80000000;
        return owner.schedule(null, this);
    }
}
