/*
 * Shows the latest draw results for one of three games, chosen from a bottom navigation bar, and
 * opens related screens from the menu and buttons. Selecting a tab sets currentplay and url,
 * empties the shared list and runs Content. Content's background step enqueues a Volley GET on the
 * shared requestQueue. On success the JSON rows replace that game's rows in the ProjectDBHelper
 * cache and fill lottoPlus, which MainAdapter binds into the RecyclerView. On failure
 * getGameResults rebuilds lottoPlus from the cache instead, and the "internetPref" values avail2,
 * mycheck and count decide whether connection toasts appear.
 */
package designs.sylid.mylotto;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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
import android.support.v7.widget.Toolbar;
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
import com.google.android.gms.ads.MobileAds;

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

/**
 * The three analysis buttons use this class's onClick; the bottom bar uses the separate
 * mOnNavigationItemSelectedListener, so the two click paths do not meet.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Calls updateCurrentPlay with whatever url holds when the task runs. An exception thrown
     * while building or enqueuing the request is printed and logged, and nothing on screen
     * changes.
     */
    public class UpdateContent extends AsyncTask<Void, Void, Void> { ///updates the games database without showing results

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // This only enqueues the request. The response arrives later on the main thread,
                // after doInBackground and usually onPostExecute have finished.
                updateCurrentPlay(url);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("error", e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);


        }
    }

    /**
     * Shared by JSONProccess fetches and by Content's cancelAll. JSONProccess creates it lazily,
     * updateCurrentPlay assigns a fresh queue on every call, and onDestroy stops whichever one is
     * held.
     */
    RequestQueue requestQueue;
    /**
     * Endpoint for the selected game. It is set together with currentplay before each Content run
     * and read on the worker thread when the task runs, so it must be assigned before
     * executeOnExecutor.
     */
    String url;
    /**
     * Backed by the "currentPlay" file. Its "currentplay" key remembers the last tab so the next
     * onCreate can restore it.
     */
    SharedPreferences mPrefs;
    /**
     * Holds "lotto", "cashpot" or "pickfour". It picks the parsing branch, the cache partition
     * passed to dbH and the row layout in MainAdapter. Listeners read it when a reply arrives, not
     * when the request was made.
     */
    String currentplay = "";
    SharedPreferences.Editor editor;
    ProgressBar pb;
    LinearLayoutManager layoutManager;

    RecyclerView recyclerView;
    Button numFreq, viewall, playedbefore;
    private RecyclerView.Adapter mAdapter;
    Cursor mCursor, mCursor2;
    ArrayList<String> allNumbers = new ArrayList<String>();

    ArrayList<String> allDates = new ArrayList<String>();
    JSONArray ja;
    BottomNavigationView navigation;
    private TextView mTextMessage;
    String email, usergroup, firstname, today;
    /**
     * avail2 is false after a failed fetch. mycheck above 1 means the offline toast has already
     * been shown. count above 1 means the "no cached results" toast has already been shown.
     */
    boolean avail2;
    int mycheck, count;
    ProjectDBHelper dbH;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private TextView lottodrawing, upcomingdraw, upcomingdrawdate;
    LinearLayout.LayoutParams params;
    SharedPreferences.Editor internetEditor;
    SharedPreferences internetPrefs;

    LinearLayout relative3;

    /**
     * Rows currently on screen. MainAdapter keeps this same list instance, so clearing it also
     * empties the adapter's data.
     */
    ArrayList<lottoplus> lottoPlus = new ArrayList<lottoplus>();
    TextView jackpottext;
    String errormsg;
    /**
     * Drawn once in onCreate from the inclusive range min..max.
     */
    int random;
    final int min = 20;
    final int max = 80;
    /**
     * Counts successful responses since this activity was created. Only the first can show the
     * "connection restored" toast.
     */
    int timecount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        android.support.v7.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The ads SDK is initialised before the banner request and the interstitial are created.
        MobileAds.initialize(getApplicationContext(),
                "ca-app-pub-0000000000000000~0000000000");
        dbH = new ProjectDBHelper(getApplicationContext());
        // Asking for a readable database makes SQLiteOpenHelper create or upgrade the schema now,
        // before any reply writes rows.
        dbH.getReadableDatabase();
        // Today's local date in year-month-day form, padded to fixed width.
        today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        Random rn = new Random();
        // nextInt(61) gives 0 to 60, and adding 20 gives 20 to 80. For example, 0 gives 20 and 60
        // gives 80.
        random = rn.nextInt(max - min + 1) + min;

        mPrefs = getApplicationContext().getSharedPreferences("currentPlay", MODE_PRIVATE);
        editor = mPrefs.edit();

        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        pb = findViewById(R.id.progress_bar);

        recyclerView = findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        mTextMessage = findViewById(R.id.heading);
        mTextMessage.setText(R.string.title_latest_results);

        numFreq = findViewById(R.id.numfreq);
        numFreq.setOnClickListener(this);

        viewall = findViewById(R.id.viewall);
        viewall.setOnClickListener(this);

        playedbefore = findViewById(R.id.playedbefore);
        playedbefore.setOnClickListener(this);

        lottodrawing = findViewById(R.id.lottodrawing);
        upcomingdraw = findViewById(R.id.upcomingdraw);
        upcomingdrawdate = findViewById(R.id.upcomingdrawdate);
        relative3 = findViewById(R.id.relativelayout3);

        internetPrefs = getApplicationContext().getSharedPreferences("internetPref", MODE_PRIVATE);
        internetEditor = internetPrefs.edit();
        // When nothing has been stored yet, avail2 is taken as true and both counters as 1,
        // meaning no toasts have been shown.
        avail2 = internetPrefs.getBoolean("avail2", true);
        mycheck = internetPrefs.getInt("mycheck", 1);
        count = internetPrefs.getInt("count", 1);
        SharedPreferences myPrefs = getSharedPreferences("MyLottoref", MODE_PRIVATE);
        // A non-zero value is treated as a bottom-navigation item id. Selecting it runs the
        // listener, which sets currentplay and url and starts a fetch, so the restore branch below
        // is skipped.
        int goToView = myPrefs.getInt("goToView", 0); ///0 indicates do nothing
        mPrefs = getSharedPreferences("currentPlay", MODE_PRIVATE);
        currentplay = mPrefs.getString("currentplay", "");


        ////////for user sign in\\\\
        SharedPreferences getUserPrefs = getSharedPreferences("MyLottoUser", MODE_PRIVATE);
        email = getUserPrefs.getString("email", "");
        usergroup = getUserPrefs.getString("usergroup", "");
        firstname = getUserPrefs.getString("firstname", "");

        getSharedPreferences("onboarding_activity", MODE_PRIVATE);

        if (goToView > 0) {
            navigation.setSelectedItemId(goToView);
        } else {

            // Restores the saved tab. setSelectedItemId runs the navigation listener, which starts
            // its own fetch. The url assigned here matches the one that listener set, so the extra
            // Content below requests the same endpoint. An empty or unknown value falls back to
            // lotto.
            if (currentplay.equals("lotto")) {
                navigation.setSelectedItemId(R.id.navigation_home);
                url = "https://www.lottery-results.example/lottery/mostplayedwtstats.php";
            } else if (currentplay.equals("cashpot")) {
                navigation.setSelectedItemId(R.id.navigation_dashboard);
                url = "https://www.lottery-results.example/lottery/mostplayedcashpotwtstats.php";

            } else if (currentplay.equals("pickfour")) {
                navigation.setSelectedItemId(R.id.navigation_notifications);
                url = "https://www.lottery-results.example/lottery/mostplayedpickfourwtstats.php";

            } else {
                currentplay = "lotto";
                navigation.setSelectedItemId(R.id.navigation_home);
                url = "https://www.lottery-results.example/lottery/mostplayedwtstats.php";

            }

            // Resetting count to 1 lets a cache miss on this fetch show its toast again.
            lottoPlus.clear();
            internetEditor.putInt("count", 1);
            internetEditor.apply();
            // Always true right after clear(), so this Content run is unconditional.
            if (lottoPlus.size() <= 0) {

                Content content = new Content();
                content.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            editor.putString("currentplay", "lotto");
            editor.apply();
        }
    // Looked up after the fetches are started. Only the lookup happens here.
    jackpottext =findViewById(R.id.jackpottext);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Menu items follow usergroup from "MyLottoUser". "ADOPS" also sees the three add-result
        // items. "BASIC" is signed in without them. An empty string or any other value counts as
        // signed out: logout and account are hidden and register is shown. The last two branches
        // set the same visibilities, and login is left as the menu file defines it when signed
        // out.
        if (usergroup.equals("ADOPS"))
        {
            menu.findItem(R.id.addLotto).setVisible(true);
            menu.findItem(R.id.addCashpot).setVisible(true);
            menu.findItem(R.id.addPickfour).setVisible(true);
            menu.findItem(R.id.login).setVisible(false);
            // The logout title shows the stored first name, so a signed-in user sees whose session
            // will end.
            menu.findItem(R.id.logout).setTitle("Logout - (" + firstname + ")");
            menu.findItem(R.id.register).setVisible(false);
            menu.findItem(R.id.myaccount).setVisible(true);
            menu.findItem(R.id.colourchart).setVisible(true);
            menu.findItem(R.id.spin).setVisible(false);
            menu.findItem(R.id.help).setVisible(true);
        } else if (usergroup.equals("BASIC"))
        {
            menu.findItem(R.id.addLotto).setVisible(false);
            menu.findItem(R.id.addCashpot).setVisible(false);
            menu.findItem(R.id.addPickfour).setVisible(false);
            menu.findItem(R.id.login).setVisible(false);
            menu.findItem(R.id.register).setVisible(false);
            menu.findItem(R.id.logout).setTitle("Logout - (" + firstname + ")");
            menu.findItem(R.id.myaccount).setVisible(true);
            menu.findItem(R.id.colourchart).setVisible(true);
            menu.findItem(R.id.spin).setVisible(false);
            menu.findItem(R.id.help).setVisible(true);
        } else if (usergroup.equals(""))
        {
            menu.findItem(R.id.addLotto).setVisible(false);
            menu.findItem(R.id.addCashpot).setVisible(false);
            menu.findItem(R.id.addPickfour).setVisible(false);
            menu.findItem(R.id.logout).setVisible(false);
            menu.findItem(R.id.register).setVisible(true);
            menu.findItem(R.id.myaccount).setVisible(false);
            menu.findItem(R.id.colourchart).setVisible(true);
            menu.findItem(R.id.spin).setVisible(false);
            menu.findItem(R.id.help).setVisible(true);
        } else {
            menu.findItem(R.id.addLotto).setVisible(false);
            menu.findItem(R.id.addCashpot).setVisible(false);
            menu.findItem(R.id.addPickfour).setVisible(false);
            menu.findItem(R.id.logout).setVisible(false);
            menu.findItem(R.id.register).setVisible(true);
            menu.findItem(R.id.myaccount).setVisible(false);
            menu.findItem(R.id.colourchart).setVisible(true);
            menu.findItem(R.id.spin).setVisible(false);
            menu.findItem(R.id.help).setVisible(true);
        }
        return true;


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item is checked by its own if rather than else-if. Every path ends at
        // super.onOptionsItemSelected, whose result is returned even for items handled here.
        int id = item.getItemId();
        if (id == R.id.probchart) {
            // The intent is built and started from a new worker thread. Only the target class is
            // set, and no extras are passed.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, NumberProbabilityActivity.class);
                    startActivity(intent);
                }
            }).start();
        }
        if (id == R.id.myaccount) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, MyAccountActivity.class);
                    startActivity(intent);
                }
            }).start();
        }
        if (id == R.id.addLotto) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, AddLottoResultsActivity.class);
                    startActivity(intent);
                }
            }).start();
        }
        if (id == R.id.colourchart) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, ProbabilityColourChart.class);
                    startActivity(intent);
                }
            }).start();

        }
        if (id == R.id.help) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, HelpActivity.class);
                    startActivity(intent);
                }
            }).start();

        }
        if (id == R.id.search) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, SearchActivity.class);
                    startActivity(intent);
                }
            }).start();

        }
        if (id == R.id.addCashpot) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, AddCashpotResultsActivity.class);
                    startActivity(intent);
                }
            }).start();
        }
        if (id == R.id.addPickfour) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, AddPickFourResultsActivity.class);
                    startActivity(intent);
                }
            }).start();
        }


        if (id == R.id.about) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, AboutActivity.class);
                    startActivity(intent);
                }
            }).start();
        }
        if (id == R.id.login) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, UserLoginActivity.class);
                    startActivity(intent);
                }
            }).start();
        }
        if (id == R.id.register) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(MainActivity.this, UserSignupActivity.class);
                    startActivity(intent);
                }
            }).start();
        }
        if (id == R.id.logout) {
            // Blanks the three keys that onCreate and onResume read. recreate() then rebuilds the
            // activity, so onCreate sees an empty usergroup and the menu switches to its
            // signed-out items.
            SharedPreferences getUserPrefs = getApplicationContext().getSharedPreferences("MyLottoUser", MODE_PRIVATE);
            SharedPreferences.Editor editor = getUserPrefs.edit();
            editor.putString("email", "");
            editor.putString("firstname", "");
            editor.putString("usergroup", "");
            editor.apply();
            super.recreate();
        }

        if (id == R.id.share) {

            // Builds a plain-text ACTION_SEND with a subject and body and wraps it in a chooser,
            // so the user picks the receiving app.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //create the send intent
                    Intent shareIntent =
                            new Intent(android.content.Intent.ACTION_SEND);

                    //set the type
                    shareIntent.setType("text/plain");

                    //add a subject
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                            "Share TT Lotto with a friend");

                    //build the body of the message to be shared
                    String shareMessage = "Hey, check out TT Lotto. Have the results for lotto, cashpot and more in the palm of your hands. Lots of other features available too." + "\nGo to https://play.google.com/store/apps/details?id=designs.sylid.mylotto";
                    //add the message
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);

                    //start the chooser for sharing
                    startActivity(Intent.createChooser(shareIntent, "Share with"));

                }
            }).start();


        }


        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onClick(View v) {

        // Played Before always passes. The other two buttons act unless currentplay is the
        // "pickfour" literal itself (a reference comparison). The navigation listener assigns that
        // literal, so after the pickfour tab is tapped, frequency and view-all show the toast
        // instead. Each launch passes currentplay as the "currentplay" extra.
        if (currentplay != "pickfour" || v.getId() == R.id.playedbefore) {
            if (v.getId() == R.id.playedbefore) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MainActivity.this, PlayedBeforeActivity.class);
                        intent.putExtra("currentplay", currentplay);
                        startActivity(intent);
                    }
                }).start();


            } else if (v.getId() == R.id.numfreq) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MainActivity.this, NumberFrequencyActivity.class);
                        intent.putExtra("currentplay", currentplay);
                        startActivity(intent);
                    }
                }).start();


            } else if (v.getId() == R.id.viewall) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MainActivity.this, LottoNumberActivity.class);
                        intent.putExtra("currentplay", currentplay);
                        startActivity(intent);
                    }
                }).start();


            }
        } else {
            Toast.makeText(this, "Analysis options not currently available", Toast.LENGTH_LONG).show();
        }
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Every case does the same steps in the same order. It sets the heading and
            // currentplay, detaches the adapter, empties the list, resets count, sets url and
            // starts Content, then saves the tab. Returning true marks the item selected; any
            // other id returns false and the selection stays unchanged.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    mTextMessage.setText(R.string.title_latest_results);

                    currentplay = "lotto";
                    // The adapter is detached before the list it holds is cleared, so the view is
                    // not left bound to an emptied list until the reply sets a new adapter.
                    recyclerView.setAdapter(null);
                    lottoPlus.clear();
                    internetEditor.putInt("count", 1);
                    internetEditor.apply();
                    url = "https://www.lottery-results.example/lottery/mostplayedwtstats.php";
                    if (lottoPlus.size() <= 0) {
                        Content content = new Content();
                        content.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    // Persisted so the next onCreate restores this tab.
                    editor.putString("currentplay", "lotto");
                    editor.apply();
                    return true;
                case R.id.navigation_dashboard:
                    mTextMessage.setText(R.string.title_dashboard);

                    currentplay = "cashpot";
                    recyclerView.setAdapter(null);
                    lottoPlus.clear();
                    internetEditor.putInt("count", 1);
                    internetEditor.apply();
                    url = "https://www.lottery-results.example/lottery/mostplayedcashpotwtstats.php";
                    if (lottoPlus.size() <= 0) {

                        Content content = new Content();
                        content.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    // Cashpot and pickfour set relative3's weight back to 1. A Lotto Plus row in a
                    // lotto reply sets it to 0.
                    params = (LinearLayout.LayoutParams) relative3.getLayoutParams();
                    params.weight = 1.0f;
                    relative3.setLayoutParams(params);
                    editor.putString("currentplay", "cashpot");
                    editor.apply();
                    return true;
                case R.id.navigation_notifications:
                    mTextMessage.setText(R.string.title_pickfour_notification);

                    currentplay = "pickfour";
                    recyclerView.setAdapter(null);
                    lottoPlus.clear();
                    internetEditor.putInt("count", 1);
                    internetEditor.apply();
                    url = "https://www.lottery-results.example/lottery/mostplayedpickfourwtstats.php";
                    if (lottoPlus.size() <= 0) {
                        Content content = new Content();
                        content.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    params = (LinearLayout.LayoutParams) relative3.getLayoutParams();
                    params.weight = 1.0f;
                    relative3.setLayoutParams(params);
                    editor.putString("currentplay", "pickfour");
                    editor.apply();
                    return true;
            }
            return false;
        }

    };

    /**
     * Runs one fetch for the current url. onPreExecute runs on the main thread, so it can show the
     * progress bar and cancel tagged requests. doInBackground only enqueues the request. The
     * response or error listener hides the bar, because onPostExecute runs before the reply
     * arrives.
     */
    public class Content extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pb.setVisibility(View.VISIBLE);
            // A reply still on its way for an earlier fetch is dropped, so a game left behind
            // cannot replace this game's rows or its cache.
            if (requestQueue != null) {
                requestQueue.cancelAll(MainActivity.this);
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // Exceptions raised while building or enqueuing the request are printed only.
                // Reply problems are handled inside JSONProccess's listeners.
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

    /**
     * Each call builds a new queue with the same TLS handling as JSONProccess and stores it in
     * requestQueue. A reply replaces the cached rows for currentplay with every row, including
     * lotto rows whose DRAW_NO1 is 0, which JSONProccess does not cache. Errors are ignored. The
     * request carries no tag, so Content's cancelAll does not remove it.
     */
    public void updateCurrentPlay(String url) {  ////refreshes the cached results for the current game without displaying them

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
            requestQueue = Volley.newRequestQueue(this, hurlStack);
        } else {
            requestQueue = Volley.newRequestQueue(this);
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {


                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    // Cleared only after "results" was read. A reply without that key throws first
                    // and leaves the cache as it was.
                    dbH.removeGames(currentplay);

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // Lotto and cashpot rows store DRAW_NO6PB, frequency from key "1",
                        // probability from "0" and colour codes from "2" to "6". In the argument
                        // list, frequency comes before probability. Pickfour rows store the
                        // DRAW_NO6 text and zeros or empty strings for the statistics.
                        if (currentplay.equals("cashpot") || currentplay.equals("lotto")) {
                            dbH.addGameResults(jsonObject1.getInt("SEQ_NUM"), jsonObject1.getString("DRAW_DATE"), jsonObject1.getInt("DRAW_NO1") , jsonObject1.getInt("DRAW_NO2"), jsonObject1.getInt("DRAW_NO3"), jsonObject1.    getInt("DRAW_NO4"), jsonObject1.getInt("DRAW_NO5"), jsonObject1.getInt("DRAW_NO6PB"), "", jsonObject1.getString("JACKPOT"), jsonObject1.getInt("WINNERS"), jsonObject1.getString("VERIFIED"), jsonObject1.getDouble("1") , jsonObject1.getDouble("0"), jsonObject1.getString("2"), jsonObject1.getString("3"), jsonObject1.getString("4"), jsonObject1.getString("5"), jsonObject1.getString("6"), currentplay);

                        } else {
                            dbH.addGameResults(jsonObject1.getInt("SEQ_NUM"), jsonObject1.getString("DRAW_DATE"), jsonObject1.getInt("DRAW_NO1") , jsonObject1.getInt("DRAW_NO2"), jsonObject1.getInt("DRAW_NO3"), jsonObject1.    getInt("DRAW_NO4"), jsonObject1.getInt("DRAW_NO5"), 0, jsonObject1.getString("DRAW_NO6"), jsonObject1.getString("JACKPOT"), jsonObject1.getInt("WINNERS"), jsonObject1.getString("VERIFIED"), 0  , 0, "", "", "", "", "", currentplay);

                        }
                    }

                } catch (JSONException e) {

                    Log.e("error", e.toString());
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(jsonObjectRequest);


    }


    /**
     * Enqueues one GET tagged with this activity. On success the listener parses, caches and
     * displays the rows; on failure it records the offline state and falls back to the cache. Both
     * listeners run on the main thread after this method has released its lock, so they may touch
     * views directly.
     */
    public synchronized void JSONProccess(String url) {
        // Reset for each fetch. Only the error listener sets it, just before getGameResults reads
        // it to choose the offline toast.
        errormsg = null;
        // One queue serves every fetch of this screen; it is made on the first one (fetches may
        // start together on several threads) and stopped in onDestroy. On API 16 to 19 requests
        // go through a HurlStack built with TLSSocketFactory. If that factory cannot be created,
        // a plain HurlStack is used so the request is still sent. Newer versions use Volley's
        // default stack.
        if (requestQueue == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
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
        } else if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {


                try {
                    // Counted before parsing, so a malformed reply still uses up the single
                    // "restored" toast chance.
                    timecount = timecount + 1;
                    JSONArray jsonArray = jsonObject.getJSONArray("results");

                    // The "restored" toast needs three things: the last fetch failed (avail2
                    // false), an offline toast was already shown (mycheck above 1), and this is
                    // the first success in this activity. For example, a failure leaves mycheck 2
                    // and avail2 false; the next success has timecount 1, shows the toast and
                    // stores mycheck 1 and avail2 true. The field avail2 itself stays false until
                    // onCreate or onResume reads it again.
                    if (!avail2) {
                        if (mycheck > 1 && timecount <= 1) {
                            Toast.makeText(MainActivity.this, "Internet connection restored", Toast.LENGTH_LONG).show();

                            internetEditor.putBoolean("avail2", true);
                            internetEditor.putInt("mycheck", 1);
                            internetEditor.apply();

                        }
                    }
                    // The stored rows for this game are dropped only after "results" has been
                    // read. A response without that key throws first and leaves the cache
                    // untouched. A JSONException part-way through the loop leaves only the rows
                    // saved before it. The list is cleared too, so that a second reply for the
                    // same tab (onCreate and onResume both fetch) does not repeat its rows.
                    dbH.removeGames(currentplay);
                    lottoPlus.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // A lotto row with DRAW_NO1 equal to 0 is the Lotto Plus header. It is
                        // neither listed nor cached. Its jackpot, draw number and date fill the
                        // views above the list, and relative3 collapses to weight 0. For example,
                        // SEQ_NUM 512 shows "Draw No.512 | ".
                        if (currentplay.equals("lotto") && jsonObject1.getInt("DRAW_NO1") == 0) ///lotto plus
                        {
                            params = (LinearLayout.LayoutParams) relative3.getLayoutParams();
                            params.weight = 0.0f;
                            relative3.setLayoutParams(params);

                            lottodrawing.setText("Estimated Lotto Plus Jackpot \n$" + jsonObject1.getString("JACKPOT"));

                            upcomingdraw.setText("Draw No." + jsonObject1.getInt("SEQ_NUM") + " | ");
                            upcomingdrawdate.setText(jsonObject1.getString("DRAW_DATE"));

                        } else {
                            lottoplus result = new lottoplus();
                            result.setDrawDate(jsonObject1.getString("DRAW_DATE"));
                            result.setSeqNumber(jsonObject1.getInt("SEQ_NUM"));
                            result.setDrawNo1(jsonObject1.getInt("DRAW_NO1"));
                            result.setDrawNo2(jsonObject1.getInt("DRAW_NO2"));
                            result.setDrawNo3(jsonObject1.getInt("DRAW_NO3"));
                            result.setDrawNo4(jsonObject1.getInt("DRAW_NO4"));
                            result.setDrawNo5(jsonObject1.getInt("DRAW_NO5"));
                            if (currentplay.equals("pickfour")) {
                                // Pickfour draw-time codes become labels: "EM" Morning, "AN"
                                // Afternoon, "AM" Midday, "PM" Evening. Any other value is shown
                                // as it arrives. The label goes into the jackPot field, which
                                // onBindViewHolder appends to the date for pickfour.
                                if (jsonObject1.getString("DRAW_NO6").equals("EM")) {
                                    result.setJackPot("Morning");
                                } else if (jsonObject1.getString("DRAW_NO6").equals("AN")) {
                                    result.setJackPot("Afternoon");
                                } else if (jsonObject1.getString("DRAW_NO6").equals("AM")) {
                                    result.setJackPot("Midday");
                                } else if (jsonObject1.getString("DRAW_NO6").equals("PM")) {
                                    result.setJackPot("Evening");
                                } else {
                                    result.setJackPot(jsonObject1.getString("DRAW_NO6"));
                                }
                            } else {
                                // Only lotto and cashpot rows carry the bonus number, jackpot and
                                // winner count in the list item.
                                result.setDrawNo6pb(jsonObject1.getInt("DRAW_NO6PB"));
                                result.setJackPot(jsonObject1.getString("JACKPOT"));
                                result.setWinners(jsonObject1.getInt("WINNERS"));
                            }
                            result.setProbability(jsonObject1.getDouble("0"));
                            // Only exactly "Y" stays unmarked. Any other value, including "y" or
                            // an empty string, is shown with "(NV)".
                            if (jsonObject1.getString("VERIFIED").equals("Y")) ///if verified is yes keep plain, if not then highlight
                            {
                                result.setVerified("");
                            } else {
                                result.setVerified("(NV)");
                            }
                            // The lotto and cashpot keys "1" to "6" feed both the list item and
                            // the cache row. A missing key throws JSONException and stops the
                            // loop.
                            if (currentplay.equals("cashpot") || currentplay.equals("lotto")) {
                                result.setFrequency(jsonObject1.getDouble("1"));
                                result.setColours1(jsonObject1.getString("2"));
                                result.setColours2(jsonObject1.getString("3"));
                                result.setColours3(jsonObject1.getString("4"));
                                result.setColours4(jsonObject1.getString("5"));
                                result.setColours5(jsonObject1.getString("6"));
                                dbH.addGameResults(jsonObject1.getInt("SEQ_NUM"), jsonObject1.getString("DRAW_DATE"), jsonObject1.getInt("DRAW_NO1") , jsonObject1.getInt("DRAW_NO2"), jsonObject1.getInt("DRAW_NO3"), jsonObject1.    getInt("DRAW_NO4"), jsonObject1.getInt("DRAW_NO5"), jsonObject1.getInt("DRAW_NO6PB"), "", jsonObject1.getString("JACKPOT"), jsonObject1.getInt("WINNERS"), jsonObject1.getString("VERIFIED"), jsonObject1.getDouble("1") , jsonObject1.getDouble("0"), jsonObject1.getString("2"), jsonObject1.getString("3"), jsonObject1.getString("4"), jsonObject1.getString("5"), jsonObject1.getString("6"), currentplay);

                            } else {
                                // The pickfour cache row still reads JACKPOT and WINNERS, so those
                                // keys must be present even though the list item does not use
                                // them.
                                dbH.addGameResults(jsonObject1.getInt("SEQ_NUM"), jsonObject1.getString("DRAW_DATE"), jsonObject1.getInt("DRAW_NO1") , jsonObject1.getInt("DRAW_NO2"), jsonObject1.getInt("DRAW_NO3"), jsonObject1.    getInt("DRAW_NO4"), jsonObject1.getInt("DRAW_NO5"), 0, jsonObject1.getString("DRAW_NO6"), jsonObject1.getString("JACKPOT"), jsonObject1.getInt("WINNERS"), jsonObject1.getString("VERIFIED"), 0  , 0, "", "", "", "", "", currentplay);

                            }
                            lottoPlus.add(result);
                        }
                    }
                    // A new adapter is made for each successful reply, over the same lottoPlus
                    // instance.
                    mAdapter = new MainAdapter(lottoPlus);
                    recyclerView.setAdapter(mAdapter);
                    pb.setVisibility(View.INVISIBLE);

                } catch (JSONException e) {
                    // On a malformed reply only the progress bar is hidden. No adapter is set, and
                    // unlike the error listener there is no fallback to the cache.
                    pb.setVisibility(View.INVISIBLE);
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is classified by searching its toString for Volley's error class
                // names. For example, a NoConnectionError produces "No Internet Connection. ".
                // Anything unmatched gets the generic message.
                if (error.toString().contains("NoConnectionError")) {
                    errormsg = "No Internet Connection. ";
                } else if (error.toString().contains("TimeoutError")) {
                    errormsg = "Connection Time out. ";
                } else {
                    errormsg = "There was a problem retrieving results online. ";
                }
                // The offline flag is stored first, then read back into the field, so later
                // successes can detect the change.
                internetEditor.putBoolean("avail2", false);
                internetEditor.apply();

                avail2 = internetPrefs.getBoolean("avail2", false);
                // Shows the cached rows for currentplay and may show the offline or empty-cache
                // toast.
                getGameResults();

                pb.setVisibility(View.INVISIBLE);


            }
        });
        // Tagging with the activity matches the cancelAll(MainActivity.this) call in
        // Content.onPreExecute.
        jsonObjectRequest.setTag(this);
        requestQueue.add(jsonObjectRequest);


    }


    /**
     * Replaces the rows of lottoPlus with the cached rows for currentplay; it is cleared here
     * because every failed fetch calls this. Any exception, such as a column name that
     * getColumnIndex cannot find, ends the method and shows nothing.
     */
    public void getGameResults() {
        // Read again here because the success listener, onResume and the tab listener all write
        // these values through internetEditor.
        mycheck = internetPrefs.getInt("mycheck", 1);
        count = internetPrefs.getInt("count", 1);
        lottoPlus.clear();
        try {
            // Cached column names follow the JSON keys, except that probability, frequency and the
            // colour codes are stored as PROBABILITY, FREQUENCY and COLOURS1 to COLOURS5.
            mCursor = dbH.getGameResults(currentplay);

            while (mCursor.moveToNext()) {
                lottoplus result = new lottoplus();
                result.setDrawDate(mCursor.getString(mCursor.getColumnIndex("DRAW_DATE")));
                result.setSeqNumber(mCursor.getInt(mCursor.getColumnIndex("SEQ_NUM")));
                result.setDrawNo1(mCursor.getInt(mCursor.getColumnIndex("DRAW_NO1")));
                result.setDrawNo2(mCursor.getInt(mCursor.getColumnIndex("DRAW_NO2")));
                result.setDrawNo3(mCursor.getInt(mCursor.getColumnIndex("DRAW_NO3")));
                result.setDrawNo4(mCursor.getInt(mCursor.getColumnIndex("DRAW_NO4")));
                result.setDrawNo5(mCursor.getInt(mCursor.getColumnIndex("DRAW_NO5")));
                if (currentplay.equals("pickfour")) {
                    // Uses the same code-to-label mapping as JSONProccess, so cached and live
                    // pickfour rows look the same.
                    if (mCursor.getString(mCursor.getColumnIndex("DRAW_NO6")).equals("EM")) {
                        result.setJackPot("Morning");
                    } else if (mCursor.getString(mCursor.getColumnIndex("DRAW_NO6")).equals("AN")) {
                        result.setJackPot("Afternoon");
                    } else if (mCursor.getString(mCursor.getColumnIndex("DRAW_NO6")).equals("AM")) {
                        result.setJackPot("Midday");
                    } else if (mCursor.getString(mCursor.getColumnIndex("DRAW_NO6")).equals("PM")) {
                        result.setJackPot("Evening");
                    } else {
                        result.setJackPot(mCursor.getString(mCursor.getColumnIndex("DRAW_NO6")));
                    }
                } else {
                    result.setDrawNo6pb(mCursor.getInt(mCursor.getColumnIndex("DRAW_NO6PB")));
                    result.setJackPot(mCursor.getString(mCursor.getColumnIndex("JACKPOT")));
                    result.setWinners(mCursor.getInt(mCursor.getColumnIndex("WINNERS")));
                }
                result.setProbability(mCursor.getDouble(mCursor.getColumnIndex("PROBABILITY")));
                if (mCursor.getString(mCursor.getColumnIndex("VERIFIED")).equals("Y")) ///if verified is yes keep plain, if not then highlight
                {
                    result.setVerified("");
                } else {
                    result.setVerified("(NV)");
                }
                if (currentplay.equals("cashpot") || currentplay.equals("lotto")) {
                    result.setFrequency(mCursor.getDouble(mCursor.getColumnIndex("FREQUENCY")));
                    result.setColours1(mCursor.getString(mCursor.getColumnIndex("COLOURS1")));
                    result.setColours2(mCursor.getString(mCursor.getColumnIndex("COLOURS2")));
                    result.setColours3(mCursor.getString(mCursor.getColumnIndex("COLOURS3")));
                    result.setColours4(mCursor.getString(mCursor.getColumnIndex("COLOURS4")));
                    result.setColours5(mCursor.getString(mCursor.getColumnIndex("COLOURS5")));
                }
                lottoPlus.add(result);

            }
            // The adapter is set even when the cursor was empty, so an empty list replaces
            // whatever was shown.
            mAdapter = new MainAdapter(lottoPlus);
            recyclerView.setAdapter(mAdapter);

            // The offline toast appears at most once until a success resets mycheck. With mycheck
            // 1 it shows and stores 2; a later failure reads 2 and stays silent. The condition
            // uses the mycheck value read at the top of this method.
            if (errormsg != null && mycheck <= 1) {
                int newCheck = internetPrefs.getInt("mycheck", 1) + 1;
                internetEditor.putInt("mycheck", newCheck);
                internetEditor.apply();
                Toast.makeText(MainActivity.this, errormsg + " Using your cached results. Analysis options will be unavailable", Toast.LENGTH_LONG).show();
            }
            // With no cached rows and count at most 1, the toast shows and count is stored as 2.
            // Repeated failures then stay silent until a tab tap puts count back to 1. apply()
            // updates the in-memory values at once, so the read that follows sees 2.
            if ((mCursor == null || mCursor.getCount() <= 0) && count <= 1) {
                Toast.makeText(MainActivity.this, "You have no cached results for this game", Toast.LENGTH_SHORT).show();
                count = internetPrefs.getInt("count", 0);
                count++;
                internetEditor.putInt("count", count);
                internetEditor.apply();
                count = internetPrefs.getInt("count", 0);
            }
        } catch (Exception e) {
            // cached results could not be read; nothing is shown
        } finally {
            // The cursor is closed here whether the loop finished or threw.
            if (mCursor != null) {
                mCursor.close();
            }
        }
    }

    /**
     * Binds lottoPlus rows into the lottoresults layout. currentplay is read at bind time to
     * choose between the pickfour format and the lotto/cashpot format.
     */
    public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MainViewHolder> {
        /**
         * The activity's own list, not a copy, so adding to or clearing the field changes what
         * this adapter reports.
         */
        private ArrayList<lottoplus> lottoPlus;

        public class MainViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView drawdate, seqno, jackpot, drawnos, hiddentext, probability, winners;
            TextView verified, drawcolours1, drawcolours2, drawcolours3, drawcolours4, drawcolours5, frequency;
            public TextView textView;
            public View view;
            public CardView cardView;


            public MainViewHolder(View v) {
                super(v);
                view = v;

                drawdate = view.findViewById(R.id.drawdate);
                seqno = view.findViewById(R.id.seq_no);
                jackpot = view.findViewById(R.id.jackpot);
                winners = view.findViewById(R.id.winners);
                drawnos = view.findViewById(R.id.drawnos);
                probability = view.findViewById(R.id.probability);
                hiddentext = view.findViewById(R.id.hiddentext);
                verified = view.findViewById(R.id.verified);
                drawcolours1 = view.findViewById(R.id.drawcolours1);
                drawcolours2 = view.findViewById(R.id.drawcolours2);
                drawcolours3 = view.findViewById(R.id.drawcolours3);
                drawcolours4 = view.findViewById(R.id.drawcolours4);
                drawcolours5 = view.findViewById(R.id.drawcolours5);
                frequency = view.findViewById(R.id.frequency);
                // The row click is attached only when the holder is created while currentplay is
                // not the "pickfour" literal. The holder keeps that choice for as long as it is
                // reused.
                if (currentplay != "pickfour")
                    view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // hiddentext holds the sequence number that onBindViewHolder wrote, read at click
                // time so a recycled holder gives its current row.
                TextView tv = v.findViewById(R.id.hiddentext);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MainActivity.this, NumberAnalysisActivity.class);
                        // getText returns a CharSequence, so the extra is stored as a
                        // CharSequence, not as a String.
                        intent.putExtra("seqnum", tv.getText());
                        intent.putExtra("currentplay", currentplay);
                        startActivity(intent);
                    }
                }).start();
            }
        }

        /**
         * Stores the reference it is given. It does not copy the list.
         */
        public MainAdapter(ArrayList<lottoplus> lottoPlus) {
            this.lottoPlus = lottoPlus;
        }

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.lottoresults, parent, false);


            return new MainViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MainViewHolder holder, final int position) {
            // The sequence number and winners are set for every game, each followed by a
            // separator.
            holder.seqno.setText(lottoPlus.get(position).getSeqNumber() + "  |  ");
            holder.winners.setText(lottoPlus.get(position).getWinners() + "  |  ");


            // Pickfour shows four numbers and puts the time label after the date, for example "3
            // 7    0    9" and "(Evening)". It leaves the jackpot view untouched. Other games show
            // five numbers with the bonus in parentheses, for example "1    5    9    20    33
            // (4)", plus the jackpot with a dollar sign.
            if (currentplay.equals("pickfour")) {
                holder.drawnos.setText(lottoPlus.get(position).getDrawNo1() + "    " + lottoPlus.get(position).getDrawNo2() + "    " + lottoPlus.get(position).getDrawNo3() + "    " + lottoPlus.get(position).getDrawNo4());
                holder.drawdate.setText(lottoPlus.get(position).getDrawDate() + " (" + lottoPlus.get(position).getJackPot() + ")  |  ");
            } else {
                holder.drawnos.setText(lottoPlus.get(position).getDrawNo1() + "    " + lottoPlus.get(position).getDrawNo2() + "    " + lottoPlus.get(position).getDrawNo3() + "    " + lottoPlus.get(position).getDrawNo4() + "    " + lottoPlus.get(position).getDrawNo5() + "   (" + lottoPlus.get(position).getDrawNo6pb() + ")");
                holder.drawdate.setText(lottoPlus.get(position).getDrawDate() + "  |  ");
                holder.jackpot.setText("$" + lottoPlus.get(position).getJackPot() + "  |  ");
            }
            // The probability is printed as the stored double followed by "%"; no rounding is
            // applied here.
            holder.probability.setText("Combination Probability: " + lottoPlus.get(position).getProbability() + "% ");
            // A string copy of the sequence number for the row click handler.
            holder.hiddentext.setText(lottoPlus.get(position).getSeqNumber() + "");
            holder.verified.setText(lottoPlus.get(position).getVerified() + "");
            // Colour codes "Y", "B", "G" and "P" map to the yellow, blue, gray and pink resources.
            // Any other code leaves that view's background unchanged. Frequency is appended only
            // for these two games.
            if (currentplay.equals("cashpot") || currentplay.equals("lotto")) {

                if (lottoPlus.get(position).getColours1().equals("Y")) {
                    holder.drawcolours1.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_yellow));
                }
                if (lottoPlus.get(position).getColours1().equals("B")) {
                    holder.drawcolours1.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_blue));
                }
                if (lottoPlus.get(position).getColours1().equals("G")) {
                    holder.drawcolours1.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_gray));
                }
                if (lottoPlus.get(position).getColours1().equals("P")) {
                    holder.drawcolours1.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_pink));
                }
                if (lottoPlus.get(position).getColours2().equals("Y")) {
                    holder.drawcolours2.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_yellow));
                }
                if (lottoPlus.get(position).getColours2().equals("B")) {
                    holder.drawcolours2.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_blue));
                }
                if (lottoPlus.get(position).getColours2().equals("G")) {
                    holder.drawcolours2.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_gray));
                }
                if (lottoPlus.get(position).getColours2().equals("P")) {
                    holder.drawcolours2.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_pink));
                }
                if (lottoPlus.get(position).getColours3().equals("Y")) {
                    holder.drawcolours3.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_yellow));
                }
                if (lottoPlus.get(position).getColours3().equals("B")) {
                    holder.drawcolours3.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_blue));
                }
                if (lottoPlus.get(position).getColours3().equals("G")) {
                    holder.drawcolours3.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_gray));
                }
                if (lottoPlus.get(position).getColours3().equals("P")) {
                    holder.drawcolours3.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_pink));
                }
                if (lottoPlus.get(position).getColours4().equals("Y")) {
                    holder.drawcolours4.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_yellow));
                }
                if (lottoPlus.get(position).getColours4().equals("B")) {
                    holder.drawcolours4.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_blue));
                }
                if (lottoPlus.get(position).getColours4().equals("G")) {
                    holder.drawcolours4.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_gray));
                }
                if (lottoPlus.get(position).getColours4().equals("P")) {
                    holder.drawcolours4.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_pink));
                }
                if (lottoPlus.get(position).getColours5().equals("Y")) {
                    holder.drawcolours5.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_yellow));
                }
                if (lottoPlus.get(position).getColours5().equals("B")) {
                    holder.drawcolours5.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_blue));
                }
                if (lottoPlus.get(position).getColours5().equals("G")) {
                    holder.drawcolours5.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_gray));
                }
                if (lottoPlus.get(position).getColours5().equals("P")) {
                    holder.drawcolours5.setBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.f_pink));
                }
                holder.frequency.setText(" (frequency: " + lottoPlus.get(position).getFrequency() + ")");
            }

        }

        @Override
        public int getItemCount() {
            return lottoPlus.size();
        }


    }

    /**
     * Stopping the queue halts its dispatchers, so no listener touches this activity's views after
     * it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again each time the activity returns from another screen.
        super.onResume();
        SharedPreferences getUserPrefs = getSharedPreferences("MyLottoUser", MODE_PRIVATE);
        email = getUserPrefs.getString("email", "");
        usergroup = getUserPrefs.getString("usergroup", "");
        firstname = getUserPrefs.getString("firstname", "");
        SharedPreferences internetPreferences = getApplicationContext().getSharedPreferences("internetPref", MODE_PRIVATE);
        // The default here is false, while onCreate uses true when nothing is stored.
        avail2 = internetPreferences.getBoolean("avail2", false);
        mycheck = internetPreferences.getInt("mycheck", 1);
        count = internetPreferences.getInt("count", 1);
        // Makes onCreateOptionsMenu run again, so a sign-in or sign-out done on another screen
        // shows in the menu.
        invalidateOptionsMenu();

        // Selecting the tab runs the navigation listener and so starts another fetch on every
        // resume, including the one right after onCreate. An empty or unknown currentplay selects
        // nothing.
        if (currentplay.equals("lotto")) {
            navigation.setSelectedItemId(R.id.navigation_home);
            mTextMessage.setText(R.string.title_latest_results);
        } else if (currentplay.equals("cashpot")) {
            navigation.setSelectedItemId(R.id.navigation_dashboard);
            mTextMessage.setText(R.string.title_dashboard);

        } else if (currentplay.equals("pickfour")) {
            navigation.setSelectedItemId(R.id.navigation_notifications);
            mTextMessage.setText(R.string.title_pickfour_notification);

        }
    }
}
