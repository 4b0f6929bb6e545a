/*
 * Checks that IdpActivity, which the search-row intent names, loads its product while
 * ConnectivityManager reports no active network. It also checks that a specification's value sits
 * on the same line as its name, to the right of it. Frames are paused and then driven by hand, up
 * to ten rounds, until the product name shows. The private shown helper finds the views used in
 * the layout check.
 */
package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.frames;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.product.ProductScreens.fromSearchRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.melraren.mobile.android.mvvm.view.activities.IdpActivity;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/** IdpActivity, the item page a search row opens while the phone reports no connection, loads its product. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class ItemPageTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void aSearchRowOffTheNetworkOpensTheItemPageWithItsProduct() {
        // Setting the active network to null is how the phone reports no connection in this test.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Intent intent = fromSearchRow("1A234", "drill");
        // fromSearchRow targets IdpActivity, and this assert fails early if that routing changes.
        assertEquals(IdpActivity.class.getName(), intent.getComponent().getClassName());
        // With the choreographer paused, frames come only from frames() and settle, so the loop
        // below decides how far the drawing goes.
        ShadowChoreographer.setPaused(true);
        Activity idp = open(intent);
        // At most ten rounds of frames and settle. The loop stops as soon as the name shows; if it
        // never does, the asserts below fail.
        for (int i = 0; i < 10 && !texts(idp).contains("Cordless Drill, 18V"); i++) {
            frames(idp);
            settle();
        }
        show(idp);
        save(idp, "product-item-page");
        assertTrue(texts(idp).containsAll(java.util.List.of("Cordless Drill, 18V", "1A234", "$129.99", "Chuck Size", "1/2 in")));
        // A specification's value stands beside its name, on the name's line.
        View name = shown(idp, "Chuck Size");
        View value = shown(idp, "1/2 in");
        int[] at = new int[2];
        int[] valueAt = new int[2];
        name.getLocationOnScreen(at);
        value.getLocationOnScreen(valueAt);
        // Equal y coordinates put both views on one line, and the value's x at or past the name's
        // right edge puts it after the name; for example, a name at x=16 with width 100 needs the
        // value at x of 116 or more.
        assertEquals(at[1], valueAt[1]);
        assertTrue(valueAt[0] >= at[0] + name.getWidth());
    }

    /**
     * Returns the first view whose text contains the given text, since FIND_VIEWS_WITH_TEXT
     * matches substrings and ignores case; with no match, get(0) throws IndexOutOfBoundsException.
     */
    private static View shown(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
