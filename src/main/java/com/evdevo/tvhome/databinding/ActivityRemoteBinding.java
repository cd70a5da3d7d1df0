/*
 * Binds R.layout.activity_remote, a RelativeLayout holding one required ImageView at
 * remote_qr_image. inflate creates the tree and calls bind, which returns the binding only if that
 * image is found.
 */
package com.evdevo.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.R;

public final class ActivityRemoteBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView remoteQrImage;

  /**
   * Both references are stored as given; nothing here checks them, so the non-null guarantee
   * relies on bind being the entry point.
   */
  public ActivityRemoteBinding(@NonNull RelativeLayout rootView, @NonNull ImageView remoteQrImage) {
    this.rootView = rootView;
    this.remoteQrImage = remoteQrImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterward keeps the parent's layout parameters while
    // bind gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The single lookup fails fast. A missing remoteQrImage throws with its resource name instead of
    // returning a binding with a null field.
    missingId: {
      id = R.id.remote_qr_image;
      ImageView remoteQrImage = rootView.findViewById(id);
      if (remoteQrImage == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout; otherwise ClassCastException is
      // thrown after the image lookup succeeds.
      return new ActivityRemoteBinding((RelativeLayout) rootView, remoteQrImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
