/*
 * Binds R.layout.activity_screen_setting, a RelativeLayout with a header, a title block and two
 * leanback VerticalGridViews. inflate creates the tree and calls bind, which validates seven ids
 * in order and builds the binding only when all are present. Only the root and the two grids are
 * kept; the header and title views are checked for presence and then released.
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

public final class ActivityScreenSettingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * firstGridView holds the view with id list_grid, the same id the pownon binding reads as
   * gridView. Each binding searches only its own tree, so the shared id causes no clash.
   */
  @NonNull
  public final VerticalGridView firstGridView;

  /**
   * secondGridView holds the view with id second_grid.
   */
  @NonNull
  public final VerticalGridView secondGridView;

  /**
   * headerIcon, headerText, title, titleFirst and labelFirst are required arguments that the
   * constructor does not store.
   */
  public ActivityScreenSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView headerIcon, @NonNull TextView headerText, @NonNull TextView title,
      @NonNull TextView titleFirst, @NonNull TextView labelFirst,
      @NonNull VerticalGridView firstGridView, @NonNull VerticalGridView secondGridView) {
    this.rootView = rootView;
    this.firstGridView = firstGridView;
    this.secondGridView = secondGridView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and the root's layout_ attributes are
    // ignored until it is added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation so that bind receives the inflated root;
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_screen_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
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

      id = R.id.title_first;
      TextView titleFirst = rootView.findViewById(id);
      if (titleFirst == null) {
        break missingId;
      }

      id = R.id.label_first;
      TextView labelFirst = rootView.findViewById(id);
      if (labelFirst == null) {
        break missingId;
      }

      id = R.id.list_grid;
      VerticalGridView firstGridView = rootView.findViewById(id);
      if (firstGridView == null) {
        break missingId;
      }

      id = R.id.second_grid;
      VerticalGridView secondGridView = rootView.findViewById(id);
      if (secondGridView == null) {
        break missingId;
      }

      // firstGridView and secondGridView are both VerticalGridView, and titleFirst and labelFirst
      // are both TextView. Swapping either pair compiles and silently exchanges them.
      return new ActivityScreenSettingBinding((RelativeLayout) rootView, headerIcon, headerText, title,
          titleFirst, labelFirst, firstGridView, secondGridView);
    }
    // id still holds the value of the lookup that failed, so the message names exactly that view,
    // in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
