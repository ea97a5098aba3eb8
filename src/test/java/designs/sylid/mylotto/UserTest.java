/*
 * Tests sign-up and login. The screens are filled in and submitted, and then the test checks the
 * toast, whether the screen closes, and the user fields stored in the MyLottoUser shared
 * preferences. Registration signs the new user in, and login signs in an existing user.
 */
package designs.sylid.mylotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;

import org.junit.Test;

public class UserTest extends AppTest {

    private static SharedPreferences user() {
        return context().getSharedPreferences("MyLottoUser", 0);
    }

    /**
     * Registers with a password that holds an ampersand; the later login with the same password
     * only passes if it was stored unchanged.
     */
    private UserSignupActivity register(String email) {
        UserSignupActivity a = start(UserSignupActivity.class, intent(UserSignupActivity.class));
        ((EditText) a.findViewById(R.id.firstnamelink)).setText("Ann");
        ((EditText) a.findViewById(R.id.lastnamelink)).setText("Lee");
        ((EditText) a.findViewById(R.id.emaillink)).setText(email);
        ((EditText) a.findViewById(R.id.passwordlink)).setText("pa&ss");
        ((EditText) a.findViewById(R.id.confirmpasswordlink)).setText("pa&ss");
        a.findViewById(R.id.registerbtn).performClick();
        return a;
    }

    private UserLoginActivity login(String email, String password) {
        UserLoginActivity a = start(UserLoginActivity.class, intent(UserLoginActivity.class));
        ((EditText) a.findViewById(R.id.emaillink)).setText(email);
        ((EditText) a.findViewById(R.id.passwordlink)).setText(password);
        a.findViewById(R.id.loginbtn).performClick();
        return a;
    }

    @Test
    public void registeringSignsInABasicUserWhoCanLogInAgain() {
        UserSignupActivity signup = register("ann+lotto@example.com");
        waitForToast("Registration accepted");
        assertTrue(signup.isFinishing());
        // A new user is stored in the BASIC group.
        assertEquals("BASIC", user().getString("usergroup", ""));
        assertEquals("ann+lotto@example.com", user().getString("email", ""));

        // Clearing the stored user leaves the login below as the only source of the first name.
        user().edit().clear().commit();
        UserLoginActivity a = login("ann+lotto@example.com", "pa&ss");
        waitForToast("Login accepted");
        assertEquals("Ann", user().getString("firstname", ""));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aKnownEmailIsNotRegisteredTwice() {
        UserSignupActivity a = register("admin@mylotto.example");
        waitForToast("Registration refused");
        assertEquals("", user().getString("usergroup", ""));
        // the screen stays open, so that another email can be tried
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(a.isFinishing());
        assertTrue(a.findViewById(R.id.registerbtn).isEnabled());
    }

    @Test
    public void adminLogsInAsAdops() {
        // The admin account's group is ADOPS, the group the account tests sign in with.
        login("admin@mylotto.example", "adops123");
        waitForToast("Login accepted");
        assertEquals("ADOPS", user().getString("usergroup", ""));
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefused() {
        UserLoginActivity wrong = login("admin@mylotto.example", "nope");
        waitForToast("Login refused");
        assertFalse(wrong.isFinishing());
        assertEquals("", user().getString("usergroup", ""));
        // An empty password is refused on the screen itself, with its own toast.
        login("admin@mylotto.example", "");
        waitForToast("Please enter your email and password");
    }
}
