/*
 * Serves many unrelated callbacks from one class: the int kind and the untyped payload, both fixed
 * at construction, decide what each interface method does and what the payload is cast to. An
 * instance whose payload has the wrong type for the method called fails with ClassCastException at
 * the cast. It opens a database in the no-backup directory and runs transactional store
 * maintenance or rescheduling. It posts gzip-compressed JSON batches over HTTP, mapping failures
 * and redirects to response codes, and forwards key-event and permission-prompt replies. Most of
 * the code is a method-call dispatcher keyed on the method name that reads and writes the
 * vale_corrida preferences, location, ride history, accessibility and overlay state, and screen
 * capture.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationManager;
import android.media.projection.MediaProjectionConfig;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

import br.com.andre.vale_corrida.MainActivity;
import br.com.andre.vale_corrida.RideAccessibilityService;
import br.com.andre.vale_corrida.ScreenCaptureService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActionHandler implements ResultListener, RequestSender, MethodCallListener, GuardedWork, ReplyListener, DatabaseFactory {

    // selects which of the behaviours below this instance provides
    public final int kind;
    /**
     * Cast to a different type by each method: a Context in openDatabase, a store client or sync
     * job in run, a backend in upload, another ActionHandler in onKeyEventReply, prompt state in
     * onHostPromptResult, an Intent, holder or future in release, and MainActivity in
     * onMethodCall.
     */
    public final Object payload;

    /**
     * Both values stay fixed for the life of the instance, and the constructor does not check that
     * payload suits kind.
     */
    public ActionHandler(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public DatabaseHandle openDatabase(DatabaseConfig databaseConfig) {
        // payload must be a Context here, and it is passed straight to the database helper.
        Context context = (Context) payload;
        String name = databaseConfig.name;
        DatabaseOptions databaseOptions = databaseConfig.options;
        // Throws NullPointerException when the configuration carries no options, before the name
        // is checked.
        databaseOptions.getClass();
        // An empty or null name is reported and yields null instead of a handle, so callers must
        // check the result.
        if (name == null || name.length() == 0) {
            Logger.reportError("Must set a non-null database name to a configuration that uses the no backup directory.");
            return null;
        }
        return new NoBackupDatabase(context, name, databaseOptions, true, true);
    }

    @Override
    public Object run() {
        // Only kind 7 takes the first branch; every other kind treats payload as a sync job.
        switch (this.kind) {
            case 7: {
                DatabaseSource store = ((EventStoreClient) this.payload).store;
                SQLiteDatabase database = store.getDatabase();
                // Both statements share one transaction: endTransaction in the finally block rolls
                // back the deletion and the timestamp update together unless
                // setTransactionSuccessful was reached, as when either statement throws.
                database.beginTransaction();
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The current clock reading is concatenated into the SQL as a number, so a
                    // clock value of 1700 writes last_metrics_upload_ms=1700.
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.getTime())
                            .execute();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return null;
            }
            default: {
                SyncJob job = (SyncJob) this.payload;
                // inTransaction runs the given callback against the store, and its result is
                // iterated as pending events; each one is handed to the scheduler with the
                // arguments 1 and false.
                for (PendingEvent event : (Iterable<PendingEvent>) ((DatabaseSource) job.store).inTransaction(new Preconditions(5))) {
                    ((TransportRequest) job.scheduler).schedule(event, 1, false);
                }
                return null;
            }
        }
    }

    public TransportResponse upload(TransportRequest request) throws IOException {
        CctBackend backend = (CctBackend) payload;
        URL url = (URL) request.url;
        String tag = AppUtils.logTag("CctTransportBackend");
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        // Redirects are not followed here but returned to the caller, so the URL may be a redirect
        // target that an earlier call returned.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // A connect timeout inside the try below is an IOException and is answered with 400, while
        // a read timeout at getResponseCode propagates to the caller.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(130000);
        connection.setDoOutput(true);
        // The Location of a redirect is handed back in the response instead of being followed by
        // the connection.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        // The body is always gzip-compressed below, so Content-Encoding is set unconditionally;
        // the reply is unpacked only when it declares gzip.
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.apiKey;
        // The key header is sent only when the request carries one.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try {
            OutputStream outputStream = connection.getOutputStream();
            try {
                // Streams are layered as connection output, gzip, then a buffered character
                // writer; the JSON writer is built from the backend's encoder configuration and
                // serialises the whole batch in one add call.
                GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream);
                try {
                    DecoderBase decoderBase = backend.encoder;
                    BatchRequest body = (BatchRequest) request.body;
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gZIPOutputStream));
                    EncoderConfig encoderConfig = (EncoderConfig) decoderBase.config;
                    JsonStreamWriter jsonWriter = new JsonStreamWriter(writer, encoderConfig.objectEncoders, encoderConfig.valueEncoders, encoderConfig.fallbackEncoder, encoderConfig.ignoreNullValues);
                    jsonWriter.add(body);
                    jsonWriter.finish();
                    // The buffered writer must be flushed before the gzip stream closes; otherwise
                    // JSON still held in its buffer never reaches the compressor and the body is
                    // cut short.
                    jsonWriter.jsonWriter.flush();
                } catch (Throwable error) {
                    try {
                        gZIPOutputStream.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
                // Closing the gzip stream writes its trailer, so the body is complete only after
                // this call.
                gZIPOutputStream.close();
            } catch (Throwable error) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            AppUtils.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new TransportResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            AppUtils.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new TransportResponse(400, null, 0L);
        }
        // From here on an IOException, such as a read timeout, is not caught and leaves upload.
        int responseCode = connection.getResponseCode();
        tag = AppUtils.logTag("CctTransportBackend");
        if (Log.isLoggable(tag, Log.INFO)) {
            Log.i(tag, String.format("Status Code: %d", responseCode));
        }
        AppUtils.logInfo(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
        AppUtils.logInfo(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
        // Codes 301, 302 and 307 return the Location header as a URL. Any other code except 200
        // returns that code with no URL and zero wait. Only 200 reads the body.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new TransportResponse(responseCode, null, 0L);
            }
            InputStream inputStream = connection.getInputStream();
            try {
                // The reply is unwrapped only when the server marks it as gzip; otherwise the raw
                // stream is parsed.
                InputStream gZIPInputStream = "gzip".equals(connection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                try {
                    // Only nextRequestMillis is kept from the parsed reply, and both streams are
                    // closed before the response is returned.
                    TransportResponse transportResponse = new TransportResponse(responseCode, null, ResponseParser.parse(new BufferedReader(new InputStreamReader(gZIPInputStream))).nextRequestMillis);
                    if (gZIPInputStream != null) {
                        gZIPInputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    return transportResponse;
                } catch (Throwable error) {
                    if (gZIPInputStream != null) {
                        try {
                            gZIPInputStream.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                    }
                    throw error;
                }
            } catch (Throwable error) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
        } else {
            // The redirect target from the Location header is returned unfetched, with zero wait
            // time.
            return new TransportResponse(responseCode, new URL(connection.getHeaderField("Location")), 0L);
        }
    }

    @Override
    public void onKeyEventReply(Object reply) {
        boolean handled;
        // payload is another ActionHandler, whose own payload is the sink that receives the
        // answer.
        ActionHandler owner = (ActionHandler) payload;
        ResultSink action = (ResultSink) owner.payload;
        // Starts as false, so a null reply, or one whose handled field cannot be read as a
        // boolean, reports the key event as unhandled.
        handled = false;
        if (reply != null) {
            try {
                handled = ((JSONObject) reply).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        // The sink is notified even when unpacking the JSON failed.
        action.onHandled(handled);
    }

    public void onHostPromptResult(Object result) {
        HostPromptState state = (HostPromptState) this.payload;
        int i = HostPromptState.flags;
        // result must be a Boolean; a null result throws when unboxed.
        boolean requestGranted = ((Boolean) result).booleanValue();
        TransportRequest transportRequest = state.pendingRequest;
        // Any outstanding request is cancelled and dropped before the outcome is reported, so the
        // state holds no pending request afterwards.
        if (transportRequest != null) {
            transportRequest.cancel();
        }
        state.pendingRequest = null;
        InfoLogger.log("Host prompt for " + state.permission + " returned granted=" + requestGranted + ".");
        StateUpdater updatedStateSupplier = state.updater;
        // The new state is computed against the current activity when the supplier yields one, and
        // against the stored context when it yields null.
        Activity activity = (Activity) state.activitySupplier.get();
        updatedStateSupplier.update(Boolean.valueOf(requestGranted), state.stateFor(activity == null ? state.context : activity));
    }

    @Override
    public void release(ReleaseToken value) {
        // kind 8 finishes an Intent, kind 9 completes a holder with a null result, and any other
        // kind cancels a scheduled future.
        switch (this.kind) {
            case 8: {
                Checks.finishIntent((Intent) this.payload);
                return;
            }
            case 9: {
                ((CallbackHolder) this.payload).completion.setResult(null);
                return;
            }
            // cancel(false) lets a task that has already started run to completion; it only stops
            // runs that have not begun.
            default: {
                ((ScheduledFuture) payload).cancel(false);
            }
        }
    }

    @Override
    public void onMethodCall(MethodCall methodCall, MethodResult methodResult) {
        MainActivity mainActivity = (MainActivity) this.payload;
        int i = MainActivity.flags;
        // Throws NullPointerException for a null call object before any dispatch.
        methodCall.getClass();
        // All branches share this private preferences file; the plan and free-limit branches open
        // the same file again by name.
        SharedPreferences prefs = mainActivity.getSharedPreferences("vale_corrida", Context.MODE_PRIVATE);
        String method = methodCall.method;
        if (method != null) {
            switch (method) {
                case "getAndroidId": {
                    // Replies with the device's secure android_id setting, which can be null.
                    methodResult.success(Settings.Secure.getString(mainActivity.getContentResolver(), "android_id"));
                    return;
                }
                case "getLocation": {
                    // Registration is attempted only while the activity has no listener. The field
                    // is assigned before any provider is requested, so after a call where every
                    // provider failed it stays set and later calls skip registration.
                    if (mainActivity.locationListener == null) {
                        // Fine location is checked first and coarse only when fine is denied; a
                        // result of 0 means granted.
                        boolean granted = AppUtils.checkPermission(mainActivity, "android.permission.ACCESS_FINE_LOCATION") == 0;
                        if (!granted) {
                            granted = AppUtils.checkPermission(mainActivity, "android.permission.ACCESS_COARSE_LOCATION") == 0;
                        }
                        if (granted) {
                            try {
                                Object systemService = mainActivity.getSystemService("location");
                                systemService.getClass();
                                LocationManager locationManager = (LocationManager) systemService;
                                LocationSink listener = new LocationSink();
                                mainActivity.locationListener = listener;
                                for (Object item : ArrayUtils.asList(new String[]{"gps", "network"})) {
                                    String provider = (String) item;
                                    try {
                                        // Asks each of the gps and network providers for updates
                                        // no more often than every 15000 ms and 25 m of movement.
                                        locationManager.requestLocationUpdates(provider, 15000L, 25.0f, listener);
                                    } catch (Exception ignored) {
                                        // a provider that cannot be used is skipped
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    // The reply uses the last known position whether or not registration ran, so
                    // an early call can return null before any fix exists.
                    KeyValue position = LocationUtils.lastPosition(mainActivity);
                    if (position == null) {
                        methodResult.success(null);
                        return;
                    }
                    // The position pair is reshaped into a map with lat and lng keys.
                    KeyValue[] pairs = new KeyValue[2];
                    pairs[0] = new KeyValue("lat", position.first);
                    pairs[1] = new KeyValue("lng", position.second);
                    methodResult.success(MapUtils.mapOf(pairs));
                    return;
                }
                case "getLocationConsent": {
                    String consent = prefs.getString("location_consent", "unknown");
                    // A stored null is reported as unknown too, so callers see either a stored
                    // value or unknown.
                    methodResult.success(consent == null ? "unknown" : consent);
                    return;
                }
                case "requestLocation": {
                    // The reply is true as soon as the prompt is requested; it does not say
                    // whether the user granted anything.
                    AppUtils.requestPermissions(mainActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 4203);
                    methodResult.success(Boolean.TRUE);
                    return;
                }
                case "setLocationConsent": {
                    Map args = methodCall.arguments instanceof Map ? (Map) methodCall.arguments : null;
                    String consent = null;
                    Object value;
                    if (args != null && (value = args.get("consent")) != null) {
                        consent = value.toString();
                    }
                    // Only yes and no are stored; any other or missing value leaves the old
                    // consent in place, yet the reply is still true.
                    if (Strings.areEqual(consent, "yes") || Strings.areEqual(consent, "no")) {
                        prefs.edit().putString("location_consent", consent).apply();
                    }
                    methodResult.success(Boolean.TRUE);
                    return;
                }
                case "getFreeLimitStatus": {
                    long now = System.currentTimeMillis();
                    long premiumUntil = mainActivity.getSharedPreferences("vale_corrida", Context.MODE_PRIVATE).getLong("premium_until_ms", 0L);
                    KeyValue[] pairs = new KeyValue[4];
                    // Premium only when the stored expiry lies strictly after now; for example an
                    // expiry of 5000 gives true at now 4000 and false at now 5000, and the default
                    // 0 means not premium.
                    boolean premium = premiumUntil > now;
                    pairs[0] = new KeyValue("premium", premium);
                    // used is the number of timestamps the loader returns for the current time,
                    // and the same list is returned under timestamps; limit is a fixed 10 reported
                    // to the caller and not enforced here.
                    int used = AppUtils.loadFreeCalcTimestamps(mainActivity, System.currentTimeMillis()).size();
                    pairs[1] = new KeyValue("used", used);
                    int limit = 10;
                    pairs[2] = new KeyValue("limit", limit);
                    List timestamps = AppUtils.loadFreeCalcTimestamps(mainActivity, System.currentTimeMillis());
                    pairs[3] = new KeyValue("timestamps", timestamps);
                    methodResult.success(MapUtils.mapOf(pairs));
                    return;
                }
                case "setPlanState": {
                    Map args = methodCall.arguments instanceof Map ? (Map) methodCall.arguments : null;
                    Object value = args != null ? args.get("premiumUntilMs") : null;
                    Number number = value instanceof Number ? (Number) value : null;
                    // A missing or non-numeric premiumUntilMs stores 0, which getFreeLimitStatus
                    // reads as not premium.
                    long premiumUntil = number != null ? number.longValue() : 0L;
                    mainActivity.getSharedPreferences("vale_corrida", Context.MODE_PRIVATE).edit().putLong("premium_until_ms", premiumUntil).apply();
                    methodResult.success(Boolean.TRUE);
                    return;
                }
                case "mergeFreeCalcTimestamps": {
                    Map args = methodCall.arguments instanceof Map ? (Map) methodCall.arguments : null;
                    Object value = args != null ? args.get("timestamps") : null;
                    List rawList = value instanceof List ? (List) value : null;
                    Iterable incoming;
                    if (rawList != null) {
                        ArrayList parsed = new ArrayList();
                        // Items that are not numbers are dropped, and numbers of any kind are
                        // converted to Long.
                        for (Object item : rawList) {
                            Number number = item instanceof Number ? (Number) item : null;
                            Long timestamp = number != null ? Long.valueOf(number.longValue()) : null;
                            if (timestamp != null) {
                                parsed.add(timestamp);
                            }
                        }
                        incoming = parsed;
                    } else {
                        incoming = EmptyList.INSTANCE;
                    }
                    long now = System.currentTimeMillis();
                    Collection stored = AppUtils.loadFreeCalcTimestamps(mainActivity, now);
                    ArrayList recent = new ArrayList();
                    for (Object item : incoming) {
                        // Incoming timestamps are kept only when newer than 86400000 ms (one day)
                        // before now. For example, at now 100000000 a value of 13600000 is dropped
                        // and 13600001 is kept.
                        if (((Number) item).longValue() > now - 86400000L) {
                            recent.add(item);
                        }
                    }
                    ArrayList merged = new ArrayList(stored.size() + recent.size());
                    merged.addAll(stored);
                    merged.addAll(recent);
                    // Stored values come first, then recent ones, and the LinkedHashSet keeps one
                    // copy of values equal under equals. For example, stored 100 and 200 with
                    // incoming 200 and 300 leave three values when both sides hold Long.
                    List mergedList = CollectionUtilsKt.toList(CollectionUtilsKt.sorted(new LinkedHashSet(merged)));
                    // The merged list replaces what was saved, and the reply is its size, not a
                    // boolean.
                    AppUtils.saveFreeCalcTimestamps(mainActivity, mergedList);
                    methodResult.success(mergedList.size());
                    return;
                }
                case "clearHistory": {
                    // Holding the history lock keeps the delete from overlapping a load in
                    // getHistory, which takes the same lock.
                    synchronized (RideHistory.instance) {
                        try {
                            // A delete that fails is ignored, and the reply is true either way.
                            new File(mainActivity.getFilesDir(), "historico_corridas.json").delete();
                        } catch (Exception ignored) {
                        }
                    }
                    methodResult.success(Boolean.TRUE);
                    return;
                }
                case "getHistory": {
                    Context appContext = mainActivity.getApplicationContext();
                    // The static flag is set before the thread starts, so later history requests
                    // do not start another one.
                    if (!UninitializedMarker.senderStarted) {
                        UninitializedMarker.senderStarted = true;
                        new BackgroundThread(new ContextRunnable(1, appContext)).start();
                    }
                    ArrayList entries;
                    RideHistory history = RideHistory.instance;
                    synchronized (history) {
                        // Loading and reading the array happen under the same lock as
                        // clearHistory.
                        JSONArray array = history.load(mainActivity);
                        entries = new ArrayList();
                        // Walks from the last stored entry to the first, so the reply lists
                        // entries in reverse storage order; entries that are not JSON objects are
                        // skipped.
                        for (int index = array.length() - 1; -1 < index; index--) {
                            JSONObject entry = array.optJSONObject(index);
                            if (entry != null) {
                                // optLong and optDouble fall back to 0 and NaN for a missing key,
                                // so ts, fare, km and perKm are never null but may be 0 or NaN.
                                Long ts = entry.optLong("ts");
                                KeyValue tsPair = new KeyValue("ts", ts);
                                Double fare = entry.optDouble("fare");
                                KeyValue farePair = new KeyValue("fare", fare);
                                Double km = entry.optDouble("km");
                                KeyValue kmPair = new KeyValue("km", km);
                                // minutes, perHour, rating and multiplier become null when absent
                                // or JSON null, unlike the fields read with optDouble alone.
                                Double minutes = (entry.has("minutes") && !entry.isNull("minutes")) ? Double.valueOf(entry.optDouble("minutes")) : null;
                                KeyValue minutesPair = new KeyValue("minutes", minutes);
                                Double perKm = entry.optDouble("perKm");
                                KeyValue perKmPair = new KeyValue("perKm", perKm);
                                Double perHour = (entry.has("perHour") && !entry.isNull("perHour")) ? Double.valueOf(entry.optDouble("perHour")) : null;
                                KeyValue perHourPair = new KeyValue("perHour", perHour);
                                String verdict = entry.optString("verdict");
                                KeyValue verdictPair = new KeyValue("verdict", verdict);
                                String pickup = entry.optString("pickup");
                                // optString returns an empty string for a missing key; pickup and
                                // dropoff turn that into null, while verdict and source keep the
                                // empty string.
                                pickup = pickup.length() == 0 ? null : pickup;
                                KeyValue pickupPair = new KeyValue("pickup", pickup);
                                String dropoff = entry.optString("dropoff");
                                dropoff = dropoff.length() == 0 ? null : dropoff;
                                KeyValue dropoffPair = new KeyValue("dropoff", dropoff);
                                Double rating = (entry.has("rating") && !entry.isNull("rating")) ? Double.valueOf(entry.optDouble("rating")) : null;
                                KeyValue ratingPair = new KeyValue("rating", rating);
                                Double multiplier = (entry.has("multiplier") && !entry.isNull("multiplier")) ? Double.valueOf(entry.optDouble("multiplier")) : null;
                                KeyValue multiplierPair = new KeyValue("multiplier", multiplier);
                                String source = entry.optString("source");
                                KeyValue sourcePair = new KeyValue("source", source);
                                entries.add(MapUtils.mapOf(new KeyValue[]{tsPair, farePair, kmPair, minutesPair, perKmPair, perHourPair, verdictPair, pickupPair, dropoffPair, ratingPair, multiplierPair, sourcePair}));
                            }
                        }
                    }
                    methodResult.success(entries);
                    return;
                }
                case "saveSettings": {
                    Map args = methodCall.arguments instanceof Map ? (Map) methodCall.arguments : null;
                    // All eight keys are written through one editor chain and committed by a
                    // single apply at the end. A missing or non-numeric argument writes its
                    // default instead of keeping the old value.
                    SharedPreferences.Editor editor = prefs.edit();
                    Object minKmValue = args != null ? args.get("minKm") : null;
                    Number minKm = minKmValue instanceof Number ? (Number) minKmValue : null;
                    // minKm, minHour, costKm and sendMinPerKm are stored as given, with no bounds
                    // applied.
                    SharedPreferences.Editor minKmEditor = editor.putFloat("min_km", minKm != null ? minKm.floatValue() : 2.0f);
                    Object minHourValue = args != null ? args.get("minHour") : null;
                    Number minHour = minHourValue instanceof Number ? (Number) minHourValue : null;
                    SharedPreferences.Editor minHourEditor = minKmEditor.putFloat("min_hour", minHour != null ? minHour.floatValue() : 35.0f);
                    Object costKmValue = args != null ? args.get("costKm") : null;
                    Number costKm = costKmValue instanceof Number ? (Number) costKmValue : null;
                    SharedPreferences.Editor costKmEditor = minHourEditor.putFloat("cost_km", costKm != null ? costKm.floatValue() : 0.8f);
                    Object consumptionValue = args != null ? args.get("consumptionKmL") : null;
                    Number consumption = consumptionValue instanceof Number ? (Number) consumptionValue : null;
                    // Consumption goes through clampFloat with bounds 1 and 100, after the default
                    // 30 replaces a missing value.
                    SharedPreferences.Editor consumptionEditor = costKmEditor.putFloat("consumption_km_l", MathUtils.clampFloat(consumption != null ? consumption.floatValue() : 30.0f, 1.0f, 100.0f));
                    Object fuelPriceValue = args != null ? args.get("fuelPrice") : null;
                    Number fuelPrice = fuelPriceValue instanceof Number ? (Number) fuelPriceValue : null;
                    // Fuel price goes through clampFloat with bounds 0.5 and 30; the custom flag
                    // comes from Strings.areEqual against Boolean.TRUE and is false when no
                    // arguments were sent.
                    SharedPreferences.Editor fuelEditor = consumptionEditor.putFloat("fuel_price", MathUtils.clampFloat(fuelPrice != null ? fuelPrice.floatValue() : 6.46f, 0.5f, 30.0f))
                            .putBoolean("fuel_price_custom", args != null ? Strings.areEqual(args.get("fuelPriceCustom"), Boolean.TRUE) : false);
                    Object signalValue = args != null ? args.get("signalSeconds") : null;
                    Number signalSeconds = signalValue instanceof Number ? (Number) signalValue : null;
                    // Signal seconds are truncated by intValue and passed through clampInt with
                    // bounds 2 and 60, so 7.9 becomes 7 before bounding.
                    SharedPreferences.Editor signalEditor = fuelEditor.putInt("signal_seconds", MathUtils.clampInt(signalSeconds != null ? signalSeconds.intValue() : 5, 2, 60));
                    Object sendMinValue = args != null ? args.get("sendMinPerKm") : null;
                    Number sendMinPerKm = sendMinValue instanceof Number ? (Number) sendMinValue : null;
                    signalEditor.putFloat("send_min_per_km", sendMinPerKm != null ? sendMinPerKm.floatValue() : 1.0f).apply();
                    methodResult.success(Boolean.TRUE);
                    return;
                }
                case "getSettings": {
                    KeyValue[] pairs = new KeyValue[8];
                    // Defaults match saveSettings, so a fresh install reports what saving an empty
                    // map would store; floats are widened to double, so 0.8f comes back as about
                    // 0.800000011920929.
                    pairs[0] = new KeyValue("minKm", (double) prefs.getFloat("min_km", 2.0f));
                    pairs[1] = new KeyValue("minHour", (double) prefs.getFloat("min_hour", 35.0f));
                    pairs[2] = new KeyValue("costKm", (double) prefs.getFloat("cost_km", 0.8f));
                    pairs[3] = new KeyValue("consumptionKmL", (double) prefs.getFloat("consumption_km_l", 30.0f));
                    pairs[4] = new KeyValue("fuelPrice", (double) prefs.getFloat("fuel_price", 6.46f));
                    pairs[5] = new KeyValue("fuelPriceCustom", Boolean.valueOf(prefs.getBoolean("fuel_price_custom", false)));
                    pairs[6] = new KeyValue("signalSeconds", Integer.valueOf(prefs.getInt("signal_seconds", 5)));
                    pairs[7] = new KeyValue("sendMinPerKm", (double) prefs.getFloat("send_min_per_km", 1.0f));
                    methodResult.success(MapUtils.mapOf(pairs));
                    return;
                }
                case "status": {
                    // Both the full and the short flattened names of the service are compared
                    // against each enabled entry.
                    ComponentName component = new ComponentName(mainActivity, RideAccessibilityService.class);
                    Set serviceNames = SetUtils.setOf(new String[]{component.flattenToString(), component.flattenToShortString()});
                    String enabledServices = Settings.Secure.getString(mainActivity.getContentResolver(), "enabled_accessibility_services");
                    boolean accessibilityEnabled = false;
                    // A missing setting leaves accessibilityEnabled false; otherwise the
                    // colon-separated list is scanned until one entry matches.
                    if (enabledServices != null) {
                        List services = StringUtils.split(0, enabledServices, String.valueOf(new char[]{':'}[0]));
                        for (String service : (List<String>) services) {
                            // an entry counts when it names this service exactly or contains its class name
                            boolean matched = false;
                            for (Object serviceName : serviceNames) {
                                if (TextCompare.matches((String) serviceName, service, true)) {
                                    matched = true;
                                    break;
                                }
                            }
                            if (matched || StringUtils.contains(service, "RideAccessibilityService", true)) {
                                accessibilityEnabled = true;
                                break;
                            }
                        }
                    }
                    KeyValue[] pairs = new KeyValue[5];
                    pairs[0] = new KeyValue("accessibilityEnabled", accessibilityEnabled);
                    WindowManager windowManager = OverlayNotifier.windowManager;
                    // Overlay permission and the capture service's running flag are read live on
                    // each call.
                    pairs[1] = new KeyValue("overlayGranted", Settings.canDrawOverlays(mainActivity));
                    pairs[2] = new KeyValue("photoRunning", ScreenCaptureService.running);
                    String mode = prefs.getString("read_mode", "both");
                    // A missing or null read_mode is reported as both.
                    pairs[3] = new KeyValue("mode", mode == null ? "both" : mode);
                    pairs[4] = new KeyValue("locationGranted", (AppUtils.checkPermission(mainActivity, "android.permission.ACCESS_FINE_LOCATION") == 0) || (AppUtils.checkPermission(mainActivity, "android.permission.ACCESS_COARSE_LOCATION") == 0));
                    methodResult.success(MapUtils.mapOf(pairs));
                    return;
                }
                case "setMode": {
                    Map args = methodCall.arguments instanceof Map ? (Map) methodCall.arguments : null;
                    Object value = args != null ? args.get("mode") : null;
                    // Any non-null value is stored as its string, without checking it against
                    // known modes; null stores both.
                    String readMode = value != null ? value.toString() : null;
                    String mode = readMode != null ? readMode : "both";
                    prefs.edit().putString("read_mode", mode).apply();
                    // Switching to accessibility while capture runs sends the stop action to the
                    // capture service; other modes leave it running.
                    if (mode.equals("accessibility") && ScreenCaptureService.running) {
                        mainActivity.startService(new Intent(mainActivity, ScreenCaptureService.class).setAction("br.com.example.vale_corrida.STOP_CAPTURE"));
                    }
                    methodResult.success(Boolean.TRUE);
                    return;
                }
                case "testOverlay": {
                    WindowManager windowManager = OverlayNotifier.windowManager;
                    // The overlay task is posted to the notifier's handler only when drawing is
                    // allowed, and the reply is the permission state read again.
                    if (Settings.canDrawOverlays(mainActivity)) {
                        Context appContext = mainActivity.getApplicationContext();
                        OverlayNotifier.handler.post(new OverlayTask(appContext, 0));
                    }
                    methodResult.success(Settings.canDrawOverlays(mainActivity));
                    return;
                }
                case "nearby": {
                    KeyValue position = LocationUtils.lastPosition(mainActivity);
                    // Without a known position the reply is a map with ok false and a reason
                    // string, sent at once.
                    if (position == null) {
                        KeyValue[] pairs = new KeyValue[2];
                        pairs[0] = new KeyValue("ok", Boolean.FALSE);
                        pairs[1] = new KeyValue("reason", "sem_localizacao");
                        methodResult.success(MapUtils.mapOf(pairs));
                        return;
                    }
                    // Both coordinates are read as numbers and converted to double before the
                    // background fetch.
                    double latitude = ((Number) position.first).doubleValue();
                    double longitude = ((Number) position.second).doubleValue();
                    // No reply is sent here: methodResult goes to the callback given to the fetch
                    // thread, so the answer arrives later from that path.
                    ResultCallback callback = new ResultCallback(mainActivity, methodResult, position);
                    new BackgroundThread(new NearbyPointsFetcher(latitude, longitude, callback)).start();
                    return;
                }
                case "startPhoto": {
                    String mode = prefs.getString("read_mode", "both");
                    // Any mode other than photo, including accessibility, is reset to both before
                    // capture is requested.
                    if (!Strings.areEqual(mode, "photo")) {
                        prefs.edit().putString("read_mode", "both").apply();
                    }
                    // On API 33 and above, notification permission is requested when missing,
                    // without waiting for the answer before asking for capture.
                    if (Build.VERSION.SDK_INT >= 33 && AppUtils.checkPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") != 0) {
                        AppUtils.requestPermissions(mainActivity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 4202);
                    }
                    Object systemService = mainActivity.getSystemService("media_projection");
                    systemService.getClass();
                    MediaProjectionManager projectionManager = (MediaProjectionManager) systemService;
                    // API 34 and above asks to capture the default display through a config
                    // object; older versions use the plain intent.
                    Intent captureIntent = Build.VERSION.SDK_INT >= 34 ? projectionManager.createScreenCaptureIntent(MediaProjectionConfig.createConfigForDefaultDisplay()) : projectionManager.createScreenCaptureIntent();
                    captureIntent.getClass();
                    // The user's consent comes back as the activity result for request code 4201,
                    // so the reply of true only means the prompt was launched.
                    mainActivity.startActivityForResult(captureIntent, 4201);
                    methodResult.success(Boolean.TRUE);
                    return;
                }
                case "stopPhoto": {
                    // The stop action is sent only while the service reports it is running.
                    if (ScreenCaptureService.running) {
                        mainActivity.startService(new Intent(mainActivity, ScreenCaptureService.class).setAction("br.com.example.vale_corrida.STOP_CAPTURE"));
                    }
                    methodResult.success(Boolean.TRUE);
                    return;
                }
                case "openAccessibility": {
                    mainActivity.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
                    methodResult.success(Boolean.TRUE);
                    return;
                }
                case "openOverlay": {
                    // The package URI points the overlay permission screen at this app's own
                    // entry.
                    mainActivity.startActivity(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + mainActivity.getPackageName())));
                    methodResult.success(Boolean.TRUE);
                    return;
                }
                case "openBattery": {
                    // If the battery optimisation screen cannot be opened, the general settings
                    // screen opens instead; a failure there is not caught.
                    try {
                        mainActivity.startActivity(new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                    } catch (Exception e) {
                        mainActivity.startActivity(new Intent("android.settings.SETTINGS"));
                    }
                    methodResult.success(Boolean.TRUE);
                    return;
                }
            }
        }
        // Reached for a null method name or any name not handled above.
        methodResult.notImplemented();
    }
}
