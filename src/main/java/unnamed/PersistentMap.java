package unnamed;

/** An immutable map of entries; changes give a new map. */
public interface PersistentMap {
    Object get(Object key);

    PersistentMap remove(Object key);

    PersistentMap add(MapEntry entry);
}
