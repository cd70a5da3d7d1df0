package com.evdevo.tvhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import app.launcher.ConfigPrefs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.StandIn;

/**
 * The agreement screen as ApkUpgrader.enterHome opens it after a sign-in (200) on the first run,
 * started directly because the stand-in never signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Test
    public void serviceAndPrivacyOpenTheTextsAndAgreeStoresTheFlag() throws Exception {
        JsonObject readme = JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/server/data/serviceandprivacy.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        Application app = RuntimeEnvironment.getApplication();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        // privacyAgreement is set once the readme reply has arrived, and only then are the texts
        // filled in.
        StandIn.await("readme", () -> agreement.privacyAgreement != null);
        // The screen's title shows the reply's "content" field.
        assertEquals(readme.get("content").getAsString(), agreement.binding.titleText.getText().toString());

        agreement.binding.btnService.performClick();
        // The agreement's launches are read from the application's record of started activities.
        Intent service = shadowOf(app).getNextStartedActivity();
        ReadmeActivity readmeScreen = Robolectric.buildActivity(ReadmeActivity.class, service).setup().get();
        assertEquals("示例启动器用户协议", readmeScreen.binding.title.getText().toString());
        // The service button passes the serviceagreement text to the readme screen.
        assertEquals(readme.get("serviceagreement").getAsString(), readmeScreen.binding.message.getText().toString());
        agreement.binding.btnPrivacy.performClick();
        assertEquals(readme.get("privacyagreement").getAsString(),
                shadowOf(app).getNextStartedActivity().getStringExtra("content"));

        agreement.binding.btnAgree.performClick();
        assertTrue(ConfigPrefs.getAgreement());
        // Agreeing both stores the flag and closes the screen.
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void rejectEndsTheApp() {
        // The splash screen is built with these permissions already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        // A running splash screen lets the test see that rejecting ends more than the agreement
        // screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();

        agreement.binding.rejectButton.performClick();
        assertTrue(splash.isFinishing());
        assertTrue(agreement.isFinishing());
        // Rejecting leaves the agreement flag unset.
        assertFalse(ConfigPrefs.getAgreement());
    }
}
