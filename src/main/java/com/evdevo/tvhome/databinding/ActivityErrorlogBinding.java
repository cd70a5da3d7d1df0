/*
 * Binds the activity_errorlog layout: inflate or bind finds the one TextView under the root and
 * wraps it with that root, or throws naming the id when that view is absent.
 */
package com.evdevo.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.R;

public final class ActivityErrorlogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Filled from the id error_log_text, not from an id that matches the field name.
   */
  @NonNull
  public final TextView logText;

  public ActivityErrorlogBinding(@NonNull RelativeLayout rootView, @NonNull TextView logText) {
    this.rootView = rootView;
    this.logText = logText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErrorlogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorlogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, reaches bind. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_errorlog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorlogBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id at the first view that could not be found.
    missingId: {
      id = R.id.error_log_text;
      TextView logText = rootView.findViewById(R.id.error_log_text);
      if (logText == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new ActivityErrorlogBinding((RelativeLayout) rootView, logText);
    }
    // If error_log_text is missing, the message ends in id/error_log_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
