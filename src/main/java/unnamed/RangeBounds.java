package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** An inclusive range of indexes, and the bounds and file helpers that the app uses. */
public final class RangeBounds {
    public final int start;
    public final int end;

    public RangeBounds(int start, int end) {
        this.start = start;
        this.end = end;
    }

    /** The indexes from start up to, not including, endExclusive: a match's bounds. */
    public static RangeBounds of(int start, int endExclusive) {
        return new RangeBounds(start, endExclusive - 1);
    }

    public static int coerceIn(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static String readString(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static void writeString(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }
}
