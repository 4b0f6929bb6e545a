/*
 * Checks that a product the user viewed can be selected on the recently viewed "View all" screen
 * and added to the cart. Opening the product page from a search row records the view. The test
 * then signs in, opens View all from home, selects the product in select mode and presses add to
 * cart. It then expects the backend cart's entry for the product to go from 10 to 11.
 */
package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.frames;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.product.ProductScreens.cart;
import static com.melraren.mobile.android.product.ProductScreens.fromSearchRow;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.activities.RecentlyViewedActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Home's recently viewed "View all": the products viewed, one selected goes into the cart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class RecentlyViewedAddTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void aViewedProductSelectedOnViewAllGoesIntoTheCart() {
        // Opens the product page before signing in, so the product is already among the viewed
        // ones when home loads.
        open(fromSearchRow("2B345", "glasses"));
        Activity home = signIn("pat.buyer");
        // Taps the banner only when the View all link is not yet shown, so the link is reachable
        // in either starting state.
        if (!home.findViewById(R.id.home_recently_viewed_products_view_all).isShown()) {
            tap(home, R.id.recently_viewed_banner_layout);
        }
        settleUntil(() -> texts(home).contains("Safety Glasses, Clear"));
        tap(home, R.id.home_recently_viewed_products_view_all);
        Activity recent = follow(home, RecentlyViewedActivity.class);
        settleUntil(() -> texts(recent).contains("Safety Glasses, Clear"));
        // Selection happens through the screen's select menu item, which is clicked directly on
        // the activity.
        shadowOf(recent).clickMenuItem(R.id.activity_recently_viewed_menu_item_select);
        // Lets the screen draw frames so that select mode is on screen before the product is
        // tapped.
        frames(recent);
        // The tap selects the product, and the add-to-cart button below then acts on that
        // selection.
        tap(recent, "Safety Glasses, Clear");
        tap(recent, R.id.activity_recently_viewed_add_to_cart_button);
        // The buyer's cart held 10 of them already.
        settleUntil(() -> cart("pat.buyer").toString().contains("{\"code\":\"2B345\",\"quantity\":11}"));
        show(recent);
        save(recent, "product-recently-viewed-add");
        // Matches the entry's exact JSON text, so the entry must hold only the code and a quantity
        // of 11.
        assertTrue(cart("pat.buyer").toString().contains("{\"code\":\"2B345\",\"quantity\":11}"));
    }
}
