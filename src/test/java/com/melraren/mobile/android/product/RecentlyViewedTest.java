/*
 * Checks, without signing in, that a product opened from a search row comes back on the home
 * screen's recently viewed list.
 */
package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.home;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.product.ProductScreens.fromSearchRow;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Products the user opened come back on home's recently viewed carousel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class RecentlyViewedTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void openedProductsShowOnHome() {
        // Opening the page is the only step that records the view before home is shown.
        open(fromSearchRow("2B345", "glasses"));
        // home() gives the home activity that the wait and the assertion read.
        Activity home = home();
        settleUntil(() -> texts(home).contains("Safety Glasses, Clear"));
        show(home);
        // Prints the backend's recorded requests, so a run's output shows what the app asked for
        // while home loaded.
        System.out.println("== requests " + backend().requests);
        save(home, "recently-viewed-home");
        // Asserts again after the wait, so the test fails here if the wait ended without the
        // product showing.
        assertTrue(texts(home).contains("Safety Glasses, Clear"));
    }
}
