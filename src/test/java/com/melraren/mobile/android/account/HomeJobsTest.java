package com.melraren.mobile.android.account;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.next;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.signIn;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.activities.ListsActivity;
import com.melraren.mobile.android.ui.activities.base.BaseActivity2;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Home for a signed-in user: the toolbar, search bar, greeting, cart count and the carousels the stand-in's data fills. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeJobsTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void homeGreetsTheSignedInUserAndItsListsViewAllOpensTheLists() {
        if (!backend().data.has("carts")) {
            backend().data.add("carts", JsonParser.parseString("{}"));
        }
        backend().data.getAsJsonObject("carts").add("pat.buyer", JsonParser.parseString("{\"entries\":[{\"code\":\"1A234\",\"quantity\":2},{\"code\":\"2B345\",\"quantity\":1}]}"));
        Activity home = signIn("pat.buyer");

        List<String> shown = texts(home);
        assertTrue(shown.toString(), shown.containsAll(List.of("Welcome, Pat", "Search", "Cart")));
        assertEquals(home.getString(R.string.nav_drawer_open), ((BaseActivity2) home).getToolbar().getNavigationContentDescription());
        assertEquals("2", ((TextView) home.findViewById(R.id.cart_count)).getText().toString());
        save(home, "home-signed-in");

        tap(home, home.getString(R.string.home_lists));
        settleUntil(() -> backend().requests.contains("GET /api/v2/myaccount/lists"));
        tap(home, R.id.home_last_updated_lists_view_all);
        next(home, ListsActivity.class);
    }
}
