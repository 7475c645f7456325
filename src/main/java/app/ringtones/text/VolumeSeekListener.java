/*
 * Sets the music stream's volume to the seek bar's progress, used directly as the volume index.
 * Flag 0 shows no system volume panel. Programmatic changes set the volume too, because fromUser
 * is ignored.
 */
package app.ringtones.text;

import android.media.AudioManager;
import android.widget.SeekBar;

import lanrotra.mynameringtone.newringtone.ringtonemaker.RingtoneMaker.CustomTextRingtoneAct_RT;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final CustomTextRingtoneAct_RT activity;

    public VolumeSeekListener(CustomTextRingtoneAct_RT activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
