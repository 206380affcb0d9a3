/*
 * Covers the profile screens reached after logIn from ServerTest: the UserProfile hub opened from
 * the Dashboard menu, Profile bound from the server, and the EditProfile2 form. openEditForm is
 * the shared path: log in, open Profile, wait for its data, tap Edit, pause and stop Profile, then
 * build the form from the edit intent and wait until its spinners are preselected. The profile
 * field keeps the Profile controller alive after openEditForm returns. A test can therefore read
 * Profile's texts alongside the form, and later restart Profile to see what was saved. Server
 * state is read back through server.user to check what a submit changed or left alone.
 */
package com.lannebex.technologies.onepercent.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Spinner;

import com.lannebex.technologies.onepercent.PreferenceUtil;
import com.lannebex.technologies.onepercent.R;
import com.lannebex.technologies.onepercent.RegistrationTest;
import com.lannebex.technologies.onepercent.ServerTest;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 20-22: the profile hub from the Dashboard, the profile bound from the server, and editing
 * it in EditProfile2 with the saved values preselected.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends ServerTest {
    /**
     * profileTexts reads from this controller, so it must be assigned first, either in
     * openEditForm or directly in a test, before profileTexts is called.
     */
    ActivityController<Profile> profile;

    List<String> profileTexts() {
        return visibleTexts(profile.get().getWindow().getDecorView());
    }

    /** Logs in, opens Profile, waits for the user and taps Edit; returns the edit form once preselected. */
    EditProfile2 openEditForm() throws Exception {
        logIn(SEED_MOBILE);
        profile = Robolectric.buildActivity(Profile.class).setup();
        // The company name appearing shows that the server's answer has been bound to the views.
        // Tapping Edit before that point could open the form too early.
        waitFor(() -> profileTexts().contains("Sri Balaji Traders"));
        profile.get().findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(profile.get()).getNextStartedActivity();
        assertEquals("profile", edit.getStringExtra("from"));
        // Profile is paused and stopped as it would be under the form. This lets the save test
        // bring it back later with restart, start and resume.
        profile.pause().stop();
        EditProfile2 form = Robolectric.buildActivity(EditProfile2.class, edit).setup().get();
        // The city spinner is the last value the test waits on. It must hold the String
        // "Bengaluru" for equals to match.
        waitFor(() -> "Bengaluru".equals(((Spinner) form.findViewById(R.id.city_spinner)).getSelectedItem()));
        return form;
    }

    @Test
    public void profileHubShowsUserAndOpensOrdersAndProfile() throws Exception {
        logIn(SEED_MOBILE);
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        // The menu click is made only after the Dashboard has its username. The hub title checked
        // below then reads "Welcome Ravi Kumar".
        waitFor(() -> dashboard.username != null);
        shadowOf(dashboard).clickMenuItem(R.id.menu_item_profile);
        UserProfile hub = Robolectric.buildActivity(UserProfile.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
        assertEquals("Welcome Ravi Kumar", hub.getSupportActionBar().getTitle());
        assertTrue(visibleTexts(hub.getWindow().getDecorView()).containsAll(List.of("Ravi Kumar", "Sri Balaji Traders")));
        hub.findViewById(R.id.myorders_cardview).performClick();
        assertEquals(MyOrders.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        hub.findViewById(R.id.myprofile_cardview).performClick();
        assertEquals(Profile.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editedProfileIsSavedAndShownOnReturn() throws Exception {
        EditProfile2 form = openEditForm();
        // While the form is open, Profile still shows the original values, including the type
        // label "Wholesaler", which the form mirrors as a checked wholesale radio.
        assertTrue(profileTexts().containsAll(List.of("Ravi Kumar", "12 MG Road", "Karnataka", "Bengaluru", "560001", "Wholesaler")));
        assertEquals("Karnataka", ((Spinner) form.findViewById(R.id.state_spinner)).getSelectedItem());
        assertTrue(((CompoundButton) form.findViewById(R.id.wholsale_radio)).isChecked());
        RegistrationTest.type(form, R.id.p_owner_name, "Ravi K");
        RegistrationTest.choose(form, R.id.state_spinner, "Maharashtra");
        RegistrationTest.choose(form, R.id.city_spinner, "Mumbai");
        form.findViewById(R.id.submit).performClick();
        // The form finishes only after a successful submit, so waiting for isFinishing orders the
        // server check after the save.
        waitFor(form::isFinishing);

        Map<String, String> user = server.user(SEED_MOBILE);
        // The name, state and city changed. s_type stays "1" because the wholesale radio was left
        // checked, and slatLng stays "12.9716,77.5946" because no location was edited.
        assertEquals("Ravi K|Maharashtra|Mumbai|1|12.9716,77.5946",
                String.join("|", user.get("Name"), user.get("State"), user.get("City"), user.get("s_type"), user.get("slatLng")));
        // Bringing Profile back must reload it from the server. The edited name appearing confirms
        // that it did.
        profile.restart().start().resume();
        waitFor(() -> profileTexts().contains("Ravi K"));
        assertTrue(profileTexts().containsAll(List.of("Maharashtra", "Mumbai", "Wholesaler")));
    }

    @Test
    public void profileWithoutAStoredLocationIsShown() throws Exception {
        logIn(SEED_MOBILE);
        // Sets latlong to an empty string on the server before Profile opens, so Profile must
        // still bind its data with no stored location.
        post("method", "Edit_profile", "session", PreferenceUtil.getData("session", context),
                "userid", PreferenceUtil.getData("userid", context), "latlong", "");
        profile = Robolectric.buildActivity(Profile.class).setup();
        waitFor(() -> profileTexts().contains("Sri Balaji Traders"));
    }

    @Test
    public void profileShowsServersMessageOnError() {
        PreferenceUtil.saveData("userid", "1", context);
        // With session "expired", the server's "Invalid session" message is expected to reach the
        // user as a toast.
        PreferenceUtil.saveData("session", "expired", context);
        Robolectric.buildActivity(Profile.class).setup();
        waitFor(() -> "Invalid session".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editFormNamesFirstEmptyFieldAndSendsNothing() throws Exception {
        EditProfile2 form = openEditForm();
        RegistrationTest.type(form, R.id.p_pincode, "");
        // Pincode is emptied first and company name second, yet the form reports the company name
        // first, so its checks run in field order rather than edit order.
        RegistrationTest.type(form, R.id.p_company_name, "");
        assertEquals("Enter Company Name", RegistrationTest.click(form, R.id.submit));
        RegistrationTest.type(form, R.id.p_company_name, "New Name");
        assertEquals("Enter Pincode", RegistrationTest.click(form, R.id.submit));
        assertFalse(form.isFinishing());
        // Neither refused submit may reach the server: it must still hold the original company and
        // pincode, "Sri Balaji Traders" and "560001".
        assertEquals("Sri Balaji Traders|560001", server.user(SEED_MOBILE).get("Company") + "|" + server.user(SEED_MOBILE).get("Pin"));
    }
}
