package com.lannebex.technologies.onepercent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.NetworkDispatcher;
import com.android.volley.RequestQueue;

import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

import shopserver.ShopServer;

/**
 * Starts the server stand-in on a free port for each test and points the app's settings at it.
 * Helpers wait for Volley's answers on the main looper and log a user in as OtpActivity would.
 */
public abstract class ServerTest {
    public static final String SEED_MOBILE = "9876543210";
    protected ShopServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0, Paths.get("stubs/server/seed.txt"));
        Utils.mAPI = server.url();
        Utils.mMapsAPI = server.mapsUrl();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        Utils.dismissCustomDailog();
        server.stop();
    }

    /** Runs the main looper until condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Fails when more network threads run than the app's one request queue holds (Volley's four). */
    public static void assertOneRequestQueue() {
        long threads = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
        assertTrue(threads + " network threads", threads <= 4);
    }

    /** Counts the requests the app queues from now on that are not yet answered or dropped. */
    public static AtomicInteger pendingRequests() {
        AtomicInteger pending = new AtomicInteger();
        Utils.getRequestQueue(RuntimeEnvironment.getApplication()).addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.incrementAndGet();
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.decrementAndGet();
        });
        return pending;
    }

    /** Posts a form to the server directly, as a second client would. */
    public JSONObject post(String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(keysAndValues[i]).append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url()).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Logs the mobile in through login and otpcheck and saves what OtpActivity saves. */
    public void logIn(String mobile) throws Exception {
        JSONObject login = post("method", "login", "mobile", mobile);
        JSONObject check = post("method", "otpcheck", "otp", login.getString("otp"), "session", login.getString("session"),
                "mobile", mobile, "type", login.getString("type"), "userid", login.getString("userid"))
                .getJSONArray("otpcheck").getJSONObject(0);
        for (String key : new String[]{"userid", "mobile", "session", "type"}) {
            PreferenceUtil.saveData(key, check.getString(key), context);
        }
    }

    /** Registers a retail customer (type 2) with the server and logs it in. */
    public void logInRetailer() throws Exception {
        post("method", "register", "cname", "Corner Shop", "oname", "Asha", "mobile1", "9000000001", "typewr", "2");
        logIn("9000000001");
    }

    /** The texts of every shown TextView below view, in order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
