/*
 * Checks that a signed-in user with no lists who adds a product to a list from its page gets a new
 * list holding the product at the typed quantity. The test waits first for the list request to
 * reach the backend and then for the page's message. It then finds the list the user owns in the
 * backend's data and compares its items.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A signed-in buyer's add to list from the product page: with no lists yet, a new list holds it with the quantity chosen.
 * (Compose screens recompose in the first test of a JVM only: one test a class.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class SignedInAddToListTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void addToListWithNoListsCreatesOneWithTheQuantityChosen() {
        signIn("kim.keepstock");
        Activity pdp = page(fromSearchRow("5E678", "impact"), "Cordless Impact Driver, 18V");
        // The typed 3 is the quantity the new list's item must carry.
        typeInto(pdp, "Qty", "3");
        press(pdp, "Add to list");
        // Waits for a request whose text contains the list path, then waits separately for the
        // message, so each stage gets its own wait.
        settleUntil(() -> backend().requests.toString().contains("myaccount/list"));
        settleUntil(() -> texts(pdp).contains("Item added to a new list."));
        show(pdp);
        save(pdp, "product-add-to-list");
        assertTrue(texts(pdp).contains("Item added to a new list."));
        JsonObject created = null;
        // If the user owns several lists, the loop keeps the last one. If the user owns none,
        // created stays null and the assertNotNull below fails.
        for (JsonElement list : backend().array("lists")) {
            if (list.getAsJsonObject().get("owner").getAsString().equals("kim.keepstock")) {
                created = list.getAsJsonObject();
            }
        }
        assertNotNull(created);
        // The item carries the typed quantity and an empty comments string.
        assertEquals("[{\"sku\":\"5E678\",\"quantity\":3,\"comments\":\"\"}]", created.get("items").toString());
    }
}
