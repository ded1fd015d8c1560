/*
 * Drives the account screens: login, both as its own activity and inside the main screen's menu,
 * then welcome, sign-up and forgotten password. Each test builds a screen, types into its fields
 * with the small helpers here, clicks, and checks field errors, alerts, toasts, the next started
 * activity or the stored user. Network tests hand the server helper their replies in the order the
 * clicks will use them. They then read back the form requests the app sent.
 */
package bralelin.rife;

import static bralelin.rife.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bralelin.rife.activities.ForgotPasswordActivity;
import bralelin.rife.activities.LoginActivity;
import bralelin.rife.activities.MainActivity;
import bralelin.rife.activities.SignupLevel2Activity;
import bralelin.rife.activities.WelcomeActivity;
import bralelin.rife.inapppurchase.InAppPurchaseActivity;
import bralelin.rife.model.SignupRequestModal;
import bralelin.rife.utils.Utils;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Builds the activity with the given intent (null for a plain launch) and runs setup to the
     * resumed state. It then idles the main looper so that tasks the screen posted while starting
     * have run before the test looks at it.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Returns null when no error is set, so a field that passed its check can be tested with
     * assertNull.
     */
    private static String error(Activity screen, int field) {
        CharSequence error = ((EditText) screen.findViewById(field)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Each call builds a fresh LoginActivity, so a test that logs in twice gets two screens. The
     * click happens before returning, so local field errors are already set.
     */
    private static LoginActivity login(String email, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.edEnterMail, email);
        type(login, R.id.edEnterPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void loginFieldsAreChecked() {
        // Empty input fails both checks at once, each with its own message.
        LoginActivity login = login("", "");
        assertEquals("Please enter a valid email address", error(login, R.id.edEnterMail));
        assertEquals("Please enter your password", error(login, R.id.edEnterPassword));
        // A well-formed email with a five-letter password clears the email error and leaves only
        // the length rule, which needs eight characters.
        login = login("anna@mail.example", "short");
        assertNull(error(login, R.id.edEnterMail));
        assertEquals("Please enter at least 8 characters", error(login, R.id.edEnterPassword));
    }

    @Test
    public void loginWithoutInternetShowsAlert() throws Exception {
        // The device is set up without a network here, so the click ends at the connectivity alert
        // instead of a request.
        device(false);
        login("anna@mail.example", "password1");
        assertEquals("Internet not available, cross check your internet connectivity and try again.", message(alertAfter(null)));
    }

    @Test
    public void signInStoresTheUserAndOpensMain() throws Exception {
        device(true);
        MockWebServer server = server(false, user("Anna", false));
        // This sign-in runs through the login screen that MainActivity shows at menu item 6, not
        // through LoginActivity.
        MainActivity main = MainActivityTest.open();
        MainActivityTest.tap(main, 6);
        // The email is typed with spaces around it; the request check below shows that they are
        // trimmed before sending.
        type(main, R.id.edEnterMail, " anna@mail.example ");
        type(main, R.id.edEnterPassword, "password1");
        main.findViewById(R.id.btnLogin).performClick();
        // The reply comes back asynchronously, so the test waits until the main screen finishes
        // itself after storing the user and starting a fresh MainActivity.
        waitFor(main::isFinishing);
        assertEquals(MainActivity.class, next(main));
        assertEquals("Anna", Utils.INSTANCE.getUserData(main).getName());
        // The body is form-encoded, so the @ of the email arrives as %40.
        String sent = server.takeRequest().getBody().readUtf8();
        assertTrue(sent, sent.contains("email=anna%40mail.example") && sent.contains("password=password1") && sent.contains("uuid=device-1"));
    }

    @Test
    public void endedTrialUnderLoginActivityOffersPurchaseWithoutLogin() throws Exception {
        device(true);
        server(false, user("Anna", true));
        LoginActivity login = login("anna@mail.example", "password1");
        AlertDialog alert = alertAfter(null);
        assertEquals("Your trial period has ended. Purchase the app to go on.", message(alert));
        press(alert, DialogInterface.BUTTON_POSITIVE);
        Intent purchase = shadowOf(login).getNextStartedActivity();
        assertEquals(InAppPurchaseActivity.class.getName(), purchase.getComponent().getClassName());
        // The read defaults to true, so this only passes if the extra was explicitly set to false.
        assertFalse(purchase.getBooleanExtra("isLoginOption", true));
    }

    @Test
    public void refusedAndFailedSignInsShowTheirMessages() throws Exception {
        device(true);
        // Two replies are queued: a refusal, whose message the alert shows verbatim, then a
        // failure, which gets the app's generic server-error text.
        server(false, "{\"status\":false,\"message\":\"Wrong password\"}", "HTTP 500");
        login("anna@mail.example", "password1");
        AlertDialog refused = alertAfter(null);
        assertEquals("Wrong password", message(refused));
        login("anna@mail.example", "password1");
        assertEquals("Server Error occurred. Please try again.", message(alertAfter(refused)));
    }

    @Test
    public void leavingLoginBeforeTheReplyIsSafe() throws Exception {
        device(true);
        // No reply is queued yet, so the request stays pending while the screen is paused, stopped
        // and destroyed.
        MockWebServer server = server(false);
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        type(screen.get(), R.id.edEnterMail, "anna@mail.example");
        type(screen.get(), R.id.edEnterPassword, "password1");
        screen.get().findViewById(R.id.btnLogin).performClick();
        screen.pause().stop().destroy();
        // The reply is queued only after the activity is gone. The test passes if the progress
        // dialog ends up hidden with no crash from the late reply.
        server.enqueue(new MockResponse().setBody(user("Anna", false)));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loginLinksOpenTheirScreens() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        // The standalone login screen hides the new-user link, while the login screen in the main
        // menu shows it.
        assertEquals(android.view.View.GONE, login.findViewById(R.id.tvNewUser).getVisibility());
        login.findViewById(R.id.tvForgotPassword).performClick();
        assertEquals(ForgotPasswordActivity.class, next(login));
        login.findViewById(R.id.ivBack).performClick();
        assertTrue(login.isFinishing());
    }

    @Test
    public void welcomeNeedsANameForSignUpOrGoesToLogin() throws Exception {
        WelcomeActivity welcome = open(WelcomeActivity.class, null);
        welcome.findViewById(R.id.btnNext).performClick();
        assertEquals("Please enter your name", error(welcome, R.id.edUserName));
        // A failed name check must not start any activity.
        assertNull(next(welcome));
        type(welcome, R.id.edUserName, " Anna ");
        welcome.findViewById(R.id.btnNext).performClick();
        Intent signup = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SignupLevel2Activity.class.getName(), signup.getComponent().getClassName());
        // The trimmed name is handed on inside the serializable sign-up model, not as a plain
        // string extra.
        assertEquals("Anna", ((SignupRequestModal) signup.getSerializableExtra("SIGNUP_MODAL_DATA")).getUserName());

        // The existing-user link opens login and finishes the welcome screen.
        welcome.findViewById(R.id.llExistingUser).performClick();
        assertEquals(LoginActivity.class, next(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void signUpStoresTheUserAndReturnsOk() throws Exception {
        device(true);
        MockWebServer server = server(false, "{\"status\":false,\"message\":\"Email already registered\"}", user("Anna", false));
        SignupRequestModal modal = new SignupRequestModal();
        modal.setUserName("Anna");
        SignupLevel2Activity signup = open(SignupLevel2Activity.class,
                new Intent(app(), SignupLevel2Activity.class).putExtra("SIGNUP_MODAL_DATA", modal));
        // The name from the welcome step is prefilled from the model in the intent.
        assertEquals("Anna", ((EditText) signup.findViewById(R.id.edName)).getText().toString());
        // A name made of a single space counts as empty, so all three fields fail together.
        type(signup, R.id.edName, " ");
        type(signup, R.id.edPassword, "short");
        signup.findViewById(R.id.btnSignup).performClick();
        assertEquals("Please enter your name", error(signup, R.id.edName));
        assertEquals("Please enter your email", error(signup, R.id.edEmail));
        assertEquals("Please enter at least 8 characters", error(signup, R.id.edPassword));
        type(signup, R.id.edName, "Anna");
        type(signup, R.id.edEmail, "anna@mail.example");
        type(signup, R.id.edPassword, "password1");
        signup.findViewById(R.id.btnSignup).performClick();
        assertEquals("Email already registered", message(alertAfter(null)));
        // After the refusal nothing is stored, so the user is still logged out.
        assertFalse(Utils.INSTANCE.isLoggedIn(signup));

        signup.findViewById(R.id.btnSignup).performClick();
        waitFor(signup::isFinishing);
        // Sign-up is expected to end with RESULT_OK for whoever started it, rather than opening
        // another screen.
        assertEquals(Activity.RESULT_OK, shadowOf(signup).getResultCode());
        assertEquals("Anna", Utils.INSTANCE.getUserData(signup).getName());
        // The first request taken is the refused one. Only the second body is checked, and it is
        // compared as a set so that field order does not matter.
        server.takeRequest();
        assertEquals(java.util.Set.of("name=Anna", "password=password1", "uuid=device-1", "email=anna%40mail.example"),
                java.util.Set.of(server.takeRequest().getBody().readUtf8().split("&")));
    }

    @Test
    public void forgotPasswordShowsTheServersMessage() throws Exception {
        device(true);
        server(false, "{\"status\":false,\"message\":\"Unknown email\"}", "{\"status\":true,\"message\":\"Reset mail sent\"}");
        ForgotPasswordActivity forgot = open(ForgotPasswordActivity.class, null);
        // An address with nothing after the @ is rejected locally, before any request.
        type(forgot, R.id.edEmail, "anna@");
        forgot.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter a valid email address", error(forgot, R.id.edEmail));
        type(forgot, R.id.edEmail, "anna@mail.example");
        forgot.findViewById(R.id.btnSubmit).performClick();
        // A refusal shows the server's message as a toast and the screen stays open. The success
        // message is also a toast, checked after the screen finishes.
        waitFor(() -> "Unknown email".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forgot.isFinishing());
        forgot.findViewById(R.id.btnSubmit).performClick();
        waitFor(forgot::isFinishing);
        assertEquals("Reset mail sent", ShadowToast.getTextOfLatestToast());
    }
}
