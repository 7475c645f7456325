/*
 * Shows a fixed list of caller-phrase suffixes as single-choice radio rows and saves the tapped
 * phrase for the next screen. The inner adapter reads both the static phrase array and the
 * activity's selectedIndex, so a tap updates that shared index, redraws the list, writes the
 * phrase to shared preferences, opens FunnyCustomTextRTAct_FUN and finishes this activity. The add
 * button opens CallTextEditAct_FUN instead and leaves this activity running.
 */
package lanrotra.mynameringtone.newringtone.ringtonemaker.FunnyRingtoneMaker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;

import lanrotra.mynameringtone.newringtone.ringtonemaker.R;

public class SpinnerTextAct_FUN extends Activity {

    public ListView listView;

    public Button addButton;
    /**
     * Position of the row whose radio button is checked. It starts at 0, so the first phrase shows
     * as checked before any tap. getView reads it and the click handler writes it.
     */
    public int selectedIndex = 0;

    /**
     * The adapter's row count and each row's text come from this array by position. The chosen
     * entry is saved exactly as written, including any leading space. Equal phrases appear as
     * separate rows.
     */
    public static String[] ringtoneSuffixes = new String[]{
            "is calling you",
            "is onlinee waiting for you to answer his call",
            " is calling you",
            "jee apko call kar rahe hai",
            " jee is calling you",
            "is waiting for you, please atend the call",
            "needs your advice, please lift the call",
            "is calling you,take your phone",
            "is onlinee waiting for you to answer his call",
            "is waiting for you, please atend the call",
            "is calling you",
            "is onlinee waiting for you to answer his call",
            "is waiting for you to answer his call",
            "is waiting for you to answer his call",
            "needs your advice, please lift the call",
            "is waiting for you to answer her call",
            "is onlinee waiting for you to answer her call",
            "Your phone is ringing,please attempt call",
            "Please answer the call",
            "Your phone is ringing",
            "Please pick up call", "Someone is calling you,take your phone",
            "Please receive call",
            "Your phone is ringing please take a look"


    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fun_act_spinner_text);
        listView = findViewById(R.id.txt_listView);
        // The adapter is an inner class, so it reads this activity's selectedIndex and calls its
        // getLayoutInflater, getSharedPreferences and startActivity directly.
        SpinnerTextAdapter adapter = new SpinnerTextAdapter();

        listView.setAdapter(adapter);
        addButton = findViewById(R.id.txt_btn_add);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), CallTextEditAct_FUN.class));
            }
        });


    }


    public class SpinnerTextAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ringtoneSuffixes.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = getLayoutInflater().inflate(R.layout.fun_spinner_list, null);

            RadioButton radioButton = rowView.findViewById(R.id.spinner_radioButton);
            radioButton.setText(ringtoneSuffixes[position]);
            // The checked state is recomputed from selectedIndex on every redraw, so after
            // notifyDataSetChanged only the row matching the new index shows as checked.
            radioButton.setChecked(position == selectedIndex);
            // The tag carries the row position so the click handler can read the index from the
            // clicked view.
            radioButton.setTag(position);
            radioButton.setSelected(false);

            rowView.setTag(position);

            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag was set to an Integer in getView, so the cast is safe for views
                    // built there. Tapping row 3 sets selectedIndex to 3 and saves
                    // ringtoneSuffixes[3].
                    selectedIndex = (Integer) v.getTag();
                    notifyDataSetChanged();

                    SharedPreferences.Editor editor = getSharedPreferences("prefs", MODE_PRIVATE).edit();
                    // apply() writes asynchronously. The next activity is started right after, so
                    // it can read the value from the same in-memory preferences under the key
                    // "suffix_bt" in "prefs".
                    editor.putString("suffix_bt", ringtoneSuffixes[position]).apply();
                    startActivity(new Intent(getApplicationContext(), FunnyCustomTextRTAct_FUN.class));

                    // This screen closes once the choice is made, so going back from the next
                    // screen skips it.
                    finish();


                }
            });


            return rowView;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
