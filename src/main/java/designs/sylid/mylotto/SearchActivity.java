/*
 * Collects a lottery game, an optional draw number and an optional draw date, then opens
 * SearchResultActivity with them as Intent extras. onCreate fills the game spinner from the
 * gamelisting array resource and wires the search button. onClick checks the inputs on a worker
 * thread and either starts the results screen or posts a message to mHandler. mHandler shows that
 * message as a toast on the main looper. The picked date is sent only when the check box is
 * ticked.
 */
package designs.sylid.mylotto;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    Button finddraw;
    EditText drawno;
    Spinner games;
    Spinner drawgame;
    DatePicker drawdate;
    CheckBox checkbox;
    ArrayList<String> gameListing = new ArrayList<String>();
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        games = (Spinner) findViewById(R.id.game_spinner);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The spinner's entries come from the gamelisting string array; the selected entry's text
        // is passed unchanged as the "game" extra.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.gamelisting, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        games.setAdapter(adapter);

        finddraw = (Button) findViewById(R.id.finddraw);
        finddraw.setOnClickListener(this);

        drawno = (EditText) findViewById(R.id.mydrawno);

        // Looked up with the same id as games, so both fields refer to the one spinner.
        drawgame = (Spinner) findViewById(R.id.game_spinner);

        drawdate = (DatePicker) findViewById(R.id.drawdate);

        checkbox = (CheckBox) findViewById(R.id.checkbox);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finddraw:

                new Thread(new Runnable() {
                    public void run() {

                        // A search needs either a non-empty draw number or a ticked date check
                        // box. matches("") is true only for the empty string, so text made only of
                        // spaces counts as entered.
                        if (drawno.getText().toString().matches("") && checkbox.isChecked() == false) {

                            // The text is handed to mHandler so the toast is shown on the main
                            // looper rather than on this worker thread.
                            Message msg = mHandler.obtainMessage();
                            msg.obj = "Please ensure a draw number or the draw date are entered. To search using a draw date, click the check box to indicate.";
                            mHandler.sendMessage(msg);

                        } else {

                            Intent mainIntent = new Intent(SearchActivity.this,SearchResultActivity.class);
                            mainIntent.putExtra("game", drawgame.getSelectedItem().toString());
                            // The draw number is always put, even when empty, so the results
                            // screen always finds the key.
                            mainIntent.putExtra("drawno", drawno.getText().toString());

                            if (checkbox.isChecked()) {

                                int day = drawdate.getDayOfMonth();
                                // DatePicker and Calendar both count months from zero, so the
                                // value goes to set unchanged; a day picked in March gives month
                                // 2, which the yyyy-MM-dd pattern prints as 03.
                                int month = drawdate.getMonth();
                                int year = drawdate.getYear();

                                Calendar calendar = Calendar.getInstance();
                                calendar.set(year, month, day);

                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                String strDate = dateFormat.format(calendar.getTime());

                                mainIntent.putExtra("drawdate", strDate);

                            } else {

                                // With the box unticked the extra is still present but empty, so
                                // the query built on the results screen carries an empty drawdate
                                // value.
                                mainIntent.putExtra("drawdate", "");
                            }

                            SearchActivity.this.startActivity(mainIntent);

                        }

                    }
                }).start();

                break;

        }

    }

    /**
     * Bound to the main looper, so handleMessage runs on the UI thread whichever thread sent the
     * message; msg.obj must be set, since toString is called on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            String text = message.obj.toString();
            Toast.makeText(SearchActivity.this, text, Toast.LENGTH_LONG).show();
        }
    };

}
