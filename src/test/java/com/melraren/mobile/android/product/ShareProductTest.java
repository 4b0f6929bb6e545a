package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.home;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.product.ProductScreens.fromSearchRow;
import static com.melraren.mobile.android.product.ProductScreens.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.melraren.mobile.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Sharing a product from its page: the chooser offers its name and its link (no short-link service in this build). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class ShareProductTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void shareOpensTheChooserWithTheProductsNameAndLink() {
        home();
        Activity pdp = page(fromSearchRow("2L234", "gloves"), "Nitrile Gloves, Large");
        shadowOf(pdp).clickMenuItem(R.id.share_product);
        settle();

        Intent chooser = shadowOf(pdp).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Nitrile Gloves, Large\n" + backend().baseUrl() + "product/2L234", send.getStringExtra(Intent.EXTRA_TEXT));
        save(pdp, "product-share");
    }
}
