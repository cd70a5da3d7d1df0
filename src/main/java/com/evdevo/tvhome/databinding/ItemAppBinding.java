/*
 * Implements ViewBinding by returning, from getRoot, whatever LinearLayout the public, non-final
 * rootView field holds.
 */
package com.evdevo.tvhome.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemAppBinding implements ViewBinding {
  @NonNull
  public LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
