/*
 * Runs one blocking GET to the server's /nearby endpoint, with the position as the lat and lng
 * query parameters, then hands the outcome to the callback. A 200 body must be a JSON array of
 * objects. Each object becomes a TreeMap, so its keys come out sorted and its values keep their
 * org.json types. Any other status or any exception yields null. An empty array yields an empty
 * list, so callers can tell "nothing nearby" from failure.
 */
package unnamed;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/** Asks the server for the offers near a position; hands the points, or null on failure, on. */
public final class NearbyPointsFetcher implements Runnable {
    public final double latitude;
    public final double longitude;
    public final ResultCallback callback;

    public NearbyPointsFetcher(double latitude, double longitude, ResultCallback callback) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.callback = callback;
    }

    @Override
    public void run() {
        List points = null;
        try {
            URL url = new URL(AppUtils.serverUrl(callback.activity) + "/nearby?lat=" + latitude + "&lng=" + longitude);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Ten-second connect and read limits bound how long run can block before reporting.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() == 200) {
                try (InputStream in = connection.getInputStream()) {
                    JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    points = new ArrayList();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject point = array.getJSONObject(i);
                        Map map = new TreeMap();
                        for (Iterator<String> keys = point.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            map.put(key, point.get(key));
                        }
                        points.add(map);
                    }
                }
            }
            connection.disconnect();
        } catch (Exception e) {
            // Discards any partly built list, so a failure midway never reports partial points.
            points = null;
        }
        callback.onResult(points);
    }
}
