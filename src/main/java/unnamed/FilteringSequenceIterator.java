/*
 * Iterates a FilteringSequence. The constructor runs the filter at once, so later changes to the
 * source are not seen.
 */
package unnamed;

import java.util.Iterator;

public final class FilteringSequenceIterator implements Iterator {
    private final Iterator items;

    public FilteringSequenceIterator(FilteringSequence sequence) {
        this.items = sequence.iterator();
    }

    @Override
    public boolean hasNext() {
        return items.hasNext();
    }

    @Override
    public Object next() {
        return items.next();
    }
}
