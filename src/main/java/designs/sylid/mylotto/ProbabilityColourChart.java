/*
 * Shows a chart image and title for the current game. The game comes from the intent's
 * "currentplay" extra, or from the value ProbabilityColourChart's caller screens saved in the
 * "currentPlay" preferences when the intent has no extras. Cashpot gets its own chart image, and
 * every other value, including an empty one, gets the lotto chart.
 */
package designs.sylid.mylotto;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ProbabilityColourChart extends AppCompatActivity {

    ImageView colourchart;
    TextView charthead;

    String currentplay;

    //adview
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_probability_colour_chart);

        //set adview
        mAdView  = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        colourchart = (ImageView)findViewById(R.id.colourchart);

        Intent cont = getIntent();
        try {
            // getExtras() returns null when the intent carries no extras, and the resulting
            // NullPointerException triggers the preferences fallback.
            currentplay = cont.getExtras().getString("currentplay");
        } catch (NullPointerException e) {
            //no extras: fall back to the last saved game
            SharedPreferences pref = getSharedPreferences("currentPlay", MODE_PRIVATE);
            // Defaults to "" when nothing was saved, which selects the lotto image and leaves the
            // title unchanged.
            currentplay = pref.getString("currentplay","");
        }

        if (currentplay.equals("cashpot")) {

            colourchart.setImageResource(R.drawable.colourchart);
        }else {
            colourchart.setImageResource(R.drawable.lottochart);
        }

        charthead = (TextView)findViewById(R.id.charthead);
        // Only lotto and cashpot set a title; other games keep the layout's own text.
        if(currentplay.equals("lotto")) {
            charthead.setText("Lotto Plus Chart");
        }else if (currentplay.equals("cashpot")) {
            charthead.setText("Cashpot Chart");
        }

    }
}
