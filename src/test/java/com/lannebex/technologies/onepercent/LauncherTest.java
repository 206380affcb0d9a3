/*
 * Resolves the package's launch intent the way a home screen would and checks that it names
 * LoginActivity. It then builds that class from the intent and asserts that the first screen
 * offers Login and Register and shows the mobile field. The screen's visible texts are printed so
 * a failure is easier to read.
 */
package com.lannebex.technologies.onepercent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.lannebex.technologies.onepercent.activities.LoginActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the manifest's launcher intent opens LoginActivity, whose screen is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherIntentOpensLoginScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        // Class.forName on the component name, rather than LoginActivity.class, means the activity
        // started is whichever one the manifest names, so the later assertions check the real
        // launch target.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        List<String> texts = ServerTest.visibleTexts(activity.getWindow().getDecorView());
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ": " + texts);
        assertTrue(texts.contains("Login"));
        assertTrue(texts.contains("Register"));
        assertTrue(activity.findViewById(R.id.login_mobile).isShown());
    }
}
