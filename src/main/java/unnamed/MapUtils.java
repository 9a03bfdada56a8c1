package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapUtils {
    /** A map of the pairs in their order; a later pair replaces an earlier one with the same key. */
    public static Map mapOf(KeyValue[] pairs) {
        Map map = new LinkedHashMap();
        for (KeyValue pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
