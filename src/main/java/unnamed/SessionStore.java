/*
 * Contract for a store of session and user attributes. Values are written through setters taking
 * strings, maps, collections or listeners, and read back through a few getters, including the
 * UserProfile. Implementations are fetched by class from a service registry.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;

public interface SessionStore {
    void setListener(SessionListener listener);

    String getSessionId();

    void setUserId(String value);

    void setName(String value);

    void setSessionListener(SessionListener listener);

    void setProperties(String id, Map events);

    void setTagsMap(Map metadata);

    void setMap(Map properties);

    Map getTags();

    void setCollection(Collection profiles);

    void setRegion(String value);

    void setItems(Collection profiles);

    String getLabel();

    void setToken(String value);

    void setReferrer(String value);

    UserProfile getProfile();
}
