package unnamed;

import android.os.Binder;

/** A binder that carries a value to the other side of a transaction. */
public final class BinderWrapper extends Binder {
    public final Object wrapped;

    public BinderWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }
}
