/*
 * Binds R.layout.activity_screen_diy, a RelativeLayout root containing a CustomVerticalGridView,
 * an ImageView at qr_code and seven further panel and label views. Each inflate overload inflates
 * the layout and defers to bind. bind resolves the nine ids in a fixed order and builds the
 * binding only once all exist.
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
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.customview.CustomVerticalGridView;

/**
 * Typed handles into activity_screen_diy. Nine child views are required, and only gridView
 * and qrCode are kept with the root.
 */
public final class ActivityScreenDiyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomVerticalGridView gridView;

  @NonNull
  public final ImageView qrCode;

  /**
   * panelLayout, title, the four label views and footerPanel are accepted and discarded; the
   * constructor does no null checks of its own.
   */
  public ActivityScreenDiyBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomVerticalGridView gridView, @NonNull ImageView qrCode,
      @NonNull RelativeLayout panelLayout, @NonNull TextView title,
      @NonNull TextView labelFirst, @NonNull TextView labelSecond, @NonNull ImageView labelIcon,
      @NonNull TextView labelCaption, @NonNull RelativeLayout footerPanel) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.qrCode = qrCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenDiyBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root's layout_ attributes are ignored until the view
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenDiyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating with false gives bind the inflated root itself; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_screen_diy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenDiyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // gridView comes from content_grid_view, not content_grid as in the quick-enter layout; the
      // two bindings use different ids for their CustomVerticalGridView.
      id = R.id.content_grid_view;
      CustomVerticalGridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      // Here qr_code must be an ImageView; a view of another type under this id throws
      // ClassCastException at assignment instead of the missing-view error.
      id = R.id.qr_code;
      ImageView qrCode = rootView.findViewById(id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.panel_layout;
      RelativeLayout panelLayout = rootView.findViewById(id);
      if (panelLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.label_first;
      TextView labelFirst = rootView.findViewById(id);
      if (labelFirst == null) {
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

      id = R.id.footer_panel;
      RelativeLayout footerPanel = rootView.findViewById(id);
      if (footerPanel == null) {
        break missingId;
      }

      // Reached only when all nine lookups passed; the root cast is the last check.
      return new ActivityScreenDiyBinding((RelativeLayout) rootView, gridView, qrCode,
          panelLayout, title, labelFirst, labelSecond, labelIcon, labelCaption, footerPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
