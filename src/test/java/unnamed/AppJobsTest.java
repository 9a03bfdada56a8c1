package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;


import br.com.andre.vale_corrida.MainActivity;
import br.com.andre.vale_corrida.RideAccessibilityService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
    static final String OFFER = "4,95 · 120 corridas\nAceitar por R$ 18,90\n12 min (3,4 km)\nRua das Flores 120\n20 min (8,1 km)\nAvenida Brasil 900";

    static final class Reply implements MethodResult {
        final List<Object> values = new ArrayList<>();

        public void success(Object result) { values.add(result); }

        public void notImplemented() { values.add("notImplemented"); }

        public void error(String code, String message, Object details) { values.add("error " + message); }
    }

    MainActivity activity;

    @Before
    public void start() {
        OverlayNotifier.lastAlert = null;
        OverlayNotifier.removeOverlay();
        UninitializedMarker.senderStarted = true;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    Object call(String method, Object args) {
        Reply reply = new Reply();
        activity.channel.invokeMethod(method, args, reply);
        ShadowLooper.idleMainLooper();
        return reply.values.isEmpty() ? null : reply.values.get(0);
    }

    @Test
    public void parsesAnOfferWithBothLegs() {
        ParsedRide ride = RideOfferParser.parseRide(OFFER, false);
        assertEquals(18.90, ride.fare, 1e-9);
        assertEquals(11.5, ride.km, 1e-9);
        assertEquals(32.0, ride.minutes, 1e-9);
        assertEquals("Rua das Flores 120", ride.pickup);
        assertEquals("Avenida Brasil 900", ride.dropoff);
        assertEquals(4.95, ride.rating, 1e-9);
        assertNull(RideOfferParser.parseRide("R$ 18,90 sem distância", false));
    }

    @Test
    public void accessibilityOfferShowsVerdictAndRecordsHistory() {
        ShadowSettings.setCanDrawOverlays(true);
        RideAccessibilityService service = Robolectric.setupService(RideAccessibilityService.class);
        service.onScreenText(OFFER);
        ShadowLooper.idleMainLooper();
        assertEquals("\uD83D\uDFE1 TALVEZ", OverlayNotifier.titleView.getText().toString());
        List history = (List) call("getHistory", null);
        assertEquals(1, history.size());
        assertEquals("accessibility", ((Map) history.get(0)).get("source"));
        assertEquals(1, ((Map) call("getFreeLimitStatus", null)).get("used"));
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        assertEquals("notImplemented", call("noSuchMethod", null));
    }
}
