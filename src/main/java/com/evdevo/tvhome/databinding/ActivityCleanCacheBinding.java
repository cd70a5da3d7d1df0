package com.evdevo.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one inflated layout. Every field is non-null when built through bind, since
 * bind throws on the first missing view.
 */
public final class ActivityCleanCacheBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button stopButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout firstRowLayout;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView footer;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final LinearLayout secondRowLayout;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView icon3;

  @NonNull
  public final LinearLayout thirdRowLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final LinearLayout fourthRowLayout;

  @NonNull
  public final TextView fourthRowInnerText;

  @NonNull
  public final Button cleanButton;

  @NonNull
  public final TextView panelText;

  @NonNull
  public final LinearLayout panelFooterLayout;

  @NonNull
  public final TextView size;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout resultLayout;

  /**
   * Many parameters share a type, so swapped arguments still compile and bind the wrong view to a
   * field. Keep this order matched to the call at the end of bind. Callers other than bind must
   * pass views from the hierarchy under rootView.
   */
  public ActivityCleanCacheBinding(@NonNull RelativeLayout rootView, @NonNull Button actionButton,
      @NonNull ImageView firstRowIcon, @NonNull LinearLayout firstRowLayout,
      @NonNull TextView firstRowText, @NonNull LinearLayout firstRowInnerLayout,
      @NonNull TextView firstRowInnerText, @NonNull TextView firstRowExtraText,
      @NonNull ImageView secondRowIcon, @NonNull LinearLayout secondRowLayout,
      @NonNull TextView secondRowText, @NonNull LinearLayout secondRowInnerLayout,
      @NonNull TextView secondRowInnerText, @NonNull ImageView thirdRowIcon,
      @NonNull LinearLayout thirdRowLayout, @NonNull TextView thirdRowText,
      @NonNull LinearLayout thirdRowInnerLayout, @NonNull TextView thirdRowInnerText,
      @NonNull TextView thirdRowExtraText, @NonNull TextView thirdRowTrailingText,
      @NonNull ImageView fourthRowIcon, @NonNull LinearLayout fourthRowLayout,
      @NonNull TextView fourthRowText, @NonNull LinearLayout fourthRowInnerLayout,
      @NonNull TextView fourthRowInnerText, @NonNull Button panelButton,
      @NonNull RelativeLayout panel, @NonNull LinearLayout panelLayout,
      @NonNull ImageView panelIcon, @NonNull TextView panelText,
      @NonNull LinearLayout panelFooterLayout, @NonNull TextView messageText,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.stopButton = actionButton;
    this.icon = firstRowIcon;
    this.firstRowLayout = firstRowLayout;
    this.caption = firstRowInnerText;
    this.footer = firstRowExtraText;
    this.icon2 = secondRowIcon;
    this.secondRowLayout = secondRowLayout;
    this.label = secondRowInnerText;
    this.icon3 = thirdRowIcon;
    this.thirdRowLayout = thirdRowLayout;
    this.title = thirdRowInnerText;
    this.count = thirdRowExtraText;
    this.hint = thirdRowTrailingText;
    this.icon4 = fourthRowIcon;
    this.fourthRowLayout = fourthRowLayout;
    this.fourthRowInnerText = fourthRowInnerText;
    this.cleanButton = panelButton;
    this.panelText = panelText;
    this.panelFooterLayout = panelFooterLayout;
    this.size = messageText;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.resultLayout = panel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCleanCacheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCleanCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below keeps root as the layout's own top view; with true
    // the inflater would return parent instead. A non-null parent still supplies root's layout
    // params.
    View root = inflater.inflate(2131492897, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCleanCacheBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so the message after the block names the view that
    // was absent.
    int id;
    // Breaking out leaves id at the first view that could not be found.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. If several views are absent,
      // only the earliest is reported, so fixing one may reveal the next.
      id = 2131296366;
      Button actionButton = rootView.findViewById(2131296366);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131296415;
      ImageView firstRowIcon = rootView.findViewById(2131296415);
      if (firstRowIcon == null) {
        break missingId;
      }

      id = 2131296416;
      LinearLayout firstRowLayout = rootView.findViewById(2131296416);
      if (firstRowLayout == null) {
        break missingId;
      }

      // Views found here but not kept in a field are still required; a missing one fails the whole
      // bind.
      id = 2131296417;
      TextView firstRowText = rootView.findViewById(2131296417);
      if (firstRowText == null) {
        break missingId;
      }

      id = 2131296418;
      LinearLayout firstRowInnerLayout = rootView.findViewById(2131296418);
      if (firstRowInnerLayout == null) {
        break missingId;
      }

      id = 2131296419;
      TextView firstRowInnerText = rootView.findViewById(2131296419);
      if (firstRowInnerText == null) {
        break missingId;
      }

      id = 2131296420;
      TextView firstRowExtraText = rootView.findViewById(2131296420);
      if (firstRowExtraText == null) {
        break missingId;
      }

      id = 2131296421;
      ImageView secondRowIcon = rootView.findViewById(2131296421);
      if (secondRowIcon == null) {
        break missingId;
      }

      id = 2131296422;
      LinearLayout secondRowLayout = rootView.findViewById(2131296422);
      if (secondRowLayout == null) {
        break missingId;
      }

      id = 2131296423;
      TextView secondRowText = rootView.findViewById(2131296423);
      if (secondRowText == null) {
        break missingId;
      }

      id = 2131296424;
      LinearLayout secondRowInnerLayout = rootView.findViewById(2131296424);
      if (secondRowInnerLayout == null) {
        break missingId;
      }

      id = 2131296425;
      TextView secondRowInnerText = rootView.findViewById(2131296425);
      if (secondRowInnerText == null) {
        break missingId;
      }

      id = 2131296426;
      ImageView thirdRowIcon = rootView.findViewById(2131296426);
      if (thirdRowIcon == null) {
        break missingId;
      }

      id = 2131296427;
      LinearLayout thirdRowLayout = rootView.findViewById(2131296427);
      if (thirdRowLayout == null) {
        break missingId;
      }

      id = 2131296428;
      TextView thirdRowText = rootView.findViewById(2131296428);
      if (thirdRowText == null) {
        break missingId;
      }

      id = 2131296429;
      LinearLayout thirdRowInnerLayout = rootView.findViewById(2131296429);
      if (thirdRowInnerLayout == null) {
        break missingId;
      }

      id = 2131296430;
      TextView thirdRowInnerText = rootView.findViewById(2131296430);
      if (thirdRowInnerText == null) {
        break missingId;
      }

      id = 2131296431;
      TextView thirdRowExtraText = rootView.findViewById(2131296431);
      if (thirdRowExtraText == null) {
        break missingId;
      }

      id = 2131296432;
      TextView thirdRowTrailingText = rootView.findViewById(2131296432);
      if (thirdRowTrailingText == null) {
        break missingId;
      }

      id = 2131296433;
      ImageView fourthRowIcon = rootView.findViewById(2131296433);
      if (fourthRowIcon == null) {
        break missingId;
      }

      id = 2131296434;
      LinearLayout fourthRowLayout = rootView.findViewById(2131296434);
      if (fourthRowLayout == null) {
        break missingId;
      }

      id = 2131296435;
      TextView fourthRowText = rootView.findViewById(2131296435);
      if (fourthRowText == null) {
        break missingId;
      }

      id = 2131296436;
      LinearLayout fourthRowInnerLayout = rootView.findViewById(2131296436);
      if (fourthRowInnerLayout == null) {
        break missingId;
      }

      id = 2131296437;
      TextView fourthRowInnerText = rootView.findViewById(2131296437);
      if (fourthRowInnerText == null) {
        break missingId;
      }

      id = 2131296461;
      Button panelButton = rootView.findViewById(2131296461);
      if (panelButton == null) {
        break missingId;
      }

      id = 2131296462;
      RelativeLayout panel = rootView.findViewById(2131296462);
      if (panel == null) {
        break missingId;
      }

      id = 2131296463;
      LinearLayout panelLayout = rootView.findViewById(2131296463);
      if (panelLayout == null) {
        break missingId;
      }

      id = 2131296464;
      ImageView panelIcon = rootView.findViewById(2131296464);
      if (panelIcon == null) {
        break missingId;
      }

      id = 2131296465;
      TextView panelText = rootView.findViewById(2131296465);
      if (panelText == null) {
        break missingId;
      }

      id = 2131296466;
      LinearLayout panelFooterLayout = rootView.findViewById(2131296466);
      if (panelFooterLayout == null) {
        break missingId;
      }

      // The same id is looked up by ActivityFileBrowserBinding. Ids only need to be unique within
      // one hierarchy, and a duplicate inside this layout would leave findViewById to pick which
      // view is returned.
      id = 2131296577;
      TextView messageText = rootView.findViewById(2131296577);
      if (messageText == null) {
        break missingId;
      }

      id = 2131296880;
      ProgressBar progressBar = rootView.findViewById(2131296880);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131296958;
      LinearLayout contentLayout = rootView.findViewById(2131296958);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when every
      // child was found. The argument order must match the constructor's parameter list.
      return new ActivityCleanCacheBinding((RelativeLayout) rootView, actionButton, firstRowIcon,
          firstRowLayout, firstRowText, firstRowInnerLayout, firstRowInnerText, firstRowExtraText,
          secondRowIcon, secondRowLayout, secondRowText, secondRowInnerLayout, secondRowInnerText,
          thirdRowIcon, thirdRowLayout, thirdRowText, thirdRowInnerLayout, thirdRowInnerText,
          thirdRowExtraText, thirdRowTrailingText, fourthRowIcon, fourthRowLayout, fourthRowText,
          fourthRowInnerLayout, fourthRowInnerText, panelButton, panel, panelLayout, panelIcon,
          panelText, panelFooterLayout, messageText, progressBar, contentLayout);
    }
    // getResourceName throws Resources.NotFoundException if id is unknown to these resources.
    // Otherwise it yields the full name in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
