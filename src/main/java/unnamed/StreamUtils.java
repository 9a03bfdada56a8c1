/*
 * Copies until the input ends and returns the byte count; neither stream is closed.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamUtils {
    public static long copyStream(InputStream in, OutputStream out) throws IOException {
        return in.transferTo(out);
    }
}
