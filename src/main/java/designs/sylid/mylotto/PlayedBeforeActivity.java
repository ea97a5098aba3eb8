/*
 * Lets a user enter a set of numbers for the game named by the "currentplay" extra (lotto, cashpot
 * or pickfour), checks them against past draws on a remote service and, when a user group is
 * stored, saves them to the user's account. onCreate picks the game's endpoint, heading and
 * visible boxes. The check button and the save menu item then read the boxes into the shared
 * intArray, reject numbers above the game's limit, build a GET query and pass it to JSONProcess or
 * JSONProcessSave. Those two methods share one lazily built Volley queue, which onDestroy stops,
 * and report the reply in the results view or a toast.
 */
package designs.sylid.mylotto;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayedBeforeActivity extends AppCompatActivity {

    Button checknumber;

    /**
     * Set when any entered number is above the game's limit; it is cleared at the start of every
     * check and save so that an earlier rejection cannot block the next attempt.
     */
    boolean quickcheck;
    ArrayList<numfreqlotto> lottoPlus = new ArrayList<numfreqlotto>();

    EditText num1,num2,num3,num4,num5, num6;
    TextView results, heading, optional6;

    /**
     * url is the game's check endpoint and ends in "?" so parameters can follow directly; saveurl
     * is rebuilt from its base on each save. email, usergroup and firstname are read from
     * preferences and are empty strings when nothing is stored.
     */
    String currentplay, url, saveurl, email, usergroup, firstname;

    /**
     * Built on the first request by JSONProcess or JSONProcessSave and reused by both afterwards,
     * so checks and saves go through one queue.
     */
    RequestQueue requestQueue;

    private AdView mAdView;

    int maxnum;
    /**
     * Holds the entered numbers for the current check or save and always has five slots. For pick
     * four only the first four are written, so the fifth keeps its initial 0.
     */
    int[] intArray = new int[5];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_played_before);

        // The banner ad is requested once, when the screen is created.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        num1 = (EditText) findViewById(R.id.num1);
        num2 = (EditText) findViewById(R.id.num2);
        num3 = (EditText) findViewById(R.id.num3);
        num4 = (EditText) findViewById(R.id.num4);
        num5 = (EditText) findViewById(R.id.num5);
        num6 = (EditText) findViewById(R.id.num6);
        results = (TextView) findViewById(R.id.results);
        heading = (TextView) findViewById(R.id.heading);
        optional6 = (TextView) findViewById(R.id.optional6);

        // Missing keys fall back to empty strings, and onCreateOptionsMenu relies on an empty
        // usergroup to hide the save item.
        SharedPreferences pref = getSharedPreferences("MyLottoUser", MODE_PRIVATE);
        email = pref.getString("email", "");
        usergroup = pref.getString("usergroup", "");
        firstname = pref.getString("firstname", "");

        // The launching intent has to carry extras with a "currentplay" string, because
        // getExtras() is used without a null test; the value chooses the endpoint, heading and
        // number boxes below.
        currentplay = getIntent().getExtras().getString("currentplay");

        if (currentplay.equals("lotto"))
        {
            url = "https://www.lotto-service.example/lottery/playedbefore_lotto.php?";
            heading.setText("Numbers Check - Lotto");
            maxnum = 36;
        }
        else if (currentplay.equals("cashpot"))
        {
            url = "https://www.lotto-service.example/lottery/playedbefore_cashpot.php?";
            heading.setText("Numbers Check - Cashpot");
            maxnum = 20;
        }
        else if (currentplay.equals("pickfour"))
        {
            url = "https://www.lotto-service.example/lottery/playedbefore_pickfour.php?";
            heading.setText("Numbers Check - Pick Four");
            // Pick four takes four numbers, so the fifth and sixth boxes and the optional-sixth
            // label are hidden; INVISIBLE keeps their space in the layout so the other views do
            // not move.
            num5.setVisibility(View.INVISIBLE);
            num6.setVisibility(View.INVISIBLE);
            optional6.setVisibility(View.INVISIBLE);
            maxnum=10;
        }

        checknumber = (Button) findViewById(R.id.checknumber);
        checknumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                quickcheck = false;

                if (currentplay.equals("lotto") || currentplay.equals("cashpot"))
                {
                    // All five main boxes must be filled. The sixth is optional and is sent as 0
                    // when left empty.
                    if (!TextUtils.isEmpty(num1.getText().toString()) && !TextUtils.isEmpty(num2.getText().toString()) && !TextUtils.isEmpty(num3.getText().toString()) && !TextUtils.isEmpty(num4.getText().toString()) && !TextUtils.isEmpty(num5.getText().toString()))
                    {
                        intArray[0] = Integer.valueOf(num1.getText().toString());
                        intArray[1] = Integer.valueOf(num2.getText().toString());
                        intArray[2] = Integer.valueOf(num3.getText().toString());
                        intArray[3] = Integer.valueOf(num4.getText().toString());
                        intArray[4] = Integer.valueOf(num5.getText().toString());

                        if (currentplay.equals("lotto")) {
                            for (int i = 0; i < intArray.length; i++) {
                                // Lotto rejects any value above 36, cashpot above 20 and pick four
                                // above 10. The sixth number is never range-checked.
                                if (intArray[i] > 36) {
                                    quickcheck = true;
                                }
                            }
                        }

                        if (currentplay.equals("cashpot")) {
                            for (int i = 0; i < intArray.length; i++) {
                                if (intArray[i] > 20) {
                                    quickcheck = true;
                                }
                            }
                        }

                        // Stays 0 when the sixth box is empty, so the query then carries num6=0.
                        int num6res = 0;
                        if (quickcheck)
                        {
                            Toast.makeText(PlayedBeforeActivity.this,"Please enter valid numbers for this game in order to check results.", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            if (!TextUtils.isEmpty(num6.getText().toString()))//has a pb number
                            {
                                num6res = Integer.valueOf(num6.getText().toString());
                            }
                            // Sorted ascending before the query is built, so the server gets a set
                            // in one order however it was typed; for example 30, 4, 17, 9, 22
                            // becomes 4, 9, 17, 22, 30. The sixth number is kept apart and is not
                            // sorted.
                            Arrays.sort(intArray);

                            if (url != "") {
                                // build the query from the base url so repeated checks don't pile up parameters
                                String checkurl = url;
                                for (int i = 0; i < intArray.length; i++) {
                                    checkurl += "num" + i + "=" + intArray[i] + "&";
                                }

                                checkurl += "num6=" + num6res;
                                // Clears earlier output so that the text shown afterwards comes
                                // only from this request's reply.
                                results.setText("");

                                JSONProcess(checkurl);
                            } else {
                                results.setText("There was an error checking your results. Please try again");
                            }

                        }
                    }
                    else
                    {
                        results.setText("You must enter a valid number in each 'Numbers' box in order to check for results. Please fix and try again.");
                    }
                }
                else if (currentplay.equals("pickfour"))
                {
                    // Pick four needs only the first four boxes filled.
                    if (!TextUtils.isEmpty(num1.getText().toString()) && !TextUtils.isEmpty(num2.getText().toString()) && !TextUtils.isEmpty(num3.getText().toString()) && !TextUtils.isEmpty(num4.getText().toString()))
                    {
                        intArray[0] = Integer.valueOf(num1.getText().toString());
                        intArray[1] = Integer.valueOf(num2.getText().toString());
                        intArray[2] = Integer.valueOf(num3.getText().toString());
                        // Pick four numbers are not sorted and are sent in the order they were
                        // typed.
                        intArray[3] = Integer.valueOf(num4.getText().toString());

                        if (currentplay.equals("pickfour")) {
                            for (int i = 0; i < intArray.length; i++) {
                                if (intArray[i] > 10) {
                                    quickcheck = true;
                                }
                            }
                        }

                        if (quickcheck)
                        {
                            Toast.makeText(PlayedBeforeActivity.this,"Please enter valid numbers for this game in order to check results.", Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            if (url != "") {
                                // build the query from the base url so repeated checks don't pile up parameters
                                String checkurl = url;
                                // The loop still covers all five slots, so for 1, 5, 3, 9 the
                                // query ends num0=1&num1=5&num2=3&num3=9&num4=0& and carries no
                                // num6 parameter.
                                for (int i = 0; i < intArray.length; i++) {
                                    checkurl += "num" + i + "=" + intArray[i] + "&";
                                }
                                results.setText("");

                                JSONProcess(checkurl);
                            } else {
                                results.setText("There was an error checking your results. Please try again");
                            }

                        }
                    }
                    else
                    {
                        results.setText("You must enter a valid number in each 'Numbers' box in order to check for results. Please fix and try again.");
                    }
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // The save item is shown only when a user group was read from preferences in onCreate.
        getMenuInflater().inflate(R.menu.account, menu);

        if (!usergroup.equals(""))
        {
            menu.findItem(R.id.save).setVisible(true);//logged in
        }
        else
        {
            menu.findItem(R.id.save).setVisible(false);//not logged in
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Saving repeats the check's input reading and range test, then sends the numbers to the
        // save endpoint instead of the check endpoint.
        if (id == R.id.save)//save these numbers
        {

            // Rebuilt from the fixed base on every press, so parameters from an earlier save are
            // not carried into this one. The email is URL-encoded; the game name is appended as it
            // is.
            saveurl = "https://www.lotto-service.example/lottery/savemynumbers.php?game=" + currentplay +"&email=" + Uri.encode(email) + "&";

            quickcheck = false;

            if (currentplay.equals("lotto") || currentplay.equals("cashpot"))
            {
                if (!TextUtils.isEmpty(num1.getText().toString()) && !TextUtils.isEmpty(num2.getText().toString()) && !TextUtils.isEmpty(num3.getText().toString()) && !TextUtils.isEmpty(num4.getText().toString()) && !TextUtils.isEmpty(num5.getText().toString()))
                {
                    intArray[0] = Integer.valueOf(num1.getText().toString());
                    intArray[1] = Integer.valueOf(num2.getText().toString());
                    intArray[2] = Integer.valueOf(num3.getText().toString());
                    intArray[3] = Integer.valueOf(num4.getText().toString());
                    intArray[4] = Integer.valueOf(num5.getText().toString());

                    if (currentplay.equals("lotto")) {
                        for (int i = 0; i < intArray.length; i++) {
                            if (intArray[i] > 36) {
                                quickcheck = true;
                            }
                        }
                    }

                    if (currentplay.equals("cashpot")) {
                        for (int i = 0; i < intArray.length; i++) {
                            if (intArray[i] > 20) {
                                quickcheck = true;
                            }
                        }
                    }

                    int num6res = 0;
                    if (quickcheck)
                    {
                        Toast.makeText(PlayedBeforeActivity.this,"Unable to save, numbers entered are not valid for this game.", Toast.LENGTH_LONG).show();
                    }
                    else
                    {

                        if (!TextUtils.isEmpty(num6.getText().toString()))//has a pb number
                        {
                            num6res = Integer.valueOf(num6.getText().toString());
                        }
                        // Same ascending sort as the check, so a set is saved in the same order
                        // that it would be checked in.
                        Arrays.sort(intArray);

                        if (saveurl != "") {
                            //process url
                            for (int i = 0; i < intArray.length; i++) {
                                saveurl += "num" + i + "=" + intArray[i] + "&";
                            }

                            // Unlike pick four, lotto and cashpot saves end with the sixth number,
                            // which is 0 when its box is empty.
                            saveurl += "num6=" + num6res;

                            JSONProcessSave(saveurl);
                        } else {
                            Toast.makeText(PlayedBeforeActivity.this,"There was an error updating the results. Please verify the information and try again", Toast.LENGTH_LONG).show();
                        }

                    }
                }
                else
                {
                    Toast.makeText(PlayedBeforeActivity.this,"Please ensure all fields for numbers are entered before saving", Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                // Reached for any game other than lotto or cashpot; the range test below applies
                // only when the game is pickfour.
                if (!TextUtils.isEmpty(num1.getText().toString()) && !TextUtils.isEmpty(num2.getText().toString()) && !TextUtils.isEmpty(num3.getText().toString()) && !TextUtils.isEmpty(num4.getText().toString()))
                {
                    intArray[0] = Integer.valueOf(num1.getText().toString());
                    intArray[1] = Integer.valueOf(num2.getText().toString());
                    intArray[2] = Integer.valueOf(num3.getText().toString());
                    intArray[3] = Integer.valueOf(num4.getText().toString());

                    if (currentplay.equals("pickfour")) {
                        for (int i = 0; i < intArray.length; i++) {
                            if (intArray[i] > 10) {
                                quickcheck = true;
                            }
                        }
                    }

                    if (quickcheck)
                    {
                        Toast.makeText(PlayedBeforeActivity.this,"Unable to save, numbers entered are not valid for this game.", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        if (saveurl != "") {
                            //process url
                            for (int i = 0; i < intArray.length; i++) {
                                // As with the check, all five slots are appended, so a pick four
                                // save sends num4=0 and ends with "&".
                                saveurl += "num" + i + "=" + intArray[i] + "&";
                            }

                            JSONProcessSave(saveurl);
                        } else {
                            Toast.makeText(PlayedBeforeActivity.this,"There was an error updating the results. Please verify the information and try again", Toast.LENGTH_LONG).show();
                        }
                    }


                }
                else
                {
                    Toast.makeText(PlayedBeforeActivity.this,"Please ensure all fields for numbers are entered before saving", Toast.LENGTH_LONG).show();
                }
            }
        }
        // The save branch does not return early, so the base class also receives the save item and
        // its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a GET to the given check URL and writes the matching past draws into the results view.
     */
    public void JSONProcess(String url)
    {
        // On API 16 through 19, requests go through a HurlStack built on TLSSocketFactory. If that
        // factory throws while being built, the default HurlStack is used instead.
        // one queue serves every check and save of this screen; it is stopped in onDestroy
        if (requestQueue == null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN
                && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
            // A stack is only built while the queue does not exist yet; later calls reuse the
            // queue along with the stack it was created with.
            HurlStack stack;
                try {
                    stack = new HurlStack(null, new TLSSocketFactory());
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                    stack = new HurlStack();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    stack = new HurlStack();
                }

                // Every later check and save from this screen goes through this stack, because the
                // queue is kept in the field.
                requestQueue =  Volley.newRequestQueue(PlayedBeforeActivity.this, stack);
        }
        else if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);

        // A GET with no request body; Volley delivers the reply to these listeners on the main
        // thread, so they can update views directly.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                    try
                    {
                        // Each draw adds one line under this heading; an empty array leaves only
                        // the heading on screen.
                        String resultstext = "The following results were found: \n\n";
                        // The reply must hold a "result" array. A missing array or a missing field
                        // in any row throws JSONException, and the check is reported as failed.
                        JSONArray jsonArray = response.getJSONArray("result");


                        for (int i = 0; i < jsonArray.length(); i++)
                        {

                            // Pick four rows carry four numbers. Every other game reads five plus
                            // DRAW_NO6PB in parentheses, e.g. "4, 9, 17, 22, 30, (6) - Draw date:"
                            // followed by the row's date.
                            if (currentplay.equals("pickfour"))
                            {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                resultstext+=jsonObject.getString("DRAW_NO1") + ", " + jsonObject.getString("DRAW_NO2") + ", " + jsonObject.getString("DRAW_NO3") + ", " + jsonObject.getString("DRAW_NO4") + " - Draw date:" + jsonObject.getString("DRAW_DATE") +"\n";
                            }
                             else //PB
                            {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                resultstext+=jsonObject.getString("DRAW_NO1") + ", " + jsonObject.getString("DRAW_NO2") + ", " + jsonObject.getString("DRAW_NO3") + ", " + jsonObject.getString("DRAW_NO4") + ", " + jsonObject.getString("DRAW_NO5") + ", (" + jsonObject.getString("DRAW_NO6PB") + ") - Draw date:" + jsonObject.getString("DRAW_DATE") +"\n";
                            }
                        }

                        // Written only after every row has been read, so a failure part way
                        // through shows the error text instead of a partial list.
                        results.setText(resultstext);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        results.setText("There was an error checking your results. Please try again");
                    }
                }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // The error's string form is logged, and the same string is tested below to tell
                // the kinds of failure apart.
                Log.e("Volley", "Error - " +error.toString());
                // The server answers a set it has no draws for with an error status, reported as
                // "no winning results". No connection or a time-out means the check itself failed.
                if (error.toString().contains("NoConnectionError") || error.toString().contains("TimeoutError")) {
                    results.setText("There was an error checking your results. Please try again");
                } else {
                    results.setText("No winning results found for your entered numbers.");
                }
            }
        });
        // The request runs asynchronously; this method returns at once and the outcome arrives
        // through the listeners above.
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only after a check or save has been made, hence the null test; stopping
        // it halts its dispatch threads once the screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    public void JSONProcessSave(String url)
    {
        // Same queue set-up as JSONProcess; whichever method runs first builds the queue that both
        // then share.
        if (requestQueue == null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN
                && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
            HurlStack stack;
            try {
                stack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                stack = new HurlStack();
            }

            requestQueue =  Volley.newRequestQueue(PlayedBeforeActivity.this, stack);
        }
        else if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                try
                {
                    // getString throws when the reply has no "message" field, which sends control
                    // to the catch below.
                    String message = response.getString("message");
                    Toast.makeText(PlayedBeforeActivity.this, "" + message, Toast.LENGTH_LONG).show();
                    // Closes the screen after any reply that has a "message" field, whatever the
                    // message says. A reply without the field leaves the screen open and says the
                    // save failed.
                    PlayedBeforeActivity.this.finish();
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PlayedBeforeActivity.this,"Unable to save", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e("Volley", "Error - " +error.toString());
                // Any network failure or error status gives the same message, and the screen stays
                // open so the numbers can be saved again.
                Toast.makeText(PlayedBeforeActivity.this,"Unable to save", Toast.LENGTH_LONG).show();
            }
        });
        requestQueue.add(jsonObjectRequest);
    }
}
