/*
 * True while the weak referent is uncleared; it can be cleared right after.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class ReferenceChecker {
    public static final ReferenceChecker INSTANCE = new ReferenceChecker();

    public static boolean isHeld(WeakReference reference) {
        return reference.get() != null;
    }
}
