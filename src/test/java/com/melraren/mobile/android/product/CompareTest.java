/*
 * Drives the compare flow for a signed-in buyer. On each of two product pages the test ticks the
 * compare box, and the compare bar's button starts ProductCompareActivity, whose table must hold
 * the names, model numbers, specs and prices of both products. The same compare activity then goes
 * through the share menu item, which is checked for a chooser carrying the compare URL built on
 * the backend's base URL. Last, one column's Add to cart is checked against the quantity stored in
 * the backend's cart. The steps share one activity and run in this order, so the cart check comes
 * after the share.
 */
package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.next;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.product.ProductScreens.quantity;
import static com.melraren.mobile.android.product.ProductScreens.fromSearchRow;
import static com.melraren.mobile.android.product.ProductScreens.page;
import static com.melraren.mobile.android.product.ProductScreens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.activities.ProductCompareActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Compare ticked on two product pages: the compare bar opens both side by side, share sends the compare link, and a column's add to cart fills the buyer's cart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class CompareTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void twoTickedProductsShowSideBySideShareTheirLinkAndOneGoesIntoTheCart() {
        // Sign-in comes first because the later add to cart writes to this user's cart, which
        // quantity reads back from the backend.
        signIn("pat.buyer");
        Activity drill = page(fromSearchRow("1A234", "drill"), "Cordless Drill, 18V");
        // ProductCompareCheckBox is a test tag, which press matches as well as shown text.
        press(drill, "ProductCompareCheckBox");
        Activity driver = page(fromSearchRow("5E678", "driver"), "Cordless Impact Driver, 18V");
        press(driver, "ProductCompareCheckBox");
        show(driver);
        // The compare bar's button comes after the page's own tick box.
        press(driver, "Compare", 1);
        // next hands back the intent the driver page started for the compare screen, and open
        // launches it.
        Activity compare = open(next(driver, ProductCompareActivity.class));
        settleUntil(() -> texts(compare).contains("Cordless Impact Driver, 18V"));
        show(compare);
        save(compare, "product-compare");
        List<String> texts = texts(compare);
        assertTrue(texts.containsAll(List.of("Cordless Drill, 18V", "Cordless Impact Driver, 18V", "DCD771C2", "DCF887B", "1/2 in", "1825 in-lb", "$129.99", "$149.00")));

        // The share item is clicked through the shadow's menu rather than a view; settle then lets
        // the chooser start before its intent is read.
        shadowOf(compare).clickMenuItem(R.id.activity_product_compare_menu_share);
        settle();
        Intent chooser = shadowOf(compare).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent in EXTRA_INTENT; its EXTRA_TEXT must be the base URL
        // plus the fragment, with 1A234 before 5E678, the order they were ticked.
        assertEquals(backend().baseUrl() + "content/compare#compareSkus=1A234,5E678",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // The quantity before the tap is kept so the check holds even if the cart already held the
        // drill; for example, 2 before must give 3 after.
        int before = quantity("pat.buyer", "1A234");
        tap(compare, "Add to cart");
        // The add reaches the backend asynchronously, so the wait polls the stored cart instead of
        // the screen.
        settleUntil(() -> quantity("pat.buyer", "1A234") > before);
        show(compare);
        save(compare, "product-compare-add-to-cart");
        assertEquals(before + 1, quantity("pat.buyer", "1A234"));
    }
}
