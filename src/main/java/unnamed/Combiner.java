/*
 * Combines several two-argument reductions in one BinaryOperator, and the integer passed to the
 * constructor chooses which case apply runs. Most cases take an accumulator and a MapEntry.
 * Depending on the case, they join entries into text, insert them into a PersistentMap, or pass
 * the accumulator through unchanged.
 */
package unnamed;

import kotlin.Unit;

public final class Combiner implements BinaryOperator {
    /**
     * Selects the branch in apply; any value other than 0 to 6 takes the default branch.
     */
    public final int operation;

    @Override
    public final Object invoke(final Object o, final Object e) {
        int operation = this.operation;
        switch (operation) {
            case 0 -> {
                String runningSum = (String) o;
                MapEntry each = (MapEntry) e;
                // Joins entries with ", "; an empty accumulator yields just the entry, so "" then
                // a then b gives "a, b".
                return runningSum.length() == 0 ? each.toString() : new StringBuilder(runningSum).append(", ").append(each).toString();
            }
            case 1 -> {
                PersistentMap map = (PersistentMap) o;
                MapEntry entry = (MapEntry) e;
                PersistentMap accumulator;
                accumulator = entry;
                // Any existing element with the entry's key is removed first, and if nothing else
                // remains the entry alone is the result. Otherwise an element stored under
                // TypeKey.KEY stays outermost, with the new entry nested inside it ahead of the
                // rest.
                PersistentMap remaining = map.remove(entry.getKey());
                if (remaining != EmptyMap.INSTANCE) {
                    TypeKey key = TypeKey.KEY;
                    KeyedEntry keyed = (KeyedEntry) remaining.get(key);
                    if (keyed == null) {
                        accumulator = new MapNode(entry, remaining);
                    } else {
                        PersistentMap rest = remaining.remove(key);
                        if (rest == EmptyMap.INSTANCE) {
                            accumulator = new MapNode(keyed, accumulator);
                        } else {
                            accumulator = new MapNode(keyed, new MapNode(entry, rest));
                        }
                    }
                }

                return accumulator;
            }
            case 2 -> {
                boolean value = (Boolean) o;
                MapEntry entry = (MapEntry) e;
                // Returns the accumulator unchanged; the cast still fails for an element that is
                // not a MapEntry.
                return value;
            }
            case 3 -> {
                return ((PersistentMap) o).add((MapEntry) e);
            }
            case 4 -> {
                return ((PersistentMap) o).add((MapEntry) e);
            }
            case 5 -> {
                MapEntry entry = (MapEntry) e;
                return o;
            }
            case 6 -> {
                // A null accumulator falls out of the switch and returns null; a non-null one goes
                // to Preconditions.fail().
                if (o == null) {
                    MapEntry entry = (MapEntry) e;
                } else {
                    Preconditions.fail();
                }
            }
            default -> {
                Unit unit = (Unit) o;
                MapEntry entry = (MapEntry) e;
                return unit;
            }
        }
        return null;
    }

    public Combiner(final int n) {
        super();
        this.operation = n;
    }
}
