/*
 * Lists how often each number of the chosen play was drawn, along with its last draw date, and
 * shows banner and interstitial ads. onCreate works out the play and picks two addresses, then
 * JSONProcess fetches the frequency rows into lottoPlus. On success it calls JSONProcessDate,
 * which fills in each number's date and then installs NumberFrequencyAdapter. The adapter is
 * installed even if the date request fails. Tapping a row opens PlayedWithActivity for that
 * number. The menu opens the graph and probability screens. A random value chosen once per screen
 * decides whether the interstitial is shown.
 */
package designs.sylid.mylotto;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.google.android.gms.ads.InterstitialAd;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NumberFrequencyActivity extends AppCompatActivity {

    private TextView mTextMessage;
    RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    LinearLayoutManager layoutManager;
    /**
     * Filled by the frequency response and then given dates by the second response. The adapter
     * shares this same list object.
     */
    ArrayList<numfreqlotto> lottoPlus = new ArrayList<>();
    TextView heading;
    ProgressBar pb;
    String currentplay; //chosen play
    String url;
    String url_lastplayed;
    RequestQueue requestQueue;
    /**
     * A separate queue used only for the last-played request, so both queues can be stopped in
     * onDestroy.
     */
    RequestQueue requestQueue1;
    int maxnum;
    String email;
    String usergroup;
    String firstname;
    /**
     * Bounds, inclusive, for random below.
     */
    final int min = 20;
    final int max = 80;
    /**
     * Chosen once in onCreate and compared with 30 for menu items and with 45 for row taps.
     */
    int random;

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_frequency);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        // The interstitial starts loading now, and later code shows it only if isLoaded reports
        // true.
        mInterstitialAd.loadAd(new AdRequest.Builder()
                .build());

        Random ran = new Random();
        // nextInt(61) gives 0 to 60, so random is 20 to 80. The 11 values from 20 to 30 show ads
        // on menu taps, about 18% of screens, and the 26 values from 20 to 45 show them on row
        // taps, about 43%.
        this.random = ran.nextInt((max - min) + 1) + min;

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        heading = (TextView) findViewById(R.id.heading);
        pb = (ProgressBar) findViewById(R.id.progress_bar);

        Intent intent = getIntent();

        try
        {
            // The fallback applies only when the intent has no extras at all, since getExtras then
            // returns null and the call throws.
            currentplay = intent.getExtras().getString("currentplay");
        }
        catch(NullPointerException e) //no extras given, fall back to the stored play
        {
            SharedPreferences sp = getSharedPreferences("currentPlay", MODE_PRIVATE);
            currentplay = sp.getString("currentplay", "");
        }

        SharedPreferences userinfo = getSharedPreferences("MyLottoUser", MODE_PRIVATE);
        email = userinfo.getString("email", "");
        usergroup = userinfo.getString("usergroup", "");
        firstname = userinfo.getString("firstname", "");

        // Only "lotto" and "cashpot" get addresses. maxnum is the number of frequency rows that
        // JSONProcessDate will scan.
        if (currentplay.equals("lotto"))
        {
            url = "https://www.lotto-results.example/lottery/numberfrequency_lotto.php";
            url_lastplayed = "https://www.lotto-results.example/lottery/lastplayed_lotto.php";
            heading.setText("Lotto Plus");
            maxnum = 36;
        }
        else if (currentplay.equals("cashpot"))
        {
            url = "https://www.lotto-results.example/lottery/numberfrequency_cashpot.php";
            url_lastplayed = "https://www.lotto-results.example/lottery/lastplayed_cashpot.php";
            heading.setText("Cashpot");
            maxnum = 20;
        }
        else if (currentplay.equals("pickfour"))
        {
            heading.setText("Pick Four");
        }

        // no url is set for plays without frequency data
        if (url != null && !url.isEmpty())
        {
            JSONProcess(url);
        }
    }

    /**
     * ADOPS, BASIC and an empty group all make both items visible, and any other group leaves them
     * as the menu resource sets them.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.graph, menu);


        if (usergroup.equals("ADOPS")) {
            menu.findItem(R.id.graph).setVisible(true);
            menu.findItem(R.id.probabilitychart).setVisible(true);
        }else if (usergroup.equals("BASIC")){
            menu.findItem(R.id.graph).setVisible(true);
            menu.findItem(R.id.probabilitychart).setVisible(true);
        }else if (usergroup.equals("")){
            menu.findItem(R.id.graph).setVisible(true);
            menu.findItem(R.id.probabilitychart).setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.graph) {
            // The screen is started from a new thread. The interstitial check runs at once on the
            // main thread, so the ad can appear over the new screen.
            new Thread(new Runnable() {
                public void run() {
                    Intent intent = new Intent(NumberFrequencyActivity.this, NumberFrequencyGraph.class);
                    startActivity(intent);
                }
            }).start();
            if (random<=30) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        }
        if (id == R.id.probabilitychart) {
            new Thread(new Runnable() {
                public void run() {
                    Intent intent = new Intent(NumberFrequencyActivity.this, NumberProbabilityActivity.class);
                    startActivity(intent);
                }
            }).start();
            if (random<=30) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }
            }
        }

        // Every item, handled or not, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds a request queue the same way as JSONProcessDate and sends a GET with the default
     * retry policy. Each row of "results" becomes one numfreqlotto holding its NUMBER and TOTAL.
     */
    public void JSONProcess(String url)
    {
        //we need always a new request queue
        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) && (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT_WATCH))
        {
            HurlStack hurlStack;
            try
            {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            }
            catch (KeyManagementException e)
            {
                e.printStackTrace();
                hurlStack = new HurlStack();
            }
            catch (NoSuchAlgorithmException e)
            {
                e.printStackTrace();
                hurlStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(NumberFrequencyActivity.this, hurlStack);
        }
        else {
            requestQueue = Volley.newRequestQueue(this);
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try
                        {
                            // Rows are appended in response order, and the list order is the order
                            // shown on screen.
                            JSONArray results = response.getJSONArray("results");

                            for (int i=0; i<results.length(); i++)
                            {
                                JSONObject jsonObject = results.getJSONObject(i);
                                // Each entry starts with no last-played date, which
                                // JSONProcessDate relies on to find entries it has not yet set.
                                numfreqlotto game = new numfreqlotto();

                                game.setFrequency(jsonObject.getInt("TOTAL"));
                                game.setLottonum(jsonObject.getInt("NUMBER"));

                                lottoPlus.add(game);
                            }
                            // The date request starts only after every frequency row is in the
                            // list, because its listener looks numbers up in that list.
                            JSONProcessDate(url_lastplayed);
                        }

                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e("Volley", "Error - " + error.toString());
                if (error.toString().contains("NoConnectionError"))
                {
                    Toast.makeText(NumberFrequencyActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }else if (error.toString().contains("TimeoutError")){
                    Toast.makeText(NumberFrequencyActivity.this, "Connection Time out. Try again", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(NumberFrequencyActivity.this, "There was a problem retrieving results. Please try again.", Toast.LENGTH_SHORT).show();
                }
                // Hiding the progress bar here keeps it from spinning after a failed frequency
                // request.
                pb.setVisibility(View.INVISIBLE);
            }
        });
        requestQueue.add(request);
    }

    /**
     * Sends the second GET on requestQueue1. Its listener matches each date row to a frequency
     * entry by number and then shows the list.
     */
    public void JSONProcessDate(String url)
    {
        //we need always a new request queue
        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) && (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT_WATCH))
        {
            HurlStack hurlStack;
            try
            {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e)
            {
                e.printStackTrace();
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e)
            {
                e.printStackTrace();
                hurlStack = new HurlStack();
            }
            requestQueue1 = Volley.newRequestQueue(NumberFrequencyActivity.this, hurlStack);
        }
        else {
            requestQueue1 = Volley.newRequestQueue(this);
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try
                        {

                            // Each row of "lottodate" pairs a NUMBER with a DRAW_DATE.
                            JSONArray results = response.getJSONArray("lottodate");

                            for (int i=0; i<results.length(); i++)
                            {
                                JSONObject jsonObject = results.getJSONObject(i);

                                int lottonum = jsonObject.getInt("NUMBER");
                                // This scans entries 0 to maxnum minus 1, so lottoPlus must
                                // already hold at least 36 entries for lotto or 20 for cashpot.
                                // Matching is by number, so the order of the list does not matter.
                                for (int j=0; j<maxnum; j++)
                                {
                                    // only the first date found for a number is kept
                                    if (lottoPlus.get(j).getLottonum() == lottonum && lottoPlus.get(j).getLastplayed() == null)
                                    {
                                        lottoPlus.get(j).setLastplayed(jsonObject.getString("DRAW_DATE"));

                                    }
                                }
                            }

                            // The adapter is created only here and in the error listener, so the
                            // list stays empty until the date request finishes.
                            mAdapter = new NumberFrequencyAdapter(lottoPlus);
                            recyclerView.setAdapter(mAdapter);
                            pb.setVisibility(View.INVISIBLE);

                        }

                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // The frequencies are shown without their dates, and a toast says why.
                Log.e("Volley", "Error - " + error.toString());
                mAdapter = new NumberFrequencyAdapter(lottoPlus);
                recyclerView.setAdapter(mAdapter);
                pb.setVisibility(View.INVISIBLE);
                Toast.makeText(NumberFrequencyActivity.this, "There was a problem retrieving the last played dates.", Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue1.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // both queues are made once per screen; their threads end with it
        if (requestQueue != null) {
            requestQueue.stop();
        }
        if (requestQueue1 != null) {
            requestQueue1.stop();
        }
    }

    /**
     * Binds one row per entry of the list it was given, and each row holds the number in a hidden
     * text view for the click handler.
     */
    public class NumberFrequencyAdapter extends RecyclerView.Adapter<NumberFrequencyAdapter.MainViewHolder>
    {
        /**
         * This is the same list object the activity fills, not a copy.
         */
        private ArrayList<numfreqlotto> lottoPlus;
        /**
         * Provide a reference to the type of views that you are using (custom ViewHolder)
         */
        public class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
        {
            public CardView cardView;
            public TextView textView;
            public View view;
            TextView numbers;
            TextView hiddentext;
            TextView lastplayed;
            LinearLayout numberLayout;
            Button chknum;

            public MainViewHolder(View v)
            {
                super(v);
                view = v;
                numbers = (TextView) view.findViewById(R.id.numbers);
                hiddentext = (TextView) view.findViewById(R.id.hiddentext);
                lastplayed = (TextView) view.findViewById(R.id.lastplayed);
                numberLayout = (LinearLayout) view.findViewById(R.id.numberlayout);
                // The whole row view is the click target, so a tap anywhere on the row reaches
                // onClick.
                v.setOnClickListener(this);

            }

            @Override
            public void onClick(View v)
            {
                // The number is read from the tapped row's hidden text, which onBindViewHolder set
                // to that row's number.
                final TextView hidden = (TextView) v.findViewById(R.id.hiddentext);

                new Thread(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(NumberFrequencyActivity.this, PlayedWithActivity.class);
                        // getText returns a CharSequence, so the number is sent as a CharSequence
                        // extra along with the play.
                        intent.putExtra("mynum", hidden.getText());
                        intent.putExtra("currentplay", currentplay);//sends current play
                        startActivity(intent);
                    }
                }).start();
                // The same ad check as the menu, but with a limit of 45, so ads show for random
                // values 20 to 45.
                if (random<=45) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            }
        }

        public NumberFrequencyAdapter(ArrayList<numfreqlotto> lottoPlus)
        {
            this.lottoPlus = lottoPlus;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {
            // The parent is passed to inflate so the row gets its layout params, and false leaves
            // attaching to the RecyclerView.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.numfreq, parent, false);

            MainViewHolder vh = new MainViewHolder(v);
            return vh;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(final MainViewHolder holder1, final int position)
        {

            // Both the hidden number and the visible line come from the entry at this position.
            // For number 7 drawn 12 times, the line reads "No.: 7 played 12 times".
            holder1.hiddentext.setText(""+lottoPlus.get(position).getLottonum());
            holder1.numbers.setText("No.: "+lottoPlus.get(position).getLottonum()+" played "+lottoPlus.get(position).getFrequency()+" times");
            // An entry that got no date has a null value here, and string concatenation turns it
            // into the text "null".
            holder1.lastplayed.setText("Last Played: "+lottoPlus.get(position).getLastplayed());

        }


        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // Counts the rows of the list given at construction, including any added to it later.
            return lottoPlus.size();
        }
    }
}
