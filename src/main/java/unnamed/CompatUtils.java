/*
 * Static helpers that each forward one platform call, with fixed extra arguments filled in where a
 * wrapped API needs them; noop does nothing at all.
 */
package unnamed;

import android.content.Intent;
import android.graphics.ColorSpace;
import android.os.StrictMode;

import br.com.andre.vale_corrida.MainActivity;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public abstract class CompatUtils {
    public static void noop() {}

    public static void enableUnbufferedIoDetection(StrictMode.ThreadPolicy.Builder builder) {
        // Changes the given StrictMode builder in place; the builder is not returned, so callers
        // keep using their own reference.
        builder.detectUnbufferedIo();
    }

    public static void markImportantForAutofill(AutofillTarget view) {
        view.setImportantForAutofill(1);
    }

    public static void setAutoSizeUniform(AutoSizeTextView view, int minSize, int maxSize, int stepSize) {
        view.setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, stepSize, 0);
    }

    public static void setPresetAutoSize(AutoSizeTextView view, int[] sizes) {
        view.setAutoSizeTextTypeUniformWithPresetSizes(sizes, 0);
    }

    public static void setFontVariation(AutoSizeTextView view, String settings) {
        view.setFontVariationSettings(settings);
    }

    public static Locale.LanguageRange languageRange(String range) {
        // Locale.LanguageRange throws IllegalArgumentException for malformed range text, and a
        // range built this way gets the default weight of 1.0.
        return new Locale.LanguageRange(range);
    }

    public static OffsetDateTime toUtcOffset(Instant instant) {
        // Fixing the offset to UTC means the same instant always yields offset +00:00, whatever
        // the device time zone.
        return instant.atOffset(ZoneOffset.UTC);
    }

    public static String formatIsoDate(LocalDateTime time) {
        // ISO_LOCAL_DATE drops the time of day, leaving only year-month-day text.
        return time.format(DateTimeFormatter.ISO_LOCAL_DATE);
    }

    public static ColorSpace srgbColorSpace() {
        // Returns the platform's named sRGB color space rather than building a new one.
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static void startForegroundService(MainActivity activity, Intent intent) {
        // A service started this way is expected to call startForeground shortly after it starts,
        // or the system stops it.
        activity.startForegroundService(intent);
    }
}
