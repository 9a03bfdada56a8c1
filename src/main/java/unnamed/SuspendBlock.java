package unnamed;

import kotlin.coroutines.Continuation;

public abstract class SuspendBlock extends SuspendLambdaImpl {
    public SuspendBlock(int arity, Continuation completion) {
        super(arity, completion);
    }
}
