/*
 * Handles the save button of the name dialog. It turns the typed text into a ringtone file name,
 * stores that name and the output path in the activity's shared fields, and starts the activity's
 * TtsSpeaker on ringtoneText. After a fixed 2000 ms delay it closes the progress dialog, shows a
 * custom toast and opens MP_PlayerAct_MPP with the new file name. The delayed step does not wait
 * on the speaker; it runs after the delay either way.
 */
package app.ringtone.funny;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import lanrotra.mynameringtone.newringtone.ringtonemaker.FunnyRingtoneMaker.FunnyCustomTextRTAct_FUN;
import lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter.MP_PlayerAct_MPP;
import lanrotra.mynameringtone.newringtone.ringtonemaker.R;

public class CustomTextSaveListener implements View.OnClickListener{

    public final FunnyCustomTextRTAct_FUN activity;
    public final EditText input;
    public final String defaultName;
    public final Dialog dialog;

    public CustomTextSaveListener(FunnyCustomTextRTAct_FUN activity, Dialog dialog, EditText input, String defaultName) {
        this.activity = activity;
        this.dialog = dialog;
        this.input = input;
        this.defaultName = defaultName;
    }

    @Override
    public void onClick(View v) {
        dialog.setCancelable(true);
        activity.pendingText = input.getText().toString();
        // A blank or whitespace-only name falls back to defaultName. Any other input is kept
        // untrimmed, but a separator becomes "_", so the file stays in the ringtone folder.
        if (activity.pendingText.trim().isEmpty()) {
            activity.pendingText = defaultName;
        }
        // Only the platform separator is replaced, and only after the blank check: "my/tone"
        // becomes "my_tone".
        activity.pendingText = activity.pendingText.replace(File.separatorChar, '_');
        activity.utteranceParams.put("utteranceId", activity.ringtoneText);
        // The output path is outputDir, then the name, then ".mp3": outputDir D and the name
        // "my_tone" give D/my_tone.mp3.
        activity.outputPath = (activity.outputDir.getAbsolutePath() + File.separator + activity.pendingText) + ".mp3";
        activity.speechMode = 1;
        activity.new TtsSpeaker(activity.ringtoneText);
        // The dialog closes right after the speaker is created, well before the delayed step
        // below.
        dialog.dismiss();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.progressDialog.dismiss();
                View rlayout = activity.getLayoutInflater().inflate(R.layout.rm_custom_toast, (ViewGroup) activity.findViewById(R.id.toast_layout_root));
                ((TextView) rlayout.findViewById(R.id.text)).setText(activity.getString(R.string.created_ring_msg));
                Toast t = new Toast(activity.getApplicationContext());
                t.setGravity(Gravity.BOTTOM, 0, 54);
                t.setDuration(Toast.LENGTH_LONG);
                t.setView(rlayout);
                t.show();
                // The player gets only the bare file name, not outputPath, and NO_HISTORY keeps it
                // off the back stack once the user leaves it.
                activity.startActivity(new Intent(activity, MP_PlayerAct_MPP.class).putExtra("fileName", activity.pendingText + ".mp3").addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
            }
        }, 2000L);
    }
}
