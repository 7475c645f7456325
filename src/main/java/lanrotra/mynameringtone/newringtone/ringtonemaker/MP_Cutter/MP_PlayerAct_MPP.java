/*
 * Plays, sets as ringtone and shares one audio file named by the "fileName" intent extra and
 * stored in the "Funny Ringtone Maker" folder under external storage. onCreate builds the full
 * path into the static filePath, and the play, ringtone and share buttons all act on that path or
 * name. The MediaPlayer is created lazily by the first play tap, toggled between pause and resume
 * after that, and released on back press or destroy. The seek bar drives the music stream volume
 * through PlayerVolumeSeekListener, and the ringtone button opens a dialog whose two buttons are
 * handled by SetRingtoneListener and ChooseContactListener.
 */
package lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ringtone.mp.ChooseContactListener;
import app.ringtone.mp.SetRingtoneListener;
import app.ringtone.mp.PlayerVolumeSeekListener;
import app.ringtone.mp.WriteSettingsPermissionListener;

import java.io.File;

import lanrotra.mynameringtone.newringtone.ringtonemaker.FunnyRingtoneMaker.ResourceReleaser;
import lanrotra.mynameringtone.newringtone.ringtonemaker.R;

public class MP_PlayerAct_MPP extends AppCompatActivity {

    public ImageView playImage;
    public AudioManager audioManager = null;
    public SeekBar volumeBar = null;
    public String folderPath;
    public AlertDialog permissionDialog;
    public AlertDialog alertDialog;
    /**
     * Fades a view from full to 20% opacity. The play, ringtone and share buttons share it as tap
     * feedback.
     */
    public android.view.animation.AlphaAnimation clickAnimation;

    /**
     * Null means nothing is loaded yet. playPauseAudio checks for null to decide whether to create
     * a player, and every release sets it back to null so a released player is never reused.
     */
    public MediaPlayer mediaPlayer;

    /**
     * These are static, so they are shared by every instance and are overwritten each time
     * onCreate runs.
     */
    public static String fileName, filePath;

    @Override
    public void onBackPressed() {
        // Back press also calls ResourceReleaser.release() before freeing the player. onDestroy
        // only frees the player.
        ResourceReleaser.release();
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // This covers the activity ending without a back press. After onBackPressed the field is
        // already null, so the player is not released twice.
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Passing the flag as both value and mask turns on only that flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rm_activity_player);
        fileName = null;
        TextView file_name = findViewById(R.id.text_file_name);
        playImage = findViewById(R.id.btn_play);
        ImageView ringImage = findViewById(R.id.btn_set_ringtone);
        ImageView shareImage = findViewById(R.id.btn_share);
        volumeBar = findViewById(R.id.seekBar);
        // The bar's range is 0 to the music stream's maximum, and it starts at the current volume.
        // Any failure here is only logged, and the bar keeps its layout defaults.
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setOnSeekBarChangeListener(new PlayerVolumeSeekListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        clickAnimation = new AlphaAnimation(1.0f, 0.2f);

        fileName = getIntent().getStringExtra("fileName");
        folderPath = Environment.getExternalStorageDirectory().toString() + File.separator + "Funny Ringtone Maker";
        file_name.setText(fileName);
        // For example, fileName "a.mp3" gives "<external storage>/Funny Ringtone Maker/a.mp3". The
        // player and the share button use this path, while the ringtone listeners get only
        // fileName.
        filePath = folderPath + File.separator + fileName;
        playImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);
                playPauseAudio();
            }
        });
        ringImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);

                View mView = getLayoutInflater().inflate(R.layout.rm_dialog_set_ringtone, null);
                Button buttonDefault = (Button) mView.findViewById(R.id.button_default);
                Button buttonAssign = (Button) mView.findViewById(R.id.button_assign);


                // The choice dialog is shown before the permission check, so on API 23 and above
                // without write-settings access the permission alert opens on top of it.
                final Dialog mBottomSheetDialog = new Dialog(MP_PlayerAct_MPP.this);
                mBottomSheetDialog.setContentView(mView);
                mBottomSheetDialog.show();

                // Settings.System.canWrite exists only from API 23. Below that, write access is
                // granted at install, so no alert is needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean settingsCanWrite = Settings.System.canWrite(MP_PlayerAct_MPP.this);
                    Log.d("TAG", "Can Write Settings: " + settingsCanWrite);
                    if (!settingsCanWrite) {

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MP_PlayerAct_MPP.this);

                        alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
                        alertDialogBuilder.setMessage(getResources().getString(R.string.permission_to_set_Ringtone));

                        // The OK action is handled entirely by WriteSettingsPermissionListener,
                        // which gets this activity.
                        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new WriteSettingsPermissionListener(MP_PlayerAct_MPP.this));
                        permissionDialog = alertDialogBuilder.create();
                        permissionDialog.show();
                    }
                }

                // Both buttons are wired whether or not the permission is granted. Each listener
                // gets this activity, the file name and the dialog.
                buttonDefault.setOnClickListener(new SetRingtoneListener(MP_PlayerAct_MPP.this, fileName, mBottomSheetDialog));

                buttonAssign.setOnClickListener(new ChooseContactListener(MP_PlayerAct_MPP.this, fileName, mBottomSheetDialog));


            }
        });
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);

                SendSongs(getApplicationContext(), filePath);
                Log.d("TAG", "onClick: ");
            }
        });
    }

    /**
     * This toggles on three states: with no player it creates one and starts it; a playing player
     * pauses; a paused player resumes. The icon always shows the action the next tap will take.
     */
    private void playPauseAudio() {

        Log.d("TAG", "playPauseAudio: " + mediaPlayer);

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            try {
                final File file = new File(filePath);
                Uri myUri = Uri.fromFile(file);
                // create() returns an already prepared player, so start() can follow directly. It
                // returns null if the file cannot be opened. The resulting exception is caught,
                // mediaPlayer stays null and the next tap tries again. The player made above is
                // released before create() replaces it.
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(getApplicationContext(), myUri);


                mediaPlayer.start();
                playImage.setImageResource(R.drawable.mp_pause);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playImage.setImageResource(R.drawable.mp_play);
        } else {
            mediaPlayer.start();
            playImage.setImageResource(R.drawable.mp_pause);
        }
    }

    private void SendSongs(Context context, String path) {
        // Lets a file:// URI be handed to other apps
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        Uri uri = Uri.fromFile(new File(path));
        intent.putExtra(Intent.EXTRA_TEXT, "\n\n(Shared via - "
                + context.getResources().getString(R.string.app_name)
                + ")\n\nhttps://play.google.com/store/apps/details?id="
                + context.getPackageName());
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent, "Share via").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }


}
