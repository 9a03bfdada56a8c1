/*
 * Turns values into JSON on a Writer through Android's JsonWriter. add(value) picks each value's
 * form by a fixed order of checks, and encoders call add(key, value) back on this same writer for
 * each field, so nested values recurse through both methods. Encoders are looked up by the value's
 * exact runtime class, so a subclass of a registered type does not match.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.Map;

/** Writes an object as JSON through the encoders registered for its class. */
public final class JsonStreamWriter implements EncoderContext {
    public final JsonWriter jsonWriter;
    /**
     * Encoders here get the braces written around them and add only the fields.
     */
    private final Map objectEncoders;
    /**
     * Encoders here write the whole value themselves, so no braces are added.
     */
    private final Map valueEncoders;
    private final ValueEncoder fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonStreamWriter(Writer writer, Map objectEncoders, Map valueEncoders, ValueEncoder fallbackEncoder, boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    public JsonStreamWriter add(Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
        } else if (value instanceof Number) {
            jsonWriter.value((Number) value);
        } else if (value instanceof Boolean) {
            jsonWriter.value((Boolean) value);
        } else if (value instanceof String) {
            jsonWriter.value((String) value);
        } else if (value instanceof Enum) {
            // Enums are written by name(), not by toString().
            jsonWriter.value(((Enum) value).name());
        } else if (value instanceof Collection) {
            // Each item goes back through add, so nested lists and mixed items work, and an empty
            // collection gives [].
            jsonWriter.beginArray();
            for (Object item : (Collection) value) {
                add(item);
            }
            jsonWriter.endArray();
        } else if (objectEncoders.get(value.getClass()) != null) {
            jsonWriter.beginObject();
            ((ValueEncoder) objectEncoders.get(value.getClass())).encode(value, this);
            jsonWriter.endObject();
        } else if (valueEncoders.get(value.getClass()) != null) {
            ((ValueEncoder) valueEncoders.get(value.getClass())).encode(value, this);
        } else if (fallbackEncoder != null) {
            jsonWriter.beginObject();
            fallbackEncoder.encode(value, this);
            jsonWriter.endObject();
        } else {
            throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
        return this;
    }

    @Override
    public JsonStreamWriter add(FieldKey key, Object value) throws IOException {
        // A skipped null drops the name as well, so no dangling key is written.
        if (value == null && ignoreNullValues) {
            return this;
        }
        // JsonWriter accepts a name only inside an open object, as within an object or fallback
        // encoder.
        jsonWriter.name(key.name);
        return add(value);
    }

    public void finish() throws IOException {
        jsonWriter.flush();
    }
}
