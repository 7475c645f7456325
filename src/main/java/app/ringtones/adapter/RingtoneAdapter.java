/*
 * Shows a vector of music items as card rows, each with a type icon. Tapping a row opens a dialog
 * with two actions. Create sends an edit intent carrying the song path to the editor activity,
 * named by its class. Play opens the file in any audio viewer. Both actions first copy the tapped
 * item's path into the shared songPath field and use the host activity to show the dialog and
 * start the next screen.
 */
package app.ringtones.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ringtone.mp.MusicItem;

import java.io.File;
import java.util.Vector;

import lanrotra.mynameringtone.newringtone.ringtonemaker.R;

public class RingtoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    /**
     * Holds the path of the item most recently chosen in a dialog; both buttons overwrite it
     * before use, so it stays empty until the first button press.
     */
    public String songPath = "";
    /**
     * Row positions index straight into this vector, so its order is the row order and its size is
     * the item count.
     */
    public Vector<MusicItem> items;

    /**
     * The click listener is set once per holder, not on every bind, and reads the position only
     * when a button is pressed, so a recycled holder acts on the item it currently shows.
     */
    public class RingtoneViewHolder extends RecyclerView.ViewHolder {

        public TextView singerView;
        public TextView movieView;
        public TextView songView;
        public ImageView iconView;
        public ImageView editView;

        public RingtoneViewHolder(View view) {
            super(view);

            this.singerView = (TextView) view.findViewById(R.id.tv_singerName);
            this.movieView = (TextView) view.findViewById(R.id.tv_movieName);
            this.songView = (TextView) view.findViewById(R.id.tv_songName);
            this.iconView = (ImageView) view.findViewById(R.id.iv_musicIcon);
            this.editView = (ImageView) view.findViewById(R.id.iv_edit);


            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A new dialog is built on every tap; the buttons are looked up on the dialog
                    // after setContentView, since before that its findViewById finds nothing.
                    final Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.mp_create_ringtone_dialog_box);
                    dialog.show();
                    LinearLayout btn_play = dialog.findViewById(R.id.btn_playSong);
                    LinearLayout btn_create = dialog.findViewById(R.id.btn_createRingtone);
                    btn_create.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            MusicItem musicItem = RingtoneAdapter.this.items.get(getLayoutPosition());
                            RingtoneAdapter.this.songPath = musicItem.path;
                            Log.d("tag", "onClick: " + RingtoneAdapter.this.songPath);
                            try {
                                Log.d("tag", "startRingtoneEditor: ");
                                // Uri.parse on a plain file path gives a URI with no scheme,
                                // holding only the path; naming the package and class targets the
                                // editor directly, so no app chooser appears, and its result comes
                                // back with request code 1.
                                Intent intent = new Intent("android.intent.action.EDIT", Uri.parse(RingtoneAdapter.this.songPath));
                                intent.putExtra("was_get_content_intent", false);
                                intent.setClassName("lanrotra.mynameringtone.newringtone.ringtonemaker",
                                        "lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter.RingtoneEditorAct_MPP");
                                activity.startActivityForResult(intent, 1);
                            } catch (Exception e) {
                                Log.e("Ringtone", "Couldn't start ringtone_editor");
                            }
                        }
                    });

                    btn_play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                            try {
                                MusicItem musicItem = RingtoneAdapter.this.items.get(getLayoutPosition());
                                RingtoneAdapter.this.songPath = musicItem.path;
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                File file = new File(RingtoneAdapter.this.songPath);
                                // From Android N on, passing a file URI to another app throws
                                // FileUriExposedException, so a content URI from the FileProvider
                                // with this authority is used there, and the read-permission flag
                                // lets the receiving player open it.
                                Uri fromFile = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(activity, "lanrotra.mynameringtone.newringtone.ringtonemaker.provider", file) : Uri.fromFile(file);
                                intent.setDataAndType(fromFile, "audio/*");
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                // Failures here, such as no app for audio files or a path the
                                // provider does not cover, are only printed.
                                e.printStackTrace();
                            }
                        }
                    });


                }
            });

        }
    }

    public RingtoneAdapter(Activity activity, Vector<MusicItem> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new RingtoneViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mp_card_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only ever creates RingtoneViewHolder.
        RingtoneViewHolder ringtoneViewHolder = (RingtoneViewHolder) holder;
        MusicItem musicItem = this.items.get(i);
        // The artist fills movieView and the album fills singerView.
        ringtoneViewHolder.movieView.setText(musicItem.artist);
        ringtoneViewHolder.singerView.setText(musicItem.album);
        ringtoneViewHolder.songView.setText(musicItem.title);


        // Icon follows the item's type; unknown types show none, not a recycled row's icon
        if (musicItem.type.equalsIgnoreCase("ALARM")) {
            ringtoneViewHolder.iconView.setImageResource(R.drawable.type_alarm);
            return;
        } else if (musicItem.type.equalsIgnoreCase("MUSIC")) {
            ringtoneViewHolder.iconView.setImageResource(R.drawable.type_music);
            return;
        } else if (musicItem.type.equalsIgnoreCase("NOTIFICATION")) {
            ringtoneViewHolder.iconView.setImageResource(R.drawable.type_notification);
            return;
        } else if (musicItem.type.equalsIgnoreCase("RINGTONE")) {
            ringtoneViewHolder.iconView.setImageResource(R.drawable.type_ringtone);
            return;
        } else {
            ringtoneViewHolder.iconView.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        // Counts every item in the vector; an empty vector shows no rows.
        return this.items.size();
    }


}
