/*
 * Signs no one in, opens the product page for SKU 2B345 from a "glasses" search row, types 3 into
 * Qty and presses Add to cart. It then shows and saves the page under a name and checks the cart
 * kept in LocalizationStore for the anonymous user. That cart must hold exactly one item, 2B345,
 * with quantity "3".
 */
package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.network;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.product.ProductScreens.fromSearchRow;
import static com.melraren.mobile.android.product.ProductScreens.page;
import static com.melraren.mobile.android.product.ProductScreens.press;
import static com.melraren.mobile.android.product.ProductScreens.typeInto;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.melraren.api.data.localization.AnonCartItem;
import com.melraren.mobile.android.util.LocalizationStore;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A guest's add to cart from the product page goes to the cart on the phone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class AddToCartFromProductPageTest {
    @BeforeClass
    public static void startBackend() {
        // Runs once before the class's only test.
        backend();
    }

    @Test
    public void signedOutAddToCartFillsTheGuestCart() {
        network(true);
        // The search row is picked by SKU and query, and the page is expected to carry this exact
        // product title.
        Activity pdp = page(fromSearchRow("2B345", "glasses"), "Safety Glasses, Clear");
        typeInto(pdp, "Qty", "3");
        press(pdp, "Add to cart");
        show(pdp);
        save(pdp, "product-add-to-cart-guest");
        // The cart is read from the store, not from the screen, so the check does not depend on
        // how the page draws the cart.
        List<AnonCartItem> cart = LocalizationStore.getInstance().getLocalization().getAnonymousUser().cart;
        assertEquals(1, cart.size());
        assertEquals("2B345", cart.get(0).sku);
        // Quantity is stored as text, so it is compared with the string typed into the Qty field,
        // not the number 3.
        assertEquals("3", cart.get(0).qty);
    }
}
