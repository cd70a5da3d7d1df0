package com.evdevo.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.scale.RelativeMainLayout;

/**
 * Binding for the file-manager layout. Nine views are required by bind, but only seven are kept as
 * fields.
 */
public final class ActivityFileManagerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HorizontalGridView categoryGrid;

  @NonNull
  public final RelativeMainLayout localLayout;

  @NonNull
  public final HorizontalGridView usbGrid;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final RelativeLayout remoteLayout;

  /**
   * rootFileLayout and titleView are accepted but never assigned, so they cannot be reached
   * through this binding.
   */
  public ActivityFileManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalGridView leftGrid, @NonNull RelativeMainLayout mainLayout,
      @NonNull HorizontalGridView rightGrid, @NonNull RelativeMainLayout rootFileLayout,
      @NonNull TextView titleView, @NonNull ImageView iconView, @NonNull TextView labelView,
      @NonNull RelativeLayout bottomLayout) {
    this.rootView = rootView;
    this.categoryGrid = leftGrid;
    this.localLayout = mainLayout;
    this.usbGrid = rightGrid;
    this.iconView = iconView;
    this.labelView = labelView;
    this.remoteLayout = bottomLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, so bind still receives
    // the inflated root.
    View root = inflater.inflate(2131492901, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = 2131296569;
      HorizontalGridView leftGrid = rootView.findViewById(id);
      if (leftGrid == null) {
        break missingId;
      }

      id = 2131296573;
      RelativeMainLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = 2131296578;
      HorizontalGridView rightGrid = rootView.findViewById(id);
      if (rightGrid == null) {
        break missingId;
      }

      // rootFileLayout and titleView only decide success. If either is missing, bind still throws,
      // even though no field keeps them.
      id = 2131296629;
      RelativeMainLayout rootFileLayout = rootView.findViewById(id);
      if (rootFileLayout == null) {
        break missingId;
      }

      id = 2131296841;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131296885;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131296894;
      TextView labelView = rootView.findViewById(id);
      if (labelView == null) {
        break missingId;
      }

      id = 2131296895;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      // Arguments are positional. Both grids share a type, so swapping leftGrid and rightGrid
      // would still compile.
      return new ActivityFileManagerBinding((RelativeLayout) rootView, leftGrid, mainLayout,
          rightGrid, rootFileLayout, titleView, iconView, labelView, bottomLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
