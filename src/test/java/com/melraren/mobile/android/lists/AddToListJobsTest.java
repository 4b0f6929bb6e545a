/*
 * Robolectric tests of adding a product to a list, from the product page and from the recently
 * viewed screen, through AddToListActivity's picker or through a new list made from the picker.
 * Each test resets the backend data first. The test drives the screens with the Screens helpers
 * and then reads the result back from the backend's lists with ListJobsTest.list. The product page
 * is Compose, so its quantity field is filled through semantics actions in typeInto, and the Add
 * to list row is tapped with BranchJobsTest.tapRow. A picker or create screen that finishes only
 * affects its caller once ListJobsTest.returnResult hands its result back.
 */
package com.melraren.mobile.android.lists;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.frames;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.Screens.type;
import static com.melraren.mobile.android.lists.ListJobsTest.list;
import static com.melraren.mobile.android.lists.ListJobsTest.returnResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.branches.BranchJobsTest;
import com.melraren.mobile.android.mvvm.view.activities.IdpActivity;
import com.melraren.mobile.android.mvvm.view.activities.PdpActivity;
import com.melraren.mobile.android.mvvm.view.activities.RecentlyViewedActivity;
import com.melraren.mobile.android.ui.activities.AddToListActivity;
import com.melraren.mobile.android.ui.activities.CreateNewListActivity;
import com.melraren.mobile.android.util.FeatureRoutingIntent;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/** Add to list from the product page and from recently viewed: AddToListActivity's picker of the user's own lists, or a new list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class AddToListJobsTest {
    @BeforeClass
    public static void startBackend() {
        // Starts the shared backend once for the class; the tests then only reset its data.
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        backend().reset();
        // Also runs BranchJobsTest.composeRunsAgain after each reset; this class uses the same
        // helper class's composeNodes and tapRow on the product page.
        BranchJobsTest.composeRunsAgain();
    }

    @Test
    public void productPageAddsTheChosenQuantityToAListPicked() {
        signIn("pat.buyer");
        Activity pdp = productPage("5E678", "Cordless Impact Driver, 18V");
        // The quantity has to be typed before Add to list is tapped, so that the picker adds 3
        // rather than the page's starting quantity.
        typeInto(pdp, "Qty", "3");
        BranchJobsTest.tapRow(pdp, "Add to list");
        Activity picker = follow(pdp, AddToListActivity.class);
        assertTrue(texts(picker).containsAll(List.of("Shop Supplies", "Plumbing Jobs", "Spring Projects")));
        // The picker shows only lists that pat.buyer owns, so a list that exists in the backend
        // but is shared by another user must be absent.
        assertFalse("a list shared by another user is not offered", texts(picker).contains("Team Safety Kit"));
        save(picker, "add-to-list-picker");
        // Tapping a list name adds the product and closes the picker straight away, with no
        // further screen, so isFinishing is checked right after the tap.
        tap(picker, "Plumbing Jobs");
        assertTrue(picker.isFinishing());
        // Plumbing Jobs keeps its 3C456 row with quantity 6 first and gains 5E678 with the typed 3
        // after it. The comparison is against Gson's compact toString, so the key order and the
        // empty comments both have to match.
        assertEquals("[{\"sku\":\"3C456\",\"quantity\":6,\"comments\":\"\"},{\"sku\":\"5E678\",\"quantity\":3,\"comments\":\"\"}]",
                list("Plumbing Jobs").get("items").toString());
    }

    @Test
    public void recentlyViewedProductsGoIntoAListPicked() {
        Activity picker = addFromRecentlyViewed("pat.buyer");
        tap(picker, "Spring Projects");
        assertTrue(picker.isFinishing());
        // No quantity is chosen on the recently viewed path, so the item arrives with quantity 1.
        assertEquals("[{\"sku\":\"2B345\",\"quantity\":1,\"comments\":\"\"}]", list("Spring Projects").get("items").toString());
    }

    @Test
    public void aUserWithNoListsMakesANewOneThatHoldsTheProduct() {
        Activity picker = addFromRecentlyViewed("kim.keepstock");
        // kim.keepstock owns no lists, so the picker's create-new row, found by its string
        // resource, is the way forward.
        tap(picker, picker.getString(R.string.lists_create_new));
        Activity create = follow(picker, CreateNewListActivity.class);
        type(create, R.id.list_name, "Van Stock");
        shadowOf(create).clickMenuItem(R.id.activity_create_list_menu_item_save);
        // Lets the create request reach the backend and its answer come back before the screen is
        // checked for finishing.
        settle();
        assertTrue(create.isFinishing());
        // Robolectric does not deliver the create screen's result by itself. Only after it is
        // handed over does the picker add the product to the new list and close.
        returnResult(picker, create);
        assertTrue(picker.isFinishing());
        // The new list is owned by the user who was signed in, not by pat.buyer.
        assertEquals("kim.keepstock", list("Van Stock").get("owner").getAsString());
        assertEquals("[{\"sku\":\"2B345\",\"quantity\":1,\"comments\":\"\"}]", list("Van Stock").get("items").toString());
    }

    /** Views a product, signs in, selects it on home's recently viewed "View all" and taps Add to list: the picker of the user's lists. */
    private static Activity addFromRecentlyViewed(String username) {
        // The product page is opened before signing in so that 2B345 is already among the recently
        // viewed products when home loads; the returned screen is not needed.
        productPage("2B345", "Safety Glasses, Clear");
        Activity home = signIn(username);
        // The View all button only shows once the recently viewed banner is open. The banner is
        // tapped only when the button is hidden, so a banner that is already open is left as it
        // is.
        if (!home.findViewById(R.id.home_recently_viewed_products_view_all).isShown()) {
            tap(home, R.id.recently_viewed_banner_layout);
        }
        settleUntil(() -> texts(home).contains("Safety Glasses, Clear"));
        tap(home, R.id.home_recently_viewed_products_view_all);
        Activity recent = follow(home, RecentlyViewedActivity.class);
        settleUntil(() -> texts(recent).contains("Safety Glasses, Clear"));
        // The screen's select mode has to be turned on from its menu before a row tap selects the
        // product rather than opening it. frames draws the change so that the row can be tapped.
        shadowOf(recent).clickMenuItem(R.id.activity_recently_viewed_menu_item_select);
        frames(recent);
        tap(recent, "Safety Glasses, Clear");
        tap(recent, R.id.activity_recently_viewed_add_to_list_button);
        Activity picker = follow(recent, AddToListActivity.class);
        // The picker's screenshot name carries the username, so the two users' pickers are saved
        // apart.
        save(picker, "add-to-list-" + username);
        return picker;
    }

    /** The product page a search results row opens, drawn frame by frame until it shows the product. */
    private static Activity productPage(String code, String name) {
        // Pauses Robolectric's frame clock, so the page draws only when frames is called in the
        // loop below.
        ShadowChoreographer.setPaused(true);
        Intent intent = new FeatureRoutingIntent(RuntimeEnvironment.getApplication(), IdpActivity.class).putExtra("PRODUCT_SKU", code);
        Activity pdp = open(intent);
        // The intent names IdpActivity, but the routing intent is expected to open PdpActivity;
        // this fails the test if it opens anything else.
        assertEquals(PdpActivity.class, pdp.getClass());
        // Draws and settles at most 10 times, stopping as soon as the product name shows. If it
        // never shows, the page is still returned and the caller's later checks fail.
        for (int i = 0; i < 10 && !texts(pdp).contains(name); i++) {
            frames(pdp);
            settle();
        }
        return show(pdp);
    }

    /** Types into the Compose text field that shows the label, as a keyboard does. */
    private static void typeInto(Activity activity, String label, String text) {
        // Scans every semantics node of the screen's Compose content for one whose first text
        // entry equals the label.
        for (SemanticsNode node : BranchJobsTest.composeNodes(activity)) {
            List<AnnotatedString> shown = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
            // The label text can sit on a node below the one that carries SetText, so the walk
            // climbs parents from the matching node until it finds the action or runs out. Nodes
            // with no text, or whose first text differs, never enter the loop.
            for (SemanticsNode n = node; shown != null && !shown.isEmpty() && shown.get(0).getText().equals(label) && n != null; n = n.getParent()) {
                AccessibilityAction<Function1<AnnotatedString, Boolean>> setText = n.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getSetText(), () -> null);
                if (setText != null) {
                    // Calls SetText with a plain AnnotatedString that has no spans, replacing the
                    // field's whole value rather than appending to it, then settles and stops at
                    // the first field it finds.
                    setText.getAction().invoke(new AnnotatedString(text, new ArrayList<>(), new ArrayList<>()));
                    settle();
                    return;
                }
            }
        }
        // Reached only when no node with that label, or no parent of one, had SetText.
        throw new AssertionError("no field " + label);
    }
}
