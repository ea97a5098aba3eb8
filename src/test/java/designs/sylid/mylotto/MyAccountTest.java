package designs.sylid.mylotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

public class MyAccountTest extends AppTest {

    private RecyclerView myLottoSets(MyAccountActivity a, String shown) {
        waitFor("my sets", () -> list(a).getAdapter() != null && list(a).getAdapter().getItemCount() > 0 && rowText(list(a), 0).contains(shown));
        return list(a);
    }

    @Test
    public void savedSetIsListedEditedAndDeleted() {
        signIn("admin@mylotto.example", "Ada", "ADOPS");
        PlayedBeforeActivity check = start(PlayedBeforeActivity.class, intent(PlayedBeforeActivity.class, "currentplay", "lotto"));
        type(check, NumbersCheckTest.NUMBERS, "29", "10", "27", "12", "15", "5");
        check.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitForToast("Your numbers were saved for draw 1831");

        context().getSharedPreferences("currentPlay", 0).edit().putString("currentplay", "lotto").commit();
        MyAccountActivity account = start(MyAccountActivity.class, intent(MyAccountActivity.class));
        RecyclerView rows = myLottoSets(account, "not drawn yet");
        assertEquals("My Lotto Plus Numbers", text(account, R.id.heading));
        // blue, blue, blue, gray, pink: C(9,3) * 9 * 9 of C(36,5) sets; 1 of the 30 draws (1829 itself)
        assertEquals("1831 / 10    12    15    27    29   (5) / Draw 1831 not drawn yet / 0 /  (frequency: 3.33) / Combination Probability: 1.8048%",
                rowText(rows, 0));

        row(rows, 0).performClick();
        Intent edit = nextStarted(account);
        assertEquals(MyNumberEditActivity.class.getName(), edit.getComponent().getClassName());
        MyNumberEditActivity e = start(MyNumberEditActivity.class, edit);
        waitFor("loaded set", () -> text(e, R.id.num5).equals("29"));
        assertEquals("1831", text(e, R.id.drawno));
        ((EditText) e.findViewById(R.id.num5)).setText("30");
        ((EditText) e.findViewById(R.id.drawno)).setText("1829");
        e.findViewById(R.id.savechanges).performClick();
        waitForToast("Your numbers were updated");
        assertTrue(e.isFinishing());

        MyAccountActivity again = start(MyAccountActivity.class, intent(MyAccountActivity.class));
        // draw 1829 was 10 12 15 27 29: four of the set's numbers
        assertTrue(rowText(myLottoSets(again, "Drawn"), 0).startsWith("1829 / 10    12    15    27    30   (5) / Drawn: 10, 12, 15, 27, 29 (5) / 4 /"));

        MyNumberEditActivity d = start(MyNumberEditActivity.class, edit);
        d.findViewById(R.id.deletemynums).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("Your numbers were deleted");
        assertTrue(d.isFinishing());
    }

    @Test
    public void eachTabListsOnlyThatGamesSets() {
        signIn("admin@mylotto.example", "Ada", "ADOPS");
        PlayedBeforeActivity check = start(PlayedBeforeActivity.class, intent(PlayedBeforeActivity.class, "currentplay", "pickfour"));
        type(check, NumbersCheckTest.NUMBERS, "7", "6", "5", "4");
        check.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitForToast("Your numbers were saved for draw 9433");

        context().getSharedPreferences("currentPlay", 0).edit().putString("currentplay", "pickfour").commit();
        MyAccountActivity a = start(MyAccountActivity.class, intent(MyAccountActivity.class));
        assertEquals("My Pick Four Numbers", text(a, R.id.heading));
        assertEquals("9433 / 7    6    5    4 / Draw 9433 not drawn yet / 0 / No play pattern found / Combination Probability: 0.01%",
                rowText(myLottoSets(a, "9433"), 0));

        ((BottomNavigationView) a.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_home);
        assertEquals("My Lotto Plus Numbers", text(a, R.id.heading));
        waitFor("the lotto list", () -> list(a).getAdapter() != null);
        assertEquals(0, list(a).getAdapter().getItemCount());
    }
}
