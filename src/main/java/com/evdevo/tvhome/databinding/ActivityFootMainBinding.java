/*
 * Holds a root RelativeLayout in a writable field and returns it from getRoot; it is null until a
 * caller assigns it.
 */
package com.evdevo.tvhome.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityFootMainBinding implements ViewBinding {
  @NonNull
  public RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
