/*
 * Tests the local table of cached draw results. Rows added out of order for two games come back
 * for one game newest first. Removing one game's rows leaves the other game's rows and their
 * decimal fields intact.
 */
package designs.sylid.mylotto;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProjectDBHelperTest {

    /**
     * Adds a row with fixed numbers for the given draw and game; the date's last digit is seq %
     * 10, so 1828 gives 8 and 20630 gives 0.
     */
    private static void add(ProjectDBHelper db, int seq, String game) {
        db.addGameResults(seq, "2026-09-0" + seq % 10, 1, 2, 3, 4, 5, 6, "", "100", 0, "Y", 3.33, 1.5, "Y", "Y", "Y", "Y", "Y", game);
    }

    @Test
    public void cachedRowsComeBackNewestFirstAndAreRemovedPerGame() {
        ProjectDBHelper db = new ProjectDBHelper(RuntimeEnvironment.getApplication());
        add(db, 1828, "lotto");
        add(db, 1830, "lotto");
        add(db, 1829, "lotto");
        add(db, 20630, "cashpot");
        try (Cursor c = db.getGameResults("lotto")) {
            assertEquals(3, c.getCount());
            int[] order = new int[3];
            for (int i = 0; c.moveToNext(); i++) {
                order[i] = c.getInt(c.getColumnIndex("SEQ_NUM"));
            }
            // Inserted as 1828, 1830, 1829, the rows are read back in descending draw order.
            assertEquals("[1830, 1829, 1828]", java.util.Arrays.toString(order));
        }
        db.removeGames("lotto");
        try (Cursor lotto = db.getGameResults("lotto"); Cursor cashpot = db.getGameResults("cashpot")) {
            assertEquals(0, lotto.getCount());
            assertEquals(1, cashpot.getCount());
            cashpot.moveToFirst();
            assertEquals(3.33, cashpot.getDouble(cashpot.getColumnIndex("FREQUENCY")), 0);
            assertEquals(1.5, cashpot.getDouble(cashpot.getColumnIndex("PROBABILITY")), 0);
        }
    }
}
