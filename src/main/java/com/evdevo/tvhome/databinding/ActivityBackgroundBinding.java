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
import androidx.media.R;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.customview.CustomVerticalGridView;
import com.evdevo.tvhome.scale.RelativeMainLayout;

/**
 * Holds the views of one inflated layout. When built through bind, every field is non-null,
 * because bind throws before construction if any lookup fails.
 */
public final class ActivityBackgroundBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HorizontalGridView horizontalGrid;

  @NonNull
  public final CustomVerticalGridView verticalGrid;

  @NonNull
  public final RelativeMainLayout mainLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Callers other than bind must pass views taken from the hierarchy under rootView. Nothing here
   * checks that they belong together.
   */
  public ActivityBackgroundBinding(@NonNull RelativeLayout rootView,
      @NonNull HorizontalGridView horizontalGridView,
      @NonNull CustomVerticalGridView verticalGridView, @NonNull RelativeMainLayout mainLayout,
      @NonNull ImageView imageView, @NonNull RelativeLayout headerLayout,
      @NonNull TextView titleText, @NonNull TextView labelText,
      @NonNull TextView secondLabelText, @NonNull TextView thirdLabelText,
      @NonNull ImageView iconView, @NonNull TextView captionText,
      @NonNull RelativeLayout footerLayout, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.horizontalGrid = horizontalGridView;
    this.verticalGrid = verticalGridView;
    this.mainLayout = mainLayout;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below keeps root as the layout's own top view; with true
    // the inflater would return parent instead. A non-null parent still supplies the layout params
    // for root.
    View root = inflater.inflate(2131492896, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBackgroundBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so the exception below can name it.
    int id;
    // Breaking out leaves id at the first view that could not be found.
    missingId: {
      // Lookups run in this fixed order. When several views are missing, only the first one in
      // this order is reported.
      id = 2131296372;
      HorizontalGridView horizontalGridView = rootView.findViewById(2131296372);
      if (horizontalGridView == null) {
        break missingId;
      }

      id = 2131296552;
      CustomVerticalGridView verticalGridView = rootView.findViewById(2131296552);
      if (verticalGridView == null) {
        break missingId;
      }

      id = 2131296629;
      RelativeMainLayout mainLayout = rootView.findViewById(2131296629);
      if (mainLayout == null) {
        break missingId;
      }

      id = 2131296885;
      ImageView imageView = rootView.findViewById(2131296885);
      if (imageView == null) {
        break missingId;
      }

      id = 2131296895;
      RelativeLayout headerLayout = rootView.findViewById(2131296895);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = rootView.findViewById(R.id.title);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297022;
      TextView labelText = rootView.findViewById(2131297022);
      if (labelText == null) {
        break missingId;
      }

      id = 2131297023;
      TextView secondLabelText = rootView.findViewById(2131297023);
      if (secondLabelText == null) {
        break missingId;
      }

      id = 2131297026;
      TextView thirdLabelText = rootView.findViewById(2131297026);
      if (thirdLabelText == null) {
        break missingId;
      }

      id = 2131297027;
      ImageView iconView = rootView.findViewById(2131297027);
      if (iconView == null) {
        break missingId;
      }

      id = 2131297029;
      TextView captionText = rootView.findViewById(2131297029);
      if (captionText == null) {
        break missingId;
      }

      id = 2131297036;
      RelativeLayout footerLayout = rootView.findViewById(2131297036);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131297066;
      LinearLayout linearLayout = rootView.findViewById(2131297066);
      if (linearLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when every
      // child was found.
      return new ActivityBackgroundBinding((RelativeLayout) rootView, horizontalGridView,
          verticalGridView, mainLayout, imageView, headerLayout, titleText, labelText,
          secondLabelText, thirdLabelText, iconView, captionText, footerLayout, linearLayout);
    }
    // getResourceName throws Resources.NotFoundException if id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
