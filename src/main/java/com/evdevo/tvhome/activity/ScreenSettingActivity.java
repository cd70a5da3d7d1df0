/*
 * Screen-saver settings page with two single-column lists: four timeout choices and two picture
 * sources. onCreate fills the title lists, then posts each grid's setup so that it runs after
 * layout, when the views have real sizes. The adapters get this activity as their FocusListener
 * and report clicks to onItemChanged. There, type 1 stores a timeout in seconds and type 2 stores
 * a theme value, opening the upload page for the second source. Each click then redraws its whole
 * list.
 */
package com.evdevo.tvhome.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.callback.FocusListener;
import app.launcher.ConfigPrefs;
import app.util.Logger;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.adapter.ScreenSettingAdapter;
import com.evdevo.tvhome.adapter.ScreenThemeAdapter;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.ActivityScreenSettingBinding;

import java.util.ArrayList;
import java.util.List;

public class ScreenSettingActivity extends BaseActivity implements FocusListener {
    public ActivityScreenSettingBinding binding;
    /**
     * Read once, in pixels, when the activity is constructed; the float from getDimension is
     * truncated to int.
     */
    public int itemSpacing = (int) App.getApplicationInstance().getResources().getDimension(R.dimen.grid_item_spacing);
    /**
     * Four visible rows match the four timeout titles, so the whole list fits without scrolling.
     */
    public int settingVisibleRows = 4;
    public int settingColumns = 1;

    /**
     * Two visible rows match the two theme titles.
     */
    public int themeVisibleRows = 2;
    public int themeColumns = 1;

    public ScreenSettingAdapter settingAdapter;
    public ScreenThemeAdapter themeAdapter;
    public List<String> settingTitles = new ArrayList<>();
    public List<String> themeTitles = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        binding = ActivityScreenSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (settingTitles != null) {
            settingTitles.clear();
        }

        if (themeTitles != null) {
            themeTitles.clear();
        }

        // The order is a contract with onItemChanged: positions 0 to 3 store 300, 600, 1800 and 0
        // seconds.
        settingTitles.add("5分钟");
        settingTitles.add("10分钟");
        settingTitles.add("30分钟");
        settingTitles.add("关闭屏保");

        // Position 0 stores theme 1 and position 1 stores theme 2 and opens the upload page.
        themeTitles.add("精选画报");
        themeTitles.add("自定义上传");


        // Posting defers setup until the view has been laid out. Called directly in onCreate,
        // getWidth and getHeight would return 0 and every item would be sized 0.
        binding.firstGridView.post(new Runnable() {
            @Override
            public void run() {
                setupSettingGrid();
            }
        });


        binding.secondGridView.post(new Runnable() {
            @Override
            public void run() {
                setupThemeGrid();
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    public final void setupSettingGrid() {

        binding.firstGridView.setVerticalSpacing(itemSpacing);
        binding.firstGridView.setNumColumns(settingColumns);

        int itemWidth = binding.firstGridView.getWidth();
        int itemHeight = binding.firstGridView.getHeight();

        // Splits the height into rows minus the gaps between them. For example, height 500 with
        // spacing 20 gives (500 - 3*20) / 4 = 110 per item.
        itemHeight = (itemHeight - (settingVisibleRows - 1) * itemSpacing) / settingVisibleRows;
        Logger.debugTagged("acme","SettingTransparentActivity mItemWidth=" + itemWidth);

        settingAdapter = new ScreenSettingAdapter(this,settingTitles, itemWidth, itemHeight,this);
        settingAdapter.setHasStableIds(true);
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        binding.firstGridView.setItemAnimator(null);
        binding.firstGridView.setAdapter(settingAdapter);
    }

    public final void setupThemeGrid() {

        binding.secondGridView.setVerticalSpacing(itemSpacing);
        binding.secondGridView.setNumColumns(themeColumns);

        int itemWidth = binding.secondGridView.getWidth();
        int itemHeight = binding.secondGridView.getHeight();

        // Same split for two rows: height 300 with spacing 20 gives (300 - 20) / 2 = 140.
        itemHeight = (itemHeight - (themeVisibleRows - 1) * itemSpacing) / themeVisibleRows;
        Logger.debugTagged("acme","SettingTransparentActivity mItemWidth=" + itemWidth);

        themeAdapter = new ScreenThemeAdapter(this,themeTitles, itemWidth, itemHeight,this);
        themeAdapter.setHasStableIds(true);
        binding.secondGridView.setItemAnimator(null);
        binding.secondGridView.setAdapter(themeAdapter);
    }

    @Override
    public void onItemChanged(int type, Object item, int position) {
        Logger.debugTagged("acme", "ScreenSettingActivity onClickCallBack pkg=" );
        // Stored values are seconds, for example 60 * 5 = 300. An unknown position writes nothing
        // but still triggers the redraw below.
        if( type == 1 ) {
            if( position == 0) {
                ConfigPrefs.setScreenTime(60 * 5);
            }else if( position == 1) {
                ConfigPrefs.setScreenTime(60 * 10);
            }else if( position == 2) {
                ConfigPrefs.setScreenTime(60 * 30);
            }else if( position == 3) {
                ConfigPrefs.setScreenTime(0);
            }
            // Redraws every row after the preference has been written, so whatever the adapter
            // reads on bind is already updated.
            settingAdapter.notifyDataSetChanged();
        }else if( type == 2) {
            if( position == 0) {
                ConfigPrefs.setThemeEpg(1);
            }else if( position == 1) {
                // The theme is written as 2 before the upload page opens, and it stays 2 even if
                // nothing is uploaded.
                ConfigPrefs.setThemeEpg(2);
                Intent intent = new Intent(this, ScreenUploadPictureActivity.class);
                startActivity(intent);
            }
            themeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFocusChange(int type, View view, boolean hasFocus,int position) {
    }
    /**
     * Returning false leaves the key to the default handling.
     */
    @Override
    public boolean onKey(int type, View view, int keyCode, KeyEvent event, int position) {
        return false;
    }
}
