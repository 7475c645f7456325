/*
 * Acts on the option chosen in a row's "Select Option" dialog for the recording at the captured
 * position. "Play" builds a non-cancelable player dialog, points the adapter's player and label
 * fields at it and starts the shared progress loop. "Make Default Ringtone" sets the file as the
 * system ringtone once write-settings access is granted. "Set As Notification" registers the file
 * in MediaStore and makes it the notification sound. The options dialog closes afterwards unless
 * the method returned early.
 */
package app.ringtone.creation;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import lanrotra.mynameringtone.newringtone.ringtonemaker.R;
import lanrotra.mynameringtone.newringtone.ringtonemaker.creation.MyCreationActivity;

public class RingtoneOptionListener implements DialogInterface.OnClickListener
{
     public final CreationAdapter adapter;
     public final int position;

    public RingtoneOptionListener(CreationAdapter adapter, int position) {
         this.adapter = adapter;
         this.position = position;
     }

     public void onClick(DialogInterface optionsDialog, int which) {
         // which indexes adapter.options, so each label here must equal one of those strings
         // lower-cased; an unmatched label reaches default.
         switch (adapter.options[which].toLowerCase()) {
	    case "play":
                MediaPlayer player = new MediaPlayer();
                // The new player goes into the adapter's field because progressUpdater and the
                // listeners read adapter.player.
                adapter.player = player;

                Dialog dialog = new Dialog(adapter.context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.play_audio_in_dialog);
                // Because the dialog is not cancelable, back and outside taps do nothing, and only
                // the close label, through PlayerDismissListener, ends playback and the update
                // loop.
                dialog.setCancelable(false);

                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(dialog.getWindow().getAttributes());
                // The window's current attributes are copied first, so only width, height and
                // gravity change, and the dialog spans the screen width.
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.gravity = Gravity.CENTER;
                dialog.getWindow().setAttributes(params);

                adapter.progressBar = (SeekBar) dialog.findViewById(R.id.songProgressBar);
                adapter.fileName = (TextView) dialog.findViewById(R.id.tvFileName);
                adapter.closeLabel = (TextView) dialog.findViewById(R.id.tvClose);
                adapter.totalDurationLabel = (TextView) dialog.findViewById(R.id.tvsongTotalDurationLabel);
                adapter.currentDurationLabel = (TextView) dialog.findViewById(R.id.tvsongCurrentDurationLabel);

                // The shown name comes from MyCreationActivity.creationPaths while the audio comes
                // from adapter.paths, so both lists must hold the same file at this position.
                adapter.fileName.setText(new File(MyCreationActivity.creationPaths.get(position)).getName());
                // The loop is posted before prepare, so the failure branch below has to remove it
                // again.
                adapter.handler.postDelayed(adapter.progressUpdater, 100);

                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                Uri audioUri = Uri.parse(adapter.paths.get(position));
                try {
                    player.setDataSource(adapter.context, audioUri);
                    // prepare blocks until the file is ready, which the getDuration call below
                    // needs.
                    player.prepare();
                } catch (IOException e) {
                    // A recording that cannot be opened is not played: the updater stops, the
                    // player is let go and the play dialog is never shown.
                    e.printStackTrace();
                    adapter.handler.removeCallbacks(adapter.progressUpdater);
                    player.release();
                    break;
                }
                player.start();

                int duration = player.getDuration();
                long currentPosition = player.getCurrentPosition();
                // Both labels are filled at once, so the dialog shows, for example, "0:00" of
                // "1:05" before the first update.
                adapter.totalDurationLabel.setText("" + adapter.formatter.formatDuration(duration));
                adapter.currentDurationLabel.setText("" + adapter.formatter.formatDuration(currentPosition));

                adapter.progressBar.setOnSeekBarChangeListener(new SeekBarListener(adapter, player));
                adapter.closeLabel.setOnClickListener(new PlayerDismissListener(adapter, player, dialog));
                dialog.create();
                dialog.show();
                break;
             case "make default ringtone":

                 // From API level M onward, writing system settings needs the user's approval.
                 // Without it, the settings screen opens with request code 200 and the method
                 // returns, leaving the options dialog open. This cast requires the context to be
                 // an Activity.
                 if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(adapter.context)){
                     ((Activity) adapter.context).startActivityForResult(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + adapter.context.getPackageName())), 200);
                     return;
                 }else {
                     // The file Uri is built from MyCreationActivity.creationPaths, not
                     // adapter.paths.
                     RingtoneManager.setActualDefaultRingtoneUri(adapter.context, RingtoneManager.TYPE_RINGTONE, Uri.fromFile(new File(MyCreationActivity.creationPaths.get(position))));
                     Toast.makeText(adapter.context, "Sucessfully set...!", Toast.LENGTH_SHORT).show();
                 }
		            break;
             case "set as notification":

                 // Registers the file as a new MediaStore audio row marked as a notification sound
                 // only. The content Uri returned by the insert becomes the default notification
                 // sound. A refused insert answers null, and then the sound stays as it was.
                 File k = new File(MyCreationActivity.creationPaths.get(position));

                 ContentValues values = new ContentValues();
                 values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
                 values.put(MediaStore.MediaColumns.TITLE, "My Song title");
                 values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
                 values.put(MediaStore.Audio.Media.ARTIST, "Some Artist");
                 values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                 values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                 values.put(MediaStore.Audio.Media.IS_ALARM, false);
                 values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                 // Picks the MediaStore audio table that matches where the file lives.
                 Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());

                 Uri newUri = adapter.context.getContentResolver().insert(uri, values);
                 if (newUri != null) {
                     RingtoneManager.setActualDefaultRingtoneUri(adapter.context, RingtoneManager.TYPE_NOTIFICATION, newUri);
                     Toast.makeText(adapter.context, "Ringtone set as message tone successfully", Toast.LENGTH_SHORT).show();
                 }

                 break;
             default:
                 return;

	}
	// Reached after playback starts or fails, after the ringtone is set, and after the
	// notification case whether or not the insert succeeded.
	optionsDialog.dismiss();
     }
}
