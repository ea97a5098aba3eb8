/*
 * Builds the list 1 to maxnum for the game named by the "currentplay" extra and shows it in a
 * grid. maxnum is 36 for lotto and 20 for cashpot. A tap passes the tapped number, as a string,
 * and the same game name on to PlayedSequenceActivity, so the next screen works on the same game.
 */
package designs.sylid.mylotto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists every number of the game in the "currentplay" extra. Tapping a number opens
 * PlayedSequenceActivity with the draws that held it. Pick four sets just the heading.
 */
public class LottoNumberActivity extends AppCompatActivity {

    TextView heading;
    GridView numbergrid;
    String currentplay;
    /**
     * Keeps its default 0 unless currentplay is lotto or cashpot; with 0 the loop below adds
     * nothing and the grid has no cells.
     */
    int maxnum;
    ArrayList<Integer> numbers = new ArrayList<Integer>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lotto_number);

        currentplay = getIntent().getExtras().getString("currentplay");

        heading = (TextView) findViewById(R.id.heading);
        numbergrid = (GridView) findViewById(R.id.numbergrid);

        if (currentplay.equals("lotto")) {
            heading.setText("Lotto Plus Numbers");
            maxnum = 36;
        } else if (currentplay.equals("cashpot")) {
            heading.setText("Cashpot Numbers");
            maxnum = 20;
        } else if (currentplay.equals("pickfour")) {
            heading.setText("Pick Four");
        }

        for (int i = 1; i <= maxnum; i++) {
            numbers.add(i);
        }
        numbergrid.setAdapter(new ArrayAdapter<Integer>(this, android.R.layout.simple_list_item_1, numbers));
        numbergrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(LottoNumberActivity.this, PlayedSequenceActivity.class);
                // The grid position indexes the same list, so position 0 sends "1"; the
                // empty-string prefix turns the Integer into a String extra.
                intent.putExtra("mynum", "" + numbers.get(position));
                intent.putExtra("currentplay", currentplay);
                startActivity(intent);
            }
        });
    }
}
