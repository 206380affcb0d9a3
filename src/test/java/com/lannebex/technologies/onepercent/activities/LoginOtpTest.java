/*
 * Drives mobile login through LoginActivity and then OtpActivity under Robolectric, with a server
 * reached through the helpers inherited from ServerTest. loginAs is the shared first step: it
 * types a mobile number, clicks login, waits until a started activity is recorded and returns that
 * intent. The intent's extras (otp, userid, session, type) are both the input and the expected
 * values for the OTP step. Each test builds OtpActivity from that same intent, so the OTP screen
 * gets exactly what login produced. The tests cover a typed pin, a pin delivered by a local "otp"
 * broadcast, and the refusals on both screens.
 */
package com.lannebex.technologies.onepercent.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.goodiebag.pinview.Pinview;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lannebex.technologies.onepercent.PreferenceUtil;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 1 and 2: a user who registered logs in by mobile, verifies the OTP and lands on Dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginOtpTest extends ServerTest {
    /**
     * Only the first test registers this number, through register(); the other tests log in with
     * SEED_MOBILE from ServerTest instead.
     */
    static final String MOBILE = "9000000001";

    /** LoginActivity posts the mobile and hands its answer to OtpActivity. */
    Intent loginAs(String mobile) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_mobile)).setText(mobile);
        login.findViewById(R.id.login_button).performClick();
        // The click does not start OtpActivity at once, so the test waits for a recorded start.
        // peekNextStartedActivity leaves the intent queued, and getNextStartedActivity on the next
        // line then takes it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Registers MOBILE with typewr "2" and fcmid "t". The first test later expects type "2" back
     * from login, and expects the server's fcmid to have been replaced by the Firebase token.
     */
    void register() throws Exception {
        post("method", "register", "cname", "Asha Stores", "oname", "Asha", "address", "1 Main Road", "city", "Mysuru",
                "state", "Karnataka", "lat", "12.3", "lng", "76.6", "pinc", "570001", "gstno", "29AAA", "typewr", "2",
                "email", "asha@example.com", "mobile1", MOBILE, "mobile2", "", "land1", "", "land2", "", "fcmid", "t");
    }

    @Test
    public void registeredUserLogsInWithTheOtpAndReachesDashboard() throws Exception {
        register();
        Intent toOtp = loginAs(MOBILE);
        // The intent from login must target OtpActivity and carry the mobile and the type given at
        // registration, here "2".
        assertEquals(OtpActivity.class.getName(), toOtp.getComponent().getClassName());
        assertEquals(MOBILE, toOtp.getStringExtra("mobile"));
        assertEquals("2", toOtp.getStringExtra("type"));

        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, toOtp).setup().get();
        ((Pinview) otp.findViewById(R.id.pinview)).setValue(toOtp.getStringExtra("otp"));
        otp.findViewById(R.id.otp_login).performClick();
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);

        assertEquals(Dashboard.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        // After verification the preferences must hold the userid and session that login passed
        // along, plus the mobile and type.
        assertEquals(toOtp.getStringExtra("userid"), PreferenceUtil.getData("userid", otp));
        assertEquals(MOBILE, PreferenceUtil.getData("mobile", otp));
        assertEquals(toOtp.getStringExtra("session"), PreferenceUtil.getData("session", otp));
        assertEquals("2", PreferenceUtil.getData("type", otp));
        // The fcmid stored at registration was "t"; after the OTP login the server must hold this
        // device's token instead.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.user(MOBILE).get("fcmid"));
    }

    @Test
    public void otpBroadcastFillsThePinAndVerifies() throws Exception {
        Intent toOtp = loginAs(SEED_MOBILE);
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, toOtp).setup().get();
        // Nothing is typed and nothing is clicked here. The broadcast's "message" extra must be
        // copied into the pinview and verified by OtpActivity itself, which the next asserts
        // check.
        LocalBroadcastManager.getInstance(otp).sendBroadcast(new Intent("otp").putExtra("message", toOtp.getStringExtra("otp")));
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);

        assertEquals(toOtp.getStringExtra("otp"), ((Pinview) otp.findViewById(R.id.pinview)).getValue());
        assertEquals(Dashboard.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());
        assertEquals(SEED_MOBILE, PreferenceUtil.getData("mobile", otp));
    }

    @Test
    public void loginAndOtpMistakesAreRefused() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_button).performClick();
        // An empty mobile is refused before any request is made, so the toast is read at once
        // without waiting.
        assertEquals("Enter Mobile Number", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_mobile)).setText("9111111111");
        login.findViewById(R.id.login_button).performClick();
        // An unregistered number is refused only by the server's reply, so the test waits for that
        // toast and then checks that nothing was started.
        waitFor(() -> "Mobile number not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        Intent toOtp = loginAs(SEED_MOBILE);
        OtpActivity otp = Robolectric.buildActivity(OtpActivity.class, toOtp).setup().get();
        otp.findViewById(R.id.otp_login).performClick();
        // An empty pin is refused locally, so this toast is also read without waiting.
        assertEquals("Enter Otp", ShadowToast.getTextOfLatestToast());
        // Picks a pin that differs from the real OTP: "1111" when the OTP is "0000", otherwise
        // "0000".
        String wrong = toOtp.getStringExtra("otp").equals("0000") ? "1111" : "0000";
        ((Pinview) otp.findViewById(R.id.pinview)).setValue(wrong);
        otp.findViewById(R.id.otp_login).performClick();
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(otp).getNextStartedActivity());
        // A refused OTP must leave no session stored.
        assertNull(PreferenceUtil.getData("session", otp));
    }
}
