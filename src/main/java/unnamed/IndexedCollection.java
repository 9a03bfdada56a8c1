/*
 * Abstract indexed container: a size plus lookup of an element by index.
 */
package unnamed;

public abstract class IndexedCollection {
    public abstract int getSize();

    public abstract Object get(int index);
}
