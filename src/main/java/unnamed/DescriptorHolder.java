/*
 * Pairs a lazy value of type descriptors with a primitive array codec.
 */
package unnamed;

public final class DescriptorHolder {
    public final LazyValue descriptors;
    public final PrimitiveArrayCodec adapters;

    public DescriptorHolder(LazyValue descriptors, PrimitiveArrayCodec adapters) {
        this.descriptors = descriptors;
        this.adapters = adapters;
    }
}
