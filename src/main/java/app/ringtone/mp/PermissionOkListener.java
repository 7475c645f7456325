/*
 * Dialog button handler that sends the user from MP_PlayerAct_MPP to the system settings page for
 * this app. It keeps the activity it was given and uses it both to start the settings screen and
 * to supply the package name for the page's Uri.
 */
package app.ringtone.mp;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter.MP_PlayerAct_MPP;

public class PermissionOkListener implements DialogInterface.OnClickListener {

    public final MP_PlayerAct_MPP activity;

    public PermissionOkListener(MP_PlayerAct_MPP activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens this app's details page in the system settings, where the manual steps start.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
