/*
 * Drives the app from the keep-stock home through the mobile web screen to the item page, then
 * checks the item page's two ways into a program. The tests reach the item page by calling the web
 * view's JavaScript bridge directly rather than by loading a web page. One path adds the product
 * through the program picker and the add-product form. The other agrees to a disclaimer and then
 * picks a program. Results travel back through the chain of screens with
 * KeepStockVendingTest.returnResult, innermost screen first, and each test begins from a backend
 * that resetBackend has just reset.
 */
package com.melraren.mobile.android.keepstock;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.frames;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.List;

import com.google.gson.JsonObject;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.mvvm.view.activities.AddLorlaDorProductActivity;
import com.melraren.mobile.android.mvvm.view.activities.IdpActivity;
import com.melraren.mobile.android.mvvm.view.activities.LorlaDorProgramsV2Activity;
import com.melraren.mobile.android.mvvm.view.activities.MobileWebV2Activity;
import com.melraren.mobile.android.ui.activities.GeorgiaPacificDisclaimerActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/** The item page a keep-stock web page opens adds its product to a program. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class KeepStockProductPageTest {
    @BeforeClass
    public static void startBackend() {
        // Calling backend() once for the class brings it up before any test; resetBackend then
        // resets its data before each test, so one test's writes, such as an added SKU, never
        // reach the next.
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        backend().reset();
    }

    @Test
    public void theItemPageAddsItsProductToAProgram() throws Exception {
        Activity page = itemPage("1A234", "Cordless Drill, 18V");
        // The add-to-program button opens the program picker; settle lets the picker's programs
        // load before the Main Crib row is tapped.
        tap(page, page.getString(R.string.ks_add_to_program));
        Activity programs = follow(page, LorlaDorProgramsV2Activity.class);
        settle();
        tap(show(programs), "Main Crib");
        Activity add = follow(programs, AddLorlaDorProductActivity.class);
        settle();
        // The customer part number typed here is the value the assertion below reads back from the
        // backend's SKU entry.
        type(add, R.id.customer_part_num, "CP-DR-01");
        Screens.tap(add, R.id.assign_bin_checkbox);
        shadowOf(add).clickMenuItem(R.id.add_ks_product_save);
        // Results go back innermost first: the form's result reaches the picker, which then
        // finishes and hands its own result to the item page. returnResult asserts that each
        // screen is finishing, so this order is required.
        KeepStockVendingTest.returnResult(add, programs);
        KeepStockVendingTest.returnResult(programs, page);
        // sku returns null when 1A234 is missing from program P1001, and the get on the next line
        // then throws.
        JsonObject added = KeepStockProgramsTest.sku("P1001", "1A234");
        assertEquals("CP-DR-01", added.get("customerPartNumber").getAsString());
        assertTrue(texts(page).contains(page.getString(R.string.item_added_to_ks_program, "Main Crib")));
        save(page, "ks-product-page-add-to-program");
    }

    /** After an agreed disclaimer the page asks for a program; the chosen one's name takes the picker row's place. */
    @Test
    public void theProgramChosenAfterTheDisclaimerShowsOnTheItemPage() throws Exception {
        Activity page = itemPage("2L234", "Nitrile Gloves, Large");
        // Before any program is chosen, the page shows the program label row.
        assertTrue(texts(page).contains(page.getString(R.string.ks_program_label)));
        tap(page, page.getString(R.string.add_to_order_button));
        Activity disclaimer = follow(page, GeorgiaPacificDisclaimerActivity.class);
        // Agreeing finishes the disclaimer, and its result moves the item page on to the program
        // picker.
        tap(disclaimer, "Agree");
        KeepStockVendingTest.returnResult(disclaimer, page);
        Activity programs = follow(page, LorlaDorProgramsV2Activity.class);
        settle();
        tap(show(programs), "Main Crib");
        KeepStockVendingTest.returnResult(programs, page);
        // The message prints every text on the page, so a failure shows what was actually drawn.
        assertTrue(texts(page).toString(), texts(page).containsAll(List.of("Main Crib", page.getString(R.string.ks_edit_program))));
        // The label row is gone, which shows that the chosen program's name took its place.
        assertFalse(texts(page).contains(page.getString(R.string.ks_program_label)));
        save(page, "ks-product-page-program-chosen");
    }

    /** The item page that the keep-stock web page's product link opens, drawn until it shows the product's name. */
    private static Activity itemPage(String sku, String name) throws Exception {
        Activity home = KeepStockProgramsTest.keepStockHome();
        drawer(home, home.getString(R.string.keep_stock_orders));
        Activity web = follow(home, MobileWebV2Activity.class);
        // The keep-stock web page's product link: its script hands the item number to the app.
        Object bridge = shadowOf(webView(web.getWindow().getDecorView())).getJavascriptInterface("nativeHandler");
        // Calling showIDP with the item number does what the page's script would, and it must
        // start the item page.
        bridge.getClass().getMethod("showIDP", String.class).invoke(bridge, sku);
        settle();
        // Pausing the Choreographer stops frame callbacks from running on their own; the loop
        // below calls frames and settle instead, for at most ten rounds, until the product's name
        // shows.
        ShadowChoreographer.setPaused(true);
        Activity page = follow(web, IdpActivity.class);
        // If the name never shows within ten rounds, the loop still ends and the page is returned,
        // and the caller's assertions then fail.
        for (int i = 0; i < 10 && !texts(page).contains(name); i++) {
            frames(page);
            settle();
        }
        return show(page);
    }

    private static WebView webView(View view) {
        // Searches children before the view itself and returns the first WebView found in child
        // order, or null when there is none. A WebView is itself a ViewGroup, so its own children
        // are searched before it is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof WebView ? (WebView) view : null;
    }
}
