/*
 * Checks a signed-in add to cart from the product page. The test signs in, opens the page from a
 * search row, types 4 into Qty and presses Add to cart. It waits for the cart badge to read "1",
 * then checks the confirmation text, the badge and the backend's cart entries.
 */
package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.product.ProductScreens.fromSearchRow;
import static com.melraren.mobile.android.product.ProductScreens.page;
import static com.melraren.mobile.android.product.ProductScreens.press;
import static com.melraren.mobile.android.product.ProductScreens.typeInto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A signed-in buyer's add to cart from the product page: the backend's cart holds it, the badge counts it.
 * (Compose screens recompose in the first test of a JVM only: one test a class.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class SignedInAddToCartTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void signedInAddToCartFillsTheBackendCart() {
        signIn("kim.keepstock");
        Activity pdp = page(fromSearchRow("2B345", "glasses"), "Safety Glasses, Clear");
        // The 4 typed here is the quantity the backend entry must hold.
        typeInto(pdp, "Qty", "4");
        press(pdp, "Add to cart");
        // The badge is expected to read "1" while the quantity is 4, so it counts entries rather
        // than units.
        settleUntil(() -> "1".equals(((TextView) pdp.findViewById(R.id.cart_count)).getText().toString()));
        show(pdp);
        save(pdp, "product-add-to-cart-signed-in");
        // The confirmation text comes from the app's string resource, so the check follows the
        // app's own wording.
        assertTrue(texts(pdp).contains(pdp.getString(R.string.item_added_to_cart)));
        assertEquals("1", ((TextView) pdp.findViewById(R.id.cart_count)).getText().toString());
        // Reads the cart straight from the backend's data under the user's name. Exactly one entry
        // with quantity 4 passes.
        assertEquals("[{\"code\":\"2B345\",\"quantity\":4}]",
                backend().data.getAsJsonObject("carts").getAsJsonObject("kim.keepstock").get("entries").toString());
    }
}
