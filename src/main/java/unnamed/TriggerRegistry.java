/*
 * Keeps one process-wide trigger map reached through shared(); register copies each given entry in
 * under the instance lock, and a repeated key overwrites its value but keeps its first-insertion
 * position.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The in-app message triggers by name. */
public final class TriggerRegistry {
    private static final TriggerRegistry SHARED = new TriggerRegistry();
    public final Map<String, Object> triggers = new LinkedHashMap<>();

    public static TriggerRegistry shared() {
        return SHARED;
    }

    public synchronized void register(Map<String, Object> added) {
        for (Map.Entry<String, Object> entry : added.entrySet()) {
            triggers.put(entry.getKey(), entry.getValue());
        }
    }
}
