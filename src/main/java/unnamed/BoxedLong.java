package unnamed;

/** An unsigned long value boxed for iteration. */
public final class BoxedLong {
    public final long value;

    public BoxedLong(long value) {
        this.value = value;
    }
}
