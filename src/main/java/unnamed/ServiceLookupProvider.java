/*
 * Supplier that looks up the SessionStore service by class in the owner's registry on every fetch
 * and returns it cast to that interface.
 */
package unnamed;

public final class ServiceLookupProvider extends LambdaBase implements Fetchable {
    public final ServiceHost owner;

    public ServiceLookupProvider(ServiceHost owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final Object fetch() {
        return (SessionStore) owner.registry.getService(SessionStore.class);
    }
}
