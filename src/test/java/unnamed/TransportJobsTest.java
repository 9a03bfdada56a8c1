/*
 * Robolectric JUnit tests cover transport and job plumbing. They exercise a SQLite event store and
 * the jobs that act on it, opening a named database, a gzip JSON upload against a local JDK
 * HttpServer, and the release of wake locks, completions and futures. They also cover key-event
 * replies, dispatch of events to their backend and a pre-attach telemetry queue. Most work goes
 * through ActionHandler, built from an int and the object it acts on and then run, released or
 * asked to upload; each test pairs a particular int with a particular target. The store helper
 * fixes the clock at 1234 so stored timestamps can be asserted exactly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.PowerManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TransportJobsTest {
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens events.db with a clock that always answers 1234, so any time the store writes is
     * predictable.
     */
    DatabaseSource store() {
        return new DatabaseSource(context, "events.db", new Clock() {
            @Override
            public long getTime() {
                return 1234L;
            }
        });
    }

    @Test
    public void storeCleanupDeletesDroppedRowsAndStampsTheClock() {
        DatabaseSource store = store();
        SQLiteDatabase db = store.getDatabase();
        // Seeds one row in the dropped-events table so the cleanup job has something to delete.
        db.execSQL("INSERT INTO log_event_dropped VALUES (?, ?, ?)", new Object[]{"app", 1, 7});
        // The job built from 7 and a store client must empty the dropped-events table and stamp
        // last_metrics_upload_ms with the clock's 1234.
        new ActionHandler(7, new EventStoreClient(store)).run();
        assertEquals(0, android.database.DatabaseUtils.queryNumEntries(db, "log_event_dropped"));
        assertEquals(1234L, android.database.DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null));
    }

    @Test
    public void syncReschedulesEveryPendingEvent() {
        DatabaseSource store = store();
        // One statement inserts two pending events, for backends cct and log, in that order.
        store.getDatabase().execSQL("INSERT INTO events (backend_name, payload) VALUES (?, ?), (?, ?)", new Object[]{"cct", new byte[]{1}, "log", new byte[]{2}});
        // A request built from three nulls serves as the recording scheduler; the sync job must
        // schedule both events in insertion order, so the second is log.
        TransportRequest scheduler = new TransportRequest(null, null, null);
        new ActionHandler(3, new SyncJob(store, scheduler)).run();
        assertEquals(2, scheduler.scheduled.size());
        assertEquals("log", scheduler.scheduled.get(1).backendName);
    }

    @Test
    public void namedDatabaseLivesInTheNoBackupDirectoryAndAnEmptyNameGivesNull() {
        // Used as a database factory, the handler must place a named database in the no-backup
        // files directory and return null for an empty name.
        ActionHandler factory = new ActionHandler(0, context);
        DatabaseHandle handle = factory.openDatabase(new DatabaseConfig("kept.db", new DatabaseOptions(1)));
        assertEquals(new File(context.getNoBackupFilesDir(), "kept.db").getPath(), handle.getWritableDatabase().getPath());
        assertNull(factory.openDatabase(new DatabaseConfig("", new DatabaseOptions(1))));
    }

    static EncoderConfig encoders() {
        // Maps each class to its encoder: BatchRequest writes its list under logRequest,
        // AndroidInfo writes its model, and ClientInfoValue uses ClientInfoEncoder.
        Map<Class, ValueEncoder> objects = new HashMap<>();
        objects.put(BatchRequest.class, (value, out) -> ((EncoderContext) out).add(FieldKey.of("logRequest"), ((BatchRequest) value).logRequests));
        objects.put(ClientInfoValue.class, ClientInfoEncoder.INSTANCE);
        objects.put(AndroidInfo.class, (value, out) -> ((EncoderContext) out).add(FieldKey.of("model"), ((AndroidInfo) value).model));
        return new EncoderConfig(objects, new HashMap<>(), null, true);
    }

    TransportResponse upload(String url, Object item) throws Exception {
        CctBackend backend = new CctBackend(new DecoderBase(encoders()));
        // Each upload sends a one-item batch with API key "key" through a fresh backend built on
        // these encoders.
        return new ActionHandler(0, backend).upload(new TransportRequest(new URL(url), "key", new BatchRequest(Collections.singletonList(item))));
    }

    @Test
    public void uploadPostsGzipJsonAndReadsTheServersAnswer() throws Exception {
        String[] received = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Gunzips the body and records the API key header, then answers with gzip-compressed JSON.
        // A length of 0 makes HttpServer send a chunked body of unknown length.
        server.createContext("/log", exchange -> {
            received[0] = new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8);
            received[1] = exchange.getRequestHeaders().getFirst("X-Goog-Api-Key");
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = new GZIPOutputStream(exchange.getResponseBody())) {
                out.write("{\"nextRequestWaitMillis\": 600}".getBytes(StandardCharsets.UTF_8));
            }
        });
        // Answers 302 with a Location header and, through length -1, no body.
        server.createContext("/moved", exchange -> {
            exchange.getResponseHeaders().set("Location", "http://127.0.0.1/elsewhere");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/busy", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        // Port 0 let the system pick a free port, which is read back to build the base URL.
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            TransportResponse ok = upload(base + "/log", new ClientInfoValue(new AndroidInfo("Pixel")));
            assertEquals(200, ok.code);
            assertEquals(600L, ok.nextRequestMillis);
            // The recorded body shows ClientInfoEncoder adding clientType ANDROID_FIREBASE and
            // nesting the device info under androidClientInfo inside the logRequest list.
            assertEquals("{\"logRequest\":[{\"clientType\":\"ANDROID_FIREBASE\",\"androidClientInfo\":{\"model\":\"Pixel\"}}]}", received[0]);
            assertEquals("key", received[1]);
            // A redirect must come back in the response's redirect field rather than being
            // followed.
            assertEquals(new URL("http://127.0.0.1/elsewhere"), upload(base + "/moved", "x").redirect);
            assertEquals(503, upload(base + "/busy", "x").code);
            // A plain Object, which has no encoder in the config, must give code 400.
            assertEquals(400, upload(base + "/log", new Object()).code);
        } finally {
            server.stop(0);
        }
        // Once the server is stopped the connection fails, and the upload must report 500 instead
        // of throwing.
        assertEquals(500, upload(base + "/log", "x").code);
    }

    @Test
    public void releasesEndTheirWorkAndKeyRepliesReadHandled() throws Exception {
        PowerManager.WakeLock lock = context.getSystemService(PowerManager.class).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "t");
        lock.acquire();
        // The acquired partial wake lock is registered under id 5, the id that the intent below
        // carries as wakelock_id.
        Checks.heldLocks.put(5, lock);
        new ActionHandler(8, new Intent().putExtra("wakelock_id", 5)).release(new ReleaseToken());
        assertFalse(lock.isHeld());
        TaskCompletion completion = new TaskCompletion();
        // Releasing through the callback holder must count the completion's latch down to zero.
        new ActionHandler(9, new CallbackHolder(completion)).release(new ReleaseToken());
        assertEquals(0, completion.done.getCount());
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // Delaying the task by an hour keeps it pending, so the release is what cancels it.
        ScheduledFuture future = executor.schedule(() -> { }, 1, TimeUnit.HOURS);
        new ActionHandler(0, future).release(new ReleaseToken());
        assertTrue(future.isCancelled());
        executor.shutdown();

        boolean[] handled = new boolean[1];
        // The inner handler wraps a result sink. The reply must pass along the handled flag, and a
        // reply without that key must give false.
        ActionHandler reply = new ActionHandler(0, new ActionHandler(0, (ResultSink) value -> handled[0] = value));
        reply.onKeyEventReply(new JSONObject().put("handled", true));
        assertTrue(handled[0]);
        reply.onKeyEventReply(new JSONObject());
        assertFalse(handled[0]);
    }

    @Test
    public void eventsAreEncodedByTheirBackendAndUnknownBackendsScheduleNothing() {
        // The scheduled list is static, so it is cleared first to keep entries from other runs out
        // of the count.
        ScheduledTask.scheduled.clear();
        Map<String, TransportBackend> backends = new HashMap<>();
        backends.put("cct", new TransportBackendImpl());
        // Runnable::run executes dispatched work on the calling thread, so the assertions see its
        // effects at once.
        EventScheduler scheduler = new EventScheduler(backends, Runnable::run);
        new DispatchTask(scheduler, new EventRecord("cct"), new EventPayload("hello", null), 1).run();
        // An event for the unregistered backend none must schedule nothing, leaving only the cct
        // event, whose encoded bytes read "hello".
        new DispatchTask(scheduler, new EventRecord("none"), new EventPayload("lost", null), 1).run();
        assertEquals(1, ScheduledTask.scheduled.size());
        EventPayload sent = ScheduledTask.scheduled.get(0);
        assertEquals("hello", new String(sent.encoded, StandardCharsets.UTF_8));
        // Clearing the scheduled task must remove it from the static list.
        new ClearTaskRunnable(new ScheduledTask(scheduler, new EventRecord("cct"), sent, 0)).fetch();
        assertTrue(ScheduledTask.scheduled.isEmpty());
    }

    @Test
    public void preAttachEventsQueueUntilAttachedAndDropPastTheCaps() {
        // The unconfined dispatcher runs launched work in place. The messages below name a cap of
        // 3, which matches the first argument, and the queue reports full after one queued event.
        EventQueueState state = new EventQueueState(3, 1, kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getUnconfined()));
        EventDescriptor descriptor = new EventDescriptor("open");
        assertEquals("queued event open until remote telemetry is attached", new PreAttachEventTask(state, descriptor, new TelemetryEvent("a")).fetch());
        assertEquals("dropped event open, pre-attach queue is full", new PreAttachEventTask(state, descriptor, new TelemetryEvent("b")).fetch());
        state.remoteTelemetry = new RemoteTelemetry();
        TelemetryEvent sent = new TelemetryEvent("c");
        assertNull(new PreAttachEventTask(state, descriptor, sent).fetch());
        // Only c was sent, so attaching the remote does not by itself deliver the queued a.
        assertEquals(Arrays.asList(sent), state.remoteTelemetry.sent);
        new PreAttachEventTask(state, descriptor, new TelemetryEvent("d")).fetch();
        // With a, c and d accepted in this sequence, the fifth event e is refused at the
        // per-process cap of 3.
        assertEquals("dropped event open, per-process cap of 3 reached", new PreAttachEventTask(state, descriptor, new TelemetryEvent("e")).fetch());
    }
}
