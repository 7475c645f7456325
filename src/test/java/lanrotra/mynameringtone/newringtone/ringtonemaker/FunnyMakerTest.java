/*
 * Robolectric tests for the funny ringtone maker and its prefix and suffix pickers. maker() opens
 * FunnyCustomTextRTAct_FUN with a typed name; the shadow engine never becomes ready by itself, so
 * engineReady stands in for the phone's callback and decides when speaking or saving happens. A
 * picker's choice is expected on the maker's buttons only after the maker's controller is paused
 * and resumed.
 */
package lanrotra.mynameringtone.newringtone.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import lanrotra.mynameringtone.newringtone.ringtonemaker.FunnyRingtoneMaker.CallTextEditAct_FUN;
import lanrotra.mynameringtone.newringtone.ringtonemaker.FunnyRingtoneMaker.CelebAct_FUN;
import lanrotra.mynameringtone.newringtone.ringtonemaker.FunnyRingtoneMaker.EditNameAct_FUN;
import lanrotra.mynameringtone.newringtone.ringtonemaker.FunnyRingtoneMaker.FunnyCustomTextRTAct_FUN;
import lanrotra.mynameringtone.newringtone.ringtonemaker.FunnyRingtoneMaker.SpinnerTextAct_FUN;
import lanrotra.mynameringtone.newringtone.ringtonemaker.MP_Cutter.MP_PlayerAct_MPP;
import lanrotra.mynameringtone.newringtone.ringtonemaker.Main_Acts.MainAct_MRT;

@RunWith(RobolectricTestRunner.class)
public class FunnyMakerTest {

    /**
     * The "prefs" file in private mode, where the tests store the name and the prefix_bt and
     * suffix_bt values the maker reads.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);

    private FunnyCustomTextRTAct_FUN maker(String name) {
        FunnyCustomTextRTAct_FUN maker = Robolectric.buildActivity(FunnyCustomTextRTAct_FUN.class).setup().get();
        // Idling first means the name is set only after any work posted during startup has run.
        shadowOf(Looper.getMainLooper()).idle();
        maker.nameEdit.setText(name);
        return maker;
    }

    /** Plays the phone's engine: it tells the engine's listener that it is ready. */
    static void engineReady(TextToSpeech tts) {
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    @Test
    public void playSpeaksGreetingNamePrefixAndSuffix() {
        // Both values are stored before maker() builds the screen, so it picks them up when it
        // starts.
        prefs.edit().putString("prefix_bt", "Boss").putString("suffix_bt", "is calling").apply();
        FunnyCustomTextRTAct_FUN maker = maker("Sam");
        ((Spinner) maker.findViewById(R.id.spinner_prefix)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();

        maker.playButton.performClick();
        engineReady(maker.tts);

        // The parts are joined with no spaces: spinner entry 3 gives "Miss", then the name, the
        // prefix, the suffix and a closing comma.
        assertEquals("MissSamBossis calling,", shadowOf(maker.tts).getLastSpokenText());
    }

    @Test
    public void playRefusesAnEmptyName() {
        FunnyCustomTextRTAct_FUN maker = maker("");
        TextToSpeech engine = maker.tts;

        // An empty name must be refused before any engine is made, so tts still holds the engine
        // from startup and nothing is spoken.
        maker.playButton.performClick();

        assertEquals(maker.getString(R.string.name_required), maker.nameEdit.getError().toString());
        assertSame(engine, maker.tts);
        assertNull(shadowOf(engine).getLastSpokenText());
    }

    @Test
    public void eachPlayShutsTheEngineBeforeAndSpeaksOnlyOnItsOwn() {
        FunnyCustomTextRTAct_FUN maker = maker("Sam");
        TextToSpeech atStart = maker.tts;
        maker.playButton.performClick();
        TextToSpeech first = maker.tts;
        maker.nameEdit.setText("Ann");
        maker.playButton.performClick();
        TextToSpeech second = maker.tts;

        // Readying the first, already replaced engine must not make the second speak; with no
        // spinner change and no picks, the second then says the default "Hai" greeting, the name
        // and a comma.
        engineReady(first);
        assertNull(shadowOf(second).getLastSpokenText());
        engineReady(second);

        assertTrue(shadowOf(atStart).isShutdown());
        assertTrue(shadowOf(first).isShutdown());
        assertEquals("HaiAnn,", shadowOf(second).getLastSpokenText());
    }

    @Test
    public void aTypedNameSurvivesLeavingTheAppAndComingBack() {
        ActivityController<FunnyCustomTextRTAct_FUN> controller = Robolectric.buildActivity(FunnyCustomTextRTAct_FUN.class).setup();
        controller.get().nameEdit.setText("Sam");

        // A full stop and restart of the same instance must keep the typed name.
        controller.pause().stop().restart().start().resume();

        assertEquals("Sam", controller.get().nameEdit.getText().toString());
    }

    @Test
    public void prefixPickersShowTheirNameOnTheMaker() {
        ActivityController<FunnyCustomTextRTAct_FUN> controller = Robolectric.buildActivity(FunnyCustomTextRTAct_FUN.class).setup();

        CelebAct_FUN celeb = Robolectric.buildActivity(CelebAct_FUN.class).setup().get();
        ListView list = celeb.findViewById(R.id.listView);
        // Picking entry 1 in the celebrity list starts the maker again; the maker's button shows
        // the pick only after a pause and resume.
        list.getAdapter().getView(1, null, list).findViewById(R.id.radioButton).performClick();
        assertEquals(FunnyCustomTextRTAct_FUN.class.getName(), shadowOf(celeb).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        assertEquals("Barack Obama", controller.get().prefixButton.getText().toString());

        EditNameAct_FUN typed = Robolectric.buildActivity(EditNameAct_FUN.class).setup().get();
        // The typed-prefix screen refuses empty input with the name_required error and accepts
        // "Boss".
        typed.nameInput.setText("");
        typed.okButton.performClick();
        assertEquals(typed.getString(R.string.name_required), typed.nameInput.getError().toString());
        typed.nameInput.setText("Boss");
        typed.okButton.performClick();
        controller.pause().resume();
        assertEquals("Boss", controller.get().prefixButton.getText().toString());
    }

    @Test
    public void suffixPickersShowTheirPhraseOnTheMaker() {
        ActivityController<FunnyCustomTextRTAct_FUN> controller = Robolectric.buildActivity(FunnyCustomTextRTAct_FUN.class).setup();

        SpinnerTextAct_FUN phrases = Robolectric.buildActivity(SpinnerTextAct_FUN.class).setup().get();
        // Entry 18 of the phrase list is expected to read "Please answer the call" on the suffix
        // button.
        phrases.listView.getAdapter().getView(18, null, phrases.listView).findViewById(R.id.spinner_radioButton).performClick();
        controller.pause().resume();
        assertEquals("Please answer the call", controller.get().suffixButton.getText().toString());

        CallTextEditAct_FUN typed = Robolectric.buildActivity(CallTextEditAct_FUN.class).setup().get();
        // The typed suffix follows the same rule as the typed prefix, and on success it also
        // returns to the maker.
        typed.nameInput.setText("");
        typed.okButton.performClick();
        assertEquals(typed.getString(R.string.name_required), typed.nameInput.getError().toString());
        typed.nameInput.setText("is at the door");
        typed.okButton.performClick();
        assertEquals(FunnyCustomTextRTAct_FUN.class.getName(), shadowOf(typed).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        assertEquals("is at the door", controller.get().suffixButton.getText().toString());
    }

    @Test
    public void saveWritesTheRingtoneAndOpensThePlayer() throws Exception {
        prefs.edit().putString("prefix_bt", "Boss").apply();
        FunnyCustomTextRTAct_FUN maker = maker("Sam");

        // Create opens the rename dialog prefilled with the name plus " custom ringtone"; the file
        // is written only after the engine reports ready.
        maker.createButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.edt_rename);
        assertEquals("Sam custom ringtone", name.getText().toString());
        name.setText("My tone");
        dialog.findViewById(R.id.button_change).performClick();
        engineReady(maker.tts);

        File saved = new File(Environment.getExternalStorageDirectory(), "Funny Ringtone Maker/My tone.mp3");
        // The saved file must hold the greeting, name and prefix with no suffix or comma, under
        // the chosen name plus ".mp3".
        assertEquals("HaiSamBoss", new String(Files.readAllBytes(saved.toPath())).trim());
        assertFalse(dialog.isShowing());
        // The progress dialog, the toast with its custom view and the start of the player are
        // checked only after 2 s of idle main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(maker.progressDialog.isShowing());
        assertEquals(maker.getString(R.string.created_ring_msg),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        Intent player = shadowOf(maker).getNextStartedActivity();
        assertEquals(MP_PlayerAct_MPP.class.getName(), player.getComponent().getClassName());
        assertEquals("My tone.mp3", player.getStringExtra("fileName"));
    }

    @Test
    public void blankSaveNameFallsBackAndCloseDismissesBothDialogs() {
        FunnyCustomTextRTAct_FUN maker = maker("Sam");
        maker.createButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_rename)).setText("  ");
        dialog.findViewById(R.id.button_change).performClick();
        assertTrue(maker.outputPath.endsWith("/Funny Ringtone Maker/Sam custom ringtone.mp3"));

        maker.createButton.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Close dismisses the rename dialog and the progress dialog shown behind it.
        dialog.findViewById(R.id.button_close).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(maker.progressDialog.isShowing());

        maker.nameEdit.setText("  ");
        // A name of only spaces is refused on create: the latest dialog stays the old one and the
        // field shows name_required.
        maker.createButton.performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(maker.getString(R.string.name_required), maker.nameEdit.getError().toString());
    }

    @Test
    public void backClearsSavedEntriesAndOpensTheMainScreen() {
        prefs.edit().putString("edt_name", "Sam").putString("prefix_bt", "Boss").apply();
        FunnyCustomTextRTAct_FUN maker = maker("Sam");

        // Back must empty the whole prefs file, not just the two keys set here, and start the main
        // screen.
        maker.onBackPressed();

        assertTrue(prefs.getAll().isEmpty());
        assertEquals(MainAct_MRT.class.getName(), shadowOf(maker).getNextStartedActivity().getComponent().getClassName());
    }
}
