/*
 * Shows the past draws containing one number the user chose earlier, fetched from a per-game web
 * service. onCreate reads the "mynum" and "currentplay" extras, saves the game to shared
 * preferences, and picks the heading and request URL for that game. It calls JSONProcess only when
 * a URL was chosen. JSONProcess sends one Volley GET. Its success callback turns each element of
 * the "result" array into a playsequence object, appends it to lottoPlus and attaches a
 * PlayedSequenceAdapter over that same list. Both callbacks run on the main thread and end by
 * hiding the progress bar.
 */
package designs.sylid.mylotto;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayedSequenceActivity extends AppCompatActivity {
    private TextView mTextMessage;

    //volley
    RequestQueue requestQueue;
    RequestQueue requestQueue1;
    ProgressBar pb;
    TextView heading;

    //recycler view
    RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    LinearLayoutManager layoutManager;

    /**
     * Rows built from the server response, filled only by the success callback; the adapter keeps
     * this same list object rather than a copy.
     */
    ArrayList<playsequence> lottoPlus = new ArrayList<>();

    String mynum;
    String url;
    String currentplay;
    /**
     * Year from the device clock, set once in onCreate.
     */
    int currentyear;

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_played_sequence);
        //current year
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date d1 = new Date();
        String dt1 = sdf1.format(d1);
        // The "yyyy-MM-dd" text always begins with the four year digits, so characters 0 to 3
        // parse to the year as an int.
        currentyear = Integer.valueOf(dt1.substring(0, 4));

        //set adview
        mAdView  = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        Intent num = getIntent();
        // The intent must carry extras with "currentplay", because the equals checks below call a
        // method on that value.
        mynum = num.getExtras().getString("mynum");
        currentplay = num.getExtras().getString("currentplay");

            //save values to shared preferences**************************
        Context context = getApplicationContext();
        //set shared preferences
        SharedPreferences pref = context.getSharedPreferences("currentPlay", Context.MODE_PRIVATE);
        // Saved under "currentplay" in the "currentPlay" file, so a screen opened later without
        // extras, such as ProbabilityColourChart, can fall back to the last game shown; apply()
        // writes in the background.
        SharedPreferences.Editor editor = pref.edit();

        editor.putString("currentplay",currentplay);         //lotto or cashpot
        editor.apply();

        heading = (TextView)findViewById(R.id.heading);
        pb = (ProgressBar)findViewById((R.id.progress_bar));

        // Only "lotto" and "cashpot" assign url; "pickfour" sets just the heading, and any other
        // value sets neither, so url stays null and no request is sent.
        if (currentplay.equals("lotto")) {
            url = "https://www.lotto-results.example/lottery/playedsequence_lotto.php?mynum=" + mynum;
            heading.setText("Lotto Sequence - " + mynum);
        }
        else if (currentplay.equals("cashpot")) {
            url = "https://www.lotto-results.example/lottery/playedsequence_cashpot.php?mynum=" + mynum;
            heading.setText("Cashpot Sequence - " + mynum);
        }
        else if (currentplay.equals("pickfour")) {
            heading.setText("Pick Four Sequence - " + mynum);
        }

        //check url is set: pick four has none
        if (url != null && !url.isEmpty()) {
            //JSON access
            JSONProcess(url);
        }
    }//end of oncreate

    @Override
    protected void onDestroy() {
        // requestQueue is only created inside JSONProcess, so it is still null when no request was
        // made, as for pick four.
        super.onDestroy();
        if (requestQueue != null) {
            // Stops the queue's dispatcher threads so the queue does not outlive the activity.
            requestQueue.stop();
        }
    }

    //JSON PROCESSOR
    public void JSONProcess (String URL){

        // On API levels JELLY_BEAN through KITKAT the queue is built on a HurlStack using
        // TLSSocketFactory; all other levels get Volley's default queue.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            //request Object
            HurlStack hurlStack = null;
            try {
                // The TLSSocketFactory constructor can throw either checked exception; both
                // catches fall back to a default HurlStack so a queue is still created.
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

        // A null body makes this a plain GET; Volley parses the reply into a JSONObject before
        // onResponse runs.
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
                                playsequence temp = new playsequence();

                                //save json in object
                                temp.setDrawno1(c.getInt("DRAW_NO1"));
                                temp.setDrawno2(c.getInt("DRAW_NO2"));
                                temp.setDrawno3(c.getInt("DRAW_NO3"));
                                temp.setDrawno4(c.getInt("DRAW_NO4"));
                                temp.setDrawno5(c.getInt("DRAW_NO5"));
                                temp.setDrawno6(c.getInt("DRAW_NO6PB"));
                                temp.setDrawDate(c.getString("DRAW_DATE"));

                                //save object in array
                                lottoPlus.add(temp);
                            }
                            //create adapter object and send data
                            mAdapter = new PlayedSequenceAdapter(lottoPlus);
                            recyclerView.setAdapter(mAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the try/catch so the spinner is hidden both on success and
                        // on a parse failure.
                        pb.setVisibility(View.INVISIBLE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("Volley", "Error - " + error.toString());

                // A VolleyError's toString begins with its class name, so these substring checks
                // choose the message by error type; any other type gets the generic message.
                if (error.toString().contains("NoConnectionError")) {
                    Toast.makeText(PlayedSequenceActivity.this,
                            "No Internet Connection", Toast.LENGTH_SHORT).show();

                }else if  (error.toString().contains("TimeoutError")){
                    Toast.makeText(PlayedSequenceActivity.this,
                            "Connection Time out. Try again", Toast.LENGTH_SHORT).show();

                }else{
                    Toast.makeText(PlayedSequenceActivity.this,
                            "There was a problem retrieving results. Please try again.", Toast.LENGTH_SHORT).show();
                }
                pb.setVisibility(View.INVISIBLE);
            }
        });
        // add JsonObjectRequest to the RequestQueue
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Binds each playsequence to one row of the playedsequence layout, reading from the list
     * passed in at construction.
     */
    public class PlayedSequenceAdapter extends RecyclerView.Adapter<PlayedSequenceAdapter.MainViewHolder> {

        //array for lotto plus
        private ArrayList<playsequence> lottoPlus;


        //constructor for lotto plus

        public PlayedSequenceAdapter(ArrayList<playsequence> lottoPlus) {
            this.lottoPlus = lottoPlus;
        }

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.playedsequence, parent, false);
            PlayedSequenceAdapter.MainViewHolder mainViewHolder = new MainViewHolder(v);
            return mainViewHolder;
        }

        @Override
        public void onBindViewHolder(MainViewHolder holder, int position) {

            // "" + int turns the number into text, since setText with a bare int would be taken as
            // a resource id. For a row whose drawno6 is 9 the sixth field shows "(9)", and the
            // date is shown after "| ".
            holder.drawno1.setText("" + lottoPlus.get(position).getDrawno1());
            holder.drawno2.setText("" + lottoPlus.get(position).getDrawno2());
            holder.drawno3.setText("" + lottoPlus.get(position).getDrawno3());
            holder.drawno4.setText("" + lottoPlus.get(position).getDrawno4());
            holder.drawno5.setText("" + lottoPlus.get(position).getDrawno5());
            holder.drawno6.setText("(" + lottoPlus.get(position).getDrawno6()+ ")");
            holder.drawdate.setText("| " + lottoPlus.get(position).getDrawDate());

        }

        @Override
        public int getItemCount() {
            // Follows the size of the shared list, so rows appended later count once the adapter
            // is rebound.
            return lottoPlus.size();
        }

        /**
         * Looks up each row view's fields once so binding does not repeat findViewById.
         */
        public class MainViewHolder extends RecyclerView.ViewHolder {
            public View view;
            TextView drawno1,drawno2,drawno3,drawno4,drawno5,drawno6, drawdate;
            LinearLayout numberLayout;

            public MainViewHolder(View itemView) {
                super(itemView);
                view = itemView;

                drawno1 = (TextView) this.view.findViewById(R.id.drawno1);
                drawno2 = (TextView) this.view.findViewById(R.id.drawno2);
                drawno3 = (TextView) this.view.findViewById(R.id.drawno3);
                drawno4 = (TextView) this.view.findViewById(R.id.drawno4);
                drawno5 = (TextView) this.view.findViewById(R.id.drawno5);
                drawno6 = (TextView) this.view.findViewById(R.id.drawno6);
                drawdate = (TextView) this.view.findViewById(R.id.drawdate);

                numberLayout = (LinearLayout)this.view.findViewById(R.id.numberlayout);
            }

            }
        }


}
