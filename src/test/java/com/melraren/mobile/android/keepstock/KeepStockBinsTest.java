/*
 * Drives a program product's bin-location screens in Robolectric and checks the results against
 * the backend's JSON data, not only the screen. Each test opens a product from a program and walks
 * a chain of screens: the bin editor, a guidelines screen for every quantity, and, for on-hand
 * changes, a reason list and an adjust screen. Each child screen's result is handed back to the
 * screen below it with returnResult, in reverse of the order they were opened, so the lower screen
 * gets the saved value before the test reads the backend.
 */
package com.melraren.mobile.android.keepstock;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tapDialog;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.Screens.type;
import static com.melraren.mobile.android.keepstock.KeepStockVendingTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.mvvm.view.activities.AddBinLocationActivity;
import com.melraren.mobile.android.mvvm.view.activities.AdjustOnHandActivity;
import com.melraren.mobile.android.mvvm.view.activities.AdjustOnHandEntryActivity;
import com.melraren.mobile.android.mvvm.view.activities.KSInventoryGuidelinesActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A program product's bin locations: add, edit, delete, on-hand adjustments and the print queue. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeepStockBinsTest {
    @BeforeClass
    public static void startBackend() {
        // Called only for its effect, with the result discarded, so the backend is set up before
        // the first test opens a screen.
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        // Runs before every test so each one starts from the same backend data; these tests add,
        // change and delete bins and queue labels.
        backend().reset();
    }

    @Test
    public void addEditAndDeleteABinLocation() {
        Activity product = KeepStockProgramsTest.product("Main Crib", 1);
        Activity add = addBin(product, "C-07", false);
        returnResult(add, product);
        settleUntil(() -> texts(product).contains("C-07"));
        // The bin is read from the backend's data rather than the screen, so the asserted 5, 25
        // and 6 show that the values typed on the guidelines screens reached the server.
        JsonObject bin = bin("P1001", "C-07");
        assertEquals(5, bin.get("minimumQuantity").getAsInt());
        assertEquals(25, bin.get("maximumQuantity").getAsInt());
        assertEquals(6, bin.get("defaultOrderPackQuantity").getAsInt());
        // addBin was called with false, so the box was left or made unticked and no label is
        // queued.
        assertEquals("the print-queue box was not ticked", 0, queue().size());

        binMenu(product, "C-07", "Edit");
        Activity edit = follow(product, AddBinLocationActivity.class);
        // The quantity rows take taps only once the editor has loaded the bin, so the test waits
        // for the click listener before tapping.
        settleUntil(() -> edit.findViewById(R.id.maximum_layout).hasOnClickListeners());
        quantity(edit, R.id.maximum_layout, "30");
        shadowOf(edit).clickMenuItem(R.id.activity_add_bin_location_save);
        returnResult(edit, product);
        // Only the maximum changed, from 25 to 30, and it is read straight after returnResult, so
        // the save has already reached the backend.
        assertEquals(30, bin("P1001", "C-07").get("maximumQuantity").getAsInt());

        binMenu(product, "C-07", "Delete");
        // Delete asks for confirmation; the dialog button is found by its localized Remove text.
        tapDialog(product.getString(R.string.remove));
        settleUntil(() -> !texts(product).contains("C-07"));
        show(product);
        // bin returns null once no entry with that location is left, while the A-01 row still
        // shows, so only the chosen bin was removed.
        assertNull(bin("P1001", "C-07"));
        assertTrue(texts(product).contains("A-01"));
        save(product, "ks-bin-add-edit-delete");
    }

    @Test
    public void aTickedPrintQueueBoxQueuesTheNewBinsLabel() {
        Activity product = KeepStockProgramsTest.product("Main Crib", 1);
        Activity add = addBin(product, "C-08", true);
        returnResult(add, product);
        settleUntil(() -> texts(product).contains("C-08"));
        assertEquals(1, queue().size());
        assertEquals(bin("P1001", "C-08").get("binId").getAsString(), queue().get(0).getAsJsonObject().get("binId").getAsString());
        save(product, "ks-bin-print-queue");
    }

    @Test
    public void aConsignedBinsDispenseQuantityComesFromTheGuidelinesScreen() {
        Activity product = KeepStockProgramsTest.product("Consigned Stock", 0);
        binMenu(product, "K-01", "Edit");
        Activity edit = follow(product, AddBinLocationActivity.class);
        // The Consigned Stock bin's dispense quantity row opens the same guidelines screen as the
        // other quantities.
        settleUntil(() -> edit.findViewById(R.id.dispense_layout).hasOnClickListeners());
        quantity(edit, R.id.dispense_layout, "3");
        show(edit);
        save(edit, "ks-bin-dispense");
        shadowOf(edit).clickMenuItem(R.id.activity_add_bin_location_save);
        returnResult(edit, product);
        assertEquals(3, bin("P1003", "K-01").get("dispenseQuantity").getAsInt());
    }

    @Test
    public void adjustOnHandWithAReason() {
        Activity product = KeepStockProgramsTest.product("Consigned Stock", 0);
        binMenu(product, "K-01", "Edit");
        Activity edit = follow(product, AddBinLocationActivity.class);
        settleUntil(() -> edit.findViewById(R.id.adjust_on_hand).hasOnClickListeners());
        // Adjust on hand opens a list of reasons; choosing Receive a product opens the adjust
        // screen titled with that reason.
        Screens.tap(edit, R.id.adjust_on_hand);
        Activity reasons = follow(edit, AdjustOnHandEntryActivity.class);
        Screens.tap(reasons, reasons.getString(R.string.receive_a_product));
        Activity adjust = follow(reasons, AdjustOnHandActivity.class);
        assertEquals(adjust.getString(R.string.receive_a_product), String.valueOf(((androidx.appcompat.app.AppCompatActivity) adjust).getSupportActionBar().getTitle()));
        type(adjust, R.id.single_quantity_edit_text, "4");
        shadowOf(adjust).clickMenuItem(R.id.activity_adjust_on_hand_save);
        // Results go back top down, first the adjust screen to the reasons list and then the
        // reasons list to the bin editor, matching the order the screens were stacked.
        returnResult(adjust, reasons);
        returnResult(reasons, edit);
        // With 4 received, the expected 24 means the K-01 bin starts the test with 20 on hand.
        assertEquals(24, bin("P1003", "K-01").get("onHandQuantity").getAsInt());
        // The first recorded adjustment carries the reason code RP and the typed quantity of 4.
        JsonObject adjustment = backend().data.getAsJsonObject("keepStock").getAsJsonArray("inventoryAdjustments").get(0).getAsJsonObject();
        assertEquals("RP", adjustment.get("reasonCode").getAsString());
        assertEquals(4, adjustment.get("quantity").getAsInt());
        assertTrue(String.join(" ", texts(edit)).contains("24"));
        save(edit, "ks-adjust-on-hand");
    }

    /** Opens the product's add-bin screen and fills the location and its quantities through the guidelines screen. */
    static Activity addBin(Activity product, String location, boolean queueLabel) {
        Screens.tap(product, R.id.add_bin_location_btn);
        Activity add = follow(product, AddBinLocationActivity.class);
        // The form takes taps only once it has loaded, so the wait mirrors the edit tests.
        settleUntil(() -> add.findViewById(R.id.minimum_layout).hasOnClickListeners());
        type(add, R.id.location_name_edit_text, location);
        quantity(add, R.id.minimum_layout, "5");
        quantity(add, R.id.maximum_layout, "25");
        quantity(add, R.id.default_order_qty_layout, "6");
        android.widget.CheckBox queue = add.findViewById(R.id.add_to_print_queue_checkbox);
        // The box is tapped only when its state differs from the one wanted, so the helper works
        // whatever the box starts as.
        if (queue.isChecked() != queueLabel) {
            Screens.tap(queue);
        }
        show(add);
        // Saving leaves the screen open; the caller hands its result back with returnResult.
        shadowOf(add).clickMenuItem(R.id.activity_add_bin_location_save);
        return add;
    }

    /** Taps the quantity row, types the quantity on the guidelines screen and saves it back. */
    static void quantity(Activity bin, int row, String quantity) {
        Screens.tap(bin, row);
        // Each quantity row opens its own guidelines screen.
        Activity guidelines = follow(bin, KSInventoryGuidelinesActivity.class);
        type(guidelines, R.id.single_quantity_edit_text, quantity);
        shadowOf(guidelines).clickMenuItem(R.id.activity_ks_inventory_guidelines_save);
        // Returning the result delivers the typed value to the bin screen before the caller taps
        // the next row.
        returnResult(guidelines, bin);
    }

    /** Opens the overflow menu of the product's bin row that shows the location and picks the item. */
    static void binMenu(Activity product, String location, String item) {
        RecyclerView rows = product.findViewById(R.id.bin_locations_recycler_view);
        // Only rows the RecyclerView has laid out as children are searched, so a bin out of view
        // is not found.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.bin_location)).getText().toString().equals(location)) {
                Screens.tap(row.findViewById(R.id.edit_btn));
                KeepStockVendingTest.pickInPopup(item);
                return;
            }
        }
        // Fails the test, naming the location, rather than returning quietly.
        throw new AssertionError("no bin row " + location);
    }

    /** The stand-in's bin of 2B345 in the program at that location, or null. */
    static JsonObject bin(String program, String location) {
        // Only item 2B345 of the program is searched, and the first bin whose location description
        // matches is returned.
        for (JsonElement b : KeepStockProgramsTest.sku(program, "2B345").getAsJsonArray("bins")) {
            if (b.getAsJsonObject().get("locationDescription").getAsString().equals(location)) {
                return b.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonArray queue() {
        // Gson returns the backend's own array, so each call sees the state left by the latest
        // request.
        return backend().data.getAsJsonObject("keepStock").getAsJsonArray("printQueue");
    }
}
