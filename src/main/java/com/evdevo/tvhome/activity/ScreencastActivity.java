/*
 * Full-screen screen saver. It shows a carousel of online pictures when theme 1 is stored, or
 * otherwise of files from the local saver directory, under a clock. onCreate asks the server for
 * both the picture set and the time. TimeHandler reruns loadTime every minute after each reply or
 * error until onDestroy clears it. Any key press, or the banner's dismiss callback, finishes the
 * activity. Pause and resume keep a flag on the App instance up to date and stop the carousel
 * while hidden.
 */
package com.evdevo.tvhome.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.callback.DismissListener;
import app.callback.ValueListener;
import app.launcher.ConfigPrefs;
import app.launcher.TvHomeApi;
import app.util.DeviceUtil;
import app.util.Logger;
import app.util.GlideApp;
import app.util.StringUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.bean.ScreenCastBean;
import com.evdevo.tvhome.bean.ZZTimeBean;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.databinding.ActivityScreencastBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScreencastActivity extends BaseActivity {
    public ActivityScreencastBinding binding;
    /**
     * Created in onCreate and set to null in onDestroy; each reply checks it before scheduling the
     * next refresh.
     */
    public TimeHandler timeHandler;
    public List<String> onlineImages;
    public String lastSourceId = "-1";
    public List<File> diyFiles = new ArrayList<>();
    /**
     * Carousel interval in seconds. It stays at 5 when the server reply never arrives, so local
     * pictures shown after an error switch every 5000 ms.
     */
    public int switchInterval = 5;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityScreencastBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Logger.debugTagged("acme","ScreencastActivity onCreate" );
        // Built on the main thread, so its refresh messages run on the main looper, where the
        // clock views can be updated.
        timeHandler = new TimeHandler();

        // The two requests are independent; either reply may arrive first.
        loadScreenCast();
        loadTime();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.debug("acmeco","ScreencastActivity onDestroy" );

        if (binding.banner != null) {
            binding.banner.destroy();
        }

        if ( timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
            // A time reply still on its way then schedules no further refresh.
            timeHandler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Any key ends the screen saver.
        finish();
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onPause() {

        super.onPause();
        Logger.debug("acme","ScreencastActivity onPause" );
        // Records on the application object that the screen saver is no longer in front; onResume
        // sets it back to true.
        App.getApplicationInstance().setScreencastResumed(false);
        if (binding.banner != null) {
            binding.banner.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        App.getApplicationInstance().setScreencastResumed(true);
        if (binding.banner != null) {
            if ("-1".equalsIgnoreCase(lastSourceId)) {

            }
        }
    }


    public class TimeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 1009 is the only message code used. Removing pending copies first leaves a single
            // refresh in flight.
            if( msg.what == 1009 ) {
                removeMessages(1009);
                loadTime();
            }
        }
    }

    /**
     * Collects every regular file without checking its type. An unreadable or missing directory
     * gives an empty list.
     */
    public final List<File> listImageFiles(File dir) {
        List<File> imageFiles = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && !file.isDirectory()) {
                    imageFiles.add(file);
                }
            }
        }
        return imageFiles;
    }

    public final void loadScreenCast() {
        TvHomeApi.getInstance().fetchScreenCast(new ValueListener<ScreenCastBean>() {
            @Override
            public void onResult(ScreenCastBean result) {
                // handleScreenCast picks between online and local pictures from the stored theme.
                handleScreenCast(result);
            }
            @Override
            public void onError(String err) {
                // Uploaded pictures are on the TV, so they show without the server's reply.
                if (ConfigPrefs.getThemeEpg() != 1) {
                    loadLocalPictures();
                }
            }
        });
    }

    /**
     * Asks the server for the time. A null result or null data returns before the next refresh is
     * scheduled, so then no further update is queued.
     */
    public final void loadTime() {
        TvHomeApi.getInstance().fetchZZTime(new ValueListener<ZZTimeBean>() {
            @Override
            public void onResult(ZZTimeBean result) {
                if( result == null || result.getData() == null) {
                    return;
                }

                // 一分钟后再次刷新时间
                if(timeHandler != null) {
                    timeHandler.removeMessages(1009);
                    // Dropping any pending message before queuing the next keeps exactly one
                    // refresh a minute.
                    timeHandler.sendEmptyMessageDelayed(1009, 60000L );
                }


                if (result != null && result.getData() != null) {
                    if (!StringUtils.isBlank(result.getData().getTime())) {
                        binding.timeText.setText(result.getData().getTime());
                    }

                    if (!StringUtils.isBlank(result.getData().getTime())) {
                        binding.dateWeekText.setText(result.getData().getMonth() + "  " + result.getData().getWeek());
                    }

                }
            }
            @Override
            public void onError(String err) {
                // The next refresh in a minute, as after a reply.
                if(timeHandler != null) {
                    timeHandler.sendEmptyMessageDelayed(1009, 60000L );
                }
            }
        });
    }
    /**
     * With a null bean or null data nothing is shown and the interval is kept. Unlike the error
     * path, local pictures are not loaded then.
     */
    public final void handleScreenCast(ScreenCastBean screenCastBean) {
        if (screenCastBean != null && screenCastBean.getData() != null) {
            // The server value is in seconds and is multiplied by 1000 later, for example 8
            // becomes 8000 ms.
            switchInterval = screenCastBean.getSwitchtime();

            if (ConfigPrefs.getThemeEpg() == 1) {
                Logger.debugTagged("acme","精选画报");
                onlineImages = screenCastBean.getData();
                binding.banner.setVisibility(View.VISIBLE);
                showOnlineBanner(onlineImages);
            }else{
                Logger.debugTagged("acme","上传画报");
                loadLocalPictures();
            }

        }
    }

    /**
     * Rereads the saver directory into diyFiles. The banner is only shown when at least one file
     * exists.
     */
    public final void loadLocalPictures() {
        Logger.debugTagged("acme","loadSaverData");
        if (diyFiles != null) {
            diyFiles.clear();
            File saver = DeviceUtil.getSaverDir(ScreencastActivity.this);
            if (saver != null && saver.exists() && saver.isDirectory()) {
                List<File> files = listImageFiles(saver);
                diyFiles.addAll(files);
            }
        }
        if (diyFiles != null && diyFiles.size() > 0) {
            binding.banner.setVisibility(View.VISIBLE);
            showDiyBanner(diyFiles);
        }
    }
    public final void showOnlineBanner(List<String> imgs) {
        binding.banner.setVisibility(View.VISIBLE);
        binding.banner.setAdapter(new BannerImageAdapter<String>(imgs) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                // Loads from imgs by position. DiskCacheStrategy.NONE skips Glide's disk cache, so
                // each image is fetched fresh.
                GlideApp.with(holder.itemView)
                        .load(imgs.get(position))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.imageView);
            }
        });

        // Stopping then starting restarts the auto-loop for the adapter just set.
        binding.banner.stop();
        binding.banner.start();
        // A zero or negative interval leaves the banner's own loop time unchanged.
        if (switchInterval > 0) {
            binding.banner.setLoopTime(switchInterval * 1000);
        }
        // When onDismiss is called the activity finishes, the same as a key press in onKeyDown.
        binding.banner.setOnKeyListener(new DismissListener() {
            @Override
            public void onDismiss() {
                Logger.debug("banner","onKey welcome DIY ");
                finish();
            }
        });
    }
    /**
     * The same setup as showOnlineBanner, but it loads local files, so no network is needed.
     */
    public final void showDiyBanner(List<File> imgs) {
        binding.banner.setVisibility(View.VISIBLE);
        binding.banner.setAdapter(new BannerImageAdapter<File>(imgs) {
            @Override
            public void onBindView(BannerImageHolder holder, File file, int position, int size) {
                GlideApp.with(holder.itemView)
                        .load(imgs.get(position))
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(holder.imageView);
            }
        });

        binding.banner.stop();
        binding.banner.start();
        if (switchInterval > 0) {
            binding.banner.setLoopTime(switchInterval * 1000);
        }
        binding.banner.setOnKeyListener(new DismissListener() {
            @Override
            public void onDismiss() {
                Logger.debug("banner","onKey welcome DIY ");
                finish();
            }
        });
    }
}
