/*
 * Supplier that looks up the SessionStore service by class in the owner's registry on every fetch
 * and returns it cast to that interface.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

public final class ServiceLookupProvider extends Lambda implements Fetchable {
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
