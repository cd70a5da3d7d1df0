/*
 * Calls TvHomeApi and HttpUtils against a StandInServer that acts as the JVM's HTTP proxy, and
 * compares the parsed beans with the JSON files served from stubs/server/data. startStandIn sets
 * http.proxyHost and http.proxyPort only when they are absent, then asserts that the default
 * ProxySelector routes the app's host to that server. Each call reports to a Result or Text
 * collector, whose await idles the main looper until a callback arrives. The error test points the
 * proxy port first at a server with truncated JSON and then at a closed port, and restores the
 * original port in finally.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.callback.TextCallback;
import app.callback.ValueListener;
import app.util.HttpUtils;

import com.evdevo.tvhome.bean.AuthBean;
import com.evdevo.tvhome.bean.MainMenuZZBean;
import com.evdevo.tvhome.bean.RegisterBean;
import com.evdevo.tvhome.bean.SystemConfigBean;
import com.evdevo.tvhome.bean.WeatherBean;
import com.evdevo.tvhome.bean.ZZTimeBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StandInServer;

/**
 * TvHomeApi against the management-server stand-in (stubs/server), reached as the run's HTTP proxy
 * so the app's own URLs stay unchanged and nothing goes to the real host.
 */
@RunWith(RobolectricTestRunner.class)
public class TvHomeApiTest {

    private static final File DIR = new File("stubs/server");
    /**
     * Shared by all tests of the class; it is started once and stopped in stopStandIn.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // A proxy host given from outside is kept, but it must then be the loopback address, so
        // requests can only reach the local server.
        if (System.getProperty("http.proxyHost") == null) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(StandInServer.DEFAULT_PORT));
        }
        assertEquals("127.0.0.1", System.getProperty("http.proxyHost"));
        server = new StandInServer(Integer.parseInt(System.getProperty("http.proxyPort")), DIR);
        server.start();
        // Before any test runs, this proves that the default selector returns the loopback proxy
        // on the server's port for the app's URLs.
        List<Proxy> proxies = ProxySelector.getDefault().select(URI.create("http://open.launcher.example/api/open/weather"));
        InetSocketAddress proxy = (InetSocketAddress) proxies.get(0).address();
        assertEquals("127.0.0.1", proxy.getHostString());
        assertEquals(server.getPort(), proxy.getPort());
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop();
    }

    @Test
    public void registeredPhoneIsLockedAndUnknownPhoneMustRegister() throws Exception {
        Result<RegisterBean> bad = new Result<>();
        // The number 12345 is refused with 400 and 13912345678 is accepted with 200. That same
        // number then gets auth code 300 with the expiration text from checklogin.json, and an
        // unregistered number gets 400.
        TvHomeApi.getInstance().register("12345", bad);
        assertEquals(400, bad.await().value.getCode());

        Result<RegisterBean> registered = new Result<>();
        TvHomeApi.getInstance().register("13912345678", registered);
        assertEquals(200, registered.await().value.getCode());

        Result<AuthBean> known = new Result<>();
        TvHomeApi.getInstance().fetchAuth("13912345678", known);
        AuthBean locked = known.await().value;
        assertEquals(300, locked.getCode());
        assertEquals(data("checklogin.json").getAsJsonObject("data").get("expirationdesc").getAsString(),
                locked.getData().getExpirationdesc());

        Result<AuthBean> unknown = new Result<>();
        TvHomeApi.getInstance().fetchAuth("13000000001", unknown);
        assertEquals(400, unknown.await().value.getCode());
    }

    @Test
    public void mainMenuTimeAndWeatherCarryTheDataFiles() throws Exception {
        JsonObject menuFile = data("firstmain.json").getAsJsonObject("data");
        Result<MainMenuZZBean> menu = new Result<>();
        TvHomeApi.getInstance().fetchMainMenu(menu);
        MainMenuZZBean.DataBean menuData = menu.await().value.getData();
        assertEquals(menuFile.get("bgImg").getAsString(), menuData.getBgImg());
        assertEquals(menuFile.getAsJsonArray("appList").size(), menuData.getAppList().size());
        MainMenuZZBean.DataBean.AppListBean first = menuData.getAppList().get(0);
        assertEquals(menuFile.getAsJsonArray("appList").get(0).getAsJsonObject().get("packageName").getAsString(),
                first.getPackageName());
        // The APK name is the part of apkUrl after the last slash (a/b/x.apk gives x.apk), and
        // that file is then hashed from stubs/server/files.
        String apk = first.getApkUrl().substring(first.getApkUrl().lastIndexOf('/') + 1);
        assertEquals(md5(new File(DIR, "files/" + apk)), first.getFileMd5());

        Result<ZZTimeBean> time = new Result<>();
        TvHomeApi.getInstance().fetchZZTime(time);
        ZZTimeBean.DataBean clock = time.await().value.getData();
        // The time values are not compared with a file, only with an HH:mm pattern and a fixed
        // week-day prefix.
        assertTrue(clock.getTime(), clock.getTime().matches("\\d\\d:\\d\\d"));
        assertTrue(clock.getWeek(), clock.getWeek().startsWith("星期"));

        JsonObject weatherFile = data("weather.json").getAsJsonObject("data");
        Result<WeatherBean> weather = new Result<>();
        TvHomeApi.getInstance().fetchWeather(weather);
        WeatherBean.DataBean today = weather.await().value.getData();
        assertEquals(weatherFile.get("city").getAsString(), today.getCity());
        JsonObject firstDay = weatherFile.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(firstDay.get("text_day").getAsString(), today.getList().get(0).getText_day());
        assertEquals(firstDay.get("high").getAsString(), today.getList().get(0).getHigh());
        assertEquals(firstDay.get("wea_img").getAsString(), today.getList().get(0).getWea_img());
    }

    @Test
    public void badJsonAndClosedPortReachOnError() throws Exception {
        String port = System.getProperty("http.proxyPort");
        File broken = Files.createTempDirectory("standin").toFile();
        new File(broken, "data").mkdirs();
        // The object is never closed, so parsing fails and the callback must get no value and an
        // error that starts with "bad JSON".
        Files.write(new File(broken, "data/weather.json").toPath(), "{\"code\": 200, \"data\": {\"city\": ".getBytes(StandardCharsets.UTF_8));
        // freePort returns a port that was free a moment ago; the second use below relies on
        // nothing listening there, so the request ends in a network failure.
        int brokenPort = freePort();
        StandInServer brokenServer = new StandInServer(brokenPort, broken);
        brokenServer.start();
        try {
            // The test relies on the next request using the new port.
            System.setProperty("http.proxyPort", String.valueOf(brokenPort));
            Result<WeatherBean> badJson = new Result<>();
            TvHomeApi.getInstance().fetchWeather(badJson);
            assertNull(badJson.await().value);
            assertTrue(badJson.error, badJson.error.startsWith("bad JSON"));
        } finally {
            brokenServer.stop();
        }
        try {
            System.setProperty("http.proxyPort", String.valueOf(freePort()));
            Result<WeatherBean> closed = new Result<>();
            TvHomeApi.getInstance().fetchWeather(closed);
            assertNull(closed.await().value);
            assertEquals("network failure", closed.error);
            Result<SystemConfigBean> config = new Result<>();
            // fetchSystemConfig must report the same network failure message as fetchWeather.
            TvHomeApi.getInstance().fetchSystemConfig(config);
            assertEquals("network failure", config.await().error);
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void httpUtilsHandsBodiesToOnSuccessAndErrorStatusesToOnFailure() throws Exception {
        Text weather = new Text();
        // HttpUtils passes raw bodies to the TextCallback, and a path the server does not answer
        // must end in onFailure with the message shown.
        HttpUtils.postJson(UrlBuilder.weatherUrl(), weather);
        assertTrue(weather.await(), weather.await().startsWith("success:{"));
        Text config = new Text();
        HttpUtils.postSystemConfig(UrlBuilder.configUrl(), config);
        assertTrue(config.await(), config.await().startsWith("success:{"));
        Text missing = new Text();
        HttpUtils.postJson("http://open.launcher.example/api/open/none", missing);
        assertEquals("failure:response.isSuccessful()=error_code", missing.await());
    }

    private static JsonObject data(String name) throws Exception {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(DIR, "data/" + name).toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String md5(File file) throws Exception {
        StringBuilder hex = new StringBuilder();
        // Lower-case hex with two digits per byte gives 32 characters, in the form of the fileMd5
        // strings in firstmain.json.
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file.toPath()))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static int freePort() throws Exception {
        // Binding port 0 lets the OS pick a free port, which is released when the socket closes at
        // the end of the try.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Records the last callback as "success:" or "failure:" followed by its text, so one string
     * shows both which path ran and what it carried.
     */
    private static final class Text extends TextCallback {
        String text;

        @Override
        public void onSuccess(String json) {
            text = "success:" + json;
        }

        @Override
        public void onFailure(String s) {
            text = "failure:" + s;
        }

        String await() throws InterruptedException {
            // Runs up to 1000 rounds of 10 ms, about 10 s, idling the main looper so that posted
            // callbacks run; it returns null if none came.
            for (int i = 0; i < 1000 && text == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return text;
        }
    }

    /**
     * Collects one callback; callbacks come on the main looper, which is idled until one arrived.
     */
    private static final class Result<T> implements ValueListener<T> {
        T value;
        String error;
        /**
         * Set by either callback; await stops on it, because value stays null on error.
         */
        boolean done;
        boolean onMainThread;

        @Override
        public void onResult(T result) {
            // onResult must never get null; an absent value has to arrive through onError.
            assertNotNull(result);
            value = result;
            // Records whether this callback ran on the main looper; await fails otherwise.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        @Override
        public void onError(String errorMsg) {
            error = errorMsg;
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        Result<T> await() throws InterruptedException {
            // The same 1000 × 10 ms bound as Text.await, but a missing callback fails the test
            // instead of returning empty.
            for (int i = 0; i < 1000 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no callback within 10 s", done);
            assertTrue("callback on the main looper", onMainThread);
            return this;
        }
    }
}
