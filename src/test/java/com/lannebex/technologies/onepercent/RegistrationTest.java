/*
 * Drives both registration screens end to end against the test server. openRegisterForm reaches
 * EditProfile2 through the login screen's button. The static helpers type into fields, pick
 * spinner rows, click and read the latest toast, and hand a started activity's result back to its
 * caller; other tests in the package reuse them. Two tests fill a whole form and read the stored
 * user back from the server. The other two click submit again and again, checking each validation
 * toast in turn and mending one field per step, then confirm that the seeded mobile is refused.
 * Each test waits for the state spinner to load from the server first.
 */
package com.lannebex.technologies.onepercent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lannebex.technologies.onepercent.activities.EditProfile2;
import com.lannebex.technologies.onepercent.activities.LocationOnMap;
import com.lannebex.technologies.onepercent.activities.LoginActivity;
import com.lannebex.technologies.onepercent.activities.RegisterActivity;
import com.schibstedspain.leku.LocationPickerActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 3 and 4: registering from the login screen (EditProfile2) and on RegisterActivity, with
 * the checks each form makes in order before it posts.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends ServerTest {

    /** Opens EditProfile2 as the login screen's register button does and waits for the states. */
    EditProfile2 openRegisterForm() {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the click.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register).performClick();
        // The form is built from the intent the login button actually started, so whatever extras
        // the login screen adds reach it.
        EditProfile2 form = Robolectric.buildActivity(EditProfile2.class, shadowOf(login).getNextStartedActivity()).setup().get();
        // A count above 1 means rows from the server have arrived beyond the "Select State"
        // placeholder at row 0.
        waitFor(() -> ((Spinner) form.findViewById(R.id.state_spinner)).getCount() > 1);
        return form;
    }

    /** Picks the row reading name (or row 0 when null) as a user would. */
    public static void choose(Activity activity, int spinnerId, String name) {
        Spinner spinner = activity.findViewById(spinnerId);
        int row = 0;
        // The loop keeps the last row that matches. A null name or no match leaves row 0, the
        // placeholder, which the tests use to undo a choice: choose(form, R.id.state_spinner,
        // null) goes back to "Select State".
        for (int i = 0; name != null && i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(name)) row = i;
        }
        spinner.setSelection(row);
        // Idling runs the selection callbacks posted to the main looper before the next step reads
        // the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks, lets the answer come and returns the latest toast. */
    public static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If this click shows no toast, the text of an earlier toast is returned, so each expected
        // message must differ from the one before it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Hands a started activity's result back to its caller. */
    static void returnResult(Activity caller, Intent started, Activity callee) {
        // The callee must already have called setResult, for example from its done button; its
        // code and intent are passed to the caller's onActivityResult.
        shadowOf(caller).receiveResult(started, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** RegisterActivity's text fields in the order it checks them: id, value, message when empty. */
    static final String[][] FIELDS = {{"companyname", "Bay Mart", "Company Name"}, {"ownername", "Karthik", "Owner Name"},
            {"address", "2 Beach Rd", "Address"}, {"pincode", "600001", "Pincode"}, {"gstnumber", "33AAAAA0000A1Z5", "Gst Number"},
            {"mobile1", "9000000002", "Mobile Num 1"}, {"mobile2", "9000000003", "Mobile Num 2"},
            {"landline1", "0441", "Landline Num 1"}, {"landline2", "0442", "Landline Num 2"}, {"email", "k@example.com", "Email Id "}};

    static int id(String name) {
        // Ids are looked up by resource name so FIELDS can give them as strings; an unknown name
        // yields 0.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Steps alternate: the message a submit click must show, then what the user mends before the next click. */
    static void assertChecks(Activity form, int submit, Object... steps) {
        // Steps are read in pairs: a toast text, then the Runnable that mends the form. An odd
        // number of steps makes the last pair's read go past the end of the array.
        for (int i = 0; i < steps.length; i += 2) {
            assertEquals(steps[i], click(form, submit));
            ((Runnable) steps[i + 1]).run();
        }
    }

    @Test
    public void registerFromLoginScreen() {
        EditProfile2 form = openRegisterForm();
        // The button label confirms that the form opened for registering.
        assertEquals("Register", ((TextView) form.findViewById(R.id.submit)).getText().toString());
        assertEquals("Select State", ((Spinner) form.findViewById(R.id.state_spinner)).getItemAtPosition(0));
        type(form, R.id.p_company_name, "Hill Stores");
        type(form, R.id.p_owner_name, "Asha Rao");
        // The address comes from the location picker: its field is filled, done is pressed, and
        // its result is handed back to the form.
        form.findViewById(R.id.s_address).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, pick).setup().get();
        picker.getAddressField().setText("5 Hill Road");
        picker.getDoneButton().performClick();
        returnResult(form, pick, picker);
        type(form, R.id.p_pincode, "411001");
        choose(form, R.id.state_spinner, "Maharashtra");
        choose(form, R.id.city_spinner, "Pune");
        type(form, R.id.p_gst, "27AAAAA0000A1Z5");
        // The wholesale choice is later stored as s_type "1", which the assertion below checks.
        form.findViewById(R.id.wholsale_radio).performClick();
        type(form, R.id.p_email, "asha@example.com");
        type(form, R.id.p_mobile1, "9000000001");
        form.findViewById(R.id.submit).performClick();
        // The form finishes only once the server has accepted the registration, so the user can
        // then be read back.
        waitFor(form::isFinishing);

        Map<String, String> user = server.user("9000000001");
        // The fields are joined into one string so that a mismatch shows every stored value at
        // once.
        assertEquals("Hill Stores|Asha Rao|5 Hill Road|411001|Maharashtra|Pune|1|19.0820391,72.6009774",
                String.join("|", user.get("Company"), user.get("Name"), user.get("Address"), user.get("Pin"),
                        user.get("State"), user.get("City"), user.get("s_type"), user.get("slatLng")));
        // The stored fcmid must equal the token FirebaseInstanceId gives in the test environment.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), user.get("fcmid"));
    }

    @Test
    public void registerOnRegisterActivity() {
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The state list loads asynchronously, just as it does on the other form.
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinner_state)).getCount() > 1);
        for (String[] f : FIELDS) {
            type(form, id(f[0]), f[1]);
        }
        choose(form, R.id.spinner_state, "Tamil Nadu");
        choose(form, R.id.spinner_city, "Chennai");
        // The retailer choice is stored as s_type "2".
        form.findViewById(R.id.retailer_radio).performClick();
        // The map screen opened by lom supplies the stored location once its done result is handed
        // back.
        form.findViewById(R.id.lom).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        Activity map = Robolectric.buildActivity(LocationOnMap.class, pick).setup().get();
        map.findViewById(R.id.location_done).performClick();
        returnResult(form, pick, map);
        form.findViewById(R.id.register).performClick();
        waitFor(form::isFinishing);

        // This form stores the user under mobile1, which FIELDS gives as "9000000002".
        Map<String, String> user = server.user("9000000002");
        assertEquals("Bay Mart|Tamil Nadu|Chennai|2|12.8696,12.751",
                String.join("|", user.get("Company"), user.get("State"), user.get("City"), user.get("s_type"), user.get("slatLng")));
    }

    @Test
    public void registerFormChecksFieldsInOrderAndRefusesKnownMobile() {
        EditProfile2 form = openRegisterForm();
        // Each click reports the first check that fails. City is checked before state: the first
        // spinner message is about the city even though neither spinner is set. Picking a state
        // and city and then resetting the state leaves the city chosen, so the next click reports
        // the state.
        assertChecks(form, R.id.submit,
                "Enter Company Name", (Runnable) () -> type(form, R.id.p_company_name, "Acme"),
                "Enter Owner Name", (Runnable) () -> type(form, R.id.p_owner_name, "Ann"),
                "Select Address", (Runnable) () -> type(form, R.id.s_address, "1 Main St"),
                "Enter Pincode", (Runnable) () -> type(form, R.id.p_pincode, "560001"),
                "City is Not Yet Selected", (Runnable) () -> {
                    choose(form, R.id.state_spinner, "Karnataka");
                    choose(form, R.id.city_spinner, "Mysuru");
                    choose(form, R.id.state_spinner, null);
                },
                "State is Not Yet Selected", (Runnable) () -> {
                    choose(form, R.id.state_spinner, "Karnataka");
                    choose(form, R.id.city_spinner, "Mysuru");
                },
                "Enter Gst Number", (Runnable) () -> type(form, R.id.p_gst, "29AAAAA0000A1Z5"),
                "Select Customer Type", (Runnable) () -> form.findViewById(R.id.retailer_radio).performClick(),
                "Enter Email", (Runnable) () -> type(form, R.id.p_email, "ann@example.com"),
                "Enter Mobile 1", (Runnable) () -> type(form, R.id.p_mobile1, SEED_MOBILE));
        // All local checks now pass and the server is asked; the seeded mobile is already
        // registered, so the answer is awaited as a toast.
        form.findViewById(R.id.submit).performClick();
        waitFor(() -> "Mobile number already registered".equals(ShadowToast.getTextOfLatestToast()));
        // The form stays open, and the seeded user's company is unchanged by the refused post.
        assertFalse(form.isFinishing());
        assertEquals("Sri Balaji Traders", server.user(SEED_MOBILE).get("Company"));
    }

    @Test
    public void registerActivityChecksFieldsInOrderAndRefusesKnownMobile() {
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The state list must load before the spinner steps below can pick rows.
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinner_state)).getCount() > 1);
        for (String[] f : FIELDS) {
            // Each click names the first empty field in FIELDS order, and the field is then
            // filled. mobile1 gets the seeded number so that the final post is refused.
            assertEquals(f[2] + " is Empty", click(form, R.id.register));
            type(form, id(f[0]), f[0].equals("mobile1") ? SEED_MOBILE : f[1]);
        }
        assertChecks(form, R.id.register,
                "Location On Map is Not Yet Selected", (Runnable) () -> {
                    form.findViewById(R.id.lom).performClick();
                    // The result carries placename, lat and lon extras instead of running
                    // LocationOnMap.
                    shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                            new Intent().putExtra("placename", "Beach").putExtra("lat", 13.0).putExtra("lon", 80.2));
                    choose(form, R.id.spinner_state, "Tamil Nadu");
                },
                "City is Not Yet Selected", (Runnable) () -> {
                    choose(form, R.id.spinner_city, "Chennai");
                    // Choosing the city and then resetting the state makes the next check the one
                    // that fails.
                    choose(form, R.id.spinner_state, null);
                },
                "State is Not Yet Selected", (Runnable) () -> {
                    choose(form, R.id.spinner_state, "Tamil Nadu");
                    choose(form, R.id.spinner_city, "Chennai");
                },
                "Select Customer Type", (Runnable) () -> form.findViewById(R.id.wholsale_radio).performClick());
        // The final click passes every local check, and the server refuses the seeded mobile.
        form.findViewById(R.id.register).performClick();
        waitFor(() -> "Mobile number already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }
}
