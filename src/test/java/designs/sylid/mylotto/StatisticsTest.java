/*
 * Tests the statistics screens for a game. These cover the analysis of one draw and the nine
 * before it, each number's frequency with its graph, the colour-pattern probability table and its
 * chart, the numbers drawn together with a chosen number, and the grid of all numbers that opens
 * the draws holding one of them. Screens get the game as an intent extra, or, when started without
 * one, from the shared preferences written first. Rows that open other screens are checked through
 * the intent they start, which the test then starts itself where needed.
 */
package designs.sylid.mylotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class StatisticsTest extends AppTest {

    @Test
    public void drawAnalysisListsEachDrawsNumbersWithTheirCounts() {
        // Draw 1830 is analysed together with the nine draws before it.
        NumberAnalysisActivity a = start(NumberAnalysisActivity.class, intent(NumberAnalysisActivity.class, "seqnum", "1830", "currentplay", "lotto"));
        RecyclerView rows = rows(a);
        assertEquals("Lotto Plus", text(a, R.id.heading));
        // draw 1830 and the nine draws before it, five numbers each
        assertEquals(50, rows.getAdapter().getItemCount());
        // The rows fit five per draw, newest first: row 0 is from 1830, row 5 is 10, the lowest
        // number of 1829, and row 14, the last of the third five, is from 1828.
        assertEquals("9 / 4 times /  No. 1830)", rowText(rows, 0));
        assertEquals("21 / 9 times /  No. 1830)", rowText(rows, 1));
        assertEquals("10 / 5 times /  No. 1829)", rowText(rows, 5));
        assertEquals("31 / 3 times /  No. 1828)", rowText(rows, 14));
    }

    @Test
    public void frequencyListsEveryNumberWithItsLastDrawAndOpensPlayedWith() {
        NumberFrequencyActivity a = start(NumberFrequencyActivity.class, intent(NumberFrequencyActivity.class, "currentplay", "lotto"));
        RecyclerView rows = rows(a);
        // There is one row per lotto number from 1 to 36; 21 comes first with 9 plays and 36 comes
        // last with one.
        assertEquals(36, rows.getAdapter().getItemCount());
        assertEquals("No.: 21 played 9 times / Last Played: 2026-09-12", rowText(rows, 0));
        assertEquals("No.: 36 played 1 times / Last Played: 2026-08-26", rowText(rows, 35));

        // Clicking a row passes its number to the played-with screen.
        row(rows, 0).performClick();
        Intent with = nextStarted(a);
        assertEquals(PlayedWithActivity.class.getName(), with.getComponent().getClassName());
        assertEquals("21", with.getStringExtra("mynum"));

        // The menu items open the frequency graph and the probability table.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.graph));
        assertEquals(NumberFrequencyGraph.class.getName(), nextStarted(a).getComponent().getClassName());
        a.onOptionsItemSelected(new RoboMenuItem(R.id.probabilitychart));
        assertEquals(NumberProbabilityActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void frequencyGraphHasOneBarPerNumber() {
        // Started without extras, the graph takes cashpot from shared preferences.
        context().getSharedPreferences("currentPlay", 0).edit().putString("currentplay", "cashpot").commit();
        NumberFrequencyGraph a = start(NumberFrequencyGraph.class, intent(NumberFrequencyGraph.class));
        HorizontalBarChart chart = a.findViewById(R.id.frequencygraph);
        waitFor("chart data", () -> chart.getData() != null);
        assertEquals("Cashpot", text(a, R.id.heading));
        IBarDataSet bars = chart.getData().getDataSets().get(0);
        // Cashpot has 20 numbers, one bar each, and the bar lengths add up to all the numbers
        // drawn.
        assertEquals(20, bars.getEntryCount());
        int total = 0;
        for (int i = 0; i < 20; i++) {
            total += (int) bars.getEntryForIndex(i).getY();
        }
        assertEquals("five numbers in each of the 30 cashpot draws", 150, total);
    }

    @Test
    public void probabilityTableListsTheColourPatternsOfTheDraws() {
        context().getSharedPreferences("currentPlay", 0).edit().putString("currentplay", "lotto").commit();
        NumberProbabilityActivity a = start(NumberProbabilityActivity.class, intent(NumberProbabilityActivity.class));
        RecyclerView rows = rows(a);
        // For row 0, 729 * 36 = 26244 of the 376992 sets gives 0.0696142093, and 3 draws out of 30
        // gives the 10.0.
        assertEquals(20, rows.getAdapter().getItemCount());
        // yellow, blue, gray, gray, pink: 9^3 * C(9,2) of C(36,5) sets, in 3 of the 30 draws
        assertEquals("0.0696142093 / 10.0 / 3", rowText(rows, 0));

        // The colour chart item opens the chart screen.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.colourchart));
        assertEquals(ProbabilityColourChart.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void colourChartShowsTheGamesChart() {
        // its callers send no extras: the game is the one stored by the other screens
        context().getSharedPreferences("currentPlay", 0).edit().putString("currentplay", "cashpot").commit();
        ProbabilityColourChart a = start(ProbabilityColourChart.class, intent(ProbabilityColourChart.class));
        assertEquals("Cashpot Chart", text(a, R.id.charthead));
        // The picture is identified by the drawable resource it was created from.
        assertEquals(R.drawable.colourchart, shadowOf(((ImageView) a.findViewById(R.id.colourchart)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void playedWithListsTheNumberThenItsCompanions() {
        PlayedWithActivity a = start(PlayedWithActivity.class, intent(PlayedWithActivity.class, "mynum", "15", "currentplay", "lotto"));
        RecyclerView rows = rows(a);
        assertEquals("Frequency of numbers played with 15", text(a, R.id.playheading));
        // Row 0 is the chosen number with its own play count, 7, which matches the seven draws the
        // sequence list shows for 15 below; the later rows are its companions.
        assertEquals("15 /  has played 7 times", rowText(rows, 0));
        assertEquals("20 / 3 times", rowText(rows, 1));
    }

    @Test
    public void allNumbersOpenTheDrawsThatHeldOne() {
        LottoNumberActivity a = start(LottoNumberActivity.class, intent(LottoNumberActivity.class, "currentplay", "lotto"));
        GridView grid = a.findViewById(R.id.numbergrid);
        assertEquals(36, grid.getAdapter().getCount());
        // Grid positions start at 0, so position 14 is number 15.
        grid.performItemClick(null, 14, 14);
        Intent sequence = nextStarted(a);
        assertEquals(PlayedSequenceActivity.class.getName(), sequence.getComponent().getClassName());
        assertEquals("15", sequence.getStringExtra("mynum"));
        assertEquals("lotto", sequence.getStringExtra("currentplay"));

        PlayedSequenceActivity s = start(PlayedSequenceActivity.class, sequence);
        RecyclerView rows = rows(s);
        assertEquals("Lotto Sequence - 15", text(s, R.id.heading));
        // Seven lotto draws held 15, and the first row is draw 1829's set with its bonus and date.
        assertEquals(7, rows.getAdapter().getItemCount());
        assertEquals("10 / 12 / 15 / 27 / 29 / (5) / | 2026-09-09", rowText(rows, 0));
        // The cashpot grid has 20 numbers.
        assertEquals(20, start(LottoNumberActivity.class, intent(LottoNumberActivity.class, "currentplay", "cashpot")).<GridView>findViewById(R.id.numbergrid).getAdapter().getCount());

        // pick four has no sequence list: nothing is asked of the server, so no error is shown
        PlayedSequenceActivity none = start(PlayedSequenceActivity.class, intent(PlayedSequenceActivity.class, "mynum", "4", "currentplay", "pickfour"));
        assertEquals("Pick Four Sequence - 4", text(none, R.id.heading));
        // The main looper is idled over and over for 1.5 seconds, so that any late reply or toast
        // would be delivered before the check that none was shown.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(ShadowToast.getLatestToast());
    }
}
