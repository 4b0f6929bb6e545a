/*
 * Covers a product whose add to cart must pass a disclaimer screen first. A first press starts the
 * disclaimer activity; Disagree finishes it, and its result is handed back to the product page
 * with receiveResult. A second press reopens the disclaimer. The test checks the web view's URL
 * and the page title, signals the end of the page load, and checks that the cart is still empty.
 * Agree then finishes the disclaimer, its result is delivered, and the cart must hold exactly one
 * entry with its compliance flag set.
 */
package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.product.ProductScreens.cart;
import static com.melraren.mobile.android.product.ProductScreens.fromSearchRow;
import static com.melraren.mobile.android.product.ProductScreens.page;
import static com.melraren.mobile.android.product.ProductScreens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.ui.activities.GeorgiaPacificDisclaimerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A product sold under a disclaimer: add to cart opens the disclaimer page, and only Agree puts it in the cart, with the agreement recorded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class DisclaimerTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void addToCartOpensTheDisclaimerDisagreeAddsNothingAndAgreeAddsTheProduct() throws Exception {
        // A signed-in user is needed because the cart checks read that user's cart from the
        // backend data.
        signIn("kim.keepstock");
        Activity pdp = page(fromSearchRow("2L234", "gloves"), "Nitrile Gloves, Large");
        press(pdp, "Add to cart");
        // The started intent is kept because receiveResult needs that same intent to match the
        // product page's request.
        Intent declined = Screens.next(pdp, GeorgiaPacificDisclaimerActivity.class);
        Activity disclaimer = open(declined);
        tap(disclaimer, "Disagree");
        // Disagree must finish the screen; its result code and result intent are passed on below
        // as they are.
        assertTrue(disclaimer.isFinishing());
        shadowOf(pdp).receiveResult(declined, shadowOf(disclaimer).getResultCode(), shadowOf(disclaimer).getResultIntent());
        show(pdp);

        press(pdp, "Add to cart");
        // A fresh intent is taken for the second attempt, and its result is later delivered
        // against this one, not the declined one.
        Intent asked = Screens.next(pdp, GeorgiaPacificDisclaimerActivity.class);
        disclaimer = open(asked);
        WebView page = disclaimer.findViewById(R.id.activity_georgia_pacific_web_view);
        assertEquals(backend().baseUrl() + "content/disclaimers/dispenser-sublease", shadowOf(page).getLastLoadedUrl());
        // The web view's engine (the test plays it) loads the stand-in's page to the end.
        assertEquals("Dispenser sublease", org.jsoup.Jsoup.connect(shadowOf(page).getLastLoadedUrl()).get().title());
        // The chrome client is told the load reached 100, as an engine would report at the end of
        // a load; the buttons' texts are checked only after this.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        show(disclaimer);
        assertTrue(texts(disclaimer).containsAll(java.util.List.of("Sublease disclaimer", "Agree", "Disagree")));
        save(disclaimer, "product-disclaimer");
        // Before Agree, the cart counts as empty if it has no entries key or an empty entries
        // array.
        assertFalse(cart("kim.keepstock").has("entries") && cart("kim.keepstock").getAsJsonArray("entries").size() > 0);

        tap(disclaimer, "Agree");
        assertTrue(disclaimer.isFinishing());
        // The Agree result goes back to the product page against the second intent, which is what
        // lets the add go ahead.
        shadowOf(pdp).receiveResult(asked, shadowOf(disclaimer).getResultCode(), shadowOf(disclaimer).getResultIntent());
        // Only the agreed add reaches the cart, followed by its legal response ("georgiaPacific").
        settleUntil(() -> cart("kim.keepstock").toString().contains("compliance"));
        // The exact JSON fixes a single entry with quantity 1 and the compliance flag, so the
        // declined first attempt must have added nothing.
        assertEquals("[{\"code\":\"2L234\",\"quantity\":1,\"compliance\":{\"georgiaPacific\":true}}]", cart("kim.keepstock").get("entries").toString());
        show(pdp);
        save(pdp, "product-disclaimer-agreed");
    }
}
