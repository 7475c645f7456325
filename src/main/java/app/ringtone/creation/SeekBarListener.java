/*
 * Lets a drag on the play dialog's seek bar move playback. The update loop pauses when a touch
 * starts, so it does not overwrite the bar mid-drag. On release, any pending run is cleared before
 * one new run is posted, so the loop is not doubled.
 */
package app.ringtone.creation;

import android.media.MediaPlayer;
import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener
{
    public final CreationAdapter adapter;
    public final MediaPlayer player;

    public SeekBarListener(CreationAdapter adapter, MediaPlayer player) {
        this.adapter = adapter;
        this.player = player;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
        adapter.handler.removeCallbacks(adapter.progressUpdater);
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        adapter.handler.removeCallbacks(adapter.progressUpdater);
        int totalDuration = this.player.getDuration();
        // Map the seek bar percentage to a position in whole seconds
        int totalDurationInSeconds = totalDuration / 1000;
        double percentage = (double) seekBar.getProgress() / 100;
        // Example: a 90,500 ms file counts as 90 s, so progress 50 maps to 45 s and seeks to
        // 45,000 ms; the fractional second is dropped before converting back.
        int currentPosition = (int) (percentage * totalDurationInSeconds) * 1000;
        this.player.seekTo(currentPosition);
        adapter.handler.postDelayed(adapter.progressUpdater, 100);
    }
}
