package com.melraren.mobile.android.branches;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.mvvm.view.activities.SelectABranchActivity;
import com.melraren.mobile.android.ui.activities.CartActivity;
import com.melraren.mobile.android.ui.activities.PendingOrderTypesActivity;
import com.melraren.mobile.android.ui.activities.PendingOrdersActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** SelectABranchActivity started by the screens that need a branch: the cart's pickup branch, and that of an order awaiting approval. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BranchJobsTest.PlayLocation.class)
public class BranchSelectionJobsTest {
    @BeforeClass
    public static void startBackend() {
        System.setProperty("java.vm.name", "Dalvik");
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        backend().reset();
    }

    @Test
    public void cartPickupBranchIsChosenFromTheBranchList() {
        Activity home = Screens.signIn("pat.buyer");
        BranchJobsTest.grantLocation();
        tap(home, home.getString(R.string.cart));
        Activity cart = follow(home, CartActivity.class);
        tap(cart, cart.getString(R.string.pickup));
        settleUntil(() -> texts(cart).contains("Chicago North"));
        chooseBranch(cart, "Chicago Branch #202");
        assertEquals("202", backend().data.getAsJsonObject("carts").getAsJsonObject("pat.buyer").get("branch").getAsString());
        settleUntil(() -> texts(cart).contains("Chicago River West"));
        assertTrue(texts(show(cart)).contains("Chicago River West"));
        save(cart, "cart-pickup-branch-chosen");
    }

    @Test
    public void theApproverChangesThePickupBranchOfAnOrderAwaitingApproval() {
        Activity home = Screens.signIn("avery.approver");
        BranchJobsTest.grantLocation();
        drawer(home, "Pending orders");
        Activity types = follow(home, PendingOrderTypesActivity.class);
        Activity pending = follow(types, PendingOrdersActivity.class);
        settleUntil(() -> texts(pending).contains("Web #0000501"));
        tap(pending, "Web #0000501");
        Activity order = follow(pending, CartActivity.class);
        settleUntil(() -> texts(order).contains("North Branch"));
        chooseBranch(order, "Chicago Branch #202");
        assertEquals("202", pendingOrder("0000501").get("branch").getAsString());
        settleUntil(() -> texts(order).contains("River Branch"));
        assertTrue(texts(show(order)).contains("River Branch"));
        save(order, "pending-order-pickup-branch-chosen");
    }

    /** Taps the cart's pickup "Change", picks the branch's row in the branch list and goes back to the cart, which reloads. */
    private static void chooseBranch(Activity cart, String row) {
        tap(cart, R.id.cart_change_pickup_location);
        Screens.controller(cart).pause().stop();
        Activity select = follow(cart, SelectABranchActivity.class);
        BranchJobsTest.tapRow(select, row);
        show(select);
        select.onBackPressed();
        Screens.settle();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Screens.controller(cart).restart().start().resume();
        View section = cart.findViewById(R.id.cart_pickup_location_view);
        section.requestRectangleOnScreen(new Rect(0, 0, section.getWidth(), section.getHeight()), true);
    }

    private static JsonObject pendingOrder(String code) {
        for (JsonElement o : backend().array("pendingOrders")) {
            if (o.getAsJsonObject().get("code").getAsString().equals(code)) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }
}
