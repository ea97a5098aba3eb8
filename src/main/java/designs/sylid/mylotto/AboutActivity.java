/*
 * Reads this package's versionName from the PackageManager and shows it after the app_name string
 * in the appname view, so the text reads like "MyLotto - version 1.0".
 */
package designs.sylid.mylotto;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Plain screen with the app's name and version and a line of what it does.
 */
public class AboutActivity extends AppCompatActivity {

    TextView appname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        appname = (TextView) findViewById(R.id.appname);
        // Stays empty if the lookup throws, so the shown text then ends in "version " with nothing
        // after it.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appname.setText(getString(R.string.app_name) + " - version " + version);
    }
}
