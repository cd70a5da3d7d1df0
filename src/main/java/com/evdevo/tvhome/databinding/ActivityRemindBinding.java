/*
 * Binds R.layout.activity_remind, a RelativeLayout root with 25 required descendants: text views,
 * two buttons, two images and several LinearLayout groups. bind resolves every id in one fixed
 * sequence and stops at the first gap. It then passes all 25 views plus the root to the
 * constructor, which keeps 17 of them as public final fields. Field names and layout ids often
 * differ, so the lookup in bind, not the name, tells which on-screen view a field holds.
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

public final class ActivityRemindBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView line;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView noWifiTitle;

  @NonNull
  public final TextView noWifiToWifi;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final TextView footerText;

  /**
   * The eight parameters content, preMessage, noWifi, image, noWifiMessage, noWifiMessage1,
   * noWifiBtn and actionLayout are validated by bind but not stored. Most parameters share the
   * TextView type, so argument order is the only thing tying each view to its field.
   */
  public ActivityRemindBinding(@NonNull RelativeLayout rootView, @NonNull TextView count,
      @NonNull LinearLayout content, @NonNull TextView date, @NonNull TextView hint,
      @NonNull TextView message, @NonNull TextView preMessage, @NonNull TextView line,
      @NonNull TextView timeText, @NonNull LinearLayout noWifi, @NonNull ImageView image,
      @NonNull TextView noWifiMessage, @NonNull TextView noWifiMessage1,
      @NonNull TextView noWifiTitle, @NonNull TextView noWifiToWifi,
      @NonNull LinearLayout noWifiBtn, @NonNull LinearLayout actionLayout,
      @NonNull TextView statusText, @NonNull Button firstButton, @NonNull Button secondButton,
      @NonNull TextView tipText, @NonNull ImageView icon, @NonNull TextView nameText,
      @NonNull TextView descText, @NonNull TextView infoText, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.count = count;
    this.date = date;
    this.hint = hint;
    this.message = message;
    this.line = line;
    this.timeText = timeText;
    this.noWifiTitle = noWifiTitle;
    this.noWifiToWifi = noWifiToWifi;
    this.statusText = statusText;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.tipText = tipText;
    this.icon = icon;
    this.nameText = nameText;
    this.descText = descText;
    this.infoText = infoText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller is responsible for attaching getRoot() where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to inflate and then calling addView keeps the parent's LayoutParams while
    // still handing bind the inflated root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemindBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // count is the view with id title_text, and content below is title_layout. The next six
      // lookups likewise map subtitle_text to date, version_text to hint, name_text to message,
      // label_text to preMessage, email_text to line and phone_text to timeText.
      id = R.id.title_text;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView preMessage = rootView.findViewById(id);
      if (preMessage == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.logo_layout;
      LinearLayout noWifi = rootView.findViewById(id);
      if (noWifi == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.website_text;
      TextView noWifiMessage = rootView.findViewById(id);
      if (noWifiMessage == null) {
        break missingId;
      }

      id = R.id.copyright_text;
      TextView noWifiMessage1 = rootView.findViewById(id);
      if (noWifiMessage1 == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView noWifiTitle = rootView.findViewById(id);
      if (noWifiTitle == null) {
        break missingId;
      }

      id = R.id.no_wifi_to_wifi;
      TextView noWifiToWifi = rootView.findViewById(id);
      if (noWifiToWifi == null) {
        break missingId;
      }

      // In this layout qr_code must be a LinearLayout. R ids are shared across layouts, and a view
      // of another type under this id would throw ClassCastException at this assignment.
      id = R.id.qr_code;
      LinearLayout noWifiBtn = rootView.findViewById(id);
      if (noWifiBtn == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      // firstButton and secondButton are the Buttons with ids confirmButton and third_button;
      // swapping these two ids would still compile and silently exchange the buttons.
      id = R.id.confirmButton;
      Button firstButton = rootView.findViewById(id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.third_button;
      Button secondButton = rootView.findViewById(id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView tipText = rootView.findViewById(id);
      if (tipText == null) {
        break missingId;
      }

      // icon is the ImageView qr_image. The remaining TextViews map tip_text to nameText,
      // contact_text to descText, privacy_text to infoText and agreement_text to footerText.
      id = R.id.qr_image;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.contact_text;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      // The root cast runs last, after all 25 lookups, so a non-RelativeLayout root throws
      // ClassCastException even when every child exists.
      return new ActivityRemindBinding((RelativeLayout) rootView, count, content, date, hint,
          message, preMessage, line, timeText, noWifi, image, noWifiMessage, noWifiMessage1,
          noWifiTitle, noWifiToWifi, noWifiBtn, actionLayout, statusText, firstButton,
          secondButton, tipText, icon, nameText, descText, infoText, footerText);
    }
    // getResourceName yields the full package:type/entry name of the last id tried. That is
    // exactly the lookup that failed, because id is assigned before each findViewById.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
