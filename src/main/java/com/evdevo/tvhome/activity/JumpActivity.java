/*
 * Shows a full-screen looping image banner for the picture paths passed in the launching intent,
 * with Glide loading each page. D-pad left and right step the banner by hand and switch its
 * auto-play off. Every key release then queues a delayed message, and a main-thread handler uses
 * it to switch auto-play back on three seconds later. Center or Enter toggles a video view when
 * one is set. The lifecycle callbacks stop the banner on pause and destroy it on destroy, and
 * pause or restart the video only while a non-blank video URL is held.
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
import app.util.StringUtils;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.databinding.ActivityWelcomeEnterThirdBinding;
import com.evdevo.tvhome.ijk.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

public class JumpActivity extends BaseActivity {

    public String tag = "-1";
    public ArrayList<String> picList;

    public ActivityWelcomeEnterThirdBinding binding;

    /**
     * Every video call here checks this for null first, so with no view set the video keys and
     * lifecycle steps do nothing.
     */
    public IjkVideoView videoView;

    public String videoUrl;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWelcomeEnterThirdBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        if (intent != null) {
            picList = intent.getStringArrayListExtra("gotoPicList");
            // The other extras are read but not used on this screen
            intent.getStringExtra("gotoFileSavePath");
            intent.getStringExtra("gotoVideo");
            intent.getStringExtra("sharedPreferenceskey");
            intent.getIntExtra("gotoPictype", 0);
            intent.getIntExtra("gotoType", 0);
            // Made visible before the list is checked, so a missing or empty list still shows the
            // banner, only with no adapter.
            binding.banner.setVisibility(View.VISIBLE);
            initBanner(picList);
        }
    }

    public final void initBanner(List<String> picList) {
        // A null or empty list returns before an adapter is set, so nothing is loaded or
        // auto-played.
        if (picList == null || picList.size() <= 0) {
            return;
        }

        binding.banner.setVisibility(View.VISIBLE);
        binding.banner.setAdapter(new BannerImageAdapter<String>(picList) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                // Loads from the captured list by position rather than from the data argument.
                // DiskCacheStrategy.NONE skips Glide's disk cache, so each bind reads the source
                // again.
                GlideApp.with(holder.itemView).load(picList.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imageView);
            }
        });
        // Stopping first clears any auto-play already running, so start begins one fresh cycle on
        // the new adapter.
        binding.banner.stop();
        binding.banner.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("acmetech", "JumpActivity onDestroy");
        if (binding.banner != null) {
            binding.banner.destroy();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Logger.debug("acmetech", "JumpActivity onKeyUp");
        // Left moves forward one item and right moves back one. Both turn auto-play off so the
        // banner stays on the page the user picked.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (binding.banner != null) {
                binding.banner.isAutoLoop(false);
                int location = binding.banner.getCurrentItem();
                binding.banner.setCurrentItem(location + 1);
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (binding.banner != null) {
                binding.banner.isAutoLoop(false);
                int location = binding.banner.getCurrentItem();
                binding.banner.setCurrentItem(location - 1);
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (videoView != null) {
                if (videoView.isPlaying()) {
                    pauseVideo();
                } else {
                    playVideo();
                }
            }
        }
        if (binding.banner != null) {
            if (autoLoopHandler != null) {
                // Sent on every key release, not only on arrows, and earlier messages are not
                // cleared here. With releases at 0 s and 2 s, the first message fires at 3 s and
                // the handler's removeMessages drops the one due at 5 s, so auto-play resumes 3 s
                // after the first release.
                autoLoopHandler.sendEmptyMessageDelayed(RESUME_PLAY, 3000);
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 恢复播放轮播图
     */
    private static final int RESUME_PLAY = 1018;

    /**
     * Bound to the main looper, so the banner is only touched on the UI thread.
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
                    if (binding.banner != null) {
                        binding.banner.isAutoLoop(true);
                        // After isAutoLoop(true) re-enables looping that the arrow keys turned
                        // off, start restarts the timer.
                        binding.banner.start();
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
        if (binding.banner != null) {
            binding.banner.stop();
        }
        if (videoView != null && !StringUtils.isBlank(videoUrl)) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (binding.banner != null) {
            if ("-1".equalsIgnoreCase(tag)) {

            }
        }
        // Restarts the video on each return to the foreground unless it is already playing.
        if (videoView != null && !videoView.isPlaying() && !StringUtils.isBlank(videoUrl)) {
            videoView.start();
        }
    }

    /**
     * 暂停播放视频
     */
    public final void pauseVideo() {
        if(videoView!=null && !StringUtils.isBlank(videoUrl)){
            videoView.pause();
        }
    }

    /**
     * 播放视频
     */
    public final void playVideo() {
        if(videoView!=null && !videoView.isPlaying() &&!StringUtils.isBlank(videoUrl)){
            videoView.start();
        }
    }
}
