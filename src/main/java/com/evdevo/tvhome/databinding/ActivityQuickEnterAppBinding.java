/*
 * Binds R.layout.activity_quick_enter_app, whose root must be a RelativeLayout holding a
 * CustomVerticalGridView at content_grid and five other views. inflate produces the view tree and
 * hands it to bind. bind checks all six ids in a fixed sequence and builds the binding only when
 * each lookup succeeds. Callers get either a fully resolved gridView or an exception, never a
 * partial object.
 */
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

  /**
   * title and the four label views are parameters only; nothing keeps them, so holding this
   * binding does not hold references to them.
   */
  public ActivityQuickEnterAppBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomVerticalGridView gridView, @NonNull TextView title,
      @NonNull TextView labelSecond, @NonNull ImageView labelIcon, @NonNull TextView labelCaption,
      @NonNull RelativeLayout labelLayout) {
    this.rootView = rootView;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuickEnterAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: the result is detached, and its root layout
    // parameters are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuickEnterAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_quick_enter_app, parent, false);
    // addView runs after inflation so that bind always receives the inflated root; passing true
    // with a null parent throws NullPointerException here.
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
    // gridView is checked first.
    missingId: {
      id = R.id.content_grid;
      // findViewById infers the target type from the variable, so a view with this id that is not
      // a CustomVerticalGridView fails with ClassCastException rather than the missing-view error.
      CustomVerticalGridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.label_second;
      TextView labelSecond = rootView.findViewById(id);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.label_icon;
      ImageView labelIcon = rootView.findViewById(id);
      if (labelIcon == null) {
        break missingId;
      }

      id = R.id.label_caption;
      TextView labelCaption = rootView.findViewById(id);
      if (labelCaption == null) {
        break missingId;
      }

      id = R.id.label_layout;
      RelativeLayout labelLayout = rootView.findViewById(id);
      if (labelLayout == null) {
        break missingId;
      }

      return new ActivityQuickEnterAppBinding((RelativeLayout) rootView, gridView,
          title, labelSecond, labelIcon, labelCaption, labelLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
