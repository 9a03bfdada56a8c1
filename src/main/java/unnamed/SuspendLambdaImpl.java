/*
 * Abstract base for suspend lambdas; its constructor only forwards arity and completion to
 * SuspendLambda.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public abstract class SuspendLambdaImpl extends SuspendLambda {
    public SuspendLambdaImpl(int arity, Continuation completion) {
        super(arity, completion);
    }
}
