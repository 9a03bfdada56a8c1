/*
 * Small string helpers over String and java.util.regex.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class StringUtils {
    /** The pieces of text between delimiters; limit 0 means no limit on their number. */
    public static List split(int limit, String text, String delimiter) {
        // Pattern.quote makes the delimiter literal, so "." splits on dots; limit -1 keeps
        // trailing empties, so (0, "a,b,,", ",") gives four pieces, the last two empty, in a
        // mutable list.
        return new ArrayList(List.of(text.split(Pattern.quote(delimiter), limit == 0 ? -1 : limit)));
    }

    public static boolean contains(String text, String part, boolean ignoreCase) {
        return ignoreCase ? text.toLowerCase().contains(part.toLowerCase()) : text.contains(part);
    }

    /** The text without the given characters at its start and end. */
    public static String removeChars(String text, char... chars) {
        int start = 0;
        int end = text.length();
        // Only the ends are trimmed: removeChars("--a-b--", '-') gives "a-b", and text made only
        // of those characters gives "".
        while (start < end && new String(chars).indexOf(text.charAt(start)) >= 0) {
            start++;
        }
        while (end > start && new String(chars).indexOf(text.charAt(end - 1)) >= 0) {
            end--;
        }
        return text.substring(start, end);
    }

    public static String replace(String text, String old, String replacement) {
        return text.replace(old, replacement);
    }

    public static String truncate(int length, String text) {
        return take(length, text);
    }

    public static String take(int length, String text) {
        // Text no longer than length comes back as the same object.
        return text.length() <= length ? text : text.substring(0, length);
    }

    public static CharSequence strip(String text) {
        // strip cuts whitespace as Character.isWhitespace defines it, unlike trim, which cuts
        // codes up to the space character.
        return text.strip();
    }
}
