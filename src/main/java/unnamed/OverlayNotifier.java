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
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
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
        final SimpleTask task = new SimpleTask(3);
        handler.post(task);
    }

    public static void showOverlay(final Context context, final String title, final String message, final int color) {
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
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding((int) (18.0f * density), (int) (density * 10.0f), (int) (10.0f * density), (int) (density * 12.0f));
            linearLayout.setElevation((float) (int) (8.0f * density));
            final LinearLayout linearLayout2 = new LinearLayout(applicationContext);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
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
            final int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            // Flags 40 combine FLAG_NOT_FOCUSABLE (8) and FLAG_NOT_TOUCH_MODAL (32), so touches
            // outside the window reach the app underneath. -3 is PixelFormat.TRANSLUCENT, which
            // lets the rounded corners show through.
            final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(-2, -2, type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
            // Gravity 49 is TOP (48) plus CENTER_HORIZONTAL (1), and y moves the window 48 dp down
            // from the top.
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layoutParams.y = (int) (density * 48.0f);
            try {
                OverlayNotifier.windowManager.addView(linearLayout, layoutParams);
                OverlayNotifier.overlayLayout = linearLayout;
            } catch (Exception ex) {
                OverlayNotifier.overlayLayout = null;
                return;
            }
        }
        // The background is rebuilt on every call so that the verdict colour replaces the
        // previous one. It has a 20 dp corner radius and a 2 dp white border.
        final GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(density * 20.0f);
        background.setStroke((int) (density * 2.0f), -1);
        linearLayout.setBackground(background);
        if (OverlayNotifier.titleView != null) {
            OverlayNotifier.titleView.setText(title);
        }
        if (OverlayNotifier.messageView != null) {
            OverlayNotifier.messageView.setText(message);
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

    public static String formatCurrency(final double amount) {
        // The pt-BR locale gives a comma decimal separator and two places; for example, 12.5
        // becomes 12,50.
        return String.format(new Locale("pt", "BR"), "%.2f", amount);
    }

    public static String buildRecommendation(final Context context, final ParsedRide parsedRide, final String note) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("vale_corrida", 0);
        // Defaults apply when a key is absent: 2.0 per km, 35.0 per hour, 30 km per litre and a
        // fuel price of 6.46.
        final double minKm = sharedPreferences.getFloat("min_km", 2.0f);
        final double minHour = sharedPreferences.getFloat("min_hour", 35.0f);
        final double storedConsumption = sharedPreferences.getFloat("consumption_km_l", 30.0f);
        Double consumption;
        // A stored consumption or fuel price of zero or below falls back to its default. This
        // keeps the fuel-cost formula from dividing by zero consumption.
        if (storedConsumption > 0.0) {
            consumption = storedConsumption;
        } else {
            consumption = null;
        }
        final double consumptionKmL = (consumption != null) ? consumption : 30.0;
        final double storedFuelPrice = sharedPreferences.getFloat("fuel_price", 6.46f);
        Double fuelPrice;
        if (storedFuelPrice > 0.0) {
            fuelPrice = storedFuelPrice;
        } else {
            fuelPrice = null;
        }
        final double fuelPricePerLitre = (fuelPrice != null) ? fuelPrice : 6.46;
        final double fare = parsedRide.fare;
        final Double minutes = parsedRide.minutes;
        final double km = parsedRide.km;
        // Fare per km; for example, a fare of 15 over 5 km gives 3.0.
        final double perKm = fare / km;
        Double perHour;
        // The hourly rate is computed only for a positive duration. For example, 15 over 20
        // minutes gives 15 / (20/60) = 45. Otherwise perHour stays null.
        if (minutes != null && minutes > 0.0) {
            perHour = fare / (minutes / 60.0);
        } else {
            perHour = null;
        }
        // Fuel cost is distance over consumption times price. For example, 5 / 30 * 6.46 ≈ 1.08,
        // so a fare of 15 leaves a profit ≈ 13.92, or 92.8%.
        final double fuelCost = km / consumptionKmL * fuelPricePerLitre;
        final double profit = fare - fuelCost;
        final double profitPercent = (fare > 0.0) ? (profit / fare * 100.0) : 0.0;
        final boolean perKmMet = perKm >= minKm;
        // A missing hourly rate passes both hourly checks, so the verdict then depends on the
        // per-km rate alone.
        final boolean perHourMet = perHour == null || perHour >= minHour;
        final boolean perKmNear = perKm >= minKm * 0.8;
        final boolean perHourNear = perHour == null || perHour >= minHour * 0.8;
        String label;
        Integer color;
        // Green when both rates meet their minimums, yellow when both reach at least 80% of them,
        // red otherwise. For example, with a minimum of 2.0, a rate of 1.7 is yellow because 1.7 ≥
        // 1.6.
        if (perKmMet && perHourMet) {
            label = "\uD83D\uDFE2 VALE A PENA";
            color = Color.rgb(22, 140, 60);
        } else if (perKmNear && perHourNear) {
            label = "\uD83D\uDFE1 TALVEZ";
            color = Color.rgb(190, 140, 0);
        } else {
            label = "\uD83D\uDD34 N\u00C3O VALE";
            color = Color.rgb(190, 35, 35);
        }
        final KeyValue verdict = new KeyValue(label, color);
        final String verdictLabel = (String) verdict.first;
        final int verdictColor = ((Number) verdict.second).intValue();
        final StringBuilder sb = new StringBuilder();
        // Line one holds the fare, the per-km rate and an optional per-hour rate. Line two holds
        // the distance, the minutes (truncated by the int cast) and the estimated profit with its
        // percentage rounded to whole numbers. An optional third line carries the note.
        sb.append("R$ ").append(formatCurrency(fare)).append("  \u2022  ").append(formatCurrency(perKm)).append(" R$/km");
        if (perHour != null) {
            sb.append("  \u2022  ").append(formatCurrency(perHour)).append(" R$/h");
        }
        sb.append("\n").append(formatCurrency(km)).append(" km");
        if (minutes != null) {
            sb.append("  \u2022  ").append((int) (double) minutes).append(" min");
        }
        sb.append("  \u2022  lucro est. R$ ").append(formatCurrency(profit)).append(" (").append(String.format(new Locale("pt", "BR"), "%.0f", profitPercent)).append("%)");
        if (note != null) {
            sb.append("\n").append(note);
        }
        // The verdict label is returned even when the window could not be added and nothing was
        // shown.
        showOverlay(context, verdictLabel, sb.toString(), verdictColor);
        return verdictLabel;
    }
}
