package unnamed;

/** The entry stored under TypeKey.KEY, which stays outermost in a map. */
public final class KeyedEntry extends MapEntry {
    public KeyedEntry() {
        super(TypeKey.KEY);
    }
}
