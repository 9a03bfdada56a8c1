/*
 * Runs without end on its thread, posting the offer queue as one JSON array to the server's
 * /offers path every 30 seconds. Reads and rewrites of the queue hold UninitializedMarker.lock, so
 * offers added during a send are kept. A failed or non-2xx post leaves the queue as it was, and
 * the same entries go again next round. An interrupt during the sleep ends the loop.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;

/** The background sender (kind 1): posts the queued offers to the server every half minute. */
public final class ContextRunnable implements Runnable {
    public final int kind;
    public final Context context;

    public ContextRunnable(int kind, Context context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public void run() {
        while (true) {
            try {
                sendQueue();
            } catch (Exception e) {
                Log.w("ValeCorrida", "send failed: " + e);
            }
            try {
                Thread.sleep(30000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Posts what is queued and removes from the queue the entries that the server took. */
    private void sendQueue() throws Exception {
        JSONArray queued;
        synchronized (UninitializedMarker.lock) {
            queued = UninitializedMarker.loadQueue(context);
        }
        if (queued.length() == 0) {
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(AppUtils.serverUrl(context) + "/offers").openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(queued.toString().getBytes(StandardCharsets.UTF_8));
        }
        int code = connection.getResponseCode();
        connection.disconnect();
        // Only a 2xx reply counts as taken, that is, code / 100 equal to 2 (200 to 299). A 302 or
        // a 500 keeps the whole queue.
        if (code / 100 != 2) {
            return;
        }
        synchronized (UninitializedMarker.lock) {
            // The queue is read again under the lock, and only the entries past the count that was
            // sent are kept. With 3 sent and 5 now stored, entries 3 and 4 are written back.
            JSONArray now = UninitializedMarker.loadQueue(context);
            JSONArray rest = new JSONArray();
            // entries queued while sending stand after the ones sent
            for (int i = queued.length(); i < now.length(); i++) {
                rest.put(now.get(i));
            }
            RangeBounds.writeString(new File(context.getFilesDir(), "fila_envio.json"), rest.toString());
        }
    }
}
