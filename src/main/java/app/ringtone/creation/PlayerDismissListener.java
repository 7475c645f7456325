package app.ringtone.creation;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;

/**
 * Close button of the play dialog.
 */
public class PlayerDismissListener implements View.OnClickListener
{
    public final MediaPlayer player;
    public final Dialog dialog;

    public PlayerDismissListener(CreationAdapter paramCreationAdapter, MediaPlayer paramMediaPlayer, Dialog paramDialog) {
        this.player = paramMediaPlayer;
        this.dialog = paramDialog;
    }

    public void onClick(View paramView) {
        // Stop and reset happen only while playing. A paused or finished player is left as it is,
        // but the dialog always closes.
        if (this.player.isPlaying()) {
            this.player.stop();
            this.player.reset();
        }
        this.dialog.dismiss();
    }
}
