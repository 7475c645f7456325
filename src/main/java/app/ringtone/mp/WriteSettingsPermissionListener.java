/*
 * Positive-button handler of the permission prompt. It tries to open the system screen where the
 * user lets this app change system settings. If starting that screen throws, it shows an alert
 * with the manual steps instead and keeps that alert in the activity's alertDialog. Either way,
 * the activity's permissionDialog is closed afterwards.
 */
package app.ringtone.mp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter.MP_PlayerAct_MPP;
import lanrotra.mynameringtone.newringtone.ringtonemaker.R;

public class WriteSettingsPermissionListener implements DialogInterface.OnClickListener {

    public final MP_PlayerAct_MPP activity;

    public WriteSettingsPermissionListener(MP_PlayerAct_MPP activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            // The package: URI points the settings screen at this app rather than at the full list
            // of apps.
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Settings screen could not be opened: show the manual steps instead
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Permission check");
            builder.setMessage("Please follow below steps to enable ringtone permission \n \n 1.Select 'Permission Manager' \n2.Select 'Modify System Settings' \n3.'Accept' \n\n Then you can come back from settings to create ringtone.");
            builder.setPositiveButton(activity.getResources().getString(R.string.ok), new PermissionOkListener(activity));
            activity.alertDialog = builder.create();
            activity.alertDialog.show();
        }
        // This runs after both the try and the catch, so the prompt closes whether the settings
        // screen or the fallback alert opened.
        this.activity.permissionDialog.dismiss();
    }
}
