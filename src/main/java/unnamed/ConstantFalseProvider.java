/*
 * Supplier that always returns Boolean.FALSE. The getClass call on owner only makes a null owner
 * throw before returning.
 */
package unnamed;

public final class ConstantFalseProvider extends LambdaBase implements Fetchable {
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
