/*
 * Shows a push message as an overlay window added straight to the WindowManager, and removes it
 * again. show first calls dismiss, then chooses screenType from the first non-blank field in the
 * order notice, video, picture. It inflates the windowed or full-screen layout, wires the close
 * button and builds the window params. It then fills the content in the same priority order and
 * adds the root view. A video is played from the file path cached in ConfigPrefs under cacheName
 * when that path still matches the URL. Otherwise a DownloadTask fetches it, and playVideo runs
 * once the download succeeds. All view fields are rebound on every show and stay stale after
 * dismiss.
 */
package app.launcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.download.DownloadListener;
import app.download.DownloadTask;
import app.util.DeviceUtil;
import app.util.FileUtils;
import app.util.Logger;
import app.util.GlideApp;
import app.util.StringUtils;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.bean.MessageBean;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.ijk.IjkVideoView;

import java.io.File;
import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class FloatWindowManager {
    /**
     * Created eagerly; getInstance builds a new one only if this field has been set to null.
     */
    public static FloatWindowManager instance = new FloatWindowManager();
    /**
     * Static and reused across shows until dismiss nulls it, after which show creates fresh
     * params.
     */
    public static WindowManager.LayoutParams layoutParams;
    public RelativeLayout rootView;
    public ImageView imageView;
    public TextView noticeText;
    public TextView captionText;
    public Button closeButton;
    public IjkVideoView videoView;
    /**
     * The last non-blank path given to playVideo; dismiss stops playback only when this is set.
     */
    public String videoPath;
    public CountDownTimer timer;
    /**
     * Non-null while a download runs; it blocks a second download, and both listener callbacks
     * clear it.
     */
    public DownloadTask downloadTask;
    /**
     * Value 2 selects the windowed layout and any other value the full-screen layout; it keeps the
     * previous show's value if a message has no notice, video or picture.
     */
    public int screenType = 2;
    /**
     * Preference key that showVideo reads for the cached file path and that is handed to
     * DownloadTask; onSuccess reads it back to find the file to play.
     */
    public String cacheName = "qy_push_message_video";

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatWindowManager();
        }
        return instance;
    }

    /**
     * Does nothing while no window is shown, so show can call it unconditionally before building a
     * new one.
     */
    public void dismiss() {
        if (rootView != null) {
            // The view is removed before rootView is nulled; removing the same view twice would
            // make the WindowManager throw.
            App.getApplicationInstance().getWindowManager().removeView(rootView);
            if (null != videoView && !StringUtils.isBlank(videoPath)) {
                videoView.stopPlayback();
            }
            if (null != timer) {
                timer.cancel();
            }
            // A null rootView is what marks "no window", both here and in the failure path of
            // show.
            rootView = null;
            layoutParams = null;
        }
    }

    /**
     * DiskCacheStrategy.NONE stops Glide from keeping the picture on disk, so each show fetches
     * the URL again.
     */
    public void loadPicture(String url) {
        GlideApp.with(App.getApplicationInstance())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    public void showNotice(MessageBean.DataBean.ListBean data) {
        // Paints a solid red background into the image view behind the notice text.
        ColorDrawable cd = new ColorDrawable(Color.parseColor("#FF0000"));
        GlideApp.with(App.getApplicationInstance())
                .load(cd)
                .into(imageView);
        // A color string needs more than one character; an unparseable one such as "#12" makes
        // parseColor throw and falls back to white.
        if (data.getNotice_fontcolor() != null && data.getNotice_fontcolor().length() > 1) {
            try {
                noticeText.setTextColor(Color.parseColor(data.getNotice_fontcolor()));
            } catch (IllegalArgumentException e) {
                noticeText.setTextColor(Color.WHITE);
            }
        } else {
            noticeText.setTextColor(Color.WHITE);
        }
        // Sizes outside 1..100 fall back to 35; for example, 0 gives 35 px and 48 gives 48 px,
        // always in raw pixels rather than sp.
        if (data.getNotice_fontsize() < 1 || data.getNotice_fontsize() > 100) {
            noticeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35f);
        } else {
            noticeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, data.getNotice_fontsize());
        }
        noticeText.setText(data.getNotice());
    }

    /**
     * The Context is used only to inflate the layout; the window itself is added through the
     * application's WindowManager.
     */
    public void show(Context context, MessageBean.DataBean.ListBean data) {
        dismiss();
        WindowManager windowManager = App.getApplicationInstance().getWindowManager();
        // A notice always forces screenType 1 (full-screen layout), whereas video and picture take
        // the screen type sent with the message.
        if (!StringUtils.isBlank(data.getNotice())) {
            Logger.debugTagged("tvlauncher", "show message notice");
            screenType = 1;
        } else if (!StringUtils.isBlank(data.getVideo())) {
            Logger.debugTagged("tvlauncher", "show message video");
            screenType = data.getVideo_screenType();
        } else if (!StringUtils.isBlank(data.getPic())) {
            Logger.debugTagged("tvlauncher", "show message picture");
            screenType = data.getPic_screenType();
        }

        if (screenType == 2) {
            Logger.debugTagged("tvlauncher", "窗口播放");
            rootView = (RelativeLayout) ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.message_float_window, null);
        } else {
            Logger.debugTagged("tvlauncher", "全屏播放");
            rootView = (RelativeLayout) ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.message_float_window1, null);
        }

        // Both layouts must contain all these ids, because the fields are used without null checks
        // by the content methods below.
        imageView = rootView.findViewById(R.id.message_imageview);
        noticeText = rootView.findViewById(R.id.message_text);
        captionText = rootView.findViewById(R.id.caption_text);
        videoView = rootView.findViewById(R.id.message_video);

        closeButton = rootView.findViewById(R.id.message_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debugTagged("tvlauncher", "FloatWindowManager click");
                dismiss();
            }
        });
        // BACK or BACKSLASH on key down closes the window; returning false lets the event continue
        // to other handlers.
        closeButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_BACKSLASH)) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        dismiss();
                    }
                }
                return false;
            }
        });
        // Focusing the button lets remote-control keys reach the key listener above.
        closeButton.requestFocus();

        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
        }
        // The window type depends on API level: TYPE_APPLICATION_OVERLAY from API 26, TYPE_PHONE
        // on API 25 and TYPE_TOAST below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }

        layoutParams.format = PixelFormat.RGBA_8888;
        // Only FULLSCREEN is set, without NOT_FOCUSABLE, so the overlay can take key focus for the
        // close button.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.gravity = Gravity.CENTER;

        // This uses the same priority as the screen-type choice above, so layout and content
        // always refer to the same field.
        if (!StringUtils.isBlank(data.getNotice())) {
            Logger.debugTagged("tvlauncher", "show message notice");
            imageView.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.VISIBLE);
            showNotice(data);
        } else if (!StringUtils.isBlank(data.getVideo())) {
            Logger.debugTagged("tvlauncher", "show message video");
            // The video view is made visible only inside playVideo, so nothing shows until a
            // cached file plays or a download finishes.
            showVideo(data.getVideo());
        } else if (!StringUtils.isBlank(data.getPic())) {
            Logger.debugTagged("tvlauncher", "show message picture");
            imageView.setVisibility(View.VISIBLE);
            loadPicture(data.getPic());
        }

        try {
            // If adding the window fails, rootView is nulled so that a later dismiss does not try
            // to remove a view that was never added.
            windowManager.addView(rootView, layoutParams);
        }catch (Exception e){
            Logger.debugTagged("tvlauncher", "showPushWindow exception "+e.getMessage());
            rootView = null;
        }
    }

    /**
     * If no path is cached, the video is downloaded. If FileUtils reports that the cached path
     * differs from the one for this URL, the method starts a new download, stops the current
     * playback and deletes the old file in the background. Otherwise it plays the cached file when
     * it exists and is non-empty, and downloads it when it does not.
     */
    public final void showVideo(String url) {
        File dir = DeviceUtil.getDirectory(App.getApplicationInstance(), "push");
        String cachePath = ConfigPrefs.getValue(cacheName);
        if (!StringUtils.isBlank(cachePath)) {
            if (FileUtils.isPathDifferent(App.getApplicationInstance(), dir, url, cachePath)) {
                downloadVideo(url);
                if (null != videoView && !StringUtils.isBlank(videoPath)) {
                    videoView.stopPlayback();
                }
                FileUtils.deleteFileAsync(cachePath);
            } else {
                File file = new File(cachePath);
                if (file.exists() && file.length() > 0) {
                    Logger.debugTagged("tvlauncher", "插播界面视频已经缓存好，直接播放本地视频--" + cachePath);
                    playVideo(cachePath);
                } else {
                    downloadVideo(url);
                }
            }
        } else {
            downloadVideo(url);
        }
    }

    public final void downloadVideo(String url) {
        File dir = DeviceUtil.getDirectory(App.getApplicationInstance(), "push");
        // Only one download at a time; a call made while downloadTask is set just logs and
        // returns.
        if (null == downloadTask) {
            // The caption stays visible until playVideo hides it, so it remains shown after a
            // failed download.
            captionText.setVisibility(View.VISIBLE);
            String fileName = FileUtils.getFileName(url);
            downloadTask = new DownloadTask(dir.getAbsolutePath(), fileName, cacheName, new DownloadListener() {
                @Override
                public void onFailure() {
                    downloadTask = null;
                    Logger.debugTagged("tvlauncher", "插播界面背景视频下载失败");
                }

                @Override
                public void onSuccess() {
                    downloadTask = null;
                    Logger.debugTagged("tvlauncher", "插播界面背景视频下载成功");
                    // The file is built from the push directory and the name taken from the URL,
                    // then made world-accessible twice: by DeviceUtil and by an external chmod
                    // 777.
                    File file = new File(dir, fileName);
                    DeviceUtil.chmodPath(file.getAbsolutePath());
                    try {
                        Runtime runtime = Runtime.getRuntime();
                        runtime.exec(new String[]{"chmod", "777", file.getAbsolutePath()});
                    } catch (IOException e) {
                        Logger.debugTagged("tvlauncher", "MessageDialog downLoadVideo chmod 777");
                        e.printStackTrace();
                    }

                    // Playback uses the path read back from preferences rather than the file built
                    // above; when that path is blank, nothing plays and the caption remains.
                    String cachePath = ConfigPrefs.getValue(cacheName);
                    if (!StringUtils.isBlank(cachePath)) {
                        playVideo(cachePath);
                    }

                }

                @Override
                public void onProgress(int progress) {

                }
            });
            downloadTask.execute(url);
        }else {
            Logger.debugTagged("tvlauncher", "插播界面视频正在下载中" );
        }
    }

    /**
     * With a blank path, videoPath keeps its previous value, but the view is still shown and the
     * caption hidden.
     */
    public final void playVideo(String path) {
        videoView.setVisibility(View.VISIBLE);
        if (!StringUtils.isBlank(path)) {
            videoPath = path;
            // Player type 111 is set before the path is assigned.
            videoView.setPlayerType(111);
            videoView.setVideoPath(videoPath);
        }
        Logger.debugTagged("tvlauncher", "插播界面背景视频播放地址---" + videoPath);
        captionText.setVisibility(View.GONE);
        // loop: restart the same file when playback completes
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                videoView.setVideoPath(videoPath);
            }
        });
    }
}
