package com.melraren.mobile.android.search;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.frames;
import static com.melraren.mobile.android.Screens.home;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.activities.VisualSearchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Visual search from home: a photo picked from the library is sent to the backend's visual search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisualSearchTest {
    @BeforeClass
    public static void startBackend() {
        KeywordSearchTest.runsOnAndroid();
        backend();
    }

    @Test
    public void aPickedPhotoIsSearchedAndItsOutcomeShown() throws IOException {
        Activity home = home();
        tap(home, R.id.activity_home_visual_search_button);
        Activity camera = follow(home, VisualSearchActivity.class);
        tap(camera, R.id.visual_search_no_camera_photo_library);

        // The photo picker's part: the user picks a photo of a yellow drill.
        ShadowActivity.IntentForResult picker = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File photo = new File(camera.getCacheDir(), "drill.png");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(242, 197, 0));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(camera).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        settle();
        frames(camera);
        show(camera);
        save(camera, "visual-search-photo");
        assertTrue(backend().requests.contains("POST /api/v1/visualsearch"));
        assertTrue(texts(camera).contains(camera.getString(R.string.no_product_matches_cc)));
    }
}
