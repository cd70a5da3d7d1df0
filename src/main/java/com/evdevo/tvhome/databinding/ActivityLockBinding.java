/*
 * Binds the activity_lock layout. inflate builds the tree, bind looks up fifteen child views by id
 * in a fixed order, and the constructor keeps thirteen of them plus the root in public final
 * fields. The two LinearLayouts, lockIconLayout and timeLayout, must exist for bind to succeed but
 * are not kept. Any absent view stops bind with an exception naming the first absent one, so a
 * returned binding has every field set, and nothing changes after construction.
 */
package com.evdevo.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.R;

public final class ActivityLockBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView weekView;

  @NonNull
  public final TextView hourView;

  @NonNull
  public final TextView minuteView;

  @NonNull
  public final TextView secondView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView hintView;

  /**
   * Filled from the view with the qr_code id, not from an id that matches the field name.
   */
  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView footerView;

  /**
   * lockIconLayout and timeLayout appear only in the parameter list, so callers that need them
   * must find them again through getRoot(). The ten TextView parameters accept one another's
   * views, so the argument order in bind decides which text lands in which field.
   */
  public ActivityLockBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleView,
      @NonNull TextView dateView, @NonNull TextView weekView, @NonNull TextView hourView,
      @NonNull TextView minuteView, @NonNull TextView secondView, @NonNull TextView messageView,
      @NonNull TextView hintView, @NonNull ImageView lockIcon,
      @NonNull LinearLayout lockIconLayout, @NonNull LinearLayout timeLayout,
      @NonNull TextView statusView, @NonNull Button confirmButton, @NonNull Button cancelButton,
      @NonNull TextView footerView) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.dateView = dateView;
    this.weekView = weekView;
    this.hourView = hourView;
    this.minuteView = minuteView;
    this.secondView = secondView;
    this.messageView = messageView;
    this.hintView = hintView;
    this.lockIcon = lockIcon;
    this.statusView = statusView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches by hand. A true attachToParent with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to RelativeLayout on success, and casts each lookup to its declared type on
   * assignment. A root or child of another type therefore throws ClassCastException instead of the
   * missing-view exception.
   */
  @NonNull
  public static ActivityLockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.lock_title;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.lock_date;
      TextView dateView = rootView.findViewById(id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.lock_week;
      TextView weekView = rootView.findViewById(id);
      if (weekView == null) {
        break missingId;
      }

      id = R.id.lock_hour;
      TextView hourView = rootView.findViewById(id);
      if (hourView == null) {
        break missingId;
      }

      id = R.id.lock_minute;
      TextView minuteView = rootView.findViewById(id);
      if (minuteView == null) {
        break missingId;
      }

      id = R.id.lock_second;
      TextView secondView = rootView.findViewById(id);
      if (secondView == null) {
        break missingId;
      }

      id = R.id.lock_message;
      TextView messageView = rootView.findViewById(id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.lock_hint;
      TextView hintView = rootView.findViewById(id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView lockIcon = rootView.findViewById(id);
      if (lockIcon == null) {
        break missingId;
      }

      // The view with the footer_layout id goes into the lockIconLayout parameter, which the
      // constructor does not keep.
      id = R.id.footer_layout;
      LinearLayout lockIconLayout = rootView.findViewById(id);
      if (lockIconLayout == null) {
        break missingId;
      }

      id = R.id.lock_time_layout;
      LinearLayout timeLayout = rootView.findViewById(id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.lock_status;
      TextView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      // These two ids are written as confirmButton and cancelButton, in that case, so a rename in
      // the layout must match them exactly.
      id = R.id.confirmButton;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.lock_footer;
      TextView footerView = rootView.findViewById(id);
      if (footerView == null) {
        break missingId;
      }

      return new ActivityLockBinding((RelativeLayout) rootView, titleView, dateView, weekView,
          hourView, minuteView, secondView, messageView, hintView, lockIcon, lockIconLayout,
          timeLayout, statusView, confirmButton, cancelButton, footerView);
    }
    // Reports only the first absent id in lookup order, in package:type/entry form; for example,
    // an absent lock_hour is named even if lock_footer is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
