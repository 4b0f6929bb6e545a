/*
 * Drives the keyword-search results screen under Robolectric and checks the product names that
 * rows() reads from its recycler. Each test reaches the screen through home's search bar with
 * results(), then works the sort dialog, paging by scroll, attribute filters and their chips, a
 * rotation with the filter open, the purchased-products switch, and a row's cart and product
 * buttons. The helpers dialog(), chip() and tapIn() find a dialog fragment whose dialog exists, a
 * chip by its label and the clickable view behind a text, and each throws an AssertionError when
 * nothing matches. filter() chains the filter dialog, the attribute-values screen started for a
 * result and the handing back of that result. The backend is started once for the whole class,
 * before any test runs.
 */
package com.melraren.mobile.android.search;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.controller;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.frames;
import static com.melraren.mobile.android.Screens.home;
import static com.melraren.mobile.android.Screens.next;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.mvvm.view.activities.PdpActivity;
import com.melraren.mobile.android.mvvm.view.activities.ProductSearchResultsActivity;
import com.melraren.mobile.android.mvvm.view.activities.ProductSearchResultsAttributeFilterActivity;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The results screen of a keyword search: sort, paging, filters and their chips, and a row's buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchResultsTest {
    @BeforeClass
    public static void startBackend() {
        KeywordSearchTest.runsOnAndroid();
        backend();
    }

    /** The results of the term, searched from home's search bar. */
    static Activity results(String term) {
        // Searches from a fresh home screen, which is a guest's; tests that need a signed-in user
        // pass their own home screen to the overload below.
        return results(home(), term);
    }

    /**
     * Takes the home screen as an argument so a test can search as a signed-in user by passing the
     * screen that signIn returns, as the purchased-filter and cart tests do.
     */
    static Activity results(Activity home, String term) {
        Activity search = KeywordSearchTest.search(home);
        KeywordSearchTest.submit(search, term);
        // follow is given the class the search must have started, so a submit that opens any other
        // screen fails here rather than later in the test.
        Activity results = follow(search, ProductSearchResultsActivity.class);
        frames(results);
        return show(results);
    }

    /** The names of the product rows the list holds, in order (laid out at full length, then back in place). */
    static List<String> rows(Activity results) {
        RecyclerView list = results.findViewById(R.id.activity_product_search_results_recycler_view);
        // Measures the list 10000 pixels tall at its current width so the RecyclerView binds rows
        // beyond the visible area; at its normal height only the rows on screen exist as children,
        // and the counts the tests assert would fall short.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), 10000);
        List<String> names = new ArrayList<>();
        // Children with no product_description view are skipped, so only rows that carry a name
        // are returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            View name = list.getChildAt(i).findViewById(R.id.product_description);
            if (name != null) {
                names.add(((android.widget.TextView) name).getText().toString());
            }
        }
        System.out.println("   rows " + names);
        // requestLayout followed by frames returns the list to its real height after the oversize
        // pass, so later scrolls and taps act on the normal layout.
        list.requestLayout();
        frames(results);
        return names;
    }

    /**
     * Returns the first fragment in the support fragment manager that is a DialogFragment with a
     * non-null dialog; a dialog fragment whose dialog is null is passed over. The dialog is not
     * required to be showing. When nothing matches, the thrown AssertionError names the activity,
     * so the test fails at the step that expected a dialog.
     */
    static DialogFragment dialog(Activity activity) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                return (DialogFragment) f;
            }
        }
        throw new AssertionError("no dialog on " + activity.getClass().getSimpleName());
    }

    @Test
    public void sortReordersAndScrollingLoadsTheNextPage() {
        Activity results = results("tools");
        // The first page holds six rows; after the scroll below the list holds eight, so the next
        // page adds two rows.
        assertEquals(6, rows(results).size());
        assertEquals("Cordless Drill, 18V", rows(results).get(0));

        tap(results, R.id.activity_product_results_sort_button);
        ListView sorts = dialog(results).getDialog().findViewById(R.id.product_sort_list_view);
        // performItemClick at position 1 picks the second sort entry; the test expects that entry
        // to put the wire stripper first.
        sorts.performItemClick(null, 1, 1);
        settle();
        frames(results);
        assertEquals("Wire Stripper, 10-18 AWG", rows(results).get(0));

        RecyclerView list = results.findViewById(R.id.activity_product_search_results_recycler_view);
        // A 5000-pixel scroll reaches the end of the list, which the test expects to load the next
        // page; settle and frames let the request answer and the new rows bind before rows()
        // counts them.
        list.scrollBy(0, 5000);
        settle();
        frames(results);
        List<String> all = rows(results);
        assertEquals(8, all.size());
        // Index 7 is the eighth row, the last of the two added by the next page.
        assertEquals("Circular Saw, 7-1/4 in", all.get(7));
        save(results, "search-results-sort-paging");
    }

    @Test
    public void brandFilterShowsAChipThatRemovesIt() {
        Activity results = results("tools");
        filter(results, "Brand", "Dewalt");
        assertEquals(List.of("Cordless Drill, 18V", "Cordless Impact Driver, 18V"), rows(results));
        save(results, "search-results-brand-filter");

        // performCloseIconClick fires the chip's close-icon listener as a tap on its X does; with
        // the filter gone the list returns to the unfiltered six rows.
        chip(results, "Dewalt").performCloseIconClick();
        settle();
        frames(results);
        assertEquals(6, rows(results).size());
    }

    @Test
    public void categoryFilterShowsAChipAndClearAllRemovesEveryFilter() {
        Activity results = results("tools");
        filter(results, "Category", "Hand Tools");
        // The two filters combine: the category is applied first and the brand second, which
        // leaves a single product.
        filter(results, "Brand", "Stanley");
        assertEquals(List.of("Claw Hammer, 16 oz"), rows(results));
        // chip() throws when no chip carries the label, so this call alone checks that the
        // category chip is shown.
        chip(results, "Hand Tools");
        save(results, "search-results-category-filter");

        // Clear-all is tapped by its text and must remove both filters: all six rows return, and
        // the applied-filters bar is no longer visible, whether it is gone or only invisible.
        tap(results, results.getString(R.string.clear_all));
        settle();
        frames(results);
        assertEquals(6, rows(results).size());
        assertNotEquals(View.VISIBLE, results.findViewById(R.id.activity_product_search_results_applied_filters_view).getVisibility());
    }

    @Test
    public void theFilterOpenWhenTheScreenTurnsCloses() {
        Activity results = results("tools");
        tap(results, R.id.activity_product_results_filter_button);
        assertTrue(dialog(results).getDialog().isShowing());
        // recreate() rebuilds the activity as a configuration change does and returns the new
        // instance; the latest dialog that ShadowDialog records must then not be showing.
        Activity turned = controller(results).recreate().get();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        save(turned, "search-results-filter-turned");
    }

    @Test
    public void previouslyPurchasedFilterThatLeavesNoProductsSaysSoAndKeepsTheResults() throws IOException {
        // Pat bought a drill, glasses and a valve, and no gloves.
        Activity results = results(Screens.signIn("pat.buyer"), "gloves");
        // Only the two glove products match the term, and the signed-in user has bought none of
        // them, so the purchased filter leaves nothing to show.
        assertEquals(List.of("Nitrile Gloves, Large", "Cut Resistant Gloves, Medium"), rows(results));
        tap(results, R.id.activity_product_results_filter_button);
        View filter = dialog(results).getDialog().getWindow().getDecorView();
        SwitchMaterial purchased = filter.findViewById(R.id.product_search_results_ppi_filter_toggle);
        // The filter's own dialog is kept so that the wait below ends only when a different
        // dialog, the message, has become the latest.
        Dialog filterDialog = ShadowDialog.getLatestDialog();
        tap(purchased);
        settleUntil(() -> ShadowDialog.getLatestDialog() != filterDialog);
        frames(results);
        show(results);
        Dialog message = ShadowDialog.getLatestDialog();
        save(results, "search-results-no-product-filter");
        View shown = message.getWindow().getDecorView();
        // The message is a separate window, so its decor view is drawn into a bitmap of its own
        // size and written as a PNG under target/jobs; mkdirs creates the folder when it is
        // absent, and PNG ignores the quality value of 100.
        Bitmap picture = Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888);
        shown.draw(new Canvas(picture));
        new java.io.File("target/jobs").mkdirs();
        try (OutputStream out = new FileOutputStream("target/jobs/search-results-no-product-filter-message.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // texts fills the fresh list with the dialog's texts, which must include the no-results
        // string; afterwards the switch must be back off and both rows must still show.
        assertTrue(texts(message.getWindow().getDecorView(), new ArrayList<>()).contains(results.getString(R.string.no_results_found_for_ppi)));
        assertFalse(purchased.isChecked());
        assertEquals(2, rows(results).size());
    }

    /** Opens the filter, picks the value of the group on the group's screen and shows its results. */
    private static void filter(Activity results, String group, String value) {
        // The filter dialog is opened on the results screen and then found with dialog(), which
        // requires its dialog to exist.
        tap(results, R.id.activity_product_results_filter_button);
        DialogFragment filter = dialog(results);
        show(results);
        // tapIn finds the group's label inside the filter dialog's window and taps its clickable
        // ancestor, which must start the attribute-values screen for a result.
        tapIn(filter.getDialog().getWindow().getDecorView(), group);
        // The shadow records the request, and its intent serves twice: it opens the values screen,
        // and later it routes the result back to the request it answers.
        ShadowActivity.IntentForResult request = shadowOf(results).getNextStartedActivityForResult();
        assertEquals(ProductSearchResultsAttributeFilterActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity values = open(request.intent);
        tap(values, value);
        frames(values);
        show(values);
        tap(values, R.id.product_search_results_attribute_filter_show_btn);
        // receiveResult passes the values screen's result code and intent to the results activity,
        // matched to the request by its intent; without this step the results screen never learns
        // which value was picked.
        shadowOf(results).receiveResult(request.intent, shadowOf(values).getResultCode(), shadowOf(values).getResultIntent());
        settle();
        frames(results);
        show(results);
    }

    @Test
    public void aRowAddsItsProductToTheCartAndOpensItsPage() {
        // A guest's add goes to the cart on the phone; a signed-in buyer's to the backend's.
        Activity results = results(Screens.signIn("pat.buyer"), "tools");
        RecyclerView list = results.findViewById(R.id.activity_product_search_results_recycler_view);
        // Requests recorded before the tap are cleared, so the check below sees only what the add
        // button sends.
        backend().requests.clear();
        tap(list.getChildAt(0).findViewById(R.id.add_to_cart_btn));
        frames(results);
        settle();
        show(results);
        // The list of requests serves as the failure message, so a failing run prints what was
        // actually sent.
        assertTrue(backend().requests.toString(), backend().requests.stream().anyMatch(r -> r.startsWith("POST") && r.contains("cart")));
        tap(list.getChildAt(0).findViewById(R.id.product_row));
        Intent product = next(results, PdpActivity.class);
        // The row tap must start the product page with the first row's SKU as its PRODUCT_SKU
        // extra.
        assertEquals("1A234", product.getStringExtra("PRODUCT_SKU"));
    }

    static Chip chip(Activity activity, String label) {
        // Searches only the touchable views under the window's decor view and compares the chip's
        // text exactly; the first match is returned, and an AssertionError is thrown when no chip
        // carries the label.
        for (View v : activity.getWindow().getDecorView().getTouchables()) {
            if (v instanceof Chip && ((Chip) v).getText().toString().equals(label)) {
                return (Chip) v;
            }
        }
        throw new AssertionError("no chip " + label);
    }

    static void tapIn(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches the label as a case-insensitive substring, and only the
        // first view found is used.
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            throw new AssertionError("nothing shows " + label);
        }
        View view = found.get(0);
        // A label's text view is often not clickable itself, so the loop climbs the parents until
        // one is clickable or the parent is no longer a View; in that last case the unclickable
        // top view is tapped.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }
}
