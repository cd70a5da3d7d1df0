/*
 * Covers SplashActivity's sign-in: the phone dialog and its number pad, the outcomes for a blank
 * phone, a locked one and an unknown one, a retry after a network failure, and the back-door key
 * sequence. StandIn is one server for the whole class; one test stops it to force a failure and
 * starts it again in finally. Before each test the storage and location permissions are granted
 * and BackDoorDetector.instance is cleared, so the detector takes this test's application.
 */
package com.evdevo.tvhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import app.dialog.PhoneInputDialog;
import app.launcher.ConfigPrefs;
import app.util.BackDoorDetector;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.customview.FullNumberInputView;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.StandIn;

/**
 * Sign-in from the launcher screen with the stand-in, which answers checklogin 300 (locked) for a
 * registered phone and 400 for an unknown one, never 200.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private Application app;

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Before
    public void grantPermissions() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        BackDoorDetector.instance = null;
    }

    /**
     * Maps each digit to its key by c - '0', so '7' indexes keys[7]; a non-digit character would
     * index out of range.
     */
    static void type(FullNumberInputView pad, String digits) {
        TextView[] keys = {pad.digitKey0, pad.digitKey1, pad.digitKey2, pad.digitKey3, pad.digitKey4,
                pad.digitKey5, pad.digitKey6, pad.digitKey7, pad.digitKey8, pad.digitKey9};
        for (char c : digits.toCharArray()) {
            keys[c - '0'].performClick();
        }
    }

    static boolean toastShown() {
        return ShadowToast.getLatestToast() != null;
    }

    /**
     * Reads the text from the toast's R.id.message view, so a toast must already have been shown.
     */
    static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void blankPhoneIsRefusedThenThePhoneIsRegisteredAndSignedIn() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        PhoneInputDialog dialog = (PhoneInputDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        FullNumberInputView pad = dialog.findViewById(R.id.numberInput);

        // Confirming with nothing typed.
        pad.confirmKey.performClick();
        assertEquals("请输入手机号", toastText());
        // Thirty rounds of idling and 10 ms sleeps give any request started by the blank confirm
        // time to answer with a second toast, so a count of one shows nothing was sent.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("a blank phone sends nothing", 1, shadowOf(app).getShownToasts().size());
        assertTrue(dialog.isShowing());

        type(pad, "13912340001");
        pad.confirmKey.performClick();
        // peek leaves the intent queued for the assertion after it.
        StandIn.await("sign-in reply", () -> shadowOf(app).peekNextStartedActivity() != null);
        // registered, then signed in: the stand-in locks the phone (300)
        assertEquals(LockActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
        // After the locked reply no phone is stored, so the next start asks for one again.
        assertEquals("", ConfigPrefs.getPhoneNum());
    }

    @Test
    public void unknownStoredPhoneReopensThePhoneDialog() throws Exception {
        // A stored phone the server does not know gets 400, which reopens the dialog and starts
        // nothing.
        ConfigPrefs.setPhoneNum("13000000009");
        Robolectric.buildActivity(SplashActivity.class).setup();

        StandIn.await("phone dialog", () -> ShadowDialog.getLatestDialog() instanceof PhoneInputDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void networkErrorRetriesAfterTwoSeconds() throws Exception {
        ConfigPrefs.setPhoneNum("13000000008");
        // StandIn is stopped before the build, so the first sign-in fails.
        StandIn.stop();
        SplashActivity splash;
        try {
            splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // An effectively final copy for the lambda, since splash is assigned inside the try.
            SplashActivity first = splash;
            StandIn.await("first failure", () -> first.failCount == 1);
            // The failure queues message 1027, and retryCount records the attempt.
            assertTrue(splash.handler.hasMessages(1027));
            assertEquals(1, splash.retryCount);
        } finally {
            StandIn.start();
        }
        // the queued retry signs in again once the server answers (400: unknown phone)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        StandIn.await("retry reply", () -> ShadowDialog.getLatestDialog() instanceof PhoneInputDialog);
        assertEquals(0, splash.failCount);
    }

    @Test
    public void backDoorSequenceOnTheSplashScreenOpensMaintenance() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        int l = KeyEvent.KEYCODE_DPAD_LEFT, r = KeyEvent.KEYCODE_DPAD_RIGHT, d = KeyEvent.KEYCODE_DPAD_DOWN;

        // a wrong key starts the match over
        press(splash, l, l, r, KeyEvent.KEYCODE_DPAD_UP, r, l, r, d, d);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Left, left, right, right, left, right, down, down: the full sequence.
        press(splash, l, l, r, r, l, r, d, d);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Sends a down event and then an up event for each key, the way a remote control does.
     */
    private static void press(SplashActivity splash, int... keyCodes) {
        for (int keyCode : keyCodes) {
            splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
            splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        }
    }
}
