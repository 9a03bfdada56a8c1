/*
 * Single-entry persistent map: get yields the entry itself for an equal key, and add hands off to
 * Combiner to build a bigger map.
 */
package unnamed;

/** One keyed entry, which is also a map holding only itself. */
public class MapEntry implements PersistentMap {
    public final Object key;

    public MapEntry(Object key) {
        this.key = key;
    }

    public Object getKey() {
        return key;
    }

    @Override
    public Object get(Object key) {
        // The key must be non-null, since equals is called on it.
        return this.key.equals(key) ? this : null;
    }

    @Override
    public PersistentMap remove(Object key) {
        // Returning this when the key differs lets callers such as MapNode.remove detect no change
        // by identity.
        return this.key.equals(key) ? EmptyMap.INSTANCE : this;
    }

    @Override
    public PersistentMap add(MapEntry entry) {
        return (PersistentMap) new Combiner(1).invoke(this, entry);
    }

    @Override
    public String toString() {
        return String.valueOf(key);
    }
}
