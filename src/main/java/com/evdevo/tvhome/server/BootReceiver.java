/*
 * Launches a configured app once the device finishes booting. On the boot-completed broadcast it
 * reads the package name stored in ConfigPrefs, and if that name is not blank and the package has
 * a launch intent, it starts that app in a new task.
 */
package com.evdevo.tvhome.server;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.launcher.ConfigPrefs;
import app.util.Logger;
import app.util.StringUtils;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debugTagged("BootReceiver", intent.getAction());

        Logger.debugTagged("BootReceiver start pkg=",  ConfigPrefs.getPoweronEnterApp());
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            if(!StringUtils.isBlank(ConfigPrefs.getPoweronEnterApp())){
                Intent launchIntent;
                launchIntent = context.getPackageManager().getLaunchIntentForPackage(ConfigPrefs.getPoweronEnterApp());
                // A package that is not installed or has no launcher activity gives a null intent,
                // and then nothing is started.
                if (launchIntent == null) return;
                // A receiver has no activity task of its own, so the started activity needs a new
                // task.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(launchIntent);
                } catch (ActivityNotFoundException e) {
                    Logger.debugTagged("BootReceiver exception ", e.getMessage());
                }
            }
        }
    }



}
