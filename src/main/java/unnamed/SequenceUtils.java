/*
 * Collection helpers; mapNotNull applies the mapping eagerly to every item, in order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class SequenceUtils {
    public static List toList(Iterable items) {
        return CollectionUtilsKt.toList(items);
    }

    /** The non-null results of the mapping over the items. */
    public static FilteringSequence mapNotNull(Iterable items, ParserStep mapping) {
        List results = new ArrayList();
        for (Object item : items) {
            Object result = mapping.apply(item);
            // For example, a ParserStep of kind 1 returns null when group 1 took no part, so that
            // match is dropped.
            if (result != null) {
                results.add(result);
            }
        }
        return new FilteringSequence(results, true, null);
    }
}
