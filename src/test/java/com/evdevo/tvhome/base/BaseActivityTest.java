/*
 * Checks the application wiring and BaseActivity's key handling under Robolectric. The application
 * from the manifest is the App singleton, and a key press in any subclass sends a broadcast
 * limited to this package. ActivityStack.finishAll then finishes every activity built on
 * BaseActivity.
 */
package com.evdevo.tvhome.base;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import app.launcher.ActivityStack;

import com.evdevo.tvhome.config.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Empty subclass so that BaseActivity can be started on its own.
     */
    public static class KeyActivity extends BaseActivity {
    }

    @Test
    public void applicationFromManifestIsTheAppInstance() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof App);
        assertSame(application, App.getApplicationInstance());
        assertSame(application, App.getInstance());
    }

    @Test
    public void keySendsOnKeyBroadcastAndFinishAllFinishes() {
        KeyActivity activity = Robolectric.buildActivity(KeyActivity.class).setup().get();
        assertTrue(App.getApplicationInstance().isApplicationInForeground());

        // Only a DOWN event is sent; the test counts a broadcast only if it has the onkey action
        // and is limited to this package.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        boolean sent = false;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.evdevo.tvhome.update.onkey".equals(intent.getAction())
                    && "com.evdevo.tvhome".equals(intent.getPackage())) {
                sent = true;
            }
        }
        assertTrue(sent);

        // finishAll reaches this activity, so setting it up must have put it on the stack.
        ActivityStack.finishAll();
        assertTrue(activity.isFinishing());
    }
}
