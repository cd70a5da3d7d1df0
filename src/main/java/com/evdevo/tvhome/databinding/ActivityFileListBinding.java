/*
 * Gives typed access to the views of the activity_file_list layout. inflate builds the view tree
 * from that layout and hands its root to bind, which looks up ten child views by id and stores
 * each one, with the root, in a public final field. bind can also be called on its own with a root
 * that was inflated elsewhere. A binding is either returned with every field set or not built at
 * all, so callers can use any field without a null check, and no field changes after construction.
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
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.R;

public final class ActivityFileListBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView listEmptyImage;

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
   * Stores each argument as given. bind passes the views in the order it looks them up, and the
   * three ImageView and five TextView parameters would accept one another's views without a
   * compile error, so that order must be kept.
   */
  public ActivityFileListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView listEmptyImage,
      @NonNull LinearLayout detailLayout, @NonNull TextView detailSize, @NonNull TextView detailSizeLabel,
      @NonNull ImageView detailIcon, @NonNull TextView detailDateLabel, @NonNull TextView detailDate,
      @NonNull TextView pathText, @NonNull ImageView loadingImage,
      @NonNull VerticalGridView listGrid) {
    this.rootView = rootView;
    this.listEmptyImage = listEmptyImage;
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
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below lets parent supply layout parameters without
    // the inflater attaching the view. When attachToParent is true, parent must not be null, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be a RelativeLayout, because it is cast on success. Each id must also
   * resolve to a view of the declared type, because the findViewById result is cast on assignment
   * and a wrong type throws ClassCastException. findViewById also matches rootView itself.
   */
  @NonNull
  public static ActivityFileListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.list_empty_image;
      ImageView listEmptyImage = rootView.findViewById(id);
      if (listEmptyImage == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      LinearLayout detailLayout = rootView.findViewById(id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.detail_size;
      TextView detailSize = rootView.findViewById(id);
      if (detailSize == null) {
        break missingId;
      }

      id = R.id.detail_size_label;
      TextView detailSizeLabel = rootView.findViewById(id);
      if (detailSizeLabel == null) {
        break missingId;
      }

      id = R.id.detail_icon;
      ImageView detailIcon = rootView.findViewById(id);
      if (detailIcon == null) {
        break missingId;
      }

      id = R.id.detail_date_label;
      TextView detailDateLabel = rootView.findViewById(id);
      if (detailDateLabel == null) {
        break missingId;
      }

      id = R.id.detail_date;
      TextView detailDate = rootView.findViewById(id);
      if (detailDate == null) {
        break missingId;
      }

      id = R.id.path_text;
      TextView pathText = rootView.findViewById(id);
      if (pathText == null) {
        break missingId;
      }

      id = R.id.loading_image;
      ImageView loadingImage = rootView.findViewById(id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.list_grid;
      VerticalGridView listGrid = rootView.findViewById(id);
      if (listGrid == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so an absent view is reported before
      // a wrong root type.
      return new ActivityFileListBinding((RelativeLayout) rootView, listEmptyImage, detailLayout,
          detailSize, detailSizeLabel, detailIcon, detailDateLabel, detailDate, pathText, loadingImage, listGrid);
    }
    // getResourceName gives the full name in package:type/entry form, so a layout without
    // detail_date yields a message ending in id/detail_date. If a view checked earlier is also
    // absent, that view is reported instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
