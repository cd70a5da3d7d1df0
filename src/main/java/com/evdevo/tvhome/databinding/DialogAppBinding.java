/*
 * Returns an externally assigned RelativeLayout as the binding root; the non-final rootLayout is
 * null until a caller sets it.
 */
package com.evdevo.tvhome.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogAppBinding implements ViewBinding {
    @NonNull
    public RelativeLayout rootLayout;

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }
}
