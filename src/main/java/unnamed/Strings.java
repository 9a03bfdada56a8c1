/*
 * Null-tolerant equality: two nulls are equal, otherwise a.equals(b) decides.
 */
package unnamed;

public abstract class Strings {
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
