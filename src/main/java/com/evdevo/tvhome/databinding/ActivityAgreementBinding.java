package com.evdevo.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.R;

/**
 * Holds the views of R.layout.activity_agreement. agreeLayout, contentLayout, mainLayout and
 * hintText are required by bind but are not kept as fields.
 */
public final class ActivityAgreementBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnAgree;

  @NonNull
  public final Button btnService;

  @NonNull
  public final Button btnPrivacy;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button rejectButton;

  /**
   * Parameter order must match the constructor call at the end of bind.
   */
  public ActivityAgreementBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull Button agreeButton, @NonNull LinearLayout agreeLayout,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout mainLayout,
      @NonNull Button backButton, @NonNull Button nextButton, @NonNull Button rejectButton,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.btnAgree = agreeButton;
    this.btnService = backButton;
    this.btnPrivacy = nextButton;
    this.titleText = titleText;
    this.rejectButton = rejectButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view ends the lookups. id keeps that view's value, so the exception names
    // the view that is missing.
    missingId: {
      id = 2131296271;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296338;
      Button agreeButton = (Button) rootView.findViewById(id);
      if (agreeButton == null) {
        break missingId;
      }

      id = 2131296339;
      LinearLayout agreeLayout = (LinearLayout) rootView.findViewById(id);
      if (agreeLayout == null) {
        break missingId;
      }

      id = 2131296528;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296669;
      RelativeLayout mainLayout = (RelativeLayout) rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = 2131296879;
      Button backButton = (Button) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131297055;
      Button nextButton = (Button) rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = 2131297068;
      Button rejectButton = (Button) rootView.findViewById(id);
      if (rejectButton == null) {
        break missingId;
      }

      id = 2131297070;
      TextView hintText = (TextView) rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityAgreementBinding((RelativeLayout) rootView, titleText, agreeButton,
          agreeLayout, contentLayout, mainLayout, backButton, nextButton, rejectButton, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
