/*
 * Lets a user enter a pick-four draw result and either save it to a server or load a saved draw
 * back into the form by its draw number. onCreate finds the views and sets the button listeners.
 * Saving checks the fields, builds a GET query string and hands it to JSONProcess. Retrieving
 * appends the draw number and hands it to JSONProcessRetrieve, which fills the form from the JSON
 * reply. Both request methods share one lazily created Volley queue, which onDestroy stops. A
 * successful save restarts the activity with its starting intent, so the form comes back empty.
 */
package designs.sylid.mylotto;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.math.BigDecimal;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPickFourResultsActivity extends AppCompatActivity {

    /**
     * Its entries come from R.array.drawtime, and the selected item's text is sent as drawtime.
     * JSONProcessRetrieve maps the codes EM, AM, AN and PM to positions 0 to 3, so the array must
     * keep that order.
     */
    Spinner drawtimes;
    EditText num1, num2, num3, num4, num5, num6, jackpot, winners, drawno;
    TextView results, drawdate;
    Button clearform, savelotto, retrievelotto;

    /**
     * Holds the four parsed numbers during a save and is overwritten on each save. Its length of 4
     * sets how many numN parameters the loop appends.
     */
    int[] intArray = new int[4];
    RequestQueue requestQueue;
    /**
     * Each click rebuilds this from its base string before appending, so parameters from an
     * earlier click are not carried over.
     */
    String url;
    /**
     * Kept so that a successful save can restart this screen with the same intent it was started
     * with.
     */
    Intent starterIntent;

    CheckBox checkBox;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pick_four_results);

        // Only attaches a listener to the date button; the dialog itself opens when that button is
        // tapped.
        showDatePickerDialog();

        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.drawtime, android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        drawtimes = (Spinner) findViewById(R.id.drawtime_spinner);
        drawtimes.setAdapter(adapter);



        num1 = (EditText) findViewById(R.id.num1);
        num2 = (EditText) findViewById(R.id.num2);
        num3 = (EditText) findViewById(R.id.num3);
        num4 = (EditText) findViewById(R.id.num4);
        num5 = (EditText) findViewById(R.id.num5);
        num6 = (EditText) findViewById(R.id.num6);
        jackpot = (EditText) findViewById(R.id.jackpot);
        winners = (EditText) findViewById(R.id.winners);
        drawno = (EditText) findViewById(R.id.drawno);
        drawdate = (TextView) findViewById(R.id.drawdate);
        results = (TextView) findViewById(R.id.results);

        starterIntent = getIntent();

        clearform = (Button) findViewById(R.id.clearform);
        // Only the text fields are emptied. The spinner selection, the checkbox and the results
        // message keep their values.
        clearform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawno.setText("");
                winners.setText("");
                drawdate.setText("");
                jackpot.setText("");
                num1.setText("");
                num2.setText("");
                num3.setText("");
                num4.setText("");
                num5.setText("");
                num6.setText("");

            }
        });

        checkBox = (CheckBox) findViewById(R.id.checkbox);

        retrievelotto = (Button) findViewById(R.id.retrievelotto);
        retrievelotto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                url = "https://www.lotto-server.example/lottery/saveresults_pickfour.php?function=retrieve";

                if (TextUtils.isEmpty(drawno.getText().toString())){
                    results.setText("Please enter a draw number in order to retrieve results");
                }else {
                    // Leading zeros are dropped by the parse, so an entry of "0042" is sent as
                    // drawno=42.
                    int drawnum = Integer.valueOf(drawno.getText().toString());

                    // A draw number of 0 or below, such as -3, shows this message, and no request
                    // is made.
                    if (url == "" || drawnum <= 0){
                        results.setText("There was an error retrieving results for the draw number entered. Please verify the information and try again");
                    } else {
                        url += "&drawno=" + drawnum;
                        // Clears any earlier message so that only the reply of this request is
                        // reflected on screen.
                        results.setText("");
                        JSONProcessRetrieve(url);
                    }

                }



            }
        });

        savelotto = (Button) findViewById(R.id.savelotto);
        savelotto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The base ends in "&" so the number loop can append "num0=..." straight after it.
                url = "https://www.lotto-server.example/lottery/saveresults_pickfour.php?function=add&";

                // Only the first four number fields are required. Every other value falls back to
                // a default below.
                if (TextUtils.isEmpty(num1.getText().toString()) || TextUtils.isEmpty(num2.getText().toString()) || TextUtils.isEmpty(num3.getText().toString()) || TextUtils.isEmpty(num4.getText().toString())) {
                    results.setText("Please ensure all fields for numbers are entered before saving");
                } else {
                    intArray[0] = Integer.valueOf(num1.getText().toString());
                    intArray[1] = Integer.valueOf(num2.getText().toString());
                    intArray[2] = Integer.valueOf(num3.getText().toString());
                    intArray[3] = Integer.valueOf(num4.getText().toString());

                    String drawtime = drawtimes.getSelectedItem().toString();

                    // With no optional fields filled in, the tail sent is
                    // jackpot=0&winners=0&drawno=0&drawdate=&verified=.
                    BigDecimal jack = BigDecimal.ZERO;

                    if (!TextUtils.isEmpty(jackpot.getText().toString())) {
                        jack = new BigDecimal(jackpot.getText().toString());
                    }

                    int win = 0;

                    if (!TextUtils.isEmpty(winners.getText().toString())) {
                        win = Integer.valueOf(winners.getText().toString());
                    }

                    int drawnum = 0;

                    if (!TextUtils.isEmpty(drawno.getText().toString())) {
                        drawnum = Integer.valueOf(drawno.getText().toString());
                    }

                    String drdate = "";

                    if (!TextUtils.isEmpty(drawdate.getText().toString())) {
                        drdate = drawdate.getText().toString();
                    }
                    // Stays empty unless the box is ticked. JSONProcessRetrieve ticks the box
                    // again only for "Y".
                    String check = "";

                    if (checkBox.isChecked()) {
                        check = "Y";
                    }

                    if (url == "") {
                        results.setText("There was an error saving the results. Please verify the information and try again");
                    } else {

                        // Indexes start at zero and each pair ends in "&": the numbers 1, 2, 3 and
                        // 4 give "num0=1&num1=2&num2=3&num3=4&". The drawtime append that follows
                        // therefore needs no separator of its own.
                        for (int i = 0; i < intArray.length; i++) {
                            url += "num" + i + "=" + intArray[i] + "&";
                        }

                        // jack goes out in plain digits as entered, so a jackpot of 1500 is sent as
                        // "jackpot=1500".
                        url += "drawtime=" + drawtime + "&jackpot=" + jack.toPlainString() + "&winners=" + win + "&drawno=" + drawnum + "&drawdate=" + drdate + "&verified=" + check;
                        results.setText("");
                        JSONProcess(url);

                    }

                }

            }
        });


    }

    /**
     * One queue, made on the first call, serves every save and retrieve of this screen; it is
     * stopped in onDestroy. The server's "result" string is shown both in the results view and in
     * a toast.
     */
    public void JSONProcess(String strURL) {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // Everything travels in the query string as a GET; the request has no body.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, strURL, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A reply without a "result" string throws here. The exception is only
                            // printed, so the screen shows no new message.
                            String results1 = response.getString("result");
                            results.setText(results1);
                            Toast.makeText(AddPickFourResultsActivity.this, results1 + "", Toast.LENGTH_LONG).show();
                            // restart the screen with a fresh form once the save succeeded
                            if (results1.contains("information added")) {
                                // Any other server message leaves the form as typed, so the user
                                // can correct it and save again.
                                finish();
                                startActivity(starterIntent);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley", "Error - " + error.toString());
                        // Save failures appear only in the results view, without a toast, unlike
                        // retrieve failures.
                        results.setText("There was an error saving the results. Please try again.");
                    }
                }
        );
        requestQueue.add(jsObjRequest);
    }

    /**
     * Expects "result" to be an array of draw records and fills the form from each one, so when
     * several come back the last one is what stays on screen. Uses the queue shared with
     * JSONProcess and a shorter retry policy than saves get.
     */
    public void JSONProcessRetrieve(String strURL) {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET, strURL, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            JSONArray jsonArray = response.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObjFinal = jsonArray.getJSONObject(i);

                                // Each number is made into a String by appending "", because
                                // setText with a plain int would be taken as a string resource id.
                                drawno.setText(jObjFinal.getInt("SEQ_NUM") + "");
                                winners.setText(jObjFinal.getInt("WINNERS")+ "");
                                // The date is shown as the server sends it, not rebuilt into the
                                // picker's year-month-day form.
                                drawdate.setText(jObjFinal.getString("DRAW_DATE") + "");
                                jackpot.setText(jObjFinal.getString("JACKPOT") + "");
                                num1.setText(jObjFinal.getInt("DRAW_NO1") + "");
                                num2.setText(jObjFinal.getInt("DRAW_NO2")+ "");
                                num3.setText(jObjFinal.getInt("DRAW_NO3")+ "");
                                num4.setText(jObjFinal.getInt("DRAW_NO4")+ "");

                                // DRAW_NO6 holds the draw time code
                                if (jObjFinal.getString("DRAW_NO6").equals("EM")){
                                    // A code that matches none of these four leaves the spinner at
                                    // its current position.
                                    drawtimes.setSelection(0);
                                } else if (jObjFinal.getString("DRAW_NO6").equals("AM")){
                                    drawtimes.setSelection(1);
                                } else if (jObjFinal.getString("DRAW_NO6").equals("AN")){
                                    drawtimes.setSelection(2);
                                } else if (jObjFinal.getString("DRAW_NO6").equals("PM")) {
                                    drawtimes.setSelection(3);
                                }

                                // The box is ticked only for "Y", so an unverified record never
                                // keeps a tick left from earlier.
                                checkBox.setChecked(jObjFinal.getString("VERIFIED").equals("Y"));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Any parse failure lands here, including a "result" that is not an
                            // array or a record that lacks a key. Fields already set from that
                            // record keep their new values.
                            Toast.makeText(AddPickFourResultsActivity.this,
                                    "No records found", Toast.LENGTH_LONG).show();
                        }

                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley", "Error - " + error.toString());

                        // The error type is found by its class name in the toString text. For
                        // example, a NoConnectionError's string begins with its class name.
                        if (error.toString().contains("NoConnectionError")) {
                            Toast.makeText(AddPickFourResultsActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                        } else if (error.toString().contains("TimeoutError")) {
                            Toast.makeText(AddPickFourResultsActivity.this, "Connection Time out. Try again", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(AddPickFourResultsActivity.this,
                                    "There was a problem retrieving results. Please try again.", Toast.LENGTH_SHORT).show();

                        }
                    }
                }
        );
        // A 5000 ms timeout, one retry and a multiplier of 1.0. Volley grows the timeout by
        // timeout times multiplier per retry, so the retry waits 10000 ms. Only retrievals set
        // this; saves keep the queue's default policy.
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                1,
                1.0f));
        requestQueue.add(jsObjRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is still null if the screen closes before any request was sent.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Each tap builds a new dialog that starts on today's date and writes the chosen date into the
     * drawdate view.
     */
    private void showDatePickerDialog() {
        Button dialogButton = (Button) findViewById(R.id.datePickerDialogButton);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // display the DatePickerDialog
                DatePickerDialog.OnDateSetListener pickerListener = new DatePickerDialog.OnDateSetListener() {
                    // called when a date has been picked in the dialog
                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

                        // display the selected date
                        StringBuffer strBuf = new StringBuffer();
                        // DatePicker months are zero-based, hence the +1. A month of 0 and a day
                        // of 7 give "-1-7" after the year, with no zero padding.
                        strBuf.append(selectedYear).append("-").append(selectedMonth + 1).append("-").append(selectedDay);
                        TextView tv = (TextView) findViewById(R.id.drawdate);
                        tv.setText(strBuf.toString());

                    }
                };

                // default should be the current date
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based too, so it is passed on unchanged to match what
                // DatePickerDialog expects.
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpDialog = new DatePickerDialog(AddPickFourResultsActivity.this, pickerListener, year, month, day);
                dpDialog.setTitle("Please select date.");
                dpDialog.show();
            }
        });
    }


}
