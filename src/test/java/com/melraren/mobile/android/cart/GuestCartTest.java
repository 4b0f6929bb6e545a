/*
 * Exercises the cart a signed-out user sees, against the test backend under Robolectric. Each test
 * puts a line straight into the anonymous user's cart in LocalizationStore, opens the cart from
 * home's cart entry, and waits for AnonCartActivity to list it. The first test then types a ZIP
 * and checks the pickup availability line. The second continues to sign-in, returns to the app
 * through the sign-in redirect, and checks that the guest line joined the account's cart and left
 * the anonymous cart.
 */
package com.melraren.mobile.android.cart;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melraren.api.data.localization.AnonCartItem;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.ui.activities.AnonCartActivity;
import com.melraren.mobile.android.ui.activities.CartActivity;
import com.melraren.mobile.android.util.LocalizationStore;

import org.jsoup.Connection;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The guest cart: its lines with prices and availability for a typed ZIP. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GuestCartTest {
    @BeforeClass
    public static void startBackend() {
        // Runs CartTest's Android setup before backend() starts the backend shared by every test
        // in the class.
        CartTest.runsOnAndroid();
        backend();
    }

    @Test
    public void guestCartShowsItsLinesAndAvailabilityForAZip() {
        Activity home = Screens.home();
        // What the product page's "Add to cart" keeps for a guest (that page's own job).
        LocalizationStore.getInstance().getAnonymousUser().cart.add(new AnonCartItem("3C456", "2", ""));
        tap(home, home.getString(R.string.cart));
        Activity guest = follow(home, AnonCartActivity.class);
        // The lines load asynchronously, so settleUntil keeps processing the app until the product
        // name shows; only then does the assertion check it.
        settleUntil(() -> texts(guest).contains("Ball Valve, 1/2 in"));
        assertTrue(texts(show(guest)).contains("Ball Valve, 1/2 in"));

        type(guest, R.id.search_edit_text, "62701");
        tap(guest, R.id.search_icon);
        // Calling toString on the text list lets contains match part of a single text, here one
        // that holds the city line and the availability line separated by a newline.
        settleUntil(() -> texts(guest).toString().contains("Springfield, IL, 62701\nNot available for pickup"));
        assertTrue(texts(show(guest)).toString().contains("Springfield, IL, 62701\nNot available for pickup"));
        save(guest, "guest-cart");
    }

    @Test
    public void signingInFromTheGuestCartMergesItsItemsIntoTheAccountsCart() {
        Activity home = Screens.home();
        CartTest.online();
        // The same guest line as the first test: code 3C456, quantity "2", which the account's
        // cart must end up with.
        LocalizationStore.getInstance().getAnonymousUser().cart.add(new AnonCartItem("3C456", "2", ""));
        tap(home, home.getString(R.string.cart));
        Activity guest = follow(home, AnonCartActivity.class);
        settleUntil(() -> texts(guest).contains("Ball Valve, 1/2 in"));
        tap(guest, R.id.anon_continue);
        Activity auth = Screens.openSignIn(guest);
        // Posts the credentials to the sign-in page; the response's Location header holds the
        // redirect that returnToApp hands back to the guest screen.
        Connection.Response page = Screens.postSignIn(auth, "pat.buyer", Screens.PASSWORD);
        Screens.returnToApp(guest, auth, page.header("Location"));
        Activity cart = follow(guest, CartActivity.class);
        settleUntil(() -> texts(cart).contains("Ball Valve, 1/2 in"));
        assertTrue(texts(show(cart)).contains("Ball Valve, 1/2 in"));
        assertTrue(texts(cart).contains("Cordless Drill, 18V"));
        assertEquals(2, CartTest.line("3C456").get("quantity").getAsInt());
        // An empty anonymous cart shows the guest line was moved into the account's cart, not left
        // behind as well.
        assertTrue(LocalizationStore.getInstance().getAnonymousUser().cart.isEmpty());
        save(cart, "guest-cart-merged");
    }
}
