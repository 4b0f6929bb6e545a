/*
 * Checks that ticking the protection plan beside a product on its page and then adding the product
 * puts one cart entry in the backend that carries both the product code and the plan code. The
 * backend is started once for the class. The test signs in, opens the page from a search row,
 * works the page's controls and then reads the backend's cart for that user.
 */
package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.product.ProductScreens.cart;
import static com.melraren.mobile.android.product.ProductScreens.fromSearchRow;
import static com.melraren.mobile.android.product.ProductScreens.page;
import static com.melraren.mobile.android.product.ProductScreens.press;
import static com.melraren.mobile.android.product.ProductScreens.pressBeside;
import static org.junit.Assert.assertEquals;

import android.app.Activity;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The protection plan ticked on the product page goes into the cart with the product. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class ProtectionPlanTest {
    @BeforeClass
    public static void startBackend() {
        // Runs once before any test, so every test in the class talks to the same backend and its
        // data.
        backend();
    }

    @Test
    public void theTickedPlanIsAddedWithTheProduct() {
        signIn("kim.keepstock");
        Activity pdp = page(fromSearchRow("1A234", "drill"), "Cordless Drill, 18V");
        pressBeside(pdp, "Add protection plan for $14.99");
        press(pdp, "Add to cart");
        // The wait first checks that "entries" exists, because reading a missing member as an
        // array would fail. It then waits for the plan code to appear, so the exact assertion
        // below runs only after the add has reached the backend.
        settleUntil(() -> cart("kim.keepstock").has("entries") && cart("kim.keepstock").getAsJsonArray("entries").toString().contains("9PLAN2Y"));
        show(pdp);
        save(pdp, "product-protection-plan");
        // Compares the whole entries array as a string. Exactly one entry with quantity 1 and the
        // plan as its warranty passes; an extra entry, another quantity or another field order
        // fails.
        assertEquals("[{\"code\":\"1A234\",\"quantity\":1,\"warranty\":\"9PLAN2Y\"}]", cart("kim.keepstock").get("entries").toString());
    }
}
