/*
 * Tests the account screen that lists a signed-in user's saved number sets for one game. Sets are
 * saved through the check screen's save menu item, then the account screen is opened and its rows
 * are read once they load. The account screen is started without extras, so each test first writes
 * the game to the shared preferences it reads. One test follows a set through listing, a failed
 * edit, a good edit and deletion. Another checks that a reused row view drops the colours of the
 * row bound before it, and the last checks that each tab shows only its own game and ignores late
 * replies.
 */
package designs.sylid.mylotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.android.volley.RequestQueue;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import resultsserver.ResultsServer;

public class MyAccountTest extends AppTest {

    /**
     * Polls until the list has an adapter with at least one row and its first row holds the given
     * text, so a caller can tell a freshly loaded row from an earlier one; then returns the list.
     */
    private RecyclerView myLottoSets(MyAccountActivity a, String shown) {
        waitFor("my sets", () -> list(a).getAdapter() != null && list(a).getAdapter().getItemCount() > 0 && rowText(list(a), 0).contains(shown));
        return list(a);
    }

    /**
     * Opens the check screen for the game, types the numbers into the number boxes in order, picks
     * the save menu item and waits for the saved toast.
     */
    private void save(String game, String... numbers) {
        PlayedBeforeActivity check = start(PlayedBeforeActivity.class, intent(PlayedBeforeActivity.class, "currentplay", game));
        type(check, NumbersCheckTest.NUMBERS, numbers);
        check.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitForToast("Your numbers were saved");
    }

    @Test
    public void savedSetIsListedEditedAndDeleted() throws Exception {
        signIn("admin@mylotto.example", "Ada", "ADOPS");
        save("lotto", "29", "10", "27", "12", "15", "5");
        // The toast names the draw the set was saved for, and the account row checked below
        // repeats it as 1831.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("for draw 1831"));

        context().getSharedPreferences("currentPlay", 0).edit().putString("currentplay", "lotto").commit();
        MyAccountActivity account = start(MyAccountActivity.class, intent(MyAccountActivity.class));
        RecyclerView rows = myLottoSets(account, "not drawn yet");
        // In the row checked next, 84 * 81 = 6804 of the 376992 five-number sets gives 1.8048%,
        // and one draw in thirty gives the frequency 3.33.
        assertEquals("My Lotto Plus Numbers", text(account, R.id.heading));
        // blue, blue, blue, gray, pink: C(9,3) * 9 * 9 of C(36,5) sets; 1 of the 30 draws (1829 itself)
        assertEquals("1831 / 10    12    15    27    29   (5) / Draw 1831 not drawn yet / 0 /  (frequency: 3.33) / Combination Probability: 1.8048%",
                rowText(rows, 0));

        // Clicking the row only records the edit screen's intent, so the test starts that screen
        // itself from it.
        row(rows, 0).performClick();
        Intent edit = nextStarted(account);
        assertEquals(MyNumberEditActivity.class.getName(), edit.getComponent().getClassName());
        MyNumberEditActivity e = start(MyNumberEditActivity.class, edit);
        // num5 holds 29, the largest of the sorted numbers, only once the set has loaded into the
        // boxes.
        waitFor("loaded set", () -> text(e, R.id.num5).equals("29"));
        assertEquals("1831", text(e, R.id.drawno));
        // With the results server stopped the save must fail with the error toast; the finally
        // block restarts the server so the later steps and tests can reach it.
        ResultsServer.stop();
        try {
            e.findViewById(R.id.savechanges).performClick();
            waitForToast("Sorry, there was an error");
        } finally {
            ResultsServer.startOnce();
        }
        // saved again after the failed try: only the new values are sent
        ((EditText) e.findViewById(R.id.num1)).setText("11");
        ((EditText) e.findViewById(R.id.num5)).setText("30");
        ((EditText) e.findViewById(R.id.drawno)).setText("1829");
        // Moving the set to 1829, a draw that has already taken place, lets the list below show a
        // match count.
        e.findViewById(R.id.savechanges).performClick();
        waitForToast("Your numbers were updated");
        // A successful update closes the edit screen.
        assertTrue(e.isFinishing());

        // A fresh account screen reloads the list, so the row shows the edited set: 11 12 15 27 30
        // against the drawn 10 12 15 27 29 shares 12, 15 and 27, which gives the count 3.
        MyAccountActivity again = start(MyAccountActivity.class, intent(MyAccountActivity.class));
        // draw 1829 was 10 12 15 27 29: three of the set's numbers
        assertTrue(rowText(myLottoSets(again, "Drawn"), 0).startsWith("1829 / 11    12    15    27    30   (5) / Drawn: 10, 12, 15, 27, 29 (5) / 3 /"));

        // A new edit screen from the same intent deletes the set, and the delete is only sent
        // after the confirmation dialog's positive button is pressed.
        MyNumberEditActivity d = start(MyNumberEditActivity.class, edit);
        d.findViewById(R.id.deletemynums).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("Your numbers were deleted");
        assertTrue(d.isFinishing());
    }

    @Test
    public void aSetWithNoPlayPatternShowsNoColoursOfTheRowBefore() {
        signIn("admin@mylotto.example", "Ada", "ADOPS");
        save("lotto", "29", "10", "27", "12", "15", "5");
        // A five-number set with no bonus, which is listed with no play pattern, saved beside the
        // coloured set above.
        save("lotto", "1", "2", "3", "4", "5");
        context().getSharedPreferences("currentPlay", 0).edit().putString("currentplay", "lotto").commit();
        // The no-pattern set is row 0 and the coloured set is row 1.
        RecyclerView rows = myLottoSets(start(MyAccountActivity.class, intent(MyAccountActivity.class)), "No play pattern found");
        // the row view of the coloured set is reused for the set whose pattern was never drawn
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = rows.getAdapter();
        // One holder is bound first to row 1, which sets its colours, and then to row 0, which
        // must reset the first colour cell to transparent.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(holder, 1);
        adapter.bindViewHolder(holder, 0);
        ColorDrawable colour = (ColorDrawable) holder.itemView.findViewById(R.id.drawcolours1).getBackground();
        assertEquals(Color.TRANSPARENT, colour.getColor());
    }

    @Test
    public void eachTabListsOnlyThatGamesSets() throws Exception {
        signIn("admin@mylotto.example", "Ada", "ADOPS");
        // A pick four set takes four digits.
        save("pickfour", "7", "6", "5", "4");

        context().getSharedPreferences("currentPlay", 0).edit().putString("currentplay", "pickfour").commit();
        MyAccountActivity a = start(MyAccountActivity.class, intent(MyAccountActivity.class));
        assertEquals("My Pick Four Numbers", text(a, R.id.heading));
        // 0.01% is one in the 10000 four-digit sets, and this pick four row shows no play pattern.
        assertEquals("9433 / 7    6    5    4 / Draw 9433 not drawn yet / 0 / No play pattern found / Combination Probability: 0.01%",
                rowText(myLottoSets(a, "9433"), 0));

        BottomNavigationView nav = a.findViewById(R.id.navigation);
        // Switching tabs changes the heading and reloads the list for lotto, which has no saved
        // sets yet in this test, so it shows zero rows.
        nav.setSelectedItemId(R.id.navigation_home);
        assertEquals("My Lotto Plus Numbers", text(a, R.id.heading));
        waitFor("the lotto list", () -> list(a).getAdapter() != null);
        assertEquals(0, list(a).getAdapter().getItemCount());

        // a late reply for the tab left behind is not shown under the new one; the screen keeps one queue
        save("lotto", "29", "10", "27", "12", "15", "5");
        // The queue is kept so the check at the end can show that switching tabs does not make a
        // new one.
        RequestQueue queue = a.requestQueue;
        // Choosing the lotto tab again asks the server for the lotto set saved just above.
        nav.setSelectedItemId(R.id.navigation_home);
        Thread.sleep(1500); // the lotto reply arrives, but is not delivered before the next tab is chosen
        // With the server stopped, the next tab's request fails, so its toast and a list with no
        // adapter show that the earlier lotto reply was not filled in under the new tab.
        ResultsServer.stop();
        try {
            nav.setSelectedItemId(R.id.navigation_notifications);
            waitForToast("No Internet Connection");
            assertNull(list(a).getAdapter());
        } finally {
            ResultsServer.startOnce();
        }
        assertSame(queue, a.requestQueue);
    }
}
