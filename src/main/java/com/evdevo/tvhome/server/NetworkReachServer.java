/*
 * Watches the device's default network and reports each change as a log line and a long Toast. A
 * start posts message 1001 to a main-looper handler, which builds and registers one
 * ConnectivityManager.NetworkCallback. That callback is kept in networkCallback and unregistered
 * in onDestroy. It reports availability, capability changes (the validated and internet flags),
 * link changes, losing, loss and unavailability, and changes no state of its own.
 */
package com.evdevo.tvhome.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.Logger;

import com.evdevo.tvhome.config.App;

/**
 * desc   :  网络连接服务
 */
public class NetworkReachServer extends Service {


    /**
     * Main-looper handler; registration goes through it on the UI thread rather than happening
     * directly in onStartCommand.
     */
    public Handler handler = new Handler(Looper.getMainLooper()){


        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1001:{
                    registerNetworkCallback();
                }break;
                default:break;
            }
        }
    };



    /**
     * The registered default-network callback, null until the first registration.
     */
    public ConnectivityManager.NetworkCallback networkCallback;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start clears pending messages and posts 1001, which registers a default-network
        // callback unless one is registered already.
        if (handler!=null){
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessage(1001);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when a registration happened, which is never the case below API 24.
        if (networkCallback != null) {
            ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started; binding is not supported.
        return null;
    }


    public final void registerNetworkCallback(){
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // registerDefaultNetworkCallback first appears in N (API 24). Below that level nothing is
        // registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && networkCallback == null) {
            // Built once and kept in the field, because unregisterNetworkCallback in onDestroy
            // needs the same instance that was registered.
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    Logger.debug("OnLineServer","Network isAvailable");
                    // Uses the application instance as the Toast context, so the toasts do not
                    // depend on any activity.
                    Toast.makeText(App.getApplicationInstance(),"网络已连接",Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    Logger.debug("OnLineServer","Network onCapabilitiesChanged");
                    // NET_CAPABILITY_VALIDATED means the system's connectivity check passed on
                    // this network. NET_CAPABILITY_INTERNET only means the network is set up to
                    // reach the internet. Showing both makes a network that claims internet but
                    // has not passed validation appear as valid: false with cab: true.
                    Log.d("OnLineServer", "onCapabilitiesChanged: valid: " +
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
                    Toast.makeText(App.getApplicationInstance(),"onCapabilitiesChanged: valid: " +
                                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                            ,Toast.LENGTH_LONG).show();
                    Toast.makeText(App.getApplicationInstance(),"onCapabilitiesChanged: cab: " +
                                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                            ,Toast.LENGTH_LONG).show();
                }

                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                    super.onLinkPropertiesChanged(network, linkProperties);
                    Logger.debug("OnLineServer","Network onLinkPropertiesChanged");
                    Toast.makeText(App.getApplicationInstance(),"onLinkPropertiesChanged",Toast.LENGTH_LONG).show();
                }

                @Override
                public void onLosing(Network network, int maxMsToLive) {
                    // maxMsToLive is how long the system expects the network to remain; it is only
                    // passed on to super.
                    super.onLosing(network, maxMsToLive);
                    Logger.debug("OnLineServer","Network onLosing");
                    Toast.makeText(App.getApplicationInstance(),"onLosing",Toast.LENGTH_LONG).show();
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    Logger.debug("OnLineServer","Network onLost");
                    Toast.makeText(App.getApplicationInstance(),"onLost",Toast.LENGTH_LONG).show();
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    Logger.debug("OnLineServer","Network onUnavailable");
                    Toast.makeText(App.getApplicationInstance(),"onUnavailable",Toast.LENGTH_LONG).show();
                }
            };
            // Follows whichever network the system currently uses as default, so the callbacks
            // report switches such as from Wi-Fi to Ethernet.
            connectivityManager.registerDefaultNetworkCallback(networkCallback);

        }
    }
}
