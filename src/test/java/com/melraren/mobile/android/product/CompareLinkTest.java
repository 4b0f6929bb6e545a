/*
 * Checks that a shared compare URL, handed to DeepLinkActivity as a VIEW intent, leads to
 * ProductCompareActivity with both products listed. The test opens the deep link and follows the
 * activity it starts. It waits until the second product's name appears, and only then renders the
 * screen, saves a screenshot and asserts the names and model numbers.
 */
package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melraren.mobile.android.mvvm.view.activities.DeepLinkActivity;
import com.melraren.mobile.android.mvvm.view.activities.ProductCompareActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A shared compare link (/content/compare#compareSkus=…, as the share answer gives it) opens the compare table with its products. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class CompareLinkTest {
    @BeforeClass
    public static void startBackend() {
        // Started before any test so that the activities' requests have a server to answer them.
        backend();
    }

    @Test
    public void theCompareLinkOpensTheTableWithItsProducts() {
        // The two SKUs sit in the URL fragment, comma-separated, in the same form CompareTest
        // expects the share action to produce.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/content/compare#compareSkus=1A234,5E678"));
        // setClassName aims the intent straight at DeepLinkActivity, so no intent-filter matching
        // is involved; what is tested is the activity's own handling of the URL.
        Activity deepLink = open(link.setClassName(RuntimeEnvironment.getApplication(), DeepLinkActivity.class.getName()));
        Activity compare = follow(deepLink, ProductCompareActivity.class);
        // The wait ends on the second SKU's name, the later of the two in the link, before show
        // renders the layout.
        settleUntil(() -> texts(compare).contains("Cordless Impact Driver, 18V"));
        show(compare);
        save(compare, "product-compare-link");
        // containsAll ignores order, so this checks that both names and both model numbers are
        // present, not which column each is in.
        assertTrue(texts(compare).containsAll(List.of("Cordless Drill, 18V", "Cordless Impact Driver, 18V", "DCD771C2", "DCF887B")));
    }
}
