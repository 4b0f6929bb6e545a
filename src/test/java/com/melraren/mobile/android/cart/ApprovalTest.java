/*
 * Drives the order-approval flows through real Robolectric screens and checks the backend's
 * pendingOrders JSON afterwards. The first test is a buyer over the limit: they choose an approver
 * and a CC recipient, then submit with a PO. The second is an approver: they deny one pending
 * order and forward another. Whenever a screen starts a picker, the test opens the started intent,
 * taps in it and delivers the picker's result to the starter with receiveResult. The helpers order
 * and pending scan pendingOrders by code or PO number. pending returns null until the entry
 * exists, which is what the settleUntil polls wait on.
 */
package com.melraren.mobile.android.cart;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.next;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.tapDialog;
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
import com.melraren.mobile.android.ui.activities.AddCCRecipientsActivity;
import com.melraren.mobile.android.ui.activities.CartActivity;
import com.melraren.mobile.android.ui.activities.PendingOrderTypesActivity;
import com.melraren.mobile.android.ui.activities.PendingOrdersActivity;

import org.junit.Before;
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
        // The VM name is set before backend() so the property is in place before any client is
        // first used.
        CartTest.runsOnAndroid();
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        // Both tests depend on the same starting data: the approver expects Web #0000501 and
        // #0000502 pending, and the buyer's submission adds another pending order.
        backend().reset();
    }

    @Test
    public void buyerOverTheLimitPicksTheApproverAndSubmits() {
        Activity cart = CartTest.openCart(Screens.signIn("casey.central"));
        assertTrue("no ship-to address", CheckoutTest.shows(cart, "100 Main St"));
        // Until an approver is chosen, the row reads cart_approver formatted with the
        // select_approver text. After the pick, the same format carries the approver's name.
        String pick = cart.getString(R.string.cart_approver, cart.getString(R.string.select_approver));
        assertTrue(texts(cart).contains(pick));
        tap(cart, pick);
        Intent asked = next(cart, SelectOmsApproverActivity.class);
        Activity picker = open(asked);
        tap(picker, "Avery Approver");
        // The picker's result intent is handed to the cart as the system would. Without it the
        // cart never learns the chosen approver.
        shadowOf(cart).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        String chosen = cart.getString(R.string.cart_approver, "Avery Approver");
        settleUntil(() -> texts(cart).contains(chosen));
        assertTrue(texts(show(cart)).contains(chosen));

        tap(cart, cart.getString(R.string.action_bar_add_cc_recipients));
        Activity cc = CheckoutTest.over(cart, AddCCRecipientsActivity.class);
        // This ticks Pat Buyer's control and saves through the menu. back() then pauses the CC
        // screen and resumes the cart, which reloads.
        tap(CheckoutTest.button(cc, "Pat Buyer"));
        shadowOf(cc).clickMenuItem(R.id.activity_add_cc_recipients_menu_item_save);
        CheckoutTest.back(cc, cart);
        settleUntil(() -> texts(cart).contains("CC: Pat Buyer"));
        assertTrue(texts(show(cart)).contains("CC: Pat Buyer"));

        CheckoutTest.poNumber(cart, "PO-7001");
        tap(cart, R.id.submit_order);
        // The order reaches the backend asynchronously after submit, so the test polls by PO
        // number.
        settleUntil(() -> pending("PO-7001") != null);
        JsonObject order = pending("PO-7001");
        assertNotNull(order);
        assertEquals("avery.approver", order.get("approver").getAsString());
        assertEquals("ship-beac-01", order.getAsJsonObject("shipTo").get("identifier").getAsString());
        // ccUsers is compared as its JSON text: an array holding one id string.
        assertEquals("[\"8796093001\"]", order.get("ccUsers").toString());
        String code = order.get("code").getAsString();
        // The message holds the order code, which is known only once the backend has stored the
        // order.
        settleUntil(() -> texts(cart).toString().contains(code));
        assertTrue(texts(show(cart)).contains("Order " + code + " was sent for approval.\nOrder #" + code));
        save(cart, "approval-submitted");
    }

    @Test
    public void approverDeniesAnOrderAndForwardsAnotherWithAComment() {
        Activity home = Screens.signIn("avery.approver");
        Screens.drawer(home, "Pending orders");
        // Pending orders sit two screens deep: the order types list, then the list of orders.
        Activity pending = follow(follow(home, PendingOrderTypesActivity.class), PendingOrdersActivity.class);
        // Seeing the second order means the list has loaded before the first one is tapped.
        settleUntil(() -> texts(pending).contains("Web #0000502"));

        Activity order = act(pending, "Web #0000501", R.string.cart_deny, "Over this month's budget");
        tapDialog("Yes");
        // The cart finishes after the denial is confirmed in the dialog.
        settleUntil(order::isFinishing);
        assertEquals("DENIED", order("0000501").get("state").getAsString());
        assertEquals("Over this month's budget", order("0000501").get("comment").getAsString());
        // Returning RESULT_OK makes the list reload. The denied order drops out and 0000502 stays.
        shadowOf(pending).receiveResult(order.getIntent(), Activity.RESULT_OK, null);
        settleUntil(() -> texts(pending).contains("Web #0000502") && !texts(pending).contains("Web #0000501"));

        // Forwarding needs a new approver, so submitting starts the approver picker.
        Activity second = act(pending, "Web #0000502", R.string.cart_forward, "Casey buys for this account");
        Intent asked = next(second, SelectOmsApproverActivity.class);
        Activity picker = open(asked);
        tap(picker, "Casey Central");
        shadowOf(second).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Settling lets the cart process the picker result and show its confirmation dialog before
        // "Yes" is tapped.
        Screens.settle();
        tapDialog("Yes");
        settleUntil(second::isFinishing);
        // A forwarded order stays PENDING but carries the new approver and the comment.
        assertEquals("PENDING", order("0000502").get("state").getAsString());
        assertEquals("casey.central", order("0000502").get("approver").getAsString());
        assertEquals("Casey buys for this account", order("0000502").get("comment").getAsString());
        shadowOf(pending).receiveResult(second.getIntent(), Activity.RESULT_OK, null);
        // With both orders handled, the list shows its no-results message.
        settleUntil(() -> texts(pending).contains(pending.getString(R.string.pending_orders_no_results)));
        assertTrue(texts(show(pending)).contains(pending.getString(R.string.pending_orders_no_results)));
        save(pending, "approval-denied-and-forwarded");
    }

    /** Opens the pending order from the list, picks the action, types the comment and submits. */
    private static Activity act(Activity pending, String order, int action, String comment) {
        // Tapping the row starts CartActivity for that order. open() creates it from the started
        // intent.
        tap(pending, order);
        Activity cart = open(next(pending, CartActivity.class));
        // action is a string resource; the control is found by its text.
        tap(cart, cart.getString(action));
        type(cart, R.id.approver_comments, comment);
        tap(cart, R.id.submit_order);
        return cart;
    }

    private static JsonObject order(String code) {
        for (JsonElement o : backend().array("pendingOrders")) {
            if (code.equals(o.getAsJsonObject().get("code").getAsString())) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject pending(String poNumber) {
        for (JsonElement o : backend().array("pendingOrders")) {
            // Entries may lack a poNumber, so it is checked for null before the comparison.
            JsonElement po = o.getAsJsonObject().get("poNumber");
            if (po != null && poNumber.equals(po.getAsString())) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }
}
