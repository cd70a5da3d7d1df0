/*
 * Binds the activity_network layout. inflate builds the tree, and bind confirms that four child
 * views exist before keeping the root and the vertical list grid. Lookups run in a fixed order,
 * and the first absent id ends bind with an exception naming it, so a returned binding has both
 * fields set and nothing changes afterwards.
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
import androidx.leanback.widget.VerticalGridView;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.R;

/**
 * Keeps rootView and listGrid only. headerIcon, headerText and title are required by bind but
 * dropped by the constructor.
 */
public final class ActivityNetworkBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final VerticalGridView listGrid;

  /**
   * Parameter order matches the order of lookups in bind. headerText and title are both TextViews,
   * so swapping them still compiles, and it has no effect here because neither is stored.
   */
  public ActivityNetworkBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headerIcon,
      @NonNull TextView headerText, @NonNull TextView title, @NonNull VerticalGridView listGrid) {
    this.rootView = rootView;
    this.listGrid = listGrid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand. A true attachToParent with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.header_icon;
      ImageView headerIcon = rootView.findViewById(id);
      if (headerIcon == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // R.id.list_grid is the same constant ActivityFileListBinding uses, but each bind searches
      // only within its own root, so the two layouts do not conflict.
      id = R.id.list_grid;
      VerticalGridView listGrid = rootView.findViewById(id);
      if (listGrid == null) {
        break missingId;
      }

      return new ActivityNetworkBinding((RelativeLayout) rootView, headerIcon, headerText,
          title, listGrid);
    }
    // Names the first absent view in package:type/entry form; for example, a layout lacking
    // header_icon is reported as ending in id/header_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
