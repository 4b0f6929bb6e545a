/*
 * Checks both purchased-products screens against the backend's orders. walk signs the buyer in and
 * goes from home's drawer through Orders and the order types screen to Purchased products,
 * expecting whichever activity class the caller names. row finds a list row by the text it shows,
 * so the test can press a button inside that row. The first test checks the list, checks that a
 * row's add to cart raises the backend quantity by exactly one, and checks that a row opens its
 * product page. The second test sets a feature flag to false to reach the second screen, and puts
 * the flag back to true in a finally block.
 */
package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.next;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.product.ProductScreens.quantity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.launchdarkly.sdk.android.LDClient;
import com.melraren.mobile.android.FeatureFlagsManager;
import com.melraren.mobile.android.mvvm.view.activities.OrderHistoryOrderTypesActivity;
import com.melraren.mobile.android.mvvm.view.activities.PdpActivity;
import com.melraren.mobile.android.mvvm.view.activities.PurchasedProductsV2Activity;
import com.melraren.mobile.android.ui.activities.PurchasedProductsActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Purchased products (and the second screen where the flags pick it): what the buyer's orders hold, newest first; a row's add to cart fills the cart, and a row opens its product page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class PurchasedProductsTest {
    @BeforeClass
    public static void startBackend() {
        // The same backend serves both tests, so cart quantities carry over from one test to the
        // next.
        backend();
    }

    @Test
    public void theOrdersProductsListOneGoesIntoTheCartAndOneOpensItsPage() {
        Activity purchased = walk(PurchasedProductsActivity.class);
        settleUntil(() -> texts(purchased).contains("Ball Valve, 1/2 in"));
        show(purchased);
        save(purchased, "product-purchased");
        List<String> texts = texts(purchased);
        // containsAll checks only that each text is present, not its order. The dates must match
        // the screen's own formatting.
        assertTrue(texts.containsAll(List.of("3 purchased products", "Cordless Drill, 18V", "Safety Glasses, Clear", "Ball Valve, 1/2 in", "12/10/26", "12/03/26")));

        // Reads the quantity before the tap, so the check is relative to whatever the cart already
        // holds for this code.
        int before = quantity("pat.buyer", "2B345");
        // Looks up the add-to-cart button inside the row for this product, not the first such
        // button on the screen.
        tap(row(purchased, "Safety Glasses, Clear").findViewById(com.melraren.mobile.android.R.id.add_to_cart));
        // Waits for any rise, then the next assertion requires a rise of exactly one.
        settleUntil(() -> quantity("pat.buyer", "2B345") > before);
        show(purchased);
        save(purchased, "product-purchased-add-to-cart");
        assertEquals(before + 1, quantity("pat.buyer", "2B345"));
        tap(purchased, "Ball Valve, 1/2 in");
        // next returns the intent started for PdpActivity. Its PRODUCT_SKU extra must be the code
        // of the row that was tapped.
        assertEquals("3C456", next(purchased, PdpActivity.class).getStringExtra("PRODUCT_SKU"));
    }

    @Test
    public void whereTheFlagPicksTheSecondScreenItListsTheOrdersProductsAndARowOpensItsPage() {
        String flag = FeatureFlagsManager.FeatureFlag.ANDROID_ANDROID_MODERNIZATION_BUSINESS_PURCHASED_PRODUCTS.getKey();
        // With the flag false, the walk must land on PurchasedProductsV2Activity, or follow fails.
        LDClient.get().update(flag, false);
        try {
            Activity purchased = walk(PurchasedProductsV2Activity.class);
            settleUntil(() -> texts(purchased).contains("Ball Valve, 1/2 in"));
            show(purchased);
            save(purchased, "product-purchased-v2");
            assertTrue(texts(purchased).containsAll(List.of("Cordless Drill, 18V", "Safety Glasses, Clear", "Ball Valve, 1/2 in")));
            tap(purchased, "Ball Valve, 1/2 in");
            assertEquals("3C456", next(purchased, PdpActivity.class).getStringExtra("PRODUCT_SKU"));
        } finally {
            // Restoring the flag in finally means later tests in the same JVM see the flag set to
            // true even when an assertion above fails.
            LDClient.get().update(flag, true);
        }
    }

    /** Signs the buyer in and walks from home's drawer through Orders to Purchased products, to the screen the flags pick. */
    private static Activity walk(Class<? extends Activity> screen) {
        // signIn returns the home activity that the drawer is opened on.
        Activity home = signIn("pat.buyer");
        drawer(home);
        tap(home, "Orders");
        // follow expects the next activity started from home to be the order types screen.
        Activity types = follow(home, OrderHistoryOrderTypesActivity.class);
        tap(types, "Purchased products");
        // The caller's class decides which purchased-products screen this step accepts.
        return follow(types, screen);
    }

    /** The list row (the recycler's child) that shows the text. */
    private static View row(Activity activity, String text) {
        // Only the recycler's current children are searched, so a row that has not been laid out
        // cannot be found. The tall screen qualifier in the class's configuration leaves room for
        // the rows.
        ViewGroup list = activity.findViewById(com.melraren.mobile.android.R.id.activity_purchased_products_recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Collects each child's texts into a fresh list and matches a whole text, not part of
            // one.
            if (texts(list.getChildAt(i), new java.util.ArrayList<>()).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test with the missing text when no row shows it.
        throw new AssertionError("no row shows " + text);
    }
}
