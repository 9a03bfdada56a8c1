/*
 * Robolectric tests that build single host pieces directly, without an activity, and check their
 * observable results. These include HTTP outcome codes from a local HttpServer, prompt, dispatch
 * and channel callbacks, setting observers, a certificate binder's transactions, and registry
 * lookups through providers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.provider.Settings;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HostPiecesTest {
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs one POST to completion. The sender's first supplier returns consentRequired and its
     * third always returns true. runBlocking drives HttpPostCoroutine on an empty context with no
     * outer continuation; the body is {"a":1} and the header is X-Test: 1.
     */
    static HttpPostResult post(boolean consentRequired, String url) throws InterruptedException {
        LogHttpSender sender = new LogHttpSender(() -> consentRequired, new ConsoleLogOutput(), () -> true);
        HttpPostRequest request = new HttpPostRequest(url, "application/json", "{\"a\":1}".getBytes(StandardCharsets.UTF_8), Collections.singletonMap("X-Test", "1"));
        return (HttpPostResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) new HttpPostCoroutine(sender, request, null));
    }

    @Test
    public void httpPostSendsTheBodyAndReportsEachOutcome() throws Exception {
        List<String> bodies = new ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + exchange.getRequestHeaders().getFirst("X-Test"));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            byte[] body = "not here".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Outcomes traced: /ok answers 204, counts as success, and records body plus header value
        // as {"a":1}1. /missing answers 404 and is not a success. With consent required the code
        // is -2 and the server sees no second body.
        try {
            HttpPostResult ok = post(false, base + "/ok");
            assertTrue(ok.success);
            assertEquals(204, ok.code);
            assertEquals(Arrays.asList("{\"a\":1}1"), bodies);
            HttpPostResult missing = post(false, base + "/missing");
            assertFalse(missing.success);
            assertEquals(404, missing.code);
            assertEquals(-2, post(true, base + "/ok").code);
            assertEquals(1, bodies.size());
        } finally {
            // Stopping in finally releases the port even when an assertion fails; the later file
            // URL, which is not HTTP, yields code -1.
            server.stop(0);
        }
        HttpPostResult failed = post(false, "file:///nothing");
        assertEquals(-1, failed.code);
    }

    @Test
    public void hostPromptResultCancelsThePendingRequestAndReportsTheState() {
        Object[] reported = new Object[2];
        HostPromptState state = new HostPromptState("android.permission.POST_NOTIFICATIONS", (granted, now) -> {
            reported[0] = granted;
            reported[1] = now;
        }, () -> null, context);
        TransportRequest pending = new TransportRequest(null, null, null);
        state.pendingRequest = pending;
        // With the permission granted and a pending request present, the prompt result cancels and
        // clears that request and reports TRUE twice to the state callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        new ActionHandler(0, state).onHostPromptResult(Boolean.TRUE);
        assertTrue(pending.cancelled);
        assertNull(state.pendingRequest);
        assertEquals(Arrays.asList(Boolean.TRUE, Boolean.TRUE), Arrays.asList(reported));
    }

    @Test
    public void dispatchHandsCallbacksAndIntentsToTheServicesAndAlwaysCompletes() {
        // With a runnable, DispatchTask just runs it. With an intent and a TaskCompletion, it
        // hands the intent to the messaging service and counts the latch down to zero.
        boolean[] ran = new boolean[1];
        new DispatchTask(new com.onesignal.core.internal.application.impl.a(), () -> ran[0] = true, new com.onesignal.core.internal.application.impl.a()).run();
        assertTrue(ran[0]);
        FirebaseMessagingService messaging = new FirebaseMessagingService();
        Intent intent = new Intent("push");
        TaskCompletion completion = new TaskCompletion();
        new DispatchTask(messaging, intent, completion, 2).run();
        assertSame(intent, messaging.handled.get(0));
        assertEquals(0, completion.done.getCount());
        // Here the handler throws. The exception must reach the caller, yet the latch must already
        // be zero, so waiters are released even on failure.
        TaskCompletion afterFailure = new TaskCompletion();
        try {
            new DispatchTask(new FirebaseMessagingService() {
                @Override
                public void b(Intent handled) {
                    throw new IllegalStateException("bad push");
                }
            }, intent, afterFailure, 2).run();
        } catch (IllegalStateException expected) {
            assertEquals(0, afterFailure.done.getCount());
            return;
        }
        throw new AssertionError("the handler's failure was swallowed");
    }

    @Test
    public void addTriggersRegistersTheMapOrReportsTheError() {
        List<Object> replies = new ArrayList<>();
        MethodResult result = new MethodResult() {
            public void success(Object value) { replies.add("ok " + value); }
            public void notImplemented() { replies.add("notImplemented"); }
            public void error(String code, String message, Object details) { replies.add(code + ": " + message.split("\n")[0]); }
        };
        // A map argument is registered and answered with success(null). A list argument gets an
        // error whose text starts with the add-triggers failure prefix, and only its first message
        // line is kept. The main looper is idled before the replies are read.
        TriggerHandler.getInstance().handleAddTriggers(new MethodCall("addTriggers", Collections.singletonMap("level", 3)), result);
        TriggerHandler.getInstance().handleAddTriggers(new MethodCall("addTriggers", Arrays.asList("level")), result);
        ShadowLooper.idleMainLooper();
        assertEquals(3, TriggerRegistry.shared().triggers.get("level"));
        assertEquals("ok null", replies.get(0));
        assertTrue(replies.get(1).toString().startsWith("OneSignal: Add triggers failed with error: "));
    }

    @Test
    public void settingObserversReportTheSettingUnlessTheHostIsDetached() {
        io.flutter.view.b host = new io.flutter.view.b(context.getContentResolver());
        Settings.Global.putFloat(context.getContentResolver(), "transition_animation_scale", 0f);
        Settings.Secure.putInt(context.getContentResolver(), "accessibility_display_inversion_enabled", 0);
        // Observer 0 reads a transition scale of 0 and stores TRUE at settings index 3. Observer 1
        // reads an inversion of 0 and stores FALSE at index 2.
        new AnimationSettingObserver(host, 0).onChange(false);
        new AnimationSettingObserver(host, 1).onChange(false);
        assertEquals(Boolean.TRUE, host.settings.get(3));
        assertEquals(Boolean.FALSE, host.settings.get(2));
        // Once host.t is set, switching inversion to 1 leaves index 2 unchanged at FALSE.
        host.t = true;
        Settings.Secure.putInt(context.getContentResolver(), "accessibility_display_inversion_enabled", 1);
        new AnimationSettingObserver(host, 1).onChange(false);
        assertEquals(Boolean.FALSE, host.settings.get(2));
    }

    @Test
    public void certificateBinderAnswersItsTransactions() throws Exception {
        // 25 bytes with byte 3 set to 7. Transaction 2 replies with Arrays.hashCode of those
        // bytes, and transaction 1 replies with a binder wrapping the same array.
        byte[] bytes = new byte[25];
        bytes[3] = 7;
        CertificateData cert = new CertificateData(bytes) {
            @Override
            public byte[] getBytes() {
                return bytes;
            }
        };
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.common.internal.ICertData");
        assertTrue(cert.transact(2, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();
        assertEquals(Arrays.hashCode(bytes), reply.readInt());
        // Each transaction reads the interface token again, so the data parcel is rewound first.
        // Transaction code 3 is not handled and returns false.
        data.setDataPosition(0);
        assertFalse(cert.transact(3, data, Parcel.obtain(), 0));
        data.setDataPosition(0);
        Parcel binderReply = Parcel.obtain();
        assertTrue(cert.transact(1, data, binderReply, 0));
        binderReply.setDataPosition(0);
        binderReply.readException();
        assertSame(bytes, ((BinderWrapper) binderReply.readStrongBinder()).wrapped);
        // Changing only byte 3 from 7 to 8 makes equals false.
        byte[] other = bytes.clone();
        other[3] = 8;
        assertFalse(cert.equals(new CertificateData(other) {
            @Override
            public byte[] getBytes() {
                return other;
            }
        }));
        // A 24-byte array is refused in the constructor with IllegalArgumentException.
        try {
            new CertificateData(new byte[24]) {
                @Override
                public byte[] getBytes() {
                    return null;
                }
            };
            throw new AssertionError("a 24-byte certificate was taken");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void clientListenersAndProvidersReachTheirOwners() {
        com.google.android.gms.common.internal.a client = new com.google.android.gms.common.internal.a();
        ClientListenerBase listener = new ClientListenerBase(client, 1, null) {
            public void handleResult(ConnectionOutcome result) { }
            public boolean isReady() { return true; }
        };
        // Unregistering removes the listener from client.p and leaves its pending field null.
        client.p.add(listener);
        listener.unregister();
        assertTrue(client.p.isEmpty());
        assertNull(listener.pending);
        ServiceHost host = new ServiceHost();
        // A SessionStore proxy whose every method returns null is registered, and the lookup
        // provider must return that same instance. The constant provider answers FALSE.
        SessionStore store = (SessionStore) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{SessionStore.class}, (proxy, method, args) -> null);
        host.registry.services.put(SessionStore.class, store);
        assertSame(store, new ServiceLookupProvider(host).fetch());
        assertEquals(Boolean.FALSE, new ConstantFalseProvider(new ProviderOwner()).fetch());
    }
}
