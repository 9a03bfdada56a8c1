/*
 * Robolectric tests that drive a freshly built MainActivity the way the UI and the screen reader
 * would. Method-channel calls go through AppHost.send and offer screen text goes through
 * AppHost.offer. The tests then read the overlay window's static fields, the history, the
 * free-quota status, the persisted send queue, settings and service state. Overlay, location and
 * capture state live in static fields that outlive a test instance, so start() resets them before
 * each test builds its activity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.ViewGroup;

import br.com.andre.vale_corrida.MainActivity;
import br.com.andre.vale_corrida.ScreenCaptureService;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import offerserver.OfferServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    /**
     * The sample offer has a rating line, a fare line, a pickup leg of 12 min and 3.4 km, a pickup
     * address, a trip leg of 20 min and 8.1 km, and a drop-off address. The parser sums both legs,
     * giving 11.5 km and 32 min. Other tests vary only the fare text, by string replacement.
     */
    static final String OFFER = "4,95 · 120 corridas\nAceitar por R$ 18,90\n12 min (3,4 km)\nRua das Flores 120\n20 min (8,1 km)\nAvenida Brasil 900";

    MainActivity activity;

    /**
     * All of these fields are static, so a window, hide task, alert or location fix left by an
     * earlier test would otherwise show up in the next test's assertions. senderStarted is set
     * true here, and the one sending test runs a ContextRunnable thread itself.
     */
    @Before
    public void start() {
        OverlayNotifier.cancelHide();
        OverlayNotifier.removeOverlay();
        OverlayNotifier.windowManager = null;
        OverlayNotifier.lastAlert = null;
        OverlayNotifier.visible = false;
        LocationSink.latest = null;
        ScreenCaptureService.running = false;
        UninitializedMarker.senderStarted = true;
        ShadowSettings.setCanDrawOverlays(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Pairs alternating key and value arguments into a map, so args("mode", "photo") gives
     * {mode=photo}. A repeated key keeps its last value. An odd count throws
     * ArrayIndexOutOfBoundsException on the unmatched key.
     */
    static Map<String, Object> args(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Goes through AppHost.send, so a call with no reply within 15 s returns the string "no reply"
     * instead of failing here.
     */
    Object call(String method, Object args) throws InterruptedException {
        return AppHost.send(activity, method, args);
    }

    Map callForMap(String method) throws InterruptedException {
        return (Map) call(method, null);
    }

    String offer(String text) {
        return AppHost.offer(text);
    }

    SharedPreferences prefs() {
        return activity.getSharedPreferences("vale_corrida", Context.MODE_PRIVATE);
    }

    /**
     * Reads the persisted queue fresh on each call. A missing or unreadable file gives an empty
     * array, so length 0 covers both a drained queue and one that was never written.
     */
    JSONArray queue() {
        return UninitializedMarker.loadQueue(activity);
    }

    void at(double lat, double lng) {
        shadowOf(activity.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        Location fix = new Location("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation("gps", fix);
    }

    /**
     * Trace for OFFER: "18,90" reads as 18.90 with a decimal comma. The legs add to 3.4 + 8.1 =
     * 11.5 km and 12 + 20 = 32 min, and "4,95" becomes the rating. In the second text, metres
     * convert: 600 + 850 m = 1.45 km, and 4 + 9 = 13 min, so the trailing "30 min" line without a
     * distance is not added. Text lacking either a distance or a fare gives null.
     */
    @Test
    public void parsesAnOfferWithBothLegs() {
        ParsedRide ride = RideOfferParser.parseRide(OFFER, false);
        assertEquals(18.90, ride.fare, 1e-9);
        assertEquals(11.5, ride.km, 1e-9);
        assertEquals(32.0, ride.minutes, 1e-9);
        assertEquals("Rua das Flores 120", ride.pickup);
        assertEquals("Avenida Brasil 900", ride.dropoff);
        assertEquals(4.95, ride.rating, 1e-9);
        ParsedRide near = RideOfferParser.parseRide("R$ 9,50\n4 min (600 m)\n9 min (850 m)\n30 min", false);
        assertEquals(1.45, near.km, 1e-9);
        assertEquals(13.0, near.minutes, 1e-9);
        assertNull(RideOfferParser.parseRide("R$ 18,90 sem dist\u00e2ncia", false));
        assertNull(RideOfferParser.parseRide("12 min (3,4 km) sem pre\u00e7o", false));
    }

    /**
     * One offer does four things at once: it shows the verdict title, adds one history entry
     * tagged accessibility, uses one free calculation and appends its fare to the send queue.
     */
    @Test
    public void accessibilityOfferShowsVerdictRecordsHistoryAndQueuesIt() throws Exception {
        assertEquals("\uD83D\uDFE1 TALVEZ", offer(OFFER));
        List history = (List) call("getHistory", null);
        assertEquals(1, history.size());
        assertEquals("accessibility", ((Map) history.get(0)).get("source"));
        assertEquals(1, callForMap("getFreeLimitStatus").get("used"));
        assertEquals(18.9, queue().getJSONObject(0).getDouble("fare"), 1e-9);
        // Advancing the main looper five seconds lets the auto-hide run, after which the overlay
        // layout is null.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(OverlayNotifier.overlayLayout);
        assertEquals(Boolean.TRUE, call("clearHistory", null));
        assertEquals(0, ((List) call("getHistory", null)).size());
    }

    /**
     * A fare 0.20 above the previous one is not counted or recorded again, while 25,00 is. That
     * leaves a used count of 2 and two history entries.
     */
    @Test
    public void nearDuplicateSkipsAndDifferentOfferCounts() throws Exception {
        offer(OFFER);
        offer(OFFER.replace("18,90", "19,10"));
        assertEquals(1, callForMap("getFreeLimitStatus").get("used"));
        offer(OFFER.replace("18,90", "25,00"));
        assertEquals(2, callForMap("getFreeLimitStatus").get("used"));
        assertEquals(2, ((List) call("getHistory", null)).size());
    }

    @Test
    public void closeButtonRemovesTheWindow() {
        // The close control is the second child of the layout's first child. Clicking it removes
        // the window and clears the pending hide task at once.
        offer(OFFER);
        ((ViewGroup) OverlayNotifier.overlayLayout.getChildAt(0)).getChildAt(1).performClick();
        assertNull(OverlayNotifier.overlayLayout);
        assertNull(OverlayNotifier.hideTask);
    }

    @Test
    public void freeQuotaKeepsOnlyTheLastDayAndStopsAtTen() throws Exception {
        long now = System.currentTimeMillis();
        // Of these stamps, two are older than a day (three days, and a day plus one second). Ten
        // are one to ten seconds old, and one repeats the one-second stamp. The merge reports 10,
        // so the limit is already reached when the offer arrives, and it shows the limit title
        // without raising used past 10.
        List<Object> times = new ArrayList<>(Arrays.asList(now - 3 * 86400000L, now - 86400000L - 1000));
        for (int i = 0; i < 10; i++) {
            times.add(now - 1000L * (i + 1));
        }
        times.add(now - 1000L);
        assertEquals(10, call("mergeFreeCalcTimestamps", args("timestamps", times)));
        assertEquals("\uD83D\uDC8E Limite gr\u00e1tis atingido", offer(OFFER));
        assertEquals(10, callForMap("getFreeLimitStatus").get("used"));
        // A premium end one minute ahead lifts the limit. The next offer, at 25,00, gets a normal
        // verdict, and its message has no free-tier wording.
        call("setPlanState", args("premiumUntilMs", now + 60000L));
        assertEquals(Boolean.TRUE, callForMap("getFreeLimitStatus").get("premium"));
        assertEquals("\uD83D\uDFE2 VALE A PENA", offer(OFFER.replace("18,90", "25,00")));
        assertFalse(OverlayNotifier.messageView.getText().toString().contains("gr\u00e1tis"));
    }

    @Test
    public void cheapOffersAreNotQueuedAndTheQueueKeepsTheNewest200() throws Exception {
        // Preloads exactly 200 entries with fares 0 to 199. One more queued offer drops the
        // oldest, so the head becomes fare 1 and the tail is the new 18.9.
        JSONArray full = new JSONArray();
        for (int i = 0; i < 200; i++) {
            full.put(new JSONObject().put("fare", i));
        }
        RangeBounds.writeString(new File(activity.getFilesDir(), "fila_envio.json"), full.toString());
        offer(OFFER);
        assertEquals(200, queue().length());
        assertEquals(1, queue().getJSONObject(0).getInt("fare"));
        assertEquals(18.9, queue().getJSONObject(199).getDouble("fare"), 1e-9);
        // With a minimum of 5.0 per km, a 30,00 fare over 11.5 km gives about 2.61 per km. The
        // alert is still recorded in lastAlert, but nothing is queued and the tail stays 18.9.
        call("saveSettings", args("sendMinPerKm", 5.0));
        offer(OFFER.replace("18,90", "30,00"));
        assertEquals(30.0 / 11.5, OverlayNotifier.lastAlert.fare / OverlayNotifier.lastAlert.km, 1e-9);
        assertEquals(18.9, queue().getJSONObject(199).getDouble("fare"), 1e-9);
    }

    @Test
    public void senderPostsTheQueueAndNearbyAnswersFromTheServer() throws Exception {
        OfferServer server = new OfferServer(0);
        prefs().edit().putString("server_url", "http://127.0.0.1:" + server.port()).apply();
        assertEquals("sem_localizacao", callForMap("nearby").get("reason"));
        at(-23.55, -46.63);
        assertEquals(-23.55, callForMap("getLocation").get("lat"));
        offer(OFFER);
        // The queue is polled every 10 ms for at most 500 rounds, about 5 s, until it empties; the
        // thread is then interrupted.
        Thread sender = new Thread(new ContextRunnable(1, activity.getApplicationContext()));
        sender.start();
        for (int i = 0; queue().length() > 0 && i < 500; i++) {
            Thread.sleep(10);
        }
        sender.interrupt();
        assertEquals(0, queue().length());
        Map nearby = callForMap("nearby");
        assertEquals(Boolean.TRUE, nearby.get("ok"));
        Map point = (Map) ((List) nearby.get("points")).get(0);
        assertEquals(18.9, ((Number) point.get("fare")).doubleValue(), 1e-9);
        // The point carries the sent fare and lies 0 km from the current fix.
        assertEquals(0.0, ((Number) point.get("distanceKm")).doubleValue(), 1e-6);
        at(-22.9, -43.2);
        assertTrue(((List) callForMap("nearby").get("points")).isEmpty());
        // Once the server is stopped, nearby reports sem_internet instead of an empty list.
        server.stop();
        assertEquals("sem_internet", callForMap("nearby").get("reason"));
    }

    @Test
    public void settingsAreClampedAndConsentTakesOnlyYesOrNo() throws Exception {
        // Trace of the clamps: minKm 3 stays 3.0, consumptionKmL 500 is cut to 100.0, fuelPrice
        // 0.1 is raised to 0.5 and signalSeconds 1 is raised to 2. The unsent minHour reads its
        // default of 35.0.
        call("saveSettings", args("minKm", 3, "consumptionKmL", 500, "fuelPrice", 0.1, "signalSeconds", 1, "fuelPriceCustom", true));
        Map settings = callForMap("getSettings");
        assertEquals(3.0, settings.get("minKm"));
        assertEquals(35.0, settings.get("minHour"));
        assertEquals(100.0, settings.get("consumptionKmL"));
        assertEquals(0.5, settings.get("fuelPrice"));
        assertEquals(2, settings.get("signalSeconds"));
        assertEquals(Boolean.TRUE, settings.get("fuelPriceCustom"));
        // Consent starts as unknown, and an unrecognised value such as maybe is ignored, leaving
        // the earlier yes.
        assertEquals("unknown", call("getLocationConsent", null));
        call("setLocationConsent", args("consent", "yes"));
        call("setLocationConsent", args("consent", "maybe"));
        assertEquals("yes", call("getLocationConsent", null));
    }

    @Test
    public void photoModeIgnoresScreenTextAndStatusReportsIt() throws Exception {
        call("setMode", args("mode", "photo"));
        assertNull(offer(OFFER));
        // The setting is a colon-separated list. The app's service still counts when it follows
        // another entry, and removing it turns the flag off.
        Settings.Secure.putString(activity.getContentResolver(), "enabled_accessibility_services",
                "other.app/.Reader:br.com.andre.vale_corrida/br.com.andre.vale_corrida.RideAccessibilityService");
        Map status = callForMap("status");
        assertEquals("photo", status.get("mode"));
        assertEquals(Boolean.TRUE, status.get("accessibilityEnabled"));
        assertEquals(Boolean.FALSE, status.get("locationGranted"));
        Settings.Secure.putString(activity.getContentResolver(), "enabled_accessibility_services", "other.app/.Reader");
        assertEquals(Boolean.FALSE, callForMap("status").get("accessibilityEnabled"));
    }

    @Test
    public void testOverlayShowsASampleOnlyWithPermission() throws Exception {
        assertEquals(Boolean.TRUE, call("testOverlay", null));
        ShadowLooper.idleMainLooper();
        assertTrue(OverlayNotifier.messageView.getText().toString().contains("Teste do aviso"));
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(OverlayNotifier.overlayLayout);
        // Without overlay permission the call answers false, and a real offer shows no window
        // either.
        ShadowSettings.setCanDrawOverlays(false);
        assertEquals(Boolean.FALSE, call("testOverlay", null));
        assertNull(offer(OFFER));
    }

    @Test
    public void screensAndPermissionsAreAskedFor() throws Exception {
        call("startPhoto", null);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4201, capture.requestCode);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent("granted"));
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(ScreenCaptureService.class.getName(), started.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, started.getIntExtra("resultCode", 0));
        call("requestLocation", null);
        assertEquals(4203, shadowOf(activity).getLastRequestedPermission().requestCode);
        call("openOverlay", null);
        assertEquals("package:br.com.andre.vale_corrida", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("notImplemented", call("noSuchMethod", null));
    }

    @Test
    public void captureServiceRunsUntilStopped() throws Exception {
        ServiceController<ScreenCaptureService> controller = Robolectric.buildService(ScreenCaptureService.class, new Intent()).create().startCommand(0, 1);
        assertTrue(ScreenCaptureService.running);
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());
        assertEquals(Boolean.TRUE, callForMap("status").get("photoRunning"));
        // Switching to accessibility mode sends the service a STOP intent. Delivering that intent
        // makes the service stop itself, and destroying it clears running.
        call("setMode", args("mode", "accessibility"));
        Intent stop = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(ScreenCaptureService.STOP, stop.getAction());
        controller.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        assertFalse(ScreenCaptureService.running);
    }
}
