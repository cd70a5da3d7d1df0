/*
 * Every subclass gets registration in the activity stack from create to destroy and a broadcast on
 * each key press before normal dispatch. It also gets a per-activity FocusEffectManager made on
 * first use.
 */
package com.evdevo.tvhome.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import app.launcher.ActivityStack;

import com.app.base.focus.FocusEffectManager;

/**
 * Base of the app's screens. It registers the screen in ActivityStack (so finishAll reaches it)
 * and tells ScreenServer about every key press, which pushes the screensaver back.
 */
public class BaseActivity extends FragmentActivity {

    public FocusEffectManager focusHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only presses are reported, so each key counts once; a held key's repeats are further
        // ACTION_DOWN events, and each one broadcasts.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // ScreenServer's UpdateBroadcastReceiver restarts the screensaver delay on this action.
            Intent intent = new Intent("com.evdevo.tvhome.update.onkey");
            // Limits delivery to receivers in this app's own package.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        // The broadcast does not consume the key; dispatch goes on as usual.
        return super.dispatchKeyEvent(event);
    }

    /**
     * One focus manager per activity, created on first use.
     */
    public FocusEffectManager getFocusHelper() {
        if (focusHelper == null) {
            focusHelper = new FocusEffectManager(this);
        }
        return focusHelper;
    }
}
