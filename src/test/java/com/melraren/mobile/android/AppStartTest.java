package com.melraren.mobile.android;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melraren.mobile.android.mvvm.view.activities.HomeActivity;
import com.melraren.mobile.android.mvvm.view.activities.ProminentInAppDisclosureActivity;

import java.io.File;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
        Activity splash = open(Screens.launcher());
        Activity disclosure = follow(splash, ProminentInAppDisclosureActivity.class);
        tap(disclosure, disclosure.getString(R.string.deny_location_text).toUpperCase(Locale.ROOT));
        Activity home = follow(disclosure, HomeActivity.class);
        settleUntil(() -> backend().requests.contains(categories));
        show(home);

        System.out.println("== requests " + backend().requests);
        assertTrue(backend().requests.contains(categories));
        assertTrue(texts(home).contains("Electrical (6)"));
        save(home, new File("target/start/home.png"));
    }
}
