/*
 * Adds a named field with its value and returns a context for the next call.
 */
package unnamed;

import java.io.IOException;

public interface EncoderContext {
    EncoderContext add(FieldKey key, Object value) throws IOException;
}
