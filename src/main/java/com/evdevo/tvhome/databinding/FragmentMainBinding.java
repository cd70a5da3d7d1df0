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
import androidx.media.R;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.customview.MarqueTextView;
import com.evdevo.tvhome.scale.RelativeMainLayout;

/**
 * Binds the main screen layout; every field is final and non-null once bind returns.
 */
public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeMainLayout mainLayout;

  @NonNull
  public final TextView firstTextView;

  @NonNull
  public final TextView secondTextView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final HorizontalGridView firstHorizontalGridView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final HorizontalGridView secondHorizontalGridView;

  @NonNull
  public final TextView thirdTextView;

  @NonNull
  public final RelativeLayout thirdLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView fourthTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final ImageView thirdImageView;

  /**
   * Parameter order must match the call in bind. Several views here share a type, so a swapped
   * argument still compiles.
   */
  public FragmentMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeMainLayout mainLayout, @NonNull TextView firstTextView,
      @NonNull TextView secondTextView, @NonNull ImageView firstImageView,
      @NonNull MarqueTextView firstMarqueTextView, @NonNull RelativeLayout firstLayout,
      @NonNull HorizontalGridView firstHorizontalGridView, @NonNull ImageButton imageButton,
      @NonNull ImageView secondImageView, @NonNull HorizontalGridView secondHorizontalGridView,
      @NonNull RelativeLayout secondLayout, @NonNull TextView thirdTextView,
      @NonNull RelativeLayout thirdLayout, @NonNull Button button, @NonNull TextView fourthTextView,
      @NonNull TextView timeTextView, @NonNull RelativeLayout fourthLayout,
      @NonNull ImageView thirdImageView) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.firstImageView = firstImageView;
    this.firstHorizontalGridView = firstHorizontalGridView;
    this.imageButton = imageButton;
    this.secondImageView = secondImageView;
    this.secondHorizontalGridView = secondHorizontalGridView;
    this.thirdTextView = thirdTextView;
    this.thirdLayout = thirdLayout;
    this.button = button;
    this.fourthTextView = fourthTextView;
    this.timeTextView = timeTextView;
    this.secondLayout = fourthLayout;
    this.thirdImageView = thirdImageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the inflated view itself. Adding it manually
    // afterwards keeps bind working on the layout root.
    View root = inflater.inflate(2131492966, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // Lookups run in this fixed order, so when several views are missing only the first is named.
    missingId: {
      id = 2131296386;
      RelativeMainLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = 2131296459;
      TextView firstTextView = rootView.findViewById(id);
      if (firstTextView == null) {
        break missingId;
      }

      id = 2131296498;
      TextView secondTextView = rootView.findViewById(id);
      if (secondTextView == null) {
        break missingId;
      }

      id = 2131296638;
      ImageView firstImageView = rootView.findViewById(id);
      if (firstImageView == null) {
        break missingId;
      }

      id = 2131296639;
      MarqueTextView firstMarqueTextView = rootView.findViewById(id);
      if (firstMarqueTextView == null) {
        break missingId;
      }

      id = 2131296731;
      RelativeLayout firstLayout = rootView.findViewById(id);
      if (firstLayout == null) {
        break missingId;
      }

      // The ids used here and for secondImageView are also required by FragmentAppCenterBinding.
      id = 2131296746;
      HorizontalGridView firstHorizontalGridView = rootView.findViewById(id);
      if (firstHorizontalGridView == null) {
        break missingId;
      }

      id = 2131296748;
      ImageButton imageButton = rootView.findViewById(id);
      if (imageButton == null) {
        break missingId;
      }

      id = 2131296751;
      ImageView secondImageView = rootView.findViewById(id);
      if (secondImageView == null) {
        break missingId;
      }

      id = 2131296758;
      HorizontalGridView secondHorizontalGridView = rootView.findViewById(id);
      if (secondHorizontalGridView == null) {
        break missingId;
      }

      id = 2131296761;
      RelativeLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      id = 2131296788;
      TextView thirdTextView = rootView.findViewById(id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = 2131296908;
      RelativeLayout thirdLayout = rootView.findViewById(id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = 2131296949;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = 2131296997;
      TextView fourthTextView = rootView.findViewById(id);
      if (fourthTextView == null) {
        break missingId;
      }

      // R.id.time comes from the imported androidx.media R class, so it follows that library's id
      // rather than a literal here.
      id = R.id.time;
      TextView timeTextView = rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      id = 2131297016;
      RelativeLayout fourthLayout = rootView.findViewById(id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = 2131297092;
      ImageView thirdImageView = rootView.findViewById(id);
      if (thirdImageView == null) {
        break missingId;
      }

      // The cast requires the root view to be a RelativeLayout. Otherwise a ClassCastException
      // escapes instead of the missing-view message.
      return new FragmentMainBinding((RelativeLayout) rootView, mainLayout, firstTextView,
          secondTextView, firstImageView, firstMarqueTextView, firstLayout, firstHorizontalGridView,
          imageButton, secondImageView, secondHorizontalGridView, secondLayout, thirdTextView,
          thirdLayout, button, fourthTextView, timeTextView, fourthLayout, thirdImageView);
    }
    // id still holds the lookup that failed, since every assignment precedes its null check.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, keeping the @NonNull return
    // contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
