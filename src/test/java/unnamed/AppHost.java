package unnamed;

import android.net.Uri;

import br.com.andre.vale_corrida.MainActivity;
import br.com.andre.vale_corrida.R;
import br.com.andre.vale_corrida.RideAccessibilityService;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import offerserver.OfferServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/**
 * Starts the app in its host: builds MainActivity, then for each line of the file named by
 * -Dcalls sends "method {json arguments}" through its channel, or "offer text" (\n for a new
 * line) to RideAccessibilityService, and prints each reply. Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowSettings.setCanDrawOverlays(true);
        OfferServer server = null;
        try {
            server = new OfferServer(Uri.parse(activity.getString(R.string.server_url)).getPort());
        } catch (java.io.IOException e) {
            System.out.println("offer server not started: " + e.getMessage());
        }
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            String[] parts = line.trim().split(" ", 2);
            if (parts[0].isEmpty() || parts[0].startsWith("#")) {
                continue;
            }
            if (parts[0].equals("offer")) {
                String title = offer(parts[1].replace("\\n", "\n"));
                System.out.println("offer -> " + (title == null ? "no window" : title + " | " + OverlayNotifier.messageView.getText()));
                continue;
            }
            System.out.println(parts[0] + " -> " + send(activity, parts[0], parts.length > 1 ? plain(new JSONObject(parts[1])) : null));
        }
        if (server != null) {
            server.stop();
        }
    }

    /** Sends a call through the channel as the UI does and waits up to 15 s for its reply. */
    static Object send(MainActivity activity, String method, Object args) throws InterruptedException {
        List<Object> replies = new ArrayList<>();
        activity.channel.invokeMethod(method, args, new MethodResult() {
            public void success(Object result) { replies.add(result); }
            public void notImplemented() { replies.add("notImplemented"); }
            public void error(String code, String message, Object details) { replies.add("error " + message); }
        });
        for (long end = System.currentTimeMillis() + 15000; replies.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
        return replies.isEmpty() ? "no reply" : replies.get(0);
    }

    /** Hands an offer's screen text to the accessibility service; the verdict window's title, or null. */
    static String offer(String text) {
        Robolectric.setupService(RideAccessibilityService.class).onScreenText(text);
        ShadowLooper.idleMainLooper();
        return OverlayNotifier.titleView == null ? null : OverlayNotifier.titleView.getText().toString();
    }

    /** JSON arguments as the maps, lists and numbers that the UI's channel hands over. */
    static Object plain(Object value) throws Exception {
        if (value instanceof JSONObject) {
            Map<String, Object> map = new TreeMap<>();
            for (Iterator<String> keys = ((JSONObject) value).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(((JSONObject) value).get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(plain(((JSONArray) value).get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
