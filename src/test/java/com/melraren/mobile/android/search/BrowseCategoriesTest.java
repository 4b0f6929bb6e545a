/*
 * Every test drives the app's screens through the shared Screens helpers against the test backend.
 * It starts from a home screen and taps a label or a view, and each follow call hands back the
 * screen the previous one started. The test then checks the texts shown and saves a picture of
 * chosen screens. Category screens chain: a CategoriesActivity may start another
 * CategoriesActivity for the next level, or go straight on to ProductSearchResultsActivity without
 * a further tap. The search-driven tests share one helper, which takes the term, the expected page
 * and the category to follow.
 */
package com.melraren.mobile.android.search;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.frames;
import static com.melraren.mobile.android.Screens.home;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.activities.CategoriesActivity;
import com.melraren.mobile.android.mvvm.view.activities.L0SubCategoriesGroupActivity;
import com.melraren.mobile.android.mvvm.view.activities.ProductSearchResultsActivity;
import com.melraren.mobile.android.ui.activities.CrossCategoryActivity;
import com.melraren.mobile.android.ui.activities.TieredSearchActivity;
import com.melraren.mobile.android.ui.activities.ViewAllCategoriesActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Browsing the catalogue's categories down to the products of one, from home, the drawer or a search that answers categories. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseCategoriesTest {
    @BeforeClass
    public static void startBackend() {
        // Runs before backend(), so the system property is already in place when the backend
        // starts and the app makes its first network calls.
        KeywordSearchTest.runsOnAndroid();
        backend();
    }

    @Test
    public void homeGroupOpensItsSubCategoriesAndOneOpensItsProducts() {
        Activity home = home();
        // The tap finds the home tile by its whole shown text, so the group's product count in
        // brackets is part of the label.
        tap(home, "Electrical (6)");
        Activity group = follow(home, L0SubCategoriesGroupActivity.class);
        assertTrue(texts(group).containsAll(List.of("Electrical", "Wiring Devices", "Wire and Cable", "Lighting")));
        save(group, "browse-category-group");
        tap(group, "Lighting");
        Activity category = follow(group, CategoriesActivity.class);
        // Lighting has no further level: the CategoriesActivity it opens starts the results by
        // itself, which the second follow checks.
        Activity results = follow(category, ProductSearchResultsActivity.class);
        frames(results);
        show(results);
        save(results, "browse-category-group-results");
        assertTrue(texts(results).containsAll(List.of("LED High Bay, 150W", "LED Shop Light, 4 ft")));
    }

    @Test
    public void viewAllOpensEveryCategoryOfTheGroupAndOneOpensItsProducts() {
        Activity home = home();
        tap(home, "Tools (8)");
        Activity group = follow(home, L0SubCategoriesGroupActivity.class);
        assertTrue(texts(group).containsAll(List.of("Shop Tools", "Power Tools", "Saws", "Shop Tools by brand", "Dewalt")));
        // Screwdrivers is left out of the group's own list, so finding it below is what shows View
        // All lists more than the group screen.
        assertFalse(texts(group).contains("Screwdrivers"));
        tap(group, group.getString(R.string.view_all));
        Activity all = follow(group, ViewAllCategoriesActivity.class);
        frames(all);
        show(all);
        save(all, "browse-view-all-categories");
        assertTrue(texts(all).containsAll(List.of("Shop Tools", "Power Tools", "Saws", "Hand Tools", "Screwdrivers", "Tool Storage")));
        tap(all, "Screwdrivers");
        // The inner follow is the category screen Screwdrivers opens, which passes on to its
        // products with no tap of its own.
        Activity results = follow(follow(all, CategoriesActivity.class), ProductSearchResultsActivity.class);
        frames(results);
        show(results);
        assertTrue(texts(results).contains("Screwdriver Set, 8 pc"));
    }

    @Test
    public void drawerAllProductsOpensTheTopCategoriesDownToProducts() {
        Activity home = home();
        drawer(home);
        tap(home, home.getString(R.string.all_products));
        Activity top = follow(home, CategoriesActivity.class);
        assertTrue(texts(top).containsAll(List.of("Electrical", "Plumbing", "Safety", "Tools")));
        tap(top, "Plumbing");
        // The same screen class serves each level; the next level repeats its parent's name,
        // Plumbing, among its children.
        Activity plumbing = follow(top, CategoriesActivity.class);
        assertTrue(texts(plumbing).containsAll(List.of("Plumbing", "Valves", "Pipe Fittings", "Pumps")));
        save(plumbing, "browse-all-products-category");
        tap(plumbing, "Valves");
        // Valves is a last level, so its CategoriesActivity goes straight on to the product
        // results.
        Activity results = follow(follow(plumbing, CategoriesActivity.class), ProductSearchResultsActivity.class);
        frames(results);
        show(results);
        save(results, "browse-all-products-results");
        assertTrue(texts(results).containsAll(List.of("Ball Valve, 1/2 in", "Gate Valve, 3/4 in")));
    }

    @Test
    public void homeHeaderArrowOpensTheTopCategories() {
        // Unlike the other tests this one starts from the home screen signIn returns, with
        // pat.buyer signed in.
        Activity home = signIn("pat.buyer");
        // The arrow is found by its view id, since it shows no text to tap by.
        tap(home, R.id.activity_home_header_arrow);
        Activity top = follow(home, CategoriesActivity.class);
        frames(top);
        show(top);
        save(top, "browse-header-arrow-categories");
        assertTrue(texts(top).containsAll(List.of("Electrical", "Plumbing", "Safety", "Tools")));
    }

    @Test
    public void aSearchAcrossManyCategoriesShowsTheirSubCategoriesDownToProducts() {
        // Heavy duty spans several top categories, so the backend's answer opens the
        // cross-category page; Pumps then leads to the sump pump.
        searchedCategoriesLeadToProducts("heavy duty", CrossCategoryActivity.class, "search-cross-category",
                List.of("Electrical", "Wiring Devices", "Plumbing", "Pumps", "Safety", "Tools"), "Pumps", "Sump Pump, 1/3 HP");
    }

    @Test
    public void aSearchInTwoCategoriesShowsTheirTiersDownToProducts() {
        // Wire spans two categories, Electrical and Tools, so the answer opens the tiered page;
        // Hand Tools then leads to the wire stripper.
        searchedCategoriesLeadToProducts("wire", TieredSearchActivity.class, "search-tiered",
                List.of("Electrical", "Wire and Cable", "Wiring Devices", "Tools", "Hand Tools"), "Hand Tools", "Wire Stripper, 10-18 AWG");
    }

    /** Searches the term from home, expects the page of categories it answers, and follows one of them to its products. */
    private static void searchedCategoriesLeadToProducts(String term, Class<? extends Activity> page, String picture,
                                                         List<String> categories, String category, String product) {
        Activity search = KeywordSearchTest.search(home());
        KeywordSearchTest.submit(search, term);
        // The page argument is the screen the backend's answer to the term must open, so each
        // caller picks the term and its page together.
        Activity categoriesPage = follow(search, page);
        frames(categoriesPage);
        show(categoriesPage);
        save(categoriesPage, picture);
        assertTrue(texts(categoriesPage).containsAll(categories));
        tap(categoriesPage, category);
        // The tapped category opens a CategoriesActivity that passes on to its products without a
        // further tap.
        Activity results = follow(follow(categoriesPage, CategoriesActivity.class), ProductSearchResultsActivity.class);
        frames(results);
        show(results);
        assertTrue(texts(results).contains(product));
    }
}
