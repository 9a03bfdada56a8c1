/*
 * Replaces every literal occurrence of old in text, with no regular-expression handling.
 */
package unnamed;

public abstract class TextReplacer {
    public static String replaceAll(String text, String old, String replacement) {
        return text.replace(old, replacement);
    }
}
