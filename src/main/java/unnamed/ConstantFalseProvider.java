/*
 * Supplier that always returns Boolean.FALSE. The getClass call on owner only makes a null owner
 * throw before returning.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

public final class ConstantFalseProvider extends Lambda implements Fetchable {
    public final ProviderOwner owner;

    public ConstantFalseProvider(ProviderOwner owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object fetch() {
        owner.getClass();
        return Boolean.FALSE;
    }
}
