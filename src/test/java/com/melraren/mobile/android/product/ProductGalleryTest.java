package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.frames;
import static com.melraren.mobile.android.Screens.next;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.product.ProductScreens.fromSearchRow;
import static com.melraren.mobile.android.product.ProductScreens.page;
import static com.melraren.mobile.android.product.ProductScreens.pressBeside;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.activities.ZoomImageViewActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A tap on the product page's picture opens the zoom gallery with each of the product's pictures, the first one shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class ProductGalleryTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void thePictureOpensTheZoomGallery() {
        Activity pdp = page(fromSearchRow("1A234", "drill"), "Cordless Drill, 18V");
        pressBeside(pdp, pdp.getString(R.string.zoom_image_msg));
        Intent intent = next(pdp, ZoomImageViewActivity.class);
        int media = ((List<?>) intent.getSerializableExtra("MEDIA_ITEMS_KEY")).size();
        Activity zoom = open(intent);
        ViewPager pager = zoom.findViewById(R.id.image_zoom_viewpager);
        // The first picture, as the stand-in serves it, in the pager's first page.
        settleUntil(() -> ((ImageView) pager.getChildAt(0).findViewById(R.id.zoom_image)).getDrawable() instanceof BitmapDrawable);
        frames(zoom);
        save(zoom, "product-zoom-gallery");
        assertTrue(((ImageView) pager.getChildAt(0).findViewById(R.id.zoom_image)).getDrawable() instanceof BitmapDrawable);
        // Three pictures, the video, the 360 view and the CAD drawing of the drill, as the page shows them.
        assertTrue(media >= 3);
        assertEquals(media, pager.getAdapter().getCount());
        assertEquals(media, ((RecyclerView) zoom.findViewById(R.id.image_zoom_thumbnail_recycler_view)).getAdapter().getItemCount());
    }
}
