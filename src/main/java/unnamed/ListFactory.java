/*
 * Returns immutable one-element lists; adding or removing throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public class ListFactory {
    public static List singletonList(Object item) {
        return Collections.singletonList(item);
    }

    public static List listOf(Object item) {
        return Collections.singletonList(item);
    }
}
