/*
 * Abstracts a video render surface: it exposes its View and accepts the video size, sample ratio,
 * rotation and aspect-ratio mode. RenderCallbacks learn when the surface is created or changes
 * size or format. Each callback receives a RenderHolder that can bind an IMediaPlayer to that
 * surface.
 */
package app.video.player;

import android.view.View;

import androidx.annotation.NonNull;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface RenderView {
    View getView();

    void addRenderCallback(@NonNull RenderCallback callback);

    void removeRenderCallback(@NonNull RenderCallback callback);

    void setAspectRatio(int aspectRatio);

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    boolean hasSurface();

    interface RenderCallback {

        void onSurfaceSizeChanged(@NonNull RenderHolder renderHolder, int width, int height);

        void onSurfaceCreated(@NonNull RenderHolder renderHolder);

        void onSurfaceChanged(@NonNull RenderHolder renderHolder, int format, int width, int height);
    }

    /**
     * Handed to callbacks so a listener can reach the originating view and bind a player to its
     * surface.
     */
    interface RenderHolder {
        @NonNull
        RenderView getRenderView();

        void bindPlayer(IMediaPlayer player);
    }
}
