package unnamed;

/** Runs a callback for the application service, which takes the new state with it. */
public final class CallbackTask implements Runnable {
    public final com.onesignal.core.internal.application.impl.a service;
    public final Runnable callback;
    public final com.onesignal.core.internal.application.impl.a newState;

    public CallbackTask(com.onesignal.core.internal.application.impl.a service, Runnable callback, com.onesignal.core.internal.application.impl.a newState) {
        this.service = service;
        this.callback = callback;
        this.newState = newState;
    }

    @Override
    public void run() {
        callback.run();
    }
}
