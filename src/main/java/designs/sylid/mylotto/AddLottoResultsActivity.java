/*
 * Lets a user enter, look up and save one lottery draw: six numbers, a jackpot, a winner count, a
 * draw number, a draw date and a verified flag. Each button handler reads the form fields and
 * builds a query-string URL in the shared url field. It then hands that URL to JSONProcess for
 * saves or to JSONProcessRetrieve for lookups. Both send a Volley GET on one lazily created
 * RequestQueue and write the server's reply into the results text or back into the form. A save
 * whose reply contains "information added" restarts the screen from its launch intent, and
 * onDestroy stops the queue.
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

public class AddLottoResultsActivity extends AppCompatActivity {
    EditText num1, num2, num3, num4, num5, num6, jackpot, winners, drawno;
    TextView drawdate;
    CheckBox checkBox;
    Button retrievelotto, savelotto, clearform;
    TextView results;
    /**
     * Shared by both buttons; each click assigns a fresh base URL before appending, so nothing
     * carries over from an earlier click.
     */
    String url;
    /**
     * Kept so a successful save can relaunch this screen with the same intent it was first started
     * with.
     */
    Intent starterIntent;
    /**
     * Stays null until the first request, so every use and onDestroy check it first.
     */
    RequestQueue requestQueue;
    /**
     * Holds only the first five numbers, which get sorted; the sixth is kept apart in num6Value
     * and is never sorted. Each save overwrites all five slots before sorting, so values from an
     * earlier save never leak in.
     */
    int[] intArray = new int[5];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before showDatePickerDialog and the findViewById calls, since they look up
        // views in this layout.
        setContentView(R.layout.activity_add_lotto_results);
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
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        results = (TextView) findViewById(R.id.results);
        starterIntent = getIntent();

        clearform = (Button) findViewById(R.id.clearform);
        clearform.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the text fields and the date only; the checkbox and the results message
                // keep their state.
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

        retrievelotto = (Button) findViewById(R.id.retrievelotto);
        retrievelotto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                url = "https://www.lotto-results.example/lottery/saveresults_lotto.php?function=retrieve";
                // Converts the entered text to a number, so leading zeros are dropped: "007" goes
                // out as drawno=7.
                int drawNo = 0;
                if (!TextUtils.isEmpty(drawno.getText().toString())){
                    drawNo = Integer.valueOf(drawno.getText().toString());
                    if (url != "") {
                        url = url + "&drawno=" + drawNo;
                        // Clears any earlier message so only the reply to this lookup is shown.
                        results.setText("");
                        JSONProcessRetrieve(url);
                    }else{
                        results.setText("There was an error retrieving results for the draw number entered. Please verify the information and try again");
                    }
                }else{
                    results.setText("Please enter a draw number in order to retrieve results");
                }
            }
        });

        savelotto = (Button) findViewById(R.id.savelotto);
        savelotto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trailing "&" lets the loop below append each name=value pair directly.
                url = "https://www.lotto-results.example/lottery/saveresults_lotto.php?function=add&";
                String verified = "";
                BigDecimal jackpotValue = BigDecimal.ZERO;
                int num6Value;
                int winnerValue = 0, drawnoValue = 0;
                String drawdateValue = "";

                // All six number fields are required; jackpot, winners, draw number and date are
                // optional and fall back to the defaults set above.
                if (!TextUtils.isEmpty(num1.getText().toString()) && !TextUtils.isEmpty(num2.getText().toString()) && !TextUtils.isEmpty(num3.getText().toString()) && !TextUtils.isEmpty(num4.getText().toString()) && !TextUtils.isEmpty(num5.getText().toString()) && !TextUtils.isEmpty(num6.getText().toString())){
                    intArray[0] = Integer.valueOf(num1.getText().toString());
                    intArray[1] = Integer.valueOf(num2.getText().toString());
                    intArray[2] = Integer.valueOf(num3.getText().toString());
                    intArray[3] = Integer.valueOf(num4.getText().toString());
                    intArray[4] = Integer.valueOf(num5.getText().toString());
                    num6Value = Integer.valueOf(num6.getText().toString());

                    // Ascending order, so entries 34, 7, 21, 3, 45 are sent as 3, 7, 21, 34, 45.
                    Arrays.sort(intArray);

                    if (!TextUtils.isEmpty(jackpot.getText().toString())){
                        jackpotValue = new BigDecimal(jackpot.getText().toString());
                    }
                    if (!TextUtils.isEmpty(winners.getText().toString())){
                        winnerValue = Integer.valueOf(winners.getText().toString());
                    }
                    if (!TextUtils.isEmpty(drawno.getText().toString())){
                        drawnoValue = Integer.valueOf(drawno.getText().toString());
                    }
                    if (!TextUtils.isEmpty(drawdate.getText().toString())){
                        drawdateValue = drawdate.getText().toString();
                    }

                    if (checkBox.isChecked()) {
                        verified = "Y";
                    }
                    if (url != "") {
                        // Index i starts at 0, so the sorted numbers go out as num0 to num4, and
                        // the sixth follows below as num6: "num0=3&num1=7&...&num4=45&".
                        for (int i = 0; i < intArray.length; i++){
                            url = url + "num" + i + "=" + intArray[i] + "&";
                        }
                        // Empty optional fields go out as 0 or an empty string. The jackpot goes
                        // out in plain digits as entered: 15000000 stays "15000000" and cents are
                        // kept. The verified flag is "Y" or empty.
                        url = url + "num6=" + num6Value + "&jackpot=" + jackpotValue.toPlainString() + "&winners=" + winnerValue + "&drawno=" + drawnoValue + "&drawdate=" + drawdateValue + "&verified=" + verified;
                        // Cleared first so a stale message doesn't sit beside the new reply.
                        results.setText("");
                        JSONProcess(url);
                    }else{
                        results.setText("There was an error saving the results. Please verify the information and try again");
                    }
                }else{
                    results.setText("Please ensure all fields for numbers are entered before saving");
                }

            }
        });

    }

    public void JSONProcess(String url) {
        // one queue serves every save and retrieve of this screen; it is stopped in onDestroy
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // A GET with no body; every value travels in the query string. No retry policy is set
        // here, so Volley's default applies, unlike the lookup.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>(){
                    @Override
                    public void onResponse(JSONObject response){
                        try{
                            // Expects a string under "result"; if the key is missing, the catch
                            // below only prints the stack trace and the screen shows nothing new.
                            String resultMessage = response.getString("result");
                            results.setText(resultMessage);
                            Toast.makeText(AddLottoResultsActivity.this, "" + resultMessage, Toast.LENGTH_LONG).show();
                            // Success is detected by this substring in the server's message, not
                            // by a status field.
                            if (resultMessage.contains("information added")){
                                // finish followed by startActivity with the launch intent replaces
                                // this screen with a fresh, empty copy of the form.
                                finish();
                                startActivity(starterIntent);
                            }
                        }catch(JSONException exception){
                            exception.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", "Error - " + error.toString());
                // Shows one fixed message whatever the failure, unlike the lookup, which tells the
                // failure kinds apart.
                results.setText("There was an error saving the results. Please try again.");
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    public void JSONProcessRetrieve(String url) {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>(){
                    @Override
                    public void onResponse(JSONObject response){
                        try {
                            // Expects an array of rows under "result". Each row overwrites every
                            // field, so with several rows the last one is what stays on screen. An
                            // empty array leaves the form unchanged.
                            JSONArray result = response.getJSONArray("result");
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject resultObject = result.getJSONObject(i);
                                // Numeric columns are read with getInt, so a row with a
                                // non-numeric value throws and drops into the catch. Fields
                                // already set from that row keep their new values.
                                drawno.setText("" + resultObject.getInt("SEQ_NUM"));
                                winners.setText("" + resultObject.getInt("WINNERS"));
                                drawdate.setText("" + resultObject.getString("DRAW_DATE"));
                                jackpot.setText("" + resultObject.getString("JACKPOT"));
                                num1.setText("" + resultObject.getInt("DRAW_NO1"));
                                num2.setText("" + resultObject.getInt("DRAW_NO2"));
                                num3.setText("" + resultObject.getInt("DRAW_NO3"));
                                num4.setText("" + resultObject.getInt("DRAW_NO4"));
                                num5.setText("" + resultObject.getInt("DRAW_NO5"));
                                num6.setText("" + resultObject.getInt("DRAW_NO6PB"));
                                // Any value other than "Y" clears the checkbox, so an unverified
                                // draw never keeps the tick of the one shown before.
                                checkBox.setChecked(resultObject.getString("VERIFIED").equals("Y"));
                            }

                        }catch(JSONException exception){
                            exception.printStackTrace();
                            // Shows the parser's own message so a missing or misnamed column is
                            // visible on screen.
                            Toast.makeText(AddLottoResultsActivity.this, "" + exception.toString(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", "Error - " + error.toString());
                // Failure kinds are told apart by matching the class name inside the error's text,
                // not by checking its type.
                if (error.toString().contains("NoConnectionError")) {
                    Toast.makeText(AddLottoResultsActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                } else if (error.toString().contains("TimeoutError")) {
                    Toast.makeText(AddLottoResultsActivity.this, "Connection Time out. Try again", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddLottoResultsActivity.this, "There was a problem retrieving results. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Raises the first timeout to 5000 ms while keeping Volley's default retry count and
        // backoff multiplier.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES , DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue exists only if at least one save or lookup ran on this screen.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    private void showDatePickerDialog() {
        Button PickerDialogButton = (Button) findViewById(R.id.datePickerDialogButton);
        PickerDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1. No zero padding is
                        // added, so monthOfYear 2 and day 5 give "-3-5".
                        StringBuffer dateString = new StringBuffer().append(year).append("-").append(monthOfYear + 1).append("-")
                                .append(dayOfMonth);
                        //Show the date in the draw date text view.
                        TextView dateTxt = (TextView)findViewById(R.id.drawdate);
                        dateTxt.setText(dateString.toString());
                    }
                };

                // The dialog opens preset to the device's current date.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(AddLottoResultsActivity.this, onDateSetListener, year, month, day);
                // The title is set before show so it appears as soon as the dialog opens.
                datePickerDialog.setTitle("Please select date.");
                datePickerDialog.show();
            }
        });
    }
}
