/*
 * Reads every contact's id and display name into two parallel lists, shows the names in a
 * ListView, and on a tap writes the file from the "path" extra as that contact's custom ringtone.
 * The adapter shows contactNames, so a row position indexes both lists at once. After one update
 * and a toast the screen closes.
 */
package lanrotra.mynameringtone.newringtone.ringtonemaker.RingtoneMaker;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import lanrotra.mynameringtone.newringtone.ringtonemaker.R;

/**
 * Lists the phone's contacts by name; picking one gives that contact the file in the "path"
 * extra as its ringtone.
 */
public class ChooseContactAct_RT extends Activity {
    /**
     * Index i in contactIds and contactNames comes from the same cursor row; both must keep the
     * same length and order.
     */
    public ArrayList<String> contactIds = new ArrayList<>();
    public ArrayList<String> contactNames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rm_activity_choose_contact);
        final String path = getIntent().getStringExtra("path");

        // The projection puts _ID first and DISPLAY_NAME second, which the getString(0) and
        // getString(1) calls below depend on; rows come back sorted by name.
        Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                null, null, ContactsContract.Contacts.DISPLAY_NAME);
        // A null cursor leaves both lists empty and the screen shows no contacts.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                contactIds.add(cursor.getString(0));
                contactNames.add(cursor.getString(1));
            }
            cursor.close();
        }

        ListView listView = findViewById(R.id.contact_list);
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.rm_simple_spinner_item, contactNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContentValues values = new ContentValues();
                values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, Uri.fromFile(new File(path)).toString());
                getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
                        ContactsContract.Contacts._ID + "=?", new String[]{contactIds.get(position)});
                Toast.makeText(ChooseContactAct_RT.this, "Ringtone set for " + contactNames.get(position), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
