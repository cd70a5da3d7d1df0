package com.evdevo.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.media.R;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps rootView and listView only. cusWifiImg, cusTimeTv and title are required by bind but
 * dropped by the constructor.
 */
public final class ActivityNetworkBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final VerticalGridView listView;

  public ActivityNetworkBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cusWifiImg,
      @NonNull TextView cusTimeTv, @NonNull TextView title, @NonNull VerticalGridView listView) {
    this.rootView = rootView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is left to the check below.
    View root = inflater.inflate(2131492906, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = 2131296368;
      ImageView cusWifiImg = rootView.findViewById(id);
      if (cusWifiImg == null) {
        break missingId;
      }

      id = 2131296369;
      TextView cusTimeTv = rootView.findViewById(id);
      if (cusTimeTv == null) {
        break missingId;
      }

      // This id comes from androidx.media.R rather than from the numeric ids used for the other
      // views.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Same numeric id as fileGrid in ActivityFileListBinding. Here it is bound as listView.
      id = 2131297073;
      VerticalGridView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a different root type fails with
      // ClassCastException.
      return new ActivityNetworkBinding((RelativeLayout) rootView, cusWifiImg, cusTimeTv,
          title, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
