/*
 * Checks that adding a catalog quote's line to the cart raises the buyer's backend quantity by the
 * quoted quantity. quoteOf turns quotes on for the user in the backend's data, signs in, opens the
 * quotes list from the drawer and then opens the quote for a job. quotesOn edits that shared data
 * in place. One test builds a new quote from a copy of an existing one, and its add goes through a
 * disclaimer screen whose result the test hands back to the quote screen itself.
 */
package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.next;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.product.ProductScreens.quantity;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.melraren.mobile.android.ui.activities.CatalogProductQuoteDetailsActivity;
import com.melraren.mobile.android.ui.activities.CatalogProductQuotesActivity;
import com.melraren.mobile.android.ui.activities.GeorgiaPacificDisclaimerActivity;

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
    public void aQuoteLineUnderADisclaimerGoesIntoTheCartOnceTheDisclaimerIsAgreed() {
        // deepCopy keeps the quote at index 1 unchanged while the copy takes a new id, job and
        // lines, along with the rest of that quote's fields.
        JsonObject gloves = backend().array("catalogQuotes").get(1).getAsJsonObject().deepCopy();
        gloves.addProperty("quoteId", "CQ-4003");
        gloves.addProperty("jobNumber", "J-95");
        // Replaces the copied lines with a single line of 3, and that 3 is what the final
        // assertion expects to be added.
        gloves.add("lineItems", JsonParser.parseString("[{\"itemNumber\": \"2L234\", \"quantity\": 3, \"price\": 14.8}]"));
        // Appending the quote to the backend's array is what lets the quotes list show job J-95.
        backend().array("catalogQuotes").add(gloves);
        Activity quote = quoteOf("J-95", "Nitrile Gloves, Large");
        int before = quantity("pat.buyer", "2L234");
        tap(show(quote), "Add to cart");
        // For this line the add first starts the disclaimer screen. next returns the intent the
        // quote screen started for it.
        Intent asked = next(quote, GeorgiaPacificDisclaimerActivity.class);
        Activity disclaimer = open(asked);
        tap(disclaimer, "Agree");
        // The test delivers the result between the two activities itself. receiveResult hands the
        // disclaimer's result code and intent back to the quote screen, as if the disclaimer had
        // returned them.
        shadowOf(quote).receiveResult(asked, shadowOf(disclaimer).getResultCode(), shadowOf(disclaimer).getResultIntent());
        settleUntil(() -> quantity("pat.buyer", "2L234") > before);
        show(quote);
        save(quote, "quote-line-disclaimer-agreed");
        // The quantity before plus the line's 3.
        assertEquals(before + 3, quantity("pat.buyer", "2L234"));
    }

    @Test
    public void aQuoteLinesAddToCartFillsTheCart() {
        Activity quote = quoteOf("J-88", "Safety Glasses, Clear");
        int before = quantity("pat.buyer", "2B345");
        tap(show(quote), "Add to cart");
        settleUntil(() -> quantity("pat.buyer", "2B345") > before);
        show(quote);
        save(quote, "quote-line-add-to-cart");
        // The J-88 quote's line is expected to add 100 of this product.
        assertEquals(before + 100, quantity("pat.buyer", "2B345"));
    }

    /** pat.buyer, with quotes on, signs in and opens the quote of the job from the drawer's quotes, showing the product. */
    static Activity quoteOf(String job, String product) {
        // Edits the backend data before signing in, so the user data served from then on has
        // quotes turned on.
        quotesOn("pat.buyer");
        Activity home = signIn("pat.buyer");
        drawer(home, "Catalog product quotes");
        Activity quotes = follow(home, CatalogProductQuotesActivity.class);
        // Matches any text that contains the job, so a row text holding more than the job number
        // still counts.
        settleUntil(() -> texts(quotes).stream().anyMatch(t -> t.contains(job)));
        tap(show(quotes), job);
        Activity quote = follow(quotes, CatalogProductQuoteDetailsActivity.class);
        settleUntil(() -> texts(quote).contains(product));
        return quote;
    }

    /** Turns catalog product quotes on for the stand-in's user. */
    static void quotesOn(String username) {
        // Walks every account's users, and every user with this username gets the property. If no
        // user matches, the data is left unchanged and nothing fails here.
        for (JsonElement account : backend().data.getAsJsonArray("accounts")) {
            for (JsonElement user : account.getAsJsonObject().getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("username").getAsString().equals(username)) {
                    user.getAsJsonObject().addProperty("cspQuotesEnabled", true);
                }
            }
        }
    }
}
