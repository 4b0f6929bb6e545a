/*
 * Checks that a signed-in user whose default fulfillment is pickup sees pickup stock at their
 * branch and shipping stock on the product page without typing a ZIP. It also checks that the
 * branch name opens the branch's details. The test edits the user in the backend's data before
 * signing in, switches between Ship and Pickup on the page, and then follows the branch to its
 * details screen.
 */
package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.product.ProductScreens.fromSearchRow;
import static com.melraren.mobile.android.product.ProductScreens.page;
import static com.melraren.mobile.android.product.ProductScreens.press;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melraren.mobile.android.mvvm.view.activities.BranchItemDetailActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Signed in, the product page shows pickup at the user's branch and shipping with no ZIP typed; the branch's name opens its details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class SignedInAvailabilityTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void pickupAtTheUsersBranchWhoseNameOpensItsDetailsAndShipping() {
        // The buyer's account picks up by default (the user info's default fulfillment).
        user("pat.buyer").addProperty("defaultFulfillment", "Pickup");
        // Signs in after the default fulfillment has been set in the backend's data.
        signIn("pat.buyer");
        Activity pdp = page(fromSearchRow("1A234", "drill"), "Cordless Drill, 18V");
        settleUntil(() -> texts(pdp).contains("12 available for pickup today"));
        show(pdp);
        save(pdp, "product-page-signed-in-availability");
        assertTrue(texts(pdp).containsAll(List.of("12 available for pickup today", "Chicago Branch 101")));
        // Switching to Ship is expected to show the same 12 as shipping stock.
        press(pdp, "Ship");
        settleUntil(() -> texts(pdp).contains("12 available to ship"));
        assertTrue(texts(show(pdp)).contains("12 available to ship"));

        // Switches back to Pickup, so the branch name is there to press.
        press(pdp, "Pickup");
        press(pdp, "Chicago Branch 101");
        Activity branch = follow(pdp, BranchItemDetailActivity.class);
        settleUntil(() -> texts(branch).contains("773-555-0101"));
        show(branch);
        save(branch, "product-pickup-branch-details");
        // The details screen writes the branch as "#101", while the product page shows "Branch
        // 101".
        assertTrue(texts(branch).containsAll(List.of("Chicago Branch #101", "773-555-0101")));
    }

    /**
     * Returns the first user with this username across all accounts, and fails the test if there
     * is none. The returned object is the backend's own, so edits to it change what the backend
     * serves.
     */
    private static JsonObject user(String username) {
        for (JsonElement account : backend().array("accounts")) {
            for (JsonElement user : account.getAsJsonObject().getAsJsonArray("users")) {
                if (user.getAsJsonObject().get("username").getAsString().equals(username)) {
                    return user.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no user " + username);
    }
}
