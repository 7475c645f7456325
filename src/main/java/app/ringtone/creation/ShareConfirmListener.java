package app.ringtone.creation;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;

/**
 * Confirms sharing of the file at position.
 */
public class ShareConfirmListener implements DialogInterface.OnClickListener
{
    public final CreationAdapter adapter;
    public final int position;

    public ShareConfirmListener(CreationAdapter adapter, int paramInt)
    {
        this.adapter = adapter;
        this.position = paramInt;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        CreationAdapter creationAdapter = this.adapter;
        // que becomes the share text, passed to ShareScanListener as its path field.
        String que = "My Name Ringtone Maker" + " Created By : " + "https://play.google.com/store/apps/details?id=com.example.ringtoneapp&hl=en";
        String path = adapter.paths.get(this.position);
        // The file is scanned first, and the share starts in the scan callback. This way the
        // intent gets a media Uri rather than a raw path.
        MediaScannerConnection.scanFile(creationAdapter.context, new String[]{path}, null, new ShareScanListener(creationAdapter, que));
    }
}
