/*
 * Cancel handler for the same dialog: it closes the activity's progress dialog, makes the dialog
 * cancelable again and dismisses it, leaving pendingText and outputPath untouched.
 */
package app.ringtone.funny;

import android.app.Dialog;
import android.view.View;

import lanrotra.mynameringtone.newringtone.ringtonemaker.FunnyRingtoneMaker.FunnyCustomTextRTAct_FUN;

public class DismissDialogListener implements View.OnClickListener{

    public final FunnyCustomTextRTAct_FUN activity;
    public final Dialog dialog;

    public DismissDialogListener(FunnyCustomTextRTAct_FUN activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.progressDialog.dismiss();
        dialog.setCancelable(true);
        dialog.dismiss();
    }
}
