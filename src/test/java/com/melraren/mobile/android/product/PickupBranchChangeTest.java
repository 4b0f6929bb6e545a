/*
 * Follows the pickup branch change on a product page. A ZIP lookup and the Pickup choice first
 * show one branch's stock. Change then starts SelectABranchActivity, where a second ZIP search
 * lists another branch, and picking it and going back returns RESULT_OK. That result is handed to
 * the product page by hand, and the page must then show the new branch and its stock count.
 */
package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.product.ProductScreens.fromSearchRow;
import static com.melraren.mobile.android.product.ProductScreens.page;
import static com.melraren.mobile.android.product.ProductScreens.press;
import static com.melraren.mobile.android.product.ProductScreens.typeInto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melraren.mobile.android.branches.BranchJobsTest;
import com.melraren.mobile.android.mvvm.view.activities.SelectABranchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The product page's pickup "Change": another branch picked in the branch list, and pickup shows that branch's stock. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class PickupBranchChangeTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void changePicksAnotherBranchAndPickupShowsItsStock() {
        Activity pdp = page(fromSearchRow("2B345", "glasses"), "Safety Glasses, Clear");
        // The ZIP is typed and checked before Pickup is pressed, so that pickup has a branch near
        // that ZIP to report.
        typeInto(pdp, "ZIP code", "60625");
        press(pdp, "Check availability");
        press(pdp, "Pickup");
        settleUntil(() -> texts(pdp).contains("240 available for pickup today"));
        // show returns the activity it renders, so its texts are read in the same expression.
        assertTrue(texts(show(pdp)).contains("Chicago Branch 101"));

        press(pdp, "Change");
        // getNextStartedActivity takes the intent Change started, and the class check confirms
        // that it goes to the branch list.
        Intent started = shadowOf(pdp).getNextStartedActivity();
        assertEquals(SelectABranchActivity.class.getName(), started.getComponent().getClassName());
        Activity select = open(started);
        // BranchJobsTest's helper types the ZIP into the branch list's search and submits it.
        BranchJobsTest.typeAndSubmit(select, "60607");
        settleUntil(() -> texts(select).contains("Chicago Branch #202"));
        // The list shows the branch name with a #, while the product page later shows it without
        // one.
        press(show(select), "Chicago Branch #202");
        // Going back is what ends the branch list, and the result code must be RESULT_OK
        // afterwards.
        select.onBackPressed();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The branch list's result goes back against the intent Change started, which lets the
        // page pick up the chosen branch.
        shadowOf(pdp).receiveResult(started, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // The wait is on the new count, 85 rather than 240, which shows the page has reloaded for
        // the chosen branch.
        settleUntil(() -> texts(pdp).contains("85 available for pickup today"));
        show(pdp);
        save(pdp, "product-pickup-branch-changed");
        assertTrue(texts(pdp).containsAll(java.util.List.of("85 available for pickup today", "Chicago Branch 202")));
    }
}
