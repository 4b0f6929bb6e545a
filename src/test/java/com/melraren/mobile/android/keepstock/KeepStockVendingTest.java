/*
 * Tests a vending program's two kinds of locations: row 1 of Vending Room opens its empty
 * locations, and row 0 opens its screen location. The assertions read program P1002 in the
 * backend's data alongside the texts on screen. A location is written as machine|row|column, in
 * the order fill types the three fields. The class also holds helpers the other keep-stock tests
 * use: returnResult hands a finished screen's result to its caller, program finds a program by id
 * in the backend data, and pickInPopup and confirm answer menus and dialogs.
 */
package com.melraren.mobile.android.keepstock;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.mvvm.view.activities.KSProgramItemDetailV2Activity;
import com.melraren.mobile.android.mvvm.view.activities.KSProgramVendEmptyBinLocationActivity;
import com.melraren.mobile.android.mvvm.view.activities.KSProgramVendEmptyDetailsActivity;
import com.melraren.mobile.android.mvvm.view.activities.KSProgramVendScreenBinLocationActivity;
import com.melraren.mobile.android.mvvm.view.activities.KSProgramVendScreenDetailsActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

/** A vending program's empty locations and screen location. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeepStockVendingTest {
    @BeforeClass
    public static void startBackend() {
        // Brings the backend up once for the class; resetBackend restores its data before each
        // test.
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        backend().reset();
    }

    @Test
    public void addRenameAndDeleteAnEmptyLocation() {
        Activity detail = KeepStockProgramsTest.program("Vending Room");
        Activity empty = openRow(detail, 1, KSProgramVendEmptyDetailsActivity.class);
        // The empty location shown first is 1|2|1.
        assertTrue(texts(empty).contains("1|2|1"));

        Screens.tap(empty, R.id.add_bin_location_btn);
        Activity add = follow(empty, KSProgramVendEmptyBinLocationActivity.class);
        // Typing 1, 3 and 1 into machine, row and column must add 1|3|1 both to the backend's list
        // and to the screen.
        fill(add, R.id.edit_machine_text, R.id.edit_row_text, R.id.edit_column_text, "1", "3", "1");
        shadowOf(add).clickMenuItem(R.id.add_ks_program_vend_screen_bin_location_save);
        returnResult(add, empty);
        assertTrue(emptyLocations().contains("1|3|1"));
        assertTrue(texts(empty).contains("1|3|1"));

        // rowMenu finds the row showing 1|3|1 and picks Edit. Saving it as 1|3|2 must replace the
        // old location rather than add a new one.
        rowMenu(empty, "1|3|1", "Edit");
        Activity rename = follow(empty, KSProgramVendEmptyBinLocationActivity.class);
        fill(rename, R.id.edit_machine_text, R.id.edit_row_text, R.id.edit_column_text, "1", "3", "2");
        shadowOf(rename).clickMenuItem(R.id.add_ks_program_vend_screen_bin_location_save);
        returnResult(rename, empty);
        assertTrue(emptyLocations().contains("1|3|2"));
        assertFalse(emptyLocations().contains("1|3|1"));

        // Delete takes effect only after the dialog is confirmed; the backend's list is then
        // exactly 1|2|2 followed by 1|3|2.
        rowMenu(empty, "1|2|1", "Delete");
        confirm();
        Screens.settleUntil(() -> !texts(empty).contains("1|2|1"));
        show(empty);
        assertFalse(emptyLocations().contains("1|2|1"));
        assertEquals(java.util.List.of("1|2|2", "1|3|2"), emptyLocations());
        assertTrue(texts(empty).contains("1|3|2"));
        save(empty, "ks-vend-empty-locations");
    }

    @Test
    public void editAndDeleteTheScreenLocation() {
        Activity detail = KeepStockProgramsTest.program("Vending Room");
        Activity screen = openRow(detail, 0, KSProgramVendScreenDetailsActivity.class);
        assertTrue(texts(screen).contains("1|0|0"));

        Screens.tap(screen, R.id.edit_bin_location);
        // The screen location's edit button opens a popup menu of the same kind as an empty
        // location's row.
        pickInPopup("Edit");
        Activity edit = follow(screen, KSProgramVendScreenBinLocationActivity.class);
        assertEquals("1", ((android.widget.TextView) edit.findViewById(R.id.machine_edit_text)).getText().toString());
        fill(edit, R.id.machine_edit_text, R.id.row_edit_text, R.id.column_edit_text, "2", "1", "4");
        shadowOf(edit).clickMenuItem(R.id.add_ks_program_vend_screen_bin_location_save);
        returnResult(edit, screen);
        // The save is stored as P1002's screenPosition string, here 2|1|4.
        assertEquals("2|1|4", program("P1002").get("screenPosition").getAsString());
        assertTrue(texts(screen).contains("2|1|4"));

        Screens.tap(screen, R.id.edit_bin_location);
        pickInPopup("Delete");
        confirm();
        Screens.settleUntil(() -> !texts(screen).contains("2|1|4"));
        show(screen);
        // After the delete, screenPosition is JSON null and the screen offers to add a location
        // instead.
        assertTrue(program("P1002").get("screenPosition").isJsonNull());
        assertTrue(texts(screen).contains(screen.getString(R.string.action_bar_add_bin_location)));
        save(screen, "ks-vend-screen-location");
    }

    static Activity openRow(Activity detail, int position, Class<? extends Activity> expected) {
        RecyclerView list = detail.findViewById(R.id.program_products);
        // As in openProduct, the row must be laid out, or its view holder is null.
        Screens.tap(list.findViewHolderForAdapterPosition(position).itemView);
        return follow(detail, expected);
    }

    /**
     * Types the three values in the order machine, row, column.
     */
    static void fill(Activity activity, int machine, int row, int column, String m, String r, String c) {
        type(activity, machine, m);
        type(activity, row, r);
        type(activity, column, c);
    }

    /** Hands the finished screen's result back to the screen that launched it. */
    static void returnResult(Activity finished, Activity caller) {
        // settle lets the finished screen's finish run before the assertion checks it.
        settle();
        assertTrue(finished.getClass().getSimpleName() + " did not finish", finished.isFinishing());
        android.content.Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        // Each call takes the next request off the caller's queue. Requests for other screens
        // ahead of the one that started the finished class are dropped along the way.
        while (!request.getComponent().getClassName().equals(finished.getClass().getName())) {
            request = shadowOf(caller).getNextStartedActivityForResult().intent;
        }
        // receiveResult gives the caller the finished screen's result code and intent; the caller
        // is then settled and drawn so later reads see what it did with the result.
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
        settle();
        show(caller);
    }

    /** Opens the overflow menu of the empty-location row that shows the location and picks the item. */
    static void rowMenu(Activity activity, String location, String item) {
        // The rows are the direct children of bin_locations_layout, matched on the exact location
        // text; an AssertionError is thrown when none matches.
        android.view.ViewGroup rows = activity.findViewById(R.id.bin_locations_layout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((android.widget.TextView) row.findViewById(R.id.bin_location)).getText().toString().equals(location)) {
                Screens.tap(row.findViewById(R.id.edit_bin_location));
                pickInPopup(item);
                return;
            }
        }
        throw new AssertionError("no row " + location);
    }

    /** Picks the item of the popup menu that shows. */
    static void pickInPopup(String title) {
        settle();
        // Robolectric's latest popup window is the one just opened. Its content view is searched
        // for the ListView whose adapter items are MenuItems, and each item is matched on its
        // title.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.ListView list = list(popup.getContentView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(((android.view.MenuItem) list.getAdapter().getItem(i)).getTitle()).equals(title)) {
                System.out.println("   [menu " + title + "]");
                // performItemClick with a null view still calls the list's item click listener
                // with the position.
                list.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Unlike webView and checkBox, this checks the view itself before searching its children
     * depth-first.
     */
    private static android.widget.ListView list(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = list(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the positive button of the dialog that shows. */
    static void confirm() {
        settle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    static JsonObject program(String id) {
        // Walks keepStock, then companies, accounts and programs in the backend's data, and
        // returns that program's JsonObject itself, so writes to it change the backend's data. An
        // unknown id throws an AssertionError that carries the id.
        for (JsonElement c : backend().data.getAsJsonObject("keepStock").getAsJsonArray("companies")) {
            for (JsonElement a : c.getAsJsonObject().getAsJsonArray("accounts")) {
                for (JsonElement p : a.getAsJsonObject().getAsJsonArray("programs")) {
                    if (p.getAsJsonObject().get("programId").getAsString().equals(id)) {
                        return p.getAsJsonObject();
                    }
                }
            }
        }
        throw new AssertionError(id);
    }

    static java.util.List<String> emptyLocations() {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Concatenates every machine's emptyLocations in P1002, machine by machine and in each
        // list's order, so the list can be compared against an exact expected order.
        for (JsonElement m : program("P1002").getAsJsonArray("machines")) {
            m.getAsJsonObject().getAsJsonArray("emptyLocations").forEach(e -> out.add(e.getAsString()));
        }
        return out;
    }
}
