/*
 * A zero-argument supplier whose kind selects the value built from a DescriptorHolder: kind 0
 * creates an array from the holder's descriptors, and any other kind returns a one-element array
 * holding the holder's adapter.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

public final class LazyValueSupplier extends Lambda implements Fetchable
{
    public final DescriptorHolder holder;
    public final int kind;

    public LazyValueSupplier(final DescriptorHolder holder, final int kind) {
        super(0);
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object fetch() {
        switch (this.kind) {
            case 0:
                return ArrayFactory.create(this.holder, (TypeDescriptor[]) this.holder.descriptors.getValue());
            default:
                return new TypeAdapter[] { this.holder.adapters.adapter };
        }
    }
}
