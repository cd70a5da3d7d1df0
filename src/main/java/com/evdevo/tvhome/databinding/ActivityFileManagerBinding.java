/*
 * Binds the activity_file_manager layout. inflate builds the tree, and bind finds nine child views
 * by id but keeps only seven views: the root plus six public final fields. The fields hold two
 * horizontal grids, a RelativeMainLayout, an image, a text and a RelativeLayout. If any of the
 * nine views is absent, bind ends in an exception naming it, so a returned binding always has
 * every field set and nothing changes afterwards.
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
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.scale.RelativeMainLayout;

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
  public final ImageView qrCode;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final RelativeLayout remoteLayout;

  /**
   * Assigns the fields from the arguments as passed, with no checks, so any caller other than bind
   * must supply non-null views of the right roles itself.
   */
  public ActivityFileManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalGridView categoryGrid, @NonNull RelativeMainLayout localLayout,
      @NonNull HorizontalGridView usbGrid, @NonNull RelativeMainLayout rootMainLayout,
      @NonNull TextView fileManagerTitle, @NonNull ImageView qrCode, @NonNull TextView addressText,
      @NonNull RelativeLayout remoteLayout) {
    this.rootView = rootView;
    this.categoryGrid = categoryGrid;
    this.localLayout = localLayout;
    this.usbGrid = usbGrid;
    this.qrCode = qrCode;
    this.addressText = addressText;
    this.remoteLayout = remoteLayout;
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
    // The parent only supplies layout parameters here, and attaching is done by hand. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_file_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to RelativeLayout on success, so any other root type throws ClassCastException.
   * Each lookup is also cast to its declared type, so an id found on a view of another type fails
   * the same way.
   */
  @NonNull
  public static ActivityFileManagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.category_grid;
      HorizontalGridView categoryGrid = rootView.findViewById(id);
      if (categoryGrid == null) {
        break missingId;
      }

      id = R.id.local_layout;
      RelativeMainLayout localLayout = rootView.findViewById(id);
      if (localLayout == null) {
        break missingId;
      }

      id = R.id.usb_grid;
      HorizontalGridView usbGrid = rootView.findViewById(id);
      if (usbGrid == null) {
        break missingId;
      }

      // rootMainLayout and fileManagerTitle only decide success. If either is missing, bind still throws,
      // even though no field keeps them.
      id = R.id.root_main_layout;
      RelativeMainLayout rootMainLayout = rootView.findViewById(id);
      if (rootMainLayout == null) {
        break missingId;
      }

      id = R.id.file_manager_title;
      TextView fileManagerTitle = rootView.findViewById(id);
      if (fileManagerTitle == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = rootView.findViewById(id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = rootView.findViewById(id);
      if (addressText == null) {
        break missingId;
      }

      // The remoteLayout field is filled from the view with the panel_layout id, so changes to
      // that layout entry affect this field.
      id = R.id.panel_layout;
      RelativeLayout remoteLayout = rootView.findViewById(id);
      if (remoteLayout == null) {
        break missingId;
      }

      // Arguments are positional. Both grids share a type, so swapping categoryGrid and usbGrid
      // would still compile.
      return new ActivityFileManagerBinding((RelativeLayout) rootView, categoryGrid, localLayout,
          usbGrid, rootMainLayout, fileManagerTitle, qrCode, addressText, remoteLayout);
    }
    // Names the absent view in package:type/entry form. Because checks run in order, only the
    // first absent id is reported, for example category_grid even if usb_grid is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
