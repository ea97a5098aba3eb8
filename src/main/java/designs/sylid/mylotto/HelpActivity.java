package designs.sylid.mylotto;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Plain screen with a short text of what the app does.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
    }
}
