/*
 * Media controller contract with show, hide, anchor and enable operations, bound to a
 * MediaController.MediaPlayerControl player.
 */
package app.video.player;

import android.view.View;
import android.widget.MediaController;

public interface MediaControl {
    boolean isShowing();

    void hide();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show();

    void show(int timeout);
}
