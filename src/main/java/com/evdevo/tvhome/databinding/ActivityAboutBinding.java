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

/**
 * Holds the views of R.layout.activity_about. titleLayout, labelText, contentLayout, logoLayout,
 * footerLayout and hintText must exist in the layout but are not kept as fields.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button btnBack;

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
   * Parameter order differs from field order. bind passes views in the order it looks them up, so
   * the constructor and that call must change together.
   */
  public ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull TextView titleText,
      @NonNull LinearLayout titleLayout, @NonNull TextView subtitleText,
      @NonNull Button feedbackButton, @NonNull TextView versionText, @NonNull TextView nameText,
      @NonNull TextView labelText, @NonNull TextView emailText, @NonNull LinearLayout contentLayout,
      @NonNull TextView phoneText, @NonNull LinearLayout logoLayout, @NonNull ImageView logoImage,
      @NonNull TextView websiteText, @NonNull TextView copyrightText,
      @NonNull TextView descriptionText, @NonNull Button backButton,
      @NonNull LinearLayout footerLayout, @NonNull TextView footerText, @NonNull Button shareButton,
      @NonNull TextView hintText, @NonNull ImageView qrImage, @NonNull TextView tipText,
      @NonNull TextView contactText, @NonNull TextView privacyText,
      @NonNull TextView agreementText) {
    this.rootView = rootView;
    this.btnBack = backButton;
    this.btnFeedback = feedbackButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.versionText = versionText;
    this.nameText = nameText;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.websiteText = websiteText;
    this.copyrightText = copyrightText;
    this.descriptionText = descriptionText;
    this.btnShare = shareButton;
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
    // With no parent, the inflater ignores layout_* attributes on the layout's root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. parent must be
    // non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first missing view. id then still holds that
    // view's id for the error message.
    missingId: {
      id = 2131296271;
      // A view found under the id but of another type fails the cast with ClassCastException, not
      // with the missing-view error below.
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296272;
      LinearLayout titleLayout = (LinearLayout) rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = 2131296346;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131296453;
      Button feedbackButton = (Button) rootView.findViewById(id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = 2131296520;
      TextView versionText = (TextView) rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      id = 2131296521;
      TextView nameText = (TextView) rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131296522;
      TextView labelText = (TextView) rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131296523;
      TextView emailText = (TextView) rootView.findViewById(id);
      if (emailText == null) {
        break missingId;
      }

      id = 2131296528;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131296671;
      TextView phoneText = (TextView) rootView.findViewById(id);
      if (phoneText == null) {
        break missingId;
      }

      id = 2131296796;
      LinearLayout logoLayout = (LinearLayout) rootView.findViewById(id);
      if (logoLayout == null) {
        break missingId;
      }

      id = 2131296797;
      ImageView logoImage = (ImageView) rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131296798;
      TextView websiteText = (TextView) rootView.findViewById(id);
      if (websiteText == null) {
        break missingId;
      }

      id = 2131296799;
      TextView copyrightText = (TextView) rootView.findViewById(id);
      if (copyrightText == null) {
        break missingId;
      }

      id = 2131296829;
      TextView descriptionText = (TextView) rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131296879;
      Button backButton = (Button) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131296886;
      LinearLayout footerLayout = (LinearLayout) rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131296966;
      TextView footerText = (TextView) rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131297068;
      Button shareButton = (Button) rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = 2131297070;
      TextView hintText = (TextView) rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = 2131297093;
      ImageView qrImage = (ImageView) rootView.findViewById(id);
      if (qrImage == null) {
        break missingId;
      }

      id = 2131297094;
      TextView tipText = (TextView) rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      id = 2131297095;
      TextView contactText = (TextView) rootView.findViewById(id);
      if (contactText == null) {
        break missingId;
      }

      id = 2131297112;
      TextView privacyText = (TextView) rootView.findViewById(id);
      if (privacyText == null) {
        break missingId;
      }

      id = 2131297118;
      TextView agreementText = (TextView) rootView.findViewById(id);
      if (agreementText == null) {
        break missingId;
      }

      // rootView itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivityAboutBinding((RelativeLayout) rootView, titleText, titleLayout,
          subtitleText, feedbackButton, versionText, nameText, labelText, emailText, contentLayout,
          phoneText, logoLayout, logoImage, websiteText, copyrightText, descriptionText,
          backButton, footerLayout, footerText, shareButton, hintText, qrImage, tipText,
          contactText, privacyText, agreementText);
    }
    // Reached only through a break above. getResourceName throws Resources.NotFoundException if
    // the id has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
