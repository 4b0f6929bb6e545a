/*
 * Binds the visual search overlay layout to typed fields for its eleven child views: two text
 * views, five image views, a progress bar, a linear layout and two plain shade views. The binding
 * is built only by bind, on a view that is already inflated. bind checks the eleven ids in a fixed
 * order, stops at the first one not found and reports it by resource name. A returned object
 * therefore holds a non-null reference in every field, and rootView must be a RelativeLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class VisualSearchBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView barcodeDetectedView;

  @NonNull
  public final ImageView captureViewfinderOverlayClose;

  @NonNull
  public final ImageView captureViewfinderOverlayFaq;

  @NonNull
  public final ImageView captureViewfinderOverlayFlash;

  @NonNull
  public final ImageView captureViewfinderOverlayPhotoLibrary;

  @NonNull
  public final ProgressBar objectDetectionProgress;

  /**
   * Typed as a plain View, so whatever class sits at visual_search_viewfinder_overlay_bottom_shade
   * is accepted without a cast failure.
   */
  @NonNull
  public final View overlayBottomShade;

  @NonNull
  public final ImageView overlayCameraRollThumb;

  @NonNull
  public final LinearLayout overlayOfflineMessage;

  /**
   * Like overlayBottomShade, a plain View found by id and accepted whatever its class.
   */
  @NonNull
  public final View overlayTopShade;

  @NonNull
  public final TextView overlayViewfinderText;

  private VisualSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView barcodeDetectedView, @NonNull ImageView captureViewfinderOverlayClose,
      @NonNull ImageView captureViewfinderOverlayFaq,
      @NonNull ImageView captureViewfinderOverlayFlash,
      @NonNull ImageView captureViewfinderOverlayPhotoLibrary,
      @NonNull ProgressBar objectDetectionProgress, @NonNull View overlayBottomShade,
      @NonNull ImageView overlayCameraRollThumb, @NonNull LinearLayout overlayOfflineMessage,
      @NonNull View overlayTopShade, @NonNull TextView overlayViewfinderText) {
    this.rootView = rootView;
    this.barcodeDetectedView = barcodeDetectedView;
    this.captureViewfinderOverlayClose = captureViewfinderOverlayClose;
    this.captureViewfinderOverlayFaq = captureViewfinderOverlayFaq;
    this.captureViewfinderOverlayFlash = captureViewfinderOverlayFlash;
    this.captureViewfinderOverlayPhotoLibrary = captureViewfinderOverlayPhotoLibrary;
    this.objectDetectionProgress = objectDetectionProgress;
    this.overlayBottomShade = overlayBottomShade;
    this.overlayCameraRollThumb = overlayCameraRollThumb;
    this.overlayOfflineMessage = overlayOfflineMessage;
    this.overlayTopShade = overlayTopShade;
    this.overlayViewfinderText = overlayViewfinderText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisualSearchBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup. A failed lookup breaks out with id unchanged, which
    // is how the message below knows which view was missing.
    int id;
    missingId: {
      id = R.id.visual_search_barcode_detected_view;
      // findChildViewById searches below rootView, and the result is cast to TextView at this
      // assignment. A view of a different class here throws ClassCastException instead of taking
      // the missing-view path.
      TextView barcodeDetectedView = ViewBindings.findChildViewById(rootView, id);
      if (barcodeDetectedView == null) {
        break missingId;
      }

      id = R.id.visual_search_close;
      ImageView captureViewfinderOverlayClose = ViewBindings.findChildViewById(rootView, id);
      if (captureViewfinderOverlayClose == null) {
        break missingId;
      }

      id = R.id.visual_search_faq;
      ImageView captureViewfinderOverlayFaq = ViewBindings.findChildViewById(rootView, id);
      if (captureViewfinderOverlayFaq == null) {
        break missingId;
      }

      id = R.id.visual_search_flash;
      ImageView captureViewfinderOverlayFlash = ViewBindings.findChildViewById(rootView, id);
      if (captureViewfinderOverlayFlash == null) {
        break missingId;
      }

      id = R.id.visual_search_photo_library;
      ImageView captureViewfinderOverlayPhotoLibrary = ViewBindings.findChildViewById(rootView, id);
      if (captureViewfinderOverlayPhotoLibrary == null) {
        break missingId;
      }

      id = R.id.visual_search_viewfinder_object_detection_progress;
      // Must be a ProgressBar or a subclass for the implicit cast to succeed.
      ProgressBar objectDetectionProgress = ViewBindings.findChildViewById(rootView, id);
      if (objectDetectionProgress == null) {
        break missingId;
      }

      id = R.id.visual_search_viewfinder_overlay_bottom_shade;
      View overlayBottomShade = ViewBindings.findChildViewById(rootView, id);
      if (overlayBottomShade == null) {
        break missingId;
      }

      id = R.id.visual_search_viewfinder_overlay_camera_roll_thumb;
      ImageView overlayCameraRollThumb = ViewBindings.findChildViewById(rootView, id);
      if (overlayCameraRollThumb == null) {
        break missingId;
      }

      id = R.id.visual_search_viewfinder_overlay_offline_message;
      LinearLayout overlayOfflineMessage = ViewBindings.findChildViewById(rootView, id);
      if (overlayOfflineMessage == null) {
        break missingId;
      }

      id = R.id.visual_search_viewfinder_overlay_top_shade;
      View overlayTopShade = ViewBindings.findChildViewById(rootView, id);
      if (overlayTopShade == null) {
        break missingId;
      }

      id = R.id.visual_search_viewfinder_overlay_viewfinder_text;
      TextView overlayViewfinderText = ViewBindings.findChildViewById(rootView, id);
      if (overlayViewfinderText == null) {
        break missingId;
      }

      // All eleven lookups have succeeded at this point. The cast needs the root to be a
      // RelativeLayout, and a different root type throws ClassCastException here.
      return new VisualSearchBinding((RelativeLayout) rootView, barcodeDetectedView,
          captureViewfinderOverlayClose, captureViewfinderOverlayFaq, captureViewfinderOverlayFlash,
          captureViewfinderOverlayPhotoLibrary, objectDetectionProgress, overlayBottomShade,
          overlayCameraRollThumb, overlayOfflineMessage, overlayTopShade, overlayViewfinderText);
    }
    // For example, if the first nine lookups succeed and
    // visual_search_viewfinder_overlay_top_shade is absent, id holds that id and getResourceName
    // turns it into its full name, which ends the exception message. The viewfinder text lookup is
    // skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
