package com.melraren.mobile.android.keepstock;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tapDialog;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.ui.activities.LorlaDorCartActivity;
import com.melraren.mobile.android.ui.activities.LorlaDorCompleteOrderActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The keep-stock carts: adding from a program, the cart by program, its entries and the order it becomes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeepStockCartTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        backend().reset();
    }

    @Test
    public void addFromAProgramIntoItsCart() {
        Activity product = KeepStockProgramsTest.product("Main Crib", 1);
        RecyclerView bins = product.findViewById(R.id.bin_locations_recycler_view);
        View row = bins.getChildAt(0);
        EditText quantity = row.findViewById(R.id.quantity_edit_text);
        quantity.setText("3");
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        Screens.tap(((RecyclerView) product.findViewById(R.id.bin_locations_recycler_view)).getChildAt(0).findViewById(R.id.add_to_cart_btn));
        settleUntil(() -> entry("P1001", "2B345") != null);
        show(product);
        JsonObject entry = entry("P1001", "2B345");
        assertEquals(3, entry.get("quantity").getAsInt());
        assertEquals("A-01", entry.get("binLocation").getAsString());
        save(product, "ks-add-to-cart");
    }

    @Test
    public void theCartListsCartsByProgramAndChangesItsEntries() {
        Activity cart = cart();
        assertTrue(texts(cart).containsAll(java.util.List.of("Main Crib", "Vending Room", "$178.19")));

        View row = row(cart, "4D567");
        EditText quantity = row.findViewById(R.id.quantity_edit_text);
        quantity.setText("5");
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settleUntil(() -> entry("P1001", "4D567").get("quantity").getAsInt() == 5);
        assertEquals(5, entry("P1001", "4D567").get("quantity").getAsInt());

        Screens.tap(row(cart, "1A234").findViewById(R.id.replace_in_cart));
        settleUntil(() -> !texts(cart).contains("Vending Room"));
        show(cart);
        assertEquals(0, carts().get(1).getAsJsonObject().getAsJsonArray("entries").size());
        assertTrue(texts(cart).contains("$120.50"));
        save(cart, "ks-cart");
    }

    @Test
    public void completeTheOrder() {
        Activity home = KeepStockProgramsTest.keepStockHome();
        Activity cart = cart(home);
        Screens.tap(cart, R.id.btn_checkout);
        Activity complete = follow(cart, LorlaDorCompleteOrderActivity.class);
        settleUntil(() -> texts(complete).contains("Vending Room"));
        show(complete);
        Screens.tap(complete, R.id.btn_submit_order);
        tapDialog(complete.getString(R.string.submit_order_button));
        settle();
        JsonArray orders = backend().data.getAsJsonObject("keepStock").getAsJsonArray("orders");
        assertEquals(2, orders.size());
        for (JsonElement c : carts()) {
            assertEquals(0, c.getAsJsonObject().getAsJsonArray("entries").size());
        }
        tapDialog(complete.getString(R.string.ok_button));
        KeepStockVendingTest.returnResult(complete, cart);
        assertTrue("the cart closes once the order is in", cart.isFinishing());
        Activity emptied = cart(home);
        assertTrue(texts(emptied).contains(emptied.getString(R.string.ks_cart_empty)));
        save(emptied, "ks-complete-order");
    }

    /** The keep-stock user's cart, opened from home's toolbar. */
    static Activity cart() {
        return cart(KeepStockProgramsTest.keepStockHome());
    }

    static Activity cart(Activity home) {
        Screens.tap(shadowOf(home).getOptionsMenu().findItem(R.id.activity_home_menu_item_ks_cart).getActionView());
        Activity cart = follow(home, LorlaDorCartActivity.class);
        settleUntil(() -> texts(cart).contains("Main Crib") || texts(cart).contains(cart.getString(R.string.ks_cart_empty)));
        return show(cart);
    }

    /** The cart's row of the item number. */
    static View row(Activity cart, String sku) {
        RecyclerView rows = cart.findViewById(R.id.products_recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView number = rows.getChildAt(i).findViewById(R.id.product_number);
            if (number != null && number.getText().toString().contains(sku)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no cart row " + sku);
    }

    static JsonArray carts() {
        return backend().data.getAsJsonObject("keepStock").getAsJsonArray("carts");
    }

    /** The stand-in's cart entry of the SKU in the user's cart of the program, or null. */
    static JsonObject entry(String program, String sku) {
        for (JsonElement c : carts()) {
            if (c.getAsJsonObject().get("programId").getAsString().equals(program)) {
                for (JsonElement e : c.getAsJsonObject().getAsJsonArray("entries")) {
                    if (e.getAsJsonObject().get("sku").getAsString().equals(sku)) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }
}
