/*
 * Binds layout activity_assistent. inflate builds the tree and passes its root to bind, which
 * looks up seven ids in order and stops at the first one missing. That missing id's resource name
 * goes into the NullPointerException.
 */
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
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.R;

/**
 * Holds the views of R.layout.activity_assistent. qrCode, tipText and contactText must be
 * present for bind to succeed but are not kept as fields.
 */
public final class ActivityAssistentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView topTitleText;

  @NonNull
  public final ImageView qrImage;

  public ActivityAssistentBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull TextView contentText, @NonNull TextView topTitleText,
      @NonNull LinearLayout qrCode, @NonNull ImageView qrImage, @NonNull TextView tipText,
      @NonNull TextView contactText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentText = contentText;
    this.topTitleText = topTitleText;
    this.qrImage = qrImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssistentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssistentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes the returned view the layout's root; with attachToParent true,
    // parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_assistent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssistentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Field names differ from the ids: titleText is assistent_enter_title, contentText is
      // assistent_content, and topTitleText is assistent_top_title.
      id = R.id.assistent_enter_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.assistent_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.assistent_top_title;
      TextView topTitleText = rootView.findViewById(id);
      if (topTitleText == null) {
        break missingId;
      }

      // qr_code must be a LinearLayout; findViewById casts without a check, so another view type
      // throws ClassCastException here.
      id = R.id.qr_code;
      LinearLayout qrCode = rootView.findViewById(id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.qr_image;
      ImageView qrImage = rootView.findViewById(id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.contact_text;
      TextView contactText = rootView.findViewById(id);
      if (contactText == null) {
        break missingId;
      }

      // Arguments follow the lookup order; the cast requires the layout's root to be a
      // RelativeLayout.
      return new ActivityAssistentBinding((RelativeLayout) rootView, titleText, contentText,
          topTitleText, qrCode, qrImage, tipText, contactText);
    }
    // Reached only through a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
