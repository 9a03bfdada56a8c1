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

import com.google.firebase.messaging.FirebaseMessagingService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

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
        double minutes = 0.0;
        Double perHour = null;
        switch (kind) {
            default: {
                final ParsedRide ride = (ParsedRide)this.first;
                final Context context = (Context)this.second;
                final String source = (String)this.third;
                final long currentTimeMillis = System.currentTimeMillis();
                final ParsedRide last = OverlayNotifier.lastAlert;
                // The duplicate check runs only when a previous alert exists and
                // OverlayNotifier.visible is false.
                if (last != null && !OverlayNotifier.visible) {
                    final double fareDifference = Math.abs(last.fare - ride.fare);
                    // The fare tolerance is the larger of 0.3 and 2% of the previous fare: with a
                    // previous fare of 20.00 the limit is 0.40, so 20.35 matches.
                    final int fareMatches = (fareDifference <= Math.max(0.3, last.fare * 0.02d)) ? 1 : 0;
                    final int kmMatches = (Math.abs(last.km - ride.km) <= 0.6d) ? 1 : 0;
                    final Double lastMinutes = last.minutes;
                    boolean duplicate = true;
                    // Missing minutes on either side count as matching; otherwise the two values
                    // may differ by at most 3.
                    final boolean minutesMatch = lastMinutes == null || ride.minutes == null || Math.abs(lastMinutes.doubleValue() - ride.minutes.doubleValue()) <= 3.0;
                    if (fareMatches == 0 || kmMatches == 0 || !minutesMatch) {
                        duplicate = false;
                    }
                    // A near-identical offer only refreshes lastShownAt and skips the quota,
                    // history and queueing steps.
                    if (duplicate) {
                        OverlayNotifier.lastShownAt = currentTimeMillis;
                        return;
                    }
                }
                OverlayNotifier.lastAlert = ride;
                OverlayNotifier.visible = false;
                OverlayNotifier.lastShownAt = currentTimeMillis;
                String verdict;
                // A premium_until_ms in the future means premium, which skips the free-use count
                // and adds no note.
                if (context.getSharedPreferences("vale_corrida", 0).getLong("premium_until_ms", 0L) > currentTimeMillis) {
                    verdict = OverlayNotifier.buildRecommendation(context, ride, null);
                }
                else {
                    final List timestamps = AppUtils.loadFreeCalcTimestamps(context, currentTimeMillis);
                    int useNumber;
                    // With 10 or more recent uses, the list is saved unchanged and -1 marks the
                    // limit. Otherwise the current time is appended, so 3 earlier uses become use
                    // 4 of 10 in the note.
                    if (timestamps.size() >= 10) {
                        AppUtils.saveFreeCalcTimestamps(context, timestamps);
                        useNumber = -1;
                    }
                    else {
                        final ArrayList updated = new ArrayList<Long>(timestamps.size() + 1);
                        updated.addAll(timestamps);
                        updated.add(currentTimeMillis);
                        AppUtils.saveFreeCalcTimestamps(context, updated);
                        useNumber = updated.size();
                    }
                    if (useNumber < 0) {
                        OverlayNotifier.showOverlay(context, "\ud83d\udc8e Limite gr\u00e1tis atingido", "Voc\u00ea j\u00e1 usou os 10 c\u00e1lculos gr\u00e1tis das \u00faltimas 24h.\nAssine o Premium pra sem\u00e1foro ilimitado.", Color.rgb(109, 40, 217));
                        verdict = "\ud83d\udc8e PREMIUM";
                    }
                    else {
                        verdict = OverlayNotifier.buildRecommendation(context, ride, "C\u00e1lculo gr\u00e1tis " + useNumber + " de 10 (24h)");
                    }
                }
                // Any exception while building or storing the history record is swallowed, so the
                // alert still proceeds.
                try {
                    // fare/km has no zero check; a zero km gives NaN or infinity, which
                    // JSONObject.put rejects, and the record is then dropped by the catch.
                    final double perKm = ride.fare / ride.km;
                    final Double minutes2 = ride.minutes;
                    if (minutes2 != null) {
                        minutes = minutes2;
                        if (minutes > 0.0) {
                            // The per-hour rate needs positive minutes: a fare of 30 over 20
                            // minutes gives 30 / (20/60) = 90.
                            perHour = ride.fare / (minutes / 60.0);
                        }
                    }
                    final JSONObject record = new JSONObject();
                    // Timestamps are stored in whole seconds.
                    record.put("ts", System.currentTimeMillis() / 1000L);
                    record.put("fare", ride.fare);
                    record.put("km", ride.km);
                    final Double minutes3 = ride.minutes;
                    if (minutes3 != null) {
                        record.put("minutes", (double)minutes3);
                    }
                    record.put("perKm", perKm);
                    if (perHour != null) {
                        record.put("perHour", (double)perHour);
                    }
                    record.put("verdict", verdict);
                    final String pickup = ride.pickup;
                    if (pickup != null) {
                        record.put("pickup", pickup);
                    }
                    final String dropoff = ride.dropoff;
                    if (dropoff != null) {
                        record.put("dropoff", dropoff);
                    }
                    final Double rating = ride.rating;
                    if (rating != null) {
                        record.put("rating", (double)rating);
                    }
                    final Double multiplier = ride.multiplier;
                    if (multiplier != null) {
                        record.put("multiplier", (double)multiplier);
                    }
                    record.put("source", source);
                    RideHistory.instance.add(context, record);
                }
                catch (Exception ex) {}
                final UninitializedMarker lock = UninitializedMarker.lock;
                final Context appContext = context.getApplicationContext();
                final double sendMinPerKm = appContext.getSharedPreferences("vale_corrida", 0).getFloat("send_min_per_km", 1.0f);
                final double perKm = ride.fare / ride.km;
                // Offers below the send_min_per_km setting (default 1.0) are not queued; a fare of
                // 12.0 over 10 km gives 1.2 and is queued.
                if (!(perKm < sendMinPerKm)) {
                    final JSONObject queued = new JSONObject();
                    try {
                        queued.put("fare", ride.fare);
                        queued.put("km", ride.km);
                        final Double minutes4 = ride.minutes;
                        if (minutes4 != null) {
                            queued.put("minutes", (double)minutes4);
                        }
                        queued.put("perKm", perKm);
                        final Double multiplier2 = ride.multiplier;
                        if (multiplier2 != null) {
                            queued.put("multiplier", (double)multiplier2);
                        }
                        // Latitude and longitude are added only when a last location is available.
                        final KeyValue position = LocationUtils.lastPosition(appContext);
                        if (position != null) {
                            final double lat = ((Number)position.first).doubleValue();
                            final double lng = ((Number)position.second).doubleValue();
                            queued.put("lat", lat);
                            queued.put("lng", lng);
                        }
                        queued.put("ts", System.currentTimeMillis() / 1000L);
                        queued.put("source", source);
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
                            loadQueue.put(queued);
                            final JSONArray jsonArray = new JSONArray();
                            // Keeps only the newest 200 entries of the send queue.
                            for (int start = Math.max(0, loadQueue.length() - 200), i = start; i < loadQueue.length(); ++i) {
                                jsonArray.put(loadQueue.get(i));
                            }
                            // The trimmed queue is written back to the queue file; any exception
                            // in this block is ignored.
                            RangeBounds.writeString(new File(appContext.getFilesDir(), "fila_envio.json"), jsonArray.toString());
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
                // The hide delay comes from signal_seconds (default 5), passed through coerceIn
                // with bounds 2 and 60, then converted to milliseconds: 5 gives 5000.
                final long delay = RangeBounds.coerceIn(context.getSharedPreferences("vale_corrida", 0).getInt("signal_seconds", 5), 2, 60) * 1000L;
                // Cancels the previous hide before storing and posting a new one, so each offer
                // restarts the countdown.
                OverlayNotifier.cancelHide();
                final SimpleTask hideTask = new SimpleTask(5);
                OverlayNotifier.hideTask = hideTask;
                OverlayNotifier.handler.postDelayed(hideTask, delay);
                return;
            }
            case 3: {
                final List points = (List)this.first;
                final MethodResult result = (MethodResult)this.second;
                final KeyValue position = (KeyValue)this.third;
                // A null points list is answered with ok set to false and a reason string rather
                // than with an error.
                if (points == null) {
                    result.success(MapUtils.mapOf(new KeyValue[] { new KeyValue("ok", Boolean.FALSE), new KeyValue("reason", "sem_internet") }));
                    return;
                }
                // Latitude and longitude come from the KeyValue passed as third.
                result.success(MapUtils.mapOf(new KeyValue[] { new KeyValue("ok", Boolean.TRUE), new KeyValue("lat", position.first), new KeyValue("lng", position.second), new KeyValue("points", points) }));
                return;
            }
            case 2: {
                final FirebaseMessagingService firebaseMessagingService = (FirebaseMessagingService)this.first;
                final Intent intent = (Intent)this.second;
                final TaskCompletion taskCompletionSource = (TaskCompletion)this.third;
                try {
                    firebaseMessagingService.b(intent);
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
                        final String message = "Transport backend '" + backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                    }
                    else {
                        // The backend encodes the payload before the ScheduledTask is submitted to
                        // the executor.
                        final EventPayload encoded = ((TransportBackendImpl)backend).encode(eventPayload);
                        eventScheduler.executor.execute(new ScheduledTask(eventScheduler, eventRecord, encoded, 0));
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
