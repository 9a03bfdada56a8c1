package unnamed;

import java.util.Iterator;

public final class BufferedFlowIterator implements Iterator {
    private final Iterator items;

    public BufferedFlowIterator(BufferedFlow flow) {
        this.items = flow.iterator();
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
