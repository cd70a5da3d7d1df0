/*
 * Opens RemindActivity after registering a phone through LockActivityTest.register and storing it
 * in ConfigPrefs. It checks the account and expiry texts, that a typed activation code is refused
 * with a toast, and that the upgrade button brings up a confirmation dialog.
 */
package com.evdevo.tvhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.dialog.ActivationCodeDialog;
import app.dialog.ConfirmDialog;
import app.launcher.ConfigPrefs;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.customview.FullNumberInputView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.StandIn;

/**
 * The user centre (我的) as the home menu opens it, after a sign-in stored the phone; the stand-in
 * answers its checklogin with the locked texts.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindActivityTest {

    /**
     * This number differs from the one LockActivityTest registers.
     */
    private static final String PHONE = "13912340021";

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    private static RemindActivity userCentre() throws InterruptedException {
        LockActivityTest.register(PHONE);
        // Registering does not keep the phone, so it is stored here as a sign-in would, and the
        // account line shows it.
        ConfigPrefs.setPhoneNum(PHONE);
        RemindActivity remind = Robolectric.buildActivity(RemindActivity.class).setup().get();
        // The expiry text arrives with the checklogin answer after setup returns, so the test
        // waits for it.
        StandIn.await("auth texts", () -> remind.binding.tipText.getText().length() > 0);
        return remind;
    }

    @Test
    public void showsAccountAndExpiryAndTheActivationButtonTakesACodeThatIsRefused() throws Exception {
        RemindActivity remind = userCentre();
        assertEquals("桌面账号：" + PHONE, remind.binding.nameText.getText().toString());
        assertEquals("到期时间: 未开通", remind.binding.tipText.getText().toString());
        assertEquals(View.VISIBLE, remind.binding.firstButton.getVisibility());

        remind.binding.firstButton.performClick();
        ActivationCodeDialog dialog = (ActivationCodeDialog) ShadowDialog.getLatestDialog();
        FullNumberInputView pad = dialog.findViewById(R.id.numberInput);
        SplashActivityTest.type(pad, "123456");
        pad.confirmKey.performClick();

        StandIn.await("refusal", SplashActivityTest::toastShown);
        assertEquals("激活失败-激活码无效", SplashActivityTest.toastText());
    }

    @Test
    public void theUpgradeButtonRunsTheManualUpgradeCheck() throws Exception {
        RemindActivity remind = userCentre();
        // The binding field secondButton carries the id third_button. This assertion pins that
        // pairing, so the click below hits the expected button.
        assertEquals(R.id.third_button, remind.binding.secondButton.getId());

        remind.binding.secondButton.performClick();
        // ApkUpgrader.checkUpgradeManual: the stand-in offers a newer version, so it prompts
        StandIn.await("upgrade prompt", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        // The dialog must actually be showing, not merely created.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
