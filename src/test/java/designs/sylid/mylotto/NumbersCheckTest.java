/*
 * Tests the check screen, which looks up a typed set of numbers in a game's past draws and, for a
 * signed-in user, can save the set. Each case opens the screen with the game as an extra, types
 * the numbers into the boxes in order and presses check, then reads the results text or waits for
 * a toast.
 */
package designs.sylid.mylotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

public class NumbersCheckTest extends AppTest {

    /**
     * Ids of the six number boxes in typing order; a shorter set fills only the first boxes, and
     * the account tests reuse this array.
     */
    static final int[] NUMBERS = {R.id.num1, R.id.num2, R.id.num3, R.id.num4, R.id.num5, R.id.num6};

    private PlayedBeforeActivity check(String game, String... numbers) {
        PlayedBeforeActivity a = start(PlayedBeforeActivity.class, intent(PlayedBeforeActivity.class, "currentplay", game));
        type(a, NUMBERS, numbers);
        a.findViewById(R.id.checknumber).performClick();
        return a;
    }

    /**
     * The results text starts empty, so any text means the check has answered.
     */
    private static void waitForResults(PlayedBeforeActivity a) {
        waitFor("check results", () -> !text(a, R.id.results).isEmpty());
    }

    @Test
    public void aSetIsFoundInThePastDrawsInAnyOrder() {
        // Typed unsorted, the set is reported in ascending order with that draw's bonus 5,
        // although no bonus was typed.
        PlayedBeforeActivity a = check("lotto", "29", "10", "27", "12", "15");
        waitForResults(a);
        assertEquals("The following results were found: \n\n10, 12, 15, 27, 29, (5) - Draw date:2026-09-09\n", text(a, R.id.results));

        // 36 is accepted for lotto, unlike 37 in the range test below.
        PlayedBeforeActivity top = check("lotto", "36", "3", "16", "10", "14", "6");
        waitForResults(top);
        assertTrue(text(top, R.id.results), text(top, R.id.results).contains("3, 10, 14, 16, 36, (6) - Draw date:2026-08-26"));
    }

    @Test
    public void aSetNeverDrawnOrWithAnotherBonusIsNotFound() {
        PlayedBeforeActivity a = check("lotto", "1", "2", "3", "4", "5");
        waitForResults(a);
        assertEquals("No winning results found for your entered numbers.", text(a, R.id.results));
        // The same five numbers with bonus 6 are not found, because the draw that held them had
        // bonus 5.
        PlayedBeforeActivity bonus = check("lotto", "29", "10", "27", "12", "15", "6");
        waitForResults(bonus);
        assertEquals("No winning results found for your entered numbers.", text(bonus, R.id.results));
    }

    @Test
    public void pickFourDigitsMatchOnlyInTheirOrder() {
        PlayedBeforeActivity a = check("pickfour", "4", "9", "4", "7");
        waitForResults(a);
        assertEquals("The following results were found: \n\n4, 9, 4, 7 - Draw date:2026-07-30\n", text(a, R.id.results));
        // The same digits in another order do not match.
        PlayedBeforeActivity other = check("pickfour", "7", "4", "9", "4");
        waitForResults(other);
        assertEquals("No winning results found for your entered numbers.", text(other, R.id.results));
    }

    @Test
    public void numbersOutOfRangeOrMissingAreRefused() {
        // Lotto accepts numbers up to 36 and cashpot up to 20, so 37 and 21 are refused with a
        // toast.
        check("lotto", "37", "1", "2", "3", "4");
        waitForToast("Please enter valid numbers for this game");
        check("cashpot", "21", "1", "2", "3", "4");
        waitForToast("Please enter valid numbers for this game");
        // Four lotto numbers are too few, and this refusal goes to the results text rather than to
        // a toast.
        PlayedBeforeActivity missing = check("lotto", "1", "2", "3", "4");
        assertTrue(text(missing, R.id.results).startsWith("You must enter a valid number in each 'Numbers' box"));
    }

    @Test
    public void aSignedInUserSavesTheSetForTheNextDraw() {
        // While signed out, the save item is hidden.
        PlayedBeforeActivity out = check("lotto");
        Menu hidden = new RoboMenu(out);
        out.onCreateOptionsMenu(hidden);
        assertFalse(hidden.findItem(R.id.save).isVisible());

        signIn("admin@mylotto.example", "Ada", "ADOPS");
        PlayedBeforeActivity a = check("lotto", "29", "10", "27", "12", "15", "5");
        Menu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.save).isVisible());
        // Saving also closes the screen.
        a.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitForToast("Your numbers were saved for draw 1831");
        assertTrue(a.isFinishing());
    }
}
