/*
 * Binds views of the activity_file_browser layout to typed fields so callers can reach them
 * without their own lookups. Both inflate methods end in bind, and a caller may also pass an
 * already inflated root straight to bind. bind looks up fourteen ids in a fixed order: an
 * empty-state group, a category grid, a detail group of size and date texts with an icon, a path
 * text, a root_main_layout view, a loading image and a list grid. It throws at the first id it
 * cannot find. If every id is found, the constructor keeps the root and thirteen of those views as
 * fields.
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
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.scale.RelativeMainLayout;

public final class ActivityFileBrowserBinding implements ViewBinding {
  /**
   * Root of the inflated layout, held as a RelativeLayout because bind casts it; getRoot returns
   * this same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyIcon;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final TextView emptyText;

  /**
   * A leanback HorizontalGridView, while listGrid below is a VerticalGridView, so the two grids
   * scroll along different axes.
   */
  @NonNull
  public final HorizontalGridView categoryGrid;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final TextView detailSize;

  @NonNull
  public final TextView detailSizeLabel;

  @NonNull
  public final ImageView detailIcon;

  @NonNull
  public final TextView detailDateLabel;

  @NonNull
  public final TextView detailDate;

  @NonNull
  public final TextView pathText;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final VerticalGridView listGrid;

  /**
   * Parameters follow bind's lookup order. Several neighbouring ones share a type, such as the
   * size and date TextViews, so swapping two of them still compiles but binds the wrong views.
   */
  public ActivityFileBrowserBinding(@NonNull RelativeLayout rootView, @NonNull ImageView emptyIcon,
      @NonNull LinearLayout emptyLayout, @NonNull TextView emptyText,
      @NonNull HorizontalGridView categoryGrid, @NonNull LinearLayout detailLayout,
      @NonNull TextView detailSize, @NonNull TextView detailSizeLabel,
      @NonNull ImageView detailIcon, @NonNull TextView detailDateLabel,
      @NonNull TextView detailDate, @NonNull TextView pathText,
      @NonNull RelativeMainLayout rootMainLayout, @NonNull ImageView loadingImage,
      @NonNull VerticalGridView listGrid) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyLayout = emptyLayout;
    this.emptyText = emptyText;
    this.categoryGrid = categoryGrid;
    this.detailLayout = detailLayout;
    this.detailSize = detailSize;
    this.detailSizeLabel = detailSizeLabel;
    this.detailIcon = detailIcon;
    this.detailDateLabel = detailDateLabel;
    this.detailDate = detailDate;
    this.pathText = pathText;
    this.loadingImage = loadingImage;
    this.listGrid = listGrid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to one,
    // so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root and not the parent,
    // which is what bind needs. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_file_browser, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileBrowserBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id at the first view that could not be found.
    missingId: {
      id = R.id.empty_icon;
      ImageView emptyIcon = rootView.findViewById(R.id.empty_icon);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = rootView.findViewById(R.id.empty_layout);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = rootView.findViewById(R.id.empty_text);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.category_grid;
      HorizontalGridView categoryGrid = rootView.findViewById(R.id.category_grid);
      if (categoryGrid == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      LinearLayout detailLayout = rootView.findViewById(R.id.detail_layout);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.detail_size;
      TextView detailSize = rootView.findViewById(R.id.detail_size);
      if (detailSize == null) {
        break missingId;
      }

      id = R.id.detail_size_label;
      TextView detailSizeLabel = rootView.findViewById(R.id.detail_size_label);
      if (detailSizeLabel == null) {
        break missingId;
      }

      id = R.id.detail_icon;
      ImageView detailIcon = rootView.findViewById(R.id.detail_icon);
      if (detailIcon == null) {
        break missingId;
      }

      id = R.id.detail_date_label;
      TextView detailDateLabel = rootView.findViewById(R.id.detail_date_label);
      if (detailDateLabel == null) {
        break missingId;
      }

      id = R.id.detail_date;
      TextView detailDate = rootView.findViewById(R.id.detail_date);
      if (detailDate == null) {
        break missingId;
      }

      id = R.id.path_text;
      TextView pathText = rootView.findViewById(R.id.path_text);
      if (pathText == null) {
        break missingId;
      }

      // Checked here, between path_text and loading_image, even though the constructor gets it as
      // a parameter and no field of that type is declared.
      id = R.id.root_main_layout;
      RelativeMainLayout rootMainLayout = rootView.findViewById(R.id.root_main_layout);
      if (rootMainLayout == null) {
        break missingId;
      }

      id = R.id.loading_image;
      ImageView loadingImage = rootView.findViewById(R.id.loading_image);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.list_grid;
      VerticalGridView listGrid = rootView.findViewById(R.id.list_grid);
      if (listGrid == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; otherwise ClassCastException is
      // thrown after all fourteen lookups have passed.
      return new ActivityFileBrowserBinding((RelativeLayout) rootView, emptyIcon, emptyLayout,
          emptyText, categoryGrid, detailLayout, detailSize, detailSizeLabel, detailIcon,
          detailDateLabel, detailDate, pathText, rootMainLayout, loadingImage,
          listGrid);
    }
    // Example: if every view up to detail_icon is found but detail_date_label is not, id holds
    // R.id.detail_date_label at the break, and the message ends in id/detail_date_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
