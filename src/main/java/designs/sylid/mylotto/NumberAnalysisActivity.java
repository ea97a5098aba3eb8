/*
 * Shows, for one draw of lotto or cashpot, how often numbers have come up, as a list fetched from
 * the server. onCreate reads seqnum and currentplay, loads a banner ad, picks the analysis
 * address, heading and maxnum for the game, and calls JSONProcess only when an address was chosen.
 * JSONProcess groups the returned rows by DRAWNO, keeps up to five per draw in lottoPlus, and
 * hands that list to NumberAnalysisAdapter. The adapter binds draw number, number and frequency to
 * each card.
 */
package designs.sylid.mylotto;

import android.content.Intent;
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpStack;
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

public class NumberAnalysisActivity extends AppCompatActivity {

    String seqnum,url,currentplay;
    TextView heading;
    ProgressBar pb;
    private AdView mAdView;
    int maxnum;

    RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    LinearLayoutManager layoutManager;
    RequestQueue requestQueue;
    RequestQueue requestQueue1;
    private TextView mTextMessage;
    /**
     * Filled by the response handler and passed to the adapter as the same list object. Each call
     * of JSONProcess appends to it rather than replacing it.
     */
    ArrayList<numfreqlotto> lottoPlus = new ArrayList<numfreqlotto>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_analysis);

        //get the seqnum and game from the intent
        Intent i = getIntent();
        seqnum = i.getExtras().getString("seqnum");
        currentplay = i.getExtras().getString("currentplay");

        //AdMob Banner
        mAdView = (AdView)findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);

        heading = (TextView)findViewById(R.id.heading);
        pb = (ProgressBar)findViewById(R.id.progress_bar);

        recyclerView = (RecyclerView)findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(NumberAnalysisActivity.this);
        recyclerView.setLayoutManager(layoutManager);


        if (currentplay.equals("lotto")){
            url = "https://www.lottonumbers.example/lottery/analyselotto.php?drawno=" + seqnum;
            heading.setText("Lotto Plus");
            maxnum = 36;
        }else if (currentplay.equals("cashpot")){
            url = "https://www.lottonumbers.example/lottery/analysecashpot.php?drawno=" + seqnum;
            heading.setText("Cashpot");
            maxnum = 20;
        }else if (currentplay.equals("pickfour")){
            heading.setText("Pick Four");

        }

        if (url != null && !url.isEmpty()){
            JSONProcess(url);
        }
    }

    /**
     * Unlike the edit screen, this builds a new queue on every call and keeps only the latest in
     * requestQueue, which is the one onDestroy stops. It uses the same TLSSocketFactory fallback
     * on API 16 to 19.
     */
    public void JSONProcess(String url) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
            HttpStack hurlStack = null;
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
        } else {
            requestQueue = Volley.newRequestQueue(this);
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray array = response.getJSONArray("results");

                    // keep at most the first five numbers of each draw
                    int checkdrawno = 1;
                    // This local seqnum shadows the field and counts the rows kept for the current
                    // draw, starting at 1. checkdrawno is the draw being counted, taken from the
                    // row read while the count is 1.
                    int seqnum = 1;
                    for(int i = 0; i < array.length(); i++){
                        JSONObject o = array.getJSONObject(i);
                        numfreqlotto freqlotto = null;
                        if (seqnum == 1){
                            checkdrawno = o.getInt("DRAWNO");
                        }

                        // Rows are taken as grouped by draw. For example, rows for draws 10, 10,
                        // 10, 10, 10, 10, 11 keep the first five of draw 10 (the count goes from 1
                        // to 6). The sixth matches but fails 'seqnum <= 5' and falls into the
                        // empty branch. Draw 11 then resets the count. A draw that shows up again
                        // after another one starts a fresh count of five.
                        if ((o.getInt("DRAWNO") == checkdrawno) && seqnum <= 5){
                            freqlotto = new numfreqlotto();
                            freqlotto.setDrawno(o.getInt("DRAWNO"));
                            freqlotto.setFrequency(o.getInt("TOTAL"));
                            freqlotto.setLottonum(o.getInt("NUMBER"));
                            lottoPlus.add(freqlotto);
                            seqnum++;
                        }else if (o.getInt("DRAWNO") != checkdrawno){
                            checkdrawno = o.getInt("DRAWNO");
                            seqnum = 1;
                            // read this row again as the first of its draw, so it is kept
                            i--;
                        }else if (o.getInt("DRAWNO") == checkdrawno){

                        }


                    }

                    // The adapter is set only after every row is read, so nothing shows until the
                    // whole response parses. A JSONException skips this step and shows the
                    // exception text instead.
                    mAdapter = new NumberAnalysisAdapter(lottoPlus);
                    recyclerView.setAdapter(mAdapter);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(NumberAnalysisActivity.this, "" + e.toString(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", "Error - " + error.toString());

                if (error.toString().contains("NoConnectionError")) {
                    Toast.makeText(NumberAnalysisActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                } else if (error.toString().contains("TimeoutError")) {
                    Toast.makeText(NumberAnalysisActivity.this, "Connection Time out. Try again", Toast.LENGTH_SHORT).show();

                }else{
                    Toast.makeText(NumberAnalysisActivity.this, "There was a problem retrieving results. Please try again.", Toast.LENGTH_SHORT).show();

                }

                // pb is hidden only here. The success path leaves its visibility unchanged.
                pb.setVisibility(View.INVISIBLE);

            }
        });

        // 5000 ms for the first attempt and one retry. Multiplier 1.0 makes Volley double the
        // retry's timeout to 10000 ms.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(
                socketTimeout,
                1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);

        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * One numanalysis card per kept row, read directly from the list it was given.
     */
    public class NumberAnalysisAdapter extends RecyclerView.Adapter<NumberAnalysisAdapter.MainViewHolder> {

        private ArrayList<numfreqlotto> lottoPlus;

        public NumberAnalysisAdapter(ArrayList<numfreqlotto> lottoPlus){
            this.lottoPlus = lottoPlus;
        }

        @Override
        public NumberAnalysisAdapter.MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.numanalysis, parent, false);

            final MainViewHolder holder = new MainViewHolder(v);

            return holder;
        }

        @Override
        public void onBindViewHolder(MainViewHolder holder, int position) {
            // The fields show as text, for example draw 1234, number 7 and total 5 show ' No.
            // 1234)', '7' and '5 times'.
            holder.drawnumber.setText(" No. " + lottoPlus.get(position).getDrawno() + ")");
            holder.numbers.setText("" + lottoPlus.get(position).getLottonum());
            holder.frequency.setText(lottoPlus.get(position).getFrequency() + " times");

        }

        @Override
        public int getItemCount() {
            return lottoPlus.size();
        }

        public class MainViewHolder extends RecyclerView.ViewHolder {

            public View view;

            public CardView cardView;
            public TextView textView;
            TextView numbers,frequency, drawnumber;
            LinearLayout numberLayout;

            Button chknum;

            /**
             * Only numbers, frequency, numberLayout and drawnumber are looked up. cardView,
             * textView and chknum are never assigned here.
             */
            public MainViewHolder(View v) {
                super(v);
                this.view = v;

                this.numbers = (TextView)this.view.findViewById(R.id.numbers);
                this.frequency = (TextView)this.view.findViewById(R.id.frequency);
                this.numberLayout = (LinearLayout)this.view.findViewById(R.id.numberlayout);
                this.drawnumber = (TextView)this.view.findViewById(R.id.drawnumber);

            }
        }

    }

}
