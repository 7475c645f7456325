/*
 * Builds the list of files in the external "Funny Ringtone Maker" folder each time the screen is
 * created and hands that list to CreationAdapter.
 */
package lanrotra.mynameringtone.newringtone.ringtonemaker.creation;

import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.ringtone.creation.CreationAdapter;

import java.io.File;
import java.util.ArrayList;

import lanrotra.mynameringtone.newringtone.ringtonemaker.R;

/**
 * Lists the ringtones saved in the "Funny Ringtone Maker" folder. creationPaths is the same list
 * the adapter shows, so positions in both always agree.
 */
public class MyCreationActivity extends AppCompatActivity {

    /**
     * Static, so the paths can be read without this activity; every onCreate replaces it with a
     * fresh list.
     */
    public static ArrayList<String> creationPaths = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        creationPaths = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), "Funny Ringtone Maker").listFiles();
        // listFiles gives null when the folder is missing or unreadable, which leaves the list
        // empty; its order is not guaranteed.
        if (files != null) {
            for (File file : files) {
                creationPaths.add(file.getAbsolutePath());
            }
        }
        ListView listView = findViewById(R.id.creation_list);
        listView.setAdapter(new CreationAdapter(creationPaths, this));
    }
}
