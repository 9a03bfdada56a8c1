/*
 * A two-argument suspend lambda that, when run, records a shared start time once and then loads by
 * name through LoadRepository. invoke builds a fresh copy through create with the given
 * continuation and runs its body at once with Unit.
 */
package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class LoadCoroutine extends SuspendLambdaImpl implements BinaryOperator
{
    public final LoadRepository loader;
    public final Context context;
    public final String name;
    
    public LoadCoroutine(final LoadRepository loader, final Context context, final String name, final Continuation<? super LoadCoroutine> continuation) {
        super(2, continuation);
        this.loader = loader;
        this.context = context;
        this.name = name;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((LoadCoroutine)this.create((CoroutineScope)o, (Continuation<?>)o2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new LoadCoroutine(this.loader, this.context, this.name, continuation);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(o);
        // compareAndSet replaces only the sentinel -1, so the first run records the time and later
        // runs leave it unchanged.
        Clock.markedAt.compareAndSet(-1L, Clock.now());
        return this.loader.load(this.context, this.name);
    }
}
