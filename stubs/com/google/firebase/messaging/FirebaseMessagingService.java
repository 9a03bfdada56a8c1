/* Stand-in for Firebase's messaging service: keeps the intents that it handled. */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

public class FirebaseMessagingService extends Service {
    public final List<Intent> handled = new ArrayList<>();

    public void b(Intent intent) {
        handled.add(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
