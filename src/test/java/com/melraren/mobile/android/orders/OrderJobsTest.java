/*
 * Walks the order screens in Robolectric. Each test signs a user in and reaches a screen through
 * the drawer, a home carousel or a deep link. It then taps rows, dialogs and filter screens and
 * asserts on the visible texts, the backend's request log and its data, saving pictures along the
 * way. Private helpers build the common routes, and others find and tap views inside the latest
 * dialog. Helpers also edit the backend's users, orders and pending orders before sign-in, and
 * those edits last for one test because the backend is reset before each. For screens started for
 * a result, the test opens the parceled intent itself and passes the result back with
 * receiveResult.
 */
package com.melraren.mobile.android.orders;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.controller;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.open;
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
import android.content.Intent;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melraren.mobile.android.R;

import com.melraren.mobile.android.mvvm.view.activities.DeepLinkActivity;
import com.melraren.mobile.android.mvvm.view.activities.OrderHistoryActivity;
import com.melraren.mobile.android.mvvm.view.activities.OrderHistoryOrderTypesActivity;
import com.melraren.mobile.android.mvvm.view.activities.OrderHistoryV2Activity;
import com.melraren.mobile.android.ui.activities.CartActivity;
import com.melraren.mobile.android.ui.activities.CatalogProductQuoteDetailsActivity;
import com.melraren.mobile.android.ui.activities.DeniedOrdersActivity;
import com.melraren.mobile.android.ui.activities.OrderHistorySelectFilterValueActivity;
import com.melraren.mobile.android.ui.activities.ReadOnlyCartActivity;
import com.melraren.mobile.android.ui.activities.CatalogProductQuotesActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Orders: history, details and tracking, pending and denied orders, quotes, started from the drawer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderJobsTest {
    /** Retrofit answers on the main thread, as it does on a phone, where it finds the Dalvik VM. */
    @BeforeClass
    public static void startBackend() {
        // Set before backend() runs, so the property is already in place for the first Retrofit
        // use in the class. It is not restored afterwards.
        System.setProperty("java.vm.name", "Dalvik");
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        // Tests add orders, remove fields and set user flags in the backend data. Resetting before
        // each test undoes those changes.
        backend().reset();
    }

    @Test
    public void orderHistoryShowsTheAccountsOrdersNewestFirst() {
        Activity history = show(history("pat.buyer"));
        List<String> texts = texts(history);
        // The buyer starts with four orders, listed newest first, so ...0001 comes above ...0002,
        // which comes above ...0004.
        assertTrue(texts.toString(), texts.contains("4 orders"));
        assertTrue(texts.toString(), texts.indexOf("Order #4100000001") < texts.indexOf("Order #4100000002"));
        assertTrue(texts.toString(), texts.indexOf("Order #4100000002") < texts.indexOf("Order #4100000004"));

        // The list must not show the offline message.
        assertFalse(texts.toString(), texts.contains(history.getString(R.string.device_offline)));

        // Opens the search through the toolbar menu item, which reveals the field that search()
        // types into.
        shadowOf(history).clickMenuItem(R.id.action_search);
        texts = search(history, "PO-7740");
        assertTrue(texts.toString(), texts.contains("Order #4100000002"));
        assertFalse(texts.toString(), texts.contains("Order #4100000001"));
        save(history, "order-history");

        // A term that matches nothing shows a zero count and a search header, and the search menu
        // item stays visible.
        texts = search(history, "PO-0000");
        assertTrue(texts.toString(), texts.containsAll(List.of("0 orders", "Search PO-0000")));
        assertTrue(shadowOf(history).getOptionsMenu().findItem(R.id.action_search).isVisible());
        ((androidx.activity.ComponentActivity) history).getOnBackPressedDispatcher().onBackPressed(); // closes the search
        // Lets the back press close the search and reload the list before the texts are read.
        settle();
        texts = texts(show(history));
        save(history, "order-history-search-closed");
        // After closing, the full four-order list returns and the search header is gone.
        assertTrue(texts.toString(), texts.contains("4 orders"));
        assertTrue(texts.toString(), texts.contains("Order #4100000001"));
        assertFalse(texts.toString(), texts.contains("Search PO-0000"));
    }

    /** Scrolls the screen to the view with that id, for its picture. */
    private static void scrollTo(Activity activity, int id) {
        // Fails with a NullPointerException if the id is not in the activity's layout.
        android.view.View view = activity.findViewById(id);
        // Asks the parents to bring the view's whole rectangle on screen. Passing true scrolls
        // immediately, without animation, so the picture taken after settle() shows the final
        // position.
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
    }

    /** Searches the open history for the term; the texts it then shows. */
    private static List<String> search(Activity history, String term) {
        // Types the term and then fires the IME search action on the same field, as the keyboard's
        // search key does.
        type(history, R.id.melraren_toolbar_search_edit_text, term);
        ((EditText) history.findViewById(R.id.melraren_toolbar_search_edit_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        return texts(show(history));
    }

    @Test
    public void historyFilterByChannelNarrowsTheListAndSortReordersIt() {
        Activity history = history("pat.buyer");
        tap(history, "Filter");
        dialogTexts();
        // tapRow and tapDialog always act on the latest dialog shown, here the filter dialog and
        // then its channel choices.
        tapRow("Channel");
        dialogTexts();
        tapDialog("Mobile");
        // The button label carries the match count for the chosen channel, so tapping it by its
        // text also checks the count of two.
        tapDialog("Show 2 orders");
        List<String> texts = texts(show(history));
        assertTrue(texts.toString(), texts.contains("Order #4100000002"));
        assertTrue(texts.toString(), texts.contains("Order #4100000005"));
        assertFalse(texts.toString(), texts.contains("Order #4100000001"));
        assertTrue(texts.toString(), texts.contains("Mobile"));

        tap(history, "Sort");
        dialogTexts();
        tapRow("Oldest First");
        texts = texts(show(history));
        save(history, "order-history-filter-sort");
        // Oldest First reverses the two remaining orders.
        assertTrue(texts.toString(), texts.indexOf("Order #4100000005") < texts.indexOf("Order #4100000002"));
    }

    @Test
    public void aSortOptionTappedAfterTheScreenTurnedClosesTheSort() {
        Activity history = history("pat.buyer");
        tap(history, "Sort");
        dialogTexts();
        // recreate() rebuilds the activity, as a screen rotation does. The returned instance is
        // the one whose list is checked afterwards.
        Activity turned = controller(history).recreate().get();
        settle();
        dialogTexts();
        tapRow("Oldest First");
        // The option tapped after the recreation must leave the latest dialog closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(show(turned)).contains("Order #4100000002"));
        save(turned, "order-history-sort-turned");
    }

    @Test
    public void historyFiltersByDateRangeAndOrderedByNarrowTheList() {
        Activity history = history("pat.buyer");
        tap(history, "Filter");
        tapRow("Date Range");
        dialogTexts();
        tapRow("Last 90 Days");
        // The label says three orders fall in the range.
        tapDialog("Show 3 orders");
        // The third order is below the fold: the user scrolls to it.
        androidx.recyclerview.widget.RecyclerView list = history.findViewById(R.id.activity_order_history_recycler_view);
        // Scrolls to the last adapter position so the third row is laid out and its text can be
        // read.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        List<String> texts = texts(show(history));
        assertTrue(texts.toString(), texts.contains("Order #4100000004"));
        // The order outside the range is not listed.
        assertFalse(texts.toString(), texts.contains("Order #4100000005"));

        tap(history, "Filter");
        tapRow("User");
        dialogTexts();
        // Narrows further by who placed the order. The dialog's button must then offer exactly one
        // order.
        tapRow("Avery Approver");
        List<String> dialog = dialogTexts();
        assertTrue(dialog.toString(), dialog.contains("Show 1 order"));
        tapDialog("Show 1 order");
        texts = texts(show(history));
        save(history, "order-history-date-user");
        assertTrue(texts.toString(), texts.contains("Order #4100000004"));
        assertFalse(texts.toString(), texts.contains("Order #4100000001"));
    }

    @Test
    public void historyFilterByAccountShowsThatAccountsOrders() {
        // This user's history can be filtered by account number.
        Activity history = history("casey.central");
        tap(history, "Filter");
        tapRow("Account");
        dialogTexts();
        tapRow("0800654321");
        tapDialog("Show 1 order");
        List<String> texts = texts(show(history));
        save(history, "order-history-account");
        assertTrue(texts.toString(), texts.contains("Order #4100000003"));
        assertFalse(texts.toString(), texts.contains("Order #4100000001"));

        tap(history, "Order #4100000003"); // another account's order: switch to it, then it opens
        dialogTexts();
        tapDialogId(android.R.id.button1); // its positive button
        // Waits until the account switch has run and the details screen has been started.
        settleUntil(() -> shadowOf(history).peekNextStartedActivity() != null);
        Activity details = show(follow(history, OrderDetailsV2Activity.class));
        save(details, "order-details-other-account");
        // The switch must go through the account-switch endpoint before the details open.
        assertTrue(backend().requests.toString(), backend().requests.contains("PUT /api/v1/myaccount/multiaccount/switchAccount"));
        // The details screen receives the order number in the SAP_ORDER_NUMBER extra.
        assertEquals("4100000003", details.getIntent().getStringExtra("SAP_ORDER_NUMBER"));
        assertTrue(texts(details).toString(), texts(details).stream().anyMatch(t -> t.contains("400 Harbor Way")));

        Activity home = open(new Intent(history, com.melraren.mobile.android.mvvm.view.activities.HomeActivity.class)); // its carousel: the new account's orders
        tap(home, home.getString(R.string.order_history));
        // Waits until the home's order history carousel shows the switched account's order.
        settleUntil(() -> texts(home).contains("4100000003"));
        scrollTo(home, R.id.activity_home_my_order_history);
        save(home, "home-order-history-after-switch");
        assertTrue(texts(home).toString(), texts(home).contains("4100000003"));
        // An order of the previous account must not be listed.
        assertFalse(texts(home).toString(), texts(home).contains("4100000005"));
    }

    @Test
    public void historyScrolledToItsEndLoadsTheNextPage() {
        for (int day = 10; day < 30; day++) { // 20 more orders of October: the account's oldest, 4100000005, goes to page 2
            // Copies an existing order so every field the list needs is present. Only the code and
            // the placed date change.
            JsonObject order = order("4100000002").deepCopy();
            // The code is built from the day, so each of the 20 added orders has a distinct
            // number.
            order.addProperty("code", "42000000" + day);
            order.addProperty("placed", "2026-10-" + day + "T09:00:00Z");
            backend().array("orders").add(order);
        }
        Activity history = history("pat.buyer");
        androidx.recyclerview.widget.RecyclerView list = history.findViewById(R.id.activity_order_history_recycler_view);
        settleUntil(() -> list.getAdapter().getItemCount() > 0);
        // The first page holds 20 orders, so the oldest original order is not yet shown.
        assertEquals(20, list.getAdapter().getItemCount());
        assertFalse(texts(history).contains("Order #4100000005"));
        // Four large scrolls reach the end of the list, where the next page is expected to load.
        for (int i = 0; i < 4; i++) {
            list.scrollBy(0, 5000);
            settle();
        }
        List<String> texts = texts(show(history));
        save(history, "order-history-next-page");
        // 4 seeded orders plus 20 added make 24. Page one showed 20, so page two adds the
        // remaining 4.
        assertEquals(24, list.getAdapter().getItemCount());
        assertTrue(texts.toString(), texts.contains("24 orders"));
        assertTrue(texts.toString(), texts.contains("Order #4100000005"));
    }

    @Test
    public void anOrderHistoryLinkOpensTheLegacyHistoryWithTheOrders() {
        Activity history = legacyHistory("pat.buyer");
        List<String> texts = texts(show(history));
        save(history, "legacy-order-history");
        assertTrue(texts.toString(), texts.contains("4 orders"));
        // In the legacy list, the first order's product count sits between its header and the next
        // order.
        assertTrue(texts.toString(), texts.indexOf("Order #4100000001") < texts.indexOf("2 products"));
        assertTrue(texts.toString(), texts.indexOf("2 products") < texts.indexOf("Order #4100000002"));
    }

    @Test
    public void legacyHistoryFilterValueScreenNarrowsTheListToAnOrderType() {
        Activity history = legacyHistory(userWith("pat.buyer", "employee")); // an employee's legacy history filters through the filter-value screen
        tap(history, "Filter");
        dialogTexts();
        tapRow("Order type");
        // The filter row starts the filter-value screen for a result. Robolectric only records it,
        // so the test opens the screen and delivers its result itself.
        ShadowActivity.IntentForResult request = shadowOf(history).getNextStartedActivityForResult();
        assertEquals(OrderHistorySelectFilterValueActivity.class.getName(), request.intent.getComponent().getClassName());
        // Opened from a parceled copy so its extras arrive as they would through the system.
        Activity values = open(parceled(request.intent));
        tap(values, "Mobile");
        save(values, "legacy-history-filter-value");
        tap(values, R.id.activity_select_filter_value_show_btn);
        // Hands the values screen's result code and parceled result intent back to the history, as
        // happens when a started-for-result screen finishes.
        shadowOf(history).receiveResult(request.intent, shadowOf(values).getResultCode(), parceled(shadowOf(values).getResultIntent()));
        settleUntil(() -> texts(history).contains("Order #4100000002"));
        showsTheMobileOrdersOnly(history, "legacy-history-filtered");
    }

    @Test
    public void legacyHistoryFilterDialogNarrowsTheListToAChannel() {
        Activity history = legacyHistory("pat.buyer"); // a non-employee's legacy history filters through the filter dialog
        tap(history, "Filter");
        dialogTexts();
        tapRow("Mobile");
        // The list narrows as soon as a channel is picked, before the dialog's show button is
        // tapped.
        settleUntil(() -> !texts(history).contains("Order #4100000001"));
        saveDialog("legacy-history-filter-dialog");
        tapDialogId(R.id.order_history_filter_show_orders_btn);
        showsTheMobileOrdersOnly(history, "legacy-history-filter-dialog-result");
    }

    @Test
    public void theLegacyFilterSheetOpenWhenTheScreenTurnsClosesAndFilterOpensItAgain() {
        Activity history = legacyHistory("pat.buyer");
        tap(history, "Filter");
        // Keeps the sheet shown before recreation, to tell it apart from the one Filter opens
        // afterwards.
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        Activity turned = controller(history).recreate().get();
        settleUntil(() -> texts(turned).contains("Order #4100000001"));
        tap(turned, "Filter");
        // Filter on the recreated screen must show a new, visible sheet, not the old one.
        assertTrue(ShadowDialog.getLatestDialog() != sheet && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(dialogTexts().contains("Mobile"));
        saveDialog("legacy-history-filter-turned");
    }

    @Test
    public void anOrderOpensWithItsLinesTotalsAndDelivery() {
        Activity history = history("pat.buyer");
        tap(history, "Order #4100000001");
        Activity details = follow(history, OrderDetailsV2Activity.class);
        List<String> texts = texts(details);
        save(details, "order-details");
        // The first order's total, invoice, delivery street and a product line must all be on the
        // details.
        assertTrue(texts.toString(), texts.contains("$357.33"));
        assertTrue(texts.toString(), texts.contains("Invoice #9100000101"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("12 Mill Road")));
        assertTrue(texts.toString(), texts.contains("Cordless Drill, 18V"));

        // Taps the history screen again while the details are open. follow then takes the next
        // details screen it started.
        tap(history, "Order #4100000002");
        Activity pickup = show(follow(history, OrderDetailsV2Activity.class));
        // The pickup hours sit lower on the screen, so it scrolls there before the picture.
        scrollTo(pickup, R.id.osdr_order_detail_pickup_location_hours);
        save(pickup, "order-details-pickup");
        // The branch hours are two lines joined by a newline in one text view.
        assertTrue(texts(pickup).toString(), texts(pickup).contains("M-F 7:00 AM - 5:00 PM CT\nSaturday 8:00 AM - 12:00 PM CT"));
    }

    @Test
    public void trackShipmentShowsTheCarrierAndEventsAndThePackingListOpens() {
        Activity history = history("pat.buyer");
        tap(history, "Order #4100000001");
        Activity details = show(follow(history, OrderDetailsV2Activity.class));
        tap(details, "Track shipment");
        List<String> texts = dialogTexts();
        saveDialog("order-tracking");
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("UPS")));
        assertTrue(texts.toString(), texts.contains("In transit"));
        assertTrue(texts.toString(), texts.contains("Picked up by carrier"));
        // Closes the tracking dialog so the packing list dialog becomes the latest one.
        tapDialogId(R.id.dismiss_order_history_tracking);

        tap(details, "Packing list");
        texts = dialogTexts();
        saveDialog("order-packing-list");
        assertTrue(backend().requests.toString(), backend().requests.contains("GET /invoicehistory/getPackingListPDF"));
        android.widget.ImageView page = ShadowDialog.getLatestDialog().findViewById(R.id.order_history_pdf_viewer);
        assertEquals(android.view.View.VISIBLE, page.getVisibility());
        // The page is shown as a bitmap, which must be 595 pixels wide.
        assertEquals(595, ((android.graphics.drawable.BitmapDrawable) page.getDrawable()).getBitmap().getWidth());
        tapDialogId(R.id.dismiss_order_history_pdf_viewer);

        tap(details, "Invoice #9100000101");
        texts = dialogTexts();
        assertTrue(texts.toString(), texts.contains("Invoice #9100000101"));
        // The invoice PDF request must have been made.
        assertTrue(backend().requests.toString(), backend().requests.contains("GET /invoicehistory/getInvoicePDF"));
    }

    @Test
    public void aHistoryLoadErrorShowsTheErrorAndOpensNoDetails() {
        Activity home = signIn("pat.buyer");
        drawer(home);
        tap(home, "Orders");
        Activity types = follow(home, OrderHistoryOrderTypesActivity.class);
        // Replaces the orders array with an empty object after the types screen is open, so the
        // history's own load meets the bad data.
        backend().data.add("orders", new JsonObject());
        tap(types, "Order history");
        Activity history = follow(types, OrderHistoryV2Activity.class);
        settle();
        List<String> texts = dialogTexts();
        saveDialog("order-history-error");
        assertTrue(texts.toString(), texts.contains(history.getString(R.string.something_went_wrong)));
        // The failed load must start no screen.
        assertEquals(null, shadowOf(history).getNextStartedActivity());
    }

    @Test
    public void pendingOrdersAwaitingTheApproverAreListedAndOneOpens() {
        Activity home = signIn("avery.approver");
        drawer(home, "Pending orders");
        Activity types = show(follow(home, PendingOrderTypesActivity.class));
        Activity pending = follow(types, PendingOrdersActivity.class);
        // Waits for the second pending order, so both rows are loaded before reading.
        settleUntil(() -> texts(pending).contains("Web #0000502"));
        show(pending);
        List<String> texts = texts(pending);
        save(pending, "pending-orders");
        assertTrue(texts.toString(), texts.contains("2 products"));
        assertTrue(texts.toString(), texts.indexOf("Web #0000501") < texts.indexOf("Web #0000502"));

        tap(pending, "Web #0000502"); // a ship order: no pickup branch, its tax and shipping in the total
        Activity ship = show(follow(pending, CartActivity.class));
        scrollTo(ship, R.id.cart_order_summary);
        save(ship, "pending-ship-order");
        texts = texts(ship);
        // The tax, the shipping label, the shipping charge and the total must all be on the
        // summary.
        assertTrue(texts.toString(), texts.containsAll(List.of("$23.53", "Estimated shipping", "$9.95", "$357.98")));
        assertFalse(texts.toString(), texts.contains(ship.getString(R.string.pickup_location)));

        tap(pending, "Web #0000501");
        Activity order = show(follow(pending, CartActivity.class));
        texts = texts(order);
        assertTrue(texts.toString(), texts.contains("Cordless Drill, 18V"));
        assertTrue(texts.toString(), texts.contains("$178.19"));

        save(order, "pending-order");
        tap(order, "Approve");
        // Submitting an approval asks for confirmation. After Yes, the cart finishes and the
        // backend marks the pending order approved.
        tap(order, "Submit order");
        tapDialog("Yes");
        settle();
        assertTrue(order.isFinishing());
        assertEquals("APPROVED", pendingOrder("0000501").get("state").getAsString());
    }

    @Test
    public void homesPendingCarouselViewAllOpensTheOrderTypesAndThePendingList() {
        Activity home = signIn("avery.approver");
        // Tapping the banner selects the pending carousel. View all then opens the order types and
        // the pending list in turn.
        tap(home, R.id.pending_orders_banner_layout);
        settleUntil(() -> texts(home).contains("Order #0000501"));
        tap(home, R.id.home_pending_orders_view_all);
        Activity pending = follow(follow(home, PendingOrderTypesActivity.class), PendingOrdersActivity.class);
        settleUntil(() -> texts(pending).contains("Web #0000502"));
        List<String> texts = texts(show(pending));
        save(pending, "home-pending-view-all");
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("$178.19 for "))); // subtotal and time pending
    }

    @Test
    public void homesPendingCarouselShowsAnOrderThatNamesNoOrderer() {
        // Removes the orderer's name before sign-in, so the carousel must render an order without
        // it.
        pendingOrder("0000501").remove("orderedByName");
        Activity home = signIn("avery.approver");
        if (!texts(home).contains("Order #0000501")) { // the home may have opened this carousel itself (its carousel selection)
            tap(home, R.id.pending_orders_banner_layout);
        }
        settleUntil(() -> texts(home).contains("Order #0000501"));
        List<String> texts = texts(show(home));
        save(home, "home-pending-no-orderer");
        assertTrue(texts.toString(), texts.contains("Order #0000501"));
    }

    @Test
    public void deniedOrdersListAndOneOpensReadOnly() {
        // Sets the omsAccount flag before sign-in. With it, the order types offer Denied orders.
        Activity home = signIn(userWith("pat.buyer", "omsAccount"));
        drawer(home);
        tap(home, "Orders");
        Activity types = show(follow(home, OrderHistoryOrderTypesActivity.class));
        tap(types, "Denied orders");
        Activity denied = follow(types, DeniedOrdersActivity.class);
        settleUntil(() -> texts(denied).stream().anyMatch(t -> t.contains("0000490")));
        List<String> texts = texts(show(denied));
        save(denied, "denied-orders");
        // A pending order must not appear among the denied ones.
        assertFalse(texts.toString(), texts.stream().anyMatch(t -> t.contains("0000501")));

        // The row holds more than the number, so its full text is found by substring and tapped.
        tap(denied, texts.stream().filter(t -> t.contains("0000490")).findFirst().get());
        Activity order = show(follow(denied, ReadOnlyCartActivity.class));
        texts = texts(order);
        save(order, "denied-order");
        assertTrue(texts.toString(), texts.contains("Ball Valve, 1/2 in"));
        assertTrue(texts.toString(), texts.contains("$750.00"));
    }

    @Test
    public void ownPendingOrderOpensReadOnly() {
        Activity home = signIn(userWith("pat.buyer", "omsAccount"));
        drawer(home, "Pending orders");
        Activity types = show(follow(home, PendingOrderTypesActivity.class));
        tap(types, "Standard orders");
        Activity pending = follow(types, PendingOrdersActivity.class);
        settleUntil(() -> texts(pending).contains("Web #0000501"));
        show(pending);
        tap(pending, "Web #0000501");
        Activity order = show(follow(pending, ReadOnlyCartActivity.class));
        List<String> texts = texts(order);
        save(order, "own-pending-order");
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("0000501")));
        // The buyer's own pending order opens read-only: no Approve button, and the approver is
        // named.
        assertFalse(texts.toString(), texts.contains("Approve"));
        assertTrue(texts.toString(), texts.contains("Avery Approver (avery@acme.test)"));
    }

    @Test
    public void pendingOrdersFilterNarrowsTheListAndSortReordersIt() {
        Activity home = signIn("avery.approver");
        drawer(home, "Pending orders");
        Activity types = follow(home, PendingOrderTypesActivity.class);
        Activity pending = follow(types, PendingOrdersActivity.class);
        settleUntil(() -> texts(pending).contains("Web #0000502"));
        assertTrue(texts(pending).contains("Web #0000501"));

        tap(pending, R.id.activity_pending_orders_filter_button);
        dialogTexts();
        // The same for-result pattern as the legacy filter: the test opens the values screen and
        // passes its result back by hand.
        tapRow("Order type");
        ShadowActivity.IntentForResult request = shadowOf(pending).getNextStartedActivityForResult();
        Activity values = open(parceled(request.intent));
        tap(values, "My Orders");
        tap(values, R.id.activity_select_filter_value_show_btn);
        shadowOf(pending).receiveResult(request.intent, shadowOf(values).getResultCode(), parceled(shadowOf(values).getResultIntent()));
        // My Orders leaves only the second order, so the test waits until the first disappears.
        settleUntil(() -> !texts(pending).contains("Web #0000501"));
        List<String> texts = texts(show(pending));
        assertTrue(texts.toString(), texts.contains("Web #0000502"));
        assertFalse(texts.toString(), texts.contains("Web #0000501"));

        tap(pending, R.id.activity_pending_orders_filter_button);
        tapRow("Order type");
        request = shadowOf(pending).getNextStartedActivityForResult();
        values = open(parceled(request.intent));
        // All Pending Orders brings both orders back before sorting.
        tap(values, "All Pending Orders");
        tap(values, R.id.activity_select_filter_value_show_btn);
        shadowOf(pending).receiveResult(request.intent, shadowOf(values).getResultCode(), parceled(shadowOf(values).getResultIntent()));
        settleUntil(() -> texts(pending).contains("Web #0000501"));
        tap(pending, R.id.activity_pending_orders_sort_button);
        dialogTexts();
        tapRow("Oldest First");
        settle();
        texts = texts(show(pending));
        save(pending, "pending-orders-filter-sort");
        // Oldest First puts the second order above the first.
        assertTrue(texts.toString(), texts.indexOf("Web #0000502") < texts.indexOf("Web #0000501"));
    }

    @Test
    public void specialOrderQuotesSortAndTheProductsTab() {
        // Passes the special quotes' soonest and newest numbers and a line expected on the
        // products tab.
        sortAndProducts("Special order quotes", SpecialOrderQuotesActivity.class, "SQ-3002", "SQ-3001", "High-bay LED fixture, 150W", "special-quotes-products");
    }

    @Test
    public void catalogProductQuotesSortAndTheProductsTab() {
        // The same steps for catalog quotes, with their own numbers and product line.
        sortAndProducts("Catalog product quotes", CatalogProductQuotesActivity.class, "CQ-4002", "CQ-4001", "Safety Glasses, Clear", "catalog-quotes-products");
    }

    @Test
    public void specialOrderQuotesListAndOneOpensWithItsLines() {
        Activity home = signIn(quoteUser());
        drawer(home, "Special order quotes");
        Activity quotes = follow(home, SpecialOrderQuotesActivity.class);
        // Waits for the first quote, since the list loads asynchronously.
        settleUntil(() -> texts(quotes).stream().anyMatch(t -> t.contains("SQ-3001")));
        List<String> texts = texts(show(quotes));
        save(quotes, "special-quotes");
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("Warehouse retrofit")));

        tap(quotes, "Warehouse retrofit");
        Activity quote = follow(quotes, SpecialOrderQuoteDetailsActivity.class);
        // Waits until the quote's lines have loaded.
        settleUntil(() -> texts(quote).contains("High-bay LED fixture, 150W"));
        texts = texts(show(quote));
        save(quote, "special-quote");
        assertTrue(texts.toString(), texts.contains("2 products"));
        assertTrue(texts.toString(), texts.contains("Sourced from the vendor direct."));
        assertTrue(texts.toString(), texts.contains("$189.00"));
    }

    @Test
    public void catalogProductQuotesListAndOneOpensWithItsProducts() {
        Activity home = signIn(quoteUser());
        drawer(home, "Catalog product quotes");
        Activity quotes = follow(home, CatalogProductQuotesActivity.class);
        settleUntil(() -> texts(quotes).stream().anyMatch(t -> t.contains("CQ-4001")));
        List<String> texts = texts(show(quotes));
        save(quotes, "catalog-quotes");
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.contains("J-88")));

        tap(quotes, "J-88");
        Activity quote = follow(quotes, CatalogProductQuoteDetailsActivity.class);
        // Waits until the quote's product appears.
        settleUntil(() -> texts(quote).contains("Safety Glasses, Clear"));
        texts = texts(show(quote));
        save(quote, "catalog-quote");
        assertTrue(texts.toString(), texts.contains("Safety Glasses, Clear"));
    }

    /** The user's order history: drawer "Orders" → the order types → "Order history". */
    private static Activity history(String username) {
        Activity home = signIn(username);
        drawer(home);
        tap(home, "Orders");
        // Each follow takes the screen that the previous screen started.
        Activity types = show(follow(home, OrderHistoryOrderTypesActivity.class));
        tap(types, "Order history");
        return follow(types, OrderHistoryV2Activity.class);
    }

    /** The legacy history lists pat.buyer's two orders placed via Mobile and no other; saves its picture. */
    private static void showsTheMobileOrdersOnly(Activity history, String picture) {
        List<String> texts = texts(show(history));
        save(history, picture);
        assertTrue(texts.toString(), texts.contains("Order #4100000002"));
        assertTrue(texts.toString(), texts.contains("Order #4100000005"));
        assertFalse(texts.toString(), texts.contains("Order #4100000001"));
        // The two non-mobile orders must be absent.
        assertFalse(texts.toString(), texts.contains("Order #4100000004"));
    }

    /** The intent as the system hands it to another screen: its extras copied through a parcel. */
    private static Intent parceled(Intent intent) {
        android.os.Parcel parcel = android.os.Parcel.obtain();
        // Writes the intent, extras included, into a fresh Parcel.
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start. Without this, createFromParcel would read from the end of the
        // written data.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Returns the parcel to the pool once the copy is made.
        parcel.recycle();
        // Sets the class loader used to read the extras, so Parcelable extras of app classes can
        // be unparceled.
        copy.setExtrasClassLoader(OrderJobsTest.class.getClassLoader());
        return copy;
    }

    /** The legacy order history, opened from an order-history link. */
    private static Activity legacyHistory(String username) {
        // Signs in first. The deep link is then opened with the application as context, not the
        // home screen.
        signIn(username);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/myaccount/orderhistory"));
        Activity deepLink = open(link.setClassName(RuntimeEnvironment.getApplication(), DeepLinkActivity.class.getName()));
        Activity history = follow(deepLink, OrderHistoryActivity.class);
        // Waits for the first order so the list is loaded before tests read or tap it.
        settleUntil(() -> texts(history).contains("Order #4100000001"));
        return history;
    }

    /**
     * The quotes the drawer row lists expiring soonest first, then newest first after the sort; the products tab
     * lists the lines of all three quotes, the first line of the newest quote on top.
     */
    private static void sortAndProducts(String row, Class<? extends Activity> screen, String soonest, String newest, String line, String picture) {
        Activity home = signIn(quoteUser());
        drawer(home, row);
        Activity quotes = follow(home, screen);
        // Waits for the newest quote before comparing positions. Rows are matched by substring
        // through index().
        settleUntil(() -> index(texts(quotes), newest) >= 0);
        List<String> texts = texts(show(quotes));
        assertTrue(texts.toString(), index(texts, soonest) < index(texts, newest));
        tap(quotes, "Sort");
        dialogTexts();
        tapRow("Newest First");
        settle();
        texts = texts(show(quotes));
        // After Newest First, the newest quote moves above the soonest-expiring one.
        assertTrue(texts.toString(), index(texts, newest) < index(texts, soonest));

        tap(quotes, "Products");
        // The products tab count covers the lines of all three quotes.
        settleUntil(() -> texts(quotes).contains("3 products"));
        texts = texts(show(quotes));
        save(quotes, picture);
        assertTrue(texts.toString(), texts.contains("3 products"));
        assertTrue(texts.toString(), texts.contains(line));
    }

    /** The index of the first text holding the part, or -1. */
    private static int index(List<String> texts, String part) {
        // Substring match, since rows hold the number within longer text. Returns the first match.
        for (int i = 0; i < texts.size(); i++) {
            if (texts.get(i).contains(part)) {
                return i;
            }
        }
        return -1;
    }

    /** The stand-in's order of that number. */
    private static JsonObject order(String code) {
        // Returns the first order object whose code matches, or null. The next-page test copies
        // what it returns.
        for (JsonElement o : backend().array("orders")) {
            if (o.getAsJsonObject().get("code").getAsString().equals(code)) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    /** Prints the texts of the dialog shown last. */
    private static List<String> dialogTexts() {
        // Collects texts from the whole window of the latest dialog and logs them. It throws if no
        // dialog has been shown.
        List<String> texts = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new java.util.ArrayList<>());
        System.out.println("== dialog " + texts);
        return texts;
    }

    /** Saves the picture of the dialog shown last under target/jobs/NAME.png. */
    private static void saveDialog(String name) {
        android.view.View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. createBitmap rejects a zero width or
        // height, so the dialog must already be laid out.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // The result of mkdirs is ignored; it is false when the folder already exists.
        new java.io.File("target/jobs").mkdirs();
        try (java.io.OutputStream out = new java.io.FileOutputStream("target/jobs/" + name + ".png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            // Rethrown unchecked so callers need no throws clause.
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Taps the row of the dialog shown last that shows the label (the nearest clickable view holding it). */
    private static void tapRow(String label) {
        // Finds the first TextView, depth first, whose whole text equals the label. If none
        // matches, the loop below throws on the null view.
        android.view.View view = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
        // Climbs from the text toward the root until it meets a clickable view or a list row.
        while (!view.isClickable() && view.getParent() instanceof android.view.View) {
            if (view.getParent() instanceof android.widget.AdapterView) { // a list view's row: its item click
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                // Clicks the item at the row's adapter position, with id 0, and settles. The climb
                // stops here.
                list.performItemClick(view, list.getPositionForView(view), 0);
                settle();
                return;
            }
            view = (android.view.View) view.getParent();
        }
        // Taps the clickable ancestor, or the topmost view reached if none was clickable.
        com.melraren.mobile.android.Screens.tap(view);
    }

    /**
     * Depth-first search returning the first TextView whose text equals the label exactly, or
     * null.
     */
    private static android.view.View findText(android.view.View view, String label) {
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(label)) {
            return view;
        }
        // The loop condition checks for a ViewGroup, so a leaf view ends the search without a
        // cast.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = findText(((android.view.ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view with that id in the dialog shown last. */
    private static void tapDialogId(int id) {
        // Looks the id up in the latest dialog, not the activity.
        com.melraren.mobile.android.Screens.tap(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /** That user, with these user-info flags set (an OMS account, whose orders go to an approver; quotes). */
    private static String userWith(String username, String... flags) {
        // Sets each flag to true on every user with that username, across all accounts, by
        // changing the backend data in place.
        for (JsonElement account : backend().data.getAsJsonArray("accounts")) {
            for (JsonElement user : account.getAsJsonObject().getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("username").getAsString().equals(username)) {
                    for (String flag : flags) {
                        user.getAsJsonObject().addProperty(flag, true);
                    }
                }
            }
        }
        // Returns the name so it can be passed straight to signIn.
        return username;
    }

    /** pat.buyer, whom the stand-in's user info gives both kinds of quotes. */
    private static String quoteUser() {
        // Sets both quote flags, so the drawer offers both kinds of quotes.
        return userWith("pat.buyer", "specialOrderQuotesEnabled", "cspQuotesEnabled");
    }

    /** The stand-in's pending order of that number. */
    private static JsonObject pendingOrder(String code) {
        // Same lookup as order(), over the pendingOrders array, returning null when no code
        // matches.
        for (JsonElement o : backend().array("pendingOrders")) {
            if (o.getAsJsonObject().get("code").getAsString().equals(code)) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }
}
