/*
 * Tests searching past draws: the search screen is filled in and its find button starts the
 * results screen, whose intent is checked and then started by the test. Results rows are read as
 * text, and a lotto row opens a bubble chart of how often the numbers were drawn. Empty searches
 * and searches with no matches show toasts.
 */
package designs.sylid.mylotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.BubbleChart;
import com.github.mikephil.charting.interfaces.datasets.IBubbleDataSet;

import org.junit.Test;

public class SearchTest extends AppTest {

    /**
     * Fills in the search form. The game is a spinner position, 0 for lotto and 2 for pick four in
     * these tests. The date is year, zero-based month and day, as DatePicker.updateDate takes
     * them, and it is only set when its checkbox is ticked.
     */
    private Intent search(int game, String drawno, int[] date) {
        SearchActivity a = start(SearchActivity.class, intent(SearchActivity.class));
        ((Spinner) a.findViewById(R.id.game_spinner)).setSelection(game);
        ((EditText) a.findViewById(R.id.mydrawno)).setText(drawno);
        if (date != null) {
            ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
            ((DatePicker) a.findViewById(R.id.drawdate)).updateDate(date[0], date[1], date[2]);
        }
        a.findViewById(R.id.finddraw).performClick();
        return nextStarted(a);
    }

    @Test
    public void searchByDrawNumberShowsThatDrawAndItsBubbleChart() {
        Intent found = search(0, "1829", null);
        assertEquals("LottoPlus", found.getStringExtra("game"));
        // With the date box unticked, the date extra is empty, so only the draw number is
        // searched.
        assertEquals("", found.getStringExtra("drawdate"));
        SearchResultActivity a = start(SearchResultActivity.class, found);
        RecyclerView rows = rows(a);
        assertEquals("Search Results for - LottoPlus", text(a, R.id.heading));
        // The progress bar is hidden once loading has ended.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(rowText(rows, 0), rowText(rows, 0).startsWith("1829  |   / 2026-09-09  |   / 0  |   / $2250000  |   / 10    12    15    27    29   (5)"));

        row(rows, 0).performClick();
        Intent graph = nextStarted(a);
        assertEquals(NumberAnalysisGraph.class.getName(), graph.getComponent().getClassName());
        assertEquals("1829", graph.getStringExtra("seqnum"));
        // The game is written to shared preferences before the graph starts; the intent checked
        // above names the draw.
        context().getSharedPreferences("currentPlay", 0).edit().putString("currentplay", "lotto").commit();
        NumberAnalysisGraph g = start(NumberAnalysisGraph.class, graph);
        BubbleChart chart = g.findViewById(R.id.frequencygraph);
        waitFor("bubbles", () -> chart.getData() != null);
        IBubbleDataSet bubbles = chart.getData().getDataSets().get(0);
        // draw 1829 and the nine before it, five numbers each; 10 was in 5 draws up to 1829
        assertEquals(50, bubbles.getEntryCount());
        assertEquals(1829f, bubbles.getEntryForIndex(0).getX(), 0);
        assertEquals(5f, bubbles.getEntryForIndex(0).getSize(), 0);
    }

    @Test
    public void searchByDateFindsThatDaysDraws() {
        // Month 6 means July, because DatePicker months count from 0, and the date extra confirms
        // this.
        Intent found = search(2, "", new int[]{2026, 6, 30});
        assertEquals("PickFour", found.getStringExtra("game"));
        assertEquals("2026-07-30", found.getStringExtra("drawdate"));
        SearchResultActivity a = start(SearchResultActivity.class, found);
        RecyclerView rows = rows(a);
        // Four pick four draws fall on that day. The first row is draw 9432, marked as the evening
        // draw, and 0.01% is one in 10000.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertTrue(rowText(rows, 0), rowText(rows, 0).startsWith("9432  |   / 2026-07-30 (Evening)  |   / 0  |   / 4    9    4    7 / Combination Probability: 0.01%"));
    }

    @Test
    public void aSearchNeedsADrawNumberOrDateAndMayFindNothing() {
        SearchActivity a = start(SearchActivity.class, intent(SearchActivity.class));
        a.findViewById(R.id.finddraw).performClick();
        waitForToast("Please ensure a draw number or the draw date are entered");

        // Cashpot draw 99 with no date gives no rows and a toast.
        start(SearchResultActivity.class, intent(SearchResultActivity.class, "game", "Cashpot", "drawno", "99", "drawdate", ""));
        waitForToast("No results found");
    }
}
