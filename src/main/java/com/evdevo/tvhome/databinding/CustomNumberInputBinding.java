/*
 * Returns an externally assigned LinearLayout as the binding root; rootLayout is non-final and
 * null until a caller sets it.
 */
package com.evdevo.tvhome.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CustomNumberInputBinding implements ViewBinding {
    @NonNull
    public LinearLayout rootLayout;

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
