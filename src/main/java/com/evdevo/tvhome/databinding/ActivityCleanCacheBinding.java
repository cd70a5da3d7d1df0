/*
 * Binds views of the activity_clean_cache layout to typed fields so callers can reach them without
 * their own lookups. Both inflate methods end in bind, and a caller may also pass an already
 * inflated root straight to bind. bind checks thirty-three ids in turn: a start button, four rows
 * that each have an icon, a container, a title, an inner layout and a value text, total value and
 * unit texts, a home button, a result panel group, a path text, a progress bar and a scan layout.
 * The first missing id ends the search with an exception. If every id is found, the constructor
 * keeps the root and twenty-three of those views as fields.
 */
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

import com.evdevo.tvhome.R;

public final class ActivityCleanCacheBinding implements ViewBinding {
  /**
   * Root of the inflated layout, held as a RelativeLayout because bind casts it; getRoot returns
   * this same object.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button cleanStartButton;

  /**
   * Row 1 has three fields: this icon, the cleanRow1 container and the cleanCacheSize text. Rows 2
   * and 3 follow the same pattern with cleanApkSize and cleanOtherSize.
   */
  @NonNull
  public final ImageView cleanRow1Icon;

  @NonNull
  public final LinearLayout cleanRow1;

  @NonNull
  public final TextView cleanCacheSize;

  @NonNull
  public final TextView cleanStatusText;

  @NonNull
  public final ImageView cleanRow2Icon;

  @NonNull
  public final LinearLayout cleanRow2;

  @NonNull
  public final TextView cleanApkSize;

  @NonNull
  public final ImageView cleanRow3Icon;

  @NonNull
  public final LinearLayout cleanRow3;

  @NonNull
  public final TextView cleanOtherSize;

  /**
   * The total is split over two TextViews, cleanTotalValue and cleanTotalUnit, so a number and its
   * unit are set separately.
   */
  @NonNull
  public final TextView cleanTotalValue;

  @NonNull
  public final TextView cleanTotalUnit;

  @NonNull
  public final ImageView cleanRow4Icon;

  @NonNull
  public final LinearLayout cleanRow4;

  /**
   * Row 4 ends in a state text rather than a size text like rows 1 to 3.
   */
  @NonNull
  public final TextView cleanRow4State;

  @NonNull
  public final Button cleanHomeButton;

  @NonNull
  public final TextView cleanResultText;

  @NonNull
  public final LinearLayout cleanResultFooter;

  @NonNull
  public final TextView pathText;

  @NonNull
  public final ProgressBar cleanProgress;

  @NonNull
  public final LinearLayout cleanScanLayout;

  /**
   * Declared last, but bind finds it before the result layout, icon, text and footer.
   */
  @NonNull
  public final RelativeLayout cleanResultPanel;

  /**
   * Parameters follow bind's lookup order, not the field order; for example, cleanResultPanel
   * comes right after cleanHomeButton. Many neighbouring parameters are TextViews or
   * LinearLayouts, so passing two of them in swapped slots still compiles but binds the wrong
   * views. Any new call must keep this exact order.
   */
  public ActivityCleanCacheBinding(@NonNull RelativeLayout rootView, @NonNull Button cleanStartButton,
      @NonNull ImageView cleanRow1Icon, @NonNull LinearLayout cleanRow1,
      @NonNull TextView cleanRow1Title, @NonNull LinearLayout cleanRow1Inner,
      @NonNull TextView cleanCacheSize, @NonNull TextView cleanStatusText,
      @NonNull ImageView cleanRow2Icon, @NonNull LinearLayout cleanRow2,
      @NonNull TextView cleanRow2Title, @NonNull LinearLayout cleanRow2Inner,
      @NonNull TextView cleanApkSize, @NonNull ImageView cleanRow3Icon,
      @NonNull LinearLayout cleanRow3, @NonNull TextView cleanRow3Title,
      @NonNull LinearLayout cleanRow3Inner, @NonNull TextView cleanOtherSize,
      @NonNull TextView cleanTotalValue, @NonNull TextView cleanTotalUnit,
      @NonNull ImageView cleanRow4Icon, @NonNull LinearLayout cleanRow4,
      @NonNull TextView cleanRow4Title, @NonNull LinearLayout cleanRow4Inner,
      @NonNull TextView cleanRow4State, @NonNull Button cleanHomeButton,
      @NonNull RelativeLayout cleanResultPanel, @NonNull LinearLayout cleanResultLayout,
      @NonNull ImageView cleanResultIcon, @NonNull TextView cleanResultText,
      @NonNull LinearLayout cleanResultFooter, @NonNull TextView pathText,
      @NonNull ProgressBar cleanProgress, @NonNull LinearLayout cleanScanLayout) {
    this.rootView = rootView;
    this.cleanStartButton = cleanStartButton;
    this.cleanRow1Icon = cleanRow1Icon;
    this.cleanRow1 = cleanRow1;
    this.cleanCacheSize = cleanCacheSize;
    this.cleanStatusText = cleanStatusText;
    this.cleanRow2Icon = cleanRow2Icon;
    this.cleanRow2 = cleanRow2;
    this.cleanApkSize = cleanApkSize;
    this.cleanRow3Icon = cleanRow3Icon;
    this.cleanRow3 = cleanRow3;
    this.cleanOtherSize = cleanOtherSize;
    this.cleanTotalValue = cleanTotalValue;
    this.cleanTotalUnit = cleanTotalUnit;
    this.cleanRow4Icon = cleanRow4Icon;
    this.cleanRow4 = cleanRow4;
    this.cleanRow4State = cleanRow4State;
    this.cleanHomeButton = cleanHomeButton;
    this.cleanResultText = cleanResultText;
    this.cleanResultFooter = cleanResultFooter;
    this.pathText = pathText;
    this.cleanProgress = cleanProgress;
    this.cleanScanLayout = cleanScanLayout;
    // cleanResultPanel is assigned last even though it is an earlier argument. Since every field
    // is final and set only here, the order of these assignments has no effect.
    this.cleanResultPanel = cleanResultPanel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCleanCacheBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to one,
    // so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCleanCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root and not the parent,
    // which is what bind needs. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_clean_cache, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCleanCacheBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id at the first view that could not be found.
    missingId: {
      id = R.id.clean_start_button;
      Button cleanStartButton = rootView.findViewById(R.id.clean_start_button);
      if (cleanStartButton == null) {
        break missingId;
      }

      // Each row is checked as icon, container, title, inner layout, then its value text. A layout
      // that lacks any of these five fails at that id.
      id = R.id.clean_row1_icon;
      ImageView cleanRow1Icon = rootView.findViewById(R.id.clean_row1_icon);
      if (cleanRow1Icon == null) {
        break missingId;
      }

      id = R.id.clean_row1;
      LinearLayout cleanRow1 = rootView.findViewById(R.id.clean_row1);
      if (cleanRow1 == null) {
        break missingId;
      }

      id = R.id.clean_row1_title;
      TextView cleanRow1Title = rootView.findViewById(R.id.clean_row1_title);
      if (cleanRow1Title == null) {
        break missingId;
      }

      id = R.id.clean_row1_inner;
      LinearLayout cleanRow1Inner = rootView.findViewById(R.id.clean_row1_inner);
      if (cleanRow1Inner == null) {
        break missingId;
      }

      id = R.id.clean_cache_size;
      TextView cleanCacheSize = rootView.findViewById(R.id.clean_cache_size);
      if (cleanCacheSize == null) {
        break missingId;
      }

      id = R.id.clean_status_text;
      TextView cleanStatusText = rootView.findViewById(R.id.clean_status_text);
      if (cleanStatusText == null) {
        break missingId;
      }

      id = R.id.clean_row2_icon;
      ImageView cleanRow2Icon = rootView.findViewById(R.id.clean_row2_icon);
      if (cleanRow2Icon == null) {
        break missingId;
      }

      id = R.id.clean_row2;
      LinearLayout cleanRow2 = rootView.findViewById(R.id.clean_row2);
      if (cleanRow2 == null) {
        break missingId;
      }

      id = R.id.clean_row2_title;
      TextView cleanRow2Title = rootView.findViewById(R.id.clean_row2_title);
      if (cleanRow2Title == null) {
        break missingId;
      }

      id = R.id.clean_row2_inner;
      LinearLayout cleanRow2Inner = rootView.findViewById(R.id.clean_row2_inner);
      if (cleanRow2Inner == null) {
        break missingId;
      }

      id = R.id.clean_apk_size;
      TextView cleanApkSize = rootView.findViewById(R.id.clean_apk_size);
      if (cleanApkSize == null) {
        break missingId;
      }

      id = R.id.clean_row3_icon;
      ImageView cleanRow3Icon = rootView.findViewById(R.id.clean_row3_icon);
      if (cleanRow3Icon == null) {
        break missingId;
      }

      id = R.id.clean_row3;
      LinearLayout cleanRow3 = rootView.findViewById(R.id.clean_row3);
      if (cleanRow3 == null) {
        break missingId;
      }

      id = R.id.clean_row3_title;
      TextView cleanRow3Title = rootView.findViewById(R.id.clean_row3_title);
      if (cleanRow3Title == null) {
        break missingId;
      }

      id = R.id.clean_row3_inner;
      LinearLayout cleanRow3Inner = rootView.findViewById(R.id.clean_row3_inner);
      if (cleanRow3Inner == null) {
        break missingId;
      }

      id = R.id.clean_other_size;
      TextView cleanOtherSize = rootView.findViewById(R.id.clean_other_size);
      if (cleanOtherSize == null) {
        break missingId;
      }

      // The two total texts are checked between rows 3 and 4, so their position in this sequence
      // decides which id is reported when both a total text and a row-4 view are missing.
      id = R.id.clean_total_value;
      TextView cleanTotalValue = rootView.findViewById(R.id.clean_total_value);
      if (cleanTotalValue == null) {
        break missingId;
      }

      id = R.id.clean_total_unit;
      TextView cleanTotalUnit = rootView.findViewById(R.id.clean_total_unit);
      if (cleanTotalUnit == null) {
        break missingId;
      }

      id = R.id.clean_row4_icon;
      ImageView cleanRow4Icon = rootView.findViewById(R.id.clean_row4_icon);
      if (cleanRow4Icon == null) {
        break missingId;
      }

      id = R.id.clean_row4;
      LinearLayout cleanRow4 = rootView.findViewById(R.id.clean_row4);
      if (cleanRow4 == null) {
        break missingId;
      }

      id = R.id.clean_row4_title;
      TextView cleanRow4Title = rootView.findViewById(R.id.clean_row4_title);
      if (cleanRow4Title == null) {
        break missingId;
      }

      id = R.id.clean_row4_inner;
      LinearLayout cleanRow4Inner = rootView.findViewById(R.id.clean_row4_inner);
      if (cleanRow4Inner == null) {
        break missingId;
      }

      id = R.id.clean_row4_state;
      TextView cleanRow4State = rootView.findViewById(R.id.clean_row4_state);
      if (cleanRow4State == null) {
        break missingId;
      }

      id = R.id.clean_home_button;
      Button cleanHomeButton = rootView.findViewById(R.id.clean_home_button);
      if (cleanHomeButton == null) {
        break missingId;
      }

      // The result panel is checked before the four views that follow it. A layout lacking all
      // five of them reports clean_result_panel, not a later id.
      id = R.id.clean_result_panel;
      RelativeLayout cleanResultPanel = rootView.findViewById(R.id.clean_result_panel);
      if (cleanResultPanel == null) {
        break missingId;
      }

      id = R.id.clean_result_layout;
      LinearLayout cleanResultLayout = rootView.findViewById(R.id.clean_result_layout);
      if (cleanResultLayout == null) {
        break missingId;
      }

      id = R.id.clean_result_icon;
      ImageView cleanResultIcon = rootView.findViewById(R.id.clean_result_icon);
      if (cleanResultIcon == null) {
        break missingId;
      }

      id = R.id.clean_result_text;
      TextView cleanResultText = rootView.findViewById(R.id.clean_result_text);
      if (cleanResultText == null) {
        break missingId;
      }

      id = R.id.clean_result_footer;
      LinearLayout cleanResultFooter = rootView.findViewById(R.id.clean_result_footer);
      if (cleanResultFooter == null) {
        break missingId;
      }

      id = R.id.path_text;
      TextView pathText = rootView.findViewById(R.id.path_text);
      if (pathText == null) {
        break missingId;
      }

      id = R.id.clean_progress;
      ProgressBar cleanProgress = rootView.findViewById(R.id.clean_progress);
      if (cleanProgress == null) {
        break missingId;
      }

      id = R.id.clean_scan_layout;
      LinearLayout cleanScanLayout = rootView.findViewById(R.id.clean_scan_layout);
      if (cleanScanLayout == null) {
        break missingId;
      }

      // The cast needs the layout root to be a RelativeLayout; otherwise ClassCastException is
      // thrown here, after all thirty-three lookups have passed.
      return new ActivityCleanCacheBinding((RelativeLayout) rootView, cleanStartButton, cleanRow1Icon,
          cleanRow1, cleanRow1Title, cleanRow1Inner, cleanCacheSize, cleanStatusText,
          cleanRow2Icon, cleanRow2, cleanRow2Title, cleanRow2Inner, cleanApkSize,
          cleanRow3Icon, cleanRow3, cleanRow3Title, cleanRow3Inner, cleanOtherSize,
          cleanTotalValue, cleanTotalUnit, cleanRow4Icon, cleanRow4, cleanRow4Title,
          cleanRow4Inner, cleanRow4State, cleanHomeButton, cleanResultPanel, cleanResultLayout, cleanResultIcon,
          cleanResultText, cleanResultFooter, pathText, cleanProgress, cleanScanLayout);
    }
    // Example: if clean_start_button is found but clean_row1_icon is not, id holds
    // R.id.clean_row1_icon at the break, the later ids are never looked up, and the message ends
    // in id/clean_row1_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
