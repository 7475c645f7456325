/*
 * Tests MusicListAct_MPP and the cutter RingtoneEditorAct_MPP that it opens. A scripted
 * media-store cursor with five rows feeds the list, which must keep the four rows that have a type
 * flag set, sort them by title ignoring case, and filter them by a case-insensitive search.
 * Tapping a row shows a dialog whose play button opens the file through the FileProvider and whose
 * create button starts the editor. The editor cuts bytes in proportion to time and saves the part
 * as "<name> ringtone.mp3" before opening the player. The h1000dp qualifier makes the screen tall
 * enough for every row to be laid out.
 */
package lanrotra.mynameringtone.newringtone.ringtonemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter.MP_PlayerAct_MPP;
import lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter.MusicListAct_MPP;
import lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter.RingtoneEditorAct_MPP;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SongListTest {

    /**
     * The same path serves as the first row's _data and as the real file the editor reads.
     */
    private final File song = new File(Environment.getExternalStorageDirectory(), "Music/song.mp3");

    /** The phone's media store: four songs of each type and one with a missing type flag. */
    private MusicListAct_MPP songList() {
        RoboCursor media = new RoboCursor();
        // Type flags are strings "0"/"1"; the third row sets none (is_music is null), and the list
        // is expected to leave it out.
        media.setColumnNames(Arrays.asList("_id", "title", "artist", "album", "_data", "is_alarm", "is_music", "is_notification", "is_ringtone"));
        media.setResults(new Object[][]{
                {1L, "Mango", "Ann", "Fruits", song.getAbsolutePath(), "0", "1", "0", "0"},
                {2L, "apple", "Bob", "Trees", "/x/apple.mp3", "1", "0", "0", "0"},
                {3L, "Lost", "Cy", "None", "/x/lost.mp3", "0", null, "0", "0"},
                {4L, "Cherry", "Dee", "Red", "/x/cherry.mp3", "0", "0", "0", "1"},
                {5L, "banana", "Eve", "Yellow", "/x/banana.mp3", "0", "0", "1", "0"}});
        // setCursor answers every query on this Uri with the same cursor, whatever projection,
        // selection or order is asked for.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, media);
        MusicListAct_MPP list = Robolectric.buildActivity(MusicListAct_MPP.class).setup().get();
        // Runs main-looper work, including anything delayed up to one second, so loading and
        // layout finish before rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return list;
    }

    private static View row(MusicListAct_MPP list, int position) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, which the tall
        // screen qualifier avoids.
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(MusicListAct_MPP list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_songName)).getText().toString();
    }

    @Test
    public void listShowsTypedSongsSortedByTitle() {
        MusicListAct_MPP list = songList();

        assertEquals(4, list.songAdapter.getItemCount());
        // Case is ignored in sorting: plain String order would put "Cherry" and "Mango" before
        // "apple".
        String[] titles = {"apple", "banana", "Cherry", "Mango"};
        // Each icon follows the row's single set flag: alarm, notification, ringtone and music, in
        // sorted order.
        int[] icons = {R.drawable.type_alarm, R.drawable.type_notification, R.drawable.type_ringtone, R.drawable.type_music};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], title(list, i));
            assertEquals(icons[i], shadowOf(((ImageView) row(list, i).findViewById(R.id.iv_musicIcon)).getDrawable()).getCreatedFromResId());
        }
        // tv_movieName shows the artist column and tv_singerName the album column.
        assertEquals("Ann", ((TextView) row(list, 3).findViewById(R.id.tv_movieName)).getText().toString());
        assertEquals("Fruits", ((TextView) row(list, 3).findViewById(R.id.tv_singerName)).getText().toString());
    }

    @Test
    public void searchKeepsMatchingTitlesAndClearingShowsAll() {
        MusicListAct_MPP list = songList();
        // The search item must be selected first so that searchView is set up.
        list.onOptionsItemSelected(shadowOf(list).getOptionsMenu().findItem(R.id.action_search));

        // "AN" matches "banana" and "Mango" as substrings ignoring case; the count updates at
        // once, but rebinding the rows needs the looper idle that follows.
        list.searchView.setQuery("AN", false);
        assertEquals(2, list.songAdapter.getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("banana", title(list, 0));
        assertEquals("Mango", title(list, 1));

        list.searchView.setQuery("", false);
        assertEquals(4, list.songAdapter.getItemCount());
    }

    private Dialog tapSong(MusicListAct_MPP list) {
        // Position 3 is "Mango", the only row whose _data points at the real song file.
        row(list, 3).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void playOpensTheSongThroughTheFileProvider() {
        MusicListAct_MPP list = songList();

        tapSong(list).findViewById(R.id.btn_playSong).performClick();

        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("audio/*", view.getType());
        // The content Uri uses the package name plus ".provider" as authority and the "external"
        // path root, followed by the file's path under external storage.
        assertEquals("content://lanrotra.mynameringtone.newringtone.ringtonemaker.provider/external/Music/song.mp3", view.getDataString());
        // Masking checks that the read grant is set, whatever other flags are present.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    private RingtoneEditorAct_MPP editor() throws Exception {
        song.getParentFile().mkdirs();
        byte[] bytes = new byte[1000];
        for (int i = 0; i < bytes.length; i++) {
            // Bytes run 0,1,2 and so on, wrapping at 256, so a slice taken from the wrong offset
            // differs from the expected range, which all-zero content would not show.
            bytes[i] = (byte) i;
        }
        Files.write(song.toPath(), bytes);
        // 1000 bytes over a registered 10 000 ms gives 100 bytes per second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(song)),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        MusicListAct_MPP list = songList();
        tapSong(list).findViewById(R.id.btn_createRingtone).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(RingtoneEditorAct_MPP.class.getName(), edit.getComponent().getClassName());
        // Clears the recorded starts so no earlier intent is left queued when the editor's starts
        // are read.
        shadowOf(list).clearNextStartedActivities();
        return Robolectric.buildActivity(RingtoneEditorAct_MPP.class, edit).setup().get();
    }

    @Test
    public void cutSavesThePartBetweenStartAndEndAndOpensThePlayer() throws Exception {
        RingtoneEditorAct_MPP editor = editor();
        assertEquals("song.mp3", ((TextView) editor.findViewById(R.id.text_file_name)).getText().toString());

        editor.startEdit.setText("1");
        // From 1 s to 3 s at 100 bytes per second the cut must be bytes 100 up to, but not
        // including, 300.
        editor.endEdit.setText("3");
        editor.findViewById(R.id.btn_save).performClick();

        // The output name is the source name without its extension plus " ringtone.mp3".
        File cut = new File(Environment.getExternalStorageDirectory(), "Funny Ringtone Maker/song ringtone.mp3");
        assertArrayEquals(Arrays.copyOfRange(Files.readAllBytes(song.toPath()), 100, 300), Files.readAllBytes(cut.toPath()));
        Intent player = shadowOf(editor).getNextStartedActivity();
        assertEquals(MP_PlayerAct_MPP.class.getName(), player.getComponent().getClassName());
        assertEquals("song ringtone.mp3", player.getStringExtra("fileName"));
    }

    @Test
    public void cutRefusesEmptyOutOfOrderAndPastTheEndTimes() throws Exception {
        RingtoneEditorAct_MPP editor = editor();
        String error = editor.getString(R.string.invalid_time);
        // Each case gives start, end and the field expected to carry the error: empty start, end
        // before start, and end 11 s past the 10 s duration.
        String[][] cases = {{"", "3", "start"}, {"3", "1", "end"}, {"1", "11", "end"}};
        for (String[] times : cases) {
            // Errors are cleared before each case so the assertion reads only that case's error.
            editor.startEdit.setError(null);
            editor.endEdit.setError(null);
            editor.startEdit.setText(times[0]);
            editor.endEdit.setText(times[1]);
            editor.findViewById(R.id.btn_save).performClick();
            EditText refused = times[2].equals("start") ? editor.startEdit : editor.endEdit;
            assertEquals(error, refused.getError().toString());
        }
        // No refused case may start the player or write the output file.
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Funny Ringtone Maker/song ringtone.mp3").exists());
    }
}
