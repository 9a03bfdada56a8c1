/*
 * Holds a value that a Fetchable computes on the first getValue, stored with compare-and-set on g,
 * replacing the UNINITIALIZED marker. Once the value is set, reads return it without calling the
 * initializer again.
 */
package unnamed;

import kotlin.Lazy;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class LazyValue implements Lazy, Serializable {
    /**
     * Cleared after a successful store, so the fetch function is no longer referenced.
     */
    public volatile Fetchable initializer;
    // Holds the value; VALUE_UPDATER finds this field by its name "g"
    public volatile Object g = UninitializedMarker.UNINITIALIZED;
    public final static AtomicReferenceFieldUpdater VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LazyValue.class, Object.class, "g");

    @Override
    public boolean isInitialized() {
        return this.g != UninitializedMarker.UNINITIALIZED;
    }

    @Override
    public Object getValue() {
        Object currentValue = this.g;
        UninitializedMarker marker = UninitializedMarker.UNINITIALIZED;
        if (currentValue != marker) {
            return currentValue;
        } else {
            // Several threads can reach this point together, and each one calls fetch; only the
            // thread whose compare-and-set replaces the marker returns its own result.
            Fetchable initFunc = this.initializer;
            if (initFunc != null) {
                Object fetchedValue = initFunc.fetch();
                AtomicReferenceFieldUpdater updater = LazyValue.VALUE_UPDATER;
                do {
                    if (updater.compareAndSet(this, marker, fetchedValue)) {
                        this.initializer = null;
                        return fetchedValue;
                    }
                } while (updater.get(this) == marker);
            }

            return this.g;
        }
    }

    @Override
    public String toString() {
        // The check comes first so that toString never runs the initializer.
        if (isInitialized()) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }
}
