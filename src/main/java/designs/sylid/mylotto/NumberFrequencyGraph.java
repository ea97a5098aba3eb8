/*
 * Shows how often each drawn number has come up for the game saved as the current play, as a
 * horizontal bar chart. onCreate reads the game key from shared preferences, picks the matching
 * endpoint and highest number, sets up the chart axes, then calls JSONProcess. JSONProcess's
 * response listener turns each result row into a bar and hands the finished set to the chart. Only
 * the lotto and cashpot keys set an endpoint, so for any other key the chart is set up but no
 * request is sent and it stays empty. A new request queue is created for each fetch, and onDestroy
 * stops it.
 */
package designs.sylid.mylotto;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the chart as both its gesture listener and its value-selection listener; every
 * one of those callbacks below is empty, so the chart's own drag and pinch zoom are the only touch
 * behaviour.
 */
public class NumberFrequencyGraph extends AppCompatActivity implements OnChartGestureListener,OnChartValueSelectedListener{

    private HorizontalBarChart barChart;
    RequestQueue requestQueue;
    TextView heading;
    String url, url_lastplayed, currentplay, firstname, email, usergroup;
    /**
     * Bar entries collected by the response listener; the list is created once in onCreate and
     * only appended to.
     */
    ArrayList<BarEntry> yValues;
    /**
     * Highest number of the game: 36 for lotto, 20 for cashpot, and left at 0 for any other key.
     * It must be set before the axis setup below reads it.
     */
    int maxnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_frequency_graph);

        heading = (TextView) findViewById(R.id.heading);
        yValues = new ArrayList<>();

        SharedPreferences currentGame_sp = getSharedPreferences("currentPlay",MODE_PRIVATE);
        String currGame = currentGame_sp.getString("currentplay", "");
        currentplay = currGame;
        SharedPreferences sharedPreferences = getSharedPreferences("MyLottoUser", Context.MODE_PRIVATE);
        email = sharedPreferences.getString("email", "");
        usergroup = sharedPreferences.getString("usergroup", "");
        firstname = sharedPreferences.getString("firstname", "");

        // The game key decides both endpoints, the heading and maxnum; the pickfour branch only
        // sets the heading.
        if (currGame.equals("lotto")){
            url = "https://www.numbers-host.example/lottery/numberfrequency_lotto.php";
            url_lastplayed = "https://www.numbers-host.example/lottery/lastplayed_lotto.php";
            heading.setText("Lotto Plus");
            maxnum = 36;
        } else if (currGame.equals("cashpot")){
            url = "https://www.numbers-host.example/lottery/numberfrequency_cashpot.php";
            url_lastplayed = "https://www.numbers-host.example/lottery/lastplayed_cashpot.php";
            heading.setText("Cashpot");
            maxnum = 20;
        } else if (currGame.equals("pickfour")){
            heading.setText("Pick Four");
        }

        barChart = (HorizontalBarChart) findViewById(R.id.frequencygraph);
        barChart.setOnChartGestureListener(this);
        barChart.setOnChartValueSelectedListener(this);

        barChart.setDragEnabled(true);
        barChart.setFitBars(true);
        barChart.setPinchZoom(true);
        barChart.getDescription().setEnabled(false);


        YAxis yl = barChart.getAxisLeft();
        YAxis yr = barChart.getAxisRight();
        XAxis xAxis = barChart.getXAxis();

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(8f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularity(1f);
        // One label for each possible number from 0 to maxnum, so lotto gets 37 labels covering 0
        // to 36, while an unmatched key leaves maxnum at 0 and gives a single label.
        xAxis.setLabelCount(maxnum+1);


        yl.setTextSize(8f);
        yl.setDrawLabels(true);
        yl.setDrawAxisLine(true);
        yl.setAxisMinimum(0f);
        yl.setGranularity(1f);
        yl.setDrawGridLines(false);

        yr.setDrawAxisLine(true);
        yr.setDrawGridLines(false);
        yr.setGranularity(1f);
        // The right axis draws its line but no labels, so counts are read only off the left axis.
        yr.setDrawLabels(false);

        // url stays null for keys other than lotto and cashpot, so in that case no request is
        // made.
        if (url != null && !url.isEmpty()){
            JSONProcess(url);
        }
    }

    public void JSONProcess(String url){

        // On API levels 16 through 19 the queue uses a HurlStack built with TLSSocketFactory; if
        // building it throws either exception, a default HurlStack is used so the request is still
        // sent.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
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
        }else{
            requestQueue = Volley.newRequestQueue(this);
        }


        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {

                            JSONArray jsonArray = response.getJSONArray("results");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject drawObj = jsonArray.getJSONObject(i);
                                // Each row pairs a drawn number with its total. The number becomes
                                // the bar's x position and the total its length, so number 7 with
                                // total 12 draws a bar of length 12 at position 7.
                                int number = drawObj.getInt("NUMBER");
                                int count = drawObj.getInt("TOTAL");

                                yValues.add(new BarEntry(number, count));
                            }

                        } catch (JSONException e) {
                            // A malformed row ends the loop, but the code below still charts
                            // whatever rows were parsed before it.
                            e.printStackTrace();
                        }

                        BarDataSet set1;
                        set1 = new BarDataSet(yValues, "Total");
                        set1.setBarBorderColor(ContextCompat.getColor(NumberFrequencyGraph.this, R.color.colorDark));

                        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                        dataSets.add(set1);

                        BarData data = new BarData(dataSets);

                        // setData replaces the chart's data, and invalidate redraws it with the
                        // new bars.
                        barChart.setData(data);
                        barChart.invalidate();


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // The error type is found by searching the error's string form for the Volley
                // class name, which picks one of three toasts.
                Log.e("Volley", "Error - " + error.toString());

                if (error.toString().contains("NoConnectionError")) {
                    Toast.makeText(NumberFrequencyGraph.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                } else if (error.toString().contains("TimeoutError")) {
                    Toast.makeText(NumberFrequencyGraph.this, "Connection Time out. Try again", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(NumberFrequencyGraph.this, "There was a problem retrieving results. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stops the queue's dispatchers once the activity is being destroyed.
            requestQueue.stop();
        }
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }
}
