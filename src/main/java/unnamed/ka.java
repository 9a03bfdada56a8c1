package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset of response bodies. */
public final class ka {
    public static final Charset a = StandardCharsets.UTF_8;
}
