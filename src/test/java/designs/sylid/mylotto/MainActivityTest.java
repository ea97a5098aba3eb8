/*
 * Checks MainActivity against the replacement server's seed data. It covers the three game tabs
 * with their headings, rows and upcoming-draw text, and the local cache in ProjectDBHelper and its
 * use while the server is stopped. It also covers the options menu for each user group and the
 * screens that menu items, buttons and rows open. Tests that stop the server start it again in a
 * finally block, so later tests find it running.
 */
package designs.sylid.mylotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.support.design.widget.BottomNavigationView;
import android.view.Menu;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import resultsserver.ResultsServer;

public class MainActivityTest extends AppTest {

    /**
     * Each call builds a new MainActivity, which AppTest destroys after the test; a second call
     * stands for reopening the app.
     */
    private MainActivity main() {
        return start(MainActivity.class, intent(MainActivity.class));
    }

    @Test
    public void lottoTabShowsLatestDrawsAndLottoPlusHeaderAndCachesThem() {
        MainActivity a = main();
        assertEquals("Lotto Plus - Latest Results", text(a, R.id.heading));
        // The list holds the 20 newest lotto draws, newest first: row 0 is draw 1830 and row 19 is
        // 1811.
        assertEquals(20, rows(a).getAdapter().getItemCount());
        String newest = rowText(list(a), 0);
        // The row reads draw number, date, winners and jackpot, then the five numbers with the
        // bonus in brackets, with the visible texts joined by " / ".
        assertTrue(newest, newest.startsWith("1830  |   / 2026-09-12  |   / 0  |   / $2500000  |   / (NV) / 9    21    25    26    35   (7)"));
        // 9 21 25 26 35 is yellow, gray, gray, gray, pink: 9 * C(9,3) * 9 of C(36,5) sets; 2 of the 30 draws
        assertTrue(newest, newest.endsWith("(frequency: 6.67) / Combination Probability: 1.8048% "));
        assertTrue(rowText(list(a), 19).startsWith("1811  |"));
        // no winners in draw 1830: its jackpot rolls over to draw 1831, a week after 1829's slot
        assertEquals("Estimated Lotto Plus Jackpot \n$2500000", text(a, R.id.lottodrawing));
        // The upcoming draw number is the newest plus one: 1830 + 1 = 1831.
        assertEquals("Draw No.1831 | 2026-09-16", text(a, R.id.upcomingdraw) + text(a, R.id.upcomingdrawdate));
        // The rows of the reply are also written to the local database; try-with-resources closes
        // the cursor.
        try (Cursor c = new ProjectDBHelper(context()).getGameResults("lotto")) {
            assertEquals(20, c.getCount());
        }
    }

    @Test
    public void cashpotAndPickFourTabsShowTheirDraws() {
        MainActivity a = main();
        rows(a);
        BottomNavigationView nav = a.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.navigation_dashboard);
        assertEquals("Cashpot - Latest Results", text(a, R.id.heading));
        // Right after the switch the list may still hold lotto rows, so the wait is for row 0 to
        // name the newest Cashpot draw, 20630.
        waitFor("cashpot rows", () -> list(a).getAdapter() != null && rowText(list(a), 0).startsWith("20630"));
        assertEquals(20, list(a).getAdapter().getItemCount());
        assertTrue(rowText(list(a), 0), rowText(list(a), 0).contains("1    4    12    13    17   (1) /  (frequency: 3.33) / Combination Probability: 3.225%"));

        nav.setSelectedItemId(R.id.navigation_notifications);
        assertEquals("Pick Four - Latest Results", text(a, R.id.heading));
        waitFor("pick four rows", () -> list(a).getAdapter() != null && rowText(list(a), 0).startsWith("9432"));
        // Pick Four rows show the draw time beside the date and four digits with no bonus; 0.01%
        // is 1 of the 10^4 digit sequences.
        assertTrue(rowText(list(a), 0), rowText(list(a), 0).contains("2026-07-30 (Evening)  |   / 0  |   / 4    9    4    7 / Combination Probability: 0.01%"));
        // The chosen tab is stored under "currentplay" in the "currentPlay" preferences.
        assertEquals("currently played game", "pickfour", context().getSharedPreferences("currentPlay", 0).getString("currentplay", ""));
    }

    @Test
    public void withTheServerDownCachedRowsAreShownUntilTheConnectionIsBack() throws Exception {
        // The first screen fills the lotto cache from the running server before the server is
        // stopped.
        rows(main());
        ResultsServer.stop();
        try {
            MainActivity offline = main();
            waitForToast("Using your cached results");
            // The latest toast both starts with the no-connection notice and holds the cache
            // notice.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No Internet Connection."));
            assertEquals(20, rows(offline).getAdapter().getItemCount());
            assertTrue(rowText(list(offline), 0).startsWith("1830  |"));

            ((BottomNavigationView) offline.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_notifications);
            // Pick Four was never loaded while the server was up in this test, so it has no cached
            // rows.
            waitForToast("You have no cached results for this game");
        } finally {
            ResultsServer.startOnce();
        }
        ShadowToast.reset();
        rows(main());
        // A screen opened after an offline one reports the connection as back once its reply
        // arrives.
        waitForToast("Internet connection restored");
    }

    @Test
    public void aLateReplyForTheTabLeftBehindLeavesTheNewTabsCacheAlone() throws Exception {
        MainActivity a = main();
        rows(a);
        BottomNavigationView nav = a.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.navigation_notifications);
        waitFor("pick four rows", () -> list(a).getAdapter() != null && rowText(list(a), 0).startsWith("9432"));
        nav.setSelectedItemId(R.id.navigation_home);
        Thread.sleep(1500); // the lotto reply arrives, but is not delivered before the next tab is chosen
        ResultsServer.stop();
        try {
            // The main looper is not run during the sleep, so the queued lotto reply is handled
            // only during the wait below, after Pick Four is chosen again. The check shows the
            // late lotto reply did not replace the cached Pick Four rows.
            nav.setSelectedItemId(R.id.navigation_notifications);
            waitForToast("Using your cached results");
            assertEquals(20, rows(a).getAdapter().getItemCount());
            assertTrue(rowText(list(a), 0).startsWith("9432"));
        } finally {
            ResultsServer.startOnce();
        }
    }

    /**
     * An empty group stands for a signed-out user, with all three stored values empty;
     * onCreateOptionsMenu is called directly to fill a RoboMenu.
     */
    private Menu menuFor(String group) {
        signIn(group.isEmpty() ? "" : "ann@example.com", group.isEmpty() ? "" : "Ann", group);
        MainActivity a = main();
        Menu menu = new RoboMenu(a);
        a.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void menuFollowsTheUserGroup() {
        Menu out = menuFor("");
        assertTrue(out.findItem(R.id.login).isVisible() && out.findItem(R.id.register).isVisible());
        assertFalse(out.findItem(R.id.logout).isVisible() || out.findItem(R.id.myaccount).isVisible() || out.findItem(R.id.addLotto).isVisible());

        Menu basic = menuFor("BASIC");
        assertFalse(basic.findItem(R.id.login).isVisible() || basic.findItem(R.id.register).isVisible() || basic.findItem(R.id.addCashpot).isVisible());
        assertTrue(basic.findItem(R.id.myaccount).isVisible() && basic.findItem(R.id.logout).isVisible());
        // The logout title carries the stored first name.
        assertEquals("Logout - (Ann)", basic.findItem(R.id.logout).getTitle().toString());

        Menu adops = menuFor("ADOPS");
        assertTrue(adops.findItem(R.id.addLotto).isVisible() && adops.findItem(R.id.addCashpot).isVisible() && adops.findItem(R.id.addPickfour).isVisible());
        assertFalse(adops.findItem(R.id.spin).isVisible());
    }

    /**
     * "x" comes back only for an absent key, so the empty results show that logout writes empty
     * strings rather than removing the keys.
     */
    @Test
    public void logoutForgetsTheUser() {
        signIn("ann@example.com", "Ann", "BASIC");
        MainActivity a = main();
        a.onOptionsItemSelected(new RoboMenuItem(R.id.logout));
        assertEquals("", context().getSharedPreferences("MyLottoUser", 0).getString("usergroup", "x"));
        assertEquals("", context().getSharedPreferences("MyLottoUser", 0).getString("email", "x"));
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        MainActivity a = main();
        int[] items = {R.id.probchart, R.id.myaccount, R.id.addLotto, R.id.addCashpot, R.id.addPickfour, R.id.colourchart,
                R.id.help, R.id.search, R.id.about, R.id.login, R.id.register};
        Class<?>[] screens = {NumberProbabilityActivity.class, MyAccountActivity.class, AddLottoResultsActivity.class,
                AddCashpotResultsActivity.class, AddPickFourResultsActivity.class, ProbabilityColourChart.class, HelpActivity.class,
                SearchActivity.class, AboutActivity.class, UserLoginActivity.class, UserSignupActivity.class};
        // nextStarted takes started intents off in order, so each item must start exactly one
        // screen for item i to pair with screens[i].
        for (int i = 0; i < items.length; i++) {
            a.onOptionsItemSelected(new RoboMenuItem(items[i]));
            assertEquals(screens[i].getName(), nextStarted(a).getComponent().getClassName());
        }
        a.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        Intent share = nextStarted(a);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share opens a chooser around a text intent whose text holds the package name.
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("designs.sylid.mylotto"));
    }

    @Test
    public void buttonsAndRowsOpenTheAnalysisScreensForTheCurrentGame() {
        MainActivity a = main();
        rows(a).getAdapter();
        int[] buttons = {R.id.numfreq, R.id.viewall, R.id.playedbefore};
        Class<?>[] screens = {NumberFrequencyActivity.class, LottoNumberActivity.class, PlayedBeforeActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            ((Button) a.findViewById(buttons[i])).performClick();
            Intent started = nextStarted(a);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals("lotto", started.getStringExtra("currentplay"));
        }
        // Row 1 is the second-newest draw, 1829, passed on as the "seqnum" string.
        row(list(a), 1).performClick();
        Intent analysis = nextStarted(a);
        assertEquals(NumberAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals("1829", analysis.getStringExtra("seqnum"));

        ((BottomNavigationView) a.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_notifications);
        ((Button) a.findViewById(R.id.numfreq)).performClick();
        // On the Pick Four tab the frequency button shows a toast instead of starting a screen,
        // while the played-before button still opens with "pickfour".
        waitForToast("Analysis options not currently available");
        ((Button) a.findViewById(R.id.playedbefore)).performClick();
        assertEquals("pickfour", nextStarted(a).getStringExtra("currentplay"));
    }

    @Test
    public void helpAndAboutSayWhatTheAppIs() {
        // shown walks the visible TextViews of the content view, so the help text is read as it is
        // displayed.
        assertTrue(shown(start(HelpActivity.class, intent(HelpActivity.class)).findViewById(android.R.id.content)).startsWith("Latest results:"));
        assertEquals("MyLotto - version 1.0", text(start(AboutActivity.class, intent(AboutActivity.class)), R.id.appname));
    }
}
