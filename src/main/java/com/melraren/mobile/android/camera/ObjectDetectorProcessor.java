/*
 * Runs on-device object detection with Firebase ML Kit on the FirebaseVisionImage handed to
 * detectInImage. It reports each outcome to an optional Listener and returns the detector's task.
 * processResults takes the results as a plain Object, casts them to a list of detected objects and
 * redraws the overlay: the frame bitmap first, then one box per object. stop releases the detector
 * after the base class has stopped.
 */
package com.melraren.mobile.android.camera;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.melraren.mobile.android.util.AppLogger2;

import java.io.IOException;
import java.util.List;

import camera.FrameMetadata;
import camera.FrameProcessorBase;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.objects.FirebaseVisionObject;
import com.google.firebase.ml.vision.objects.FirebaseVisionObjectDetector;
import com.google.firebase.ml.vision.objects.FirebaseVisionObjectDetectorOptions;

/**
 * A processor to run object detector.
 */
public class ObjectDetectorProcessor extends FrameProcessorBase {

  /**
   * Detector.
   */
  private final FirebaseVisionObjectDetector detector;

  /**
   * Listener to post the result.
   */
  private final Listener listener;

  /**
   * Constructor.
   *
   * @param options Options.
   * @param listener Listener to post the result.
   */
  public ObjectDetectorProcessor(FirebaseVisionObjectDetectorOptions options, Listener listener) {
    // One detector is created from the supplied options and kept for this processor's lifetime,
    // until stop closes it.
    detector = com.google.firebase.ml.vision.FirebaseVision.getInstance().getOnDeviceObjectDetector(options);
    this.listener = listener;
  }

  /**
   * Logs how many objects were found and passes them, together with the image's bitmap, to the
   * listener. A null listener is skipped.
   */
  private void notifySuccess(FirebaseVisionImage image, List<FirebaseVisionObject> results) {
    AppLogger2.logDebug("ObjectDetectorProcessor",
        "FirebaseVisionObjectDetector.processImage.onSuccess: " + results.size());
    if (listener != null)
      listener.onObjectsDetected(results, image.getBitmap());
  }

  /**
   * The exception is not passed on, so the listener learns only that detection failed, not why.
   */
  private void notifyFailure(Exception e) {
    if (listener != null)
      listener.onFailure();
  }

  /**
   * Detects images.
   */
  @Override
  protected Task<List<FirebaseVisionObject>> detectInImage(FirebaseVisionImage image) {
    // addOnSuccessListener and addOnFailureListener return the same task, so the caller gets the
    // detector's task with both callbacks attached.
    return detector.processImage(image).addOnSuccessListener(result -> this.notifySuccess(image, result)).addOnFailureListener(e -> this.notifyFailure(e));
  }

  @Override
  protected void onDetectionError(Exception exception) {
    // Only logs the error. The listener is not told from here.
    AppLogger2.logErrorWithThrowable("ObjectDetectorProcessor", "Object detection failed!",
        exception);
  }

  /**
   * Processes and draws the results of the image analysis.
   *
   * @param image Image.
   * @param results Results.
   * @param metadata Metadata.
   * @param overlay Results overlay.
   */
  @Override
  protected void processResults(
      Bitmap image,
      Object results,
      FrameMetadata metadata,
      GraphicOverlay overlay) {
    // The cast is unchecked, so if results is not a List of detected objects, a ClassCastException
    // is thrown here or while the loop in drawObjects reads the elements.
    drawObjects(image, (List<FirebaseVisionObject>) results, metadata, overlay);
  }

  /**
   * Draw objects.
   *
   * @param image  Image.
   * @param objects Objects.
   * @param overlay Overlay.
   */
  protected void drawObjects(
      Bitmap image,
      List<FirebaseVisionObject> objects,
      FrameMetadata metadata,
      GraphicOverlay overlay) {
    // Clearing first removes the boxes from the previous frame.
    overlay.clear();

    if (image != null) {
      // GraphicOverlay draws graphics in the order they were added, so adding the bitmap first
      // keeps it underneath the boxes.
      overlay.add(new BitmapGraphic(overlay, image));
    }

    for (FirebaseVisionObject object : objects) {
      if (image != null) {
        // Passing the bitmap size lets ObjectGraphic pad each box and clamp it to the image
        // bounds. Without a bitmap, the box is drawn as detected.
        overlay.add(new ObjectGraphic(overlay, object, image.getWidth(), image.getHeight()));
      } else {
        overlay.add(new ObjectGraphic(overlay, object));
      }

      AppLogger2.logDebug("ObjectDetectorProcessor",
          "overlay added");
    }
    // add does not invalidate the overlay, so this redraw request is what makes the new graphics
    // appear.
    overlay.postInvalidate();
  }

  /**
   * Stops detection and releases all resources.
   */
  @Override
  public void stop() {
    super.stop();

    try {
      // A failure to close is logged as a warning and not rethrown.
      detector.close();
    } catch (IOException exception) {
      AppLogger2.logWarningWithThrowable("ObjectDetectorProcessor",
          "Exception thrown while trying to close object detector!", exception);
    }
  }

  /**
   * Listener.
   */
  public interface Listener {
    void onObjectsDetected(List<FirebaseVisionObject> objects, Bitmap secured);

    void onFailure();
  }
}
