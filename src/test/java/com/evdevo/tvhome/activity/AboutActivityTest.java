package com.evdevo.tvhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import app.dialog.ConfirmDialog;
import app.launcher.ConfigPrefs;

import com.evdevo.tvhome.databinding.ActivityAssistentBinding;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.StandIn;

/** 设置 → 关于我们 and the information screens around it, with the stand-in's texts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AboutActivityTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void aboutShowsDeviceAndServerTextsAndOpensAgreementAndUpgradeCheck() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so the description line can show this city.
        ConfigPrefs.setEpgCity("深圳");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, new Intent(app, AboutActivity.class)).setup().get();

        // Only the prefix is fixed, since the version text continues after "V_1.0_1_".
        assertTrue(activity.binding.footerText.getText().toString().startsWith("软件版本：V_1.0_1_"));
        assertEquals("网络归属:深圳", activity.binding.descriptionText.getText().toString());
        assertTrue(activity.binding.nameText.getText().toString().startsWith("设备ID:"));

        StandIn.await("readme", () -> "扫码联系客服".contentEquals(activity.binding.contactText.getText()));
        assertEquals("使用本桌面前，请阅读并同意用户协议与隐私政策", activity.binding.titleText.getText().toString());
        assertEquals("版权所有 示例酒店", activity.binding.copyrightText.getText().toString());

        // The first button (btn_service) opens the service agreement the server sent.
        activity.binding.btnService.performClick();
        // The started intent is read from the activity's record of what it launched.
        Intent readme = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadmeActivity.class.getName(), readme.getComponent().getClassName());
        // The captured intent is enough to build the readme screen, so the agreement text travels
        // in it.
        ReadmeActivity screen = Robolectric.buildActivity(ReadmeActivity.class, readme).setup().get();
        assertEquals("示例启动器用户协议", screen.binding.title.getText().toString());
        assertTrue(screen.binding.message.getText().toString().startsWith("用户协议（示例）"));

        // 检查更新 reaches the manual upgrade check: the stand-in offers a newer version.
        activity.binding.btnShare.performClick();
        // Waits because the upgrade check answers asynchronously, and a ConfirmDialog only appears
        // once a newer version is offered.
        StandIn.await("upgrade prompt", () -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }

    @Test
    public void assistantShowsWhatFetchAssistantReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AssistentActivity activity = Robolectric.buildActivity(AssistentActivity.class,
                new Intent(app, AssistentActivity.class)).setup().get();
        // The activity's binding is reached by binding its root view, the first child of the
        // content frame, a second time.
        ActivityAssistentBinding view = ActivityAssistentBinding.bind(
                ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        // The title is filled from the fetchAssistant reply, so the test waits for it before
        // checking the other two texts.
        StandIn.await("assistant", () -> "管理助手".contentEquals(view.topTitleText.getText()));
        assertEquals("操作确认", view.titleText.getText().toString());
        assertEquals("请用手机扫描二维码，在手机上确认本机的管理操作", view.contentText.getText().toString());
    }

    @Test
    public void networkScreenOpensWithItsEmptyList() {
        Application app = RuntimeEnvironment.getApplication();
        NetworkTransparentActivity activity = Robolectric.buildActivity(NetworkTransparentActivity.class,
                new Intent(app, NetworkTransparentActivity.class)).setup().get();
        // Runs anything setup posted, so the empty count below is final.
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing fills its list in the code: the grid has no adapter and no entry.
        assertEquals(0, activity.binding.listGrid.getChildCount());
        // The backing list is empty as well, not just the grid on screen.
        assertEquals(0, activity.functionList.size());
    }
}
