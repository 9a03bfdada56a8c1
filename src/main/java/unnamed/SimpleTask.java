package unnamed;

/** Hides the floating verdict: posted at once (kind 3) or after the signal time (kind 5). */
public final class SimpleTask implements Runnable {
    public final int kind;

    public SimpleTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (OverlayNotifier.hideTask == this) {
            OverlayNotifier.hideTask = null;
        }
        OverlayNotifier.removeOverlay();
    }
}
