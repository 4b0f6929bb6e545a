/*
 * Exercises the keep-stock cart flow in Robolectric: adding an item from a program's bin, the cart
 * grouped by program, checkout on the complete-order screen with its address, labels and
 * default-address editors, and barcode scans from the scanner screen. Each test taps real views
 * and menu items, waits with settle or settleUntil for the backend's replies, and then checks the
 * backend's JSON carts, orders and programs as well as the screen text. The static helpers open
 * the cart and complete-order screens and find their rows by text, while carts and entry read the
 * cart data that the assertions rely on.
 */
package com.melraren.mobile.android.keepstock;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tapDialog;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.launchdarkly.sdk.android.LDClient;
import com.melraren.mobile.android.FeatureFlagsManager;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.mvvm.view.activities.KSEditProgramActivity;
import com.melraren.mobile.android.ui.activities.LorlaDorCartActivity;
import com.melraren.mobile.android.ui.activities.LorlaDorCartIssuesActivity;
import com.melraren.mobile.android.ui.activities.LorlaDorCompleteOrderActivity;
import com.melraren.mobile.android.ui.activities.LorlaDorOrderLabelsActivity;
import com.melraren.mobile.android.ui.activities.LorlaDorShippingAddressActivity;
import com.melraren.mobile.android.ui.activities.VisualSearchActivity;
import com.melraren.mobile.android.util.LocalizationStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The keep-stock carts: adding from a program, the cart by program, its entries and the order it becomes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeepStockCartTest {
    @BeforeClass
    public static void startBackend() {
        // Called only for its effect, so the backend is set up before the first test.
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        // Runs before every test so each one starts from the same carts and orders, since these
        // tests add to, empty and submit them.
        backend().reset();
    }

    @Test
    public void addFromAProgramIntoItsCart() {
        Activity product = KeepStockProgramsTest.product("Main Crib", 1);
        RecyclerView bins = product.findViewById(R.id.bin_locations_recycler_view);
        View row = bins.getChildAt(0);
        EditText quantity = row.findViewById(R.id.quantity_edit_text);
        quantity.setText("3");
        // Setting the text does not commit it; the Done editor action makes the row take the
        // quantity of 3 before add to cart is tapped.
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        // The first row is looked up again after settling instead of reusing the earlier view, so
        // the tap reaches whatever view now holds that row.
        Screens.tap(((RecyclerView) product.findViewById(R.id.bin_locations_recycler_view)).getChildAt(0).findViewById(R.id.add_to_cart_btn));
        // The wait is on the backend entry, which appears only once the add request has been
        // handled, not on the screen.
        settleUntil(() -> entry("P1001", "2B345") != null);
        show(product);
        JsonObject entry = entry("P1001", "2B345");
        assertEquals(3, entry.get("quantity").getAsInt());
        // The entry keeps the bin it came from, A-01 being the first row's location.
        assertEquals("A-01", entry.get("binLocation").getAsString());
        save(product, "ks-add-to-cart");
    }

    @Test
    public void theCartListsCartsByProgramAndChangesItsEntries() {
        Activity cart = cart();
        // Both programs have carts in the backend data, and $178.19 is the total before any
        // change.
        assertTrue(texts(cart).containsAll(java.util.List.of("Main Crib", "Vending Room", "$178.19")));

        View row = row(cart, "4D567");
        EditText quantity = row.findViewById(R.id.quantity_edit_text);
        quantity.setText("5");
        quantity.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The Done action sends the new quantity, and the wait ends once the backend holds 5.
        settleUntil(() -> entry("P1001", "4D567").get("quantity").getAsInt() == 5);
        assertEquals(5, entry("P1001", "4D567").get("quantity").getAsInt());

        // Removing 1A234 leaves the Vending Room cart with no entries, so its heading disappears
        // from the list.
        Screens.tap(row(cart, "1A234").findViewById(R.id.replace_in_cart));
        settleUntil(() -> !texts(cart).contains("Vending Room"));
        show(cart);
        assertEquals(0, carts().get(1).getAsJsonObject().getAsJsonArray("entries").size());
        // The new total of $120.50 reflects both the removal and 4D567's new quantity.
        assertTrue(texts(cart).contains("$120.50"));
        save(cart, "ks-cart");
    }

    @Test
    public void completeTheOrder() {
        Activity home = KeepStockProgramsTest.keepStockHome();
        Activity cart = cart(home);
        Activity complete = completeOrder(cart);
        Screens.tap(complete, R.id.btn_submit_order);
        // Submitting asks for confirmation first, and the order is sent only after that button is
        // tapped.
        tapDialog(complete.getString(R.string.submit_order_button));
        settle();
        JsonArray orders = backend().data.getAsJsonObject("keepStock").getAsJsonArray("orders");
        // Two carts, Main Crib and Vending Room, become two orders, and every cart's entries are
        // emptied.
        assertEquals(2, orders.size());
        for (JsonElement c : carts()) {
            assertEquals(0, c.getAsJsonObject().getAsJsonArray("entries").size());
        }
        // The success dialog is dismissed before the result is returned to the cart screen.
        tapDialog(complete.getString(R.string.ok_button));
        KeepStockVendingTest.returnResult(complete, cart);
        assertTrue("the cart closes once the order is in", cart.isFinishing());
        // A new cart screen opened from the same home shows the emptied state, and cart(home) also
        // accepts the empty-cart message as loaded.
        Activity emptied = cart(home);
        assertTrue(texts(emptied).contains(emptied.getString(R.string.ks_cart_empty)));
        save(emptied, "ks-complete-order");
    }

    @Test
    public void aScannedBarcodeGoesIntoItsProgramsCart() {
        Activity home = KeepStockProgramsTest.keepStockHome();
        // The scan button is found by its localized label on the keep-stock home screen.
        Screens.tap(home, home.getString(R.string.ks_home_scan_barcode));
        VisualSearchActivity scanner = (VisualSearchActivity) follow(home, VisualSearchActivity.class);
        // The scanner reads the label of Main Crib's safety glasses bin.
        scanner.onBarcodeScanned("0012345000017");
        Activity cart = follow(scanner, LorlaDorCartActivity.class);
        // Waits for both the backend entry and the row text, so both the scan request and the
        // reloaded list have finished.
        settleUntil(() -> entry("P1001", "2B345") != null && texts(cart).contains("Safety Glasses, Clear"));
        show(cart);
        // requests records each handled call as method and path, which shows the scan went to the
        // barcodes endpoint.
        assertTrue(backend().requests.contains("POST /ajax/lorlador/cart/scan/barcodes"));
        // One scan adds a quantity of 1 to the bin whose label was read.
        assertEquals(1, entry("P1001", "2B345").get("quantity").getAsInt());
        assertEquals("A-01", entry("P1001", "2B345").get("binLocation").getAsString());
        assertTrue(row(cart, "2B345").isShown());
        assertTrue("the sent scans are cleared", LocalizationStore.getInstance().getLocalization().getKsOfflineScannedItems().isEmpty());
        save(cart, "ks-scan-to-cart");
    }

    @Test
    public void anUnrecognisedScanShowsOnTheCartIssuesScreen() {
        Activity home = KeepStockProgramsTest.keepStockHome();
        Screens.tap(home, home.getString(R.string.ks_home_scan_barcode));
        VisualSearchActivity scanner = (VisualSearchActivity) follow(home, VisualSearchActivity.class);
        // A barcode the backend does not recognise.
        scanner.onBarcodeScanned("0099999000019");
        Activity cart = follow(scanner, LorlaDorCartActivity.class);
        settle();
        // The cart screen opens the issues screen by itself when the scan comes back unrecognised.
        Activity issues = follow(cart, LorlaDorCartIssuesActivity.class);
        settle();
        show(issues);
        assertTrue(backend().requests.contains("POST /ajax/lorlador/cart/scan/barcodes"));
        assertTrue(String.join(" ", texts(issues)).contains("0099999000019"));
        // The Main Crib cart keeps the single entry it started with.
        assertEquals("nothing went into a cart", 1, carts().get(0).getAsJsonObject().getAsJsonArray("entries").size());
        save(issues, "ks-scan-issues");
        // Continue closes the issues screen, and the stored scans are checked only after its
        // result has returned.
        Screens.tap(issues, issues.getString(R.string.btn_continue));
        KeepStockVendingTest.returnResult(issues, cart);
        assertTrue("the sent scans are cleared", LocalizationStore.getInstance().getLocalization().getKsOfflineScannedItems().isEmpty());
    }

    @Test
    public void theCompleteOrderEditorsChangeAddressLabelsAndDefault() {
        Activity complete = completeOrder(cart());
        // Each complete-order row has its own editors, and the row is found by its program name.
        Screens.tap(completeRow(complete, "Vending Room").findViewById(R.id.ks_shipping_address_update));
        Activity address = follow(complete, LorlaDorShippingAddressActivity.class);
        type(address, R.id.activity_lorlador_shipping_address_1, "40 Depot Street");
        shadowOf(address).clickMenuItem(R.id.action_menu_done);
        // back waits for the editor to finish and resumes the complete-order screen so it reloads
        // the new address.
        back(address, complete);
        // The second cart, Vending Room, now holds the typed first address line in the backend.
        assertEquals("40 Depot Street", carts().get(1).getAsJsonObject().getAsJsonObject("address").get("line1").getAsString());
        assertTrue(String.join(" ", texts(complete)).contains("40 Depot Street"));

        Screens.tap(completeRow(complete, "Main Crib").findViewById(R.id.ks_shipping_label_packing_list));
        Activity labels = follow(complete, KSEditProgramActivity.class);
        // The editor first loads the program's custom fields, and PO-7781 shows once they have
        // arrived.
        settleUntil(() -> texts(labels).contains("PO-7781"));
        type(labels, R.id.ks_edit_requisitioner_input, "Night shift");
        shadowOf(labels).clickMenuItem(R.id.activity_curbside_start_done_menu_item);
        back(labels, complete);
        // The typed requisitioner is saved to the program's second custom field.
        JsonObject requisition = KeepStockVendingTest.program("P1001").getAsJsonArray("customFields").get(1).getAsJsonObject();
        assertEquals("Night shift", requisition.get("fieldValue").getAsString());

        // Set as default asks for confirmation with an OK dialog.
        Screens.tap(completeRow(complete, "Vending Room").findViewById(R.id.ks_complete_order_row_set_as_default));
        tapDialog(complete.getString(R.string.ok_button));
        // The button hides on the row that became the default, and that is what the wait watches.
        settleUntil(() -> !completeRow(complete, "Vending Room").findViewById(R.id.ks_complete_order_row_set_as_default).isShown());
        show(complete);
        assertTrue(carts().get(1).getAsJsonObject().get("isDefaultAddress").getAsBoolean());
        // The default moves from Main Crib to Vending Room, so Main Crib's button shows again.
        assertFalse(carts().get(0).getAsJsonObject().get("isDefaultAddress").getAsBoolean());
        assertTrue(completeRow(complete, "Main Crib").findViewById(R.id.ks_complete_order_row_set_as_default).isShown());
        save(complete, "ks-complete-order-editors");
    }

    @Test
    public void whereTheFlagPicksTheOrderLabelsScreenDoneSendsTheLabelsAgainAfterAFailedSave() {
        String flag = FeatureFlagsManager.FeatureFlag.ANDROID_LORLADOR_FULFILLMENT_DETAILS.getKey();
        // With this flag off, the labels row opens LorlaDorOrderLabelsActivity instead of the
        // KSEditProgramActivity used in the previous test.
        LDClient.get().update(flag, false);
        try {
            Activity complete = completeOrder(cart());
            Screens.tap(completeRow(complete, "Main Crib").findViewById(R.id.ks_shipping_label_packing_list));
            Activity labels = follow(complete, LorlaDorOrderLabelsActivity.class);
            type(labels, R.id.ks_requisitioner, "Night shift");
            // The stand-in knows the cart by another code for a moment, so the first save is refused.
            JsonObject mainCrib = carts().get(0).getAsJsonObject();
            // The cart's code is changed in place in the backend data, so the save made under the
            // old code is refused.
            String code = mainCrib.get("code").getAsString();
            mainCrib.addProperty("code", code + "-moved");
            shadowOf(labels).clickMenuItem(R.id.action_menu_done);
            settle();
            // The refusal shows an error dialog, which is dismissed before the code is put back.
            tapDialog(labels.getString(R.string.ok_button));
            mainCrib.addProperty("code", code);
            // Done sends the same labels again, now to a code the backend knows.
            shadowOf(labels).clickMenuItem(R.id.action_menu_done);
            settle();
            show(labels);
            assertEquals("Night shift", mainCrib.getAsJsonObject("labels").get("requisitionName").getAsString());
            assertTrue("the labels screen closes once the retry is saved", labels.isFinishing());
        } finally {
            // In finally so the flag is on again for later tests even when an assertion fails.
            LDClient.get().update(flag, true);
        }
    }

    /** The cart's Complete order screen with its carts. */
    static Activity completeOrder(Activity cart) {
        Screens.tap(cart, R.id.btn_checkout);
        Activity complete = follow(cart, LorlaDorCompleteOrderActivity.class);
        // Waits for Vending Room, the second cart's program, as the sign that the carts have
        // loaded.
        settleUntil(() -> texts(complete).contains("Vending Room"));
        return show(complete);
    }

    /** The complete-order row of the program. */
    static View completeRow(Activity complete, String program) {
        // Only laid-out rows are searched, and the first whose program text equals the name is
        // returned.
        RecyclerView rows = complete.findViewById(R.id.shipping_recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.ks_program)).getText().toString().equals(program)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no complete-order row " + program);
    }

    /** The finished editor closes and the screen under it comes back (and reloads on resume). */
    static void back(Activity finished, Activity under) {
        // Settles first so the editor's save and finish have run before the check.
        settle();
        assertTrue(finished.getClass().getSimpleName() + " did not finish", finished.isFinishing());
        // Robolectric does not resume the screen below when one finishes, so its controller pauses
        // and resumes it by hand.
        Screens.controller(under).pause().resume();
        settle();
        show(under);
    }

    /** The keep-stock user's cart, opened from home's toolbar. */
    static Activity cart() {
        return cart(KeepStockProgramsTest.keepStockHome());
    }

    static Activity cart(Activity home) {
        // The cart toolbar item has an action view, so that view is tapped instead of selecting
        // the menu item.
        Screens.tap(shadowOf(home).getOptionsMenu().findItem(R.id.activity_home_menu_item_ks_cart).getActionView());
        Activity cart = follow(home, LorlaDorCartActivity.class);
        // Waits for a program name or the empty-cart message, so this also works after an order
        // has emptied the carts.
        settleUntil(() -> texts(cart).contains("Main Crib") || texts(cart).contains(cart.getString(R.string.ks_cart_empty)));
        return show(cart);
    }

    /** The cart's row of the item number. */
    static View row(Activity cart, String sku) {
        // Rows whose product number text contains the SKU match, and rows without a product number
        // view are skipped.
        RecyclerView rows = cart.findViewById(R.id.products_recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView number = rows.getChildAt(i).findViewById(R.id.product_number);
            if (number != null && number.getText().toString().contains(sku)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no cart row " + sku);
    }

    static JsonArray carts() {
        // The tests index this array as Main Crib first and Vending Room second.
        return backend().data.getAsJsonObject("keepStock").getAsJsonArray("carts");
    }

    /** The stand-in's cart entry of the SKU in the user's cart of the program, or null. */
    static JsonObject entry(String program, String sku) {
        // Carts are matched by program id and their entries by SKU; the first match is returned.
        for (JsonElement c : carts()) {
            if (c.getAsJsonObject().get("programId").getAsString().equals(program)) {
                for (JsonElement e : c.getAsJsonObject().getAsJsonArray("entries")) {
                    if (e.getAsJsonObject().get("sku").getAsString().equals(sku)) {
                        return e.getAsJsonObject();
                    }
                }
            }
        }
        // Null when no cart of that program holds the SKU, which the add and scan tests wait on.
        return null;
    }
}
