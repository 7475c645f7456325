/*
 * Shows a fixed list of names as single-choice radio rows and hands the chosen one to the maker
 * screen. Tapping a row records its position and redraws the list so only that radio is checked.
 * It then stores the name under the prefix_bt key of the private prefs file, opens
 * FunnyCustomTextRTAct_FUN and closes the list. The add button opens EditNameAct_FUN instead,
 * where a typed name is stored under the same key.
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

public class CelebAct_FUN extends Activity {
    public Button addButton;
    /**
     * Position in celebrityNames of the checked row. It starts at 0, so the first row shows as
     * checked before any tap, and it is kept only in this instance, not in prefs.
     */
    public int selectedIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fun_acivity);

        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new CelebrityAdapter());
        addButton = (Button) findViewById(R.id.btn_add);

        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), EditNameAct_FUN.class));
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Row positions index straight into this array, and getCount returns its length. Each entry is
     * stored exactly as written, including any leading space.
     */
    public static String[] celebrityNames =
            {"Trump", "Barack Obama", "Dhoni"," Arnold Schwarzenegger","Emma Watson","Leonardo DiCaprio","Tom Cruise","Brad Pitt"," Sylvester Stallone","Kate Winslet","Kamal Haasan","Shah Rukh Khan","Jennifer Aniston","James Cameron","Amitabh Bachchan","Aamir Khan","Rajinikanth"
            ,"Justin Bieber","Lady Gaga","Taylor Swift","Rihanna","Katy Perry", "Ed Sheeran", "Selena Gomez","Christina Grimmie","Madonna"
            ," Shakira","Yo Yo Honey Singh","Hariharan","A. R. Rahman","S. P. Balasubrahmanyam","Himesh Reshamiya","Ankit Tiwari","Arijit Singh","Mohit Chauhan","Kailash Kher"
            ,"Akshay Kumar","Anil Kapoor"," Hrithik Roshan","Ranbir Kapoor","Arjun Kapoor","Deepika Padukone","Jacqueline Fernandez","Kajal Aggarwal","Kangana Ranaut","Kapil Sharma",
            "Karan Johar","Kareena Kapoor","Karisma Kapoor","Katrina Kaif","Kiara Advani","Madhuri Dixit","Prabhas","Priyanka Chopra","Rana Daggubati","Ranveer Singh","Riteish Deshmukh","Salman khan",
            "Sanjay Dutt","Saif Ali Khan"
            ,"Shahid Kapoor","Shraddha Kapoor","Sunny Deol","Varun Dhawan","Yami Gautam","Narendra Modi","Bill Gates","Mark Zuckerberg","Satya Nadella","Chris Gayle",
            "Rahul Dravid","Sachin Tendulkar","Gautam Gambhir", "Suresh Raina","Virat Kohli","Rohit Sharma","Ajinkya Rahane","Anil Kumble","Alia Bhatt","Ravindra Jadeja","Suriya",
            "Anushka Sharma","Mahesh Babu","Shikhar Dhawan","Sonakshi Sinha","John Abraham","Vijay Sethupathi","Sonam Kapoor","Neha Kakkar","Mohanlal","Dulquer Salman","Allu Arjun",
            "Chetan Bhagat","Hardik Pandya","Divyanka Tripathi Dahiya"};

    public class CelebrityAdapter extends BaseAdapter {

        public CelebrityAdapter() {
        }

        @Override
        public int getCount() {
            return celebrityNames.length;
        }

        @Override
        public Object getItem(int position) {
            // Rows are addressed by position alone, so getItem returns null and getItemId returns
            // 0 for every row.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not used, so each row's radio
            // state is set fresh from selectedIndex.
            View listItem = CelebAct_FUN.this.getLayoutInflater().inflate(R.layout.fun_cust_listview, null);
            RadioButton rButton = (RadioButton) listItem.findViewById(R.id.radioButton);
            rButton.setText(celebrityNames[position]);
            rButton.setChecked(position == selectedIndex);
            // The tag carries the row position so the click handler can read it back from the
            // clicked view.
            rButton.setTag(position);
            rButton.setSelected(false);
            rButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    selectedIndex = (Integer) view.getTag();
                    // Redrawing re-runs getView, which checks only the row equal to selectedIndex.
                    // For example, tapping row 3 unchecks row 0 and stores celebrityNames[3].
                    notifyDataSetChanged();
                    SharedPreferences prefs;
                    prefs = getSharedPreferences("prefs", MODE_PRIVATE);
                    prefs.edit().putString("prefix_bt", celebrityNames[position]).apply();
                    startActivity(new Intent(getApplicationContext(), FunnyCustomTextRTAct_FUN.class));
                    // Finishing removes this list, so going back from the newly opened maker
                    // screen does not return here.
                    finish();
                }
            });
            return listItem;

        }
    }

}
