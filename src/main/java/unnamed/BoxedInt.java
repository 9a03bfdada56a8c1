package unnamed;

/** An unsigned int value boxed for iteration. */
public final class BoxedInt {
    public final int value;

    public BoxedInt(int value) {
        this.value = value;
    }
}
