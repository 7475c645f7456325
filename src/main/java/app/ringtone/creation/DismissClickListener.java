/*
 * Cancels the dialog on click; the constructor takes an adapter but stores nothing.
 */
package app.ringtone.creation;

import android.content.DialogInterface;

public class DismissClickListener implements DialogInterface.OnClickListener
{
    public DismissClickListener(CreationAdapter adapter) {
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
