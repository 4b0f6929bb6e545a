package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.network;
import static com.melraren.mobile.android.Screens.next;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static com.melraren.mobile.android.product.ProductScreens.fromSearchRow;
import static com.melraren.mobile.android.product.ProductScreens.page;
import static com.melraren.mobile.android.product.ProductScreens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.api.data.localization.AnonCartItem;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.activities.AlternateProductsActivity;
import com.melraren.mobile.android.util.LocalizationStore;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A low-lead product's add-to-cart prompt offers its alternates; one of them is added instead. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class AlternatesTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void theAddToCartPromptsAlternatesOpenAndOneIsAdded() {
        network(true);
        Activity pdp = page(fromSearchRow("3C456", "valve"), "Ball Valve, 1/2 in");
        press(pdp, "Add to cart");
        settleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(pdp.getString(R.string.add_to_cart_yes_view_alternates), prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Activity alternates = open(next(pdp, AlternateProductsActivity.class));
        RecyclerView rows = alternates.findViewById(R.id.alternate_products);
        settleUntil(() -> texts(alternates).contains("Gate Valve, 3/4 in"));
        show(alternates);
        save(alternates, "product-alternates");
        assertEquals(1, rows.getAdapter().getItemCount());
        tap(rows.getChildAt(0).findViewById(R.id.add_to_cart_btn));
        settle();
        List<AnonCartItem> cart = LocalizationStore.getInstance().getLocalization().getAnonymousUser().cart;
        assertEquals(1, cart.size());
        assertEquals("6Q678", cart.get(0).sku);
        assertTrue(backend().requests.toString(), backend().requests.contains("GET /v1/compliant-alternates"));
    }
}
