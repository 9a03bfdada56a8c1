/*
 * Base for primitive-array serializers: subclasses supply the size, element reading and writing,
 * and builder conversion, while decode and encode fix the order of those calls.
 */
package unnamed;

/** Reads and writes a primitive array element by element through its element adapter. */
public abstract class PrimitiveArrayCodec {
    public final TypeAdapter adapter;
    public final TypeDescriptor descriptor = new TypeDescriptor();

    public PrimitiveArrayCodec(TypeAdapter adapter) {
        this.adapter = adapter;
    }

    public abstract int sizeOf(Object array);

    public abstract void readElement(ElementDecoder reader, int index, Object builder);

    public abstract Object toBuilder(Object array);

    public abstract Object emptyArray();

    public abstract void writeElements(JsonWriter writer, Object array, int count);

    /** Decodes count elements after those of the given array. */
    public Object decode(ElementDecoder reader, Object array, int count) {
        // A null array starts from emptyArray(); toBuilder must return a BooleanArrayBuilder, or
        // this cast throws ClassCastException.
        BooleanArrayBuilder builder = (BooleanArrayBuilder) toBuilder(array == null ? emptyArray() : array);
        // Reads pass indexes 0 to count-1 in order, and a count of 0 reads nothing.
        for (int i = 0; i < count; i++) {
            readElement(reader, i, builder);
        }
        return builder.build();
    }

    public void encode(JsonWriter writer, Object array) {
        writer.out.append('[');
        // The brackets are written here, so writeElements must write only the elements between
        // them.
        writeElements(writer, array, sizeOf(array));
        writer.out.append(']');
    }
}
