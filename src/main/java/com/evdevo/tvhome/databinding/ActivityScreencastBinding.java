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
import com.evdevo.tvhome.customview.NoFocusBanner;

/**
 * Typed handles into activity_screencast: dateWeekText, timeText, banner and the root.
 */
public final class ActivityScreencastBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView dateWeekText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final NoFocusBanner banner;

  /**
   * The RelativeLayout parameter timeLayout is required by bind but not stored. Only the TextView
   * timeText is kept.
   */
  public ActivityScreencastBinding(@NonNull RelativeLayout rootView, @NonNull TextView dateWeekText,
      @NonNull RelativeLayout timeLayout, @NonNull TextView timeText,
      @NonNull NoFocusBanner banner) {
    this.rootView = rootView;
    this.dateWeekText = dateWeekText;
    this.timeText = timeText;
    this.banner = banner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreencastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreencastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_screencast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreencastBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.date_week_text;
      TextView dateWeekText = rootView.findViewById(id);
      if (dateWeekText == null) {
        break missingId;
      }

      id = R.id.time_layout;
      RelativeLayout timeLayout = rootView.findViewById(id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.banner;
      NoFocusBanner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      // The arguments follow constructor order, and dateWeekText, timeLayout, timeText and banner are all
      // required. The cast fails if the root is not a RelativeLayout.
      return new ActivityScreencastBinding((RelativeLayout) rootView, dateWeekText, timeLayout, timeText,
          banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
