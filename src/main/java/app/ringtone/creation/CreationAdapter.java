/*
 * Backs the list of saved recordings, one row per file path, with share, delete and ringtone
 * actions that go through dialogs handled by separate listener classes. Those listeners read and
 * write this adapter's public fields: the path list, the context, the player and the dialog
 * labels. RingtoneOptionListener fills the player and label fields when playback starts.
 * progressUpdater then refreshes them every 100 ms through the shared handler until
 * PlayerDismissListener or SeekBarListener removes it.
 */
package app.ringtone.creation;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.io.File;
import java.util.ArrayList;

import lanrotra.mynameringtone.newringtone.ringtonemaker.R;

public class CreationAdapter extends BaseAdapter
{
    public ArrayList<String> paths = new ArrayList<>();
    public Context context;

    /**
     * paths is kept by reference, so DeleteConfirmListener's removals also change the caller's
     * list.
     */
    public CreationAdapter(ArrayList<String> paths, Context context){
        this.paths = paths;
        this.context = context;
    }

    /**
     * Every getView call overwrites these row view fields, so they only ever point at the most
     * recently bound row.
     */
    public ImageView fileIcon;

    public ImageView shareIcon, deleteIcon;
    public TextView fileName;
    public ImageView ringtoneIcon;

    /**
     * With no Looper argument, it posts to the thread that constructs the adapter, and
     * progressUpdater runs there.
     */
    public Handler handler = new Handler();
    public DurationFormatter formatter = new DurationFormatter();

    /**
     * RingtoneOptionListener sets these when the play dialog opens, and that must happen before
     * progressUpdater first runs.
     */
    public SeekBar progressBar;
    public MediaPlayer player = new MediaPlayer();
    public TextView currentDurationLabel;
    public TextView totalDurationLabel;
    public TextView closeLabel;

    /**
     * Order matters: RingtoneOptionListener uses the chosen index to pick one of these strings and
     * matches it, lower-cased, against its case labels.
     */
    public String options[] = {"Play","Make Default Ringtone","Set As Notification"};

    @Override
    public int getCount() {
        return this.paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A row is inflated only when no recycled view exists; with no parent given, the layout
        // root's own layout params are not applied.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.mycreation_list_item, null);
        }

        fileIcon = (ImageView) convertView.findViewById(R.id.ivFileIcon);
        shareIcon = (ImageView) convertView.findViewById(R.id.ivShare);
        deleteIcon = (ImageView) convertView.findViewById(R.id.ivDelete);
        fileName = (TextView) convertView.findViewById(R.id.tvFileName);
        ringtoneIcon = (ImageView) convertView.findViewById(R.id.ivSetAsRingtone);

        fileName.setText(new File(paths.get(position)).getName());

        // Each listener captures the final position argument, so its dialog acts on this row's
        // index even after the view fields point at another row.
        shareIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setTitle("Confirm Share...");
                builder.setMessage("Are you sure you want Share this?");

                DialogInterface.OnClickListener yesClickListener = new ShareConfirmListener(CreationAdapter.this,position);
                builder.setPositiveButton("YES", yesClickListener);

                DialogInterface.OnClickListener cancelClickListener = new CancelClickListener(CreationAdapter.this);
                builder.setNegativeButton("NO", cancelClickListener);

                builder.show();
            }
        });

        deleteIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                AlertDialog.Builder builder2 = new AlertDialog.Builder(context);

                builder2.setTitle("Confirm Delete...");
                builder2.setMessage("Are you sure you want delete this?");

                DialogInterface.OnClickListener yesClickListener = new DeleteConfirmListener(CreationAdapter.this,position);
                builder2.setPositiveButton("YES", yesClickListener);

                DialogInterface.OnClickListener cancelClickListener = new DismissClickListener(CreationAdapter.this);
                builder2.setNegativeButton("NO", cancelClickListener);

                builder2.show();
            }
        });

        ringtoneIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                AlertDialog.Builder builder3 = new AlertDialog.Builder(context);

                builder3.setTitle("Select Option");

                RingtoneOptionListener listener3 = new RingtoneOptionListener(CreationAdapter.this,position);
                // With -1, no choice is pre-selected, and a tap goes straight to
                // RingtoneOptionListener.
                builder3.setSingleChoiceItems(options, -1, listener3);

                builder3.create();
                builder3.show();
            }
        });

        return convertView;
    }

    /**
     * Reads the current player and labels on each run and reposts itself, so it loops every 100 ms
     * until a removeCallbacks call stops it.
     */
    public Runnable progressUpdater = new Runnable() {
        public void run() {

            long totalDuration = player.getDuration();
            long currentDuration = player.getCurrentPosition();

            totalDurationLabel.setText("" + formatter.formatDuration(totalDuration));
            currentDurationLabel.setText("" + formatter.formatDuration(currentDuration));

            // Progress in percent, based on whole seconds
            long currentSeconds = (int) (currentDuration / 1000);
            long totalSeconds = (int) (totalDuration / 1000);
            // Example: 45,500 ms of 90,000 ms becomes 45 s of 90 s, so the bar shows 50.
            int progress = (int) ((double) currentSeconds / (double) totalSeconds * 100);
            progressBar.setProgress(progress);
            handler.postDelayed(this, 100);
        }
    };

}
