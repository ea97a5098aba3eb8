/*
 * Signs a new user up: the screen reads five text fields, checks them locally, and posts the name,
 * email and password as JSON to a fixed registration endpoint. A button tap runs register, which
 * calls validate and, only if every field passes, disables the button, shows a progress dialog and
 * hands the JSON to JSONProcess. JSONProcess sends the request through one Volley queue kept on
 * the activity. Its callbacks dismiss the dialog, then either store the returned user data in
 * shared preferences and close the screen, or re-enable the button for another try.
 */
package designs.sylid.mylotto;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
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

public class UserSignupActivity extends AppCompatActivity {
    /**
     * Bound in onCreate; validate and register read the current text on each call, so no input is
     * cached between tries.
     */
    EditText confirmpasswordlink, emaillink, passwordlink, firstnamelink, lastnamelink;
    Button registerbtn;
    /**
     * Created on the first JSONProcess call and reused after that.
     */
    RequestQueue requestQueue;
    String url;
    /**
     * Replaced on each register call that passes validation; the response and error callbacks
     * dismiss whichever dialog is current.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_signup);

        emaillink = findViewById(R.id.emaillink);
        passwordlink = findViewById(R.id.passwordlink);
        firstnamelink = findViewById(R.id.firstnamelink);
        lastnamelink = findViewById(R.id.lastnamelink);
        confirmpasswordlink = findViewById(R.id.confirmpasswordlink);

        registerbtn = findViewById(R.id.registerbtn);
        registerbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                register();
            }
        });
    }

    public void register() {

        // Nothing is sent here, and the per-field errors set by validate stay visible under the
        // general toast.
        if (!validate()) {
            onRegisterFailed();
            return;
        }

        // Disabling the button keeps a second tap from posting a duplicate request while one is
        // pending; each callback path turns it back on.
        registerbtn.setEnabled(false);

        progressDialog = new ProgressDialog(UserSignupActivity.this,
                R.style.Theme_AppCompat_Light_Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Registering...please wait");
        progressDialog.show();

        String email = emaillink.getText().toString();
        String password = passwordlink.getText().toString();
        String firstname = firstnamelink.getText().toString();
        String lastname = lastnamelink.getText().toString();

        url="https://www.lotteryapp.example/lottery/registeruser.php";
        // the details go in the body of a POST, so the password is kept out of the URL and the logs
        Map<String, String> details = new HashMap<>();
        // The confirmation password is checked locally and never sent; only these four keys reach
        // the endpoint.
        details.put("first", firstname);
        details.put("last", lastname);
        details.put("ema", email);
        details.put("pass", password);
        JSONProcess(url, new JSONObject(details));
    }

    public void onRegisterSuccess() {
        registerbtn.setEnabled(true);
        finish();
    }

    public void onRegisterFailed() {
        Toast.makeText(getBaseContext(), "Unable to complete your registration. ", Toast.LENGTH_LONG).show();
        registerbtn.setEnabled(true);
    }

    public boolean validate() {
        // Every check runs even after one fails, so all bad fields show their errors at once, and
        // each passing field has its old error cleared with setError(null).
        boolean valid = true;

        String email = emaillink.getText().toString();
        String password = passwordlink.getText().toString();
        String cpassword = confirmpasswordlink.getText().toString();
        String firstname = firstnamelink.getText().toString();
        String lastname = lastnamelink.getText().toString();


        // Example: password abc with confirmation abd fails here and also fails the length check
        // below, since 3 is under 4.
        if (!password.equals(cpassword)){
            confirmpasswordlink.setError("confirmation password does not match");
            valid = false;
        } else {
            confirmpasswordlink.setError(null);
        }


        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emaillink.setError("enter a valid email address");
            valid = false;
        } else {
            emaillink.setError(null);
        }

        // Only length is checked, 4 to 10 characters inclusive: abcd passes, while abcdefghijk (11
        // characters) fails.
        if (password.isEmpty() || password.length() < 4 || password.length() > 10) {
            passwordlink.setError("enter between 4 and 10 alphanumeric characters");
            valid = false;
        } else {
            passwordlink.setError(null);
        }

        if (firstname.isEmpty()){
            firstnamelink.setError("first name required");
            valid = false;
        }else{
            firstnamelink.setError(null);
        }

        if (lastname.isEmpty()) {
            lastnamelink.setError("last name required");
            valid = false;
        } else {
            lastnamelink.setError(null);
        }

        return valid;
    }
    //get JSON for processing data
    public void JSONProcess(String url, JSONObject details) {
        // one queue serves every try of this screen; it is stopped in onDestroy
        if (requestQueue == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // On Android 4.1 to 4.4 (API 16 to 19) the queue gets a HurlStack built with
            // TLSSocketFactory; if building that factory throws, a default HurlStack is used so a
            // queue is still created.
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
            requestQueue = Volley.newRequestQueue(UserSignupActivity.this, hurlStack);
        } else if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        // The details object goes out as the POST body and a JSON object is expected back; network
        // and HTTP failures go to the error listener instead.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, details, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String msg;
                // the screen closes on an accepted registration only; otherwise the user can try again
                progressDialog.dismiss();
                try {
                    // A missing result key throws JSONException, which lands in the catch below
                    // and only re-enables the button.
                    msg = response.getString("result");
                    Toast.makeText(UserSignupActivity.this, ""+msg, Toast.LENGTH_LONG).show();
                    // This is a substring test, so any result message containing accepted counts
                    // as success.
                    if (msg.contains("accepted")){
                        SharedPreferences shared = getApplicationContext().getSharedPreferences("MyLottoUser", MODE_PRIVATE);
                        SharedPreferences.Editor editor =shared.edit();
                        // If email, firstname or usergroup is absent, the exception fires before
                        // apply, so no partial user record is written.
                        editor.putString("email", response.getString("email"));
                        editor.putString("firstname", response.getString("firstname"));
                        editor.putString("usergroup", response.getString("usergroup"));
                        editor.apply();
                        onRegisterSuccess();
                    } else {
                        registerbtn.setEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    registerbtn.setEnabled(true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(UserSignupActivity.this, "Unable to complete your registration", Toast.LENGTH_SHORT).show();
                registerbtn.setEnabled(true);
            }
        });

        requestQueue.add(jsonObjectRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check is needed because the queue exists only once a registration has been
        // attempted; stop halts dispatch of queued requests.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
