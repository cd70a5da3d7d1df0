/*
 * Binds the activity_main layout but keeps only its root. bind checks in a fixed order that
 * twenty-three child views exist, and the constructor receives all of them yet stores only
 * rootView. The binding therefore works as a check that the inflated layout is complete and as a
 * holder for the root, so code that needs a child view must look it up again from getRoot().
 * inflate builds the tree and passes its root to bind, which throws an exception naming the first
 * absent id.
 */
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

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.customview.MarqueTextView;
import com.evdevo.tvhome.customview.NoFocusBanner;
import com.evdevo.tvhome.ijk.IjkVideoView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Each of the twenty-three view parameters is accepted and dropped, so their order has no effect
   * on the result, since none is assigned.
   */
  public ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull NoFocusBanner bannerView,
      @NonNull ImageView mainLogoImage, @NonNull IjkVideoView videoView,
      @NonNull NoFocusBanner giftBanner, @NonNull ImageView giftImage, @NonNull ImageView firstImageView,
      @NonNull MarqueTextView marqueeText, @NonNull NoFocusBanner adBanner,
      @NonNull ImageView backgroundImage, @NonNull ViewStub infoViewStub,
      @NonNull LinearLayout topMoreLayout, @NonNull HorizontalGridView menuGrid,
      @NonNull LinearLayout layoutAdvices, @NonNull ImageView imageAdvices,
      @NonNull RelativeLayout secondLayout, @NonNull TextView cusNameTv,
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
    // Inflates without attaching, then attaches by hand. A true attachToParent needs a non-null
    // parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to RelativeLayout on success, and casts each lookup to its declared type. Any
   * view of another type under one of these ids throws ClassCastException.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.banner_view;
      NoFocusBanner bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.main_logo_image;
      ImageView mainLogoImage = rootView.findViewById(id);
      if (mainLogoImage == null) {
        break missingId;
      }

      id = R.id.video_view;
      IjkVideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.gift_banner;
      NoFocusBanner giftBanner = rootView.findViewById(id);
      if (giftBanner == null) {
        break missingId;
      }

      id = R.id.gift_image;
      ImageView giftImage = rootView.findViewById(id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.firstImageView;
      ImageView firstImageView = rootView.findViewById(id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.marquee_text;
      MarqueTextView marqueeText = rootView.findViewById(id);
      if (marqueeText == null) {
        break missingId;
      }

      id = R.id.ad_banner;
      NoFocusBanner adBanner = rootView.findViewById(id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.background_image;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      // A ViewStub takes itself out of the hierarchy when inflated, so once infoViewStub has been
      // inflated this lookup no longer yields the stub and bind fails. bind must run on a tree
      // whose stub is still in place.
      id = R.id.info_view_stub;
      ViewStub infoViewStub = rootView.findViewById(id);
      if (infoViewStub == null) {
        break missingId;
      }

      id = R.id.top_more_layout;
      LinearLayout topMoreLayout = rootView.findViewById(id);
      if (topMoreLayout == null) {
        break missingId;
      }

      id = R.id.menu_grid;
      HorizontalGridView menuGrid = rootView.findViewById(id);
      if (menuGrid == null) {
        break missingId;
      }

      id = R.id.layout_advices;
      LinearLayout layoutAdvices = rootView.findViewById(id);
      if (layoutAdvices == null) {
        break missingId;
      }

      id = R.id.image_advices;
      ImageView imageAdvices = rootView.findViewById(id);
      if (imageAdvices == null) {
        break missingId;
      }

      id = R.id.second_layout;
      RelativeLayout secondLayout = rootView.findViewById(id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.cus_name_tv;
      TextView cusNameTv = rootView.findViewById(id);
      if (cusNameTv == null) {
        break missingId;
      }

      id = R.id.cus_desc_tv;
      TextView cusDescTv = rootView.findViewById(id);
      if (cusDescTv == null) {
        break missingId;
      }

      // cusSettingTv is declared as an ImageView, so the view with the cus_setting_tv id must be
      // an ImageView, or the assignment throws ClassCastException.
      id = R.id.cus_setting_tv;
      ImageView cusSettingTv = rootView.findViewById(id);
      if (cusSettingTv == null) {
        break missingId;
      }

      id = R.id.cus_time_tv;
      TextView cusTimeTv = rootView.findViewById(id);
      if (cusTimeTv == null) {
        break missingId;
      }

      id = R.id.cus_date_tv;
      TextView cusDateTv = rootView.findViewById(id);
      if (cusDateTv == null) {
        break missingId;
      }

      id = R.id.cus_wifi_img;
      ImageView cusWifiImg = rootView.findViewById(id);
      if (cusWifiImg == null) {
        break missingId;
      }

      id = R.id.recommend_layout;
      LinearLayout recommendLayout = rootView.findViewById(id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = R.id.advice_layout;
      LinearLayout adviceLayout = rootView.findViewById(id);
      if (adviceLayout == null) {
        break missingId;
      }

      // The root is cast only after all twenty-three lookups succeed, so an absent child is
      // reported before a wrong root type.
      return new ActivityMainBinding((RelativeLayout) rootView, bannerView, mainLogoImage, videoView,
          giftBanner, giftImage, firstImageView, marqueeText, adBanner, backgroundImage, infoViewStub, topMoreLayout,
          menuGrid, layoutAdvices, imageAdvices, secondLayout, cusNameTv, cusDescTv,
          cusSettingTv, cusTimeTv, cusDateTv, cusWifiImg, recommendLayout, adviceLayout);
    }
    // Names the first absent view in package:type/entry form; for example, an absent menu_grid is
    // reported even if later views are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
