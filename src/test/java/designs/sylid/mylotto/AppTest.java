package designs.sylid.mylotto;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import resultsserver.ResultsServer;

/** Shared set-up of the screen tests: the replacement server with its seed data, and waiting for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        ResultsServer.startOnce();
        ResultsServer.reset();
    }

    @After
    public void destroyActivities() {
        settle();
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        settle();
    }

    /**
     * Waits until no other thread runs a screen's code, an AsyncTask or a Volley request, and the main
     * looper is idle. A reply posted after the test would otherwise run while Robolectric sets up the
     * next test, before that test has an ActivityThread.
     */
    private static void settle() {
        waitFor("the screens' background work", () -> Thread.getAllStackTraces().entrySet().stream()
                .noneMatch(e -> e.getKey() != Thread.currentThread() && working(e.getKey(), e.getValue()))
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static boolean working(Thread thread, StackTraceElement[] stack) {
        boolean waitingForRequest = false;
        for (StackTraceElement f : stack) {
            if (f.getClassName().startsWith("designs.sylid.mylotto.") || f.getClassName().startsWith("android.os.AsyncTask")) {
                return true;
            }
            waitingForRequest |= f.getClassName().equals("java.util.concurrent.PriorityBlockingQueue") && f.getMethodName().equals("take");
        }
        return thread.getClass().getName().startsWith("com.android.volley.") && !waitingForRequest;
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void signIn(String email, String firstname, String group) {
        context().getSharedPreferences("MyLottoUser", 0).edit().putString("email", email)
                .putString("firstname", firstname).putString("usergroup", group).commit();
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    static Intent intent(Class<?> cls, String... extras) {
        Intent i = new Intent(context(), cls);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    /** Runs the main looper, with short sleeps for the replies, until the condition holds (15 s at most). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void waitForToast(String text) {
        waitFor("toast " + text, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text));
    }

    /** The next intent the activity started (screens start theirs from a new thread). */
    static Intent nextStarted(Activity activity) {
        Intent[] found = new Intent[1];
        waitFor("a started activity", () -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    /** Types the values into the EditTexts with the given ids, in order. */
    static void type(Activity a, int[] ids, String... values) {
        for (int i = 0; i < values.length; i++) {
            ((EditText) a.findViewById(ids[i])).setText(values[i]);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static RecyclerView list(Activity a) {
        return a.findViewById(R.id.my_recycler_view);
    }

    /** Waits for the list to get an adapter with rows. */
    static RecyclerView rows(Activity a) {
        waitFor("list rows", () -> list(a).getAdapter() != null && list(a).getAdapter().getItemCount() > 0);
        return list(a);
    }

    /** Binds row position of the list into a new row view, as the screen would show it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView rv, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    /** The texts of a view's visible TextViews, joined by " / ". */
    static String shown(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String s = shown(((ViewGroup) v).getChildAt(i));
                if (!s.isEmpty()) {
                    sb.append(sb.length() > 0 ? " / " : "").append(s);
                }
            }
        }
        return sb.toString();
    }

    static String rowText(RecyclerView rv, int position) {
        return shown(row(rv, position));
    }

    static <T> T notNull(T value) {
        assertNotNull(value);
        return value;
    }
}
