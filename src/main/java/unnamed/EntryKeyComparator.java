/*
 * Compares map entries by String key with null keys first; the casts are unchecked, so entries
 * with non-String keys fail with ClassCastException.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

/**
 * A {@link Comparator} that orders {@code Map.Entry<String, ?>} instances by their String keys,
 * treating {@code null} keys as less-than everything (placed first).
 */
public final class EntryKeyComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        String ka = (String) ((Map.Entry) a).getKey();
        String kb = (String) ((Map.Entry) b).getKey();
        // Two null keys compare equal, which keeps the ordering consistent for sorting.
        if (ka == null && kb == null) return 0;
        if (ka == null) return -1;
        if (kb == null) return 1;
        return ka.compareTo(kb);
    }
}
