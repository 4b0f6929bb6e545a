package com.melraren.mobile.android;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.melraren.mobile.android.mvvm.view.activities.HomeActivity;
import com.melraren.mobile.android.mvvm.view.activities.ProminentInAppDisclosureActivity;
import com.melraren.mobile.android.util.UserSingleton;

import java.io.File;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import session.SessionUtils;

/**
 * The app's start as a phone runs it, against the backend stand-in: the launcher, the disclosure
 * screen of a first launch, then home. Each screen is printed with the texts it shows, and the home
 * screen's picture is saved to target/start/home.png (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void firstLaunchGoesThroughTheDisclosureToHome() {
        String categories = "GET /api/v1/category/groups";
        Activity home = Screens.home();
        // settleUntil gives up silently after about 15 seconds, so the assertion below is what
        // reports a request that never came.
        settleUntil(() -> backend().requests.contains(categories));
        show(home);

        System.out.println("== requests " + backend().requests);
        assertTrue(backend().requests.contains(categories));
        assertTrue(texts(home).contains("Electrical (6)"));
        save(home, new File("target/start/home.png"));
    }

    @Test
    public void allowingTheDisclosureWithLocationGrantedGoesHome() {
        // Repeats the first steps of Screens.home() by hand, because that helper taps deny on the
        // disclosure, while this test must accept it with location already granted.
        Screens.network(true);
        UserSingleton.getInstance();
        UserSingleton.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity disclosure = follow(open(Screens.launcher()), ProminentInAppDisclosureActivity.class);
        save(disclosure, "start-disclosure");

        // tap matches ignoring case, against a Compose node's text or a View's text or content
        // description.
        Screens.tap(disclosure, disclosure.getString(R.string.accept_location_text).toUpperCase(Locale.ROOT));

        Activity home = follow(disclosure, HomeActivity.class);
        assertEquals(Boolean.TRUE, SessionUtils.getDisclosureStatus(home));
        save(home, "start-location-allowed");
    }
}
