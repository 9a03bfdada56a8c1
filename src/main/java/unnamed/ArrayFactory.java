package unnamed;

import java.util.Arrays;

public abstract class ArrayFactory {
    /** A copy of the holder's descriptors. */
    public static TypeDescriptor[] create(DescriptorHolder holder, TypeDescriptor[] descriptors) {
        return Arrays.copyOf(descriptors, descriptors.length);
    }
}
