/*
 * Holds the views of layout activity_agreement. inflate creates the tree and passes its root to
 * bind. bind checks nine ids in a fixed order, returning the binding only when all of them exist
 * and throwing NullPointerException for the first one missing.
 */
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

  public ActivityAgreementBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull Button btnAgree, @NonNull LinearLayout agreeLayout,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout mainLayout,
      @NonNull Button btnService, @NonNull Button btnPrivacy, @NonNull Button rejectButton,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.btnAgree = btnAgree;
    this.btnService = btnService;
    this.btnPrivacy = btnPrivacy;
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
    // Inflating with false keeps the returned view the layout's root for bind; with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementBinding bind(@NonNull View rootView) {
    // id always holds the id being searched, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.btn_agree;
      Button btnAgree = rootView.findViewById(id);
      if (btnAgree == null) {
        break missingId;
      }

      id = R.id.agree_layout;
      LinearLayout agreeLayout = rootView.findViewById(id);
      if (agreeLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // findViewById casts without a check, so a view with id main_layout that is not a
      // RelativeLayout fails here with ClassCastException.
      id = R.id.main_layout;
      RelativeLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.btn_service;
      Button btnService = rootView.findViewById(id);
      if (btnService == null) {
        break missingId;
      }

      id = R.id.btn_privacy;
      Button btnPrivacy = rootView.findViewById(id);
      if (btnPrivacy == null) {
        break missingId;
      }

      // rejectButton is the view with id btn_share, so renaming or removing btn_share in this
      // layout makes this lookup fail.
      id = R.id.btn_share;
      Button rejectButton = rootView.findViewById(id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new ActivityAgreementBinding((RelativeLayout) rootView, titleText, btnAgree,
          agreeLayout, contentLayout, mainLayout, btnService, btnPrivacy, rejectButton, hintText);
    }
    // getResourceName turns the failed numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
