package com.melraren.mobile.android.login;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import broadcast.BroadcastDispatcher;

import com.google.gson.JsonElement;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.mvvm.view.activities.AccountInProcessActivity;
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity;
import com.melraren.mobile.android.mvvm.view.activities.LoginNavigationActivity;
import com.melraren.mobile.android.mvvm.view.activities.ProminentInAppDisclosureActivity;
import com.melraren.mobile.android.ui.activities.AddSecurityQuestionActivity;
import com.melraren.mobile.android.util.UserSingleton;

import java.util.Locale;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The app's own login screens (LoginNavigationActivity and its graph): reached when the network
 * layer asks for a sign-in (its REQUEST_SIGN_IN broadcast clears the session and redirects to
 * login), then sign-in, password and user-ID recovery against the stand-in's sign-in pages.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginScreensTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        backend().reset();
        onWifi();
    }

    /** The device's part: a Wi-Fi network with internet (the app asks for it before recovery requests). */
    static void onWifi() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Home from the launcher, then the network layer's sign-in request, which opens the login screen. */
    static Activity loginScreen() {
        Activity splash = open(Screens.launcher());
        Activity disclosure = follow(splash, ProminentInAppDisclosureActivity.class);
        tap(disclosure, disclosure.getString(R.string.deny_location_text).toUpperCase(Locale.ROOT));
        Activity home = follow(disclosure, HomeActivity.class);
        BroadcastDispatcher.getInstance(home).sendBroadcast(new Intent("com.melraren.REQUEST_SIGN_IN_ACTION"));
        return open(started(home, LoginNavigationActivity.class));
    }

    /** The first screen of that class that the activity started (a signed-out home also starts others). */
    static Intent started(Activity from, Class<? extends Activity> expected) {
        settle();
        for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity()) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(expected.getName())) {
                return intent;
            }
        }
        throw new AssertionError(expected.getSimpleName() + " was not started");
    }

    /** The password the stand-in holds for the user. */
    static String password(String username) {
        for (JsonElement account : backend().array("accounts")) {
            for (JsonElement user : account.getAsJsonObject().getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("username").getAsString().equals(username)) {
                    return user.getAsJsonObject().get("password").getAsString();
                }
            }
        }
        return null;
    }

    @Test
    public void wrongPasswordShowsTheSignInPageError() {
        Activity login = loginScreen();
        type(login, R.id.user_id_edit_text, "pat.buyer");
        type(login, R.id.password_edit_text, "wrong-password");
        tap(login, R.id.sign_in_button);
        show(login);
        assertTrue(texts(login).contains("Your user ID or password is incorrect."));
    }

    @Test
    public void forgotPasswordAnswersTheSecurityQuestion() {
        Activity login = loginScreen();
        tap(login, "Forgot password?");
        type(login, R.id.user_id_edit_text, "pat.buyer");
        tap(login, "Continue");
        show(login);
        assertTrue(texts(login).contains("What city were you born in?"));
        type(login, R.id.security_question_edit_text, "Toledo");
        tap(login, "Continue");
        assertTrue(show(login).toString(), texts(login).contains("That answer does not match our records."));
        type(login, R.id.security_question_edit_text, "dayton");
        tap(login, "Continue");
        show(login);
        assertTrue(texts(login).contains(login.getString(R.string.forgot_pw_confirmation_message)));
        assertTrue(backend().data.getAsJsonObject("temporaryPasswords").has("pat.buyer"));
        save(login, "login-forgot-password");
    }

    @Test
    public void temporaryPasswordSignInAsksForANewPassword() {
        backend().data.getAsJsonObject("temporaryPasswords").addProperty("pat.buyer", "Tmp-12345");
        Activity login = loginScreen();
        type(login, R.id.user_id_edit_text, "pat.buyer");
        type(login, R.id.password_edit_text, "Tmp-12345");
        tap(login, R.id.sign_in_button);
        show(login);
        type(login, R.id.enter_new_pw_edit_text, "Summer2027!");
        type(login, R.id.re_enter_new_pw_edit_text, "Summer2027!");
        tap(login, "Update");
        show(login);
        assertTrue(texts(login).contains(login.getString(R.string.reset_pw_confirmation_message)));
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
        assertTrue(texts(login).contains(login.getString(R.string.forgot_id_confirmation_email, "pat@acme.test")));
        save(login, "login-forgot-user-id");
    }

    @Test
    public void pendingAccountSignInShowsItsApprovalState() {
        Activity login = loginScreen();
        type(login, R.id.user_id_edit_text, "nico.pending");
        type(login, R.id.password_edit_text, "Spring2026!");
        tap(login, R.id.sign_in_button);
        Activity pending = open(started(login, AccountInProcessActivity.class));
        assertTrue(texts(pending).contains(pending.getString(R.string.account_registration_pending_approval)));
        save(pending, "login-account-pending");
    }

}
