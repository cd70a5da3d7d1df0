package app.callback;

public interface StateListener<T> {

    void onBufferingChanged(boolean isBuffering);

    void onPlayingChanged(boolean isPlaying);

    void onProgressChanged(int progress, int total);
}
