/*
 * Shows a floating alert window over other apps that rates a ride offer, using static state shared
 * by all calls. showAlert checks the overlay permission and posts work to a main-thread handler.
 * buildRecommendation reads thresholds from preferences, computes per-km, per-hour and profit
 * figures, picks a verdict and colour, and passes them to showOverlay. showOverlay builds the
 * window once and afterwards only restyles and retexts it. removeOverlay detaches the window and
 * clears the cached views so the next show rebuilds them.
 */
package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public abstract class OverlayNotifier {
    /**
     * Bound to the main looper, so every posted overlay task runs on the UI thread where the
     * window's views are changed.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static WindowManager windowManager;
    public static LinearLayout overlayLayout;
    public static TextView titleView;
    public static TextView messageView;
    public static SimpleTask hideTask;
    public static SimpleTask showTask;
    public static volatile long lastShownAt = 0L;
    public static boolean visible = false;
    public static ParsedRide lastAlert;

    public static void showAlert(final Service service, final ParsedRide ride, final String address) {
        // Without permission to draw over other apps, nothing is posted and the alert is silently
        // skipped.
        if (!Settings.canDrawOverlays(service)) {
            return;
        }
        final Context applicationContext = service.getApplicationContext();
        final DispatchTask task = new DispatchTask(ride, applicationContext, address, 4);
        handler.post(task);
    }

    public static void cancelHide() {
        // Removes the pending hide callback if there is one, and always forgets it, so a stale
        // hide cannot run later.
        if (hideTask != null) {
            handler.removeCallbacks(hideTask);
        }
        hideTask = null;
    }

    public static void postHideTask() {
        final SimpleTask r1Var = new SimpleTask(3);
        handler.post(r1Var);
    }

    public static void showOverlay(final Context context, final String s, final String s2, final int n) {
        final Context applicationContext = context.getApplicationContext();
        // The WindowManager is cached on first use and reused by every later show and by
        // removeOverlay.
        if (OverlayNotifier.windowManager == null) {
            final Object systemService = applicationContext.getSystemService("window");
            OverlayNotifier.windowManager = (WindowManager) systemService;
        }
        // Sizes below are dp values scaled by density. For example, 18 dp of padding becomes 36 px
        // at density 2.0.
        final float density = applicationContext.getResources().getDisplayMetrics().density;
        LinearLayout linearLayout = OverlayNotifier.overlayLayout;
        // Views are built only when no overlay is cached; later calls go straight to restyling the
        // cached layout and text views.
        if (linearLayout == null) {
            linearLayout = new LinearLayout(applicationContext);
            // Orientation 1 is vertical, putting the header row above the message. The header row
            // below uses 0 (horizontal) with gravity 16 (center vertical).
            linearLayout.setOrientation(1);
            linearLayout.setPadding((int) (18.0f * density), (int) (density * 10.0f), (int) (10.0f * density), (int) (density * 12.0f));
            linearLayout.setElevation((float) (int) (8.0f * density));
            final LinearLayout linearLayout2 = new LinearLayout(applicationContext);
            linearLayout2.setOrientation(0);
            linearLayout2.setGravity(16);
            (OverlayNotifier.titleView = new TextView(applicationContext)).setTextColor(-1);
            OverlayNotifier.titleView.setTextSize(20.0f);
            OverlayNotifier.titleView.setTypeface(OverlayNotifier.titleView.getTypeface(), 1);
            OverlayNotifier.titleView.setGravity(17);
            final TextView closeButton = new TextView(applicationContext);
            closeButton.setText("\u2715");
            closeButton.setTextColor(-1);
            closeButton.setTextSize(18.0f);
            closeButton.setTypeface(closeButton.getTypeface(), 1);
            closeButton.setGravity(17);
            closeButton.setContentDescription("Fechar aviso");
            closeButton.setPadding((int) (density * 14.0f), (int) (6.0f * density), (int) (8.0f * density), (int) (6.0f * density));
            closeButton.setClickable(true);
            // The close button takes taps without taking focus, matching the non-focusable window
            // flags set below.
            closeButton.setFocusable(false);
            closeButton.setOnClickListener(new CloseClickListener());
            // Width 0 with weight 1 lets the title fill all the space the close button leaves.
            linearLayout2.addView(OverlayNotifier.titleView, new LinearLayout.LayoutParams(0, -2, 1.0f));
            linearLayout2.addView(closeButton);
            (OverlayNotifier.messageView = new TextView(applicationContext)).setTextColor(-1);
            OverlayNotifier.messageView.setTextSize(15.0f);
            OverlayNotifier.messageView.setGravity(17);
            OverlayNotifier.messageView.setPadding(0, 0, (int) (density * 8.0f), 0);
            linearLayout.addView(linearLayout2);
            linearLayout.addView(OverlayNotifier.messageView);
            // API 26 and later require TYPE_APPLICATION_OVERLAY (2038) for windows over other
            // apps; older versions use TYPE_PHONE (2002).
            final int type = Build.VERSION.SDK_INT >= 26 ? 2038 : 2002;
            // Flags 40 combine FLAG_NOT_FOCUSABLE (8) and FLAG_NOT_TOUCH_MODAL (32), so touches
            // outside the window reach the app underneath. -3 is PixelFormat.TRANSLUCENT, which
            // lets the rounded corners show through.
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-2, -2, type, 40, -3);
            // Gravity 49 is TOP (48) plus CENTER_HORIZONTAL (1), and y moves the window 48 dp down
            // from the top.
            layoutParams.gravity = 49;
            layoutParams.y = (int) (density * 48.0f);
            try {
                OverlayNotifier.windowManager.addView(linearLayout, layoutParams);
                OverlayNotifier.overlayLayout = linearLayout;
            } catch (Exception ex) {
                OverlayNotifier.overlayLayout = null;
                return;
            }
        }
        // The background is rebuilt on every call so that the verdict colour n replaces the
        // previous one. It has a 20 dp corner radius and a 2 dp white border.
        final GradientDrawable background = new GradientDrawable();
        background.setColor(n);
        background.setCornerRadius(density * 20.0f);
        background.setStroke((int) (density * 2.0f), -1);
        linearLayout.setBackground(background);
        if (OverlayNotifier.titleView != null) {
            OverlayNotifier.titleView.setText(s);
        }
        if (OverlayNotifier.messageView != null) {
            OverlayNotifier.messageView.setText(s2);
        }
    }

    public static void removeOverlay() {
        if (OverlayNotifier.overlayLayout == null) {
            return;
        }
        try {
            if (OverlayNotifier.windowManager != null) {
                OverlayNotifier.windowManager.removeView(OverlayNotifier.overlayLayout);
            }
        } catch (Exception ex) {
            // the overlay may already be detached
        }
        // The cached views are cleared even when removeView threw, so the next showOverlay builds
        // fresh ones.
        OverlayNotifier.overlayLayout = null;
        OverlayNotifier.titleView = null;
        OverlayNotifier.messageView = null;
    }

    public static String formatCurrency(final double n) {
        // The pt-BR locale gives a comma decimal separator and two places; for example, 12.5
        // becomes 12,50.
        return String.format(new Locale("pt", "BR"), "%.2f", n);
    }

    public static String buildRecommendation(final Context context, final ParsedRide parsedRide, final String s) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("vale_corrida", 0);
        // Defaults apply when a key is absent: 2.0 per km, 35.0 per hour, 30 km per litre and a
        // fuel price of 6.46.
        final double n = sharedPreferences.getFloat("min_km", 2.0f);
        final double n2 = sharedPreferences.getFloat("min_hour", 35.0f);
        final double n3 = sharedPreferences.getFloat("consumption_km_l", 30.0f);
        final Double n4 = n3;
        Double value;
        // A stored consumption or fuel price of zero or below falls back to its default. This
        // keeps the fuel-cost formula from dividing by zero consumption.
        if (n3 > 0.0) {
            value = n4;
        } else {
            value = null;
        }
        final double doubleValue = (value != null) ? value : 30.0;
        final double n5 = sharedPreferences.getFloat("fuel_price", 6.46f);
        final Double n6 = n5;
        Double value2;
        if (n5 > 0.0) {
            value2 = n6;
        } else {
            value2 = null;
        }
        final double doubleValue2 = (value2 != null) ? value2 : 6.46;
        final double a = parsedRide.fare;
        final Double c = parsedRide.minutes;
        final double b = parsedRide.km;
        // Fare per km; for example, a fare of 15 over 5 km gives 3.0.
        final double n7 = a / b;
        Double value3;
        // The hourly rate is computed only for a positive duration. For example, 15 over 20
        // minutes gives 15 / (20/60) = 45. Otherwise value3 stays null.
        if (c != null && ((double) c) > 0.0) {
            value3 = a / (((double) c) / 60.0);
        } else {
            value3 = null;
        }
        // Fuel cost is distance over consumption times price. For example, 5 / 30 * 6.46 ≈ 1.08,
        // so a fare of 15 leaves a profit n9 ≈ 13.92 and n10 ≈ 92.8%.
        final double n8 = b / doubleValue * doubleValue2;
        final double n9 = a - n8;
        final double n10 = (a > 0.0) ? (n9 / a * 100.0) : 0.0;
        final boolean b2 = n7 >= n;
        // A missing hourly rate passes both hourly checks, so the verdict then depends on the
        // per-km rate alone.
        final boolean b3 = value3 == null || value3 >= n2;
        final boolean b4 = n7 >= n * 0.8;
        final boolean b5 = value3 == null || value3 >= n2 * 0.8;
        String s2;
        Integer n11;
        // Green when both rates meet their minimums, yellow when both reach at least 80% of them,
        // red otherwise. For example, with a minimum of 2.0, a rate of 1.7 is yellow because 1.7 ≥
        // 1.6.
        if (b2 && b3) {
            s2 = "\uD83D\uDFE2 VALE A PENA";
            n11 = Color.rgb(22, 140, 60);
        } else if (b4 && b5) {
            s2 = "\uD83D\uDFE1 TALVEZ";
            n11 = Color.rgb(190, 140, 0);
        } else {
            s2 = "\uD83D\uDD34 N\u00C3O VALE";
            n11 = Color.rgb(190, 35, 35);
        }
        final KeyValue keyValue = new KeyValue(s2, n11);
        final String s3 = (String) keyValue.first;
        final int intValue = ((Number) keyValue.second).intValue();
        final StringBuilder sb = new StringBuilder();
        // Line one holds the fare, the per-km rate and an optional per-hour rate. Line two holds
        // the distance, the minutes (truncated by the int cast) and the estimated profit with its
        // percentage rounded to whole numbers. An optional third line carries s.
        sb.append("R$ ").append(formatCurrency(a)).append("  \u2022  ").append(formatCurrency(n7)).append(" R$/km");
        if (value3 != null) {
            sb.append("  \u2022  ").append(formatCurrency(value3)).append(" R$/h");
        }
        sb.append("\n").append(formatCurrency(b)).append(" km");
        if (c != null) {
            sb.append("  \u2022  ").append((int) (double) c).append(" min");
        }
        sb.append("  \u2022  lucro est. R$ ").append(formatCurrency(n9)).append(" (").append(String.format(new Locale("pt", "BR"), "%.0f", n10)).append("%)");
        if (s != null) {
            sb.append("\n").append(s);
        }
        // The verdict label is returned even when the window could not be added and nothing was
        // shown.
        showOverlay(context, s3, sb.toString(), intValue);
        return s3;
    }
}
