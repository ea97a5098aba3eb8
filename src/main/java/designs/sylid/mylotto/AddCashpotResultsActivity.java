/*
 * Lets a user enter, save and look up one Cashpot draw: five main numbers, a sixth number,
 * jackpot, winner count, draw number, draw date and a verified flag. The save button checks the
 * six number fields and sorts the first five. It then sends every value as query parameters in a
 * GET through JSONProcess. The retrieve button sends only the draw number through
 * JSONProcessRetrieve and fills the form from the reply. Both paths share the url field, the form
 * views and one Volley queue created on first use, and a successful save restarts the screen with
 * the intent it was started with.
 */
package designs.sylid.mylotto;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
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
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddCashpotResultsActivity extends AppCompatActivity {
    EditText num1, num2, num3, num4, num5, num6, jackpot, winners, drawno;
    TextView drawdate;
    TextView results;
    String url;
    Button clearform, retrievelotto;
    Button savelotto;
    RequestQueue requestQueue;
    /**
     * Holds the five main numbers of the latest save attempt; each save overwrites all five before
     * sorting, so values from an earlier attempt never reach the URL.
     */
    int[] intArray = new int[5];
    /**
     * Kept so a successful save can relaunch this screen with the same intent it was opened with.
     */
    Intent starterIntent;
    CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_cashpot_results);
        // Only attaches the click handler to the date button; that handler looks up drawdate
        // itself when a date is picked, so it does not depend on the view fields assigned below.
        showDatePickerDialog();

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

        // Blanks every text field but leaves the verified checkbox and the results message as they
        // are.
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
                // Zero stands for no draw; together with the > 0 check below, a draw number of 0
                // or a negative one ends in the error message instead of a request.
                int drawnoint = 0;
                url = "https://www.results-server.example/lottery/saveresults_cashpot.php?function=retrieve";

                //if not blank, pass the values and add to string
                if (!TextUtils.isEmpty(drawno.getText().toString())) {
                    drawnoint = Integer.valueOf(drawno.getText().toString());
                }
                else {
                    results.setText("Please enter a draw number in order to retrieve results");
                    return;
                }
                if (url != "" && drawnoint > 0) {
                    // Only the draw number goes to the retrieve function, e.g. draw 1234 appends
                    // &drawno=1234.
                    url+="&drawno=" +drawnoint;
                    results.setText("");
                    JSONProcessRetrieve(url);
                }
                else {
                    results.setText("There was an error retrieving results for the draw number entered. Please verify the information and try again");
                }
            }
        });


        savelotto = (Button) findViewById(R.id.savelotto);

        savelotto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num6int = 0;
                BigDecimal jackpotamount = BigDecimal.ZERO;
                int winnersint = 0;
                String draw_date = "";
                int drawnoint = 0;
                String verifiedChar = "";
                url = "https://www.results-server.example/lottery/saveresults_cashpot.php?function=add&";

                //check if numbers exist
                if (TextUtils.isEmpty(num1.getText().toString()) || TextUtils.isEmpty(num2.getText().toString()) ||
                        TextUtils.isEmpty(num3.getText().toString()) || TextUtils.isEmpty(num4.getText().toString()) ||
                        TextUtils.isEmpty(num5.getText().toString()) || TextUtils.isEmpty(num6.getText().toString())) {
                    // Reached when any of the six number fields is blank; jackpot, winners, draw
                    // number and date may be left blank, but the numbers may not.
                    results.setText("Please ensure all fields for numbers are entered before saving");
                    return;
                }
                intArray[0] = Integer.valueOf(num1.getText().toString());
                intArray[1] = Integer.valueOf(num2.getText().toString());
                intArray[2] = Integer.valueOf(num3.getText().toString());
                intArray[3] = Integer.valueOf(num4.getText().toString());
                intArray[4] = Integer.valueOf(num5.getText().toString());
                num6int = Integer.valueOf(num6.getText().toString());

                // Only the five main numbers are sorted ascending, so they go out in order however
                // they were typed, while the sixth keeps its own slot; input 31, 4, 17, 9, 22
                // becomes 4, 9, 17, 22, 31.
                Arrays.sort(intArray);

                //if not blank, pass the values and add to string
                if (!TextUtils.isEmpty(jackpot.getText().toString())) {
                    jackpotamount = new BigDecimal(jackpot.getText().toString());
                }
                if (!TextUtils.isEmpty(winners.getText().toString())) {
                    winnersint = Integer.valueOf(winners.getText().toString());
                }
                if (!TextUtils.isEmpty(drawno.getText().toString())) {
                    drawnoint = Integer.valueOf(drawno.getText().toString());
                }
                if (!TextUtils.isEmpty(drawdate.getText().toString())) {
                    draw_date = drawdate.getText().toString();
                }
                if (checkBox.isChecked()) {
                    verifiedChar = "Y";
                }
                if (url != "") {
                    // z counts alongside i, so with the sorted example above this appends
                    // num0=4&num1=9&num2=17&num3=22&num4=31& and leaves a trailing & ready for
                    // num6.
                    int z = 0;
                    for (int i = 0; i < intArray.length; i++) {
                        url+="num" +z+ "=" +intArray[i]+ "&";
                        z++;
                    }
                    // Blank optional fields go out as defaults: jackpot 0, winners 0, drawno 0,
                    // an empty drawdate, and an empty verified value when the box is unchecked.
                    // The jackpot is sent in plain digits as entered, so "15000000.50" keeps its cents.
                    url+="num6=" +num6int+ "&jackpot=" +jackpotamount.toPlainString()+ "&winners=" +winnersint+ "&drawno=" +drawnoint+
                            "&drawdate=" +draw_date+ "&verified=" +verifiedChar;
                    //passes array as params e.g. num0=someval&num1=someval& etc.
                    results.setText("");
                    // No num5 parameter is sent; the sixth number travels as num6.
                    JSONProcess(url);
                }
                else {
                    results.setText("There was an error saving the results. Please verify the information and try again");
                }

            }
        });
    }

    /**
     * Sends a save URL as a GET and reports the server's "result" text both in the results view
     * and as a long toast. A reply without a "result" key only prints the JSONException, so
     * nothing appears on screen.
     */
    public void JSONProcess(String url) {
        // one queue serves every save and retrieve of this screen; it is stopped in onDestroy
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try {
                            String processresponse = response.getString("result");
                            results.setText(processresponse);
                            Toast.makeText(AddCashpotResultsActivity.this, "" +processresponse, Toast.LENGTH_LONG).show();

                            // On this text the activity finishes and starts again from
                            // starterIntent, which gives a blank form; any other reply leaves the
                            // form as typed so the user can correct it and save again.
                            if (processresponse.contains("information added")) {
                                finish();
                                startActivity(starterIntent);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure, whether no connection, timeout or server error, ends with
                // the same message, and the form keeps its values.
                Log.e("Volley", "Error - " + error.toString());
                results.setText("There was an error saving the results. Please try again.");
            }
        });

        // The request runs on the queue's worker threads and its listeners are delivered back on
        // the main thread, which is why they may touch the views.
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Looks up one draw by the URL built in the retrieve handler and copies its fields into the
     * form. Every object in the "result" array is written over the same views, so when the array
     * holds several the last one stays on screen; an empty array changes nothing and shows no
     * message.
     */
    public void JSONProcessRetrieve(String url) {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try {
                            // A reply whose "result" is not an array, or an object lacking any key
                            // read below, raises JSONException and ends in the "No records found"
                            // toast; fields set before the missing key keep their new values.
                            JSONArray dataArray = response.getJSONArray("result");
                            for (int i = 0; i < dataArray.length(); i++)
                            {
                                JSONObject pro = dataArray.getJSONObject(i);
                                // Number keys are read with getInt and shown as plain digits,
                                // while DRAW_DATE and JACKPOT are shown as the text the server
                                // sends.
                                drawno.setText("" +pro.getInt("SEQ_NUM"));
                                winners.setText("" +pro.getInt("WINNERS"));
                                drawdate.setText("" +pro.getString("DRAW_DATE"));
                                jackpot.setText("" +pro.getString("JACKPOT"));
                                num1.setText("" +pro.getInt("DRAW_NO1"));
                                num2.setText("" +pro.getInt("DRAW_NO2"));
                                num3.setText("" +pro.getInt("DRAW_NO3"));
                                num4.setText("" +pro.getInt("DRAW_NO4"));
                                num5.setText("" +pro.getInt("DRAW_NO5"));
                                num6.setText("" +pro.getInt("DRAW_NO6PB"));

                                // The checkbox is ticked only when the value is "Y", so an unverified
                                // draw never keeps the tick of the one shown before.
                                checkBox.setChecked(pro.getString("VERIFIED").equals("Y"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(AddCashpotResultsActivity.this, "No records found", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", "Error - " + error.toString());
                // The kind of failure is told apart by the class name inside error.toString(),
                // e.g. a NoConnectionError maps to the no-internet toast; any other error gets the
                // generic message.
                if (error.toString().contains("NoConnectionError")) {
                    Toast.makeText(AddCashpotResultsActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }
                else if (error.toString().contains("TimeoutError")) {
                    Toast.makeText(AddCashpotResultsActivity.this, "Connection Time out. Try again", Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(AddCashpotResultsActivity.this, "There was a problem retrieving results. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Only retrieval sets this policy: the first attempt times out after 5000 ms, and retry
        // count and backoff use Volley's defaults, while saves keep the request's default policy.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000, // 5 seconds
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers for this instance; a relaunched instance builds
        // its own queue because its requestQueue starts null.
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * Wires the date button to a picker that opens on today's date and writes the chosen date into
     * drawdate as year-month-day.
     */
    private void showDatePickerDialog() {
        Button button = (Button)findViewById(R.id.datePickerDialogButton);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.OnDateSetListener onDateSetListener = new
                        DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        StringBuffer strBuf = new StringBuffer();
                        // DatePicker months count from 0, so 1 is added; no zero padding is
                        // applied, so the fifth of March comes out as the year followed by -3-5.
                        strBuf.append(year).append("-").append(month+1).append("-").append(day);
                        TextView textView = (TextView)findViewById(R.id.drawdate);
                        textView.setText(strBuf.toString());
                    }
                };
                // The dialog opens on the device's current date in its default time zone.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        AddCashpotResultsActivity.this, onDateSetListener, year, month, day);
                datePickerDialog.setTitle("Please select date.");
                datePickerDialog.show();
            }
        });
    }
}
