/*
 * Codec for boolean[] on top of the primitive-array base. It reports an array's length, wraps an
 * array in a growable builder for decoding, and appends each decoded boolean to that builder. When
 * encoding, it writes each element through the JsonWriter.
 */
package unnamed;

public final class BooleanArrayCodec extends PrimitiveArrayCodec {
    /**
     * The single shared instance pairs this array codec with BooleanCodec for the elements.
     */
    public static final BooleanArrayCodec INSTANCE = new BooleanArrayCodec(BooleanCodec.INSTANCE);

    public BooleanArrayCodec(TypeAdapter adapter) {
        super(adapter);
    }

    @Override
    public final int sizeOf(Object o) {
        boolean[] array = (boolean[]) o;
        array.getClass();
        return array.length;
    }

    @Override
    public final void readElement(ElementDecoder reader, int index, Object target) {
        BooleanArrayBuilder builder = (BooleanArrayBuilder) target;
        builder.getClass();
        boolean value = reader.decodeBoolean(descriptor, index);
        // The buffer is grown before the store. The old position is then used as the slot, e.g.
        // position 3 writes buffer[3] and becomes 4.
        ArrayBuilders.growIfNeeded(builder);
        int size = builder.position++;
        builder.buffer[size] = value;
    }

    @Override
    public final Object toBuilder(Object value) {
        boolean[] array = (boolean[]) value;
        array.getClass();
        BooleanArrayBuilder builder = new BooleanArrayBuilder();
        // The builder adopts the given array as its buffer, with position at its end, so decoding
        // appends after the existing elements.
        builder.buffer = array;
        builder.position = array.length;
        builder.ensureCapacity(10);
        return builder;
    }

    @Override
    public final Object emptyArray() {
        return new boolean[0];
    }

    @Override
    public final void writeElements(JsonWriter writer, Object value, int count) {
        boolean[] array = (boolean[]) value;
        writer.getClass();
        array.getClass();
        int index = 0;
        // Only the first count elements are written; a count larger than the array's length throws
        // ArrayIndexOutOfBoundsException.
        while (index < count) {
            boolean item = array[index];
            writer.beginElement(descriptor, index);
            writer.writeBoolean(item);
            index++;
        }
    }
}
