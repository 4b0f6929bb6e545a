package com.melraren.mobile.android.cart;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Checkout from the signed-in cart to the order confirmation. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckoutTest {
    @BeforeClass
    public static void startBackend() {
        CartTest.runsOnAndroid();
        backend();
    }

    @Test
    public void checkoutShowsTheMissingPoThenPlacesTheOrder() {
        Activity cart = CartTest.openCart(Screens.signIn("pat.buyer"));
        tap(cart, cart.getString(R.string.pickup));
        settleUntil(() -> texts(cart).contains("Chicago North"));
        tap(cart, cart.getString(R.string.ship));
        settleUntil(() -> texts(cart).contains("Main dock"));
        tap(cart, "Next Business Day ($39.50)");
        settleUntil(() -> texts(cart).contains("$39.50"));
        assertEquals("NEXT_DAY", cart().get("serviceLevel").getAsString());

        tap(cart, R.id.submit_order);
        String violation = "Account 0800123456 requires a PO number on every order.";
        settleUntil(() -> texts(cart).contains(violation));
        assertTrue(texts(show(cart)).contains(violation));

        poNumber(cart, "PO-9001");
        tap(cart, R.id.submit_order);
        settleUntil(() -> order("PO-9001") != null);
        JsonObject order = order("PO-9001");
        assertNotNull(order);
        settleUntil(() -> texts(cart).contains("Order #" + order.get("code").getAsString()));
        show(cart);
        assertTrue(texts(cart).contains("Thank you for your order.\nOrder #" + order.get("code").getAsString()));
        assertEquals("ship", order.get("deliveryMode").getAsString());
        assertEquals(3, order.getAsJsonArray("entries").size());
        assertEquals(0, cart().getAsJsonArray("entries").size());
        save(cart, "checkout");
    }

    /** Types the PO number into the cart's PO field. */
    static void poNumber(Activity cart, String poNumber) {
        EditText field = cart.findViewById(R.id.cart_purchase_order_number_container).findViewById(R.id.input_row_text);
        field.requestFocus();
        field.setText(poNumber);
        Screens.settle();
    }

    private static JsonObject cart() {
        return backend().data.getAsJsonObject("carts").getAsJsonObject("pat.buyer");
    }

    private static JsonObject order(String poNumber) {
        for (JsonElement o : backend().array("orders")) {
            if (poNumber.equals(o.getAsJsonObject().get("poNumber").getAsString())) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }
}
