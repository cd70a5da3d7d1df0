/*
 * Keeps at most one MediaPlayer, and each setVideoPath throws the old one away and builds a new
 * one. Two flags, prepared and startWhenPrepared, decide when start and pause reach the player.
 * The surface callbacks attach or detach the display whether the surface or the player exists
 * first. The inner adapter turns prepare into a start, a size change into a relayout, and
 * completion into a listener call.
 */
package com.evdevo.tvhome.ijk;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import java.io.IOException;

import app.video.player.AspectRatioMeasurer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video view that plays a file path or URL through android.media.MediaPlayer. setVideoPath
 * prepares asynchronously; playback starts once prepared if start() was asked and not paused
 * since. The completion listener receives a small IMediaPlayer adapter.
 */
public class IjkVideoView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "IjkVideoView";

    /**
     * Told the video size on each size change and asked for the view size in onMeasure.
     */
    private final AspectRatioMeasurer measurer = new AspectRatioMeasurer(this);
    private final PlayerAdapter playerAdapter = new PlayerAdapter();
    /**
     * Null whenever no path is open: before the first setVideoPath, after stopPlayback, or after a
     * failed open.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Non-null only between surfaceCreated and surfaceDestroyed; a new player is given it at once
     * if present.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * True only once the current player has reported onPrepared; every call that MediaPlayer
     * allows only after preparing checks it.
     */
    private boolean prepared;
    /**
     * The wish to play: set by setVideoPath and start, cleared by pause and stopPlayback, and read
     * by onPrepared.
     */
    private boolean startWhenPrepared;
    private IMediaPlayer.OnCompletionListener onCompletionListener;

    public IjkVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    /**
     * There is one player here (android.media.MediaPlayer), so the type selects nothing.
     */
    public void setPlayerType(int playerType) {
    }

    /** Opens the path and plays it once prepared: callers set a path (again, to loop) and expect it to play. */
    public void setVideoPath(String path) {
        releasePlayer();
        // Example: setVideoPath and then pause before preparing finishes leaves the flag false, so
        // onPrepared does not start; a later start() plays.
        startWhenPrepared = true;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(playerAdapter);
        mediaPlayer.setOnVideoSizeChangedListener(playerAdapter);
        mediaPlayer.setOnCompletionListener(playerAdapter);
        mediaPlayer.setOnErrorListener(playerAdapter);
        // Without a surface yet, surfaceCreated attaches it later.
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        try {
            mediaPlayer.setDataSource(path);
            // Returns at once; the outcome arrives through onPrepared or onError.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // On IOException the new player is dropped and the view has none; start() then only
            // sets the flag until another path is set.
            Log.w(TAG, "cannot open " + path, e);
            releasePlayer();
        }
    }

    public void start() {
        // Set even when not prepared, so a start during preparation takes effect in onPrepared.
        startWhenPrepared = true;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        startWhenPrepared = false;
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        releasePlayer();
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Cleared even when there is no player, so the guards never see a stale true.
        prepared = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measurer.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measurer.getMeasuredWidth(), measurer.getMeasuredHeight());
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            // Detached so the player stops drawing to a surface that is going away; sound goes on
            // if it is playing.
            mediaPlayer.setDisplay(null);
        }
    }

    /**
     * Takes the MediaPlayer callbacks and hands completion on as an IMediaPlayer.
     */
    private final class PlayerAdapter implements IMediaPlayer, MediaPlayer.OnPreparedListener,
            MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnErrorListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            prepared = true;
            if (startWhenPrepared) {
                mp.start();
            }
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            // MediaPlayer may report 0×0 while the size is unknown or when there is no video.
            measurer.setVideoSize(width, height);
            requestLayout();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(this);
            }
        }

        /**
         * Returning true keeps MediaPlayer from reporting an error as a completion.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.w(TAG, "playback error " + what + "/" + extra);
            // The player is left in its error state until the next setVideoPath or stopPlayback,
            // and the completion listener hears nothing.
            return true;
        }
    }
}
