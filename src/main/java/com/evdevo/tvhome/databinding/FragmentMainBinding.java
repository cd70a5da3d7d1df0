/*
 * Wraps the fragment_main layout so code can reach its views by typed fields. inflate builds the
 * tree without attaching it, adds it to the parent only on request, and passes it to bind. bind
 * checks eighteen required child ids in a fixed order and fails with a NullPointerException naming
 * the first absent one. When all eighteen are present, it casts the root and calls the
 * constructor, which keeps the root and fifteen of the found views as public final fields.
 */
package com.evdevo.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.customview.MarqueTextView;
import com.evdevo.tvhome.scale.RelativeMainLayout;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Filled from the id main_content, whose name does not match this field's name.
   */
  @NonNull
  public final RelativeMainLayout mainLayout;

  @NonNull
  public final TextView weatherCity;

  @NonNull
  public final TextView dateWeekText;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final HorizontalGridView appGridRow;

  @NonNull
  public final ImageButton nextPageButton;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final HorizontalGridView menuGrid;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final RelativeLayout appRowLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView weatherText;

  /**
   * Filled from the id time; the field name and the id differ, so search by the id when editing
   * the layout.
   */
  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final RelativeLayout weatherLayout;

  @NonNull
  public final ImageView weatherIcon;

  /**
   * Takes the root plus all eighteen views that bind found; marqueeText, timeLayout and
   * secondLayout are only checked for presence and are not kept.
   */
  public FragmentMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeMainLayout mainLayout, @NonNull TextView weatherCity,
      @NonNull TextView dateWeekText, @NonNull ImageView firstImageView,
      @NonNull MarqueTextView marqueeText, @NonNull RelativeLayout timeLayout,
      @NonNull HorizontalGridView appGridRow, @NonNull ImageButton nextPageButton,
      @NonNull ImageView backgroundImage, @NonNull HorizontalGridView menuGrid,
      @NonNull RelativeLayout secondLayout, @NonNull TextView dayText,
      @NonNull RelativeLayout appRowLayout, @NonNull Button button, @NonNull TextView weatherText,
      @NonNull TextView timeTextView, @NonNull RelativeLayout weatherLayout,
      @NonNull ImageView weatherIcon) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.weatherCity = weatherCity;
    this.dateWeekText = dateWeekText;
    this.firstImageView = firstImageView;
    this.appGridRow = appGridRow;
    this.nextPageButton = nextPageButton;
    this.backgroundImage = backgroundImage;
    this.menuGrid = menuGrid;
    this.dayText = dayText;
    this.appRowLayout = appRowLayout;
    this.button = button;
    this.weatherText = weatherText;
    this.timeTextView = timeTextView;
    this.weatherLayout = weatherLayout;
    this.weatherIcon = weatherIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of the parent, which bind
    // needs; with attachToParent true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // Any null lookup breaks out with id still holding the id that failed, and the code after the
    // block reports it; when every lookup succeeds, the return inside the block skips that code.
    missingId: {
      id = R.id.main_content;
      RelativeMainLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.weather_city;
      TextView weatherCity = rootView.findViewById(id);
      if (weatherCity == null) {
        break missingId;
      }

      id = R.id.date_week_text;
      TextView dateWeekText = rootView.findViewById(id);
      if (dateWeekText == null) {
        break missingId;
      }

      id = R.id.firstImageView;
      ImageView firstImageView = rootView.findViewById(id);
      if (firstImageView == null) {
        break missingId;
      }

      // findViewById's result is cast implicitly on assignment, so a view of another class under
      // this id fails with a ClassCastException before the null check runs.
      id = R.id.marquee_text;
      MarqueTextView marqueeText = rootView.findViewById(id);
      if (marqueeText == null) {
        break missingId;
      }

      id = R.id.time_layout;
      RelativeLayout timeLayout = rootView.findViewById(id);
      if (timeLayout == null) {
        break missingId;
      }

      // The ids used here and for backgroundImage are also required by FragmentAppCenterBinding.
      id = R.id.app_grid_row;
      HorizontalGridView appGridRow = rootView.findViewById(id);
      if (appGridRow == null) {
        break missingId;
      }

      id = R.id.next_page_button;
      ImageButton nextPageButton = rootView.findViewById(id);
      if (nextPageButton == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.menu_grid;
      HorizontalGridView menuGrid = rootView.findViewById(id);
      if (menuGrid == null) {
        break missingId;
      }

      id = R.id.second_layout;
      RelativeLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.day_text;
      TextView dayText = rootView.findViewById(id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.app_row_layout;
      RelativeLayout appRowLayout = rootView.findViewById(id);
      if (appRowLayout == null) {
        break missingId;
      }

      // The order of these checks decides which id is reported when several are missing: if button
      // and weather_icon are both absent, the message names button.
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.weather_text;
      TextView weatherText = rootView.findViewById(id);
      if (weatherText == null) {
        break missingId;
      }

      id = R.id.time;
      TextView timeTextView = rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.weather_layout;
      RelativeLayout weatherLayout = rootView.findViewById(id);
      if (weatherLayout == null) {
        break missingId;
      }

      id = R.id.weather_icon;
      ImageView weatherIcon = rootView.findViewById(id);
      if (weatherIcon == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top view is not a RelativeLayout
      // fails here with a ClassCastException.
      return new FragmentMainBinding((RelativeLayout) rootView, mainLayout, weatherCity,
          dateWeekText, firstImageView, marqueeText, timeLayout, appGridRow,
          nextPageButton, backgroundImage, menuGrid, secondLayout, dayText,
          appRowLayout, button, weatherText, timeTextView, weatherLayout, weatherIcon);
    }
    // getResourceName yields the package:type/entry form, so a missing weather_icon, for example,
    // gives a message ending in id/weather_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
