package com.melraren.mobile.android.orders;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.type;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melraren.mobile.android.R;

import com.melraren.mobile.android.mvvm.view.activities.OrderHistoryV2Activity;
import com.melraren.mobile.android.ui.activities.OrderDetailsV2Activity;
import com.melraren.mobile.android.ui.activities.PendingOrderTypesActivity;
import com.melraren.mobile.android.ui.activities.PendingOrdersActivity;

import java.util.List;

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

}
