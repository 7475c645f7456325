/*
 * Turns typed text into speech for a preview or into a saved ringtone. The play button sets
 * synthesizeMode to QUEUE_FLUSH and starts a SynthesizeTask; the create button shows a progress
 * dialog and a rename dialog whose buttons are handled by SaveNameListener and CancelListener,
 * both given this activity. tts always holds the newest engine, and each new task and onStop shut
 * the old one down.
 */
package lanrotra.mynameringtone.newringtone.ringtonemaker.RingtoneMaker;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import app.ringtones.text.CancelListener;
import app.ringtones.text.SaveNameListener;
import app.ringtones.text.VolumeSeekListener;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import lanrotra.mynameringtone.newringtone.ringtonemaker.R;

/**
 * Speaks the typed text with text-to-speech, or saves it as a ringtone in the same folder the
 * player reads.
 */
public class CustomTextRingtoneAct_RT extends AppCompatActivity {
    public TextToSpeech tts;
    public EditText textEdit;
    public ProgressDialog progressDialog;
    public String pendingText;
    public String ringtoneTitle;
    public String outputPath;
    public HashMap<String, String> speechParams = new HashMap<>();
    /**
     * QUEUE_FLUSH makes SynthesizeTask speak; any other value synthesizes to outputPath.
     */
    public int synthesizeMode;
    /**
     * The same external folder the cutter and the creations list use; mkdir below creates only its
     * last level.
     */
    public File ringtoneDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Funny Ringtone Maker/");
    public AudioManager audioManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_activity_text_ringtone);
        textEdit = findViewById(R.id.edt_text);
        SeekBar volumeBar = findViewById(R.id.seekBar_volume);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The bar spans 0 to the music stream's maximum and starts at its current level.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        if (!ringtoneDir.exists())
            ringtoneDir.mkdir();

        findViewById(R.id.btn_play).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Play rejects only truly empty text, while create trims first, so "  " can be
                // spoken but not saved.
                if (textEdit.getText().toString().isEmpty()) {
                    textEdit.setError(getString(R.string.name_required));
                    return;
                }
                // onInit reads synthesizeMode when the engine is ready, not when the task is made,
                // so the mode in force at that moment decides between speaking and writing a file.
                synthesizeMode = TextToSpeech.QUEUE_FLUSH;
                // The task is not kept: its constructor stores the engine in tts, which is all the
                // activity needs afterwards.
                new SynthesizeTask(textEdit.getText().toString());
            }
        });

        findViewById(R.id.btn_create).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (textEdit.getText().toString().trim().isEmpty()) {
                    textEdit.setError(getString(R.string.name_required));
                    return;
                }
                progressDialog = ProgressDialog.show(CustomTextRingtoneAct_RT.this, "", getString(R.string.creating_ring_msg));
                ringtoneTitle = textEdit.getText().toString();

                View promptsView = getLayoutInflater().inflate(R.layout.rm_dialog_rename, null);
                EditText nameField = promptsView.findViewById(R.id.edt_rename);
                Button saveButton = promptsView.findViewById(R.id.button_change);
                Button closeButton = promptsView.findViewById(R.id.button_close);
                Dialog dialog = new Dialog(CustomTextRingtoneAct_RT.this, android.R.style.Theme_Translucent_NoTitleBar);
                dialog.setContentView(promptsView);
                // Not cancelable, so back can't dismiss it; only the save and close buttons end
                // it.
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
                nameField.setText(ringtoneTitle);
                // SaveNameListener receives the field, which starts out holding the typed text,
                // and that same text as ringtoneTitle.
                saveButton.setOnClickListener(new SaveNameListener(CustomTextRingtoneAct_RT.this, dialog, nameField, ringtoneTitle));
                closeButton.setOnClickListener(new CancelListener(CustomTextRingtoneAct_RT.this, dialog));
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Shutting down here stops speech when the screen is hidden; tts is kept rather than
        // nulled, so the next task shuts it down again before making a new engine.
        if (tts != null) {
            tts.shutdown();
        }
    }

    /**
     * One-shot speaker: the engine before it is shut down, and a new engine's init callback speaks
     * the text or writes it to outputPath on that same engine.
     */
    public class SynthesizeTask implements TextToSpeech.OnInitListener {
        public String text;
        public TextToSpeech engine;

        public SynthesizeTask(String text) {
            this.text = text;
            // Shutting the previous engine first means only the newest task's engine is left
            // running.
            if (tts != null) {
                tts.shutdown();
            }
            // engine keeps this task's own instance, so onInit uses it even after tts points at a
            // newer one.
            tts = engine = new TextToSpeech(CustomTextRingtoneAct_RT.this, this);
        }

        public void onInit(int status) {
            // A failed init does nothing: no speech, no file and no message; on success the
            // language is always English.
            if (status == TextToSpeech.SUCCESS) {
                engine.setLanguage(Locale.ENGLISH);
                if (synthesizeMode == TextToSpeech.QUEUE_FLUSH) {
                    engine.speak(text, synthesizeMode, speechParams);
                } else {
                    engine.synthesizeToFile(text, speechParams, outputPath);
                }
            }
        }
    }
}
