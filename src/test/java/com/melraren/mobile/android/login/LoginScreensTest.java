/*
 * Drives the app's native login screens in Robolectric against the backend that Screens.backend()
 * returns. Most tests start from loginScreen(). It turns the web sign-in flag off and sends the
 * sign-in request broadcast from home. The tests then type, tap and assert on screen texts and on
 * the backend's data and request log. The backend is touched once for the class and reset before
 * each test, and the flag is set back on after each test. Tests can therefore change users,
 * sessions and passwords without affecting one another.
 */
package com.melraren.mobile.android.login;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import broadcast.BroadcastDispatcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.launchdarkly.sdk.android.LDClient;
import com.melraren.mobile.android.FeatureFlagsManager;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.mvvm.view.activities.AccountInProcessActivity;
import com.melraren.mobile.android.mvvm.view.activities.AuthenticationActivity;
import com.melraren.mobile.android.mvvm.view.activities.DeepLinkActivity;
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity;
import com.melraren.mobile.android.mvvm.view.activities.LoginNavigationActivity;
import com.melraren.mobile.android.ui.activities.AddSecurityQuestionActivity;
import com.melraren.mobile.android.ui.activities.ResetPasswordActivity;
import com.melraren.mobile.android.ui.activities.SettingsV2Activity;
import com.melraren.mobile.android.util.UserSingleton;
import com.melraren.mobile.android.widget.EditTextWithClear;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's own login screens (LoginNavigationActivity and its graph): with the web sign-in flag
 * off, reached when the network layer asks for a sign-in (its REQUEST_SIGN_IN broadcast clears the
 * session and opens the login), then sign-in, password and user-ID recovery against the stand-in's
 * sign-in pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginScreensTest {
    /**
     * Key of the web sign-in feature flag. Tests update it directly on the LaunchDarkly client to
     * choose between the web page and the native login screens.
     */
    private static final String WEB_SIGN_IN = FeatureFlagsManager.FeatureFlag.ANDROID_WEBVIEW_AUTHENTICATION.getKey();

    @BeforeClass
    public static void startBackend() {
        // Touches the backend once for the class so it exists before the first test resets it.
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        // Tests change the backend's users, sessions, temporary passwords and security questions.
        // Resetting before each test keeps one test's changes from reaching the next.
        backend().reset();
    }

    @After
    public void restoreWebSignIn() {
        // loginScreen() turns the flag off. Setting it back on after every test restores the web
        // sign-in that the other tests assume by default.
        LDClient.get().update(WEB_SIGN_IN, true);
    }

    /** Home from the launcher with the web sign-in flag off, then the network layer's sign-in request, which opens the login screen. */
    static Activity loginScreen() {
        // Home must be open first: it supplies the context for the dispatcher and is the activity
        // whose started intents are searched below.
        Activity home = Screens.home();
        // Turned off before the broadcast is sent, so the sign-in request is handled while the
        // native login is selected.
        LDClient.get().update(WEB_SIGN_IN, false);
        BroadcastDispatcher.getInstance(home).sendBroadcast(new Intent("com.melraren.REQUEST_SIGN_IN_ACTION"));
        // Robolectric only records a started intent and does not run it. The captured intent is
        // handed to open() to get a live login activity.
        return open(started(home, LoginNavigationActivity.class));
    }

    /** Types the user ID and password on the login screen and taps Sign In. */
    static void signInAs(Activity login, String username, String password) {
        // Both fields are filled before the tap. The sign-in answer comes back asynchronously, so
        // callers settle or look for started screens afterwards.
        type(login, R.id.user_id_edit_text, username);
        type(login, R.id.password_edit_text, password);
        tap(login, R.id.sign_in_button);
    }

    /** The first screen of that class that the activity started (a signed-out home also starts others). */
    static Intent started(Activity from, Class<? extends Activity> expected) {
        // Settles first, so intents started by pending main-thread work are recorded before the
        // queue is read.
        settle();
        // Each getNextStartedActivity call removes the intent it returns. Intents skipped here,
        // such as other screens a signed-out home starts, are consumed, and a later call on the
        // same activity will not see them.
        for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity()) {
            // An intent with no component, an implicit one, is skipped by the null check rather
            // than dereferenced.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(expected.getName())) {
                return intent;
            }
        }
        // Reached when the queue runs dry without a match, turning a missing navigation into a
        // failure that names the expected screen.
        throw new AssertionError(expected.getSimpleName() + " was not started");
    }

    /** The password the stand-in holds for the user. */
    static String password(String username) {
        // Walks every account's users array and returns the password of the first user whose
        // username matches. When none matches it returns null, so an assertEquals against it fails
        // instead of throwing.
        for (JsonElement account : backend().array("accounts")) {
            for (JsonElement user : account.getAsJsonObject().getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("username").getAsString().equals(username)) {
                    return user.getAsJsonObject().get("password").getAsString();
                }
            }
        }
        return null;
    }

    /** The stand-in's record of the user (as its sign-in and user info read it). */
    static JsonObject user(String username) {
        // Same search as password(), but returns the matching user object itself. Tests add
        // properties to it to change the user before signing in.
        for (JsonElement account : backend().array("accounts")) {
            for (JsonElement user : account.getAsJsonObject().getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("username").getAsString().equals(username)) {
                    return user.getAsJsonObject();
                }
            }
        }
        return null;
    }

    @Test
    public void anExpiredSessionAsksForSignInAgain() {
        // A business (not personal) buyer: Settings then asks the backend for the marketing consents.
        user("pat.buyer").addProperty("personalUser", false);
        // Signs in through the default web flow so a session exists. Removing every session
        // afterwards makes the next request behave as expired.
        Activity home = Screens.signIn("pat.buyer");
        backend().data.remove("sessions");
        Screens.drawer(home, home.getString(R.string.drawer_settings));
        Activity settings = Screens.follow(home, SettingsV2Activity.class);
        // Waits for Settings to start another screen. The request made on the way, for the
        // consents, is checked next.
        settleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertTrue(backend().requests.contains("POST /v1/marketing-preferences/consent"));
        // The expired session has left no first name on the current user until sign-in succeeds
        // again.
        assertTrue(!UserSingleton.getInstance().hasFirstName());
        Activity auth = Screens.openSignIn(settings);
        // Posts the credentials to the sign-in page and uses the Location header of the response
        // to return to the app from the sign-in screen.
        Activity back = Screens.returnToApp(settings, auth, Screens.postSignIn(auth, "pat.buyer", Screens.PASSWORD).header("Location"));
        assertEquals("Pat", UserSingleton.getInstance().getUserInfo().getFirstName());
        // A new session must now exist in the backend, replacing the ones removed above.
        assertTrue(backend().data.getAsJsonObject("sessions").size() > 0);
        // Drains every intent Settings started. None may be the native login screen, so the
        // expired session leads to one sign-in screen, not two.
        for (Intent intent = shadowOf(settings).getNextStartedActivity(); intent != null; intent = shadowOf(settings).getNextStartedActivity()) {
            assertNotEquals("a second sign-in screen", new ComponentName(settings, LoginNavigationActivity.class), intent.getComponent());
        }
        // The disclosure status read from the screen returned to must be false after the fresh
        // sign-in.
        assertEquals(Boolean.FALSE, session.SessionUtils.getDisclosureStatus(back));
        save(back, "login-session-expired");
    }

    @Test
    public void signInOnTheLoginScreen() {
        Activity login = loginScreen();
        signInAs(login, "pat.buyer", "Spring2026!");
        // Sign-in is asynchronous. Waiting for user info avoids searching for HomeActivity before
        // it has been started.
        settleUntil(() -> UserSingleton.getInstance().getUserInfo() != null);
        System.out.println("== requests " + backend().requests);
        Activity home = open(started(login, HomeActivity.class));
        // Proves the credentials went to the checkLogin endpoint.
        assertTrue(backend().requests.contains("POST /checkLogin"));
        assertEquals("Pat", UserSingleton.getInstance().getUserInfo().getFirstName());
        save(home, "login-sign-in");
    }

    @Test
    public void wrongPasswordShowsTheSignInPageError() {
        Activity login = loginScreen();
        signInAs(login, "pat.buyer", "wrong-password");
        show(login);
        // The backend's error text is shown, and the Sign In title remains, so the user stays on
        // the form.
        assertTrue(texts(login).contains("Your user ID or password is incorrect."));
        assertTrue(texts(login).contains(login.getString(R.string.login_sign_in)));
        save(login, "login-wrong-password");
    }

    @Test
    public void forgotPasswordAnswersTheSecurityQuestion() {
        Activity login = loginScreen();
        tap(login, "Forgot password?");
        type(login, R.id.user_id_edit_text, "pat.buyer");
        // Continue with a user ID moves to the security question step, whose question text is
        // checked next.
        tap(login, "Continue");
        show(login);
        assertTrue(texts(login).contains("What city were you born in?"));
        type(login, R.id.security_question_edit_text, "Toledo");
        tap(login, "Continue");
        // A non-matching answer keeps the user on the question step with an error. The message
        // includes the rendered screen to help diagnose a failure.
        assertTrue(show(login).toString(), texts(login).contains("That answer does not match our records."));
        // The test expects this answer, typed in lower case, to be accepted.
        type(login, R.id.security_question_edit_text, "dayton");
        tap(login, "Continue");
        show(login);
        assertTrue(texts(login).contains(login.getString(R.string.forgot_pw_confirmation_message)));
        // Success leaves a temporary password for the user in the backend data.
        assertTrue(backend().data.getAsJsonObject("temporaryPasswords").has("pat.buyer"));
        save(login, "login-forgot-password");
    }

    @Test
    public void temporaryPasswordSignInAsksForANewPassword() {
        // Seeds a temporary password, so signing in with it leads to the new-password step instead
        // of home.
        backend().data.getAsJsonObject("temporaryPasswords").addProperty("pat.buyer", "Tmp-12345");
        Activity login = loginScreen();
        signInAs(login, "pat.buyer", "Tmp-12345");
        show(login);
        type(login, R.id.enter_new_pw_edit_text, "Summer2027!");
        type(login, R.id.re_enter_new_pw_edit_text, "Summer2027!");
        tap(login, "Update");
        show(login);
        assertTrue(texts(login).contains(login.getString(R.string.reset_pw_confirmation_message)));
        // The update must replace the user's stored password in the backend.
        assertEquals("Summer2027!", password("pat.buyer"));
        save(login, "login-reset-temporary-password");
    }

    @Test
    public void forgotUserIdSendsItToTheEmailOnFile() {
        Activity login = loginScreen();
        tap(login, "Forgot user ID?");
        type(login, R.id.email_edit_text, "pat@acme.test");
        tap(login, "Continue");
        show(login);
        // The confirmation resource is formatted with the entered email, so the expected text is
        // formatted the same way.
        assertTrue(texts(login).contains(login.getString(R.string.forgot_id_confirmation_email, "pat@acme.test")));
        save(login, "login-forgot-user-id");
    }

    @Test
    public void pendingAccountSignInShowsItsApprovalState() {
        Activity login = loginScreen();
        signInAs(login, "nico.pending", "Spring2026!");
        // A pending account's sign-in starts AccountInProcessActivity instead of home.
        Activity pending = open(started(login, AccountInProcessActivity.class));
        assertTrue(texts(pending).contains(pending.getString(R.string.account_registration_pending_approval)));
        assertTrue(texts(pending).contains(pending.getString(R.string.pending_approval)));
        save(pending, "login-account-pending");
    }

    @Test
    public void signInWithoutASecurityQuestionAddsOne() {
        Activity login = loginScreen();
        // This user has no security question, so sign-in starts the add-question screen.
        signInAs(login, "kim.keepstock", "Spring2026!");
        Activity add = open(started(login, AddSecurityQuestionActivity.class));
        type(add, R.id.security_question, "Favourite tool?");
        type(add, R.id.security_question_answer, "Wrench");
        tap(add, R.id.submit_button);
        // The screen finishes itself after a successful submit. Waiting on isFinishing avoids
        // reading the result code too early.
        settleUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // The answer is stored under the username in the backend's securityQuestions object.
        assertEquals("Wrench", backend().data.getAsJsonObject("securityQuestions").getAsJsonObject("kim.keepstock").get("answer").getAsString());
        save(add, "login-add-security-question");
    }

    @Test
    public void passwordResetLinkChangesThePassword() {
        Activity login = loginScreen();
        signInAs(login, "pat.buyer", "Spring2026!");
        // Opens home so the deep link is handled with a signed-in user.
        open(started(login, HomeActivity.class));
        // The link is sent explicitly to DeepLinkActivity, which must then start the reset screen.
        Activity link = open(new Intent(Intent.ACTION_VIEW, Uri.parse("wwg://inappmessage?page=passwordreset"))
                .setClassName(login.getPackageName(), DeepLinkActivity.class.getName()));
        Activity reset = open(started(link, ResetPasswordActivity.class));
        ((EditTextWithClear) reset.findViewById(R.id.new_password)).getEditText().setText("Autumn2028!");
        ((EditTextWithClear) reset.findViewById(R.id.confirm_new_password)).getEditText().setText("Autumn2028!");
        tap(reset, R.id.btn_reset_password);
        // Waits for the confirmation text, since the reset request is answered asynchronously.
        settleUntil(() -> texts(reset).contains(reset.getString(R.string.reset_pw_confirmation_message)));
        show(reset);
        assertEquals("Autumn2028!", password("pat.buyer"));
        assertTrue(texts(reset).contains(reset.getString(R.string.reset_pw_confirmation_message)));
        save(reset, "login-reset-password-link");
    }

    /** Signed in on the web page (the default), the reset link's screen refuses the user ID as the new password. */
    @Test
    public void passwordResetLinkRefusesTheUserIdAsThePassword() {
        Activity home = Screens.signIn("pat.buyer");
        Activity link = open(new Intent(Intent.ACTION_VIEW, Uri.parse("wwg://inappmessage?page=passwordreset"))
                .setClassName(home.getPackageName(), DeepLinkActivity.class.getName()));
        Activity reset = open(started(link, ResetPasswordActivity.class));
        // The reset field is an EditTextWithClear wrapping an EditText, and the text is set on the
        // inner field.
        EditText password = ((EditTextWithClear) reset.findViewById(R.id.new_password)).getEditText();
        // The field is focused, given the text, and then left for the confirm field. The user-ID
        // rule message is expected after that focus change.
        password.requestFocus();
        password.setText("pat.buyer");
        ((EditTextWithClear) reset.findViewById(R.id.confirm_new_password)).getEditText().requestFocus();
        settle();
        show(reset);
        assertTrue(texts(reset).toString(), texts(reset).contains(reset.getString(R.string.password_validation_not_uid)));
    }
}
