/*
 * Callback that checks whether the TrackedEntry owner's target is still held, using a new
 * WeakReference passed to ReferenceChecker.isHeld. When it is not held, the callback runs the
 * entry's onCleared action. Unit is returned either way.
 */
package unnamed;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class WeakRefCleanup extends Lambda implements ValueCallback {
    public static final WeakRefCleanup INSTANCE = new WeakRefCleanup();

    public WeakRefCleanup() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        TrackedEntry holder = (TrackedEntry) value;
        holder.getClass();
        ReferenceChecker checker = ReferenceChecker.INSTANCE;
        WeakReference reference = new WeakReference<>(holder.owner.target);
        checker.getClass();
        if (!ReferenceChecker.isHeld(reference)) {
            holder.onCleared.fetch();
        }
        return Unit.INSTANCE;
    }
}
