/*
 * Reads a song path from the launching intent, asks for start and end seconds, and writes the
 * bytes between them to a new .mp3 in the shared "Funny Ringtone Maker" folder. onCreate only
 * wires the views; the save button runs saveCut, which measures the song with MediaPlayer, checks
 * both times against that length, copies the proportional byte range and then opens
 * MP_PlayerAct_MPP with the new file's name.
 */
package lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import lanrotra.mynameringtone.newringtone.ringtonemaker.R;

/**
 * Song cutter: saves the part of the song in the intent's data between a start and an end second
 * as a ringtone, then opens it in the player.
 */
public class RingtoneEditorAct_MPP extends Activity {
    public File songFile;
    public EditText startEdit, endEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mp_activity_editor);
        // The intent must carry data with a file path; without it getData() is null and the screen
        // fails while opening.
        songFile = new File(getIntent().getData().getPath());
        ((TextView) findViewById(R.id.text_file_name)).setText(songFile.getName());
        startEdit = findViewById(R.id.edt_start);
        endEdit = findViewById(R.id.edt_end);
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                saveCut();
            }
        });
    }

    private void saveCut() {
        // The duration comes from the decoder; a song it can't open counts as 0 s long.
        MediaPlayer player = MediaPlayer.create(this, Uri.fromFile(songFile));
        // Because an unopenable song gives a duration of 0, any end of 1 s or more fails the check
        // below, so the later division by duration is never reached with zero.
        long duration = player == null ? 0 : player.getDuration();
        if (player != null) {
            player.release();
        }
        int start = seconds(startEdit);
        int end = seconds(endEdit);
        if (start < 0) {
            startEdit.setError(getString(R.string.invalid_time));
            return;
        }
        // The end must be after the start and within the song: a 200000 ms song accepts an end up
        // to 200, and start 30 with end 30 is refused. An empty or negative end is caught here
        // too, as it is never above a valid start.
        if (end <= start || end * 1000L > duration) {
            endEdit.setError(getString(R.string.invalid_time));
            return;
        }
        String name = songFile.getName();
        // Only an extension after the first character is stripped: "song.mp3" becomes "song
        // ringtone.mp3", while ".hidden" keeps its dot and becomes ".hidden ringtone.mp3".
        if (name.lastIndexOf('.') > 0) {
            name = name.substring(0, name.lastIndexOf('.'));
        }
        name = name + " ringtone.mp3";
        // Cutting the same song again replaces the earlier cut, as Files.write truncates an
        // existing file.
        File outputDir = new File(Environment.getExternalStorageDirectory(), "Funny Ringtone Maker");
        outputDir.mkdirs();
        try {
            // The bytes are cut in proportion to the times, as the song's bit rate is taken as
            // constant.
            byte[] song = Files.readAllBytes(songFile.toPath());
            // Example: a 1,000,000-byte song of 200000 ms cut from 10 to 30 s gives from =
            // 1,000,000 × 1000 × 10 / 200000 = 50,000 and to = 150,000. The product is formed in
            // long before dividing, so it does not overflow int midway.
            int from = (int) (song.length * 1000L * start / duration);
            int to = (int) (song.length * 1000L * end / duration);
            Files.write(new File(outputDir, name).toPath(), Arrays.copyOfRange(song, from, to));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        Toast.makeText(this, R.string.created_ring_msg, Toast.LENGTH_LONG).show();
        // Only the bare file name is passed, not the folder; FLAG_ACTIVITY_NO_HISTORY keeps the
        // player out of the back stack once the user leaves it.
        startActivity(new Intent(this, MP_PlayerAct_MPP.class).putExtra("fileName", name).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
    }

    /**
     * The whole number of seconds typed in field, or -1 when it holds none.
     */
    private int seconds(EditText field) {
        try {
            return Integer.parseInt(field.getText().toString());
        } catch (NumberFormatException e) {
            // Empty text or a number outside int range also lands here; a typed negative number is
            // returned as is and refused by saveCut like -1.
            return -1;
        }
    }
}
