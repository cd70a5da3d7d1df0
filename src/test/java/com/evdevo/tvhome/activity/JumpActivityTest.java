/*
 * Drives the web page, picture carousel and banner screens with Robolectric, each built from an
 * intent whose extras name what to show. It also checks the send-request button of the okhttp
 * MainActivity by catching the CONNECT line its HTTPS call sends to a local proxy socket. The
 * tests share no state except JVM system properties, which the proxy test sets and always clears
 * in its finally block.
 */
package com.evdevo.tvhome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.okhttp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

import testsupport.RemoteKeys;

/** The web page and picture screens, reached by their intents and extras. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class JumpActivityTest {

    @Test
    public void webPageAndPictureScreensShowWhatTheirExtrasName() {
        Application app = RuntimeEnvironment.getApplication();
        // The address goes under the key gotoWeb; the shadow WebView only records the last URL
        // passed to load and fetches nothing.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(app, WebViewActivity.class).putExtra("gotoWeb", "http://127.0.0.1:8080/")).setup().get();
        assertEquals("http://127.0.0.1:8080/", shadowOf(web.binding.webView).getLastLoadedUrl());
        assertTrue(web.binding.webView.getSettings().getJavaScriptEnabled());
        // The check only asks that the agent contain a desktop Windows token, so any agent string
        // with that token passes.
        assertTrue(web.binding.webView.getSettings().getUserAgentString().contains("Windows NT"));

        ArrayList<String> pictures = new ArrayList<>(Arrays.asList("/pics/a.png", "/pics/b.png", "/pics/c.png"));
        // Three paths under gotoPicList give a real count of 3. The current item is read before
        // the key rather than assumed to be 0.
        JumpActivity jump = Robolectric.buildActivity(JumpActivity.class,
                new Intent(app, JumpActivity.class).putStringArrayListExtra("gotoPicList", pictures)).setup().get();
        assertEquals(View.VISIBLE, jump.binding.banner.getVisibility());
        assertEquals(3, jump.binding.banner.getRealCount());
        int shown = jump.binding.banner.getCurrentItem();
        RemoteKeys.press(jump, KeyEvent.KEYCODE_DPAD_LEFT);
        // DPAD_LEFT advances by one item, from shown to shown + 1, rather than going back.
        assertEquals(shown + 1, jump.binding.banner.getCurrentItem());

        BannerActivity banner = Robolectric.buildActivity(BannerActivity.class).setup().get();
        assertNotNull(banner.findViewById(R.id.banner_view));
        RemoteKeys.press(banner, KeyEvent.KEYCODE_DPAD_CENTER);
        // BannerActivity is built with no extras, and the centre key must not finish it.
        assertFalse(banner.isFinishing());
    }

    @Test
    public void sendRequestButtonOfTheSharedLayoutStartsTheOkHttpScreensGet() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Port 0 lets the system pick a free port. The ten-second timeout makes accept fail
        // instead of hanging if no request arrives.
        try (ServerSocket proxy = new ServerSocket(0)) {
            proxy.setSoTimeout(10000);
            // With the HTTPS proxy pointed at the local socket, the client's first line is a
            // CONNECT to the fixed target host. This proves the request left without touching the
            // network.
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(proxy.getLocalPort()));
            RemoteKeys.press(main, KeyEvent.KEYCODE_DPAD_CENTER);
            try (Socket request = proxy.accept()) {
                // Only the first line is read, and the socket closes before any reply, so the GET
                // itself never completes.
                assertEquals("CONNECT www.baidu.com:443 HTTP/1.1",
                        new BufferedReader(new InputStreamReader(request.getInputStream())).readLine());
            }
        } finally {
            // These are cleared in finally so that a failed assertion does not leave later tests
            // routing HTTPS to a closed port.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    @Test
    public void webScreenWithoutAnAddressAsksForOne() {
        Application app = RuntimeEnvironment.getApplication();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)).setup().get();
        // With no gotoWeb extra, nothing is loaded and a toast asks for the link instead.
        assertNull(shadowOf(web.binding.webView).getLastLoadedUrl());
        assertEquals("请上传跳转页面网页链接", ShadowToast.getTextOfLatestToast());
    }
}
