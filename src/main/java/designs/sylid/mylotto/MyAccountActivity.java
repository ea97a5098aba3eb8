/*
 * Shows the saved plays of the user whose email is stored in the "MyLottoUser" preferences, for
 * one of three games (lotto, cashpot, pickfour), fetched as JSON from a stats server and listed in
 * a RecyclerView. The chosen game lives in currentplay and is saved in the "currentPlay"
 * preferences. onCreate, onResume and the bottom navigation listener each pick a game, build url
 * from it and the email, empty the list and start a Content task. Content cancels requests still
 * queued under this activity's tag and calls JSONProccess, which creates one Volley queue on first
 * use and queues a GET whose reply becomes lottoplus rows behind a new MainAdapter. The adapter
 * shares the activity's lottoPlus list and reads currentplay at bind time to lay out four or six
 * numbers; tapping a row opens MyNumberEditActivity with that row's ID.
 */
package designs.sylid.mylotto;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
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

public class MyAccountActivity extends AppCompatActivity {

    private TextView mTextMessage;
    ProgressBar pb;
    ArrayList<String> allNumbers = new ArrayList<String>();
    ArrayList<String> allDates = new ArrayList<String>();
    /**
     * Rows of the game now selected. The same list object is handed to MainAdapter, so clearing it
     * here also empties the adapter's data; callers detach the adapter before they clear it.
     */
    ArrayList<lottoplus> lottoPlus = new ArrayList<lottoplus>();
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    private RecyclerView.Adapter mAdapter;
    /**
     * URL for the next fetch. It must be assigned before a Content task is executed, because
     * doInBackground reads this field instead of taking an argument.
     */
    String url;
    String usergroup;
    SharedPreferences mPrefs;
    SharedPreferences.Editor editor;
    String firstname;
    final int min = 20;
    final int max = 80;
    int random;
    String email;
    private InterstitialAd mInterstitialAd;
    /**
     * Game key, "lotto", "cashpot" or "pickfour". It fills the game parameter of the URL, decides
     * which JSON fields are parsed and how each row is laid out, and is saved under "currentplay"
     * so the choice outlasts the activity.
     */
    String currentplay;
    BottomNavigationView navigation;

    /**
     * Built by the first JSONProccess call and reused after that; Content cancels requests on it
     * by this activity's tag.
     */
    RequestQueue requestQueue;

    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);

        // Load the variables of AdView

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // nextInt(61) returns 0 to 60, so with min 20 and max 80 the value lands between 20 and 80
        // inclusive, for example 37 + 20 = 57.
        random = new Random().nextInt((max - min) + 1) + min;
        // Start of the preference settings.
        mPrefs = getApplicationContext().getSharedPreferences("currentPlay", MODE_PRIVATE);
        // Empty when no game has been saved yet; the last branch below then falls back to lotto.
        currentplay = mPrefs.getString("currentplay", "");
        // Edits go through apply(), which updates the in-memory preferences at once, so onResume,
        // which runs right after onCreate, already reads the game chosen here.
        editor = mPrefs.edit();


        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        pb = (ProgressBar) findViewById(R.id.progress_bar);

        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);



        mTextMessage = (TextView) findViewById(R.id.heading);
        mTextMessage.setText(R.string.myaccount_titles_lotto);


        SharedPreferences sharedPreference = getSharedPreferences("MyLottoref", Context.MODE_PRIVATE);
        // A positive goToView is taken as a bottom navigation item id; selecting it skips the game
        // branches below and leaves the first load to the navigation listener and to onResume.
        int goToView = sharedPreference.getInt("goToView", 0);


        // Set the email to be that of the current user
        sharedPreference = getSharedPreferences("MyLottoUser", Context.MODE_PRIVATE);
        // An empty email is still sent to the server as an empty parameter. It is only used in
        // the request URL, so it is kept URL-encoded: '+' or '&' in an address survive the request.
        email = Uri.encode(sharedPreference.getString("email", ""));
        usergroup = sharedPreference.getString("usergroup", "");
        firstname = sharedPreference.getString("firstname", "");

        getSharedPreferences("onboarding_activity", MODE_PRIVATE);

        if (goToView>0) {
            // setSelectedItemId behaves like a tap on that item, so the listener sets the heading,
            // the url and the fetch.
            navigation.setSelectedItemId(goToView);
        } else {

            // Every branch builds the same URL shape with the stored game and starts one fetch;
            // only the game value differs, for example game=cashpot.
            if (currentplay.equals("lotto")) {
                url = "https://www.lotto-stats.example/lottery/mylottostats.php?email=" + email + "&game="+currentplay;
                // lottoPlus is still empty during onCreate, so this check always passes here.
                if (lottoPlus.size()<=0) {
                    Content content = new Content();
                    content.execute();
                }
                // Saving the game again keeps the stored value in step with currentplay; in the
                // fallback branch it replaces an empty or unknown value with lotto.
                editor.putString("currentplay", "lotto");
                editor.apply();
            } else if (currentplay.equals("cashpot")) {
                url = "https://www.lotto-stats.example/lottery/mylottostats.php?email=" + email + "&game="+currentplay;
                if (lottoPlus.size()<=0) {
                    Content content = new Content();
                    content.execute();
                }
                editor.putString("currentplay", "cashpot");
                editor.apply();
            } else if (currentplay.equals("pickfour")) {
                url = "https://www.lotto-stats.example/lottery/mylottostats.php?email=" + email + "&game="+currentplay;
                if (lottoPlus.size()<=0) {
                    Content content = new Content();
                    content.execute();
                }
                editor.putString("currentplay", "pickfour");
                editor.apply();
            } else {
                // An empty or unknown stored game falls back to lotto, whose heading is shown.
                currentplay = "lotto";
                url = "https://www.lotto-stats.example/lottery/mylottostats.php?email=" + email + "&game="+currentplay;
                if (lottoPlus.size()<=0) {
                    Content content = new Content();
                    content.execute();
                }
                editor.putString("currentplay", "lotto");
                editor.apply();
            }
            }
    }


    /**
     * Each tab switches the game. It sets the heading, detaches the adapter before clearing the
     * shared list, rebuilds url, starts a fetch and saves the game. Returning true lets the tab
     * show as selected; an unknown item id returns false and changes nothing.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    mTextMessage.setText(R.string.myaccount_titles_lotto);
                    currentplay = "lotto";
                    // Detaching first keeps the RecyclerView from holding an adapter whose list
                    // has just shrunk with no change notice.
                    recyclerView.setAdapter(null);
                    lottoPlus.clear();

                    url = "https://www.lotto-stats.example/lottery/mylottostats.php?email=" + email + "&game="+currentplay;
                    // The list was just cleared, so this check always passes and each tap starts a
                    // new fetch.
                    if (lottoPlus.size()<=0) {
                        Content content = new Content();
                        content.execute();
                    }
                    editor.putString("currentplay", "lotto");
                    editor.apply();
                    return true;
                case R.id.navigation_dashboard:
                    mTextMessage.setText(R.string.myaccount_titles_cashpot);
                    currentplay = "cashpot";
                    recyclerView.setAdapter(null);
                    lottoPlus.clear();

                    url = "https://www.lotto-stats.example/lottery/mylottostats.php?email=" + email + "&game="+currentplay;
                    if (lottoPlus.size()<=0) {
                        Content content = new Content();
                        content.execute();
                    }
                    editor.putString("currentplay", "cashpot");
                    editor.apply();
                    return true;
                case R.id.navigation_notifications:
                    mTextMessage.setText(R.string.myaccount_titles_pickfour);
                    currentplay = "pickfour";
                    recyclerView.setAdapter(null);
                    lottoPlus.clear();

                    url = "https://www.lotto-stats.example/lottery/mylottostats.php?email=" + email + "&game="+currentplay;
                    if (lottoPlus.size()<=0) {
                        Content content = new Content();
                        content.execute();
                    }
                    editor.putString("currentplay", "pickfour");
                    editor.apply();
                    return true;
            }
            return false;
        }
    };

    /**
     * Queues one GET for the given url and returns at once; the listeners run later and either
     * fill the list or report the error. It can be called from Content's background thread, and
     * Volley delivers the listeners on the main thread, so they may touch views.
     */
    public void JSONProccess(String url) {

        JsonObjectRequest jsonObjectReq;

        // Older Android versions need an explicit TLS socket factory
        // One queue serves every fetch of this screen; it is stopped in onDestroy.
        if (requestQueue == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
        {
            HurlStack hurlStack;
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

        }
        else if (requestQueue == null)
        {
            requestQueue = Volley.newRequestQueue(this);
        }
        jsonObjectReq=  new JsonObjectRequest
                (Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Any missing key throws JSONException and stops the loop. The rows added
                        // so far stay in lottoPlus but no adapter is set, so the list shows
                        // nothing, and a toast says so.
                        try {
                            // A reply with no results array throws here, before any row is cleared
                            // or added.
                            JSONArray jsonArray = response.getJSONArray("results");
                            // Clearing again keeps a reply from appending to rows left by an
                            // earlier reply.
                            lottoPlus.clear();
                            //Loop through our json array
                            for (int i = 0; i < jsonArray.length(); i++)
                            {
                                //Getting each object of JSON and adding it to the list
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                lottoplus text = new lottoplus();
                                text.setIdNumber(jsonObject.getInt("ID"));
                                text.setSeqNumber(jsonObject.getInt("SEQ_NUM"));
                                text.setDrawNo1(jsonObject.getInt("DRAW_NO1"));
                                text.setDrawNo2(jsonObject.getInt("DRAW_NO2"));
                                text.setDrawNo3(jsonObject.getInt("DRAW_NO3"));
                                text.setDrawNo4(jsonObject.getInt("DRAW_NO4"));
                                // Pick four rows carry only four numbers, so DRAW_NO5 and
                                // DRAW_NO6PB are read only for lotto and cashpot and are left
                                // unset on pickfour rows.
                                if (currentplay.equals("lotto") || currentplay.equals("cashpot"))  {
                                    text.setDrawNo5(jsonObject.getInt("DRAW_NO5"));
                                    text.setDrawNo6pb(jsonObject.getInt("DRAW_NO6PB"));
                                }
                                // Keys "0" to "8" are read by position: as the setters show,
                                // probability, the played combination, the match count, then
                                // frequency and five colour codes.
                                text.setProbability(jsonObject.getDouble("0"));
                                text.setActualplayed(jsonObject.getString("1"));
                                text.setMatches(jsonObject.getInt("2"));
                                // Keys "4" to "8" are read only when key "3" is above zero;
                                // otherwise the message put in colours2 is what the adapter later
                                // shows in the frequency line.
                                if (jsonObject.getDouble("3") > 0) {
                                    text.setFrequency(jsonObject.getDouble("3"));
                                    text.setColours1(jsonObject.getString("4"));
                                    text.setColours2(jsonObject.getString("5"));
                                    text.setColours3(jsonObject.getString("6"));
                                    text.setColours4(jsonObject.getString("7"));
                                    text.setColours5(jsonObject.getString("8"));
                                } else {
                                    text.setColours2("No play pattern found");
                                }
                                lottoPlus.add(text);
                            }
                            // Each reply builds a new adapter over the same list object, and the
                            // progress bar is hidden only after the adapter is set.
                            mAdapter = new MainAdapter(lottoPlus);
                            recyclerView.setAdapter(mAdapter);
                            pb.setVisibility(View.INVISIBLE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pb.setVisibility(View.INVISIBLE);
                            Toast.makeText(MyAccountActivity.this, "There was a problem retrieving results.", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley", "Error - " + error.toString());
                        // Volley error types are told apart by the class name that toString()
                        // starts with; a string beginning com.android.volley.TimeoutError, for
                        // example, gives the time-out toast.
                        if (error.toString().contains("NoConnectionError")) {
                            Toast.makeText(MyAccountActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        } else if (error.toString().contains("TimeoutError")) {
                            Toast.makeText(MyAccountActivity.this, "Connection Time out. Try again", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MyAccountActivity.this, "There was a problem retrieving results.", Toast.LENGTH_LONG).show();
                        }
                        // The bar is hidden after every error, whichever toast was shown.
                        pb.setVisibility(View.INVISIBLE);

                    }
                });
        // Timeout of 5000 ms with one retry. With the default multiplier of 1 the retry waits 5000
        // + 5000 × 1 = 10000 ms, so a request makes at most two attempts.
        jsonObjectReq.setRetryPolicy(new DefaultRetryPolicy( 5000 , 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagging with this activity lets Content.onPreExecute cancel every request still queued
        // from this screen.
        jsonObjectReq.setTag(this);
        requestQueue.add(jsonObjectReq);
    }


        /**
         * Binds rows of the list it was given. It keeps the reference and does not copy it, so it
         * sees whatever the activity's lottoPlus holds at bind time.
         */
        public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MainViewHolder> {
                private ArrayList<lottoplus> lottoPlus;
        // Provide a suitable constructor (depends on the kind of dataset)
        public MainAdapter(ArrayList<lottoplus> lottoplus) {
            this.lottoPlus = lottoplus;
        }
        // Create new views (invoked by the layout manager)
    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.myresults, parent, false);

        MainViewHolder vh = new MainViewHolder(v);
        return vh;
    }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(MainViewHolder holder, int position) {
            // - get text from your dataset at this position
            holder.seqno.setText("" + lottoPlus.get(position).getSeqNumber());
            // currentplay is read at bind time, not kept per row, so rows are laid out for the
            // game selected now. Example: pickfour 3, 7, 1, 9 shows "3    7    1    9"; lotto 5,
            // 12, 18, 27, 33 with 9 shows "5    12    18    27    33   (9)".
            if (currentplay.equals("pickfour")) {
                holder.drawnos.setText(lottoPlus.get(position).getDrawNo1() +"    "+
                        lottoPlus.get(position).getDrawNo2() + "    "+
                        lottoPlus.get(position).getDrawNo3()  + "    "+
                        lottoPlus.get(position).getDrawNo4() + "");
            } else {
                holder.drawnos.setText(lottoPlus.get(position).getDrawNo1() +"    "+
                        lottoPlus.get(position).getDrawNo2() + "    "+
                        lottoPlus.get(position).getDrawNo3() + "    "+
                        lottoPlus.get(position).getDrawNo4() + "    "+
                        lottoPlus.get(position).getDrawNo5() + "   ("+
                        lottoPlus.get(position).getDrawNo6pb() + ")");
            }
            // Joining with an empty string turns the values into text, so setText is never given
            // an int, which it would read as a resource id.
            holder.actualplayed.setText(""+lottoPlus.get(position).getActualplayed());
            holder.matches.setText(""+lottoPlus.get(position).getMatches());
            holder.probability.setText("Combination Probability: "+lottoPlus.get(position).getProbability()+"%");
            // The hidden field carries the row's ID so a tap can read it back from the item view.
            holder.hiddentext.setText("" + lottoPlus.get(position).getIdNumber());
            // Colour codes Y, B, G and P map to yellow, blue, gray and pink. Any other code, or a
            // row with no pattern, leaves no background, not one from the row this view showed before.
            for (TextView colour : new TextView[]{holder.drawcolours1, holder.drawcolours2, holder.drawcolours3, holder.drawcolours4, holder.drawcolours5}) {
                colour.setBackgroundColor(Color.TRANSPARENT);
            }
            // A frequency above zero means the row has colour codes. Each of the five slots is
            // matched on its own code, so one row can mix colours; a frequency of 2.5 shows "
            // (frequency: 2.5)".
            if (lottoPlus.get(position).getFrequency()>0) {
                if (lottoPlus.get(position).getColours1().equals("Y")){holder.drawcolours1.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_yellow));}
                if (lottoPlus.get(position).getColours1().equals("B")){holder.drawcolours1.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_blue));}
                if (lottoPlus.get(position).getColours1().equals("G")){holder.drawcolours1.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_gray));}
                if (lottoPlus.get(position).getColours1().equals("P")){holder.drawcolours1.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_pink));}
                if (lottoPlus.get(position).getColours2().equals("Y")){holder.drawcolours2.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_yellow));}
                if (lottoPlus.get(position).getColours2().equals("B")){holder.drawcolours2.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_blue));}
                if (lottoPlus.get(position).getColours2().equals("G")){holder.drawcolours2.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_gray));}
                if (lottoPlus.get(position).getColours2().equals("P")){holder.drawcolours2.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_pink));}
                if (lottoPlus.get(position).getColours3().equals("Y")){holder.drawcolours3.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_yellow));}
                if (lottoPlus.get(position).getColours3().equals("B")){holder.drawcolours3.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_blue));}
                if (lottoPlus.get(position).getColours3().equals("G")){holder.drawcolours3.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_gray));}
                if (lottoPlus.get(position).getColours3().equals("P")){holder.drawcolours3.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_pink));}
                if (lottoPlus.get(position).getColours4().equals("Y")){holder.drawcolours4.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_yellow));}
                if (lottoPlus.get(position).getColours4().equals("B")){holder.drawcolours4.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_blue));}
                if (lottoPlus.get(position).getColours4().equals("G")){holder.drawcolours4.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_gray));}
                if (lottoPlus.get(position).getColours4().equals("P")){holder.drawcolours4.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_pink));}
                if (lottoPlus.get(position).getColours5().equals("Y")){holder.drawcolours5.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_yellow));}
                if (lottoPlus.get(position).getColours5().equals("B")){holder.drawcolours5.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_blue));}
                if (lottoPlus.get(position).getColours5().equals("G")){holder.drawcolours5.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_gray));}
                if (lottoPlus.get(position).getColours5().equals("P")){holder.drawcolours5.setBackgroundColor(ContextCompat.getColor(MyAccountActivity.this, R.color.f_pink));}
                holder.frequency.setText(" (frequency: "+lottoPlus.get(position).getFrequency()+")");
            } else {
                // Without a positive frequency, the colours2 text, such as "No play pattern
                // found", fills the frequency line.
                holder.frequency.setText(""+lottoPlus.get(position).getColours2());
            }

        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // Counts the shared list, so a list cleared by the activity reads as zero rows.
            return lottoPlus.size();
        }

            /**
             * Looks up each row's views once and listens for taps on the whole item.
             */
            public class MainViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{
                TextView seqno;
                TextView drawnos;
                TextView probability;
                TextView hiddentext;
                TextView actualplayed;
                TextView matches;
                TextView drawcolours1;
                TextView drawcolours2;
                TextView drawcolours3;
                TextView drawcolours4;
                TextView drawcolours5;
                TextView frequency;
                public CardView cardView;

                public View view;

                public  TextView textView;
                public MainViewHolder(View view) {
                    super(view);
                    this.view = view;
                    seqno = (TextView) this.view.findViewById(R.id.seq_no);
                    drawnos = (TextView) this.view.findViewById(R.id.drawnos);
                    probability = (TextView) this.view.findViewById(R.id.probability);
                    hiddentext = (TextView) this.view.findViewById(R.id.hiddentext);
                    actualplayed = (TextView) this.view.findViewById(R.id.actualplayed);
                    matches = (TextView) this.view.findViewById(R.id.matches);
                    drawcolours1 = (TextView) this.view.findViewById(R.id.drawcolours1);
                    drawcolours2 = (TextView) this.view.findViewById(R.id.drawcolours2);
                    drawcolours3 = (TextView) this.view.findViewById(R.id.drawcolours3);
                    drawcolours4 = (TextView) this.view.findViewById(R.id.drawcolours4);
                    drawcolours5 = (TextView) this.view.findViewById(R.id.drawcolours5);
                    frequency = (TextView) this.view.findViewById(R.id.frequency);
                    // The whole item view is the click target, not one text view.
                    view.setOnClickListener(this);
                }
                @Override
                public void onClick(View view) {
                    // The ID is read back from the hidden text view of the tapped item.
                    final TextView tv = (TextView) view.findViewById(R.id.hiddentext);
                    final Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(MyAccountActivity.this, MyNumberEditActivity.class);
                            // getText() returns a CharSequence, so the ID is stored through the
                            // CharSequence overload of putExtra, not as an int; currentplay tells
                            // the edit screen which game the ID belongs to.
                            intent.putExtra("idnum", tv.getText());
                            intent.putExtra("currentplay", currentplay);
                            startActivity(intent);
                        }
                    });
                    thread.start();
                }
            }
        }


        /**
         * Runs one fetch for the url field: onPreExecute on the thread that calls execute, then
         * JSONProccess on a background thread, which only queues the request.
         */
        public class Content extends AsyncTask<Void,Void,Void> {

            protected void onPreExecute() {
                super.onPreExecute();
                // A reply still on its way for the game shown before is dropped, so it is never
                // read as this game's.
                if (requestQueue != null) {
                    requestQueue.cancelAll(MyAccountActivity.this);
                }
            }

            protected Void doInBackground(Void... arg0) {

                try {
                    // Exceptions while queuing are printed and swallowed, so the screen keeps
                    // whatever it showed before.
                    JSONProccess(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }



            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);

            }
        }
    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so requests not yet sent are not processed
        // after the activity is destroyed.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Reloads on every return to the screen. It rereads the game and user preferences, detaches
     * and clears the list, selects the matching tab and starts a fetch. An empty or unknown game
     * leaves the list empty and fetches nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = getSharedPreferences("currentPlay", Context.MODE_PRIVATE);
        currentplay = sharedPreferences.getString("currentplay", "");
        SharedPreferences sharedPre = getSharedPreferences("MyLottoUser", Context.MODE_PRIVATE);
        email = Uri.encode(sharedPre.getString("email", ""));
        usergroup = sharedPre.getString("usergroup", "");
        firstname = sharedPre.getString("firstname", "");
        recyclerView.setAdapter(null);
        lottoPlus.clear();

        if (currentplay.equals("lotto")) {
            // setSelectedItemId runs the navigation listener when that tab is not already
            // selected, and the listener starts its own fetch; the Content below then cancels
            // requests already queued under this activity's tag before it queues its own.
            navigation.setSelectedItemId(R.id.navigation_home);
            mTextMessage.setText(R.string.myaccount_titles_lotto);
        url = "https://www.lotto-stats.example/lottery/mylottostats.php?email=" + email + "&game="+currentplay;
            // lottoPlus was cleared above, so this check always passes.
            if (lottoPlus.size()<=0) {
        Content content = new Content();
        content.execute();
            }
    } else if (currentplay.equals("cashpot")) {
            navigation.setSelectedItemId(R.id.navigation_dashboard);
            mTextMessage.setText(R.string.myaccount_titles_cashpot);
        url = "https://www.lotto-stats.example/lottery/mylottostats.php?email=" + email + "&game="+currentplay;
            if (lottoPlus.size()<=0) {
        Content content = new Content();
        content.execute();
            }
    } else if (currentplay.equals("pickfour")) {
            navigation.setSelectedItemId(R.id.navigation_notifications);
            mTextMessage.setText(R.string.myaccount_titles_pickfour);
        url = "https://www.lotto-stats.example/lottery/mylottostats.php?email=" + email + "&game="+currentplay;
            if (lottoPlus.size()<=0) {
        Content content = new Content();
        content.execute();
            }
    }    }
}
