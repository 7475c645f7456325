package app.ringtone.creation;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;

/**
 * Close button of the play dialog.
 */
public class PlayerDismissListener implements View.OnClickListener
{
    public final CreationAdapter adapter;
    public final MediaPlayer player;
    public final Dialog dialog;

    public PlayerDismissListener(CreationAdapter adapter, MediaPlayer player, Dialog dialog) {
        this.adapter = adapter;
        this.player = player;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Stop and reset happen only while playing. The updater stops and the player is released
        // in every state, and the dialog always closes.
        if (this.player.isPlaying()) {
            this.player.stop();
            this.player.reset();
        }
        adapter.handler.removeCallbacks(adapter.progressUpdater);
        this.player.release();
        this.dialog.dismiss();
    }
}
