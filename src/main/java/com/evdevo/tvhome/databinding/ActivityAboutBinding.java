/*
 * Holds the views of layout activity_about in final fields, so code can reach them without
 * repeated lookups. inflate builds the view tree and passes its root to bind. bind looks up each
 * required id in a fixed order, and either constructs the binding or throws naming the first id it
 * could not find. The layout's root must be a RelativeLayout. Every field is set once, in the
 * constructor.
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

public final class ActivityAboutBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot and usually given to setContentView.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnService;

  @NonNull
  public final Button btnFeedback;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView websiteText;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button btnShare;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView qrImage;

  /**
   * Parameters follow the order in which bind looks the views up, not the order of the fields, so
   * a caller must pass each view in the matching position.
   */
  public ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout titleLayout, @NonNull TextView subtitleText,
      @NonNull Button btnFeedback, @NonNull TextView versionText, @NonNull TextView nameText,
      @NonNull TextView labelText, @NonNull TextView emailText, @NonNull LinearLayout contentLayout,
      @NonNull TextView phoneText, @NonNull LinearLayout logoLayout, @NonNull ImageView logoImage,
      @NonNull TextView websiteText, @NonNull TextView copyrightText,
      @NonNull TextView descriptionText, @NonNull Button btnService,
      @NonNull LinearLayout footerLayout, @NonNull TextView footerText, @NonNull Button btnShare,
      @NonNull TextView hintText, @NonNull ImageView qrImage, @NonNull TextView tipText,
      @NonNull TextView contactText, @NonNull TextView privacyText,
      @NonNull TextView agreementText) {
    this.rootView = rootView;
    this.btnService = btnService;
    this.btnFeedback = btnFeedback;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.versionText = versionText;
    this.nameText = nameText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.websiteText = websiteText;
    this.copyrightText = copyrightText;
    this.descriptionText = descriptionText;
    this.btnShare = btnShare;
    this.footerText = footerText;
    this.tipText = tipText;
    this.contactText = contactText;
    this.privacyText = privacyText;
    this.agreementText = agreementText;
    this.logoImage = logoImage;
    this.qrImage = qrImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate returning the layout's own root, which bind needs, rather
    // than parent; parent only supplies the root's layout params. Attaching is then done by hand,
    // so attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so when a lookup returns null the break leaves id
    // naming that view. For example, if email_text is absent, the views up to label_text have been
    // found, the break fires, and the code after the block reports email_text.
    missingId: {
      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Containers such as title_layout are required as well, so removing any of them from the
      // layout makes bind throw even though no field holds them.
      id = R.id.title_layout;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      Button btnFeedback = rootView.findViewById(id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = rootView.findViewById(id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = rootView.findViewById(id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.logo_layout;
      LinearLayout logoLayout = rootView.findViewById(id);
      if (logoLayout == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.website_text;
      TextView websiteText = rootView.findViewById(id);
      if (websiteText == null) {
        break missingId;
      }

      id = R.id.copyright_text;
      TextView copyrightText = rootView.findViewById(id);
      if (copyrightText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.btn_service;
      Button btnService = rootView.findViewById(id);
      if (btnService == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.btn_share;
      Button btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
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

      id = R.id.privacy_text;
      TextView privacyText = rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView agreementText = rootView.findViewById(id);
      if (agreementText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityAboutBinding((RelativeLayout) rootView, titleText, titleLayout,
          subtitleText, btnFeedback, versionText, nameText, labelText, emailText, contentLayout,
          phoneText, logoLayout, logoImage, websiteText, copyrightText, descriptionText,
          btnService, footerLayout, footerText, btnShare, hintText, qrImage, tipText,
          contactText, privacyText, agreementText);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable name of
    // the form package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
