/*
 * Runs one of five jobs chosen by kind, each reading its inputs from the three untyped fields.
 * Kind 0 hands a callback and new state to an application service, 1 encodes an event and
 * schedules it on its named transport backend, 2 lets a messaging service handle an intent and
 * then completes a task, 3 replies to a method call with location points, and every other kind
 * processes a parsed ride offer. The ride path skips near-duplicates of the last alert, applies
 * the free-use quota, records history, queues the offer for sending and schedules the overlay to
 * hide, sharing state through OverlayNotifier's static fields.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.WindowManager;

import br.com.andre.vale_corrida.MainActivity;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable whose work is selected by {@code kind}.
 */
public final class DispatchTask implements Runnable
{
    /**
     * Inputs whose types depend on kind; run casts them, so a mismatched kind fails with
     * ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;
    
    @Override
    public final void run() {
        final int kind = this.kind;
        double doubleValue3 = 0.0;
        Double value2 = null;
        switch (kind) {
            default: {
                final ParsedRide value = (ParsedRide)this.first;
                final Context context = (Context)this.second;
                final String source = (String)this.third;
                final long currentTimeMillis = System.currentTimeMillis();
                final ParsedRide last = OverlayNotifier.lastAlert;
                // The duplicate check runs only when a previous alert exists and
                // OverlayNotifier.visible is false.
                if (last != null && !OverlayNotifier.visible) {
                    final double abs = Math.abs(last.fare - value.fare);
                    // The fare tolerance is the larger of 0.3 and 2% of the previous fare: with a
                    // previous fare of 20.00 the limit is 0.40, so 20.35 matches.
                    final int n = (abs <= Math.max(0.3, last.fare * 0.02d)) ? 1 : 0;
                    final int n2 = (Math.abs(last.km - value.km) <= 0.6d) ? 1 : 0;
                    final Double minutes = last.minutes;
                    boolean b = true;
                    // Missing minutes on either side count as matching; otherwise the two values
                    // may differ by at most 3.
                    final boolean b2 = minutes == null || value.minutes == null || Math.abs(minutes.doubleValue() - value.minutes.doubleValue()) <= 3.0;
                    if (n == 0 || n2 == 0 || !b2) {
                        b = false;
                    }
                    // A near-identical offer only refreshes lastShownAt and skips the quota,
                    // history and queueing steps.
                    if (b) {
                        OverlayNotifier.lastShownAt = currentTimeMillis;
                        return;
                    }
                }
                OverlayNotifier.lastAlert = value;
                OverlayNotifier.visible = false;
                OverlayNotifier.lastShownAt = currentTimeMillis;
                String verdict;
                // A premium_until_ms in the future means premium, which skips the free-use count
                // and adds no note.
                if (((Context)context).getSharedPreferences("vale_corrida", 0).getLong("premium_until_ms", 0L) > currentTimeMillis) {
                    verdict = OverlayNotifier.buildRecommendation((Context)context, value, null);
                }
                else {
                    final List n3 = AppUtils.loadFreeCalcTimestamps((Context)context, currentTimeMillis);
                    int n4;
                    // With 10 or more recent uses, the list is saved unchanged and -1 marks the
                    // limit. Otherwise the current time is appended, so 3 earlier uses become use
                    // 4 of 10 in the note.
                    if (n3.size() >= 10) {
                        AppUtils.saveFreeCalcTimestamps((Context)context, n3);
                        n4 = -1;
                    }
                    else {
                        final ArrayList c = new ArrayList<Long>(n3.size() + 1);
                        c.addAll(n3);
                        c.add(currentTimeMillis);
                        AppUtils.saveFreeCalcTimestamps((Context)context, c);
                        n4 = c.size();
                    }
                    if (n4 < 0) {
                        OverlayNotifier.showOverlay((Context)context, "\ud83d\udc8e Limite gr\u00e1tis atingido", "Voc\u00ea j\u00e1 usou os 10 c\u00e1lculos gr\u00e1tis das \u00faltimas 24h.\nAssine o Premium pra sem\u00e1foro ilimitado.", Color.rgb(109, 40, 217));
                        verdict = "\ud83d\udc8e PREMIUM";
                    }
                    else {
                        verdict = OverlayNotifier.buildRecommendation((Context)context, value, "C\u00e1lculo gr\u00e1tis " + n4 + " de 10 (24h)");
                    }
                }
                // Any exception while building or storing the history record is swallowed, so the
                // alert still proceeds.
                try {
                    // fare/km has no zero check; a zero km gives NaN or infinity, which
                    // JSONObject.put rejects, and the record is then dropped by the catch.
                    final double n5 = value.fare / value.km;
                    final Double minutes2 = value.minutes;
                    if (minutes2 != null) {
                        doubleValue3 = minutes2;
                        if (doubleValue3 > 0.0) {
                            // The per-hour rate needs positive minutes: a fare of 30 over 20
                            // minutes gives 30 / (20/60) = 90.
                            value2 = value.fare / (doubleValue3 / 60.0);
                        }
                    }
                    final JSONObject jsonObject = new JSONObject();
                    // Timestamps are stored in whole seconds.
                    jsonObject.put("ts", System.currentTimeMillis() / 1000L);
                    jsonObject.put("fare", value.fare);
                    jsonObject.put("km", value.km);
                    final Double minutes3 = value.minutes;
                    if (minutes3 != null) {
                        jsonObject.put("minutes", (double)minutes3);
                    }
                    jsonObject.put("perKm", n5);
                    if (value2 != null) {
                        jsonObject.put("perHour", (double)value2);
                    }
                    jsonObject.put("verdict", verdict);
                    final String pickup = value.pickup;
                    if (pickup != null) {
                        jsonObject.put("pickup", (Object)pickup);
                    }
                    final String dropoff = value.dropoff;
                    if (dropoff != null) {
                        jsonObject.put("dropoff", (Object)dropoff);
                    }
                    final Double rating = value.rating;
                    if (rating != null) {
                        jsonObject.put("rating", (double)rating);
                    }
                    final Double multiplier = value.multiplier;
                    if (multiplier != null) {
                        jsonObject.put("multiplier", (double)multiplier);
                    }
                    jsonObject.put("source", (Object)source);
                    RideHistory.instance.add((Context)context, jsonObject);
                }
                catch (Exception ex) {}
                final UninitializedMarker lock = UninitializedMarker.lock;
                final Context appContext = ((Context)context).getApplicationContext();
                final double n6 = appContext.getSharedPreferences("vale_corrida", 0).getFloat("send_min_per_km", 1.0f);
                final double n7 = value.fare / value.km;
                // Offers below the send_min_per_km setting (default 1.0) are not queued; a fare of
                // 12.0 over 10 km gives 1.2 and is queued.
                if (!(n7 < n6)) {
                    final JSONObject jsonObject2 = new JSONObject();
                    try {
                        jsonObject2.put("fare", value.fare);
                        jsonObject2.put("km", value.km);
                        final Double minutes4 = value.minutes;
                        if (minutes4 != null) {
                            jsonObject2.put("minutes", (double)minutes4);
                        }
                        jsonObject2.put("perKm", n7);
                        final Double multiplier2 = value.multiplier;
                        if (multiplier2 != null) {
                            jsonObject2.put("multiplier", (double)multiplier2);
                        }
                        // Latitude and longitude are added only when a last location is available.
                        final KeyValue p2 = LocationUtils.lastPosition(appContext);
                        if (p2 != null) {
                            final double lat = ((Number)p2.first).doubleValue();
                            final double lng = ((Number)p2.second).doubleValue();
                            jsonObject2.put("lat", lat);
                            jsonObject2.put("lng", lng);
                        }
                        jsonObject2.put("ts", System.currentTimeMillis() / 1000L);
                        jsonObject2.put("source", (Object)source);
                    }
                    catch (JSONException e) {
                        // Rethrows the JSONException unchecked, so it ends run.
                        throw DispatchTask.<RuntimeException>sneakyThrow(e);
                    }
                    // The shared lock serializes the read, append and rewrite of the queue file
                    // across tasks.
                    synchronized (lock) {
                        try {
                            final JSONArray loadQueue = UninitializedMarker.loadQueue(appContext);
                            loadQueue.put(jsonObject2);
                            final JSONArray jsonArray = new JSONArray();
                            // Keeps only the newest 200 entries of the send queue.
                            for (int start = Math.max(0, loadQueue.length() - 200), i = start; i < loadQueue.length(); ++i) {
                                jsonArray.put(loadQueue.get(i));
                            }
                            // The trimmed queue is written back to the queue file; any exception
                            // in this block is ignored.
                            RangeBounds.writeString(new File(appContext.getFilesDir(), "fila_envio.json"), jsonArray.toString());
                            final Unit instance = Unit.INSTANCE;
                        }
                        catch (Exception ignored) {
                        }
                    }
                    final Context senderContext = appContext.getApplicationContext();
                    // The flag starts the background sender thread at most once per process; later
                    // offers only add to the queue.
                    if (!UninitializedMarker.senderStarted) {
                        UninitializedMarker.senderStarted = true;
                        final ContextRunnable senderTask = new ContextRunnable(1, senderContext);
                        new BackgroundThread(senderTask).start();
                    }
                }
                final WindowManager windowManager = OverlayNotifier.windowManager;
                // The hide delay comes from signal_seconds (default 5), passed through coerceIn
                // with bounds 2 and 60, then converted to milliseconds: 5 gives 5000.
                final long delay = RangeBounds.coerceIn(((Context)context).getSharedPreferences("vale_corrida", 0).getInt("signal_seconds", 5), 2, 60) * 1000L;
                // Cancels the previous hide before storing and posting a new one, so each offer
                // restarts the countdown.
                OverlayNotifier.cancelHide();
                final SimpleTask hideTask = new SimpleTask(5);
                OverlayNotifier.hideTask = hideTask;
                OverlayNotifier.handler.postDelayed(hideTask, delay);
                return;
            }
            case 3: {
                final List value5 = (List)this.first;
                final MethodResult value6 = (MethodResult)this.second;
                final KeyValue value7 = (KeyValue)this.third;
                final int requestCode = MainActivity.requestCode;
                // A null points list is answered with ok set to false and a reason string rather
                // than with an error.
                if (value5 == null) {
                    value6.success(MapUtils.mapOf(new KeyValue[] { new KeyValue("ok", Boolean.FALSE), new KeyValue("reason", "sem_internet") }));
                    return;
                }
                // Latitude and longitude come from the KeyValue passed as third.
                value6.success(MapUtils.mapOf(new KeyValue[] { new KeyValue("ok", Boolean.TRUE), new KeyValue("lat", value7.first), new KeyValue("lng", value7.second), new KeyValue("points", value5) }));
                return;
            }
            case 2: {
                final FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService)this.first;
                final Intent intent = (Intent)this.second;
                final TaskCompletion taskCompletionSource = (TaskCompletion)this.third;
                try {
                    firebaseMessagingService.b((Intent)intent);
                }
                finally {
                    // Runs in finally, so the task completes even when handling the intent throws;
                    // that exception still propagates afterwards.
                    taskCompletionSource.setResult(null);
                }
                return;
            }
            case 1: {
                final EventScheduler eventScheduler = (EventScheduler)this.first;
                final EventRecord eventRecord = (EventRecord)this.second;
                final String backendName = eventRecord.backendName;
                final EventPayload eventPayload = (EventPayload)this.third;
                final Logger logger = EventScheduler.logger;
                try {
                    final TransportBackend backend = eventScheduler.backends.get(backendName);
                    // An unregistered backend name is logged as a warning and nothing is
                    // scheduled.
                    if (backend == null) {
                        final String string = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(string);
                        new IllegalArgumentException(string);
                    }
                    else {
                        // The backend encodes the payload before the ScheduledTask is submitted to
                        // the executor.
                        final EventPayload eventPayload2 = ((TransportBackendImpl)backend).encode(eventPayload);
                        eventScheduler.executor.execute(new ScheduledTask(eventScheduler, eventRecord, eventPayload2, 0));
                    }
                }
                catch (Exception e) {
                    // Lookup, encoding and submission errors are logged, not rethrown.
                    logger.warning("Error scheduling event " + e.getMessage());
                }
                return;
            }
            case 0: {
                final com.onesignal.core.internal.application.impl.a service = (com.onesignal.core.internal.application.impl.a)this.first;
                final Runnable callback = (Runnable)this.third;
                final com.onesignal.core.internal.application.impl.a newState = (com.onesignal.core.internal.application.impl.a)this.second;
                final Object companion = com.onesignal.core.internal.application.impl.a.r;
                // The callback and the new state travel together in one CallbackTask passed to the
                // service's a method.
                service.a(new CallbackTask(service, callback, newState));
                return;
            }
        }
    }
    
    /**
     * General constructor; the caller picks kind and must supply fields of the types run expects
     * for it.
     */
    public DispatchTask(final Object first, final Object second, final Object third, final int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes kind 1 for event scheduling.
     */
    public DispatchTask(final EventScheduler first, final EventRecord second, final Preconditions preconditions, final EventPayload third) {
        this.kind = 1;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes kind 0; third holds the callback and second the new state.
     */
    public DispatchTask(final com.onesignal.core.internal.application.impl.a first, final Runnable third, final com.onesignal.core.internal.application.impl.a second) {
        this.kind = 0;
        this.first = first;
        this.third = third;
        this.second = second;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is erased, so the cast does nothing at runtime and the original checked exception is
        // thrown; the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}
