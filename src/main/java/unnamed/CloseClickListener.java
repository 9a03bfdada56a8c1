package unnamed;

import android.view.View;

/** The verdict window's close button: drops the pending hide and removes the window. */
public final class CloseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        OverlayNotifier.cancelHide();
        OverlayNotifier.removeOverlay();
    }
}
