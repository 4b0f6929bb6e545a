package com.melraren.mobile.android.cart;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.next;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.mvvm.view.activities.SelectOmsApproverActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Order approval routing: a buyer over the approval limit picks the approver and submits; the order waits for that approver. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApprovalTest {
    @BeforeClass
    public static void startBackend() {
        CartTest.runsOnAndroid();
        backend();
    }

    @Test
    public void buyerOverTheLimitPicksTheApproverAndSubmits() {
        Activity cart = CartTest.openCart(Screens.signIn("casey.central"));
        String pick = cart.getString(R.string.cart_approver, cart.getString(R.string.select_approver));
        assertTrue(texts(cart).contains(pick));
        tap(cart, pick);
        Intent asked = next(cart, SelectOmsApproverActivity.class);
        Activity picker = open(asked);
        tap(picker, "Avery Approver");
        shadowOf(cart).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        String chosen = cart.getString(R.string.cart_approver, "Avery Approver");
        settleUntil(() -> texts(cart).contains(chosen));
        assertTrue(texts(show(cart)).contains(chosen));

        CheckoutTest.poNumber(cart, "PO-7001");
        tap(cart, R.id.submit_order);
        settleUntil(() -> pending("PO-7001") != null);
        JsonObject order = pending("PO-7001");
        assertNotNull(order);
        assertEquals("avery.approver", order.get("approver").getAsString());
        String code = order.get("code").getAsString();
        settleUntil(() -> texts(cart).toString().contains(code));
        assertTrue(texts(show(cart)).contains("Order " + code + " was sent for approval.\nOrder #" + code));
        save(cart, "approval-submitted");
    }

    private static JsonObject pending(String poNumber) {
        for (JsonElement o : backend().array("pendingOrders")) {
            JsonElement po = o.getAsJsonObject().get("poNumber");
            if (po != null && poNumber.equals(po.getAsString())) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }
}
