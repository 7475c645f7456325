/*
 * On confirmation, asks the media scanner to index the row's file and hands the share text to
 * ShareScanListener. That listener builds the share once the scanner reports back with a content
 * Uri for the file.
 */
package app.ringtone.creation;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;

public class ShareConfirmListener implements DialogInterface.OnClickListener
{
    public final CreationAdapter adapter;
    public final int position;

    public ShareConfirmListener(CreationAdapter adapter, int position)
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        String shareText = "My Name Ringtone Maker" + " Created By : " + "https://play.google.com/store/apps/details?id=com.example.ringtoneapp&hl=en";
        String path = adapter.paths.get(this.position);
        MediaScannerConnection.scanFile(adapter.context, new String[]{path}, null, new ShareScanListener(adapter, shareText));
    }
}
