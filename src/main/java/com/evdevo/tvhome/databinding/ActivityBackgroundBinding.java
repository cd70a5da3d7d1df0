/*
 * Binds views of the activity_background layout to typed fields so callers can reach them without
 * their own lookups. Both inflate methods end in bind, and a caller may also pass an already
 * inflated root straight to bind. bind looks up thirteen ids in a fixed order and throws at the
 * first one it cannot find. Only when every lookup succeeds does it call the constructor, which
 * keeps the root and five of the found views as fields.
 */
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
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.customview.CustomVerticalGridView;
import com.evdevo.tvhome.scale.RelativeMainLayout;

public final class ActivityBackgroundBinding implements ViewBinding {
  /**
   * Root of the inflated layout, held as a RelativeLayout because bind casts it; getRoot returns
   * this same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HorizontalGridView localPictureGrid;

  @NonNull
  public final CustomVerticalGridView epgPictureGrid;

  /**
   * Filled from the id root_main_layout, not from an id that matches the field name.
   */
  @NonNull
  public final RelativeMainLayout mainLayout;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final LinearLayout uploadLayout;

  /**
   * The constructor does no null checks of its own and relies on bind to pass views that were all
   * found.
   */
  public ActivityBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalGridView localPictureGrid,
      @NonNull CustomVerticalGridView epgPictureGrid, @NonNull RelativeMainLayout mainLayout,
      @NonNull ImageView qrCode, @NonNull RelativeLayout panelLayout,
      @NonNull TextView title, @NonNull TextView labelFirst,
      @NonNull TextView labelThird, @NonNull TextView labelSecond,
      @NonNull ImageView labelIcon, @NonNull TextView labelCaption,
      @NonNull RelativeLayout footerPanel, @NonNull LinearLayout uploadLayout) {
    this.rootView = rootView;
    this.localPictureGrid = localPictureGrid;
    this.epgPictureGrid = epgPictureGrid;
    this.mainLayout = mainLayout;
    this.qrCode = qrCode;
    this.uploadLayout = uploadLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to one,
    // so the caller must place it, for example as the activity content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root and not the parent,
    // which is what bind needs. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_background, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackgroundBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id at the first view that could not be found.
    missingId: {
      id = R.id.local_picture_grid;
      HorizontalGridView localPictureGrid = rootView.findViewById(R.id.local_picture_grid);
      if (localPictureGrid == null) {
        break missingId;
      }

      id = R.id.epg_picture_grid;
      CustomVerticalGridView epgPictureGrid = rootView.findViewById(R.id.epg_picture_grid);
      if (epgPictureGrid == null) {
        break missingId;
      }

      id = R.id.root_main_layout;
      RelativeMainLayout mainLayout = rootView.findViewById(R.id.root_main_layout);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = rootView.findViewById(R.id.qr_code);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.panel_layout;
      RelativeLayout panelLayout = rootView.findViewById(R.id.panel_layout);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      id = R.id.label_first;
      TextView labelFirst = rootView.findViewById(R.id.label_first);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.label_third;
      TextView labelThird = rootView.findViewById(R.id.label_third);
      if (labelThird == null) {
        break missingId;
      }

      id = R.id.label_second;
      TextView labelSecond = rootView.findViewById(R.id.label_second);
      if (labelSecond == null) {
        break missingId;
      }

      id = R.id.label_icon;
      ImageView labelIcon = rootView.findViewById(R.id.label_icon);
      if (labelIcon == null) {
        break missingId;
      }

      id = R.id.label_caption;
      TextView labelCaption = rootView.findViewById(R.id.label_caption);
      if (labelCaption == null) {
        break missingId;
      }

      id = R.id.footer_panel;
      RelativeLayout footerPanel = rootView.findViewById(R.id.footer_panel);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.upload_layout;
      LinearLayout uploadLayout = rootView.findViewById(R.id.upload_layout);
      if (uploadLayout == null) {
        break missingId;
      }

      return new ActivityBackgroundBinding((RelativeLayout) rootView, localPictureGrid,
          epgPictureGrid, mainLayout, qrCode, panelLayout, title, labelFirst,
          labelThird, labelSecond, labelIcon, labelCaption, footerPanel, uploadLayout);
    }
    // Example: if the two grids are found but root_main_layout is not, id still holds
    // R.id.root_main_layout at the break, and the message ends in id/root_main_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
