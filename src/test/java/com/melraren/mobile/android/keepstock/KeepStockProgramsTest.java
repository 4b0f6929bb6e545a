/*
 * Drives the keep-stock program screens end to end: a test signs in as the keep-stock user, turns
 * keep-stock mode on, opens a program and works on its items. It then checks both the texts on
 * screen and the backend's JSON data the app wrote to. The static helpers keepStockHome, programs,
 * program, product and openProduct chain together, each starting from the screen the one before it
 * opened, and the other keep-stock tests reuse them. sku reads a program's entry through
 * KeepStockVendingTest.program, so assertions see what the app sent and not only what it shows.
 * Screens opened for a result return through KeepStockVendingTest.returnResult, innermost first.
 */
package com.melraren.mobile.android.keepstock;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.tapDialog;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melraren.mobile.android.mvvm.view.activities.AddLorlaDorProductActivity;
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity;
import com.melraren.mobile.android.mvvm.view.activities.KSAddSkuToProgramV2Activity;
import com.melraren.mobile.android.mvvm.view.activities.KSEditProgramActivity;
import com.melraren.mobile.android.mvvm.view.activities.KSProductDetailsActivity;
import com.melraren.mobile.android.mvvm.view.activities.KSProgramItemsV2Activity;
import com.melraren.mobile.android.mvvm.view.activities.KSProgramItemDetailV2Activity;
import com.melraren.mobile.android.mvvm.view.activities.LorlaDorComplianceActivity;
import com.melraren.mobile.android.mvvm.view.activities.ReplaceProductActivity;
import com.melraren.mobile.android.mvvm.view.activities.ReplaceProductEntryActivity;
import com.melraren.mobile.android.ui.activities.SettingsV2Activity;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Keep-stock programs: a program's items (search, sort), its products and their bins. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeepStockProgramsTest {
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

    /**
     * The keep-stock user signs in, turns keep-stock mode on in Settings (the app goes home) and
     * taps home's keep-stock button; returns the program list.
     */
    static Activity programs() {
        // Goes through keepStockHome, so every call signs in again and turns the mode on again.
        Activity home = keepStockHome();
        tap(home, home.getString(R.string.ks_home_programs));
        return follow(home, KSProgramItemsV2Activity.class);
    }

    /** Home after the keep-stock user signed in and turned keep-stock mode on in Settings. */
    public static Activity keepStockHome() {
        Activity home = signIn("kim.keepstock");
        drawer(home);
        tap(home, home.getString(R.string.drawer_settings));
        Activity settings = follow(home, SettingsV2Activity.class);
        // Flipping the mode switch asks for confirmation; Continue sends the app back to home,
        // which the follow below waits for.
        tap(settings, R.id.lorlador_mode_on_off);
        tapDialog(settings.getString(R.string.btn_continue));
        return follow(settings, HomeActivity.class);
    }

    /** The program list's row of that name and the program detail it opens. */
    static Activity program(String name) {
        Activity list = programs();
        // The row is tapped by its shown name; settle lets the detail's items load before show
        // draws the screen.
        tap(list, name);
        Activity detail = follow(list, KSProgramItemDetailV2Activity.class);
        settle();
        return show(detail);
    }

    @Test
    public void homeButtonAndDrawerRowOpenThePrograms() {
        Activity home = keepStockHome();
        tap(home, home.getString(R.string.ks_home_programs));
        Activity list = follow(home, KSProgramItemsV2Activity.class);
        List<String> shown = texts(list);
        assertTrue(shown.containsAll(List.of("Acme Facilities", "Main Crib", "Vending Room", "100 Industrial Way\nLake Forest, IL 60045 US")));
        save(list, "ks-programs");

        // The drawer row must open the same list: the second list's texts must equal the first's,
        // element by element and in order.
        drawer(home);
        tap(home, home.getString(R.string.keep_stock_program_detail));
        assertEquals(shown, texts(follow(home, KSProgramItemsV2Activity.class)));
    }

    @Test
    public void searchAndSortTheProgramsItems() {
        Activity detail = program("Main Crib");
        // Without a sort, 4D567 shows before 2B345; sorting by SKU reverses them to 2B345, then
        // 4D567.
        assertEquals(List.of("4D567", "2B345"), itemNumbers(detail));

        Screens.tap(detail, R.id.sort_btn);
        pickInDialog(detail, detail.getString(R.string.ks_program_product_sort_by_sku));
        show(detail);
        assertEquals("sorted by SKU", List.of("2B345", "4D567"), itemNumbers(detail));

        // The search runs through the toolbar's search field. Sending IME_ACTION_SEARCH to it
        // submits the query the way the keyboard's search key would.
        shadowOf(detail).clickMenuItem(R.id.activity_lorlador_item_details_menu_search);
        EditText search = detail.findViewById(R.id.melraren_toolbar_search_edit_text);
        search.setText("connect");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        show(detail);
        // The query must reach the backend as the products-filter request for KS100/P1001, and
        // only the matching item 4D567 stays listed.
        assertTrue(backend().requests.contains("POST /v1/lorlador/programs/program/KS100/P1001/products-filter"));
        assertEquals(List.of("4D567"), itemNumbers(detail));
        assertTrue(texts(detail).contains("Showing results for \"connect\""));
        save(detail, "ks-program-search-sort");
    }

    @Test
    public void scrollingTheItemsLoadsTheNextPage() {
        Activity detail = program("Tool Room");
        RecyclerView list = detail.findViewById(R.id.program_products);
        // The first page's item count, against which growth is measured after scrolling.
        int firstPage = list.getAdapter().getItemCount();
        assertTrue("newest first", itemNumbers(detail).contains("6Z567"));
        // Scrolling far past the end asks for the next page. settleUntil waits until the adapter
        // holds more than the first page, and a second scroll with settle lets the rest load.
        list.scrollBy(0, 100_000);
        Screens.settleUntil(() -> list.getAdapter().getItemCount() > firstPage);
        list.scrollBy(0, 100_000);
        settle();
        show(detail);
        assertEquals("the program's 24 items, the second page's 4 after the first's 20", 24, list.getAdapter().getItemCount());
        assertTrue("the oldest item, last on the second page", itemNumbers(detail).contains("1A234"));
        save(detail, "ks-program-next-page");
    }

    @Test
    public void productDetailsShowTheBins() {
        // Row 1 of Main Crib is 2B345, the second item in the default order after 4D567 at row 0,
        // which is why the details request is for 2B345.
        Activity product = product("Main Crib", 1);
        assertTrue(backend().requests.contains("GET /v1/lorlador/programs/program/KS100/P1001/skus/2B345"));
        assertTrue(texts(product).contains("A-01"));
        assertTrue(texts(product).contains("Line safety glasses"));
        save(product, "ks-product-details");
    }

    @Test
    public void addASkuToTheProgram() {
        Activity detail = program("Main Crib");
        // The add item must be visible in the options menu for this user before clicking it means
        // anything.
        assertTrue(shadowOf(detail).getOptionsMenu().findItem(R.id.activity_lorlador_item_menu_add).isVisible());
        shadowOf(detail).clickMenuItem(R.id.activity_lorlador_item_menu_add);
        Activity sku = follow(detail, KSAddSkuToProgramV2Activity.class);
        // The item number is typed in lower case; the list and the backend entry hold it as 3C456,
        // and the assertions use that form.
        type(sku, R.id.item_number, "3c456");
        shadowOf(sku).clickMenuItem(R.id.activity_ks_add_sku_to_program_next);
        // The valve is not lead free (A9): its non-potable use is agreed to first.
        Activity compliance = follow(sku, LorlaDorComplianceActivity.class);
        settle();
        assertTrue(texts(show(compliance)).contains(compliance.getString(R.string.ks_low_lead_certified_products)));
        save(compliance, "ks-add-sku-compliance");
        // The first check box found depth-first in the compliance screen is ticked to agree before
        // the add menu item is clicked.
        Screens.tap(checkBox(compliance.getWindow().getDecorView()));
        shadowOf(compliance).clickMenuItem(R.id.activity_keep_stock_compliance_add);
        // The compliance result goes back to the add-SKU screen, which then opens the add form.
        // Later the form returns to the add-SKU screen, and that screen returns to the program
        // detail.
        KeepStockVendingTest.returnResult(compliance, sku);
        Activity add = follow(sku, AddLorlaDorProductActivity.class);
        assertTrue(texts(add).contains("Ball Valve, 1/2 in"));
        type(add, R.id.customer_part_num, "CP-BV-03");
        type(add, R.id.customer_description, "Crib ball valve");
        Screens.tap(add, R.id.assign_bin_checkbox);
        shadowOf(add).clickMenuItem(R.id.add_ks_product_save);
        KeepStockVendingTest.returnResult(add, sku);
        KeepStockVendingTest.returnResult(sku, detail);
        // Waits until the reloaded list shows 3C456 before the backend entry is read.
        Screens.settleUntil(() -> itemNumbers(detail).contains("3C456"));
        JsonObject added = sku("P1001", "3C456");
        assertEquals("CP-BV-03", added.get("customerPartNumber").getAsString());
        assertEquals("Crib ball valve", added.get("customerDescription").getAsString());
        assertTrue(itemNumbers(detail).contains("3C456"));
        save(detail, "ks-add-sku");
    }

    @Test
    public void aDuplicateSkuGetsTheConflictAndGoesOnToItsBins() {
        Activity detail = program("Main Crib");
        shadowOf(detail).clickMenuItem(R.id.activity_lorlador_item_menu_add);
        Activity sku = follow(detail, KSAddSkuToProgramV2Activity.class);
        type(sku, R.id.item_number, "6q678");
        shadowOf(sku).clickMenuItem(R.id.activity_ks_add_sku_to_program_next);
        Activity add = follow(sku, AddLorlaDorProductActivity.class);
        type(add, R.id.customer_part_num, "CP-GV-04");
        // Meanwhile another user of the account adds the same SKU to the program.
        JsonObject other = com.google.gson.JsonParser.parseString("{sku:'6Q678', customerPartNumber:'CP-OTHER', bins:[]}").getAsJsonObject();
        KeepStockVendingTest.program("P1001").getAsJsonArray("skus").add(other);
        shadowOf(add).clickMenuItem(R.id.add_ks_product_save);
        // On the conflict, the add form goes on to the bin location screen for 6Q678 instead of
        // returning.
        Activity bin = follow(add, com.melraren.mobile.android.mvvm.view.activities.AddBinLocationActivity.class);
        assertTrue(backend().requests.contains("POST /v1/lorlador/programs/KS100/P1001/sku"));
        // The entry keeps the other user's part number, CP-OTHER, so the app's save did not
        // overwrite it.
        assertEquals("CP-OTHER", sku("P1001", "6Q678").get("customerPartNumber").getAsString());
        assertTrue(texts(bin).contains("6Q678"));
        save(bin, "ks-duplicate-sku");
    }

    @Test
    public void editAProduct() {
        Activity product = product("Main Crib", 1);
        // The edit menu item opens the same AddLorlaDorProductActivity form that adding uses.
        shadowOf(product).clickMenuItem(R.id.consignment_product_details_edit);
        Activity edit = follow(product, AddLorlaDorProductActivity.class);
        type(edit, R.id.customer_description, "Crib safety glasses");
        shadowOf(edit).clickMenuItem(R.id.add_ks_product_save);
        KeepStockVendingTest.returnResult(edit, product);
        // Waits until the returned-to product screen shows the new description.
        Screens.settleUntil(() -> texts(product).contains("Crib safety glasses"));
        show(product);
        assertEquals("Crib safety glasses", sku("P1001", "2B345").get("customerDescription").getAsString());
        assertTrue(texts(product).contains("Crib safety glasses"));
        save(product, "ks-edit-product");
    }

    @Test
    public void removeAProduct() {
        Activity detail = program("Main Crib");
        Activity product = openProduct(detail, 1);
        shadowOf(product).clickMenuItem(R.id.consignment_product_details_edit);
        Activity edit = follow(product, AddLorlaDorProductActivity.class);
        // Remove asks in a dialog, and tapDialog presses its Remove button.
        Screens.tap(edit, R.id.remove_product_btn);
        tapDialog(edit.getString(R.string.remove));
        KeepStockVendingTest.returnResult(edit, product);
        KeepStockVendingTest.returnResult(product, detail);
        Screens.settleUntil(() -> !itemNumbers(detail).contains("2B345"));
        // Once 2B345 is gone from P1001, sku returns null; Main Crib is left with only 4D567.
        assertEquals(null, sku("P1001", "2B345"));
        assertEquals(List.of("4D567"), itemNumbers(detail));
        save(detail, "ks-remove-product");
    }

    @Test
    public void replaceAProductWithAnotherThatTakesOverItsBins() {
        Activity detail = program("Main Crib");
        Activity product = openProduct(detail, 1);
        shadowOf(product).clickMenuItem(R.id.consignment_product_details_edit);
        Activity edit = follow(product, AddLorlaDorProductActivity.class);
        // The replace path opens three screens for a result: the entry screen for the new item
        // number, then the replace form. Their results are then handed back in reverse order, down
        // to the program detail.
        Screens.tap(edit, R.id.replace_product_btn);
        Activity entry = follow(edit, ReplaceProductEntryActivity.class);
        settle();
        type(entry, R.id.item_number, "4n456");
        shadowOf(entry).clickMenuItem(R.id.activity_ks_add_sku_to_program_next);
        Activity replace = follow(entry, ReplaceProductActivity.class);
        settle();
        show(replace);
        type(replace, R.id.customer_part_num, "CP-GO-05");
        // Choosing to replace all bins has the new product take over 2B345's bins, which must show
        // as the replace request for bin 501.
        tap(replace, replace.getString(R.string.ks_replace_all_bins));
        shadowOf(replace).clickMenuItem(R.id.replace_menu_btn);
        KeepStockVendingTest.returnResult(replace, entry);
        KeepStockVendingTest.returnResult(entry, edit);
        KeepStockVendingTest.returnResult(edit, product);
        KeepStockVendingTest.returnResult(product, detail);
        Screens.settleUntil(() -> itemNumbers(detail).contains("4N456"));
        assertTrue(backend().requests.contains("POST /v1/lorlador/programs/KS100/P1001/bins/501/replace"));
        assertEquals(null, sku("P1001", "2B345"));
        JsonObject replacement = sku("P1001", "4N456");
        assertEquals("CP-GO-05", replacement.get("customerPartNumber").getAsString());
        // The replacement's first bin keeps location A-01, the one 2B345 showed in
        // productDetailsShowTheBins.
        assertEquals("A-01", replacement.getAsJsonArray("bins").get(0).getAsJsonObject().get("locationDescription").getAsString());
        // 4N456 now leads the list, ahead of 4D567.
        assertEquals(List.of("4N456", "4D567"), itemNumbers(detail));
        save(detail, "ks-replace-product");
    }

    @Test
    public void editTheProgramsFulfilmentFields() {
        Activity detail = program("Main Crib");
        Screens.tap(detail, R.id.edit_program_btn);
        Activity edit = follow(detail, KSEditProgramActivity.class);
        settle();
        // The edit screen must show PO-7781 before the requisitioner is typed.
        assertTrue(texts(show(edit)).contains("PO-7781"));
        type(edit, R.id.ks_edit_requisitioner_input, "Night shift");
        shadowOf(edit).clickMenuItem(R.id.activity_curbside_start_done_menu_item);
        KeepStockVendingTest.returnResult(edit, detail);
        // The requisitioner input is stored as fieldValue of the element at index 1 of P1001's
        // customFields.
        JsonObject requisition = KeepStockVendingTest.program("P1001").getAsJsonArray("customFields").get(1).getAsJsonObject();
        assertEquals("Night shift", requisition.get("fieldValue").getAsString());
        // Joining the texts with spaces turns the check into a substring search, so a single text
        // that holds Night shift among other words still counts.
        Screens.settleUntil(() -> String.join(" ", texts(detail)).contains("Night shift"));
        assertTrue(String.join(" ", texts(detail)).contains("Night shift"));
        save(detail, "ks-edit-fulfilment");
    }

    /** The program's product at that row of its list, opened. */
    static Activity product(String program, int row) {
        // Chains program, which opens the detail, into openProduct, which opens the product at the
        // row.
        return openProduct(program(program), row);
    }

    static Activity openProduct(Activity detail, int row) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // must be on screen.
        RecyclerView list = detail.findViewById(R.id.program_products);
        Screens.tap(list.findViewHolderForAdapterPosition(row).itemView);
        Activity product = follow(detail, KSProductDetailsActivity.class);
        // Waits for the bin list to be shown, because the details arrive after the screen opens.
        Screens.settleUntil(() -> product.findViewById(R.id.bin_locations_recycler_view).isShown());
        return show(product);
    }

    /** The stand-in's entry of the SKU in the program, or null. */
    static JsonObject sku(String program, String sku) {
        // Scans the program's skus array and returns the first entry whose sku matches exactly,
        // with case sensitivity, so callers pass upper-case numbers such as 3C456.
        for (JsonElement e : KeepStockVendingTest.program(program).getAsJsonArray("skus")) {
            if (e.getAsJsonObject().get("sku").getAsString().equals(sku)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The item numbers the program's list shows, in order. */
    static List<String> itemNumbers(Activity detail) {
        RecyclerView list = detail.findViewById(R.id.program_products);
        List<String> out = new java.util.ArrayList<>();
        // Reads only the rows currently attached to the RecyclerView, in child order, so items
        // scrolled out of view are left out; children without an item_num view are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView item = list.getChildAt(i).findViewById(R.id.item_num);
            if (item != null) {
                out.add(item.getText().toString());
            }
        }
        return out;
    }

    /** The first check box in the view. */
    static android.widget.CheckBox checkBox(android.view.View view) {
        // The same depth-first search as KeepStockProductPageTest.webView, but it returns the
        // first CheckBox.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.CheckBox found = checkBox(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof android.widget.CheckBox ? (android.widget.CheckBox) view : null;
    }

    /** Taps the row of the open dialog's list that shows the label. */
    static void pickInDialog(Activity activity, String label) {
        // Looks at the activity's support fragments for a DialogFragment whose dialog exists; if
        // no such dialog lists the label, the AssertionError at the end is thrown.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                Dialog dialog = ((DialogFragment) f).getDialog();
                System.out.println("== dialog " + texts(dialog.getWindow().getDecorView(), new java.util.ArrayList<>()));
                ListView options = dialog.findViewById(R.id.ks_program_item_details_filter_sort_list_view);
                // Each row's view is built fresh from the adapter so its texts can be searched,
                // and the click goes to the child at the same index, which lines up with row i
                // only while the list shows from its first row.
                for (int i = 0; i < options.getCount(); i++) {
                    if (options.getAdapter().getView(i, null, options).toString() != null
                            && texts(options.getAdapter().getView(i, null, options), new java.util.ArrayList<>()).contains(label)) {
                        options.performItemClick(options.getChildAt(i), i, i);
                        settle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no dialog shows " + label);
    }
}
