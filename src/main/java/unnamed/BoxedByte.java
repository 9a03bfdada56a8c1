package unnamed;

/** An unsigned byte value boxed for iteration. */
public final class BoxedByte {
    public final byte value;

    public BoxedByte(byte value) {
        this.value = value;
    }
}
