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
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.scale.RelativeMainLayout;

/**
 * Holds the views of one inflated layout. Every field is non-null when built through bind, since
 * bind throws on the first missing view.
 */
public final class ActivityFileBrowserBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final TextView title;

  @NonNull
  public final HorizontalGridView horizontalGrid;

  @NonNull
  public final LinearLayout row2;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final TextView detailNameText;

  @NonNull
  public final TextView detailInfoText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final VerticalGridView verticalGrid;

  /**
   * Callers other than bind must pass views from the hierarchy under rootView. Same-typed
   * parameters can be swapped without a compile error.
   */
  public ActivityFileBrowserBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconView,
      @NonNull LinearLayout headerLayout, @NonNull TextView headerText,
      @NonNull HorizontalGridView horizontalGridView, @NonNull LinearLayout detailLayout,
      @NonNull TextView detailText, @NonNull TextView detailSubText,
      @NonNull ImageView detailIcon, @NonNull TextView detailNameText,
      @NonNull TextView detailInfoText, @NonNull TextView messageText,
      @NonNull RelativeMainLayout mainLayout, @NonNull ImageView previewImage,
      @NonNull VerticalGridView verticalGridView) {
    this.rootView = rootView;
    this.icon = iconView;
    this.row = headerLayout;
    this.title = headerText;
    this.horizontalGrid = horizontalGridView;
    this.row2 = detailLayout;
    this.text1 = detailText;
    this.text2 = detailSubText;
    this.icon2 = detailIcon;
    this.detailNameText = detailNameText;
    this.detailInfoText = detailInfoText;
    this.messageText = messageText;
    this.icon3 = previewImage;
    this.verticalGrid = verticalGridView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below keeps root as the layout's own top view; with true
    // the inflater would return parent. A non-null parent still supplies root's layout params.
    View root = inflater.inflate(2131492899, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileBrowserBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so the exception names the first view that was
    // absent.
    int id;
    // Breaking out leaves id at the first view that could not be found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss.
      id = 2131296554;
      ImageView iconView = rootView.findViewById(2131296554);
      if (iconView == null) {
        break missingId;
      }

      id = 2131296555;
      LinearLayout headerLayout = rootView.findViewById(2131296555);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131296557;
      TextView headerText = rootView.findViewById(2131296557);
      if (headerText == null) {
        break missingId;
      }

      id = 2131296569;
      HorizontalGridView horizontalGridView = rootView.findViewById(2131296569);
      if (horizontalGridView == null) {
        break missingId;
      }

      id = 2131296570;
      LinearLayout detailLayout = rootView.findViewById(2131296570);
      if (detailLayout == null) {
        break missingId;
      }

      id = 2131296571;
      TextView detailText = rootView.findViewById(2131296571);
      if (detailText == null) {
        break missingId;
      }

      id = 2131296572;
      TextView detailSubText = rootView.findViewById(2131296572);
      if (detailSubText == null) {
        break missingId;
      }

      id = 2131296574;
      ImageView detailIcon = rootView.findViewById(2131296574);
      if (detailIcon == null) {
        break missingId;
      }

      id = 2131296575;
      TextView detailNameText = rootView.findViewById(2131296575);
      if (detailNameText == null) {
        break missingId;
      }

      id = 2131296576;
      TextView detailInfoText = rootView.findViewById(2131296576);
      if (detailInfoText == null) {
        break missingId;
      }

      id = 2131296577;
      TextView messageText = rootView.findViewById(2131296577);
      if (messageText == null) {
        break missingId;
      }

      // This id is also looked up by ActivityBackgroundBinding; it must still be found in this
      // layout or binding fails.
      id = 2131296629;
      RelativeMainLayout mainLayout = rootView.findViewById(2131296629);
      if (mainLayout == null) {
        break missingId;
      }

      id = 2131296739;
      ImageView previewImage = rootView.findViewById(2131296739);
      if (previewImage == null) {
        break missingId;
      }

      id = 2131297073;
      VerticalGridView verticalGridView = rootView.findViewById(2131297073);
      if (verticalGridView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when every
      // child was found.
      return new ActivityFileBrowserBinding((RelativeLayout) rootView, iconView, headerLayout,
          headerText, horizontalGridView, detailLayout, detailText, detailSubText, detailIcon,
          detailNameText, detailInfoText, messageText, mainLayout, previewImage,
          verticalGridView);
    }
    // getResourceName throws Resources.NotFoundException if id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
