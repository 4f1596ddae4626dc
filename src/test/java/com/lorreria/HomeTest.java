package com.lorreria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Activity activity;

    /** Starts the app as a launcher does: the manifest's launch intent, App first. */
    @Before
    public void launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        activity = Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void launchShowsHome() {
        assertTrue(activity.getApplication() instanceof App);
        assertTrue(activity instanceof MainActivity);
        assertEquals("Login", ((Button) activity.findViewById(R.id.btn_login)).getText().toString());
        assertEquals("More apps", ((Button) activity.findViewById(R.id.btn_more)).getText().toString());
        assertEquals("Website", ((Button) activity.findViewById(R.id.btn_website)).getText().toString());
    }

    @Test
    public void eachHomeButtonOpensItsLink() {
        assertOpens(R.id.btn_login, "https://example.com/login");
        assertOpens(R.id.btn_more, "https://example.com/store/more-apps");
        assertOpens(R.id.btn_website, "https://example.com/");
    }

    private void assertOpens(int buttonId, String link) {
        activity.findViewById(buttonId).performClick();
        // The debouncing listener takes clicks again once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
    }
}
