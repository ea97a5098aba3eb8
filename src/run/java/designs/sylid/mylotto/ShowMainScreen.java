package designs.sylid.mylotto;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

/**
 * The README's start command: starts the replacement results server and MainActivity under
 * Robolectric, then prints what the main screen shows once the latest results have arrived.
 */
public class ShowMainScreen extends AppTest {

    @Test
    public void show() {
        MainActivity a = start(MainActivity.class, intent(MainActivity.class));
        RecyclerView rows = rows(a);
        StringBuilder sb = new StringBuilder("\n==== MainActivity ====\n");
        sb.append(text(a, R.id.heading)).append('\n');
        sb.append(text(a, R.id.lottodrawing)).append('\n');
        sb.append(text(a, R.id.upcomingdraw)).append(text(a, R.id.upcomingdrawdate)).append('\n');
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            sb.append(rowText(rows, i)).append('\n');
        }
        System.out.println(sb);
    }
}
