package app.util;

import static org.junit.Assert.assertEquals;

import app.callback.ValueListener;
import app.db.EpgDataStore;
import app.db.EpgDbManager;
import app.launcher.ConfigPrefs;
import app.launcher.TvHomeApi;
import app.launcher.UrlBuilder;

import com.evdevo.tvhome.bean.ConfigureAPKBean;
import com.evdevo.tvhome.bean.EpgData;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.StandIn;

/**
 * EPG cache: with the sign-in's epg_cache flag on, TvHomeApi's versioned calls go through
 * EpgLoader, which stores replies in greenDAO and reuses them while their servercode matches
 * cache_version.
 */
@RunWith(RobolectricTestRunner.class)
public class EpgLoaderTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopStandIn() {
        StandIn.stop();
    }

    @Before
    public void freshSession() {
        // App.onCreate opened this test's database; the static session may still be an earlier test's.
        EpgDbManager.daoSession = null;
        // The store's helper is cleared along with the session, so neither keeps a handle to an
        // earlier test's database.
        EpgDataStore.epgDataHelper = null;
    }

    @Test
    public void replyWithServerVersionIsStoredAndReusedWhileTheVersionMatches() throws Exception {
        ConfigPrefs.setEpgCache(true);
        ConfigPrefs.setCacheVersion("1");
        assertEquals(1, fetchConfigureApk().getType());
        String url = UrlBuilder.initAppListUrl().trim();
        EpgData row = EpgDataStore.queryEpgDataByUrl(url);
        assertEquals("1", row.getVersion());
        assertEquals("中文", row.getLanguage());

        // Only the stored row says type 2, so getting 2 back proves the reply was read from the
        // database and not fetched.
        row.setJson("{\"code\": 200, \"servercode\": 1, \"type\": 2}");
        EpgDataStore.updateEpgData(row);
        assertEquals(2, fetchConfigureApk().getType());

        ConfigPrefs.setCacheVersion("2");
        assertEquals(1, fetchConfigureApk().getType());
        // The fresh reply has also replaced the edited JSON in the stored row.
        assertEquals(1, new com.google.gson.Gson().fromJson(EpgDataStore.queryEpgDataByUrl(url).getJson(),
                ConfigureAPKBean.class).getType());
    }

    private static ConfigureAPKBean fetchConfigureApk() throws InterruptedException {
        // A one-element array lets the anonymous listener hand its result out of the callback.
        ConfigureAPKBean[] result = new ConfigureAPKBean[1];
        TvHomeApi.getInstance().fetchConfigureApk(new ValueListener<ConfigureAPKBean>() {
            @Override
            public void onResult(ConfigureAPKBean bean) {
                result[0] = bean;
            }

            @Override
            public void onError(String msg) {
                // An error reply becomes an assertion failure instead of a result.
                throw new AssertionError(msg);
            }
        });
        // Polls until onResult has filled the slot.
        StandIn.await("configured apps", () -> result[0] != null);
        return result[0];
    }
}
