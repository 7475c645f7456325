package app.ringtone.mp;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter.MP_PlayerAct_MPP;
import lanrotra.mynameringtone.newringtone.ringtonemaker.RingtoneMaker.ChooseContactAct_RT;

public class ChooseContactListener implements View.OnClickListener{

    public final MP_PlayerAct_MPP activity;
    public final String fileName;
    public final Dialog dialog;

    public ChooseContactListener(MP_PlayerAct_MPP activity, String fileName, Dialog dialog) {
        this.activity = activity;
        this.fileName = fileName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The path is the static filePath, which already ends in the file the player holds. The
        // dialog closes once the contact picker starts.
        activity.startActivity( new Intent(activity, ChooseContactAct_RT.class).putExtra("path", MP_PlayerAct_MPP.filePath));
        dialog.dismiss();
    }
}
