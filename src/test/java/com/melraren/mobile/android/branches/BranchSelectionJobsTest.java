/*
 * Checks three ways the branch list is opened for a result: from the cart's pickup section, from
 * an approver's pending order, and from the search results' in-stock filter. Each test signs in or
 * opens home, grants location, and picks a branch row through BranchJobsTest.tapRow. It then
 * checks the backend's stored branch or the filtered results, and what the calling screen shows.
 * The cart and pending order paths share chooseBranch, which stops the caller while the list is up
 * and restarts it afterwards. The search path instead hands the list's result back by hand.
 */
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
        // Sets a JVM-wide system property before the backend starts; it stays set for every later
        // test class run in the same JVM.
        System.setProperty("java.vm.name", "Dalvik");
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        backend().reset();
        // The branch list here is Compose too and may not be the first Compose screen in the JVM,
        // so the shared dispatcher reset runs before each test.
        BranchJobsTest.composeRunsAgain();
    }

    @Test
    public void cartPickupBranchIsChosenFromTheBranchList() {
        Activity home = Screens.signIn("pat.buyer");
        BranchJobsTest.grantLocation();
        tap(home, home.getString(R.string.cart));
        Activity cart = follow(home, CartActivity.class);
        tap(cart, cart.getString(R.string.pickup));
        // Waits until the cart shows its current branch before changing it.
        settleUntil(() -> texts(cart).contains("Chicago North"));
        chooseBranch(cart, "Chicago Branch #202");
        // The choice is written to the signed-in user's cart in the backend by the time the list
        // has been left.
        assertEquals("202", backend().data.getAsJsonObject("carts").getAsJsonObject("pat.buyer").get("branch").getAsString());
        // The cart shows the new branch only after its reload, so the test waits for the new name
        // before the final check.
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
        // Waits for the pending orders list to load, then opens the order by its code; the order
        // opens in the cart screen.
        settleUntil(() -> texts(pending).contains("Web #0000501"));
        tap(pending, "Web #0000501");
        Activity order = follow(pending, CartActivity.class);
        settleUntil(() -> texts(order).contains("North Branch"));
        chooseBranch(order, "Chicago Branch #202");
        // The pending order's stored branch has changed to 202.
        assertEquals("202", pendingOrder("0000501").get("branch").getAsString());
        settleUntil(() -> texts(order).contains("River Branch"));
        assertTrue(texts(show(order)).contains("River Branch"));
        save(order, "pending-order-pickup-branch-chosen");
    }

    @Test
    public void searchByAvailabilityFiltersTheResultsByTheBranchChosen() {
        Activity home = Screens.home();
        BranchJobsTest.grantLocation();
        tap(home, R.id.activity_home_search_bar_layout);
        Activity search = follow(home, com.melraren.mobile.android.ui.activities.SearchActivity.class);
        Screens.type(search, R.id.melraren_toolbar_search_edit_text, "cordless");
        ((android.widget.EditText) search.findViewById(R.id.melraren_toolbar_search_edit_text)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Activity results = follow(search, com.melraren.mobile.android.mvvm.view.activities.ProductSearchResultsActivity.class);
        Screens.frames(results);
        assertTrue(texts(results).containsAll(java.util.List.of("Cordless Drill, 18V", "Cordless Impact Driver, 18V")));
        tap(results, R.id.activity_product_results_filter_button);
        // The filter opens as a DialogFragment, so its views are under the dialog's own window and
        // not the activity's.
        View filter = dialog(results).getDialog().getWindow().getDecorView();
        tapText(filter, results.getString(R.string.select_to_view_instock_products));
        // The in-stock option starts the branch list for a result; the test takes that request and
        // opens its intent itself.
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(results).getNextStartedActivityForResult();
        Activity select = Screens.open(request.intent);
        assertEquals(SelectABranchActivity.class, select.getClass());
        BranchJobsTest.tapRow(select, "Chicago Branch #202");
        // Back finishes the list with the chosen branch as its result.
        select.onBackPressed();
        Screens.settle();
        // Delivers the list's result to the search results screen under the original request's
        // intent.
        shadowOf(results).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Screens.settle();
        // Texts are read from the dialog's view tree, since the filter is not in the activity's
        // window.
        java.util.List<String> shown = Screens.texts(filter, new java.util.ArrayList<>());
        System.out.println("   filter " + shown);
        assertTrue(shown.toString(), shown.contains("Chicago Branch #202"));
        tap(filter.findViewById(R.id.product_search_results_filters_show_products_btn));
        Screens.frames(results);
        show(results);
        assertTrue(texts(results).contains("Cordless Impact Driver, 18V"));
        // Applying the filter must drop the drill and keep the impact driver, limiting the results
        // to what branch 202 has.
        assertTrue(texts(results).toString(), !texts(results).contains("Cordless Drill, 18V"));
        save(results, "search-by-availability-branch");
    }

    /**
     * Returns the first fragment that is a DialogFragment with a non-null dialog, skipping any
     * whose dialog is null. Throws AssertionError when there is none.
     */
    private static androidx.fragment.app.DialogFragment dialog(Activity activity) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null) {
                return (androidx.fragment.app.DialogFragment) f;
            }
        }
        throw new AssertionError("no dialog");
    }

    /** Taps the view that shows the text, or its nearest clickable parent. */
    private static void tapText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // The first view holding the text is used; if none holds it, get(0) throws
        // IndexOutOfBoundsException.
        View view = found.get(0);
        // Climbs to the nearest clickable ancestor. At the top of the tree the parent is no longer
        // a View, so the loop stops and that root is tapped even if it is not clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** Taps the cart's pickup "Change", picks the branch's row in the branch list and goes back to the cart, which reloads. */
    private static void chooseBranch(Activity cart, String row) {
        tap(cart, R.id.cart_change_pickup_location);
        // Pauses and stops the cart by hand, as the system does when another screen covers it. The
        // restart below then takes it through onRestart, onStart and onResume.
        Screens.controller(cart).pause().stop();
        Activity select = follow(cart, SelectABranchActivity.class);
        BranchJobsTest.tapRow(select, row);
        show(select);
        select.onBackPressed();
        Screens.settle();
        // The list must finish with RESULT_OK. Its result data is not delivered to the cart; the
        // test relies on the restart for the cart to show the new branch.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Screens.controller(cart).restart().start().resume();
        View section = cart.findViewById(R.id.cart_pickup_location_view);
        // Asks the scrolling parents to bring the whole pickup section into view at once, since
        // immediate is true.
        section.requestRectangleOnScreen(new Rect(0, 0, section.getWidth(), section.getHeight()), true);
    }

    private static JsonObject pendingOrder(String code) {
        for (JsonElement o : backend().array("pendingOrders")) {
            if (o.getAsJsonObject().get("code").getAsString().equals(code)) {
                return o.getAsJsonObject();
            }
        }
        // Returns null when no pending order has the code.
        return null;
    }
}
