/*
 * A boolean type adapter with one shared INSTANCE and no state.
 */
package unnamed;

public final class BooleanCodec implements TypeAdapter {
    public static final BooleanCodec INSTANCE = new BooleanCodec();
}
