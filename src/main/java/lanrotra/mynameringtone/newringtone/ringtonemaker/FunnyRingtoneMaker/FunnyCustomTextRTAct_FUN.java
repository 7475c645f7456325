/*
 * Builds a spoken greeting from four parts, and either plays it or starts saving it as a ringtone.
 * The parts are the greeting picked in a spinner, the typed name and the texts of two buttons. The
 * name and the button texts are kept in the private prefs file under edt_name, prefix_bt and
 * suffix_bt, which this screen and its picker screens read and write; they are reloaded in
 * onCreate and onResume and wiped on back. Play hands the text to a fresh TtsSpeaker, whose engine
 * speaks it once ready, and create opens a rename dialog whose buttons are handled by
 * CustomTextSaveListener and DismissDialogListener.
 */
package lanrotra.mynameringtone.newringtone.ringtonemaker.FunnyRingtoneMaker;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import app.ringtone.funny.CustomTextSaveListener;
import app.ringtone.funny.DismissDialogListener;
import app.ringtone.funny.VolumeSeekListener;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

import lanrotra.mynameringtone.newringtone.ringtonemaker.Main_Acts.MainAct_MRT;
import lanrotra.mynameringtone.newringtone.ringtonemaker.R;

public class FunnyCustomTextRTAct_FUN extends AppCompatActivity implements
        TextToSpeech.OnInitListener {
    /**
     * Current engine. Each TtsSpeaker replaces it, and onStop and onBackPressed shut down
     * whichever engine it holds.
     */
    public TextToSpeech tts;
    /**
     * Text to be spoken
     */
    public String speechText;
    /**
     * Text to save as ringtone
     */
    public String ringtoneText;
    /**
     * Path to save ringtone
     */
    public String outputPath;
    /**
     * Parameters passed to the speech engine
     */
    public HashMap utteranceParams  = new HashMap();
    /**
     * To show saving progress
     */
    public ProgressDialog progressDialog;
    public EditText nameEdit;
    /**
     * The two picker buttons also act as storage: their labels are read into the spoken text and
     * are saved to prefs before the screen leaves for a picker.
     */
    public Button createButton, playButton,prefixButton,suffixButton;
    public AlphaAnimation clickAnimation;
    /**
     * Read by TtsSpeaker.onInit to choose between speaking and writing to outputPath. Both click
     * handlers set it to QUEUE_FLUSH, which selects speaking.
     */
    public int speechMode;

    /**
     * Greeting chosen in the spinner. It stays null until the spinner reports a selection.
     */
    public String prefixText;
    public String pendingText;

    public SharedPreferences prefs;

    /**
     * Spinner entries. A selected position maps straight to prefixText; for example, position 1
     * gives "Hello".
     */
    public String[] prefixOptions = {"Hai", "Hello", "Mister", "Miss", "Dear", "Darling", "Excuse me", "Hey"};

    /**
     * Output directory
     */
    public File outputDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Funny Ringtone Maker/");

    public SeekBar volumeBar = null;
    public AudioManager audioManager = null;
    /**
     * After ResourceReleaser.release and the engine shutdown, every key in prefs is removed so the
     * next visit starts with empty fields, and then the main screen is brought forward.
     */
    @Override
    public void onBackPressed() {
        ResourceReleaser.release();
        if ( tts != null ) {
			tts.shutdown();
		}


        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("prefs", MODE_PRIVATE).edit();
        editor.clear();
        // commit writes synchronously, unlike the apply calls elsewhere, so the keys are already
        // gone before the main screen starts.
        editor.commit();

        // super is not called. CLEAR_TOP returns to the main screen below and closes this screen
        // and any other above it, so the back stack does not grow.
        Intent intent = new Intent(getApplicationContext(), MainAct_MRT.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setTitle("Custom Text Ringtone");
        setContentView(R.layout.fun_activity_maker);

        prefs=getSharedPreferences("prefs",MODE_PRIVATE);
        Spinner spinnerPrefix = (Spinner)findViewById(R.id.spinner_prefix);
        nameEdit = (EditText) findViewById(R.id.edt_name);
        prefixButton=(Button)findViewById(R.id.edit_txt);
        Spinner spinnerSuffix = (Spinner)findViewById(R.id.spinner_suffix);
        suffixButton = (Button) findViewById(R.id.btn_calltxt);
        createButton = (Button) findViewById(R.id.btn_create_id);
        playButton=(Button)findViewById(R.id.btn_text_play);

        volumeBar = (SeekBar) findViewById(R.id.seekBar_volume);





        // These fields are filled before the watcher is attached later in onCreate, so these
        // setText calls do not write back to prefs.
        nameEdit.setText(prefs.getString("edt_name",""));
        prefixButton.setText(prefs.getString("prefix_bt",""));
        suffixButton.setText(prefs.getString("suffix_bt",""));




        // If fetching the audio service or setting up the bar throws, the stack trace is printed
        // and the screen carries on without a working volume bar.
        try{
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

            // The bar's 0..max range matches the volume steps of STREAM_MUSIC.
            volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));

            volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

            volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        }
        catch(Exception e){
            e.printStackTrace();
        }


        prefixButton.setOnClickListener( new View.OnClickListener() {
            public void onClick(View view) {

                // The suffix label and the name are saved before leaving because onResume
                // overwrites all three fields from prefs on return. Only non-empty values are
                // written, so a field that was cleared is not stored and its older value comes
                // back.
                String suffix=suffixButton.getText().toString();
                if(!suffix.isEmpty()){
                    prefs.edit().putString("suffix_bt", suffix ).apply();}
                if(!nameEdit.getText().toString().isEmpty()){
                    prefs.edit().putString("edt_name", nameEdit.getText().toString() ).apply();}
                // CelebAct_FUN stores the chosen name in prefix_bt and opens a new maker screen,
                // which loads that value in onCreate.
                startActivity(new Intent(getApplicationContext(),CelebAct_FUN.class));
            }
        });

        suffixButton.setOnClickListener( new View.OnClickListener() {
            public void onClick(View view) {

                // Mirrors the prefix button: the prefix label and the name are saved, non-empty
                // values only, before the other picker opens.
                String prefix=prefixButton.getText().toString();
                if(!prefix.isEmpty()){
                    prefs.edit().putString("prefix_bt", prefix ).apply();}
                if(!nameEdit.getText().toString().isEmpty()){
                    prefs.edit().putString("edt_name", nameEdit.getText().toString() ).apply();}
                startActivity(new Intent(getApplicationContext(),SpinnerTextAct_FUN.class));
            }
        });




        // Fades a tapped button from full to 20 percent opacity; both play and create run it.
        clickAnimation = new AlphaAnimation(1.0f, 0.2f);
        // The create handler replaces this with the dialog returned by ProgressDialog.show.
        progressDialog = new ProgressDialog(this);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // On API 23 and below, create starts disabled and is enabled only by a play. On newer
        // versions it is enabled from the start. The watcher saves the name on every version.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            createButton.setEnabled(false);
        }
        // Attached after the fields are filled, so later setText calls, including those in
        // onResume, pass through the watcher.
        nameEdit.addTextChangedListener(new InputWatcher(nameEdit));

        ArrayAdapter<String> prefixAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.rm_simple_spinner_item, prefixOptions);
        prefixAdapter.setDropDownViewResource(R.layout.rm_simple_spinner_dropdown_item);
        spinnerPrefix.setAdapter(prefixAdapter);

        spinnerPrefix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                prefixText = prefixOptions[position];
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

        spinnerSuffix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {


            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // mkdir creates only this one directory under the external storage root.
        if (!outputDir.exists())
            outputDir.mkdir();



        // button click listeners
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);

                // Play refuses only the empty string, while create trims first, so a name made
                // only of spaces can be played but not saved.
                if (nameEdit.getText().toString().equals("")) {
                    nameEdit.setError(getString(R.string.name_required));
                    return;
                }

                // On API 23 and below, this is the only place create gets enabled.
                createButton.setEnabled(true);

                // The parts are joined with no separators, followed by a trailing comma. For
                // example, greeting Hello, name Ann and labels B and C give "HelloAnnBC,".
                speechText=prefixText+nameEdit.getText().toString()+prefixButton.getText().toString()+suffixButton.getText().toString()+",";
                speechMode = TextToSpeech.QUEUE_FLUSH;
                // Each play builds a new engine through TtsSpeaker, which shuts down the one before
                // and replaces the tts field; the speaking happens in its onInit.
                new TtsSpeaker(speechText);

            }
        });

        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(clickAnimation);

                if (nameEdit.getText().toString().trim().isEmpty()) {
                    nameEdit.setError(getString(R.string.name_required));
                    return;
                }

                // Text to save as ringtone
                progressDialog = ProgressDialog.show(FunnyCustomTextRTAct_FUN.this, "", getString(R.string.creating_ring_msg));
                // Same parts in the same order as the play text, but without the trailing comma.
                ringtoneText = prefixText + nameEdit.getText().toString()+prefixButton.getText().toString()+suffixButton.getText().toString();

                // Speak rather than synthesize to a file
                speechMode = TextToSpeech.QUEUE_FLUSH;
                Dialog dialog;
                EditText nameField;
                Button saveButton, closeButton;

                //setting custom layout to dialog
                LayoutInflater inflater= getLayoutInflater();
                View promptsView = inflater.inflate(R.layout.rm_dialog_rename, null);

                nameField = (EditText) promptsView.findViewById(R.id.edt_rename);

                saveButton = (Button) promptsView.findViewById(R.id.button_change);

                closeButton = (Button) promptsView.findViewById(R.id.button_close);


                // A translucent full-screen theme plus a transparent window background leaves only
                // the inflated rename layout visible.
                dialog = new Dialog(FunnyCustomTextRTAct_FUN.this,android.R.style.Theme_Translucent_NoTitleBar);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(promptsView);


                // Back presses and touches outside are ignored, which leaves the dialog's own two
                // buttons to act on it.
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                dialog.show();

                // Default title; for example, name Ann gives "Ann custom ringtone". The cursor is
                // then placed after it so typing extends it.
                String ring_title= nameEdit.getText().toString()+" custom ringtone";

                nameField.setTypeface(null);
                nameField.setText(ring_title);
                nameField.setSelection(nameField.getText().length());


                // The save listener receives the dialog, the title field and the default title,
                // while the close listener receives only the dialog.
                saveButton.setOnClickListener(new CustomTextSaveListener(FunnyCustomTextRTAct_FUN.this, dialog, nameField, ring_title));
                closeButton.setOnClickListener(new DismissDialogListener(FunnyCustomTextRTAct_FUN.this, dialog));


            }
        });


        // initialize the text-to-speech engine
        tts = new TextToSpeech(this, this);
    }


    /**
     * Callback for the engine made at the end of onCreate. It does nothing; all speaking goes
     * through engines made by TtsSpeaker.
     */
    @Override
    public void onInit(int status) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // prefs is set in onCreate, which runs first. Setting the name here also fires
        // InputWatcher, which writes edt_name back and, on API 23 and below, disables create if
        // the name is blank.
        if (prefs!=null) {
            nameEdit.setText(prefs.getString("edt_name", ""));
            prefixButton.setText(prefs.getString("prefix_bt", ""));
            suffixButton.setText(prefs.getString("suffix_bt", ""));
        }
    }
    @Override
    public void onStop(){
        super.onStop();
		// Each later play builds a new engine, so play still works after the screen returns.
		if ( tts != null) {
			tts.shutdown();
		}
    }

    /**
     * Saves the name on every edit so it survives a trip to a picker screen or out of the app. On
     * API 23 and below it can only disable create when the name goes blank, never enable it.
     */
    public class InputWatcher implements TextWatcher {
        public View view;

        public InputWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M && nameEdit.getText().toString().trim().isEmpty()) {
                createButton.setEnabled(false);
            }
            // Written on every change with apply, so the latest name is in prefs whenever a picker
            // screen or onResume reads it.
            prefs.edit().putString("edt_name", nameEdit.getText().toString() ).apply();
        }
    }




    /**
     * One-shot speaker. It keeps the text, shuts down the engine before it and creates a new one,
     * and that engine's init callback does the speaking or file synthesis on that same engine.
     */
    public class TtsSpeaker implements TextToSpeech.OnInitListener {
        /**
         * Fixed at construction; a later play creates a separate speaker with its own text.
         */
        public String text;
        /**
         * Kept apart from the tts field so this callback acts on its own engine even if a later
         * play has already replaced tts.
         */
        public TextToSpeech engine;

        public TtsSpeaker(String text) {
            this.text = text;
            if (tts != null) {
                tts.shutdown();
            }
            // The chained assignment points the activity's tts at the newest engine, which is the
            // one onStop and onBackPressed shut down.
            tts = engine = new TextToSpeech(FunnyCustomTextRTAct_FUN.this, this);
        }

        public void onInit(int status) {
            Log.v("log", "josefin speech init()");
            // The language is set before the status is checked, on every callback.
            engine.setLanguage(Locale.ENGLISH);
            // On failure nothing is spoken and no error is shown.
            if (status == TextToSpeech.SUCCESS) {
                if (speechMode == TextToSpeech.QUEUE_FLUSH) {
                    // QUEUE_FLUSH drops anything still queued on this engine before speaking.
                    engine.speak(text, speechMode, utteranceParams);
                } else {
                    engine.synthesizeToFile(text, utteranceParams, outputPath);
                }
            }
        }
    }
}
