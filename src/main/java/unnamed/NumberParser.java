/*
 * Parses text as a Double, giving null for null or unparsable text.
 */
package unnamed;

public abstract class NumberParser {
    public static Double parseOrNull(String text) {
        try {
            return Double.valueOf(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
