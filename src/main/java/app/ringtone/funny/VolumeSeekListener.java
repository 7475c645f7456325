package app.ringtone.funny;

import android.media.AudioManager;
import android.widget.SeekBar;

import lanrotra.mynameringtone.newringtone.ringtonemaker.FunnyRingtoneMaker.FunnyCustomTextRTAct_FUN;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final FunnyCustomTextRTAct_FUN activity;

    public VolumeSeekListener(FunnyCustomTextRTAct_FUN activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used directly as the volume of STREAM_MUSIC. Flag 0 changes it
        // without showing the system volume UI.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
