package app.ringtone.mp;

import android.media.AudioManager;
import android.widget.SeekBar;

import lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter.MP_PlayerAct_MPP;

public class PlayerVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final MP_PlayerAct_MPP activity;

    public PlayerVolumeSeekListener(MP_PlayerAct_MPP activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used as the music stream volume. Flag 0 changes it without
        // showing the system volume UI.
        this.activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
