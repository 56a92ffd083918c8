/*
 * Base for the HTTP tests. Each test gets a fresh MockWebServer and game activity, and the system
 * proxy properties send the SDK's requests to that server whatever host they name. Helpers queue
 * answers in the server's envelope, run a job until its callback fires, and read back the URL and
 * form fields of what was sent.
 */
package com.bralazo.oo.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.bralazo.oo.sdk.callback.OoInitCallback;
import com.bralazo.oo.sdk.manager.OoHttpManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The game's activity, with the SDK's backend played by MockWebServer behind the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected final MockWebServer server = new MockWebServer();
    protected GameActivity activity;
    /**
     * Shared by every callback in the subclasses. resultOf clears it before each job; tests that
     * skip resultOf see every outcome since the test began.
     */
    protected final List<String> results = new ArrayList<>();
    protected final OoInitCallback initCallback = new OoInitCallback() {
        @Override
        public void onInitSuccess() {
            results.add("success");
        }

        @Override
        public void onInitFail(int code, String msg) {
            results.add(code + ":" + msg);
        }
    };

    @Before
    public void startServer() throws Exception {
        server.start();
        // Set after start() because the port is only known then; stopServer clears these settings
        // again so they do not outlive the test.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    protected void answer(String body) {
        server.enqueue(new MockResponse().setBody(body));
    }

    protected static String answerOf(int code, String msg, String data) {
        // msg is inserted unescaped, so it must hold no quote or backslash: answerOf(0, "closed",
        // "{}") gives {"state":{"code":0,"msg":"closed"},"data":{}}.
        return "{\"state\":{\"code\":" + code + ",\"msg\":\"" + msg + "\"},\"data\":" + data + "}";
    }

    /** Runs a job against the given answer (none: the server is gone) and gives its first result. */
    protected String resultOf(String answer, Runnable job) throws InterruptedException {
        results.clear();
        // With null, nothing is queued; after server.shutdown() this makes the job meet a network
        // failure.
        if (answer != null) {
            answer(answer);
        }
        job.run();
        idleUntil(() -> !results.isEmpty());
        return results.get(0);
    }

    protected String init(String answer) throws InterruptedException {
        return resultOf(answer, () -> OoHttpManager.getInstance().realInit(activity, initCallback));
    }

    protected static boolean loadingGone() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This is false while no dialog has been shown, so waiting on it covers both the dialog
        // appearing and its closing.
        return dialog instanceof ProgressDialog && !dialog.isShowing();
    }

    protected RecordedRequest take() throws InterruptedException {
        // A request that never arrives fails the test after five seconds instead of hanging.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull("no request reached the server", request);
        return request;
    }

    /** The full URL the SDK asked for: the proxy gets it on the request line. */
    protected static HttpUrl urlOf(RecordedRequest request) {
        // A proxied request line is the method, the full URL and the protocol separated by spaces,
        // so index 1 is the URL.
        return HttpUrl.get(request.getRequestLine().split(" ")[1]);
    }

    protected static String formField(RecordedRequest request, String name) {
        // The form-encoded body is parsed as the query of a placeholder URL, and clone() leaves
        // the recorded body unread for later calls.
        return HttpUrl.get("http://form/?" + request.getBody().clone().readUtf8()).queryParameter(name);
    }

    protected static JSONObject dataOf(RecordedRequest request) throws Exception {
        return new JSONObject(formField(request, "data"));
    }

    /** Runs the main looper until done holds: the SDK's callbacks come from OkHttp's threads. */
    protected static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Runs the tasks posted to the main thread so far; the sleep gives OkHttp's threads
            // time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the deadline, so a timeout fails the test instead of returning
        // quietly.
        assertTrue("timed out", done.getAsBoolean());
    }
}
