/*
 * Shows the results of a draw search. onCreate reads the game, draw number and draw date extras,
 * builds a GET query from them and runs Content, whose background step calls JSONProccess.
 * JSONProccess creates a Volley request queue and sends one JSON request; its listener turns each
 * element of the "results" array into a lottoplus in the shared lottoPlus list and installs a
 * MainAdapter over it, while the error listener shows a toast. The adapter draws each record as a
 * card whose layout depends on currentplay. Tapping a card for a game other than PickFour opens
 * NumberAnalysisGraph for that draw's sequence number.
 */
package designs.sylid.mylotto;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends AppCompatActivity{


    private RecyclerView.Adapter mAdapter;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    /**
     * Kept as a field so onDestroy can stop the queue that JSONProccess created.
     */
    RequestQueue requestQueue;
    /**
     * Filled by the response listener and given to MainAdapter by reference. Nothing shown clears
     * it, so every parsed record stays in it for the life of the activity.
     */
    ArrayList<lottoplus> lottoPlus = new ArrayList<lottoplus>();
    ProgressBar pb;
    TextView heading;
    TextView jackpottext;
    /**
     * Game name from the "game" extra; it selects the JSON fields parsed, the card layout and
     * whether cards are clickable.
     */
    String currentplay;
    String url;
    String drawno;
    String drawdate;

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        pb = (ProgressBar) findViewById(R.id.progress_bar);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        // Tells RecyclerView that item changes do not alter its own size, so it can skip some
        // layout passes.
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        Intent i = getIntent();

        // getExtras is used without a null check; SearchActivity always puts the game, drawno and
        // drawdate extras.
        currentplay = i.getExtras().getString("game");

        drawno = i.getExtras().getString("drawno");
        drawdate = i.getExtras().getString("drawdate");

        // The request is only made for a non-empty game name; otherwise the screen shows the
        // heading and no list.
        if (!currentplay.matches("")) {
            // the draw number is typed by the user, so it is encoded before going into the query
            url = "https://www.lotto-search.example/lottery/getsearch.php?game=" + currentplay + "&drawno=" + Uri.encode(drawno) + "&drawdate=" + drawdate;
            // Content only runs JSONProccess off the main thread; the reply itself comes back
            // later through the Volley listeners.
            new Content().execute();
        }

        heading = (TextView) findViewById(R.id.heading);

        heading.setText("Search Results for - " + currentplay);

        jackpottext = (TextView) findViewById(R.id.jackpottext);

    }


    /**
     * Only doInBackground does work; the pre and post hooks just call super, so nothing waits on
     * the network reply here.
     */
    public class Content extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                // Any exception from JSONProccess is printed and dropped, so a failure while
                // building the queue or request shows no toast and leaves the progress bar as it
                // is.
                JSONProccess(url);


            } catch (Exception e) {
                e.printStackTrace();

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // requestQueue is only set once JSONProccess has run, so it can still be null if no game
        // was given or the activity closes before the background step.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Builds the screen's request queue and sends a single GET to url.
     */
    public void JSONProccess(String url) {

        // On API levels JELLY_BEAN through KITKAT the queue uses an HurlStack over
        // TLSSocketFactory. If that factory throws, a default HurlStack is used instead; other API
        // levels use Volley's default stack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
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

            // newRequestQueue starts the queue, so the request added at the end is dispatched
            // without a separate start call.
            requestQueue = Volley.newRequestQueue(this, hurlStack);
        } else {
            requestQueue = Volley.newRequestQueue(this);

        }

        // Volley delivers responses and errors on the main thread by default, so both listeners
        // touch views and show toasts directly.
        JsonObjectRequest req = new JsonObjectRequest(JsonObjectRequest.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            // A reply without a "results" array throws JSONException and is
                            // handled by the catch below, the same as a malformed record.
                            JSONArray jsonArray = response.getJSONArray("results");

                            if (jsonArray.length() > 0) { //check if results array is empty

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                                    lottoplus lottoPlusObj = new lottoplus();
                                    lottoPlusObj.setDrawDate(jsonObj.getString("DRAW_DATE"));
                                    // getInt accepts numbers and numeric strings; any value that
                                    // cannot be read as an int throws JSONException and stops the
                                    // loop.
                                    lottoPlusObj.setSeqNumber(jsonObj.getInt("SEQ_NUM"));
                                    lottoPlusObj.setDrawNo1(jsonObj.getInt("DRAW_NO1"));
                                    lottoPlusObj.setDrawNo2(jsonObj.getInt("DRAW_NO2"));
                                    lottoPlusObj.setDrawNo3(jsonObj.getInt("DRAW_NO3"));
                                    lottoPlusObj.setDrawNo4(jsonObj.getInt("DRAW_NO4"));
                                    lottoPlusObj.setDrawNo5(jsonObj.getInt("DRAW_NO5"));


                                    // For PickFour, DRAW_NO6 is a text code stored in the jackpot
                                    // field as a time of day: EM becomes Morning, AN Afternoon, AM
                                    // Midday and PM Evening. Any other code is kept as it is.
                                    // PickFour records do not read DRAW_NO6PB, JACKPOT or WINNERS.
                                    if (currentplay.equals("PickFour")) {
                                        if (jsonObj.getString("DRAW_NO6").equals("EM")) {
                                            lottoPlusObj.setJackPot("Morning");
                                        } else if (jsonObj.getString("DRAW_NO6").equals("AN")) {
                                            lottoPlusObj.setJackPot("Afternoon");
                                        } else if (jsonObj.getString("DRAW_NO6").equals("AM")) {
                                            lottoPlusObj.setJackPot("Midday");
                                        } else if (jsonObj.getString("DRAW_NO6").equals("PM")) {
                                            lottoPlusObj.setJackPot("Evening");
                                        } else {
                                            lottoPlusObj.setJackPot(jsonObj.getString("DRAW_NO6"));
                                        }

                                    } else {

                                        // Read only for games other than PickFour; a record
                                        // lacking any of these keys throws and ends parsing.
                                        lottoPlusObj.setDrawNo6pb(jsonObj.getInt("DRAW_NO6PB"));
                                        lottoPlusObj.setJackPot(jsonObj.getString("JACKPOT"));
                                        lottoPlusObj.setWinners(jsonObj.getInt("WINNERS"));
                                    }
                                    // Key "0" holds the combination probability that the card
                                    // shows followed by a percent sign.
                                    lottoPlusObj.setProbability(jsonObj.getDouble("0"));

                                    // Only the exact string Y gives an empty label; any other
                                    // value, lower-case y included, gets the marker.
                                    if (jsonObj.getString("VERIFIED").equals("Y")) {
                                        lottoPlusObj.setVerified("");
                                    } else {
                                        lottoPlusObj.setVerified("(NV)"); // Non-verified result
                                    }

                                    // Key "1" is the frequency. Only when it is above zero are the
                                    // colour codes under keys "2" to "6" read; otherwise colours2
                                    // carries the message text that the adapter later prints in
                                    // the frequency field.
                                    if (jsonObj.getDouble("1") > 0) {

                                        lottoPlusObj.setFrequency(jsonObj.getDouble("1"));
                                        lottoPlusObj.setColours1(jsonObj.getString("2"));
                                        lottoPlusObj.setColours2(jsonObj.getString("3"));
                                        lottoPlusObj.setColours3(jsonObj.getString("4"));
                                        lottoPlusObj.setColours4(jsonObj.getString("5"));
                                        lottoPlusObj.setColours5(jsonObj.getString("6"));
                                    } else {
                                        lottoPlusObj.setColours2("No play pattern found");
                                    }

                                    lottoPlus.add(lottoPlusObj);

                                }

                                // The adapter is set once, after the whole array is parsed, so
                                // cards appear in the array's order.
                                mAdapter = new MainAdapter(lottoPlus);
                                recyclerView.setAdapter(mAdapter);
                            } else {
                                // An empty array leaves the adapter unset and the list blank.
                                Toast.makeText(SearchResultActivity.this, "No results found", Toast.LENGTH_LONG).show();
                            }
                            // This line and the two catch paths below mean the progress bar is
                            // hidden on success, on empty results, on parse errors and on network
                            // errors.
                            pb.setVisibility(View.INVISIBLE);


                        } catch (JSONException e) {
                            e.printStackTrace();

                            pb.setVisibility(View.INVISIBLE);
                            // A bad record aborts the loop before the adapter is set. Records
                            // parsed ahead of it were already added to lottoPlus, but none are
                            // shown.
                            Toast.makeText(SearchResultActivity.this, "No results found " + e.toString(), Toast.LENGTH_LONG).show();

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {

                Log.e("Volley", "Error - " + e.toString());

                // The error kind is found by searching the error's text for the Volley class name;
                // NoConnectionError and TimeoutError get their own messages and any other error
                // gets the generic one.
                if (e.toString().contains("NoConnectionError")) {
                    Toast.makeText(SearchResultActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                } else if (e.toString().contains("TimeoutError")) {
                    Toast.makeText(SearchResultActivity.this, "Connection Time out. Try again", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SearchResultActivity.this, "There was a problem retrieving results.", Toast.LENGTH_LONG).show();
                }

                pb.setVisibility(View.INVISIBLE);

            }

        });

        // Each attempt waits up to 5000 ms; the retry count and backoff multiplier are Volley's
        // defaults.
        req.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        requestQueue.add(req);
    }

    /**
     * Binds each lottoplus to a lottoresults card. It reads currentplay from the enclosing
     * activity, so every card follows the game of the search.
     */
    public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MainViewHolder> {
        private ArrayList<lottoplus> lottoPlus;

        public MainAdapter(ArrayList<lottoplus> lottoPlus) {
            this.lottoPlus = lottoPlus;
        }

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.lottoresults, parent, false);
            return new MainViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MainViewHolder holder, int position) {
            // The trailing bar text separates the fields laid out on one line of the card.
            holder.seqno.setText(lottoPlus.get(position).getSeqNumber() + "  |  ");
            holder.winners.setText(lottoPlus.get(position).getWinners() + "  |  ");


            // PickFour cards show four numbers and the time-of-day label after the date, and leave
            // the jackpot view untouched. Other games show five numbers, the DRAW_NO6PB value in
            // brackets, and the jackpot after a dollar sign.
            if (currentplay.equals("PickFour")) {
                holder.drawnos.setText(lottoPlus.get(position).getDrawNo1() + "    " + lottoPlus.get(position).getDrawNo2() + "    " +
                        lottoPlus.get(position).getDrawNo3() + "    " + lottoPlus.get(position).getDrawNo4());

                holder.drawdate.setText(lottoPlus.get(position).getDrawDate() + " (" + lottoPlus.get(position).getJackPot() + ")  |  ");

            } else {

                holder.drawnos.setText(lottoPlus.get(position).getDrawNo1() + "    " + lottoPlus.get(position).getDrawNo2() + "    " +
                        lottoPlus.get(position).getDrawNo3() + "    " + lottoPlus.get(position).getDrawNo4() + "    " + lottoPlus.get(position).getDrawNo5() + "   (" + lottoPlus.get(position).getDrawNo6pb() + ")");

                holder.drawdate.setText(lottoPlus.get(position).getDrawDate() + "  |  ");

                holder.jackpot.setText("$" + lottoPlus.get(position).getJackPot() + "  |  ");
            }

            holder.probability.setText("Combination Probability: " + lottoPlus.get(position).getProbability() + "% ");
            // The sequence number is copied into hiddentext so the click handler can read it back
            // from the card itself instead of from an adapter position.
            holder.hiddentext.setText("" + lottoPlus.get(position).getSeqNumber());

            holder.verified.setText("" + lottoPlus.get(position).getVerified());

            // Colour cells are filled only for Cashpot and LottoPlus. Codes Y, B, G and P pick the
            // yellow, blue, gray and pink colours; any other code leaves no background, not one
            // from the row this card showed before.
            if (currentplay.equals("Cashpot") || currentplay.equals("LottoPlus")) {
                for (TextView colour : new TextView[]{holder.drawcolours1, holder.drawcolours2, holder.drawcolours3, holder.drawcolours4, holder.drawcolours5}) {
                    colour.setBackgroundColor(Color.TRANSPARENT);
                }
                // A frequency of zero or less leaves all five cells transparent and puts the
                // colours2 text in the frequency field instead.
                if (lottoPlus.get(position).getFrequency() > 0) {
                    if (lottoPlus.get(position).getColours1().equals("Y")) {
                        holder.drawcolours1.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_yellow));
                    }
                    if (lottoPlus.get(position).getColours1().equals("B")) {
                        holder.drawcolours1.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_blue));
                    }
                    if (lottoPlus.get(position).getColours1().equals("G")) {
                        holder.drawcolours1.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_gray));
                    }
                    if (lottoPlus.get(position).getColours1().equals("P")) {
                        holder.drawcolours1.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_pink));
                    }
                    if (lottoPlus.get(position).getColours2().equals("Y")) {
                        holder.drawcolours2.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_yellow));
                    }
                    if (lottoPlus.get(position).getColours2().equals("B")) {
                        holder.drawcolours2.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_blue));
                    }
                    if (lottoPlus.get(position).getColours2().equals("G")) {
                        holder.drawcolours2.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_gray));
                    }
                    if (lottoPlus.get(position).getColours2().equals("P")) {
                        holder.drawcolours2.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_pink));
                    }
                    if (lottoPlus.get(position).getColours3().equals("Y")) {
                        holder.drawcolours3.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_yellow));
                    }
                    if (lottoPlus.get(position).getColours3().equals("B")) {
                        holder.drawcolours3.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_blue));
                    }
                    if (lottoPlus.get(position).getColours3().equals("G")) {
                        holder.drawcolours3.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_gray));
                    }
                    if (lottoPlus.get(position).getColours3().equals("P")) {
                        holder.drawcolours3.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_pink));
                    }
                    if (lottoPlus.get(position).getColours4().equals("Y")) {
                        holder.drawcolours4.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_yellow));
                    }
                    if (lottoPlus.get(position).getColours4().equals("B")) {
                        holder.drawcolours4.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_blue));
                    }
                    if (lottoPlus.get(position).getColours4().equals("G")) {
                        holder.drawcolours4.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_gray));
                    }
                    if (lottoPlus.get(position).getColours4().equals("P")) {
                        holder.drawcolours4.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_pink));
                    }
                    if (lottoPlus.get(position).getColours5().equals("Y")) {
                        holder.drawcolours5.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_yellow));
                    }
                    if (lottoPlus.get(position).getColours5().equals("B")) {
                        holder.drawcolours5.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_blue));
                    }
                    if (lottoPlus.get(position).getColours5().equals("G")) {
                        holder.drawcolours5.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_gray));
                    }
                    if (lottoPlus.get(position).getColours5().equals("P")) {
                        holder.drawcolours5.setBackgroundColor(ContextCompat.getColor(SearchResultActivity.this, R.color.f_pink));
                    }

                    // The double prints through string concatenation, so a frequency of 3 appears
                    // as " (frequency: 3.0)".
                    holder.frequency.setText(" (frequency: " + lottoPlus.get(position).getFrequency() + ")");

                } else {
                    holder.frequency.setText("" + lottoPlus.get(position).getColours2());
                }
            }

        }

        @Override
        public int getItemCount() {
            return lottoPlus.size();
        }


        /**
         * Looks up the card's views once per holder. The click listener is attached only when the
         * game is not PickFour, decided from currentplay when the holder is built.
         */
        public class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public View view;
            public TextView textView;
            public CardView cardView;

            /* Card View Items */
            TextView drawdate;
            TextView seqno;
            TextView jackpot;
            TextView winners;
            TextView drawnos;
            TextView probability;
            TextView hiddentext;
            TextView verified;
            TextView drawcolours1, drawcolours2, drawcolours3, drawcolours4, drawcolours5;
            TextView frequency;

            public MainViewHolder(View v) {
                super(v);
                view = v;

                drawdate = (TextView) view.findViewById(R.id.drawdate);
                seqno = (TextView) view.findViewById(R.id.seq_no);
                jackpot = (TextView) view.findViewById(R.id.jackpot);
                winners = (TextView) view.findViewById(R.id.winners);
                drawnos = (TextView) view.findViewById(R.id.drawnos);
                probability = (TextView) view.findViewById(R.id.probability);
                hiddentext = (TextView) view.findViewById(R.id.hiddentext);
                verified = (TextView) view.findViewById(R.id.verified);
                drawcolours1 = (TextView) view.findViewById(R.id.drawcolours1);
                drawcolours2 = (TextView) view.findViewById(R.id.drawcolours2);
                drawcolours3 = (TextView) view.findViewById(R.id.drawcolours3);
                drawcolours4 = (TextView) view.findViewById(R.id.drawcolours4);
                drawcolours5 = (TextView) view.findViewById(R.id.drawcolours5);
                frequency = (TextView) view.findViewById(R.id.frequency);

                if (!currentplay.equals("PickFour")) {
                    view.setOnClickListener(this);

                }

            }

            @Override
            public void onClick(View v) {

                // v is the card root passed to the listener, so this hiddentext is the one bound
                // to the tapped record and holds its sequence number.
                final TextView tv = (TextView) v.findViewById(R.id.hiddentext);

                new Thread(new Runnable() {
                    public void run() {

                        // The sequence number goes in as the CharSequence that getText returns,
                        // under "seqnum", together with the game name under "currentplay".
                        Intent i = new Intent(SearchResultActivity.this, NumberAnalysisGraph.class);
                        i.putExtra("seqnum", tv.getText());
                        i.putExtra("currentplay", currentplay);
                        startActivity(i);


                    }
                }).start();

            }

        }

    }
}
