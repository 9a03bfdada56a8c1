/*
 * The empty persistent map: get yields null, remove yields the map itself, and add yields the
 * entry itself as the new map.
 */
package unnamed;

public final class EmptyMap implements PersistentMap {
    public static final EmptyMap INSTANCE = new EmptyMap();

    @Override
    public Object get(Object key) {
        return null;
    }

    @Override
    public PersistentMap remove(Object key) {
        return this;
    }

    @Override
    public PersistentMap add(MapEntry entry) {
        return entry;
    }
}
