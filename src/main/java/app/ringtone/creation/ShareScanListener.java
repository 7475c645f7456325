/*
 * Runs when the media scanner finishes a file and opens the system chooser with an audio send
 * intent. The intent carries the share text and the Uri the scanner gave for that file, and it is
 * started from the adapter's context.
 */
package app.ringtone.creation;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

public class ShareScanListener implements MediaScannerConnection.OnScanCompletedListener
{
     public final CreationAdapter adapter;
     public final String shareText;

    public ShareScanListener(CreationAdapter adapter, String shareText) {
         this.adapter = adapter;
         this.shareText = shareText;
     }

     public void onScanCompleted(String path, Uri uri) {
         Intent intent = new Intent(Intent.ACTION_SEND);
         intent.setType("audio/*");
         intent.putExtra(Intent.EXTRA_TEXT, this.shareText);
         intent.putExtra(Intent.EXTRA_STREAM, uri);
         intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
         adapter.context.startActivity(Intent.createChooser(intent, "Share Audio"));
     }
 }
