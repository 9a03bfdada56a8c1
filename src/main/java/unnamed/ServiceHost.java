package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Owns the registry that services are looked up in by class. */
public final class ServiceHost {
    public final Registry registry = new Registry();

    public static final class Registry {
        public final Map<Class, Object> services = new HashMap<>();

        public Object getService(Class type) {
            return services.get(type);
        }
    }
}
