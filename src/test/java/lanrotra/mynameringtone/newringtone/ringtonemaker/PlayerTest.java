/*
 * Tests MP_PlayerAct_MPP, which plays, shares and sets as ringtone a file that it locates in the
 * "Funny Ringtone Maker" folder from its "fileName" extra. savedRingtone writes such a file and
 * can register it with ShadowMediaPlayer so that opening succeeds. answer and writeSettings let a
 * test step through the write-settings prompt and flip the WRITE_SETTINGS app-op between calls.
 * setRingtoneSheet opens the set-ringtone sheet and finds it among the shown dialogs. The static
 * helpers are package-visible so other tests can reuse them.
 */
package lanrotra.mynameringtone.newringtone.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter.MP_PlayerAct_MPP;
import lanrotra.mynameringtone.newringtone.ringtonemaker.RingtoneMaker.ChooseContactAct_RT;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** A saved ringtone, known to the phone's decoder as a 10 s sound when playable. */
    static File savedRingtone(String name, boolean playable) throws Exception {
        // The folder must match the one the player resolves "fileName" against; the
        // default-ringtone test builds the same absolute path.
        File dir = new File(Environment.getExternalStorageDirectory(), "Funny Ringtone Maker");
        dir.mkdirs();
        File file = new File(dir, name);
        // The content is 1000 zero bytes; ShadowMediaPlayer decides whether a source opens from
        // its registered media info, not from the bytes.
        Files.write(file.toPath(), new byte[1000]);
        if (playable) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(file)),
                    new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        return file;
    }

    private MP_PlayerAct_MPP player(String fileName) {
        return Robolectric.buildActivity(MP_PlayerAct_MPP.class,
                new Intent(app, MP_PlayerAct_MPP.class).putExtra("fileName", fileName)).setup().get();
    }

    private static int shownImage(MP_PlayerAct_MPP player) {
        // getCreatedFromResId gives the drawable resource id the image was loaded from, so the
        // shown icon can be compared with R.drawable ids.
        return shadowOf(player.playImage.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playPausesAndResumes() throws Exception {
        savedRingtone("tone.mp3", true);
        MP_PlayerAct_MPP player = player("tone.mp3");

        player.playImage.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.mp_pause, shownImage(player));

        player.playImage.performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.mp_play, shownImage(player));

        // A third tap must resume the paused player, switching the icon back to pause.
        player.playImage.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
        assertEquals(R.drawable.mp_pause, shownImage(player));
    }

    @Test
    public void aFileThatCannotBeOpenedIsTriedAgainOnTheNextTap() throws Exception {
        File file = savedRingtone("late.mp3", false);
        MP_PlayerAct_MPP player = player("late.mp3");

        player.playImage.performClick();
        // Opening fails for an unregistered source, and the field must stay null rather than hold
        // a broken player.
        assertNull(player.mediaPlayer);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // Registering the file afterwards and tapping again must build a new player, proving that
        // a failed attempt leaves nothing cached.
        player.playImage.performClick();
        assertTrue(player.mediaPlayer.isPlaying());
    }

    @Test
    public void shareOffersTheFileAsAudio() throws Exception {
        File file = savedRingtone("tone.mp3", true);
        MP_PlayerAct_MPP player = player("tone.mp3");

        player.findViewById(R.id.btn_share).performClick();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(app.getString(R.string.app_name)));
    }

    /** Taps a button of the dialog shown last, and returns that dialog. */
    static AlertDialog answer(int button) {
        // Casts to the androidx AlertDialog, so a different latest dialog type fails with a
        // ClassCastException.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Draining the main looper lets dismissal and any dialog or start posted by the click
        // happen before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Plays the user's answer on the system's write-settings page. */
    static void writeSettings(int mode) {
        Application app = RuntimeEnvironment.getApplication();
        // Sets the WRITE_SETTINGS op for this app's uid and package; the tests use MODE_ERRORED
        // for a refused grant and MODE_ALLOWED for a granted one.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), mode);
    }

    private Dialog setRingtoneSheet(MP_PlayerAct_MPP player) {
        player.findViewById(R.id.btn_set_ringtone).performClick();
        // All shown dialogs are searched, not only the latest, because a prompt may open on top of
        // the sheet; the sheet is the one holding button_default.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.findViewById(R.id.button_default) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no set-ringtone dialog");
    }

    @Test
    public void defaultAsksForTheWriteGrantThenReplacesTheRowAndSetsTheRingtone() throws Exception {
        // No file is created; the default-ringtone path only uses the file's path in media-store
        // calls.
        MP_PlayerAct_MPP player = player("tone.mp3");
        // The grant starts as refused so that opening the sheet raises the permission prompt.
        writeSettings(AppOpsManager.MODE_ERRORED);
        Dialog sheet = setRingtoneSheet(player);

        AlertDialog prompt = answer(AlertDialog.BUTTON_POSITIVE);
        Intent grant = shadowOf(player).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        // The settings page is targeted at this app through a "package:" data Uri.
        assertEquals("package:" + app.getPackageName(), grant.getDataString());
        assertFalse(prompt.isShowing());

        // Simulates returning from the settings page with the grant, then taps default on the same
        // sheet.
        writeSettings(AppOpsManager.MODE_ALLOWED);
        sheet.findViewById(R.id.button_default).performClick();

        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // The first delete must select the media row by "_data=?" with the absolute file path, so
        // an old row for the same file is removed before the new one is inserted.
        ShadowContentResolver.DeleteStatement delete = resolver.getDeleteStatements().get(0);
        assertEquals("_data=?", delete.getWhere());
        String saved = new File(Environment.getExternalStorageDirectory(), "Funny Ringtone Maker/tone.mp3").getAbsolutePath();
        assertEquals(saved, delete.getSelectionArgs()[0]);
        ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
        // Insert must target the same collection Uri as the delete.
        assertEquals(delete.getUri(), insert.getUri());
        assertEquals(saved, insert.getContentValues().getAsString("_data"));
        assertTrue(insert.getContentValues().getAsBoolean("is_ringtone"));
        // The system ringtone must point at a row inside the inserted collection, that is, the
        // insert Uri followed by "/" and the new row id.
        assertTrue(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE).startsWith(insert.getUri() + "/"));
        // The toast uses a custom view, so its text is read from the TextView with id R.id.text.
        assertEquals(app.getString(R.string.ring_changed),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        assertFalse(sheet.isShowing());
    }

    @Test
    public void withoutTheWriteSettingsPageTheStepsLeadToTheAppDetails() {
        MP_PlayerAct_MPP player = player("tone.mp3");
        writeSettings(AppOpsManager.MODE_ERRORED);
        // Only the app-details intent is made resolvable, so the write-settings intent has no
        // handler here.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + app.getPackageName()));
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "AppDetails";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(details, settingsApp);
        // With checkActivities(true), starting an intent that nothing resolves throws
        // ActivityNotFoundException instead of being recorded.
        shadowOf(app).checkActivities(true);
        setRingtoneSheet(player);

        answer(AlertDialog.BUTTON_POSITIVE);
        // The first positive answer goes to the prompt and the second to the steps dialog shown
        // after the write-settings page cannot be opened.
        AlertDialog steps = answer(AlertDialog.BUTTON_POSITIVE);

        assertTrue(((TextView) steps.findViewById(android.R.id.message)).getText().toString().contains("Modify System Settings"));
        // filterEquals compares action, data, type, component and categories but ignores extras.
        assertTrue(shadowOf(player).getNextStartedActivity().filterEquals(details));
    }

    @Test
    public void assignGivesThePickedContactTheRingtone() throws Exception {
        File file = savedRingtone("tone.mp3", true);
        MP_PlayerAct_MPP player = player("tone.mp3");
        setRingtoneSheet(player).findViewById(R.id.button_assign).performClick();
        Intent pick = shadowOf(player).getNextStartedActivity();
        assertEquals(ChooseContactAct_RT.class.getName(), pick.getComponent().getClassName());
        // The contact picker receives the ringtone's absolute path in the "path" extra.
        assertEquals(file.getAbsolutePath(), pick.getStringExtra("path"));

        // A scripted contacts cursor with _ID and DISPLAY_NAME columns; the list adapter must
        // expose display names in cursor order, so position 1 is the second row.
        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME));
        contacts.setResults(new Object[][]{{"7", "Ann"}, {"9", "Bob"}});
        shadowOf(app.getContentResolver()).setCursor(ContactsContract.Contacts.CONTENT_URI, contacts);
        ChooseContactAct_RT chooser = Robolectric.buildActivity(ChooseContactAct_RT.class, pick).setup().get();
        ListView list = chooser.findViewById(R.id.contact_list);
        assertEquals("Bob", list.getAdapter().getItem(1));

        // Clicks position 1 with a null view and id 1, so the chosen contact is the second row,
        // whose _ID is "9".
        list.performItemClick(null, 1, 1);

        ShadowContentResolver.UpdateStatement update = shadowOf(app.getContentResolver()).getUpdateStatements().get(0);
        assertEquals(ContactsContract.Contacts.CONTENT_URI, update.getUri());
        assertEquals(Uri.fromFile(file).toString(), update.getContentValues().getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        assertEquals("9", update.getSelectionArgs()[0]);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void volumeBarSetsTheMusicVolumeAndBackStopsAndLeaves() throws Exception {
        savedRingtone("tone.mp3", true);
        MP_PlayerAct_MPP player = player("tone.mp3");
        ((SeekBar) player.findViewById(R.id.seekBar)).setProgress(4);
        assertEquals(4, player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        player.playImage.performClick();
        MediaPlayer playing = player.mediaPlayer;
        // Back must release the player (state END), clear the field and finish; playing keeps the
        // reference because the field becomes null.
        player.onBackPressed();

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
        assertNull(player.mediaPlayer);
        assertTrue(player.isFinishing());
    }

    @Test
    public void leavingTheScreenOtherwiseReleasesThePlayer() throws Exception {
        savedRingtone("tone.mp3", true);
        ActivityController<MP_PlayerAct_MPP> controller = Robolectric.buildActivity(MP_PlayerAct_MPP.class,
                new Intent(app, MP_PlayerAct_MPP.class).putExtra("fileName", "tone.mp3")).setup();
        controller.get().playImage.performClick();
        MediaPlayer playing = controller.get().mediaPlayer;

        // Leaving through pause, stop and destroy must also release the player.
        controller.pause().stop().destroy();

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).getState());
    }

    /** The phone's media store when it refuses a new row: insert answers null. */
    public static class RefusingMediaStore extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String where, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void aRefusedMediaRowKeepsTheRingtoneAndClaimsNoSuccess() throws Exception {
        MP_PlayerAct_MPP player = player("tone.mp3");
        writeSettings(AppOpsManager.MODE_ALLOWED);
        // A previous ringtone is stored so the test can prove that it stays unchanged.
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, "content://media/internal/audio/media/3");
        // Registers the provider under MediaStore.AUTHORITY, so media-store calls made by the
        // player reach it.
        Robolectric.setupContentProvider(RefusingMediaStore.class, MediaStore.AUTHORITY);

        Dialog sheet = setRingtoneSheet(player);
        sheet.findViewById(R.id.button_default).performClick();

        // A null insert result must leave the old ringtone setting in place, show no success
        // toast, and still close the sheet.
        assertEquals("content://media/internal/audio/media/3", Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        assertNull(ShadowToast.getLatestToast());
        assertFalse(sheet.isShowing());
    }
}
