/*
 * Immutable pairing of an IndexedItem with its integer position; the constructor takes the value
 * before the index.
 */
package unnamed;

public final class IndexedValue {
    public final int index;
    public final IndexedItem value;

    public IndexedValue(IndexedItem value, int index) {
        this.index = index;
        this.value = value;
    }
}
