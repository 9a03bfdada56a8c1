/* Stand-in for Flutter's accessibility bridge: keeps the settings that observers report. */
package io.flutter.view;

import android.content.ContentResolver;

import java.util.HashMap;
import java.util.Map;

public class b {
    public final ContentResolver f;
    public boolean t;
    public final Map<Integer, Boolean> settings = new HashMap<>();

    public b(ContentResolver f) {
        this.f = f;
    }

    public void k(int id, boolean enabled) {
        settings.put(id, enabled);
    }
}
