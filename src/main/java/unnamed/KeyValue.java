package unnamed;

/** A pair of values: a map entry's key and value, or a position's latitude and longitude. */
public final class KeyValue {
    public final Object first;
    public final Object second;

    public KeyValue(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
