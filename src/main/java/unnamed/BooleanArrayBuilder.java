/*
 * Collects booleans in a buffer that grows to at least double its length; build copies out the
 * first position entries.
 */
package unnamed;

import java.util.Arrays;

public final class BooleanArrayBuilder {
    public boolean[] buffer = new boolean[0];
    public int position;

    public void ensureCapacity(int capacity) {
        if (buffer.length < capacity) {
            buffer = Arrays.copyOf(buffer, Math.max(capacity, buffer.length * 2));
        }
    }

    public boolean[] build() {
        return Arrays.copyOf(buffer, position);
    }
}
