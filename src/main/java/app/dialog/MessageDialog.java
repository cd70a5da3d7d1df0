/*
 * Shows a notice as a picture or as a looping video, chosen by the type in the notice's data.
 * bindViews reads the notice during onCreate: type 2 with non-blank content loads the content as
 * an image URL through Glide, type 3 plays it as a video path, and any other type shows neither.
 * The close button and back both dismiss. The video is paused when the dialog stops, and dismiss
 * cancels the timer and animation when they are set.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.util.Logger;
import app.util.GlideApp;
import app.util.StringUtils;

import com.evdevo.tvhome.R;
import com.evdevo.tvhome.bean.NoticeBean;
import com.evdevo.tvhome.config.App;
import com.evdevo.tvhome.ijk.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class MessageDialog extends Dialog {

    private NoticeBean notice;

    private View container;
    private Button closeButton;
    private ImageView imageView;
    private IjkVideoView videoView;
    /**
     * This holds the path currently loaded into the player. A blank value means no video, which
     * lets onStop skip pausing.
     */
    private String videoUrl;

    private CountDownTimer timer;
    private AnimationSet animation;


    public MessageDialog(Context context, int theme, NoticeBean notice) {
        super(context, theme);
        this.notice = notice;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message);
        // Outside touches and the cancel path are disabled, but back still closes the dialog
        // because onBackPressed calls dismiss itself.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bindViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null && !StringUtils.isBlank(videoUrl)) {
            videoView.pause();
        }
    }

    private void playVideo(String videoUrl) {
        startVideo(videoUrl);
    }

    private void bindViews() {
        container = findViewById(R.id.messageContainer);

        imageView = findViewById(R.id.message_iv);
        closeButton = findViewById(R.id.closeButton);
        videoView = container.findViewById(R.id.video);

        // Content must be non-blank for either branch to run; otherwise the dialog shows only the
        // close button.
        if (notice.getData().getType() == 2 && !StringUtils.isBlank(notice.getData().getContent())) {
            Logger.debugTagged("nova", "show message picture");
            imageView.setVisibility(View.VISIBLE);
            showPicture(notice.getData().getContent());
        } else if (notice.getData().getType() == 3 && !StringUtils.isBlank(notice.getData().getContent())) {
            Logger.debugTagged("nova", "show message video");
            playVideo(notice.getData().getContent());
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debugTagged("nova", "messageDialog click back btn");
                dismiss();
            }
        });
    }

    public void dismiss() {
        if (timer != null) {
            timer.cancel();
        }
        if (animation != null) {
            animation.cancel();
        }

        super.dismiss();
    }

    private void startVideo(String videoUrl) {
        videoView.setVisibility(View.VISIBLE);
        // A path is loaded only when none is set yet or when the new one differs ignoring case.
        // Passing the same URL again therefore does not reload the player.
        if (StringUtils.isBlank(this.videoUrl)) {
            this.videoUrl = videoUrl;
            videoView.setPlayerType(111);
            videoView.setVideoPath(this.videoUrl);
        } else {
            if (!this.videoUrl.equalsIgnoreCase(videoUrl)) {
                this.videoUrl = videoUrl;
                videoView.setPlayerType(111);
                videoView.setVideoPath(this.videoUrl);
            }
        }
        Logger.debugTagged("nova", "插播界面背景视频播放地址---" + this.videoUrl);
        // When playback completes, the stored path is set again, which makes the video repeat
        // until the dialog closes.
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                videoView.setVideoPath(MessageDialog.this.videoUrl);
            }
        });
    }

    public void showPicture(String url) {
        // The image loads with the application context and DiskCacheStrategy.NONE, so Glide writes
        // nothing to disk for these pictures.
        GlideApp.with(App.getApplicationInstance())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    @Override
    public void onBackPressed() {
        dismiss();
        super.onBackPressed();
    }
}
