package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.product.ProductScreens.quantity;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.google.gson.JsonElement;

import com.melraren.mobile.android.ui.activities.CatalogProductQuoteDetailsActivity;
import com.melraren.mobile.android.ui.activities.CatalogProductQuotesActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A catalog quote's line goes into the buyer's cart at the quoted quantity (the add the compare table and purchased products share). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class QuoteLineAddToCartTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void aQuoteLinesAddToCartFillsTheCart() {
        for (JsonElement account : backend().data.getAsJsonArray("accounts")) {
            for (JsonElement user : account.getAsJsonObject().getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("username").getAsString().equals("pat.buyer")) {
                    user.getAsJsonObject().addProperty("cspQuotesEnabled", true);
                }
            }
        }
        Activity home = signIn("pat.buyer");
        drawer(home, "Catalog product quotes");
        Activity quotes = follow(home, CatalogProductQuotesActivity.class);
        settleUntil(() -> texts(quotes).stream().anyMatch(t -> t.contains("J-88")));
        tap(show(quotes), "J-88");
        Activity quote = follow(quotes, CatalogProductQuoteDetailsActivity.class);
        settleUntil(() -> texts(quote).contains("Safety Glasses, Clear"));
        int before = quantity("pat.buyer", "2B345");
        tap(show(quote), "Add to cart");
        settleUntil(() -> quantity("pat.buyer", "2B345") > before);
        show(quote);
        save(quote, "quote-line-add-to-cart");
        assertEquals(before + 100, quantity("pat.buyer", "2B345"));
    }
}
