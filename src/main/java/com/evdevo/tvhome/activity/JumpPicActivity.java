/*
 * Shows a looping image banner over the picture paths from the launching intent, opening at the
 * picture whose index came with it. D-pad left or right steps the banner by hand and turns
 * auto-play off. Each key-down then queues a message that a main-thread handler uses three seconds
 * later to switch auto-play back on. The banner is stopped on pause and destroyed on destroy.
 */
package com.evdevo.tvhome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.util.GlideApp;
import app.util.Logger;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.databinding.ActivityImageviewBinding;

import java.util.ArrayList;
import java.util.List;

public class JumpPicActivity extends BaseActivity {

    public ArrayList<String> picList;


    public ActivityImageviewBinding binding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityImageviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        if (intent != null) {
            picList = intent.getStringArrayListExtra("gotoPicList");
            // Opens at the picture picked in the file lists; item 0 of the looping banner is the
            // last picture, so picture i is item i + 1.
            binding.bannerView.setStartPosition(intent.getIntExtra("gotoPicIndex", 0) + 1);

            binding.bannerView.setVisibility(View.VISIBLE);

            initBanner(picList);
        }
    }

    public final void initBanner(List<String> picList) {
        // A null or empty list returns before an adapter is set, so the start position set in
        // onCreate has no pages to apply to.
        if (picList == null || picList.size() <= 0) {
            return;
        }

        binding.bannerView.setVisibility(View.VISIBLE);
        binding.bannerView.setAdapter(new BannerImageAdapter<String>(picList) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                // DiskCacheStrategy.NONE skips Glide's disk cache, so every bind reads the picture
                // from its source again.
                GlideApp.with(holder.itemView).load(picList.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imageView);
            }
        });
        // Stopping first clears any running auto-play before start begins it again on the new
        // adapter.
        binding.bannerView.stop();
        binding.bannerView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("acmetech", "JumpActivity onDestroy");
        if (binding.bannerView != null) {
            binding.bannerView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.debug("acmetech", "JumpActivity onKeyUp");
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (binding.bannerView != null) {
                binding.bannerView.isAutoLoop(false);
                int location = binding.bannerView.getCurrentItem();
                // Left moves forward one picture and right moves back one, each with auto-play
                // off.
                binding.bannerView.setCurrentItem(location + 1);
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (binding.bannerView != null) {
                binding.bannerView.isAutoLoop(false);
                int location = binding.bannerView.getCurrentItem();
                binding.bannerView.setCurrentItem(location - 1);
            }
        }
        if (binding.bannerView != null) {
            if (autoLoopHandler != null) {
                // Each event queues its own message, and the first to fire removes the rest.
                // Presses at 0 s and 1 s therefore resume auto-play at 3 s, not at 4 s.
                autoLoopHandler.sendEmptyMessageDelayed(RESUME_PLAY, 3000);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 恢复播放轮播图
     */
    private static final int RESUME_PLAY = 1018;

    /**
     * Bound to the main looper, so the banner calls run on the UI thread.
     */
    public Handler autoLoopHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RESUME_PLAY:
                    // 停止上次的消息。
                    removeMessages(msg.what);
                    // 恢复自动轮播
                    if (binding.bannerView != null) {
                        binding.bannerView.isAutoLoop(true);
                        binding.bannerView.start();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("acme", "JumpActivity onPause");
        if (binding.bannerView != null) {
            // onResume does not start the banner again, so after the activity comes back auto-play
            // stays stopped until a key press queues a resume message and it fires.
            binding.bannerView.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
