/*
 * Shows one draw sequence's analysis as a bubble chart, one bubble per kept result row, placed at
 * its draw number and total. onCreate reads the draw number from the launching intent and the play
 * from stored preferences, then picks the analysis address, heading and chart settings. It
 * requests the data only when that address was set. JSONProcess sends one GET through a Volley
 * queue, and its response listener turns the "results" array into bubble entries and redraws the
 * chart. onDestroy stops that queue.
 */
package designs.sylid.mylotto;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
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
import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.BubbleDataSet;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NumberAnalysisGraph extends AppCompatActivity implements
        OnChartGestureListener,
        OnChartValueSelectedListener
{

    RequestQueue requestQueue;
    TextView heading;
    /**
     * Ends up holding the value read from the "currentPlay" preferences, which decides the address
     * and heading below.
     */
    String currentplay; //chosen play
    /**
     * Stays null for any play other than "lotto" or "cashpot", and onCreate then sends no request.
     */
    String url;
    String url_lastplayed;
    String seqnum;
    int maxnum;
    String email;
    String usergroup;
    String firstname;

    private BubbleChart bubbleChart;
    /**
     * Bubble points for the chart; nothing clears it, so every response appends to whatever an
     * earlier one added.
     */
    ArrayList<BubbleEntry> yValues;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_analysis_graph);

        heading = (TextView) findViewById(R.id.heading);
        yValues = new ArrayList<BubbleEntry>();

        Intent intent = getIntent();
        // The launching intent must carry extras here, because getExtras returns null when it has
        // none.
        seqnum = intent.getExtras().getString("seqnum");

        currentplay = intent.getExtras().getString("currentplay");//gets chosen play
        SharedPreferences sp = getSharedPreferences("currentPlay", MODE_PRIVATE);
        // The stored preference replaces the value just read from the intent, and an unset
        // preference gives "", which matches no branch below.
        currentplay = sp.getString("currentplay", "");

        SharedPreferences userinfo = getSharedPreferences("MyLottoUser", MODE_PRIVATE);
        email = userinfo.getString("email", "");
        usergroup = userinfo.getString("usergroup", "");
        firstname = userinfo.getString("firstname", "");

        // "pickfour" only changes the heading, so url stays null and maxnum stays 0.
        if (currentplay.equals("lotto"))
        {
            url = "https://www.lotto-results.example/lottery/analyselotto.php?drawno=" + seqnum;
            heading.setText("Lotto Plus");
            maxnum = 36;
        }
        else if (currentplay.equals("cashpot"))
        {
            url = "https://www.lotto-results.example/lottery/analysecashpot.php?drawno=" + seqnum;
            heading.setText("Cashpot");
            maxnum = 20;
        }
        else if (currentplay.equals("pickfour"))
        {
            heading.setText("Pick Four");
        }

        // This screen is registered for gesture and value-selection callbacks before any data
        // arrives, so the chart is live but empty until the response is plotted.
        bubbleChart = (BubbleChart) findViewById(R.id.frequencygraph);
        bubbleChart.setOnChartGestureListener(this);
        bubbleChart.setOnChartValueSelectedListener(this);

        bubbleChart.setDragEnabled(true);
        bubbleChart.setPinchZoom(true);

        bubbleChart.getDescription().setEnabled(false); //get rid of the description text on the chart

        // no url is set for plays without an analysis
        if (url != null && !url.isEmpty())
        {
            JSONProcess(url);
        }
    }

    public void JSONProcess(String url)
    {
        //we need always a new request queue
        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) && (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT_WATCH))
        {
            // On API 16 to 20 the stack is built with a TLSSocketFactory, and on all other
            // versions Volley's default queue is used.
            HurlStack hurlStack;
            try
            {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            }
            catch (KeyManagementException e)
            {
                e.printStackTrace();
                // If that factory cannot be built, a plain HurlStack is used so the request is
                // still sent.
                hurlStack = new HurlStack();
            }
            catch (NoSuchAlgorithmException e)
            {
                e.printStackTrace();
                hurlStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(NumberAnalysisGraph.this, hurlStack);
        }
        else {
            requestQueue = Volley.newRequestQueue(this);
        }



        // The GET has no body, and both listeners run on the main thread, where Volley delivers
        // responses.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response)
                    {
                        try
                        {
                            // A missing "results" key throws here, so no points are added and the
                            // chart is drawn with an empty set.
                            JSONArray results = response.getJSONArray("results");
                            // sorter counts the rows already kept for the current draw (1 means
                            // none yet), and minedrawno is that draw's number.
                            int sorter = 1;
                            int minedrawno = 1;

                            Random rnd = new Random();

                            // Rows are expected in draw order. With seven rows for draw 10 and
                            // then draw 11, rows 1 to 5 are plotted, rows 6 and 7 are skipped, and
                            // the first draw 11 row resets the count and is then plotted.
                            for (int i=0; i<results.length(); i++)
                            {
                                JSONObject jsonObject = results.getJSONObject(i);
                                if (sorter == 1)
                                {
                                    // When the count has just been reset, this row's draw becomes
                                    // the current draw.
                                    minedrawno = jsonObject.getInt("DRAWNO"); //first drawno of the group
                                }

                                // take at most five entries per draw
                                if ( (jsonObject.getInt("DRAWNO") == minedrawno) && (sorter <= 5))
                                {
                                    // The draw number is the x value, and TOTAL serves as both the
                                    // height and the bubble size.
                                    yValues.add(new BubbleEntry(jsonObject.getInt("DRAWNO"), jsonObject.getInt("TOTAL"), jsonObject.getInt("TOTAL")));

                                    sorter = sorter + 1;
                                }
                                else if (jsonObject.getInt("DRAWNO") != minedrawno)
                                {
                                    // Switching to the new draw before stepping i back makes the
                                    // reread row meet the sorter equal to 1 case, where it is
                                    // plotted.
                                    minedrawno = jsonObject.getInt("DRAWNO");
                                    sorter = 1;
                                    // read this row again as the first of its draw, so it is plotted
                                    i--;
                                }
                                else
                                {
                                    // This is a sixth or later row of the same draw, and it is
                                    // dropped.
                                    minedrawno = jsonObject.getInt("DRAWNO");
                                }
                            }
                        }
                        catch (JSONException e)
                        {
                            // Points added before the failing row are still plotted by the code
                            // below.
                            e.printStackTrace();
                        }

                        BubbleDataSet bubbleDataSet;
                        // The chart is rebuilt from the whole yValues list on every response, as
                        // one data set labelled "Total".
                        bubbleDataSet = new BubbleDataSet(yValues, "Total");
                        bubbleDataSet.setValueTextColor(Color.parseColor("#FFFFFF"));// number text color
                        bubbleDataSet.setValueTextSize(12f);//number text size


                        List<IBubbleDataSet> bubbleDataSets = new ArrayList<>();
                        bubbleDataSets.add(bubbleDataSet);

                        BubbleData bubbleData = new BubbleData(bubbleDataSets);

                        bubbleChart.setData(bubbleData);
                        // invalidate makes the chart redraw with the new data.
                        bubbleChart.invalidate();
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e("Volley", "Error - " + error.toString());
                // The error kind is found by its class name, which appears in the error's text;
                // any other kind gets the generic message.
                if (error.toString().contains("NoConnectionError"))
                {
                    Toast.makeText(NumberAnalysisGraph.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                }else if (error.toString().contains("TimeoutError")){
                    Toast.makeText(NumberAnalysisGraph.this, "Connection Time out. Try again", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(NumberAnalysisGraph.this, "There was a problem retrieving results. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Each try waits 5000 ms, and one retry is allowed, using Volley's default backoff
        // multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue ends its dispatcher threads when the screen is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    /**
     * This callback and the ones below are required by the two chart listener interfaces set in
     * onCreate; none of them does anything.
     */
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
