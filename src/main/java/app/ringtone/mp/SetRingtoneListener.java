/*
 * Makes a file from the player's folder the phone's default ringtone. It builds a MediaStore row
 * for the file, replaces any old row that has the same path, and hands the URI of the new row to
 * RingtoneManager, with a toast to confirm. The dialog that holds the button closes in every case.
 */
package app.ringtone.mp;

import android.app.Dialog;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter.MP_PlayerAct_MPP;
import lanrotra.mynameringtone.newringtone.ringtonemaker.R;

public class SetRingtoneListener implements View.OnClickListener {

    public final MP_PlayerAct_MPP activity;
    public final String fileName;
    public final Dialog dialog;

    public SetRingtoneListener(MP_PlayerAct_MPP activity, String fileName, Dialog dialog) {
        this.activity = activity;
        this.fileName = fileName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The file is looked up in the "Funny Ringtone Maker" folder on external storage, where
        // the player reads it.
        File file = new File(Environment.getExternalStorageDirectory() + "/Funny Ringtone Maker/" + fileName);
        ContentValues contentValues = new ContentValues();
        // _data is the column the delete below matches on, so the row and the delete must use the
        // same absolute path.
        contentValues.put("_data", file.getAbsolutePath());
        contentValues.put("title", fileName);
        contentValues.put("_size", 215454);
        contentValues.put("mime_type", "audio/*");
        contentValues.put("duration", 230);
        // These four flags list the file in the ringtone, notification, alarm and music pickers
        // alike.
        contentValues.put("is_ringtone", Boolean.TRUE);
        contentValues.put("is_notification", Boolean.TRUE);
        contentValues.put("is_alarm", Boolean.TRUE);
        contentValues.put("is_music", Boolean.TRUE);
        Log.i("TAG", "the absolute path of the file is :"+file.getAbsolutePath());
        // getContentUriForPath picks the internal or external audio table from the path, so the
        // delete and the insert hit the same table.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        // Remove any existing media entry for this file before inserting the new one
        activity.getContentResolver().delete(uri  , "_data=?", new String[]{file.getAbsolutePath()});
        Uri newUri = activity.getContentResolver().insert(uri, contentValues);
        // The URI returned by insert becomes the default ringtone. A refused insert answers null,
        // and then the ringtone stays as it was.
        if (newUri != null) {
            // Writing the system default ringtone needs the write-settings permission, which is
            // granted on the screen that WriteSettingsPermissionListener opens.
            RingtoneManager.setActualDefaultRingtoneUri(activity.getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
            View rlayout = activity.getLayoutInflater().inflate(R.layout.rm_custom_toast, (ViewGroup) activity.findViewById(R.id.toast_layout_root));
            ((TextView) rlayout.findViewById(R.id.text)).setText(activity.getString(R.string.ring_changed));
            Toast t = new Toast(activity.getApplicationContext());
            t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            t.setDuration(Toast.LENGTH_LONG);
            t.setView(rlayout);
            t.show();
        }
        // This runs after both branches, so a failed insert still closes the dialog, only without
        // a toast.
        dialog.dismiss();
    }
}
