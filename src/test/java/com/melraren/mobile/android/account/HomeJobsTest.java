/*
 * Robolectric tests that sign a user in and check the home screen it lands on, then tap through to
 * the next screen. Each test signs in through the Screens helpers, asserts on the texts and views
 * that are visible, and ends by checking which activity the last tap starts. The first test writes
 * a cart into the backend's JSON data before signing in, so the cart count it checks comes from
 * that entry. The second test uses the approver's data already held by the backend.
 */
package com.melraren.mobile.android.account;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.frames;
import static com.melraren.mobile.android.Screens.next;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.activities.OrderHistoryV2Activity;
import com.melraren.mobile.android.ui.activities.ListsActivity;
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Home for a signed-in user: the toolbar, search bar, greeting, cart count and the carousels the stand-in's data fills. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {
    /**
     * Calls backend() once before any test in the class, so the shared backend is set up before
     * the first sign-in rather than inside a test.
     */
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void homeGreetsTheSignedInUserAndItsListsViewAllOpensTheLists() {
        // The carts object may be missing from the data, and getAsJsonObject would then return
        // null. Creating it empty gives the add below a parent object.
        if (!backend().data.has("carts")) {
            backend().data.add("carts", JsonParser.parseString("{}"));
        }
        // JsonObject.add replaces an existing key, so a rerun overwrites this user's cart instead
        // of adding to it. The cart has two entries, with quantities 2 and 1.
        backend().data.getAsJsonObject("carts").add("pat.buyer", JsonParser.parseString("{\"entries\":[{\"code\":\"1A234\",\"quantity\":2},{\"code\":\"2B345\",\"quantity\":1}]}"));
        // The cart has to be in the data before sign-in, so the home screen this returns already
        // reflects it.
        Activity home = signIn("pat.buyer");

        List<String> shown = texts(home);
        // The failure message is the list of texts itself, so a miss prints everything that was on
        // screen.
        assertTrue(shown.toString(), shown.containsAll(List.of("Welcome, Pat", "Search", "Cart")));
        // The toolbar's navigation button must carry the drawer-open description, which shows the
        // home screen is a drawer screen.
        assertEquals(home.getString(R.string.nav_drawer_open), ((BaseDrawerActivity) home).getToolbar().getNavigationContentDescription());
        // Two entries with quantities 2 and 1 give "2" here, not 3, so the badge counts entries
        // rather than units.
        assertEquals("2", ((TextView) home.findViewById(R.id.cart_count)).getText().toString());
        save(home, "home-signed-in");

        tap(home, home.getString(R.string.home_lists));
        // Waits until the lists request appears in the backend's log before view all is tapped.
        settleUntil(() -> backend().requests.contains("GET /api/v2/myaccount/lists"));
        tap(home, R.id.home_last_updated_lists_view_all);
        next(home, ListsActivity.class);
    }

    @Test
    public void approversHomeLaysOutItsCategoriesAndFillsThePendingAndOrderHistoryCarousels() {
        Activity home = signIn("avery.approver");
        // A RecyclerView adds its children only when it is laid out, so the frames are rendered
        // before the children are counted.
        frames(home);
        assertTrue("the category groups are not laid out", ((ViewGroup) home.findViewById(R.id.categories_groups_recycler_view)).getChildCount() > 0);

        tap(home, R.id.pending_orders_banner_layout);
        // Waits until an order number from the backend data is shown in the pending carousel.
        settleUntil(() -> texts(home).contains("Order #0000501"));
        assertTrue(texts(home).toString(), texts(home).containsAll(List.of("Placed 12/14/2026", "Ordered by Pat Buyer")));

        tap(home, home.getString(R.string.order_history));
        settleUntil(() -> texts(home).contains("4100000001"));
        assertTrue(texts(home).toString(), texts(home).containsAll(List.of("Shipped", "12/10/2026", "2 products")));
        View carousel = home.findViewById(R.id.activity_home_my_order_history);
        // Scrolls the page so the order-history carousel's top is in view, then renders the frames
        // again so the saved screenshot shows it.
        home.findViewById(R.id.activity_home_single_category_scroll_view).scrollTo(0, carousel.getTop());
        frames(home);
        save(home, "home-order-history");

        tap(home, R.id.home_my_order_history_view_all_expandable);
        next(home, OrderHistoryV2Activity.class);
    }
}
