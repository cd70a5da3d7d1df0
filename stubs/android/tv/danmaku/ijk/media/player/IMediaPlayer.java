// Stand-in for ijkplayer's IMediaPlayer interface (no registry serves ijkplayer, and its native
// player cannot run here): only the type and the completion callback the code names.
// com.evdevo.tvhome.ijk.IjkVideoView plays through android.media.MediaPlayer behind it.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }
}
