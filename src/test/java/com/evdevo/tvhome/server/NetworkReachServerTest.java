package com.evdevo.tvhome.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.evdevo.tvhome.config.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * NetworkReachServer as the home screen starts it: toasts when the default network goes and
 * comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkReachServerTest {

    @Test
    public void networkLossAndReturnAreToasted() {
        Robolectric.buildService(NetworkReachServer.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager connectivity = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(1, shadowOf(connectivity).getNetworkCallbacks().size());
        ConnectivityManager.NetworkCallback callback = shadowOf(connectivity).getNetworkCallbacks().iterator().next();

        callback.onLost(connectivity.getActiveNetwork());
        assertEquals("onLost", ShadowToast.getTextOfLatestToast());
        callback.onAvailable(connectivity.getActiveNetwork());
        assertEquals("网络已连接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSecondStartKeepsOneCallbackAndDestroyReleasesIt() {
        ServiceController<NetworkReachServer> service = Robolectric.buildService(NetworkReachServer.class)
                .create().startCommand(0, 1).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivityManager connectivity = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(1, shadowOf(connectivity).getNetworkCallbacks().size());
        service.destroy();
        assertEquals(0, shadowOf(connectivity).getNetworkCallbacks().size());
    }
}
