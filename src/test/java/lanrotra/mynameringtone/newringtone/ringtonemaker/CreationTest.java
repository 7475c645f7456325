/*
 * Robolectric tests for the saved-creations screen: listing, deleting, sharing, playing and the
 * set-as options reached from a row. Each test writes a 100-byte Sam.mp3 into the creations folder
 * through row(), opens MyCreationActivity and drives the first row's buttons. Dialog answers go
 * through PlayerTest.answer and option, and the media scanner is replaced by Scanner so the test
 * decides when a scan completes.
 */
package lanrotra.mynameringtone.newringtone.ringtonemaker;

import static lanrotra.mynameringtone.newringtone.ringtonemaker.PlayerTest.answer;
import static lanrotra.mynameringtone.newringtone.ringtonemaker.PlayerTest.writeSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import app.ringtone.creation.CreationAdapter;
import lanrotra.mynameringtone.newringtone.ringtonemaker.creation.MyCreationActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CreationTest.Scanner.class)
public class CreationTest {

    /** Plays the phone's media scanner: it keeps the file and the callback that it answers. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        /**
         * Both fields hold only the most recent scan request and are overwritten by each call.
         */
        static String[] paths;
        static MediaScannerConnection.OnScanCompletedListener callback;

        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                       MediaScannerConnection.OnScanCompletedListener callback) {
            Scanner.paths = paths;
            Scanner.callback = callback;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final File saved = new File(Environment.getExternalStorageDirectory(), "Funny Ringtone Maker/Sam.mp3");
    private MyCreationActivity screen;
    private ListView list;

    /**
     * Writes the file before building the activity, because onCreate reads the folder only once;
     * each call builds a new screen and list and returns a fresh view for position 0.
     */
    private View row() throws Exception {
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), new byte[100]);
        screen = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        list = screen.findViewById(R.id.creation_list);
        return list.getAdapter().getView(0, null, list);
    }

    /**
     * Clicks entry which in the latest AlertDialog's list and runs the main looper so work posted
     * by the click happens before the checks. Here 0 plays, 1 makes the file the default ringtone
     * and 2 sets it as the notification sound.
     */
    private static void option(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsEachSavedFileByName() throws Exception {
        View row = row();

        assertEquals(1, list.getAdapter().getCount());
        assertEquals(saved.getAbsolutePath(), MyCreationActivity.creationPaths.get(0));
        assertEquals("Sam.mp3", ((TextView) row.findViewById(R.id.tvFileName)).getText().toString());
    }

    @Test
    public void deleteAsksFirstAndRemovesTheLastFile() throws Exception {
        View row = row();

        // The first delete is answered with the negative button and must leave file and row in
        // place; only the confirmed second one removes both.
        row.findViewById(R.id.ivDelete).performClick();
        assertFalse(answer(AlertDialog.BUTTON_NEGATIVE).isShowing());
        assertTrue(saved.exists());
        assertEquals(1, list.getAdapter().getCount());

        row.findViewById(R.id.ivDelete).performClick();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(saved.exists());
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("File not Found..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareScansTheFileThenOffersTheScannedUri() throws Exception {
        row().findViewById(R.id.ivShare).performClick();
        // Sharing is confirmed first; the confirmation only starts a scan of the file's path and
        // opens nothing yet.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(saved.getAbsolutePath(), Scanner.paths[0]);

        Uri scanned = Uri.parse("content://media/external/audio/media/12");
        // Scanner never answers on its own, so the test completes the scan with a made-up media
        // Uri; only then is the chooser expected, carrying that Uri as the stream.
        Scanner.callback.onScanCompleted(saved.getAbsolutePath(), scanned);

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(scanned, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("audio/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Created By"));
    }

    @Test
    public void playShowsTimesFollowsPlaybackSeeksAndCloses() throws Exception {
        View row = row();
        // A 10000 ms duration and no preparation delay are registered for the file's data source,
        // which yields the "0:10" total label.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(saved.getAbsolutePath())),
                new ShadowMediaPlayer.MediaInfo(10000, 0));
        row.findViewById(R.id.ivSetAsRingtone).performClick();
        option(0);

        Dialog player = ShadowDialog.getLatestDialog();
        CreationAdapter adapter = (CreationAdapter) list.getAdapter();
        assertEquals("Sam.mp3", ((TextView) player.findViewById(R.id.tvFileName)).getText().toString());
        assertEquals("0:10", ((TextView) player.findViewById(R.id.tvsongTotalDurationLabel)).getText().toString());
        // After 3.5 s the label shows 0:03 and the bar 30, which is 3000 of 10000 ms as a percent
        // rather than the 35 that 3500 ms would give.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("0:03", ((TextView) player.findViewById(R.id.tvsongCurrentDurationLabel)).getText().toString());
        SeekBar bar = player.findViewById(R.id.songProgressBar);
        assertEquals(30, bar.getProgress());

        // Moving the bar takes effect when tracking stops; 50 % of 10000 ms is the expected 5000
        // ms position.
        bar.setProgress(50);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5000, adapter.player.getCurrentPosition());

        player.findViewById(R.id.tvClose).performClick();
        // Close must release the player, leaving it in END, and dismiss the dialog.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(adapter.player).getState());
        assertFalse(player.isShowing());
    }

    @Test
    public void aRecordingThatCannotBeOpenedIsNotPlayed() throws Exception {
        View row = row();
        // The registered IOException makes opening the file fail, after which no player dialog may
        // stay shown and the player must already be released.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(saved.getAbsolutePath())), new IOException("unreadable"));
        row.findViewById(R.id.ivSetAsRingtone).performClick();
        option(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(((CreationAdapter) list.getAdapter()).player).getState());
    }

    @Test
    public void makeDefaultNeedsTheWriteGrant() throws Exception {
        View row = row();
        // With the write-settings operation refused, choice 1 must send the user to the
        // write-settings page for this package and leave the ringtone unset.
        writeSettings(AppOpsManager.MODE_ERRORED);
        row.findViewById(R.id.ivSetAsRingtone).performClick();
        option(1);

        Intent grant = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        assertEquals("package:" + app.getPackageName(), grant.getDataString());
        assertNull(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));

        writeSettings(AppOpsManager.MODE_ALLOWED);
        option(1);
        assertEquals(Uri.fromFile(saved).toString(), Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        assertEquals("Sucessfully set...!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsNotificationAddsARowAndMakesItTheDefaultUnlessTheRowIsRefused() throws Exception {
        row().findViewById(R.id.ivSetAsRingtone).performClick();
        option(2);

        // The first insert must carry the file path and the notification flag; the notification
        // sound is then a row Uri under the insert's table Uri.
        ShadowContentResolver.InsertStatement insert = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(saved.getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(insert.getContentValues().getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
        assertTrue(Settings.System.getString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND)
                .startsWith(insert.getUri() + "/"));
        assertEquals("Ringtone set as message tone successfully", ShadowToast.getTextOfLatestToast());

        String sound = Settings.System.getString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND);
        // From here PlayerTest.RefusingMediaStore serves MediaStore, and a second attempt must
        // leave the notification sound unchanged and add no toast, so the count stays at 1.
        Robolectric.setupContentProvider(PlayerTest.RefusingMediaStore.class, MediaStore.AUTHORITY);
        row().findViewById(R.id.ivSetAsRingtone).performClick();
        option(2);
        assertEquals(sound, Settings.System.getString(app.getContentResolver(), Settings.System.NOTIFICATION_SOUND));
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
