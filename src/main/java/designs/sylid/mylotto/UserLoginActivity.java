/*
 * Checks that both fields are filled, then posts them as a JSON object to the login script through
 * a Volley queue that is built once per screen. On API 16 to 19 the queue's HurlStack uses
 * TLSSocketFactory, so TLS 1.1 and 1.2 can be negotiated. Volley delivers the reply on the main
 * thread. A "result" containing "accepted" saves the returned email, firstname and usergroup and
 * closes the screen.
 */
package designs.sylid.mylotto;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs a registered user in. An accepted reply stores the user in the "MyLottoUser" preferences,
 * as registering does, and closes the screen; any other reply is shown.
 */
public class UserLoginActivity extends AppCompatActivity {
    EditText emaillink, passwordlink;
    Button loginbtn;
    RequestQueue requestQueue;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);

        emaillink = findViewById(R.id.emaillink);
        passwordlink = findViewById(R.id.passwordlink);

        loginbtn = findViewById(R.id.loginbtn);
        loginbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                login();
            }
        });
    }

    public void login() {
        String email = emaillink.getText().toString();
        String password = passwordlink.getText().toString();

        // nothing is sent until both fields are filled
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            Toast.makeText(UserLoginActivity.this, "Please enter your email and password", Toast.LENGTH_LONG).show();
            return;
        }

        // the details go in the body of a POST, so the password is kept out of the URL and the logs
        url = "https://www.lotteryapp.example/lottery/loginuser.php";
        // The map becomes the request body, with the keys "ema" and "pass" rather than the field
        // names.
        Map<String, String> details = new HashMap<>();
        details.put("ema", email);
        details.put("pass", password);
        JSONProcess(url, new JSONObject(details));
    }

    //get JSON for processing data
    public void JSONProcess(String url, JSONObject details) {
        // one queue serves every try of this screen; it is stopped in onDestroy
        if (requestQueue == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // If building the TLS factory throws, either catch falls back to a default HurlStack,
            // so the request still goes out, but with the platform's default protocols.
            HurlStack hurlStack = null;
            try {
                hurlStack = new HurlStack(null, new TLSSocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                hurlStack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                hurlStack = new HurlStack();
            }
            requestQueue = Volley.newRequestQueue(UserLoginActivity.this, hurlStack);
        } else if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, details, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String msg;
                try {
                    // getString throws JSONException when "result" is missing; that skips the
                    // toast and everything after it, and the catch only prints the trace.
                    msg = response.getString("result");
                    Toast.makeText(UserLoginActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                    // This is a substring match, so any result text that holds "accepted" counts
                    // as a success.
                    if (msg.contains("accepted")) {
                        SharedPreferences shared = getApplicationContext().getSharedPreferences("MyLottoUser", MODE_PRIVATE);
                        SharedPreferences.Editor editor = shared.edit();
                        // If any of the three keys is missing, the throw comes before apply, so
                        // nothing is stored and the screen stays open.
                        editor.putString("email", response.getString("email"));
                        editor.putString("firstname", response.getString("firstname"));
                        editor.putString("usergroup", response.getString("usergroup"));
                        // apply writes to disk in the background, but later reads of the same
                        // preferences in this process already see the values.
                        editor.apply();
                        // The screen closes only after a success; after a refusal the fields stay
                        // filled for another try.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures, error status codes and unparsable replies all land here with
                // the same short message; the error itself is not shown.
                Toast.makeText(UserLoginActivity.this, "Unable to log in", Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is null when the user leaves without trying to log in, because JSONProcess
        // builds it only on the first try.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
