/*
 * Cancel handler for the naming dialog that closes both the activity's progress dialog and the
 * dialog it was given. It makes the dialog cancelable again before dismissing it.
 */
package app.ringtones.text;

import android.app.Dialog;
import android.view.View;

import lanrotra.mynameringtone.newringtone.ringtonemaker.RingtoneMaker.CustomTextRingtoneAct_RT;

public class CancelListener implements View.OnClickListener {

    public final CustomTextRingtoneAct_RT activity;
    public final Dialog dialog;

    public CancelListener(CustomTextRingtoneAct_RT activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.progressDialog.dismiss();
        dialog.setCancelable(true);
        dialog.dismiss();
    }
}
