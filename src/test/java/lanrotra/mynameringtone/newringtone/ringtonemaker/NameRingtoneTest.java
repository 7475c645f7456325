/*
 * Drives the name-ringtone screen CustomTextRingtoneAct_RT. Play must speak the typed text through
 * its tts field. Create opens a rename dialog whose confirm button saves the text under the given
 * name in the "Funny Ringtone Maker" folder and then opens the player. Close must dismiss both
 * that dialog and the progress dialog, and blank text must be refused. After each tap that uses
 * speech, engineReady from FunnyMakerTest is called on screen.tts before anything is checked.
 */
package lanrotra.mynameringtone.newringtone.ringtonemaker;

import static lanrotra.mynameringtone.newringtone.ringtonemaker.FunnyMakerTest.engineReady;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter.MP_PlayerAct_MPP;
import lanrotra.mynameringtone.newringtone.ringtonemaker.RingtoneMaker.CustomTextRingtoneAct_RT;

@RunWith(RobolectricTestRunner.class)
public class NameRingtoneTest {

    /**
     * The text is typed only after setup(), because textEdit is read from the already created
     * activity.
     */
    private CustomTextRingtoneAct_RT screen(String text) {
        CustomTextRingtoneAct_RT screen = Robolectric.buildActivity(CustomTextRingtoneAct_RT.class).setup().get();
        screen.textEdit.setText(text);
        return screen;
    }

    @Test
    public void playSpeaksTheTypedText() {
        CustomTextRingtoneAct_RT screen = screen("Sam, your phone is ringing");

        screen.findViewById(R.id.btn_play).performClick();
        // Called after the click, since tts is read from the screen only once the tap has run.
        engineReady(screen.tts);

        assertEquals("Sam, your phone is ringing", shadowOf(screen.tts).getLastSpokenText());
    }

    @Test
    public void saveWritesTheTextUnderTheGivenNameAndOpensThePlayer() throws Exception {
        CustomTextRingtoneAct_RT screen = screen("Sam, your phone is ringing");

        screen.findViewById(R.id.btn_create).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_rename)).setText("Sam tone");
        dialog.findViewById(R.id.button_change).performClick();
        engineReady(screen.tts);

        File saved = new File(Environment.getExternalStorageDirectory(), "Funny Ringtone Maker/Sam tone.mp3");
        // The saved file must hold exactly the typed text, after trimming; the name entered in the
        // dialog gains an .mp3 suffix.
        assertEquals("Sam, your phone is ringing", new String(Files.readAllBytes(saved.toPath())).trim());
        // Moves the main looper clock on by two seconds so delayed work posted after saving runs;
        // without it, getNextStartedActivity would find no player intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(MP_PlayerAct_MPP.class.getName(), player.getComponent().getClassName());
        // The player receives only the bare file name, not the full path.
        assertEquals("Sam tone.mp3", player.getStringExtra("fileName"));
    }

    @Test
    public void cancelClosesBothDialogsAndBlankTextIsRefused() {
        CustomTextRingtoneAct_RT screen = screen("Sam");
        screen.findViewById(R.id.btn_create).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.button_close).performClick();

        assertFalse(dialog.isShowing());
        // Closing the rename dialog must also hide the progress dialog that the create tap showed.
        assertFalse(screen.progressDialog.isShowing());

        // A single space counts as blank, so create must set the name_required error on the text
        // field.
        screen.textEdit.setText(" ");
        screen.findViewById(R.id.btn_create).performClick();
        assertEquals(screen.getString(R.string.name_required), screen.textEdit.getError().toString());
        screen.textEdit.setText("");
        screen.findViewById(R.id.btn_play).performClick();
        // With empty text, play must not create a speech engine, so tts stays null.
        assertNull(screen.tts);
    }

    @Test
    public void volumeBarSetsTheMusicVolume() {
        CustomTextRingtoneAct_RT screen = screen("");

        ((SeekBar) screen.findViewById(R.id.seekBar_volume)).setProgress(4);

        // Seek-bar progress maps one to one onto the music stream volume: progress 4 gives volume
        // 4.
        assertEquals(4, screen.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
