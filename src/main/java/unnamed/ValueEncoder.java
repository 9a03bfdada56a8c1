/*
 * Writes a value to an output object and may fail with IOException.
 */
package unnamed;

import java.io.IOException;

public interface ValueEncoder {
    void encode(Object value, Object output) throws IOException;
}
