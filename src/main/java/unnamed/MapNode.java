/*
 * Persistent map as a chain of head and rest; get checks head first, so head's entry hides one
 * with the same key in rest.
 */
package unnamed;

/** A map of an entry in front of the rest. */
public final class MapNode implements PersistentMap {
    public final PersistentMap head;
    public final PersistentMap rest;

    public MapNode(PersistentMap head, PersistentMap rest) {
        this.head = head;
        this.rest = rest;
    }

    @Override
    public Object get(Object key) {
        Object found = head.get(key);
        return found != null ? found : rest.get(key);
    }

    @Override
    public PersistentMap remove(Object key) {
        if (head.get(key) != null) {
            return rest;
        }
        PersistentMap remaining = rest.remove(key);
        // Returning this for a miss lets callers detect a no-op removal by identity.
        if (remaining == rest) {
            return this;
        }
        // An emptied rest collapses the node to head alone, e.g. removing B from (A, B) gives A.
        return remaining == EmptyMap.INSTANCE ? head : new MapNode(head, remaining);
    }

    @Override
    public PersistentMap add(MapEntry entry) {
        return (PersistentMap) new Combiner(1).invoke(this, entry);
    }
}
