/*
 * A custom-catalog user is signed in and the app is relaunched from the launcher, so home shows
 * the catalog's two tabs. One test walks from a tab through a group pager to a product pager. It
 * reads texts only from the page each ViewPager shows, since neighbouring pages are laid out too.
 * The other test submits a part number that has no results. It taps the link inside the no-results
 * text by sending touch events at the link's laid-out position. Two empty shadows stand in for
 * Robolectric's TabHost shadows, so the platform's own tab code builds and draws the tabs.
 */
package com.melraren.mobile.android.search;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.frames;
import static com.melraren.mobile.android.Screens.launcher;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.viewpager.widget.ViewPager;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.Screens;
import com.melraren.mobile.android.mvvm.view.activities.AppFeedbackActivity;
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity;
import com.melraren.mobile.android.ui.activities.CustomCatgActivity;
import com.melraren.mobile.android.ui.activities.L0CustomCatalogSubCategoriesGroupPagerActivity;
import com.melraren.mobile.android.ui.activities.SearchActivity;
import com.melraren.mobile.android.util.UserSingleton;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** A custom-catalog user browses the catalogue in the tabs of its two search options: all products and its contract's. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CustomCatalogTest.PlainTabHost.class, CustomCatalogTest.PlainTabSpec.class})
public class CustomCatalogTest {
    /** Robolectric's own TabHost shadow keeps tabs in a list and draws none; the platform's TabHost runs instead. */
    @Implements(TabHost.class)
    public static class PlainTabHost extends ShadowViewGroup {
    }

    // Empty, like PlainTabHost, so the platform's TabSpec code runs along with the platform's
    // TabHost.
    @Implements(TabHost.TabSpec.class)
    public static class PlainTabSpec {
    }

    @BeforeClass
    public static void startBackend() {
        // Must come before backend(), as in the other search tests.
        KeywordSearchTest.runsOnAndroid();
        backend();
    }

    @Test
    public void yourProductsTabLeadsThroughTheContractsGroupsToItsProducts() {
        // Cora's contract holds a drill, safety glasses, wire connectors and a claw hammer.
        // Her home shows the catalog's tabs from the next launch, once the app knows her as a custom-catalog user.
        signIn("cora.contract");
        // The singleton is reset before the launcher opens, so the new launch starts without the
        // user state left by the sign-in.
        UserSingleton.reset();
        Activity home = follow(open(launcher()), HomeActivity.class);
        frames(home);
        show(home);
        assertTrue(texts(home).containsAll(List.of("All Products", "Your Products")));
        tap(home, "Your Products");
        View tabs = home.findViewById(android.R.id.tabs);
        // Passing true scrolls the tab strip's whole bounds into view at once, so the saved
        // picture shows the tabs.
        tabs.requestRectangleOnScreen(new Rect(0, 0, tabs.getWidth(), tabs.getHeight()), true);
        frames(home);
        save(home, "custom-catalog-home");
        // All products' groups, then the contract's: only those holding its products, with their counts.
        assertTrue(texts(home).containsAll(List.of("Tools (8)", "Electrical (1)", "Safety (1)", "Tools (2)")));
        // Plumbing holds none of her products, so the contract's tab lists no Plumbing group at
        // all.
        assertFalse(texts(home).contains("Plumbing (0)"));

        // Tools (2) picks the contract's Tools group, not the all-products Tools (8).
        tap(home, "Tools (2)");
        Activity group = follow(home, L0CustomCatalogSubCategoriesGroupPagerActivity.class);
        frames(group);
        // Texts are read from this page only, because texts of the whole screen would also pick up
        // the pages laid out beside it.
        View subCategories = shownPage(group.findViewById(R.id.viewpager));
        save(group, "custom-catalog-group");
        assertTrue(texts(group).containsAll(List.of("All Products", "Your Products")));
        assertTrue(texts(subCategories, new ArrayList<>()).containsAll(List.of("Power Tools", "Hand Tools")));
        assertFalse(texts(subCategories, new ArrayList<>()).contains("Saws"));

        // The tap is made within the shown page, so it cannot land on a Hand Tools label in a
        // neighbouring page.
        SearchResultsTest.tapIn(subCategories, "Hand Tools");
        Activity products = follow(group, CustomCatgActivity.class);
        frames(products);
        View shown = shownPage(products.findViewById(R.id.activity_custom_catg_viewpager));
        show(products);
        save(products, "custom-catalog-products");
        assertTrue(texts(shown, new ArrayList<>()).contains("Claw Hammer, 16 oz"));
        // The wire stripper is a Hand Tools product in the full catalogue but not in her contract,
        // so its absence shows the page lists only contract products.
        assertFalse(texts(shown, new ArrayList<>()).contains("Wire Stripper, 10-18 AWG"));
    }

    @Test
    public void aPartNumberOutsideTheCatalogShowsTheNoResultsTextWhoseLinkOpensTheFeedbackForm() {
        // A part number is looked up in the first search option; the backend finds none there.
        signIn("cora.contract");
        UserSingleton.reset();
        Activity home = follow(open(launcher()), HomeActivity.class);
        Activity search = KeywordSearchTest.search(home);
        KeywordSearchTest.submit(search, "7Q999");
        // The backend records each request as method and path, so this checks the lookup reached
        // the search endpoint.
        assertTrue(backend().requests.contains("GET /api/v1/search"));
        View none = search.findViewById(R.id.activity_search_no_product_search_results);
        assertEquals(View.VISIBLE, none.getVisibility());
        frames(search);
        show(search);
        save(search, "custom-catalog-no-results");
        // The term comes back lowercased in the quoted text: 7Q999 shows as 7q999.
        assertTrue(texts(none, new ArrayList<>()).containsAll(List.of("No results for \"7q999\"", search.getString(R.string.no_products_text3))));

        tapLink(none.findViewById(R.id.tvText5), "Send feedback");
        Activity feedback = follow(search, AppFeedbackActivity.class);
        // The title is read from the support action bar, which only an AppCompatActivity has,
        // hence the cast.
        assertEquals(feedback.getString(R.string.info_fragment_row_app_feedback), ((AppCompatActivity) feedback).getSupportActionBar().getTitle());
        assertTrue(texts(feedback).contains("Submit"));
        save(feedback, "no-results-feedback-link");
    }

    /** Taps the link on the words in the text, where a finger would (the text's link movement finds it). */
    public static void tapLink(TextView text, String words) {
        // The words must be in the text and the text laid out, or the offset is wrong or getLayout
        // fails. The offset aims at the middle of the words: Send feedback has 13 characters, so
        // it lands 6 characters in.
        int at = text.getText().toString().indexOf(words) + words.length() / 2;
        Layout layout = text.getLayout();
        // Layout positions are relative to the text area, so the total left padding is added to
        // get a point inside the view.
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(at);
        // Takes the vertical middle of the line that holds the offset, again adding the top
        // padding.
        float y = text.getTotalPaddingTop() + (layout.getLineTop(layout.getLineForOffset(at)) + layout.getLineBottom(layout.getLineForOffset(at))) / 2f;
        // A down and then an up at the same point make a tap; the text's link movement acts on the
        // up.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
        // Lets the screen the link started be picked up by follow.
        Screens.settle();
    }

    /** The page the pager shows (it keeps its neighbours laid out beside it). */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page is on screen when its left edge equals the pager's scroll: with pages 480
            // wide, the second page sits at left 480 and shows when scrollX is 480.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        // If no page lines up, for example part way through a scroll, the test fails here.
        throw new AssertionError("the pager shows no page");
    }
}
