/*
 * String equality with optional case folding; a null first argument throws.
 */
package unnamed;

public abstract class TextCompare {
    public static boolean matches(String a, String b, boolean ignoreCase) {
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }
}
