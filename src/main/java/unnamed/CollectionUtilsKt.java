/*
 * List helpers: a copy into a new ArrayList, a sorted copy, a view of the first items, and a
 * bounds-checked get that yields null when the index is out of range.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CollectionUtilsKt {
    public static List toList(Iterable items) {
        List list = new ArrayList();
        for (Object item : items) {
            list.add(item);
        }
        return list;
    }

    public static List sorted(Iterable items) {
        List list = toList(items);
        Collections.sort(list);
        return list;
    }

    /** The first count items: the values that parseRide adds up. */
    public static List take(int count, List items) {
        // Returns a sublist view, not a copy, so writes go through to the list. take(3, [a, b])
        // gives both items.
        return items.subList(0, Math.min(count, items.size()));
    }

    public static Object getOrNull(int index, List items) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
