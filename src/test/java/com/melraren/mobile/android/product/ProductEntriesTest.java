/*
 * Checks two ways onto PdpActivity other than a search row. The first goes from home's category
 * tile through the group, category and results screens to a product row. The second goes through
 * home's recently viewed carousel after the product's page has been opened once. The Dalvik VM
 * name is set before the backend starts, and BranchJobsTest's composeRunsAgain runs before each
 * test.
 */
package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.frames;
import static com.melraren.mobile.android.Screens.home;
import static com.melraren.mobile.android.Screens.next;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.product.ProductScreens.fromSearchRow;
import static com.melraren.mobile.android.product.ProductScreens.page;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melraren.mobile.android.branches.BranchJobsTest;
import com.melraren.mobile.android.mvvm.view.activities.CategoriesActivity;
import com.melraren.mobile.android.mvvm.view.activities.L0SubCategoriesGroupActivity;
import com.melraren.mobile.android.mvvm.view.activities.PdpActivity;
import com.melraren.mobile.android.mvvm.view.activities.ProductSearchResultsActivity;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The product page's entries besides a search row: a category's product list and home's recently viewed carousel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class ProductEntriesTest {
    @BeforeClass
    public static void startBackend() {
        // Retrofit answers on the main thread, as on a phone (the category screens need it, as in BrowseCategoriesTest).
        System.setProperty("java.vm.name", "Dalvik");
        // The property is set before the backend starts and stays set for the whole JVM, so every
        // later test in the same run sees it too.
        backend();
    }

    @Before
    public void composeRunsAgain() throws Exception {
        // This runs before each test rather than once per class, because each test opens its own
        // screens.
        BranchJobsTest.composeRunsAgain();
    }

    @Test
    public void aCategoryListsRowOpensTheProductPage() {
        Activity home = home();
        // The tap matches the tile's whole label, the count in brackets included.
        tap(home, "Electrical (6)");
        Activity group = follow(home, L0SubCategoriesGroupActivity.class);
        tap(group, "Lighting");
        // Lighting leads first to CategoriesActivity and from there to the results screen; each
        // follow opens the activity that the previous one started.
        Activity results = follow(follow(group, CategoriesActivity.class), ProductSearchResultsActivity.class);
        // frames draws the results list so that its rows exist before the tap.
        frames(results);
        tap(results, "LED High Bay, 150W");
        // next hands back the intent the results screen started, and page opens it and draws
        // frames until the name shows.
        Activity pdp = page(next(results, PdpActivity.class), "LED High Bay, 150W");
        save(pdp, "product-page-from-category");
        assertTrue(texts(pdp).containsAll(List.of("LED High Bay, 150W", "$215.00")));
    }

    @Test
    public void homesRecentlyViewedCarouselOpensTheProductPage() {
        // Opening this product first is what puts it in home's recently viewed; its activity is
        // left open.
        open(fromSearchRow("2B345", "glasses"));
        Activity home = home();
        // Home shows the carousel only after it has opened, so the wait polls for the product's
        // name.
        settleUntil(() -> texts(home).contains("Safety Glasses, Clear"));
        tap(show(home), "Safety Glasses, Clear");
        Activity pdp = page(next(home, PdpActivity.class), "Safety Glasses, Clear");
        save(pdp, "product-page-from-recently-viewed");
        assertTrue(texts(pdp).containsAll(List.of("Safety Glasses, Clear", "$6.49")));
    }
}
