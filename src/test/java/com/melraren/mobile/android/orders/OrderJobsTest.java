package com.melraren.mobile.android.orders;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.tapDialog;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.type;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melraren.mobile.android.R;

import com.melraren.mobile.android.mvvm.view.activities.OrderHistoryV2Activity;
import com.melraren.mobile.android.ui.activities.CartActivity;
import com.melraren.mobile.android.ui.activities.OrderDetailsV2Activity;
import com.melraren.mobile.android.ui.activities.PendingOrderTypesActivity;
import com.melraren.mobile.android.ui.activities.PendingOrdersActivity;
import com.melraren.mobile.android.ui.activities.SpecialOrderQuoteDetailsActivity;
import com.melraren.mobile.android.ui.activities.SpecialOrderQuotesActivity;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Orders: history, details and tracking, pending and denied orders, quotes, started from the drawer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderJobsTest {
    /** Retrofit answers on the main thread, as it does on a phone, where it finds the Dalvik VM. */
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
    public void orderHistoryShowsTheAccountsOrdersNewestFirst() {
        Activity home = signIn("pat.buyer");
        drawer(home);
        tap(home, "Orders");
        Activity history = show(follow(home, OrderHistoryV2Activity.class));
        List<String> texts = texts(history);
        assertTrue(texts.toString(), texts.contains("4 orders"));
        assertTrue(texts.toString(), texts.indexOf("Order #4100000001") < texts.indexOf("Order #4100000002"));
        assertTrue(texts.toString(), texts.indexOf("Order #4100000002") < texts.indexOf("Order #4100000004"));

        shadowOf(history).clickMenuItem(R.id.action_search);
        type(history, R.id.melraren_toolbar_search_edit_text, "PO-7740");
        ((EditText) history.findViewById(R.id.melraren_toolbar_search_edit_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        show(history);
        texts = texts(history);
        assertTrue(texts.toString(), texts.contains("Order #4100000002"));
        assertFalse(texts.toString(), texts.contains("Order #4100000001"));
        save(history, "order-history");
    }

    @Test
    public void anOrderOpensWithItsLinesTotalsAndDelivery() {
        Activity home = signIn("pat.buyer");
        drawer(home);
        tap(home, "Orders");
        Activity history = follow(home, OrderHistoryV2Activity.class);
        tap(history, "Order #4100000001");
        Activity details = follow(history, OrderDetailsV2Activity.class);
        List<String> texts = texts(details);
        save(details, "order-details");
        assertTrue(texts.toString(), texts.contains("$357.33"));
        assertTrue(texts.toString(), texts.contains("Invoice #9100000101"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("12 Mill Road")));
        assertTrue(texts.toString(), texts.contains("Cordless Drill, 18V"));
    }

    @Test
    public void pendingOrdersAwaitingTheApproverAreListedAndOneOpens() {
        Activity home = signIn("avery.approver");
        drawer(home, "Pending orders");
        Activity types = show(follow(home, PendingOrderTypesActivity.class));
        Activity pending = follow(types, PendingOrdersActivity.class);
        settleUntil(() -> texts(pending).contains("Web #0000502"));
        show(pending);
        List<String> texts = texts(pending);
        save(pending, "pending-orders");
        assertTrue(texts.toString(), texts.contains("2 products"));
        assertTrue(texts.toString(), texts.indexOf("Web #0000501") < texts.indexOf("Web #0000502"));

        tap(pending, "Web #0000501");
        Activity order = show(follow(pending, CartActivity.class));
        texts = texts(order);
        assertTrue(texts.toString(), texts.contains("Cordless Drill, 18V"));
        assertTrue(texts.toString(), texts.contains("$178.19"));

        save(order, "pending-order");
        tap(order, "Approve");
        tap(order, "Submit order");
        tapDialog("Yes");
        settle();
        assertTrue(order.isFinishing());
        assertEquals("APPROVED", pendingOrder("0000501").get("state").getAsString());
    }

    @Test
    public void specialOrderQuotesListAndOneOpensWithItsLines() {
        Activity home = signIn(quoteUser());
        drawer(home, "Special order quotes");
        Activity quotes = follow(home, SpecialOrderQuotesActivity.class);
        settleUntil(() -> texts(quotes).stream().anyMatch(t -> t.contains("SQ-3001")));
        List<String> texts = texts(show(quotes));
        save(quotes, "special-quotes");
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Warehouse retrofit")));

        tap(quotes, "Warehouse retrofit");
        Activity quote = follow(quotes, SpecialOrderQuoteDetailsActivity.class);
        settleUntil(() -> texts(quote).contains("High-bay LED fixture, 150W"));
        texts = texts(show(quote));
        save(quote, "special-quote");
        assertTrue(texts.toString(), texts.contains("2 products"));
        assertTrue(texts.toString(), texts.contains("Sourced from the vendor direct."));
        assertTrue(texts.toString(), texts.contains("$189.00"));
    }

    /** pat.buyer, whom the stand-in's user info gives both kinds of quotes. */
    private static String quoteUser() {
        for (JsonElement account : backend().data.getAsJsonArray("accounts")) {
            for (JsonElement user : account.getAsJsonObject().getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("username").getAsString().equals("pat.buyer")) {
                    user.getAsJsonObject().addProperty("specialOrderQuotesEnabled", true);
                    user.getAsJsonObject().addProperty("cspQuotesEnabled", true);
                }
            }
        }
        return "pat.buyer";
    }

    /** The stand-in's pending order of that number. */
    private static JsonObject pendingOrder(String code) {
        for (JsonElement o : backend().array("pendingOrders")) {
            if (o.getAsJsonObject().get("code").getAsString().equals(code)) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }
}
