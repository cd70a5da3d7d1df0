/*
 * Exposes a RelativeLayout set from outside as the binding root; the non-final rootLayout stays
 * null until a caller assigns it.
 */
package com.evdevo.tvhome.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityWelcomeFootBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootLayout;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
