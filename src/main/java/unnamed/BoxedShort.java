package unnamed;

/** An unsigned short value boxed for iteration. */
public final class BoxedShort {
    public final short value;

    public BoxedShort(short value) {
        this.value = value;
    }
}
