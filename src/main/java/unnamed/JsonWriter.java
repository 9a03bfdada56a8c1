/*
 * Builds JSON array text: beginElement puts a comma before every element after index 0, and the
 * caller adds the brackets.
 */
package unnamed;

/** Writes array elements as JSON text. */
public final class JsonWriter {
    public final StringBuilder out = new StringBuilder();

    public void beginElement(TypeDescriptor descriptor, int index) {
        if (index > 0) {
            out.append(',');
        }
    }

    public void writeBoolean(boolean value) {
        out.append(value);
    }
}
