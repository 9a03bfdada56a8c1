package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.function.Supplier;

/** A pending host permission prompt and where its outcome goes. */
public final class HostPromptState {
    public static int flags;
    public TransportRequest pendingRequest;
    public final String permission;
    public final StateUpdater updater;
    public final Supplier<Activity> activitySupplier;
    public final Context context;

    public HostPromptState(String permission, StateUpdater updater, Supplier<Activity> activitySupplier, Context context) {
        this.permission = permission;
        this.updater = updater;
        this.activitySupplier = activitySupplier;
        this.context = context;
    }

    /** Whether the permission is granted in the given context. */
    public Object stateFor(Context context) {
        return context.checkSelfPermission(permission) == 0;
    }
}
