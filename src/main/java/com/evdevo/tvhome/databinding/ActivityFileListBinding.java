package com.evdevo.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one inflated file-list layout. Every field is resolved once in bind and never
 * reassigned.
 */
public final class ActivityFileListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView sizeLabel;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final TextView sizeView;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final VerticalGridView fileGrid;

  public ActivityFileListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImage,
      @NonNull LinearLayout infoLayout, @NonNull TextView titleView, @NonNull TextView pathView,
      @NonNull ImageView iconView, @NonNull TextView emptyView, @NonNull TextView countView,
      @NonNull TextView sizeView, @NonNull ImageView arrowImage,
      @NonNull VerticalGridView fileGrid) {
    this.rootView = rootView;
    this.emptyImage = backImage;
    this.infoLayout = infoLayout;
    this.sizeText = titleView;
    this.sizeLabel = pathView;
    this.fileIcon = iconView;
    this.emptyView = emptyView;
    this.countView = countView;
    this.sizeView = sizeView;
    this.loadingImage = arrowImage;
    this.fileGrid = fileGrid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done separately, so bind always gets the inflated root itself.
    View root = inflater.inflate(2131492900, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id always holds the last id tried, so after a break it names the first missing view. Views
    // after that one are never looked up.
    missingId: {
      id = 2131296558;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = 2131296570;
      LinearLayout infoLayout = rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = 2131296571;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131296572;
      TextView pathView = rootView.findViewById(id);
      if (pathView == null) {
        break missingId;
      }

      id = 2131296574;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131296575;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131296576;
      TextView countView = rootView.findViewById(id);
      if (countView == null) {
        break missingId;
      }

      id = 2131296577;
      TextView sizeView = rootView.findViewById(id);
      if (sizeView == null) {
        break missingId;
      }

      id = 2131296739;
      ImageView arrowImage = rootView.findViewById(id);
      if (arrowImage == null) {
        break missingId;
      }

      id = 2131297073;
      VerticalGridView fileGrid = rootView.findViewById(id);
      if (fileGrid == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityFileListBinding((RelativeLayout) rootView, backImage, infoLayout,
          titleView, pathView, iconView, emptyView, countView, sizeView, arrowImage, fileGrid);
    }
    // The message uses the resource name rather than the raw number, so the missing view can be
    // found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
