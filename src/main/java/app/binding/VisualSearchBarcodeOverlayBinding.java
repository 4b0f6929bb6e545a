/*
 * Binds an overlay for a barcode viewfinder: close and torch image views, four border views, a
 * quick-scan container with its switch, an offline message, a searching view and a viewfinder text
 * label. Unlike the other bindings in this package, this class has no inflate method. Callers must
 * already hold the inflated RelativeLayout root and pass it to bind. bind checks eleven ids in the
 * order the fields are declared and builds the instance only when all of them are present.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.melraren.mobile.android.R;

public final class VisualSearchBarcodeOverlayBinding {
  /**
   * Private and returned by getRoot. bind casts the root to RelativeLayout only after all lookups
   * succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView visualSearchBarcodeClose;

  @NonNull
  public final ImageView visualSearchBarcodeTorch;

  /**
   * The four border fields are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View visualSearchBarcodeViewfinderOverlayBorderBottom;

  @NonNull
  public final View visualSearchBarcodeViewfinderOverlayBorderLeft;

  @NonNull
  public final View visualSearchBarcodeViewfinderOverlayBorderRight;

  @NonNull
  public final View visualSearchBarcodeViewfinderOverlayBorderTop;

  @NonNull
  public final LinearLayout visualSearchBarcodeViewfinderOverlayOfflineMessage;

  /**
   * Looked up from the root by its own id. The switch below is fetched independently, so it
   * resolves wherever it sits under the root, not only inside this layout.
   */
  @NonNull
  public final RelativeLayout visualSearchBarcodeViewfinderOverlayQuickScan;

  @NonNull
  public final SwitchMaterial visualSearchBarcodeViewfinderOverlayQuickScanSwitch;

  @NonNull
  public final LinearLayout visualSearchBarcodeViewfinderOverlaySearchingView;

  @NonNull
  public final TextView visualSearchBarcodeViewfinderOverlayViewfinderText;

  /**
   * Private, so every instance comes from bind with all eleven views resolved and non-null.
   */
  private VisualSearchBarcodeOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView visualSearchBarcodeClose, @NonNull ImageView visualSearchBarcodeTorch,
      @NonNull View visualSearchBarcodeViewfinderOverlayBorderBottom,
      @NonNull View visualSearchBarcodeViewfinderOverlayBorderLeft,
      @NonNull View visualSearchBarcodeViewfinderOverlayBorderRight,
      @NonNull View visualSearchBarcodeViewfinderOverlayBorderTop,
      @NonNull LinearLayout visualSearchBarcodeViewfinderOverlayOfflineMessage,
      @NonNull RelativeLayout visualSearchBarcodeViewfinderOverlayQuickScan,
      @NonNull SwitchMaterial visualSearchBarcodeViewfinderOverlayQuickScanSwitch,
      @NonNull LinearLayout visualSearchBarcodeViewfinderOverlaySearchingView,
      @NonNull TextView visualSearchBarcodeViewfinderOverlayViewfinderText) {
    this.rootView = rootView;
    this.visualSearchBarcodeClose = visualSearchBarcodeClose;
    this.visualSearchBarcodeTorch = visualSearchBarcodeTorch;
    this.visualSearchBarcodeViewfinderOverlayBorderBottom = visualSearchBarcodeViewfinderOverlayBorderBottom;
    this.visualSearchBarcodeViewfinderOverlayBorderLeft = visualSearchBarcodeViewfinderOverlayBorderLeft;
    this.visualSearchBarcodeViewfinderOverlayBorderRight = visualSearchBarcodeViewfinderOverlayBorderRight;
    this.visualSearchBarcodeViewfinderOverlayBorderTop = visualSearchBarcodeViewfinderOverlayBorderTop;
    this.visualSearchBarcodeViewfinderOverlayOfflineMessage = visualSearchBarcodeViewfinderOverlayOfflineMessage;
    this.visualSearchBarcodeViewfinderOverlayQuickScan = visualSearchBarcodeViewfinderOverlayQuickScan;
    this.visualSearchBarcodeViewfinderOverlayQuickScanSwitch = visualSearchBarcodeViewfinderOverlayQuickScanSwitch;
    this.visualSearchBarcodeViewfinderOverlaySearchingView = visualSearchBarcodeViewfinderOverlaySearchingView;
    this.visualSearchBarcodeViewfinderOverlayViewfinderText = visualSearchBarcodeViewfinderOverlayViewfinderText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root comes from the caller, since this class never inflates a layout. It must already
   * contain all eleven ids among its descendants.
   */
  @NonNull
  public static VisualSearchBarcodeOverlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      // Lookup order fixes which id the error names. For example, with both the torch and the
      // viewfinder text missing, the message names visual_search_barcode_torch, because that id is
      // checked earlier.
      id = R.id.visual_search_barcode_close;
      // The generic lookup casts to ImageView on assignment, so a view with this id of another
      // type throws ClassCastException rather than taking the missing-id path.
      ImageView visualSearchBarcodeClose = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchBarcodeClose == null) {
        break missingId;
      }

      id = R.id.visual_search_barcode_torch;
      ImageView visualSearchBarcodeTorch = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchBarcodeTorch == null) {
        break missingId;
      }

      // Fetched as View, so any view type with this id passes. Only an absent id stops the chain
      // for the borders.
      id = R.id.visual_search_barcode_viewfinder_overlay_border_bottom;
      View visualSearchBarcodeViewfinderOverlayBorderBottom = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchBarcodeViewfinderOverlayBorderBottom == null) {
        break missingId;
      }

      id = R.id.visual_search_barcode_viewfinder_overlay_border_left;
      View visualSearchBarcodeViewfinderOverlayBorderLeft = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchBarcodeViewfinderOverlayBorderLeft == null) {
        break missingId;
      }

      id = R.id.visual_search_barcode_viewfinder_overlay_border_right;
      View visualSearchBarcodeViewfinderOverlayBorderRight = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchBarcodeViewfinderOverlayBorderRight == null) {
        break missingId;
      }

      id = R.id.visual_search_barcode_viewfinder_overlay_border_top;
      View visualSearchBarcodeViewfinderOverlayBorderTop = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchBarcodeViewfinderOverlayBorderTop == null) {
        break missingId;
      }

      id = R.id.visual_search_barcode_viewfinder_overlay_offline_message;
      LinearLayout visualSearchBarcodeViewfinderOverlayOfflineMessage = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchBarcodeViewfinderOverlayOfflineMessage == null) {
        break missingId;
      }

      id = R.id.visual_search_barcode_viewfinder_overlay_quick_scan;
      RelativeLayout visualSearchBarcodeViewfinderOverlayQuickScan = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchBarcodeViewfinderOverlayQuickScan == null) {
        break missingId;
      }

      id = R.id.visual_search_barcode_viewfinder_overlay_quick_scan_switch;
      // Must be a SwitchMaterial or the assignment's cast fails. A plain platform Switch with this
      // id would not pass.
      SwitchMaterial visualSearchBarcodeViewfinderOverlayQuickScanSwitch = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchBarcodeViewfinderOverlayQuickScanSwitch == null) {
        break missingId;
      }

      id = R.id.visual_search_barcode_viewfinder_overlay_searching_view;
      LinearLayout visualSearchBarcodeViewfinderOverlaySearchingView = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchBarcodeViewfinderOverlaySearchingView == null) {
        break missingId;
      }

      id = R.id.visual_search_barcode_viewfinder_overlay_viewfinder_text;
      TextView visualSearchBarcodeViewfinderOverlayViewfinderText = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchBarcodeViewfinderOverlayViewfinderText == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after all eleven views are found, so a root of
      // another type fails here with ClassCastException.
      return new VisualSearchBarcodeOverlayBinding((RelativeLayout) rootView,
          visualSearchBarcodeClose, visualSearchBarcodeTorch,
          visualSearchBarcodeViewfinderOverlayBorderBottom,
          visualSearchBarcodeViewfinderOverlayBorderLeft,
          visualSearchBarcodeViewfinderOverlayBorderRight,
          visualSearchBarcodeViewfinderOverlayBorderTop,
          visualSearchBarcodeViewfinderOverlayOfflineMessage,
          visualSearchBarcodeViewfinderOverlayQuickScan,
          visualSearchBarcodeViewfinderOverlayQuickScanSwitch,
          visualSearchBarcodeViewfinderOverlaySearchingView,
          visualSearchBarcodeViewfinderOverlayViewfinderText);
    }
    // Reached only through a break. id holds the first absent id, and getResourceName turns it
    // into a full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
