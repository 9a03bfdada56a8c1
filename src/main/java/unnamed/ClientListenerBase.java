/*
 * Abstract listener that is stored in its client's p collection and keeps a request type, extras
 * and a pending flag that starts as TRUE. Subclasses supply result handling and readiness.
 */
package unnamed;

import android.os.Bundle;

public abstract class ClientListenerBase {
    public final com.google.android.gms.common.internal.a client;
    public final com.google.android.gms.common.internal.a clientRef;
    public Boolean pending;
    public boolean connecting;
    public final int requestType;
    public final Bundle extras;

    public ClientListenerBase(com.google.android.gms.common.internal.a client, int requestType, Bundle extras) {
        this.client = client;
        Boolean initial = Boolean.TRUE;
        this.clientRef = client;
        this.pending = initial;
        this.connecting = false;
        this.requestType = requestType;
        this.extras = extras;
    }

    /**
     * Clears pending under this object's lock, releases it, then removes the listener from p under
     * p's own lock. The two locks are taken one after the other and never nested.
     */
    public final void unregister() {
        synchronized (this) {
            pending = null;
        }
        synchronized (clientRef.p) {
            clientRef.p.remove(this);
            return;
        }
    }

    public abstract void handleResult(ConnectionOutcome result);

    public abstract boolean isReady();
}
