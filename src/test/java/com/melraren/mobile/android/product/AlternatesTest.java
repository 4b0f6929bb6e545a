/*
 * Three tests. The first presses Add to cart on 3C456, follows the prompt's positive button to the
 * alternates screen and adds its single row, leaving 6Q678 in the guest cart. The second recreates
 * the product page while the prompt is up and closes the prompt with its negative button. The
 * third puts 3W234 into the signed-in user's "Spring Projects" list in backend data, replaces it
 * from the alternates screen and checks the stored list. Before each test, the backend and
 * UserSingleton are reset so that carts and lists do not carry over.
 */
package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.controller;
import static com.melraren.mobile.android.Screens.drawer;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.network;
import static com.melraren.mobile.android.Screens.next;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.product.ProductScreens.fromSearchRow;
import static com.melraren.mobile.android.product.ProductScreens.page;
import static com.melraren.mobile.android.product.ProductScreens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.melraren.api.data.localization.AnonCartItem;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.branches.BranchJobsTest;
import com.melraren.mobile.android.ui.activities.AlternateProductsActivity;
import com.melraren.mobile.android.ui.activities.ListDetailsActivity;
import com.melraren.mobile.android.ui.activities.ListsActivity;
import com.melraren.mobile.android.util.LocalizationStore;
import com.melraren.mobile.android.util.UserSingleton;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/**
 * A low-lead product's add-to-cart prompt offers its alternates; one of them is added instead. A discontinued item's
 * "View alternates" in a list opens them, and the one chosen replaces it in the list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class AlternatesTest {
    @BeforeClass
    public static void startBackend() {
        // Runs once for the class. The per-test reset below only clears what was set up here.
        backend();
    }

    @Before
    public void resetBackend() throws Exception {
        backend().reset();
        BranchJobsTest.composeRunsAgain();
        UserSingleton.getInstance();
        UserSingleton.reset();
    }

    @Test
    public void theAddToCartPromptsAlternatesOpenAndOneIsAdded() {
        network(true);
        Activity pdp = page(fromSearchRow("3C456", "valve"), "Ball Valve, 1/2 in");
        press(pdp, "Add to cart");
        // The test polls for the dialog instead of reading it straight away. The cast on the next
        // line relies on the latest dialog being the add-to-cart prompt.
        settleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The label is compared with the string resource, so the check follows the app's own text.
        assertEquals(pdp.getString(R.string.add_to_cart_yes_view_alternates), prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Opens the activity that the product page started next, which must be an
        // AlternateProductsActivity.
        Activity alternates = open(next(pdp, AlternateProductsActivity.class));
        RecyclerView rows = alternates.findViewById(R.id.alternate_products);
        // The test waits for the alternate's title before counting rows, so the count below sees
        // the loaded list and not an empty adapter.
        settleUntil(() -> texts(alternates).contains("Gate Valve, 3/4 in"));
        show(alternates);
        save(alternates, "product-alternates");
        assertEquals(1, rows.getAdapter().getItemCount());
        // Taps the add button inside the first laid-out row, which is the only alternate.
        tap(rows.getChildAt(0).findViewById(R.id.add_to_cart_btn));
        settle();
        List<AnonCartItem> cart = LocalizationStore.getInstance().getLocalization().getAnonymousUser().cart;
        assertEquals(1, cart.size());
        // The cart holds the alternate's SKU, not 3C456, so the alternate was added instead of the
        // original.
        assertEquals("6Q678", cart.get(0).sku);
        // If this fails, the message lists every recorded request.
        assertTrue(backend().requests.toString(), backend().requests.contains("GET /v1/compliant-alternates"));
    }

    @Test
    public void thePromptTurnedWithTheScreenClosesOnItsButton() {
        network(true);
        Activity pdp = page(fromSearchRow("3C456", "valve"), "Ball Valve, 1/2 in");
        press(pdp, "Add to cart");
        settleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // The turned screen is laid out as it is made visible, which takes a frame.
        ShadowChoreographer.setPaused(false);
        // Recreating stands in for turning the phone. The prompt must show again on the new
        // activity.
        Activity turned = controller(pdp).recreate().get();
        // Frames are paused again so later layout happens only through settle calls.
        ShadowChoreographer.setPaused(true);
        settle();
        // The latest dialog is the one shown after the recreate, not the one read before it.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(prompt.isShowing());
        // After the prompt closes, the recreated page still shows the product title.
        assertTrue(texts(show(turned)).contains("Ball Valve, 1/2 in"));
        save(turned, "product-prompt-turned");
    }

    @Test
    public void aDiscontinuedListItemsAlternateReplacesIt() {
        // This item is added to the backend list data before signing in, so that loading the list
        // returns it with quantity 5.
        items("Spring Projects").add(JsonParser.parseString("{\"sku\":\"3W234\",\"quantity\":5,\"comments\":\"\"}"));
        Activity home = signIn("pat.buyer");
        drawer(home, "Lists");
        Activity lists = follow(home, ListsActivity.class);
        tap(lists, "Spring Projects");
        Activity details = follow(lists, ListDetailsActivity.class);
        // SKU 3W234 is shown under this title.
        settleUntil(() -> texts(details).contains("LED High Bay, 150W"));
        tap(details, "View alternates");
        Activity alternates = follow(details, AlternateProductsActivity.class);
        settleUntil(() -> texts(alternates).contains("LED Shop Light, 4 ft"));
        show(alternates);
        save(alternates, "product-alternates-replace-in-list");
        tap(alternates, "Replace product");
        // Replace product ends the alternates screen, leaving a result on it.
        assertTrue(alternates.isFinishing());
        // The result is handed back to the list screen by hand, with its code and intent, as the
        // list would get it on return.
        shadowOf(details).receiveResult(alternates.getIntent(), shadowOf(alternates).getResultCode(), shadowOf(alternates).getResultIntent());
        settleUntil(() -> texts(details).contains("LED Shop Light, 4 ft"));
        show(details);
        save(details, "product-alternate-replaced-in-list");
        assertTrue(!texts(details).contains("LED High Bay, 150W"));
        // The stored list now holds only 5Y456 with the original quantity 5. The empty comments
        // field is stripped before comparing.
        assertEquals("[{\"sku\":\"5Y456\",\"quantity\":5}]", items("Spring Projects").toString().replaceAll(",\"comments\":\"\"", ""));
    }

    /** The items of the stand-in's list of that name. */
    private static JsonArray items(String list) {
        // Scans the lists in order and returns the first one whose name matches.
        for (JsonElement l : backend().array("lists")) {
            if (l.getAsJsonObject().get("name").getAsString().equals(list)) {
                // Gson returns the member array itself, so adding to it changes the list data held
                // by backend().
                return l.getAsJsonObject().getAsJsonArray("items");
            }
        }
        // An unknown list name fails the test with that name.
        throw new AssertionError("no list " + list);
    }
}
