package camera;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.melraren.mobile.android.camera.GraphicOverlay;

/**
 * Runs a detector over camera frames, one at a time, and draws each result on the overlay.
 *
 * @param <T> Result of the detector.
 */
public abstract class FrameProcessorBase<T> {

  /**
   * Frames that arrive while one is being detected are dropped.
   */
  private boolean processing;

  private boolean stopped;

  /**
   * Detects in one frame; the result is drawn on the overlay, a failure goes to onDetectionError.
   */
  public synchronized void process(Bitmap bitmap, FrameMetadata metadata, GraphicOverlay overlay) {
    if (stopped || processing) {
      return;
    }
    processing = true;
    detectInImage(FirebaseVisionImage.fromBitmap(bitmap))
        .addOnSuccessListener(results -> {
          finish();
          if (!stopped) {
            processResults(bitmap, results, metadata, overlay);
          }
        })
        .addOnFailureListener(e -> {
          finish();
          onDetectionError(e);
        });
  }

  private synchronized void finish() {
    processing = false;
  }

  /**
   * Frames passed to process after this are ignored.
   */
  public void stop() {
    stopped = true;
  }

  protected abstract Task<T> detectInImage(FirebaseVisionImage image);

  protected abstract void processResults(Bitmap image, Object results, FrameMetadata metadata,
      GraphicOverlay overlay);

  protected abstract void onDetectionError(Exception exception);
}
