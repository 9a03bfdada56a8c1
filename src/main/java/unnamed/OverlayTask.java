package unnamed;

import android.content.Context;

/** Shows a sample verdict so that the user can see the floating window, then hides it. */
public final class OverlayTask implements Runnable {
    public final Context context;
    public final int kind;

    public OverlayTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        OverlayNotifier.buildRecommendation(context, new ParsedRide(18.5, 6.2, 14.0, null, null, null, null), "Teste do aviso");
        OverlayNotifier.cancelHide();
        OverlayNotifier.hideTask = new SimpleTask(5);
        OverlayNotifier.handler.postDelayed(OverlayNotifier.hideTask, 5000L);
    }
}
