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
 * Typed handles into activity_quick_enter_app. Six child views must exist, but only
 * gridView is kept alongside the root.
 */
public final class ActivityQuickEnterAppBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomVerticalGridView gridView;

  public ActivityQuickEnterAppBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomVerticalGridView contentGridView, @NonNull TextView title,
      @NonNull TextView logText, @NonNull ImageView image, @NonNull TextView detailText,
      @NonNull RelativeLayout contentView) {
    this.rootView = rootView;
    this.gridView = contentGridView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickEnterAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickEnterAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate without attaching so that the value returned is the layout root itself and not
    // parent. bind then searches the inflated tree.
    View root = inflater.inflate(R.layout.activity_quick_enter_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuickEnterAppBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // When several views are missing, the lookup order decides which one gets reported.
    // contentGridView is checked first.
    missingId: {
      id = 2131296351;
      CustomVerticalGridView contentGridView = rootView.findViewById(id);
      if (contentGridView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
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

      id = 2131297030;
      RelativeLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ActivityQuickEnterAppBinding((RelativeLayout) rootView, contentGridView,
          title, logText, image, detailText, contentView);
    }
    // getResourceName throws Resources.NotFoundException if id is not a known resource, so that
    // exception can replace this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
