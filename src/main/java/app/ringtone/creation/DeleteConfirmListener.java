/*
 * On confirmation, deletes the recording at the captured position from disk if it exists and drops
 * its path from the adapter's list either way, then refreshes the rows. The list is shared with
 * the adapter's creator, and a toast appears once it is empty.
 */
package app.ringtone.creation;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

public class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    public final CreationAdapter adapter;
    public final int position;

    public DeleteConfirmListener(CreationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(DialogInterface dialog, int which) {
        File file = new File(this.adapter.paths.get(this.position));
        if (file.exists()) {
            file.delete();
        }
        adapter.paths.remove(this.position);
        adapter.notifyDataSetChanged();
        if (adapter.paths.size() == 0) {
            Toast.makeText(this.adapter.context, "File not Found..", Toast.LENGTH_LONG).show();
        }
    }
    
}
