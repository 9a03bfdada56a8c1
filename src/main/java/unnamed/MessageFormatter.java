/*
 * Appends onto the given builder, changing it, and returns the whole text.
 */
package unnamed;

public abstract class MessageFormatter {
    public static String build(StringBuilder prefix, String value, String suffix) {
        return prefix.append(value).append(suffix).toString();
    }
}
