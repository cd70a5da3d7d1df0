package com.evdevo.tvhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;

import com.evdevo.tvhome.customview.MarqueTextView;
import com.evdevo.tvhome.customview.NoFocusBanner;
import com.evdevo.tvhome.ijk.IjkVideoView;

/**
 * Keeps only rootView. bind still requires all twenty-three child views, so removing any of them
 * from the layout makes bind throw.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * The parameter list mirrors the checks in bind and must stay in the same order as the call
   * there, which passes every view by position.
   */
  public ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull NoFocusBanner bannerView,
      @NonNull ImageView logoImage, @NonNull IjkVideoView videoView,
      @NonNull NoFocusBanner giftBanner, @NonNull ImageView giftImage, @NonNull ImageView icon,
      @NonNull MarqueTextView tipView, @NonNull NoFocusBanner adBanner,
      @NonNull ImageView adImage, @NonNull ViewStub infoViewStub,
      @NonNull LinearLayout topMoreLayout, @NonNull HorizontalGridView shelfGrid,
      @NonNull LinearLayout layoutAdvices, @NonNull ImageView imageAdvices,
      @NonNull RelativeLayout cusBottomBarInclude, @NonNull TextView cusNameTv,
      @NonNull TextView cusDescTv, @NonNull ImageView cusSettingTv, @NonNull TextView cusTimeTv,
      @NonNull TextView cusDateTv, @NonNull ImageView cusWifiImg,
      @NonNull LinearLayout recommendLayout, @NonNull LinearLayout adviceLayout) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done separately, so bind gets the
    // inflated root.
    View root = inflater.inflate(2131492905, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = 2131296444;
      NoFocusBanner bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = 2131296445;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131296447;
      IjkVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = 2131296450;
      NoFocusBanner giftBanner = rootView.findViewById(id);
      if (giftBanner == null) {
        break missingId;
      }

      id = 2131296451;
      ImageView giftImage = rootView.findViewById(id);
      if (giftImage == null) {
        break missingId;
      }

      id = 2131296638;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = 2131296639;
      MarqueTextView tipView = rootView.findViewById(id);
      if (tipView == null) {
        break missingId;
      }

      id = 2131296750;
      NoFocusBanner adBanner = rootView.findViewById(id);
      if (adBanner == null) {
        break missingId;
      }

      id = 2131296751;
      ImageView adImage = rootView.findViewById(id);
      if (adImage == null) {
        break missingId;
      }

      // Looked up as a ViewStub. A stub that has already been inflated is no longer in the
      // hierarchy, so this check only passes on a fresh layout.
      id = 2131296755;
      ViewStub infoViewStub = rootView.findViewById(id);
      if (infoViewStub == null) {
        break missingId;
      }

      id = 2131296757;
      LinearLayout topMoreLayout = rootView.findViewById(id);
      if (topMoreLayout == null) {
        break missingId;
      }

      id = 2131296758;
      HorizontalGridView shelfGrid = rootView.findViewById(id);
      if (shelfGrid == null) {
        break missingId;
      }

      id = 2131296759;
      LinearLayout layoutAdvices = rootView.findViewById(id);
      if (layoutAdvices == null) {
        break missingId;
      }

      id = 2131296760;
      ImageView imageAdvices = rootView.findViewById(id);
      if (imageAdvices == null) {
        break missingId;
      }

      id = 2131296761;
      RelativeLayout cusBottomBarInclude = rootView.findViewById(id);
      if (cusBottomBarInclude == null) {
        break missingId;
      }

      id = 2131296762;
      TextView cusNameTv = rootView.findViewById(id);
      if (cusNameTv == null) {
        break missingId;
      }

      id = 2131296763;
      TextView cusDescTv = rootView.findViewById(id);
      if (cusDescTv == null) {
        break missingId;
      }

      id = 2131296764;
      ImageView cusSettingTv = rootView.findViewById(id);
      if (cusSettingTv == null) {
        break missingId;
      }

      id = 2131296765;
      TextView cusTimeTv = rootView.findViewById(id);
      if (cusTimeTv == null) {
        break missingId;
      }

      id = 2131296766;
      TextView cusDateTv = rootView.findViewById(id);
      if (cusDateTv == null) {
        break missingId;
      }

      id = 2131296767;
      ImageView cusWifiImg = rootView.findViewById(id);
      if (cusWifiImg == null) {
        break missingId;
      }

      id = 2131296768;
      LinearLayout recommendLayout = rootView.findViewById(id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = 2131297091;
      LinearLayout adviceLayout = rootView.findViewById(id);
      if (adviceLayout == null) {
        break missingId;
      }

      // Several adjacent parameters share a type (NoFocusBanner, ImageView, TextView). Reordering
      // them compiles without error.
      return new ActivityMainBinding((RelativeLayout) rootView, bannerView, logoImage, videoView,
          giftBanner, giftImage, icon, tipView, adBanner, adImage, infoViewStub, topMoreLayout,
          shelfGrid, layoutAdvices, imageAdvices, cusBottomBarInclude, cusNameTv, cusDescTv,
          cusSettingTv, cusTimeTv, cusDateTv, cusWifiImg, recommendLayout, adviceLayout);
    }
    // id names the first view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
