/*
 * Turns accessibility events from other apps into ride checks. Each event's active window is
 * walked depth first into one block of text, one line per node. That text goes to RideOfferParser,
 * and when it yields a ride, OverlayNotifier shows it as an accessibility alert. Events from this
 * app itself are skipped, and setting the read_mode preference to photo turns this path off.
 */
package br.com.andre.vale_corrida;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import unnamed.OverlayNotifier;
import unnamed.ParsedRide;
import unnamed.RideOfferParser;

/** Reads the text of other apps' windows and rates the ride offers found in it. */
public class RideAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        CharSequence app = event.getPackageName();
        // Skipping events from its own package means the app's own windows are never read as
        // offers.
        if (app == null || getPackageName().contentEquals(app)) {
            return;
        }
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root != null) {
            StringBuilder text = new StringBuilder();
            gather(root, text);
            onScreenText(text.toString());
        }
    }

    /**
     * A node adds its text, or its content description only when it has no text. Its children are
     * then visited in order, and null children are skipped.
     */
    private static void gather(AccessibilityNodeInfo node, StringBuilder text) {
        if (node.getText() != null) {
            text.append(node.getText()).append('\n');
        } else if (node.getContentDescription() != null) {
            text.append(node.getContentDescription()).append('\n');
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo child = node.getChild(i);
            if (child != null) {
                gather(child, text);
            }
        }
    }

    /** Rates one screen's text unless the read_mode preference is photo only. */
    public void onScreenText(String text) {
        if ("photo".equals(getSharedPreferences("vale_corrida", MODE_PRIVATE).getString("read_mode", "both"))) {
            return;
        }
        ParsedRide ride = RideOfferParser.parseRide(text, false);
        if (ride != null) {
            OverlayNotifier.showAlert(this, ride, "accessibility");
        }
    }

    @Override
    public void onInterrupt() {
    }
}
