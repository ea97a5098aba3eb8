/*
 * Drives the three add-results screens against the replacement server, which AppTest resets before
 * each test. Each test fills the form and saves, then opens a fresh screen and retrieves the draw
 * by number to check what the server kept. Retrieving an older seeded draw first, then the new
 * one, checks that the verified tick follows the retrieved draw.
 */
package designs.sylid.mylotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;

public class AddResultsTest extends AppTest {

    /**
     * The order matters: type fills these ids in turn, so the ninth value is the draw number, and
     * form reads them back in the same order.
     */
    private static final int[] FIELDS = {R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6, R.id.jackpot, R.id.winners, R.id.drawno};

    private static String form(Activity a) {
        StringBuilder sb = new StringBuilder();
        for (int id : FIELDS) {
            sb.append(text(a, id)).append(' ');
        }
        return sb.append(text(a, R.id.drawdate)).toString();
    }

    private <T extends Activity> T retrieve(Class<T> cls, String drawno) {
        T a = start(cls, intent(cls));
        retrieve(a, drawno);
        return a;
    }

    /**
     * num1 is cleared first, so the wait below ends only when the reply for this draw has filled
     * it again, not on a value left from the previous draw.
     */
    private static void retrieve(Activity a, String drawno) {
        ((EditText) a.findViewById(R.id.num1)).setText("");
        ((EditText) a.findViewById(R.id.drawno)).setText(drawno);
        a.findViewById(R.id.retrievelotto).performClick();
        waitFor("the retrieved draw", () -> !text(a, R.id.num1).isEmpty());
    }

    private static boolean verified(Activity a) {
        return ((CheckBox) a.findViewById(R.id.checkbox)).isChecked();
    }

    @Test
    public void lottoDrawIsAddedAndRetrieved() {
        AddLottoResultsActivity a = start(AddLottoResultsActivity.class, intent(AddLottoResultsActivity.class));
        type(a, FIELDS, "36", "5", "18", "1", "27", "3", "27500001", "0", "1831");
        ((TextView) a.findViewById(R.id.drawdate)).setText("2026-9-16");
        ((CheckBox) a.findViewById(R.id.checkbox)).setChecked(true);
        a.findViewById(R.id.savelotto).performClick();
        // Saving also finishes this screen and starts a new copy of the same screen.
        waitForToast("Draw 1831 information added");
        assertTrue(a.isFinishing());
        assertEquals(AddLottoResultsActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        AddLottoResultsActivity back = retrieve(AddLottoResultsActivity.class, "1831");
        // The five main numbers come back sorted, so 36 5 18 1 27 becomes 1 5 18 27 36; the sixth
        // number stays last, and the date is zero-padded to 2026-09-16.
        assertEquals("1 5 18 27 36 3 27500001 0 1831 2026-09-16", form(back));
        assertTrue(verified(back));
        // draw 1830 is not verified: the tick of the draw shown before goes
        retrieve(back, "1830");
        assertFalse(verified(back));
    }

    @Test
    public void cashpotNumbersOutOfRangeOrMissingAreRefused() {
        AddCashpotResultsActivity a = start(AddCashpotResultsActivity.class, intent(AddCashpotResultsActivity.class));
        // 21 is one above Cashpot's top number, 20, so the server refuses the draw and its message
        // appears in the results view.
        type(a, FIELDS, "21", "5", "18", "1", "7", "3", "", "", "20631");
        a.findViewById(R.id.savelotto).performClick();
        waitFor("the server's answer", () -> text(a, R.id.results).startsWith("Invalid number"));
        ((EditText) a.findViewById(R.id.num5)).setText("");
        a.findViewById(R.id.savelotto).performClick();
        assertEquals("Please ensure all fields for numbers are entered before saving", text(a, R.id.results));

        // The refused draw was never stored, so retrieving 20631 finds nothing.
        AddCashpotResultsActivity none = start(AddCashpotResultsActivity.class, intent(AddCashpotResultsActivity.class));
        ((EditText) none.findViewById(R.id.drawno)).setText("20631");
        none.findViewById(R.id.retrievelotto).performClick();
        waitForToast("No records found");
    }

    @Test
    public void cashpotDrawIsAddedAndRetrieved() {
        AddCashpotResultsActivity a = start(AddCashpotResultsActivity.class, intent(AddCashpotResultsActivity.class));
        type(a, FIELDS, "20", "5", "18", "1", "7", "3", "15000000.50", "2", "20631");
        a.findViewById(R.id.savelotto).performClick();
        waitForToast("Draw 20631 information added");
        AddCashpotResultsActivity back = retrieve(AddCashpotResultsActivity.class, "20630");
        assertTrue(verified(back));
        retrieve(back, "20631");
        // The jackpot comes back as 15000000.5, without its trailing zero; the date field was
        // never typed into, and the draw comes back with today's date.
        assertEquals("1 5 7 18 20 3 15000000.5 2 20631 " + java.time.LocalDate.now(), form(back));
        assertFalse(verified(back));
    }

    @Test
    public void pickFourDrawKeepsItsDigitOrderAndDrawTime() {
        AddPickFourResultsActivity a = start(AddPickFourResultsActivity.class, intent(AddPickFourResultsActivity.class));
        // Only four values are given, so only num1 to num4 are typed; the jackpot and draw number
        // are set separately below.
        type(a, FIELDS, "9", "0", "9", "1");
        ((EditText) a.findViewById(R.id.jackpot)).setText("16777217");
        ((EditText) a.findViewById(R.id.drawno)).setText("9433");
        ((Spinner) a.findViewById(R.id.drawtime_spinner)).setSelection(2);
        a.findViewById(R.id.savelotto).performClick();
        waitForToast("Draw 9433 information added");

        AddPickFourResultsActivity back = retrieve(AddPickFourResultsActivity.class, "9432");
        assertTrue(verified(back));
        retrieve(back, "9433");
        // Unlike lotto and cashpot, the four digits keep their typed order, and the repeated 9
        // stays.
        assertEquals("9 0 9 1 16777217", text(back, R.id.num1) + " " + text(back, R.id.num2) + " " + text(back, R.id.num3) + " " + text(back, R.id.num4) + " " + text(back, R.id.jackpot));
        assertEquals("Afternoon", ((Spinner) back.findViewById(R.id.drawtime_spinner)).getSelectedItem().toString());
        assertFalse(verified(back));
    }
}
