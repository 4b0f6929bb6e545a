/*
 * Drives the offline cart end to end under Robolectric. The signed-in buyer opens an order's
 * details, the test cuts connectivity, and reordering lines puts them into the current user's
 * offline cart items in LocalizationStore. The offline cart screen edits and removes those items,
 * and restoring connectivity makes the app open CartActivity with them merged into the server's
 * cart, leaving the local list empty. Other tests check that the cache workers scheduled at
 * sign-in let order history, order prices and lists show with the network off. connectivityChanged
 * is the one switch: it flips the test network and tells the app's registered network callbacks.
 */
package com.melraren.mobile.android.cart;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import com.melraren.api.data.localization.OfflineCartItem;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.mvvm.view.activities.OfflineCartActivity;
import com.melraren.mobile.android.mvvm.view.activities.OrderHistoryOrderTypesActivity;
import com.melraren.mobile.android.mvvm.view.activities.OrderHistoryV2Activity;
import com.melraren.mobile.android.ui.activities.CartActivity;
import com.melraren.mobile.android.ui.activities.ListsActivity;
import com.melraren.mobile.android.ui.activities.OrderDetailsV2Activity;
import com.melraren.mobile.android.util.LocalizationStore;
import com.melraren.mobile.android.util.UserSingleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The offline cart: filled from an order's details while off line, kept, and merged into the cart once back on line. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineCartTest {
    @BeforeClass
    public static void startBackend() {
        CartTest.runsOnAndroid();
        backend();
    }

    @Test
    public void offlineAnOrdersItemGoesToTheOfflineCartAndIsMergedBackOnline() {
        CartTest.online();
        Activity home = Screens.signIn("pat.buyer");
        CartTest.online();
        Screens.drawer(home, "Orders");
        Activity types = follow(home, OrderHistoryOrderTypesActivity.class);
        tap(types, "Order history");
        Activity history = follow(types, OrderHistoryV2Activity.class);
        tap(history, "Order #4100000001");
        Activity details = follow(history, OrderDetailsV2Activity.class);
        settleUntil(() -> texts(details).contains("Cordless Drill, 18V"));

        // From here the app sees no network, so reordering must go to the offline cart instead of
        // the server.
        connectivityChanged(false);
        reorder(details, "Cordless Drill, 18V");
        reorder(details, "Safety Glasses, Clear");
        // Items are kept in the order they were added: the drill first, the glasses second.
        assertEquals("1A234", offlineItems().get(0).getCode());
        assertEquals("2B345", offlineItems().get(1).getCode());

        tap(details, details.getString(R.string.cart));
        Activity offline = follow(details, OfflineCartActivity.class);
        assertTrue(texts(offline).contains("Cordless Drill, 18V"));
        assertTrue("priced from the order's line", texts(offline).contains("$129.99"));
        EditText quantity = row(offline, "Cordless Drill, 18V").findViewById(R.id.quantity_edit_text);
        // The typed quantity only reaches the stored item when the row's add-to-cart button is
        // tapped, which the next assertion checks.
        quantity.setText("5");
        tap(row(offline, "Cordless Drill, 18V").findViewById(R.id.add_to_cart_btn));
        assertEquals(5, (int) offlineItems().get(0).getQuantity());
        tap(row(offline, "Safety Glasses, Clear").findViewById(R.id.remove));
        assertEquals(1, offlineItems().size());
        assertTrue(!texts(offline).contains("Safety Glasses, Clear"));
        // The badge on the details screen counts lines, not units, so after the removal it reads
        // "1" although the drill's quantity is 5.
        assertEquals("the badge counts the offline cart's lines", "1", CartTest.badge(details));
        show(offline);
        save(offline, "offline-cart");

        // Coming back on line makes the app leave the offline cart for CartActivity by itself,
        // which follow picks up.
        connectivityChanged(true);
        Activity cart = follow(offline, CartActivity.class);
        // Waits first for the server's line to reach the expected merged quantity, 7, then for the
        // screen to show it, so the later assertions read settled state.
        settleUntil(() -> CartTest.line("1A234") != null && CartTest.line("1A234").get("quantity").getAsInt() == 7);
        settleUntil(() -> texts(cart).contains("7"));
        assertEquals(7, CartTest.line("1A234").get("quantity").getAsInt());
        assertEquals(10, CartTest.line("2B345").get("quantity").getAsInt());
        assertTrue(offlineItems().isEmpty());
        show(cart);
        save(cart, "offline-cart-merged");
    }

    @Test
    public void signingInCachesTheOrdersThatShowOfflineAndPriceTheOfflineCart() {
        Activity home = signedInAndCached();

        connectivityChanged(false);
        Screens.drawer(home, "Orders");
        Activity history = follow(home, OrderHistoryV2Activity.class);
        settleUntil(() -> CheckoutTest.shows(history, "4100000001"));
        // Taps the first text on the history screen that contains the order number, since the
        // row's text may carry more than the number.
        tap(history, texts(show(history)).stream().filter(t -> t.contains("4100000001")).findFirst().get());
        Activity details = follow(history, OrderDetailsV2Activity.class);
        settleUntil(() -> texts(details).contains("Cordless Drill, 18V"));
        show(details);
        reorder(details, "Cordless Drill, 18V");
        tap(details, details.getString(R.string.cart));
        Activity offline = follow(details, OfflineCartActivity.class);
        assertTrue(texts(show(offline)).contains("$129.99"));
        save(offline, "offline-cart-cached");
    }

    @Test
    public void offlineTheDrawersListsShowTheListsCachedAtSignIn() {
        Activity home = signedInAndCached();
        // Renames the list on the backend after the cache was filled, so seeing the old name off
        // line proves the screen read the cache and not the server.
        for (var list : backend().data.getAsJsonArray("lists")) {
            if (list.getAsJsonObject().get("name").getAsString().equals("Shop Supplies")) {
                list.getAsJsonObject().addProperty("name", "Shop Supplies (renamed on line)");
            }
        }

        connectivityChanged(false);
        Screens.drawer(home, "Lists");
        Activity lists = follow(home, ListsActivity.class);
        settleUntil(() -> texts(lists).contains("Plumbing Jobs"));
        assertTrue("the list's cached name", texts(show(lists)).contains("Shop Supplies"));
        assertFalse(texts(lists).contains("Shop Supplies (renamed on line)"));
        save(lists, "offline-lists");
    }

    /** pat.buyer signs in on line and the cache workers the sign-in scheduled fill the offline cache. */
    private static Activity signedInAndCached() {
        CartTest.online();
        Activity home = Screens.signIn("pat.buyer");
        CartTest.online();
        // The assertion after the wait reports plainly if the wait ended with work still
        // unfinished.
        settleUntil(OfflineCartTest::cacheWorkDone);
        assertTrue("the cache workers are still running", cacheWorkDone());
        return home;
    }

    /** Whether the work the app scheduled (the cache workers at sign-in) has all finished. */
    private static boolean cacheWorkDone() {
        try {
            // Querying every state includes enqueued and running work too; get() blocks on the
            // returned future, and any failure from it becomes an AssertionError.
            List<WorkInfo> work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
                    .getWorkInfos(WorkQuery.fromStates(Arrays.asList(WorkInfo.State.values()))).get();
            for (WorkInfo w : work) {
                System.out.println("== work " + w.getTags() + " " + w.getState());
            }
            // An empty list counts as not done, so the wait cannot pass before sign-in has
            // scheduled anything; every item must then be succeeded, failed or cancelled.
            return !work.isEmpty() && work.stream().allMatch(w -> w.getState().isFinished());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the order line's add to cart, then the reorder sheet's. */
    private static void reorder(Activity details, String product) {
        tap(row(details, product).findViewById(R.id.add_to_cart_btn));
        // The latest dialog is the reorder sheet the first tap opened; its own button shares the
        // add_to_cart_btn id.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull("no reorder sheet", sheet);
        tap(sheet.findViewById(R.id.add_to_cart_btn));
    }

    /** The phone's connectivity changes, and the system tells the app's network callbacks. */
    private static void connectivityChanged(boolean online) {
        if (online) {
            CartTest.online();
        } else {
            Screens.network(false);
        }
        // Sets the active network to a Wi-Fi network that is connected or disconnected, to match
        // the flag.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Network network = manager.getActiveNetwork();
        // Iterates over a copy so callbacks that register or unregister while handling the change
        // do not disturb the loop; each one is told the active network's capabilities changed.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(manager).getNetworkCallbacks())) {
            callback.onCapabilitiesChanged(network, manager.getNetworkCapabilities(network));
        }
        // Runs what the callbacks posted before the caller checks the result.
        settle();
    }

    private static List<OfflineCartItem> offlineItems() {
        var info = UserSingleton.getInstance().getUserInfo();
        // Offline items are stored per user, keyed by the current user's SAP id and account
        // number.
        return LocalizationStore.getInstance().getLocalization().getCurrentUser(info.getSapId(), info.getAccountNumber()).getOfflineCartItems();
    }

    /** The innermost view of the screen that shows the product and holds a remove link: its row. */
    private static View row(Activity activity, String product) {
        View view = activity.findViewById(android.R.id.content);
        // Walks down from the content root: at each level it steps into the first child that shows
        // the product and holds a remove view, and stops at a level where no child does, so the
        // result is the innermost such view.
        descend:
        while (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (texts(child, new ArrayList<>()).contains(product) && child.findViewById(R.id.remove) != null) {
                    view = child;
                    continue descend;
                }
            }
            break;
        }
        // If no child ever matched, view is still the content root, and this only checks that the
        // product shows somewhere on the screen.
        assertTrue("no row shows " + product, texts(view, new ArrayList<>()).contains(product));
        return view;
    }
}
