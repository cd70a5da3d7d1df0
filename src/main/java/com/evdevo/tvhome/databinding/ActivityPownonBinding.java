/*
 * Wraps the view tree of R.layout.activity_pownon in a binding built through inflate or bind. Both
 * inflate overloads end in bind, which looks up four child views by id before constructing
 * anything. A returned instance therefore always carries a non-null root and gridView.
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
 * Typed handles into activity_pownon. Only the root and gridView are kept as fields; the
 * other views are required by bind but not exposed.
 */
public final class ActivityPownonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final VerticalGridView gridView;

  /**
   * headerIcon, headerText and title are taken only so that bind can prove they exist; a caller
   * who needs them must look them up again on getRoot().
   */
  public ActivityPownonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headerIcon,
      @NonNull TextView headerText, @NonNull TextView title,
      @NonNull VerticalGridView gridView) {
    this.rootView = rootView;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPownonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout_ attributes on the layout's root
    // element, so the view has no LayoutParams until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPownonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps the parent's LayoutParams while bind still
    // gets the inflated root rather than the parent. A true attachToParent needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_pownon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPownonBinding bind(@NonNull View rootView) {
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

      id = R.id.list_grid;
      VerticalGridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      return new ActivityPownonBinding((RelativeLayout) rootView, headerIcon, headerText, title,
          gridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
