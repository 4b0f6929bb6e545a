/*
 * Exercises pat.buyer's signed-in cart: the toolbar badge, line totals, a quantity change,
 * removing a line, and moving a line to saved-for-later and back. Each step is checked on screen
 * and against the backend's carts JSON. Unlike the other cart tests, this class does not reset the
 * backend before its test. It also holds helpers that ApprovalTest and CheckoutTest reuse:
 * runsOnAndroid for the VM property, online for connectivity, openCart, quantity entry, row
 * lookups, the badge reader and the backend cart lookup. Rows are found by matching text among the
 * inflated children of the list layouts, so only rows already laid out can be found.
 */
package com.melraren.mobile.android.cart;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.mvvm.view.activities.SaveForLaterActivity;
import com.melraren.mobile.android.ui.activities.CartActivity;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The signed-in cart and its checkout, started from the toolbar's cart as a user starts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CartTest {
    @BeforeClass
    public static void startBackend() {
        CartTest.runsOnAndroid();
        backend();
    }

    @Test
    public void cartShowsLinesTotalsAndTakesQuantityRemoveAndSaveForLater() {
        Activity home = Screens.signIn("pat.buyer");
        // The badge fills in after the cart loads. badge() returns "" while the badge is hidden,
        // so the poll waits for the count itself.
        settleUntil(() -> "3".equals(badge(home)));
        assertEquals("3", badge(home));
        Activity cart = openCart(home);
        assertTrue(texts(cart).contains("Cordless Drill, 18V"));
        assertTrue(texts(cart).contains("$348.98"));

        // Raising the drill's quantity to 3 moves the total from $348.98 to $478.97, a rise of
        // $129.99.
        quantity(cart, "Cordless Drill, 18V", "3");
        // quantity() has already settled, so the backend entry can be read without polling.
        assertEquals(3, line("1A234").get("quantity").getAsInt());
        assertTrue(texts(show(cart)).contains("$478.97"));

        // The row's replace_in_cart control removes the line from both the backend cart and the
        // screen.
        tap(row(cart, "Safety Glasses, Clear").findViewById(R.id.replace_in_cart));
        assertEquals(null, line("2B345"));
        assertTrue(!texts(cart).contains("Safety Glasses, Clear"));

        tap(row(cart, "Cordless Drill, 18V").findViewById(R.id.save_for_later));
        // The saved count shows 2 here and drops to 1 once the drill is moved back.
        settleUntil(() -> texts(cart).contains("Saved for later (2)"));
        assertEquals(null, line("1A234"));
        show(cart);
        tap(cart, "Saved for later (2)");
        Activity saved = CheckoutTest.over(cart, SaveForLaterActivity.class);
        settleUntil(() -> texts(saved).contains("Cordless Drill, 18V"));
        show(saved);
        save(saved, "cart-saved-for-later");
        // The line returns with its saved quantity of 3.
        tap(savedRow(saved, "Cordless Drill, 18V").findViewById(R.id.move_to_cart));
        settleUntil(() -> line("1A234") != null);
        assertEquals(3, line("1A234").get("quantity").getAsInt());
        settleUntil(() -> !texts(saved).contains("Cordless Drill, 18V"));
        // Done finishes the saved screen. back() resumes the cart, which reloads and shows the
        // drill again.
        shadowOf(saved).clickMenuItem(R.id.activity_save_for_later_menu_item_done);
        CheckoutTest.back(saved, cart);
        settleUntil(() -> texts(cart).contains("Cordless Drill, 18V"));
        assertTrue(texts(show(cart)).contains("Saved for later (1)"));
        save(cart, "cart-moved-back");
    }

    /** Retrofit and OkHttp answer on the main thread, as they do on a phone, where they find the Dalvik VM. */
    static void runsOnAndroid() {
        // Each class calls this first in its @BeforeClass, before the backend or any client
        // starts.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * On line as a phone on Wi-Fi is, in the app's own process as the system names it: the network is connected, has
     * internet and is validated (WorkManager's network constraint asks both, and its scheduler runs work in that process only).
     */
    static void online() {
        RuntimeEnvironment.getApplication().getApplicationInfo().processName = RuntimeEnvironment.getApplication().getPackageName();
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The capabilities are read after network(true) so that they belong to the now-active
        // network.
        Screens.network(true);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // The changed capabilities are written back onto the active network so that later reads
        // include VALIDATED.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** Taps the toolbar's cart and opens the cart it starts. */
    static Activity openCart(Activity home) {
        tap(home, home.getString(R.string.cart));
        Activity cart = follow(home, CartActivity.class);
        // The cart counts as loaded when either the subtotal or the empty-cart message shows.
        settleUntil(() -> texts(cart).contains("Subtotal") || texts(cart).contains(cart.getString(R.string.cart_empty_message)));
        return show(cart);
    }

    /** Types the quantity into the product's line and presses Done, as the keyboard does. */
    static void quantity(Activity cart, String product, String quantity) {
        EditText field = row(cart, product).findViewById(R.id.quantity_edit_text);
        field.setText(quantity);
        // Setting the text alone submits nothing: the Done editor action is what triggers the
        // update. settle() then runs the work it starts.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.settle();
    }

    /**
     * Matches only direct children of products_layout whose product_name equals the product
     * exactly. It throws AssertionError naming the product when none does.
     */
    static View row(Activity cart, String product) {
        ViewGroup rows = cart.findViewById(R.id.products_layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.product_name);
            if (name != null && product.contentEquals(name.getText())) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no line shows " + product);
    }

    /** The saved product's row in the saved-for-later list. */
    static View savedRow(Activity saved, String product) {
        ViewGroup rows = saved.findViewById(R.id.cart_saved_products_recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A recycler's children are only its bound rows. A row matches when any of its texts
            // contains the product.
            if (texts(rows.getChildAt(i), new ArrayList<>()).contains(product)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no saved row shows " + product);
    }

    static String badge(Activity activity) {
        TextView badge = activity.findViewById(R.id.cart_count);
        assertNotNull("no cart badge", badge);
        // A hidden badge reads as "", so it never equals a count.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** The stand-in's cart line of pat.buyer for the product, or null. */
    static JsonObject line(String code) {
        // Reads pat.buyer's entries straight from the backend data. It returns null once a line is
        // removed or saved for later.
        for (var e : backend().data.getAsJsonObject("carts").getAsJsonObject("pat.buyer").getAsJsonArray("entries")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
