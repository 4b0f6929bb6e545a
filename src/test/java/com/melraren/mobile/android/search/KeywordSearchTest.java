/*
 * Each test opens the search screen from home's search bar and then types into the toolbar box,
 * taps a suggestion or presses the keyboard's search key. It checks the screen started next, the
 * requests the backend recorded and the texts shown. The search, typing, submit and runsOnAndroid
 * helpers are shared with the category and custom-catalog tests, which call runsOnAndroid before
 * backend() as this class does. The recent-searches test calls RecentSearches directly on the
 * application context, with no screen.
 */
package com.melraren.mobile.android.search;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.frames;
import static com.melraren.mobile.android.Screens.home;
import static com.melraren.mobile.android.Screens.next;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity;
import com.melraren.mobile.android.mvvm.view.activities.PdpActivity;
import com.melraren.mobile.android.mvvm.view.activities.ProductSearchResultsActivity;
import com.melraren.mobile.android.ui.activities.NoSearchResultsActivity;
import com.melraren.mobile.android.ui.activities.SearchActivity;
import com.melraren.mobile.android.util.RecentSearches;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Keyword search from the home search bar: typeahead, recent searches, and where each answer leads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeywordSearchTest {
    @BeforeClass
    public static void startBackend() {
        runsOnAndroid();
        backend();
    }

    /** Retrofit and OkHttp answer on the main thread, as they do on a phone, where they find the Dalvik VM. */
    static void runsOnAndroid() {
        // A system property is global to the JVM, so this holds for every later test in the same
        // run and is never restored.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** The search screen, opened from home's search bar. */
    static Activity search(Activity home) {
        tap(home, R.id.activity_home_search_bar_layout);
        return follow(home, SearchActivity.class);
    }

    /** The search screen opened from home's search bar, showing the typeahead for the term typed. */
    static Activity typing(Activity home, String term) {
        Activity search = search(home);
        type(search, R.id.melraren_toolbar_search_edit_text, term);
        // show returns the screen it is given, so typing hands back the search screen with its
        // suggestions.
        return show(search);
    }

    /** Types the term into the search screen's box and presses the keyboard's search key. */
    static void submit(Activity search, String term) {
        type(search, R.id.melraren_toolbar_search_edit_text, term);
        EditText box = search.findViewById(R.id.melraren_toolbar_search_edit_text);
        // Firing the editor action with the search code runs the box's editor-action handling as
        // the keyboard key would; the settle afterwards lets the search request and the next
        // screen finish.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.settle();
    }

    @Test
    public void typeaheadSuggestionWithOneHitOpensTheProductPage() {
        Activity search = typing(home(), "li");
        // Two letters are enough to send the typeahead request.
        assertTrue(backend().requests.contains("GET /api/v1/search/tae/3/3/3"));
        // The suggestions mix a product name, shown lowercased, a category in its parent, and a
        // brand.
        assertTrue(texts(search).containsAll(List.of("led shop light, 4 ft", "Lighting in Electrical", "Lithonia")));
        save(search, "keyword-search-typeahead");
        tap(search, "led shop light, 4 ft");

        // A suggestion with a single product goes straight to its product page; next returns the
        // started intent without opening it, so its extra can be read.
        Intent product = next(search, PdpActivity.class);
        assertEquals("5Y456", product.getStringExtra("PRODUCT_SKU"));
    }

    @Test
    public void categoryAndBrandSuggestionsOpenTheResultsNarrowedToThem() {
        Activity home = home();
        Activity search = typing(home, "to");
        tap(search, "Power Tools in Tools");
        Activity results = follow(search, ProductSearchResultsActivity.class);
        frames(results);
        // The exact ordered list checks both that the category narrowed the results and the order
        // they show in.
        assertEquals(List.of("Cordless Drill, 18V", "Cordless Impact Driver, 18V", "Cordless Drill Kit, 12V"), SearchResultsTest.rows(results));

        // Reopens the search screen from the same home screen for the brand suggestion.
        search = typing(home, "to");
        tap(search, "Klein Tools");
        results = follow(search, ProductSearchResultsActivity.class);
        frames(results);
        show(results);
        save(results, "keyword-search-brand-suggestion");
        assertEquals(List.of("Screwdriver Set, 8 pc", "Wire Stripper, 10-18 AWG"), SearchResultsTest.rows(results));
    }

    @Test
    public void severalHitsOpenTheResultsAndTheTermsListNewestFirst() {
        Activity home = home();
        for (String term : List.of("gloves", "drill")) {
            Activity search = search(home);
            submit(search, term);
            // Each term has hits, so the screen started must be the results; gloves is searched
            // first, which makes drill the newest term.
            next(search, ProductSearchResultsActivity.class);
        }
        Activity search = search(home);
        List<String> shown = texts(search);
        save(search, "keyword-search-recent");
        // drill must be present and listed before gloves; the message shows every text if the
        // check fails.
        assertTrue(shown.toString(), shown.indexOf("drill") >= 0 && shown.indexOf("drill") < shown.indexOf("gloves"));

        // Position 0 is the list's header, 1 the newest term ("drill"), 2 "gloves".
        ((ListView) search.findViewById(R.id.activity_search_history_list)).performItemClick(null, 2, 2);
        Activity results = follow(search, ProductSearchResultsActivity.class);
        frames(results);
        save(results, "keyword-search-results");
        assertTrue(texts(results).containsAll(List.of("Nitrile Gloves, Large", "Cut Resistant Gloves, Medium")));
    }

    @Test
    public void noHitShowsTheNoResultsScreenWithCategories() {
        Activity home = home();
        Activity search = search(home);
        // A term with no hits opens the no-results screen, which repeats the term and offers
        // categories.
        submit(search, "zzqx");
        Activity none = follow(search, NoSearchResultsActivity.class);
        assertTrue(texts(none).containsAll(List.of("zzqx", "Electrical", "Tools")));
        save(none, "keyword-search-no-results");
    }

    @Test
    public void aSearchTheBackendRefusesShowsHomeWithTheSearchError() {
        Activity home = home();
        Activity search = search(home);
        // The backend refuses this term, so the app goes back to home and shows the search error
        // there.
        submit(search, "%%");
        Activity again = follow(search, HomeActivity.class);
        assertTrue(texts(again).contains(again.getString(R.string.search_products_error)));
        save(again, "keyword-search-error");
    }

    @Test
    public void recentSearchesKeepTheNineNewestOnceEachWhateverTheCase() {
        Context app = RuntimeEnvironment.getApplication();
        // There are eleven adds but ten distinct terms, since Drill and drill count once. The
        // later form, drill, is kept newest, and with nine kept the oldest, t1, drops out.
        for (String term : List.of("t1", "t2", "t3", "t4", "t5", "t6", "t7", "t8", "Drill", "t9", "drill")) {
            RecentSearches.addSearchTerm(app, term);
        }
        assertEquals(List.of("drill", "t9", "t8", "t7", "t6", "t5", "t4", "t3", "t2"), RecentSearches.getSearchTerms(app));
    }

    @Test
    public void typeaheadWaitsForTwoLettersAndLeavesOutALongWord() {
        Activity search = search(home());
        // Clears the log so only requests made by the typing below are checked.
        backend().requests.clear();
        type(search, R.id.melraren_toolbar_search_edit_text, "l");
        // One letter is too few, and a single word of 31 letters is left out as too long.
        type(search, R.id.melraren_toolbar_search_edit_text, "abcdefghijklmnopqrstuvwxyzabcde");
        // The prefix /api/v1/search/ta also matches the tae path, so no typeahead request of any
        // form may have gone out.
        assertFalse(backend().requests.toString(), backend().requests.stream().anyMatch(r -> r.contains("/api/v1/search/ta")));
        type(search, R.id.melraren_toolbar_search_edit_text, "le");
        assertTrue(backend().requests.contains("GET /api/v1/search/tae/3/3/3"));
    }
}
