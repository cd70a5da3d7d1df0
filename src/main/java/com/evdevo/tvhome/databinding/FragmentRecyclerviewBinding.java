/*
 * Implements ViewBinding by returning, from getRoot, whatever RelativeMainLayout the public,
 * non-final rootView field currently holds.
 */
package com.evdevo.tvhome.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.scale.RelativeMainLayout;

public final class FragmentRecyclerviewBinding implements ViewBinding {
  @NonNull
  public RelativeMainLayout rootView;

  @Override
  @NonNull
  public RelativeMainLayout getRoot() {
    return rootView;
  }
}
