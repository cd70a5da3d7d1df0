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
import androidx.media.R;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.customview.CustomVerticalGridView;
import com.evdevo.tvhome.scale.RelativeMainLayout;

/**
 * Binds the app-center layout and keeps the root, both grid views and one image view as fields.
 */
public final class FragmentAppCenterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CustomVerticalGridView verticalGridView;

  @NonNull
  public final HorizontalGridView horizontalGridView;

  @NonNull
  public final ImageView imageView;

  public FragmentAppCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomVerticalGridView verticalGridView, @NonNull Button button,
      @NonNull RelativeMainLayout mainLayout, @NonNull HorizontalGridView horizontalGridView,
      @NonNull ImageView imageView, @NonNull TextView title, @NonNull TextView textView,
      @NonNull ImageView imageView1, @NonNull TextView textView1,
      @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.verticalGridView = verticalGridView;
    this.horizontalGridView = horizontalGridView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the inflated view itself rather than the parent,
    // which bind needs as its root. The parent still supplies the layout params.
    View root = inflater.inflate(2131492961, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppCenterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below. id is left holding the view
    // that was missing.
    missingId: {
      id = 2131296351;
      CustomVerticalGridView verticalGridView = rootView.findViewById(id);
      if (verticalGridView == null) {
        break missingId;
      }

      id = 2131296399;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = 2131296629;
      RelativeMainLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = 2131296746;
      HorizontalGridView horizontalGridView = rootView.findViewById(id);
      if (horizontalGridView == null) {
        break missingId;
      }

      id = 2131296751;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // This id comes from the imported androidx.media R class rather than a numeric literal.
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = 2131297026;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = 2131297027;
      ImageView imageView1 = rootView.findViewById(id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131297029;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      id = 2131297030;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout. This cast runs only after every child lookup has
      // passed.
      return new FragmentAppCenterBinding((RelativeLayout) rootView, verticalGridView, button,
          mainLayout, horizontalGridView, imageView, title, textView, imageView1, textView1,
          relativeLayout);
    }
    // getResourceName throws Resources.NotFoundException if id has no entry, and that replaces the
    // intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
