/*
 * Lets the user view, change or delete one saved set of their own numbers for a game, picked by
 * the idnum and currentplay extras. onCreate reads both extras, wires the delete and save buttons,
 * and at once sends a retrieve request whose answer fills the number fields. Save builds a
 * query-string GET from the fields, and delete asks for confirmation first. JSONProcess,
 * JSONProcessDelete and JSONProcessRetrieve each create the shared requestQueue on first use. A
 * successful save or delete shows the server's text and finishes the activity, and onDestroy stops
 * the queue.
 */
package designs.sylid.mylotto;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyNumberEditActivity extends AppCompatActivity {

    /**
     * url holds the retrieve address after onCreate and is overwritten with the delete address
     * when the delete button is tapped. saveurl is the base save address ending in '&', so pairs
     * can be appended straight onto it.
     */
    String idnum, url, saveurl;
    TextView heading;
    ProgressBar pb;
    String currentplay;
    EditText num1, num2, num3, num4, num5, num6, drawno;
    ImageButton deletemynums;
    Button savechanges;
    /**
     * Shared by every save tap and sized for the five main numbers of lotto and cashpot. Pick four
     * writes and sends only indexes 0 to 3, so slot 4 keeps whatever an earlier lotto or cashpot
     * save put there.
     */
    int[] intArray = new int[5];
    Intent starterIntent;
    RequestQueue requestQueue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_number_edit);
        //get the idnum and game from the intent
        Intent i = getIntent();
        // getExtras() must not be null here, so the activity has to be started with both extras or
        // onCreate fails before any view is set up.
        idnum = i.getExtras().getString("idnum");
        currentplay = i.getExtras().getString("currentplay");

        heading = (TextView)findViewById(R.id.heading);
        pb = (ProgressBar)findViewById(R.id.progress_bar);
        num1 = (EditText)findViewById(R.id.num1);
        num2 = (EditText)findViewById(R.id.num2);
        num3 = (EditText)findViewById(R.id.num3);
        num4 = (EditText)findViewById(R.id.num4);
        num5 = (EditText)findViewById(R.id.num5);
        num6 = (EditText)findViewById(R.id.num6);
        drawno = (EditText)findViewById(R.id.drawno);

        deletemynums = (ImageButton)findViewById(R.id.deletemynums);
        deletemynums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete address is built on each tap and replaces the retrieve address in
                // url. The dialog's Yes handler reads url only when pressed, so it sends whatever
                // url holds at that moment.
                url = "https://www.lottonumbers.example/lottery/deletemynumbers.php?game=" + currentplay + "&idnum=" + idnum;
                AlertDialog alertDialog = new AlertDialog.Builder(MyNumberEditActivity.this).create();
                alertDialog.setTitle("Confirm Delete");
                alertDialog.setMessage("These numbers will be deleted");
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the positive button sends the request. Closing the screen
                                // is left to the request's response handler, so a failed delete
                                // keeps the user here.
                                JSONProcessDelete(url);
                            }
                        });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();



            }
        });

        // Loading starts as soon as the views are found, so the fields can appear empty for a
        // moment. The response listener then writes straight into num1 to num6 and drawno.
        url = "https://www.lottonumbers.example/lottery/getmyresults.php?game=" + currentplay + "&idnum=" + idnum;
        JSONProcessRetrieve(url);



        // The trailing '&' lets the save handler append 'name=value&' pairs without checking
        // whether a parameter came before.
        saveurl = "https://www.lottonumbers.example/lottery/savemyresults.php?game=" + currentplay + "&idnum=" + idnum + "&";

        savechanges = (Button)findViewById(R.id.savechanges);
        savechanges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each save appends its numbers to its own copy of the base address, so a second
                // try after a failed one sends each parameter once.
                String saveurl = MyNumberEditActivity.this.saveurl;
                // lotto and cashpot share one path: five required numbers, plus an optional sixth
                // in num6 and an optional draw number. Any game other than these and pickfour does
                // nothing when save is tapped.
                if (currentplay.equals("lotto") || (currentplay.equals("cashpot"))) {
                    // num6 and drawno are left out of this check because both fall back to 0 when
                    // empty.
                    if (!TextUtils.isEmpty(num1.getText().toString())
                            && !TextUtils.isEmpty(num2.getText().toString())
                            && !TextUtils.isEmpty(num3.getText().toString())
                            && !TextUtils.isEmpty(num4.getText().toString())
                            && !TextUtils.isEmpty(num5.getText().toString())){
                        intArray[0] = Integer.valueOf(num1.getText().toString());
                        intArray[1] = Integer.valueOf(num2.getText().toString());
                        intArray[2] = Integer.valueOf(num3.getText().toString());
                        intArray[3] = Integer.valueOf(num4.getText().toString());
                        intArray[4] = Integer.valueOf(num5.getText().toString());
                        int pbfirst;
                        if (!TextUtils.isEmpty(num6.getText().toString())) {
                           pbfirst = Integer.valueOf(num6.getText().toString());
                        }else{
                            pbfirst = 0;
                        }
                        // Sorting sends the five main numbers in ascending order. For example,
                        // entries 12, 3, 30, 7, 21 go out as 3, 7, 12, 21, 30. num6 was read into
                        // pbfirst beforehand and is not part of the sort.
                        Arrays.sort(intArray);
                        int sequenceno;
                        if (!TextUtils.isEmpty(drawno.getText().toString())) {
                            sequenceno = Integer.valueOf(drawno.getText().toString());
                        }else{
                            sequenceno = 0;
                        }


                        if (saveurl != "") {
                            for (int i = 0; i < intArray.length; i++) {
                                // Parameter names are zero-based, num0 to num4, while the sixth is
                                // sent as num6, so num5 never appears. For example, sorted 3, 7,
                                // 12, 21, 30 with num6 8 and an empty draw field give the base
                                // plus 'num0=3&num1=7&num2=12&num3=21&num4=30&num6=8&drawno=0'.
                                saveurl = saveurl + "num" + i + "=" + intArray[i] + "&";
                            }
                            saveurl = saveurl + "num6=" + pbfirst + "&drawno=" + sequenceno;
                            // This is the only hand-off to the network on this path. The activity
                            // closes only when the server answers with a readable message.
                            JSONProcess(saveurl);
                        }else{
                            Toast.makeText(MyNumberEditActivity.this, "There was an error updating the results. Please verify the information and try again", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(MyNumberEditActivity.this, "Please ensure all fields for numbers are entered before saving", Toast.LENGTH_LONG).show();
                    }
                }else if (currentplay.equals("pickfour")){
                    if (!TextUtils.isEmpty(num1.getText().toString())
                            && !TextUtils.isEmpty(num2.getText().toString())
                            && !TextUtils.isEmpty(num3.getText().toString())
                            && !TextUtils.isEmpty(num4.getText().toString())){
                        intArray[0] = Integer.valueOf(num1.getText().toString());
                        intArray[1] = Integer.valueOf(num2.getText().toString());
                        intArray[2] = Integer.valueOf(num3.getText().toString());
                        intArray[3] = Integer.valueOf(num4.getText().toString());
                        int sequenceno;
                        if (!TextUtils.isEmpty(drawno.getText().toString())) {
                            sequenceno = Integer.valueOf(drawno.getText().toString());
                        }else{
                            sequenceno = 0;
                        }
                        if (saveurl != "") {
                            // pick four sends its four numbers only
                            for (int i = 0; i < 4; i++){
                                // For example, entries 1, 9, 9, 4 leave
                                // 'num0=1&num1=9&num2=9&num3=4&' appended after the loop. Repeated
                                // digits are kept as entered.
                                saveurl = saveurl + "num" + i + "=" + intArray[i] + "&";
                            }
                            saveurl = saveurl + "&drawno=" + sequenceno;
                            JSONProcess(saveurl);
                        }else{
                            Toast.makeText(MyNumberEditActivity.this, "There was an error updating the results. Please verify the information and try again", Toast.LENGTH_LONG).show();
                        }
                    }else{
                        Toast.makeText(MyNumberEditActivity.this, "Please ensure all fields for numbers are entered before saving", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * Sends the save address as a GET, with every value in the query string and no body. The
     * answer must be a JSON object with a 'message' string, which is shown before the activity
     * finishes.
     */
    public void JSONProcess(String saveurl) {
        // On API 16 to 19 the queue uses a HurlStack built with TLSSocketFactory. If that factory
        // throws either exception, a plain HurlStack is used so the request is still sent.
        // one queue serves every load, save and delete of this screen; it is stopped in onDestroy
        if (requestQueue == null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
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
        } else if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, saveurl, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {

                    String returnmsg = response.getString("message");

                    Toast.makeText(MyNumberEditActivity.this, "" + returnmsg, Toast.LENGTH_LONG).show();
                    // finish() runs only after 'message' is read. If that key is missing, the
                    // JSONException path just prints the trace and the user stays on the edit
                    // screen with their entries.
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", "Error - " + error.toString());

                // An error neither finishes the activity nor changes any field, so the user can
                // tap save again. This request keeps Volley's default retry policy.
                Toast.makeText(MyNumberEditActivity.this, "Sorry, there was an error", Toast.LENGTH_LONG).show();

            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Sets up the queue the same way as JSONProcess. It differs only in reading a 'results' string
     * instead of 'message', and in its error text. On success it shows that string and closes the
     * activity.
     */
    public void JSONProcessDelete(String url) {
        if (requestQueue == null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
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
        } else if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {

                    String results = response.getString("results");

                    Toast.makeText(MyNumberEditActivity.this, "" + results, Toast.LENGTH_LONG).show();
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", "Error - " + error.toString());

                Toast.makeText(MyNumberEditActivity.this, "Unable to complete process", Toast.LENGTH_LONG).show();

            }
        });

        requestQueue.add(jsonObjectRequest);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // requestQueue is still null if no request was ever made. Otherwise stopping it halts
            // the queue's dispatcher threads.
            requestQueue.stop();
        }
    }

    /**
     * Loads the saved set into the fields. The response must hold a 'results' array. Each element
     * overwrites the same fields, so when several rows come back, the last one is what the user
     * sees.
     */
    public void JSONProcessRetrieve(String url) {
        if (requestQueue == null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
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
        } else if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray array = response.getJSONArray("results");

                    if (array.length() > 0){
                        for (int i = 0; i < array.length(); i++){
                            JSONObject o = array.getJSONObject(i);
                            drawno.setText("" + o.getInt("SEQ_NUM"));
                            num1.setText("" + o.getInt("DRAW_NO1"));
                            num2.setText("" + o.getInt("DRAW_NO2"));
                            num3.setText("" + o.getInt("DRAW_NO3"));
                            num4.setText("" + o.getInt("DRAW_NO4"));
                            // Pick four hides num5 and num6 with INVISIBLE rather than clearing
                            // them, so they keep their space in the layout. Save for this game
                            // never reads them.
                            if (currentplay.equals("pickfour")){
                                //hidden fields
                                num5.setVisibility(View.INVISIBLE);
                                num6.setVisibility(View.INVISIBLE);
                            }else{
                                //valid fields
                                num5.setText("" + o.getInt("DRAW_NO5"));
                                num6.setText("" + o.getInt("DRAW_NO6PB"));
                            }
                        }
                    }else{
                        // An empty array means no saved set for this idnum and game. The fields
                        // keep whatever the layout gave them.
                        Toast.makeText(MyNumberEditActivity.this, "No saved games found ", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing key stops filling at that point, so fields already set from
                    // earlier keys keep their new values.
                    Toast.makeText(MyNumberEditActivity.this, "No results found " + e.toString(), Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", "Error - " + error.toString());

                // The error kind is found by matching the class name in the error's toString text,
                // which for a Throwable begins with that name. For example, a NoConnectionError
                // gives text containing 'NoConnectionError'.
                if (error.toString().contains("NoConnectionError")) {
                    Toast.makeText(MyNumberEditActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                } else if (error.toString().contains("TimeoutError")) {
                    Toast.makeText(MyNumberEditActivity.this, "Connection Time out. Try again", Toast.LENGTH_SHORT).show();

                }else{
                    Toast.makeText(MyNumberEditActivity.this, "There was a problem retrieving results. Please try again.", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // The first attempt waits 5000 ms, then one retry follows. With multiplier 1.0, Volley
        // grows the timeout by its own size, to 10000 ms, so about 15 seconds can pass before the
        // error listener runs.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(
                socketTimeout,
                1, 1.0f);
        jsonObjectRequest.setRetryPolicy(policy);

        requestQueue.add(jsonObjectRequest);
    }
}
