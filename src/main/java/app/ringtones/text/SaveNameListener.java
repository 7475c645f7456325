/*
 * Save handler for the naming dialog. It turns the typed text into a file name and stores both
 * that name and the full .mp3 path in the activity's shared fields. It sets synthesize mode 1 and
 * then creates the activity's SynthesizeTask. After a fixed two-second delay it shows a custom
 * toast and opens the player screen with the file name. The name and path are set before the task
 * is created.
 */
package app.ringtones.text;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter.MP_PlayerAct_MPP;
import lanrotra.mynameringtone.newringtone.ringtonemaker.R;
import lanrotra.mynameringtone.newringtone.ringtonemaker.RingtoneMaker.CustomTextRingtoneAct_RT;

public class SaveNameListener implements View.OnClickListener {

    public final CustomTextRingtoneAct_RT activity;

    public final Dialog dialog;

    public final EditText nameField;

    public final String defaultName;

    public SaveNameListener(CustomTextRingtoneAct_RT activity, Dialog dialog, EditText nameField, String defaultName) {
        this.activity = activity;
        this.dialog = dialog;
        this.nameField = nameField;
        this.defaultName = defaultName;
    }

    @Override
    public void onClick(View view) {
        // Makes the dialog cancelable again before it is dismissed below.
        dialog.setCancelable(true);

        // Whitespace-only input falls back to the default name, but other text is used untrimmed.
        // For example, " Bob " gives " Bob .mp3". A separator becomes "_", so the file stays in
        // the ringtone folder.
        activity.pendingText = nameField.getText().toString();
        if (activity.pendingText.trim().isEmpty()) {
            activity.pendingText = defaultName;
        }
        activity.pendingText = activity.pendingText.replace(File.separatorChar, '_');

        // The utterance id in the speech parameters is the ringtone title, not the file name.
        activity.speechParams.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, activity.ringtoneTitle);
        // The typed name becomes part of the file path; an existing file with that name gets the
        // same path.
        activity.outputPath = activity.ringtoneDir.getAbsolutePath() + File.separator + activity.pendingText + ".mp3";

        activity.synthesizeMode = 1;
        // The task instance is not stored; creating it is the only call made on it.
        activity.new SynthesizeTask(activity.ringtoneTitle);

        dialog.dismiss();
        // The 2000 ms delay is fixed and is not tied to synthesis finishing, so the player may
        // open before the file is complete.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                activity.progressDialog.dismiss();
                View inflate = activity.getLayoutInflater().inflate(R.layout.rm_custom_toast, (ViewGroup) activity.findViewById(R.id.toast_layout_root));
                ((TextView) inflate.findViewById(R.id.text)).setText(activity.getString(R.string.created_ring_msg));
                Toast toast = new Toast(activity.getApplicationContext());
                // Shown at the bottom, raised 54 pixels from the edge.
                toast.setGravity(Gravity.BOTTOM, 0, 54);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setView(inflate);
                toast.show();
                // The player gets only the bare file name, not the full path; NO_HISTORY keeps it
                // off the back stack once the user leaves it.
                activity.startActivity(new Intent(activity, MP_PlayerAct_MPP.class)
                        .putExtra("fileName", activity.pendingText + ".mp3").addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));

            }
        }, 2000);
    }
}
