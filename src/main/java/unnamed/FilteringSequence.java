package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** The items of a source that the predicate answers as wanted (all items without a predicate). */
public final class FilteringSequence implements Iterable {
    public final Iterable source;
    public final boolean wanted;
    public final ParserStep predicate;

    public FilteringSequence(Iterable source, boolean wanted, ParserStep predicate) {
        this.source = source;
        this.wanted = wanted;
        this.predicate = predicate;
    }

    @Override
    public Iterator iterator() {
        List items = new ArrayList();
        for (Object item : source) {
            if (predicate == null || Boolean.valueOf(wanted).equals(predicate.apply(item))) {
                items.add(item);
            }
        }
        return items.iterator();
    }
}
