/*
 * Checks that the product page's media overlays and a document link start their screens with the
 * backend's URLs. On the drill's page, a thumbnail is pressed to bring up an overlay, then the
 * overlay text, or the CAD and tap-to-view buttons, are pressed. The web view of the started
 * activity is read through the loaded helper, and the manual opens in WebActivity. The driver's
 * page then does the same for its video. loaded finds the first WebView depth-first under the
 * window's decor view and returns the URL its shadow loaded last.
 */
package com.melraren.mobile.android.product;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.next;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.product.ProductScreens.fromSearchRow;
import static com.melraren.mobile.android.product.ProductScreens.page;
import static com.melraren.mobile.android.product.ProductScreens.press;
import static com.melraren.mobile.android.product.ProductScreens.pressThumbnail;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.activities.CadViewActivity;
import com.melraren.mobile.android.ui.activities.ThreeSixtyViewActivity;
import com.melraren.mobile.android.ui.activities.VideoPlayerActivity;
import com.melraren.mobile.android.ui.activities.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The product page's 360 view, video and CAD drawing overlays and its documents open their screens on the stand-in's pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2400dp")
public class ProductMediaTest {
    @BeforeClass
    public static void startBackend() {
        backend();
    }

    @Test
    public void theOverlaysAndDocumentsOpenTheirScreens() {
        Activity drill = page(fromSearchRow("1A234", "drill"), "Cordless Drill, 18V");
        // The drill's thumbnails: its picture, the 360 view, the CAD drawing, ...
        pressThumbnail(drill, 1);
        // The thumbnail at index 1 brings up the 360 overlay, whose text is pressed here.
        press(drill, drill.getString(R.string.three_sixty_overlay_text));
        Activity spin = open(next(drill, ThreeSixtyViewActivity.class));
        // The 360 screen's web view must have been given the base URL plus media/, the SKU and
        // /360.
        assertEquals(backend().baseUrl() + "media/1A234/360", loaded(spin));

        // The CAD view takes two presses, the CAD label and then tap-to-view, before its screen
        // starts.
        press(drill, drill.getString(R.string.cad));
        press(drill, drill.getString(R.string.tap_to_view));
        Activity cad = open(next(drill, CadViewActivity.class));
        assertEquals(backend().baseUrl() + "media/1A234/cad", loaded(cad));

        press(drill, "Owner's Manual");
        Activity manual = open(next(drill, WebActivity.class));
        // Only the end is checked, because the web view gets an address whose last part is url=
        // followed by the PDF's address; the first argument prints the actual URL if the check
        // fails.
        assertTrue(loaded(manual), loaded(manual).endsWith("url=" + backend().baseUrl() + "media/1A234/owner-s-manual.pdf"));

        // The driver's: its picture, two more, the video.
        Activity driver = page(fromSearchRow("5E678", "driver"), "Cordless Impact Driver, 18V");
        // Counting from zero, index 3 comes after the driver's three pictures and lands on the
        // video.
        pressThumbnail(driver, 3);
        press(driver, driver.getString(R.string.video_overlay_text));
        Activity video = open(next(driver, VideoPlayerActivity.class));
        // The screenshot is saved before the assert, so it is on disk even if the URL check fails.
        save(video, "product-video");
        assertEquals(backend().baseUrl() + "media/5E678/video", loaded(video));
    }


    /** The address the screen's web view was given last. */
    private static String loaded(Activity activity) {
        // Only the first WebView found under the decor view is read, so a screen with several
        // reports only that one.
        return shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /**
     * Depth-first search that checks the view itself and then each child in order, returning the
     * first WebView it meets, or null if there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // A view that is not a ViewGroup fails the loop condition at once, so a leaf that is not a
        // WebView returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
