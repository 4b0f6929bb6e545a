/*
 * Exercises the home screen's visual-search entries under Robolectric: a photo returned to the
 * visual search screen as a picked file, scanned barcodes passed straight to the scanner's
 * callback, and the batch-test button that opens the visual and OCR batch screens and their
 * services. pickPhoto() stands in for the picker by writing the bitmap to the cache as a JPEG and
 * returning its file URI as the result of the recorded request; each photo test then reads the
 * screen's texts and the requests the backend recorded. The batch test runs the visual batch
 * service itself on a photo copied into external storage, then waits for its log file and reads it
 * with read().
 */
package com.melraren.mobile.android.search;

import static com.melraren.mobile.android.Screens.backend;
import static com.melraren.mobile.android.Screens.follow;
import static com.melraren.mobile.android.Screens.frames;
import static com.melraren.mobile.android.Screens.home;
import static com.melraren.mobile.android.Screens.next;
import static com.melraren.mobile.android.Screens.open;
import static com.melraren.mobile.android.Screens.save;
import static com.melraren.mobile.android.Screens.settle;
import static com.melraren.mobile.android.Screens.settleUntil;
import static com.melraren.mobile.android.Screens.show;
import static com.melraren.mobile.android.Screens.tap;
import static com.melraren.mobile.android.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.activities.PdpActivity;
import com.melraren.mobile.android.ui.activities.OcrBatchActivity;
import com.melraren.mobile.android.ui.activities.VisualSearchActivity;
import com.melraren.mobile.android.ui.activities.VisualSearchBatchActivity;
import com.melraren.mobile.android.ui.services.OcrBatchService;
import com.melraren.mobile.android.ui.services.VisualSearchBatchService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Visual search from home: a photo picked from the library is matched by the backend's visual search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisualSearchTest {
    @BeforeClass
    public static void startBackend() {
        KeywordSearchTest.runsOnAndroid();
        backend();
    }

    @Test
    public void aPhotoOfAProductFindsItAndOpensItsPage() throws IOException {
        // The user photographs the drill, which looks like its catalogue picture.
        byte[] picture = Files.readAllBytes(Paths.get("stubs/data/images/1A234.png"));
        // The catalogue image is decoded and scaled to 160 by 120 with filtering before it is
        // picked, so the search receives a small bitmap that resembles the catalogue picture
        // rather than the file itself.
        Activity camera = pickPhoto(Bitmap.createScaledBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length), 160, 120, true));
        save(camera, "visual-search-photo");
        // The recorded requests must contain the visual-search POST exactly as written, method and
        // path together.
        assertTrue(backend().requests.contains("POST /api/v1/visualsearch"));
        assertTrue(texts(camera).containsAll(List.of("Cordless Drill, 18V", "1A234", "Dewalt")));
        // A product that does not look like the photo must be absent from the screen's texts.
        assertFalse(texts(camera).contains("Claw Hammer, 16 oz"));

        // The row opens the drill's product page (ProductPageTest shows that page).
        tap(camera, "Cordless Drill, 18V");
        assertEquals("1A234", next(camera, PdpActivity.class).getStringExtra("PRODUCT_SKU"));
    }

    @Test
    public void aPhotoLikeNoPictureFindsNoMatch() throws IOException {
        // A 160 by 120 bitmap filled with one flat colour resembles no catalogue picture, so the
        // screen must show the no-match string.
        Bitmap wall = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        wall.eraseColor(Color.rgb(90, 160, 220));
        Activity camera = pickPhoto(wall);
        assertTrue(texts(camera).contains(camera.getString(R.string.no_product_matches_cc)));
    }

    @Test
    public void aScannedBarcodeOpensItsProductsPage() {
        Activity home = home();
        tap(home, R.id.activity_home_visual_search_barcode_scanner_button);
        // The cast gives access to viewsBinding and onBarcodeScanned, which the test calls
        // directly instead of the camera.
        VisualSearchActivity scanner = (VisualSearchActivity) follow(home, VisualSearchActivity.class);
        // The barcode button must open the scanner with Barcode selected in its mode gallery.
        assertEquals("Barcode", scanner.viewsBinding.modeGallery.getSelectedItem().toString());

        // The scanner reads the drill's barcode; its search finds the drill alone and opens its page
        // (ProductPageTest shows that page).
        scanner.onBarcodeScanned("0712345000000");
        // settle lets the search request answer before the screen is shown and checked.
        settle();
        show(scanner);
        save(scanner, "barcode-scan");
        assertTrue(backend().requests.contains("GET /api/v1/search"));
        assertEquals("1A234", next(scanner, PdpActivity.class).getStringExtra("PRODUCT_SKU"));
        // Once the product page is started, the scanner must finish, unlike the unknown-barcode
        // case below, where it stays open.
        assertTrue(scanner.isFinishing());
    }

    /** A barcode that no product carries: the scanner stays open and says so, as a barcode's message. */
    @Test
    public void aScannedBarcodeOfNoProductIsNotRecognized() {
        Activity home = home();
        tap(home, R.id.activity_home_visual_search_barcode_scanner_button);
        VisualSearchActivity scanner = (VisualSearchActivity) follow(home, VisualSearchActivity.class);
        // No product carries this code, so the hint must change to the not-recognized text and the
        // scanner must not finish.
        scanner.onBarcodeScanned("0799999999999");
        settle();
        show(scanner);
        save(scanner, "barcode-scan-no-product");
        assertEquals(scanner.getString(R.string.ks_barcode_not_recognized), scanner.viewsBinding.visualSearchHint.getText().toString());
        assertFalse(scanner.isFinishing());
    }

    /** Opens visual search from home and plays the photo picker: the user picks the photo. */
    private static Activity pickPhoto(Bitmap photo) throws IOException {
        Activity home = home();
        tap(home, R.id.activity_home_visual_search_button);
        Activity camera = follow(home, VisualSearchActivity.class);
        // The photo-library button must start a request whose action is ACTION_GET_CONTENT; that
        // request is then answered below.
        tap(camera, R.id.visual_search_no_camera_photo_library);
        ShadowActivity.IntentForResult picker = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The photo is written as a JPEG at quality 90 under the same name in the activity's
        // cache, so each call overwrites the previous photo.
        File file = new File(camera.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with the file's URI as its data is returned as if the picker had answered;
        // settle, frames and show then let the search finish and the screen draw its matches.
        shadowOf(camera).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
        frames(camera);
        show(camera);
        return camera;
    }

    @Test
    public void theBatchTestButtonHandsTheBatchesToTheirServices() throws IOException {
        Activity home = home();
        tap(home, R.id.activity_home_visual_search_batch_test_button);
        // A tap on the batch button starts the visual batch screen, and a long press on the same
        // button starts the OCR batch screen; both intents are kept and opened only after the
        // permission below is granted.
        Intent visualBatch = next(home, VisualSearchBatchActivity.class);
        home.findViewById(R.id.activity_home_visual_search_batch_test_button).performLongClick();
        Intent ocrBatch = next(home, OcrBatchActivity.class);

        // The user grants the storage the batches read their photos from and write their logs to.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted, each batch screen must start its own service and finish
        // straight away.
        Activity visual = open(visualBatch);
        Intent visualService = shadowOf(visual).getNextStartedService();
        assertEquals(VisualSearchBatchService.class.getName(), visualService.getComponent().getClassName());
        assertTrue(visual.isFinishing());
        Activity ocr = open(ocrBatch);
        assertEquals(OcrBatchService.class.getName(), shadowOf(ocr).getNextStartedService().getComponent().getClassName());
        assertTrue(ocr.isFinishing());

        // The batch folder holds a photo of the drill; the system runs the visual batch, which logs what the search finds.
        File batch = new File(Environment.getExternalStorageDirectory(), "Batch");
        // The service reads photos from a Batch folder under external storage and writes log.txt
        // at the storage root; drill.png is copied in, replacing any copy left by an earlier run.
        batch.mkdirs();
        Files.copy(Paths.get("stubs/data/images/1A234.png"), new File(batch, "drill.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The service is built from the intent the activity started and run through create and
        // startCommand with flags 0 and start id 1, as the system would do.
        Robolectric.buildService(VisualSearchBatchService.class, visualService).create().startCommand(0, 1);
        File log = new File(Environment.getExternalStorageDirectory(), "log.txt");
        // The wait ends once the log exists and holds drill.png followed by a bar; the log must
        // then contain the drill's SKU in quotes.
        settleUntil(() -> log.exists() && read(log).contains("drill.png|"));
        System.out.println(read(log));
        assertTrue(read(log).contains("\"1A234\""));
    }

    private static String read(File file) {
        // Reads the whole file in the platform's default charset; an IOException becomes an
        // AssertionError, so callers, including the lambda passed to settleUntil, need not handle
        // a checked exception.
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
