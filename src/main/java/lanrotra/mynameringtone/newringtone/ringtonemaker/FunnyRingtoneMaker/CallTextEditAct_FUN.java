/*
 * Collects one line of text for the maker screen. OK refuses an empty entry; otherwise it stores
 * the text under the suffix_bt key of the private prefs file and opens FunnyCustomTextRTAct_FUN,
 * which reads that key in onCreate and onResume. Cancel clears the field and closes the screen.
 */
package lanrotra.mynameringtone.newringtone.ringtonemaker.FunnyRingtoneMaker;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import lanrotra.mynameringtone.newringtone.ringtonemaker.R;

public class CallTextEditAct_FUN extends Activity {
    public EditText nameInput;
    public View okButton;
    public View cancelButton;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fun_edit_name);
        okButton =findViewById(R.id. btn_ok);
        cancelButton = findViewById(R.id.btn_cancel);
        nameInput = (EditText) findViewById(R.id.edit_addname);

        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                String name = nameInput.getText().toString();

                // Only the empty string is refused, so text made only of spaces passes and is
                // stored as typed.
                if (name.equals("")) {
                    nameInput.setError(getString(R.string.name_required));
                    return;
                }
                SharedPreferences prefs;
                prefs = getSharedPreferences("prefs", MODE_PRIVATE);
                prefs.edit().putString("suffix_bt", nameInput.getText().toString()).apply();
                // This screen is not finished here, so it stays on the back stack below the maker
                // screen it opens.
                startActivity(new Intent(getApplicationContext(), FunnyCustomTextRTAct_FUN.class));


            }
        });

        cancelButton.setOnClickListener( new View.OnClickListener() {
            public void onClick(View view) {

                nameInput.setText(null);
                finish();
            }

        });
    }
}
