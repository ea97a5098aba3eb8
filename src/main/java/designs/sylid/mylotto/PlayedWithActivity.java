/*
 * Shows, for one chosen number, how often other numbers were drawn together with it, using counts
 * from a per-game web service. onCreate reads the "mynum" and "currentplay" extras, saves the game
 * to shared preferences, sets the headings and a per-game maxnum, then calls JSONProcess only when
 * a URL was set. The Volley success callback turns each element of "result" into a numfreqlotto
 * holding NUMBER and TOTAL, appends it to lottoPlus and attaches a PlayedWithAdapter over that
 * list. The adapter treats the first row as the searched number itself and the rest as companions.
 */
package designs.sylid.mylotto;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayedWithActivity extends AppCompatActivity {
    private TextView mTextMessage;
    /**
     * Set per game in onCreate, to 36 for lotto and 20 for cashpot; it stays 0 for any other game.
     */
    int maxnum;

    //volley
    RequestQueue requestQueue;
    RequestQueue requestQueue1;
    ProgressBar pb;

    //recycler view
    RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    LinearLayoutManager layoutManager;

    /**
     * Frequency rows from the response; the adapter holds this same list object.
     */
    ArrayList<numfreqlotto> lottoPlus = new ArrayList<>();

    String mynum; //num played with
    String url;
    String currentplay;

    TextView heading;
    TextView playedwith;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_played_with);

        //set adview
        mAdView  = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        heading = (TextView)findViewById(R.id.heading);
        pb = (ProgressBar)findViewById((R.id.progress_bar));

        Intent num = getIntent();
        // Extras must exist and include "currentplay", because the equals checks below dereference
        // it.
        mynum = num.getExtras().getString("mynum");
        currentplay = num.getExtras().getString("currentplay");

            //save values to shared preferences**************************
        Context context = getApplicationContext();
        //set shared preferences
        SharedPreferences pref = context.getSharedPreferences("currentPlay", Context.MODE_PRIVATE);
        // Keeps the chosen game under "currentplay" in the "currentPlay" file, where
        // ProbabilityColourChart looks when it is opened without extras.
        SharedPreferences.Editor editor = pref.edit();

        editor.putString("currentplay",currentplay);         //lotto or cashpot
        editor.apply();


        playedwith = (TextView) findViewById(R.id.playheading);
        playedwith.setText("Frequency of numbers played with " + mynum);

            //check which game is being accessed
        if (currentplay.equals("lotto")) {
            url = "https://www.lotto-results.example/lottery/playedwith_lotto.php?mynum=" + mynum;
            heading.setText("Lotto Plus");
            maxnum = 36;
        }
        else if (currentplay.equals("cashpot")) {
            url = "https://www.lotto-results.example/lottery/playedwith_cashpot.php?mynum=" + mynum;
            heading.setText("Cashpot");
            maxnum = 20;
        }
        else if (currentplay.equals("pickfour")) {
            heading.setText("Pick Four");
        }

        //check url is set: pick four has none
        if (url != null && !url.isEmpty()) {
            //JSON access
            JSONProcess(url);
        }
    }//end of oncreate

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when JSONProcess never ran, so the check avoids calling stop on nothing.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    //JSON PROCESSOR
    public void JSONProcess (String URL){

        // API levels JELLY_BEAN to KITKAT get a HurlStack built on TLSSocketFactory; newer and
        // older levels use Volley's default stack.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            //request Object
            HurlStack hurlStack = null;
            try {
                // If building TLSSocketFactory throws either checked exception, a default
                // HurlStack is used instead, so requestQueue is never left null here.
                hurlStack = new HurlStack(null, new TLSSocketFactory());

            } catch (KeyManagementException e) {
                e.printStackTrace();
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                hurlStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(this, hurlStack);
        }else{
            requestQueue = Volley.newRequestQueue(this);
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            //get array from result
                            JSONArray jsonArray = jsonObject.getJSONArray("result");

                            //loop through array
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                //create temporary object
                                numfreqlotto temp = new numfreqlotto();

                                //save json in object
                                temp.setFrequency(c.getInt("TOTAL"));
                                temp.setLottonum(c.getInt("NUMBER"));

                                //save object in array
                                lottoPlus.add(temp);
                            }
                            //create adapter object and send data
                            mAdapter = new PlayedWithAdapter(lottoPlus);
                            recyclerView.setAdapter(mAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // After the try/catch, so the spinner hides even when parsing fails.
                        pb.setVisibility(View.INVISIBLE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", "Error - " + error.toString());

                // Volley error class names appear in toString, letting these checks map
                // no-connection and timeout errors to their own toasts.
                if (error.toString().contains("NoConnectionError")) {
                    Toast.makeText(PlayedWithActivity.this,
                            "No Internet Connection", Toast.LENGTH_SHORT).show();

                }else if  (error.toString().contains("TimeoutError")){
                    Toast.makeText(PlayedWithActivity.this,
                            "Connection Time out. Try again", Toast.LENGTH_SHORT).show();

                }else{
                    Toast.makeText(PlayedWithActivity.this,
                            "There was a problem retrieving results. Please try again.", Toast.LENGTH_SHORT).show();
                }
                pb.setVisibility(View.INVISIBLE);
            }
        });
        // add JsonObjectRequest to the RequestQueue
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Binds numfreqlotto rows into the playedwith layout, using the list given to the constructor.
     */
    public class PlayedWithAdapter extends RecyclerView.Adapter<PlayedWithAdapter.MainViewHolder> {

        //array for lotto plus
        private ArrayList<numfreqlotto> lottoPlus;


        //constructor for lotto plus

        public PlayedWithAdapter(ArrayList<numfreqlotto> lottoPlus) {
            this.lottoPlus = lottoPlus;
        }

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.playedwith, parent, false);
            PlayedWithAdapter.MainViewHolder mainViewHolder = new MainViewHolder(v);
            return mainViewHolder;
        }

        @Override
        public void onBindViewHolder(MainViewHolder holder, int position) {

            // Row 0 and later rows share the number text but differ in wording. A row with number
            // 7 and frequency 12 shows "7" and "12 times", while row 0 with those values shows "7"
            // and " has played 12 times".
            if (position>0) {

                holder.numbers.setText("" + lottoPlus.get(position).getLottonum());
                holder.frequency.setText(lottoPlus.get(position).getFrequency() + " times");
            }else{
                //1st row is the number searched for
                holder.numbers.setText("" + lottoPlus.get(position).getLottonum());
                holder.frequency.setText(" has played " + lottoPlus.get(position).getFrequency()+" times");
            }

        }

        @Override
        public int getItemCount() {
            // Row count tracks the shared list's size.
            return lottoPlus.size();
        }

        public class MainViewHolder extends RecyclerView.ViewHolder {
            public View view;
            public CardView cardView;
            public TextView textView;
            TextView numbers,frequency;
            Button chknum;

            LinearLayout numberLayout;

            /**
             * Only numbers, frequency and numberLayout are looked up; the other view fields stay
             * null.
             */
            public MainViewHolder(View itemView) {
                super(itemView);
                view = itemView;

                numbers = (TextView) this.view.findViewById(R.id.numbers);
                frequency = (TextView) this.view.findViewById(R.id.frequency);

                numberLayout = (LinearLayout)this.view.findViewById(R.id.numberlayout);
            }

        }
    }
}
