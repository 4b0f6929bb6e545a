/*
 * Robolectric tests of the session life cycle: signing in, a rejected password, signing out, and a
 * later launch refreshing the stored token. Each test starts from a reset backend and drives the
 * app through the Screens helpers. It then checks the screen texts and also the state left behind:
 * the backend's request log, UserSingleton, the access token in SessionUtils and the cookie
 * handler. The badge helper is shared with the account-switch tests, which read the cart count
 * through it.
 */
package com.melraren.mobile.android.account;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.home;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.openSignIn;
import static com.melraren.mobile.android.Screens.postSignIn;
import static com.melraren.mobile.android.Screens.returnToApp;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.mvvm.model.network.impl.AppComponent;
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity;
import com.melraren.mobile.android.util.UserSingleton;

import java.util.List;

import okhttp3.HttpUrl;
import org.jsoup.Connection;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import session.SessionUtils;

/** Signing in and out from the drawer, as a user does, against the backend stand-in's sign-in page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInJobsTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        // Resetting before each test stops requests and sessions left by an earlier test from
        // satisfying this test's checks.
        backend().reset();
    }

    @Test
    public void signInFromTheDrawerGreetsTheUser() {
        Activity home = signIn("pat.buyer");

        List<String> requests = backend().requests;
        // Prints the whole request log, so a failing run shows what the app actually called.
        System.out.println("== requests " + requests);
        // A sign-in must both obtain a token and fetch the user's details.
        assertTrue(requests.contains("POST /auth/token"));
        assertTrue(requests.contains("GET /api/v1/myaccount/userinfo"));
        assertTrue(texts(home).toString(), texts(home).contains("Welcome, Pat"));
        // The drawer header's greeting is checked only after the drawer has been opened.
        drawer(home);
        assertTrue(texts(home).toString(), texts(home).contains("Hi Pat (Account 0800123456)"));
        save(home, "sign-in");
    }

    @Test
    public void aWrongPasswordLeavesTheUserSignedOutWithThePagesError() {
        Activity home = home();
        drawer(home);
        tap(home, home.getString(R.string.sign_in_register));
        Activity auth = openSignIn(home);

        // The form is posted to the sign-in page directly. A wrong password comes back as status
        // 200 with the page's error text, not as an error status.
        Connection.Response page = postSignIn(auth, "pat.buyer", "Autumn2025?");
        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("The user ID or password you entered is incorrect."));
        home = returnToApp(home, auth, null);

        assertFalse(UserSingleton.getInstance().hasFirstName());
        // With no token request in the log, the app never treated the failed page as a sign-in.
        assertFalse(backend().requests.contains("POST /auth/token"));
        drawer(home);
        assertTrue(texts(home).contains(home.getString(R.string.sign_in_register)));
        save(home, "sign-in-wrong-password");
    }

    /** The number the toolbar's cart badge shows, or "" while it is hidden. */
    static String badge(Activity activity) {
        // The badge is looked up from the window's decor view, where the toolbar lives. The result
        // is null if the layout has no such view.
        TextView badge = activity.getWindow().getDecorView().findViewById(R.id.cart_count);
        // isShown is false when the badge or any of its ancestors is not visible, so a hidden
        // badge reads as "" even if it still holds text.
        return badge == null || !badge.isShown() ? "" : badge.getText().toString();
    }

    @Test
    public void signOutFromTheDrawerReturnsToTheGuestHome() {
        Activity home = signIn("pat.buyer");
        // Here the buyer's cart in the reset backend data gives 3.
        assertEquals("3", badge(home));
        drawer(home);
        tap(home, home.getString(R.string.sign_out));
        Screens.frames(home);
        // frames renders the sign-out, and settle lets its background work finish before the state
        // is checked.
        Screens.settle();

        assertFalse(UserSingleton.getInstance().hasFirstName());
        assertNull(SessionUtils.getAccessToken(RuntimeEnvironment.getApplication()));
        // Besides the token, the session cookie stored for the backend's URL must be gone.
        assertFalse(AppComponent.INSTANCE.getCookieHandler().loadForRequest(HttpUrl.get(backend().baseUrl())).toString().contains("JSESSIONID"));
        assertTrue(texts(home).toString(), texts(home).contains(home.getString(R.string.sign_in_for_pricing)));
        assertEquals("", badge(home));
        // The disclosure status must be exactly Boolean.FALSE, not null.
        assertEquals(Boolean.FALSE, SessionUtils.getDisclosureStatus(home));
        drawer(home);
        assertTrue(texts(home).contains(home.getString(R.string.sign_in_register)));
        save(home, "sign-out");
    }

    @Test
    public void theNextLaunchRefreshesTheStoredSession() {
        signIn("pat.buyer");
        // The first token is kept so the test can show that the launch replaced it.
        String token = SessionUtils.getAccessToken(RuntimeEnvironment.getApplication());
        // Clearing the user singleton and the request log makes the launch start without a loaded
        // user, and leaves only the launch's own requests to check.
        UserSingleton.reset();
        backend().requests.clear();

        Activity splash = open(Screens.launcher());
        Activity home = follow(splash, HomeActivity.class);

        assertTrue(backend().requests.toString(), backend().requests.contains("POST /auth/refresh"));
        String refreshed = SessionUtils.getAccessToken(RuntimeEnvironment.getApplication());
        assertNotEquals(token, refreshed);
        // The refreshed token must differ from the old one and still map to the same user in the
        // backend's sessions object.
        assertEquals("pat.buyer", backend().data.getAsJsonObject("sessions").get(refreshed).getAsString());
        assertTrue(texts(home).toString(), texts(home).contains("Welcome, Pat"));
        save(home, "next-launch");
    }
}
