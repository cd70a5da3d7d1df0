/*
 * Wraps the fragment_app_center layout so code can reach its views by typed fields. inflate builds
 * the view tree without attaching it, adds it to the parent only on request, then hands it to
 * bind. bind looks up ten required child views by id and throws a NullPointerException naming the
 * first one that is absent. When all ten are found, it passes them to the constructor, which keeps
 * the root and three of them as public final fields.
 */
package com.evdevo.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.customview.CustomVerticalGridView;
import com.evdevo.tvhome.scale.RelativeMainLayout;

public final class FragmentAppCenterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomVerticalGridView contentGrid;

  @NonNull
  public final HorizontalGridView appGridRow;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * Accepts every view that bind found, but stores only the root, contentGrid, appGridRow and
   * backgroundImage; the other seven arguments are dropped once construction ends.
   */
  public FragmentAppCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomVerticalGridView contentGrid, @NonNull Button appCenterButton,
      @NonNull RelativeMainLayout rootMainLayout, @NonNull HorizontalGridView appGridRow,
      @NonNull ImageView backgroundImage, @NonNull TextView title, @NonNull TextView labelSecond,
      @NonNull ImageView labelIcon, @NonNull TextView labelCaption,
      @NonNull RelativeLayout labelLayout) {
    this.rootView = rootView;
    this.contentGrid = contentGrid;
    this.appGridRow = appGridRow;
    this.backgroundImage = backgroundImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, and bind
    // needs that root; when attachToParent is true, parent must not be null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_app_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppCenterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out with id still holding that view's id, so the code after the block
    // knows which one to report; a full pass returns from inside the block and never reaches that
    // code.
    missingId: {
      id = R.id.content_grid;
      CustomVerticalGridView contentGrid = rootView.findViewById(id);
      if (contentGrid == null) {
        break missingId;
      }

      id = R.id.app_center_button;
      Button appCenterButton = rootView.findViewById(id);
      if (appCenterButton == null) {
        break missingId;
      }

      id = R.id.root_main_layout;
      RelativeMainLayout rootMainLayout = rootView.findViewById(id);
      if (rootMainLayout == null) {
        break missingId;
      }

      id = R.id.app_grid_row;
      HorizontalGridView appGridRow = rootView.findViewById(id);
      if (appGridRow == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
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

      // The root is cast, not looked up by id, so a layout whose top view is not a RelativeLayout
      // fails here with a ClassCastException.
      return new FragmentAppCenterBinding((RelativeLayout) rootView, contentGrid, appCenterButton,
          rootMainLayout, appGridRow, backgroundImage, title, labelSecond, labelIcon, labelCaption,
          labelLayout);
    }
    // getResourceName yields the package:type/entry form, so a missing label_icon, for instance,
    // gives a message ending in id/label_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
