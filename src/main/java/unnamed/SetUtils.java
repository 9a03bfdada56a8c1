/*
 * Keeps first-seen order and drops repeats: a, b, a gives a, b.
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class SetUtils {
    public static Set setOf(Object[] items) {
        return new LinkedHashSet(Arrays.asList(items));
    }
}
