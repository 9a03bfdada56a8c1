/*
 * Makes room in a BooleanArrayBuilder for one more element at its position.
 */
package unnamed;

public abstract class ArrayBuilders {
    public static void growIfNeeded(BooleanArrayBuilder builder) {
        builder.ensureCapacity(builder.position + 1);
    }
}
