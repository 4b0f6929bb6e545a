/*
 * Opens the page a search row names and checks that the intent targets PdpActivity. It types a ZIP
 * into the availability field and checks the shipping and pickup counts. It then asserts the
 * page's name, price, a specification, the manual, the frequently bought section and the details
 * text. The details text is read from the backend's productDetails data for 1A234, so that assert
 * follows whatever the backend holds.
 */
package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.product.ProductScreens.fromSearchRow;
import static com.melraren.mobile.android.product.ProductScreens.press;
import static com.melraren.mobile.android.product.ProductScreens.typeInto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.melraren.mobile.android.mvvm.view.activities.PdpActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The product page, as a search result row opens it, with availability for a typed ZIP. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class ProductPageTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void searchRowOpensTheProductPage() {
        Intent intent = fromSearchRow("1A234", "drill");
        assertEquals(PdpActivity.class.getName(), intent.getComponent().getClassName());
        // Unlike page(), plain open neither pauses the choreographer nor loops over frames, so the
        // waits below poll the texts instead.
        Activity pdp = open(intent);
        typeInto(pdp, "ZIP code", "60625");
        press(pdp, "Check availability");
        // The shipping header shows that the availability answer has arrived; the count to ship is
        // then checked without a further wait.
        settleUntil(() -> texts(pdp).contains("Ship to 60625"));
        assertTrue(texts(pdp).contains("12 available to ship"));
        press(pdp, "Pickup");
        // Pickup needs its own wait, because its count replaces the shipping view only after the
        // press.
        settleUntil(() -> texts(pdp).contains("12 available for pickup today"));
        show(pdp);
        // Prints the requests the backend has recorded so far to the test output.
        System.out.println("== requests " + backend().requests);
        save(pdp, "product-page");
        List<String> texts = texts(pdp);
        assertTrue(texts.containsAll(List.of("Cordless Drill, 18V", "$129.99", "12 available for pickup today",
                "Chuck Size", "1/2 in", "Owner's Manual", "Frequently Bought Together", "Tool Box, 22 in")));
        // The expected details text comes from the backend's productDetails data for 1A234, so
        // this check follows that data and not a fixed string.
        assertTrue(texts.contains(backend().data.getAsJsonObject("productDetails").getAsJsonObject("1A234").get("details").getAsString()));
    }
}
