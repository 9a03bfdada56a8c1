/*
 * Keeps nextRequestWaitMillis from an upload response's JSON body; optLong gives 0 when the key is
 * absent or not numeric.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/** The server's answer to an upload: when to send the next request. */
public final class ResponseParser {
    public final long nextRequestMillis;

    private ResponseParser(long nextRequestMillis) {
        this.nextRequestMillis = nextRequestMillis;
    }

    public static ResponseParser parse(BufferedReader reader) throws IOException {
        try {
            // Lines are joined with no separator, so the body must form one JSON object;
            // {"nextRequestWaitMillis": 5000} gives 5000.
            return new ResponseParser(new JSONObject(reader.lines().collect(Collectors.joining())).optLong("nextRequestWaitMillis"));
        } catch (JSONException e) {
            // Wrapping JSONException lets callers handle read and parse failures as one
            // IOException.
            throw new IOException(e);
        }
    }
}
