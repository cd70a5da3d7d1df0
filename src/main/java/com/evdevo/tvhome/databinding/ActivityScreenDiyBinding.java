package com.evdevo.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.customview.CustomVerticalGridView;

/**
 * Typed handles into activity_screen_diy. Nine child views are required, and only gridView
 * and imageBg are kept with the root.
 */
public final class ActivityScreenDiyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomVerticalGridView gridView;

  @NonNull
  public final ImageView imageBg;

  /**
   * contentView, title, titleDescription, logText, image, detailText and headerLayout are accepted
   * but not stored. bind still requires each of them to exist.
   */
  public ActivityScreenDiyBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomVerticalGridView contentGridView, @NonNull ImageView imageBg,
      @NonNull RelativeLayout contentView, @NonNull TextView title,
      @NonNull TextView titleDescription, @NonNull TextView logText, @NonNull ImageView image,
      @NonNull TextView detailText, @NonNull RelativeLayout headerLayout) {
    this.rootView = rootView;
    this.gridView = contentGridView;
    this.imageBg = imageBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenDiyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenDiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate detached so that bind works on the layout root, then attach if asked. A true flag
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_screen_diy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenDiyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The nine lookups run in order, and the first missing view ends the block with id naming it.
    // Nothing is constructed unless all nine are found.
    missingId: {
      id = 2131296654;
      CustomVerticalGridView contentGridView = rootView.findViewById(id);
      if (contentGridView == null) {
        break missingId;
      }

      id = 2131296885;
      ImageView imageBg = rootView.findViewById(id);
      if (imageBg == null) {
        break missingId;
      }

      id = 2131296895;
      RelativeLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = 2131297022;
      TextView titleDescription = rootView.findViewById(id);
      if (titleDescription == null) {
        break missingId;
      }

      id = 2131297026;
      TextView logText = rootView.findViewById(id);
      if (logText == null) {
        break missingId;
      }

      id = 2131297027;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = 2131297029;
      TextView detailText = rootView.findViewById(id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131297036;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      // The argument order must match the constructor. Several pairs share a type, such as two
      // RelativeLayouts and two ImageViews, so a swap would still compile.
      return new ActivityScreenDiyBinding((RelativeLayout) rootView, contentGridView, imageBg,
          contentView, title, titleDescription, logText, image, detailText, headerLayout);
    }
    // The message carries the resource name of the view that failed. getResourceName itself throws
    // if id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
