/*
 * Lists number sequences for the current game, each with its probability, frequency and total,
 * fetched from a server and shown in a RecyclerView. onCreate loads a banner ad and an
 * interstitial ad and draws a random value that later decides whether the interstitial appears. It
 * then reads user fields from shared preferences, takes the game key from the launching intent or
 * else from saved preferences, and calls JSONProcess. The response listener parses every row into
 * probabilitysequence objects in the shared probability list, and only then attaches
 * NumberProbabilityAdapter, which colours five cells per row from single-letter codes. The options
 * menu opens ProbabilityColourChart, and onDestroy stops the request queue.
 */
package designs.sylid.mylotto;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.google.android.gms.ads.InterstitialAd;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NumberProbabilityActivity extends AppCompatActivity{

    RecyclerView recyclerView;

    String url, currentplay, firstname, email, usergroup;
    /**
     * currentyear holds the year of today's date; random is drawn once in onCreate, between min
     * and max inclusive.
     */
    int currentyear, random;

    /**
     * min and max are the inclusive bounds for random.
     */
    final int min = 20;
    final int max = 80;

    LinearLayoutManager layoutManager;
    RequestQueue requestQueue;
    /**
     * Filled by the response listener. The adapter receives this same list by reference and reads
     * it directly.
     */
    ArrayList<probabilitysequence> probability = new ArrayList<probabilitysequence>();
    private RecyclerView.Adapter mAdapter;
    ProgressBar pb;
    TextView heading;

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_probability);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date todaysdate = new Date();
        String drawdate = sdf.format(todaysdate);
        // With the yyyy-MM-dd pattern the first four characters are the year, which is parsed to
        // an int.
        currentyear = Integer.valueOf(drawdate.substring(0,4));

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        // The interstitial is loaded here, early, so it may already be ready when the colour chart
        // item is tapped. Until loading finishes, isLoaded() is false and no interstitial is
        // shown.
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        Random r = new Random();

        // nextInt(61) returns 0 to 60, and adding 20 gives a value from 20 to 80. The value is
        // fixed for the life of this activity, so the ad check in the menu handler gives the same
        // answer on every tap.
        random = r.nextInt(max - min + 1) + min;

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        SharedPreferences sharedPreferences = getSharedPreferences("MyLottoUser", Context.MODE_PRIVATE);
        email = sharedPreferences.getString("email", "");
        usergroup = sharedPreferences.getString("usergroup", "");
        firstname = sharedPreferences.getString("firstname", "");

        Intent intent =  getIntent();

        try {
            // A currentplay extra on the launching intent takes priority over the saved current
            // play.
            currentplay =  intent.getExtras().getString("currentplay");
        } catch(NullPointerException e) { //if getExtras() returns null because no extras are available in the intent
            SharedPreferences currentGame_sp = getSharedPreferences("currentPlay", MODE_PRIVATE);
            currentplay = currentGame_sp.getString("currentplay", "");
        }

        heading = (TextView) findViewById(R.id.heading);

        pb = (ProgressBar) findViewById(R.id.progress_bar);

        // The game key is sent as the game query parameter, so the server chooses which game's
        // rows come back.
        url ="https://www.numbers-host.example/lottery/getprobability.php?game="+currentplay;

        if (url != "") {
            JSONProcess(url);
        }
    }

    /**
     * Binds one probabilitysequence to each row. It keeps the list reference passed to its
     * constructor rather than a copy, so it reads the same rows the activity parsed.
     */
    public class NumberProbabilityAdapter extends RecyclerView.Adapter<NumberProbabilityAdapter.MainViewHolder> {

        private ArrayList<probabilitysequence> probability;

        public NumberProbabilityAdapter(ArrayList<probabilitysequence> pro) {
            probability = pro;
        }

        /**
         * Looks up every cell of a row once, when the holder is created, so binding only sets
         * colours and text.
         */
        public class MainViewHolder extends RecyclerView.ViewHolder {
            public View view;
            TextView drawno1, drawno2, drawno3, drawno4, drawno5, probability, frequency, totals;
            LinearLayout numberLayout;

            public MainViewHolder(View v) {
                super(v);
                view = v;
                drawno1 = (TextView) view.findViewById(R.id.drawno1);
                drawno2 = (TextView) view.findViewById(R.id.drawno2);
                drawno3 = (TextView) view.findViewById(R.id.drawno3);
                drawno4 = (TextView) view.findViewById(R.id.drawno4);
                drawno5 = (TextView) view.findViewById(R.id.drawno5);
                probability = (TextView) view.findViewById(R.id.probability);
                frequency = (TextView) view.findViewById(R.id.frequency);
                totals = (TextView) view.findViewById(R.id.totals);
                numberLayout = (LinearLayout) view.findViewById(R.id.numberlayout);
            }
        }


        // Create new views (invoked by the layout manager)
        @Override
        public NumberProbabilityAdapter.MainViewHolder onCreateViewHolder(ViewGroup parent,
                                                                       int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.probability, parent, false);

            NumberProbabilityAdapter.MainViewHolder vh = new NumberProbabilityAdapter.MainViewHolder(v);

            return vh;

        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(NumberProbabilityAdapter.MainViewHolder holder, int position) {

            String prob;

            // Each of the five cells maps its code to a background colour: Y to yellow, B to blue,
            // G to gray and P to pink. Any other code leaves the background as it was. The checks
            // are separate ifs, but at most one of them can match a given string.
            if (probability.get(position).getDrawno1().equals("Y")) {
                holder.drawno1.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_yellow));
            }
            if (probability.get(position).getDrawno1().equals("B")) {
                holder.drawno1.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_blue));
            }
            if (probability.get(position).getDrawno1().equals("G")) {
                holder.drawno1.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_gray));
            }
            if (probability.get(position).getDrawno1().equals("P")) {
                holder.drawno1.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_pink));
            }
            if (probability.get(position).getDrawno2().equals("Y")) {
                holder.drawno2.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_yellow));
            }
            if (probability.get(position).getDrawno2().equals("B")) {
                holder.drawno2.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_blue));
            }
            if (probability.get(position).getDrawno2().equals("G")) {
                holder.drawno2.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_gray));
            }
            if (probability.get(position).getDrawno2().equals("P")) {
                holder.drawno2.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_pink));
            }
            if (probability.get(position).getDrawno3().equals("Y")) {
                holder.drawno3.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_yellow));
            }
            if (probability.get(position).getDrawno3().equals("B")) {
                holder.drawno3.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_blue));
            }
            if (probability.get(position).getDrawno3().equals("G")) {
                holder.drawno3.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_gray));
            }
            if (probability.get(position).getDrawno3().equals("P")) {
                holder.drawno3.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_pink));
            }
            if (probability.get(position).getDrawno4().equals("Y")) {
                holder.drawno4.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_yellow));
            }
            if (probability.get(position).getDrawno4().equals("B")) {
                holder.drawno4.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_blue));
            }
            if (probability.get(position).getDrawno4().equals("G")) {
                holder.drawno4.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_gray));
            }
            if (probability.get(position).getDrawno4().equals("P")) {
                holder.drawno4.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_pink));
            }
            if (probability.get(position).getDrawno5().equals("Y")) {
                holder.drawno5.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_yellow));
            }
            if (probability.get(position).getDrawno5().equals("B")) {
                holder.drawno5.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_blue));
            }
            if (probability.get(position).getDrawno5().equals("G")) {
                holder.drawno5.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_gray));
            }
            if (probability.get(position).getDrawno5().equals("P")) {
                holder.drawno5.setBackgroundColor(ContextCompat.getColor(NumberProbabilityActivity.this
                        , R.color.f_pink));
            }

            // Formats with ten fixed decimals in the default locale, so 0.0025 shows as
            // 0.0025000000 and very small probabilities do not round to zero.
            prob =  String.format("%.10f",probability.get(position).getProbability());

            holder.probability.setText(""+prob);
            holder.frequency.setText(""+probability.get(position).getFrequency());
            holder.totals.setText(""+probability.get(position).getTotal());

        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // The row count is the list size, so an empty result draws no rows.
            return probability.size();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.table, menu);

        // The colour chart item is made visible for ADOPS, BASIC and an empty user group; any
        // other group keeps whatever visibility the menu resource gives the item.
        if (usergroup.equals("ADOPS")){
            menu.findItem(R.id.colourchart).setVisible(true);
        } else if (usergroup.equals("BASIC")) {
            menu.findItem(R.id.colourchart).setVisible(true);
        } else if (usergroup.equals("")){
            menu.findItem(R.id.colourchart).setVisible(true);
        }
        // Returning true makes the menu show.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.colourchart) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Opens the colour chart screen; it is started from the new thread created
                    // above rather than directly in this handler.
                    Intent m = new Intent(NumberProbabilityActivity.this, ProbabilityColourChart.class);
                    startActivity(m);
                }
            });thread.start();

            // The interstitial appears along with the chart when random is 50 or less, which is 31
            // of the 61 possible values, and only if the ad has finished loading; otherwise the
            // chart opens with no ad.
            if (random <=50) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }

        }

        // Every item, the colour chart included, is passed on to the superclass handler, whose
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    public void JSONProcess(String url){

        // On API levels 16 through 19 the queue uses a HurlStack built with TLSSocketFactory; if
        // building it throws either exception, a default HurlStack is used so the request is still
        // sent.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack hurlStack = null;
            try {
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


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // Each element of results becomes one row. ROW1 to ROW5 hold the cell
                            // colour codes, and PROBABILITY, FREQUENCY and TOTAL hold the figures
                            // shown as text.
                            JSONArray jsonArray = response.getJSONArray("results");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject drawObj = jsonArray.getJSONObject(i);
                                //Loading JSON Values into array list using setter and getter method
                                probabilitysequence pro = new probabilitysequence();
                                pro.setDrawno1(drawObj.getString("ROW1"));
                                pro.setDrawno2(drawObj.getString("ROW2"));
                                pro.setDrawno3(drawObj.getString("ROW3"));
                                pro.setDrawno4(drawObj.getString("ROW4"));
                                pro.setDrawno5(drawObj.getString("ROW5"));
                                // Probability and frequency are read as doubles, while the total
                                // is read as an int; a missing or non-numeric field throws
                                // JSONException and ends parsing.
                                pro.setProbability(drawObj.getDouble("PROBABILITY"));
                                pro.setFrequency(drawObj.getDouble("FREQUENCY"));
                                pro.setTotal(drawObj.getInt("TOTAL"));

                                // Rows are appended to the field itself, the same list the adapter
                                // will be given.
                                probability.add(pro);

                            }

                            // The adapter is attached only after every row has parsed. If a
                            // JSONException occurs partway through, no adapter is set, no rows
                            // are shown and a toast says so.
                            mAdapter = new NumberProbabilityActivity.NumberProbabilityAdapter(probability);
                            recyclerView.setAdapter(mAdapter);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(NumberProbabilityActivity.this, "There was a problem retrieving results. Please try again.", Toast.LENGTH_SHORT).show();
                        }
                        // The progress bar is hidden whether parsing succeeded or failed, and the
                        // error listener hides it as well, so it goes away after either outcome.
                        pb.setVisibility(View.INVISIBLE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("Volley", "Error - " + error.toString());

                // The error type is found by searching the error's string form for the Volley
                // class name, which picks one of three toasts.
                if (error.toString().contains("NoConnectionError")) {
                    Toast.makeText(NumberProbabilityActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                } else if (error.toString().contains("TimeoutError")) {
                    Toast.makeText(NumberProbabilityActivity.this, "Connection Time out. Try again", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(NumberProbabilityActivity.this, "There was a problem retrieving results. Please try again.", Toast.LENGTH_SHORT).show();
                }
                pb.setVisibility(View.INVISIBLE);
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stops the queue's dispatchers once the activity is being destroyed; the null check
            // covers the case where JSONProcess never created a queue.
            requestQueue.stop();
        }
    }


}
