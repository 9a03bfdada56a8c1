package unnamed;

import android.content.DialogInterface;

/**
 * Dismiss listener whose handler only reads DialogState.INSTANCE and takes no other action.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        DialogState holder = DialogState.INSTANCE;
    }
}
