/*
 * Brings up LockActivity after registering a phone with the server StandIn runs for the whole
 * class. It then checks the texts and buttons that the checklogin answer sets, and what the two
 * buttons do. register is also used by RemindActivityTest. Each test registers again through
 * lockScreen, so the tests do not depend on their order.
 */
package com.evdevo.tvhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.callback.ValueListener;
import app.dialog.ActivationCodeDialog;
import app.launcher.TvHomeApi;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.bean.RegisterBean;
import com.evdevo.tvhome.customview.FullNumberInputView;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.StandIn;

/**
 * The lock screen as Splash opens it after a checklogin 300, right after registering (the app keeps
 * the phone only after a 200, so the screen asks with the device alone).
 */
@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    /**
     * Blocks until the register callback arrives. The counter starts at 0, a result stores its
     * code and an error stores -1, so the wait ends on either outcome and then requires exactly
     * 200.
     */
    static void register(String phone) throws InterruptedException {
        // An AtomicInteger lets the callback write the code from whichever thread runs it while
        // the test reads it.
        AtomicInteger code = new AtomicInteger();
        TvHomeApi.getInstance().register(phone, new ValueListener<RegisterBean>() {
            @Override
            public void onResult(RegisterBean result) {
                code.set(result.getCode());
            }

            @Override
            public void onError(String errorMsg) {
                code.set(-1);
            }
        });
        StandIn.await("register", () -> code.get() != 0);
        assertEquals(200, code.get());
    }

    private static LockActivity lockScreen() throws InterruptedException {
        register("13912340011");
        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        // setup returns before the texts arrive with the checklogin answer, so the test waits
        // until the status text is non-empty.
        StandIn.await("auth texts", () -> lock.binding.statusView.getText().length() > 0);
        return lock;
    }

    @Test
    public void showsExpiryTextsAndTheActivationButtonTakesACodeThatIsRefused() throws Exception {
        LockActivity lock = lockScreen();
        assertEquals("本机未激活", lock.binding.statusView.getText().toString());
        assertEquals("未开通", lock.binding.hourView.getText().toString());
        // card type 0 shows the activation button; uninstall false hides the uninstall one
        assertEquals(View.VISIBLE, lock.binding.confirmButton.getVisibility());
        assertEquals("输入激活码", lock.binding.confirmButton.getText().toString());
        assertEquals(View.GONE, lock.binding.cancelButton.getVisibility());

        lock.binding.confirmButton.performClick();
        ActivationCodeDialog dialog = (ActivationCodeDialog) ShadowDialog.getLatestDialog();
        FullNumberInputView pad = dialog.findViewById(R.id.numberInput);
        // The keypad typing and toast helpers come from SplashActivityTest, so all the activation
        // tests type and read the same way.
        SplashActivityTest.type(pad, "123456");
        pad.confirmKey.performClick();

        // A refused code only shows a toast; the lock screen stays open.
        StandIn.await("refusal", SplashActivityTest::toastShown);
        assertEquals("激活失败-激活码无效", SplashActivityTest.toastText());
        assertFalse(lock.isFinishing());
    }

    @Test
    public void theUninstallButtonAsksToUninstallTheApp() throws Exception {
        LockActivity lock = lockScreen();
        assertEquals("卸载应用", lock.binding.cancelButton.getText().toString());

        lock.binding.cancelButton.performClick();
        // Uninstall goes through an ACTION_DELETE intent on the app's own package URI. The last
        // assertion shows the app opens no dialog of its own first.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, started.getAction());
        assertEquals("package:com.evdevo.tvhome", started.getDataString());
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
