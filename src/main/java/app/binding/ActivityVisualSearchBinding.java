/*
 * Holds typed references to the views of the activity_visual_search layout, so callers reach them
 * through fields instead of repeated lookups. Callers can get an instance from inflate, which
 * builds the layout and passes its root to bind, or they can call bind directly on a view that is
 * already inflated. bind looks up each required id in a fixed order and wraps three included
 * sub-layouts in their own binding classes. It then passes everything to the private constructor,
 * which stores each reference in a final field. If any id is absent, bind throws instead of
 * returning a partial binding, so every field of a constructed instance refers to a found view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.camera.MelrarenCamera2SourcePreview;
import com.melraren.mobile.android.camera.MelrarenCameraSourcePreview;
import com.melraren.mobile.android.camera.GraphicOverlay;
import com.melraren.mobile.android.imagecropper.CropImageView;
import com.melraren.mobile.android.widget.OneStepGallery;

/**
 * View binding for the activity_visual_search layout.
 */
public final class ActivityVisualSearchBinding {
  /**
   * The root passed to bind. It is kept private and exposed only through getRoot. bind casts it to
   * LinearLayout, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextureView depthPreview;

  @NonNull
  public final OneStepGallery modeGallery;

  @NonNull
  public final View modeGalleryBottomMargin;

  @NonNull
  public final View modeTransitionView;

  @NonNull
  public final RelativeLayout modeView;

  @NonNull
  public final ImageView modeViewBlueRing;

  @NonNull
  public final RelativeLayout noCameraContainer;

  /**
   * preview and preview2 are both required. bind fails unless the layout contains a view of each
   * camera preview type under these two ids, even though only the fields differ in type.
   */
  @NonNull
  public final MelrarenCameraSourcePreview preview;

  @NonNull
  public final MelrarenCamera2SourcePreview preview2;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final FrameLayout topLayout;

  /**
   * This field holds a binding of an included sub-layout, not a view. bind builds it from the view
   * found under visual_search_barcode_viewfinder_overlay_view, so the field name and the looked-up
   * id differ.
   */
  @NonNull
  public final VisualSearchBarcodeOverlayBinding visualSearchBarcodeViewfinderOverlay;

  @NonNull
  public final LinearLayout visualSearchBottomSheet;

  @NonNull
  public final FrameLayout visualSearchBottomSheetHandle;

  /**
   * Both placeholder views are typed only as View, so any view class under their ids passes the
   * lookup. Both must still be present.
   */
  @NonNull
  public final View visualSearchBottomSheetPlaceholder;

  @NonNull
  public final View visualSearchBottomSheetPlaceholder2;

  @NonNull
  public final TextView visualSearchHint;

  @NonNull
  public final LinearLayout visualSearchHistoryView;

  @NonNull
  public final CropImageView visualSearchImagePreview;

  @NonNull
  public final ImageView visualSearchImagePreviewClose;

  @NonNull
  public final TextView visualSearchImagePreviewDebugInfo;

  @NonNull
  public final TextView visualSearchImagePreviewDebugOcr;

  @NonNull
  public final RelativeLayout visualSearchImagePreviewLayout;

  @NonNull
  public final RelativeLayout visualSearchMlKitBbs;

  @NonNull
  public final ImageView visualSearchMlKitShade;

  @NonNull
  public final ImageView visualSearchNoCameraClose;

  @NonNull
  public final TextView visualSearchNoCameraContainerButton;

  @NonNull
  public final ImageView visualSearchNoCameraContainerIcon;

  @NonNull
  public final TextView visualSearchNoCameraContainerMessage;

  @NonNull
  public final TextView visualSearchNoCameraContainerTitle;

  @NonNull
  public final ImageView visualSearchNoCameraPhotoLibrary;

  /**
   * Like the barcode overlay, this binding is built from the view with id
   * visual_search_ocr_viewfinder_overlay_view, not from an id matching the field name.
   */
  @NonNull
  public final VisualSearchOcrBinding visualSearchOcrViewfinderOverlay;

  @NonNull
  public final LinearLayout visualSearchThisAreaLayout;

  /**
   * This binding is built from the view with id visual_search_viewfinder_overlay_view.
   */
  @NonNull
  public final VisualSearchBinding visualSearchViewfinderOverlay;

  /**
   * There are two separate GraphicOverlay fields, each filled from its own id. A layout with only
   * one of them fails in bind.
   */
  @NonNull
  public final GraphicOverlay vsMlKitObjectDetectionOverlay;

  @NonNull
  public final GraphicOverlay vsMlKitObjectDetectionOverlay2;

  @NonNull
  public final TextView vsSearchThisAreaBtn;

  @NonNull
  public final TextView vsSearchThisAreaCancelBtn;

  private ActivityVisualSearchBinding(@NonNull LinearLayout rootView, @NonNull TextureView depthPreview,
      @NonNull OneStepGallery modeGallery, @NonNull View modeGalleryBottomMargin,
      @NonNull View modeTransitionView, @NonNull RelativeLayout modeView,
      @NonNull ImageView modeViewBlueRing, @NonNull RelativeLayout noCameraContainer,
      @NonNull MelrarenCameraSourcePreview preview,
      @NonNull MelrarenCamera2SourcePreview preview2, @NonNull FrameLayout previewContainer,
      @NonNull FrameLayout topLayout,
      @NonNull VisualSearchBarcodeOverlayBinding visualSearchBarcodeViewfinderOverlay,
      @NonNull LinearLayout visualSearchBottomSheet,
      @NonNull FrameLayout visualSearchBottomSheetHandle,
      @NonNull View visualSearchBottomSheetPlaceholder,
      @NonNull View visualSearchBottomSheetPlaceholder2, @NonNull TextView visualSearchHint,
      @NonNull LinearLayout visualSearchHistoryView, @NonNull CropImageView visualSearchImagePreview,
      @NonNull ImageView visualSearchImagePreviewClose,
      @NonNull TextView visualSearchImagePreviewDebugInfo,
      @NonNull TextView visualSearchImagePreviewDebugOcr,
      @NonNull RelativeLayout visualSearchImagePreviewLayout,
      @NonNull RelativeLayout visualSearchMlKitBbs, @NonNull ImageView visualSearchMlKitShade,
      @NonNull ImageView visualSearchNoCameraClose,
      @NonNull TextView visualSearchNoCameraContainerButton,
      @NonNull ImageView visualSearchNoCameraContainerIcon,
      @NonNull TextView visualSearchNoCameraContainerMessage,
      @NonNull TextView visualSearchNoCameraContainerTitle,
      @NonNull ImageView visualSearchNoCameraPhotoLibrary,
      @NonNull VisualSearchOcrBinding visualSearchOcrViewfinderOverlay,
      @NonNull LinearLayout visualSearchThisAreaLayout,
      @NonNull VisualSearchBinding visualSearchViewfinderOverlay,
      @NonNull GraphicOverlay vsMlKitObjectDetectionOverlay,
      @NonNull GraphicOverlay vsMlKitObjectDetectionOverlay2,
      @NonNull TextView vsSearchThisAreaBtn, @NonNull TextView vsSearchThisAreaCancelBtn) {
    this.rootView = rootView;
    this.depthPreview = depthPreview;
    this.modeGallery = modeGallery;
    this.modeGalleryBottomMargin = modeGalleryBottomMargin;
    this.modeTransitionView = modeTransitionView;
    this.modeView = modeView;
    this.modeViewBlueRing = modeViewBlueRing;
    this.noCameraContainer = noCameraContainer;
    this.preview = preview;
    this.preview2 = preview2;
    this.previewContainer = previewContainer;
    this.topLayout = topLayout;
    this.visualSearchBarcodeViewfinderOverlay = visualSearchBarcodeViewfinderOverlay;
    this.visualSearchBottomSheet = visualSearchBottomSheet;
    this.visualSearchBottomSheetHandle = visualSearchBottomSheetHandle;
    this.visualSearchBottomSheetPlaceholder = visualSearchBottomSheetPlaceholder;
    this.visualSearchBottomSheetPlaceholder2 = visualSearchBottomSheetPlaceholder2;
    this.visualSearchHint = visualSearchHint;
    this.visualSearchHistoryView = visualSearchHistoryView;
    this.visualSearchImagePreview = visualSearchImagePreview;
    this.visualSearchImagePreviewClose = visualSearchImagePreviewClose;
    this.visualSearchImagePreviewDebugInfo = visualSearchImagePreviewDebugInfo;
    this.visualSearchImagePreviewDebugOcr = visualSearchImagePreviewDebugOcr;
    this.visualSearchImagePreviewLayout = visualSearchImagePreviewLayout;
    this.visualSearchMlKitBbs = visualSearchMlKitBbs;
    this.visualSearchMlKitShade = visualSearchMlKitShade;
    this.visualSearchNoCameraClose = visualSearchNoCameraClose;
    this.visualSearchNoCameraContainerButton = visualSearchNoCameraContainerButton;
    this.visualSearchNoCameraContainerIcon = visualSearchNoCameraContainerIcon;
    this.visualSearchNoCameraContainerMessage = visualSearchNoCameraContainerMessage;
    this.visualSearchNoCameraContainerTitle = visualSearchNoCameraContainerTitle;
    this.visualSearchNoCameraPhotoLibrary = visualSearchNoCameraPhotoLibrary;
    this.visualSearchOcrViewfinderOverlay = visualSearchOcrViewfinderOverlay;
    this.visualSearchThisAreaLayout = visualSearchThisAreaLayout;
    this.visualSearchViewfinderOverlay = visualSearchViewfinderOverlay;
    this.vsMlKitObjectDetectionOverlay = vsMlKitObjectDetectionOverlay;
    this.vsMlKitObjectDetectionOverlay2 = vsMlKitObjectDetectionOverlay2;
    this.vsSearchThisAreaBtn = vsSearchThisAreaBtn;
    this.vsSearchThisAreaCancelBtn = vsSearchThisAreaCancelBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisualSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisualSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true. LayoutInflater.inflate returns the parent
    // itself when told to attach, but bind needs the layout's own root. Passing parent still lets
    // the inflater create layout parameters that suit that parent.
    View root = inflater.inflate(R.layout.activity_visual_search, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id or a wrong root type surfaces here as an exception from bind. By then the root
    // may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVisualSearchBinding bind(@NonNull View rootView) {
    // id of the last looked-up view, reported if that view is missing
    int id;
    // Each successful lookup falls through toward the return at the end of this block. Any null
    // result breaks out of the labelled block, which skips the return. Control then reaches the
    // throw below with id still set to the view that was not found.
    missingId:
    {
      // The order of these steps matters for error reporting: if several ids are absent, the first
      // one checked here is the one named in the exception. findChildViewById is generic, so its
      // result is cast to TextureView at this assignment. A view of another class under this id
      // throws ClassCastException instead of the missing-view exception.
      id = R.id.depthPreview;
      TextureView depthPreview = ViewBindings.findChildViewById(rootView, id);
      if (depthPreview == null) {
        break missingId;
      }

      // Example: if the layout lacks mode_gallery, depthPreview is found and id becomes
      // R.id.mode_gallery. The lookup then returns null and the break skips every later step, so
      // the exception names mode_gallery even if later ids are also missing.
      id = R.id.mode_gallery;
      OneStepGallery modeGallery = ViewBindings.findChildViewById(rootView, id);
      if (modeGallery == null) {
        break missingId;
      }

      id = R.id.mode_gallery_bottom_margin;
      View modeGalleryBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (modeGalleryBottomMargin == null) {
        break missingId;
      }

      id = R.id.mode_transition_view;
      View modeTransitionView = ViewBindings.findChildViewById(rootView, id);
      if (modeTransitionView == null) {
        break missingId;
      }

      id = R.id.mode_view;
      RelativeLayout modeView = ViewBindings.findChildViewById(rootView, id);
      if (modeView == null) {
        break missingId;
      }

      id = R.id.mode_view_blue_ring;
      ImageView modeViewBlueRing = ViewBindings.findChildViewById(rootView, id);
      if (modeViewBlueRing == null) {
        break missingId;
      }

      id = R.id.no_camera_container;
      RelativeLayout noCameraContainer = ViewBindings.findChildViewById(rootView, id);
      if (noCameraContainer == null) {
        break missingId;
      }

      // The two camera preview lookups run one after the other with no condition between them. A
      // layout carrying only one of the two fails at the other's lookup.
      id = R.id.preview;
      MelrarenCameraSourcePreview preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.preview2;
      MelrarenCamera2SourcePreview preview2 = ViewBindings.findChildViewById(rootView, id);
      if (preview2 == null) {
        break missingId;
      }

      id = R.id.preview_container;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.topLayout;
      FrameLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // An included layout is found by the id of its root view. Here the raw View is only checked
      // for null, and its own children are left to the nested binding.
      id = R.id.visual_search_barcode_viewfinder_overlay_view;
      View visualSearchBarcodeViewfinderOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchBarcodeViewfinderOverlayView == null) {
        break missingId;
      }
      // The nested binding is built at once, before any later id in this method is checked.
      // Anything its bind throws therefore surfaces ahead of a missing id further down.
      VisualSearchBarcodeOverlayBinding visualSearchBarcodeViewfinderOverlay = VisualSearchBarcodeOverlayBinding.bind(visualSearchBarcodeViewfinderOverlayView);

      id = R.id.visual_search_bottom_sheet;
      LinearLayout visualSearchBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchBottomSheet == null) {
        break missingId;
      }

      id = R.id.visual_search_bottom_sheet_handle;
      FrameLayout visualSearchBottomSheetHandle = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchBottomSheetHandle == null) {
        break missingId;
      }

      id = R.id.visual_search_bottom_sheet_placeholder;
      View visualSearchBottomSheetPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchBottomSheetPlaceholder == null) {
        break missingId;
      }

      id = R.id.visual_search_bottom_sheet_placeholder2;
      View visualSearchBottomSheetPlaceholder2 = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchBottomSheetPlaceholder2 == null) {
        break missingId;
      }

      id = R.id.visual_search_hint;
      TextView visualSearchHint = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchHint == null) {
        break missingId;
      }

      id = R.id.visual_search_history_view;
      LinearLayout visualSearchHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchHistoryView == null) {
        break missingId;
      }

      // visual_search_image_preview must be a CropImageView. A plain ImageView under this id
      // passes the null check but fails the cast at this assignment.
      id = R.id.visual_search_image_preview;
      CropImageView visualSearchImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchImagePreview == null) {
        break missingId;
      }

      id = R.id.visual_search_image_preview_close;
      ImageView visualSearchImagePreviewClose = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchImagePreviewClose == null) {
        break missingId;
      }

      id = R.id.visual_search_image_preview_debug_info;
      TextView visualSearchImagePreviewDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchImagePreviewDebugInfo == null) {
        break missingId;
      }

      id = R.id.visual_search_image_preview_debug_ocr;
      TextView visualSearchImagePreviewDebugOcr = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchImagePreviewDebugOcr == null) {
        break missingId;
      }

      id = R.id.visual_search_image_preview_layout;
      RelativeLayout visualSearchImagePreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchImagePreviewLayout == null) {
        break missingId;
      }

      id = R.id.visual_search_ml_kit_bbs;
      RelativeLayout visualSearchMlKitBbs = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchMlKitBbs == null) {
        break missingId;
      }

      id = R.id.visual_search_ml_kit_shade;
      ImageView visualSearchMlKitShade = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchMlKitShade == null) {
        break missingId;
      }

      id = R.id.visual_search_no_camera_close;
      ImageView visualSearchNoCameraClose = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchNoCameraClose == null) {
        break missingId;
      }

      id = R.id.visual_search_no_camera_container_button;
      TextView visualSearchNoCameraContainerButton = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchNoCameraContainerButton == null) {
        break missingId;
      }

      id = R.id.visual_search_no_camera_container_icon;
      ImageView visualSearchNoCameraContainerIcon = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchNoCameraContainerIcon == null) {
        break missingId;
      }

      id = R.id.visual_search_no_camera_container_message;
      TextView visualSearchNoCameraContainerMessage = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchNoCameraContainerMessage == null) {
        break missingId;
      }

      id = R.id.visual_search_no_camera_container_title;
      TextView visualSearchNoCameraContainerTitle = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchNoCameraContainerTitle == null) {
        break missingId;
      }

      id = R.id.visual_search_no_camera_photo_library;
      ImageView visualSearchNoCameraPhotoLibrary = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchNoCameraPhotoLibrary == null) {
        break missingId;
      }

      // This second included overlay follows the same pattern: a null check on the raw view, then
      // a nested bind.
      id = R.id.visual_search_ocr_viewfinder_overlay_view;
      View visualSearchOcrViewfinderOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchOcrViewfinderOverlayView == null) {
        break missingId;
      }
      VisualSearchOcrBinding visualSearchOcrViewfinderOverlay = VisualSearchOcrBinding.bind(visualSearchOcrViewfinderOverlayView);

      id = R.id.visual_search_this_area_layout;
      LinearLayout visualSearchThisAreaLayout = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchThisAreaLayout == null) {
        break missingId;
      }

      // This is the third included overlay. Its nested binding is built before the remaining
      // GraphicOverlay and button lookups.
      id = R.id.visual_search_viewfinder_overlay_view;
      View visualSearchViewfinderOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (visualSearchViewfinderOverlayView == null) {
        break missingId;
      }
      VisualSearchBinding visualSearchViewfinderOverlay = VisualSearchBinding.bind(visualSearchViewfinderOverlayView);

      id = R.id.vs_ml_kit_object_detection_overlay;
      GraphicOverlay vsMlKitObjectDetectionOverlay = ViewBindings.findChildViewById(rootView, id);
      if (vsMlKitObjectDetectionOverlay == null) {
        break missingId;
      }

      id = R.id.vs_ml_kit_object_detection_overlay2;
      GraphicOverlay vsMlKitObjectDetectionOverlay2 = ViewBindings.findChildViewById(rootView, id);
      if (vsMlKitObjectDetectionOverlay2 == null) {
        break missingId;
      }

      id = R.id.vs_search_this_area_btn;
      TextView vsSearchThisAreaBtn = ViewBindings.findChildViewById(rootView, id);
      if (vsSearchThisAreaBtn == null) {
        break missingId;
      }

      id = R.id.vs_search_this_area_cancel_btn;
      TextView vsSearchThisAreaCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (vsSearchThisAreaCancelBtn == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The cast of rootView is the last
      // check: a root that is not a LinearLayout throws ClassCastException here, after all
      // children were found. Argument order must match the constructor's parameter list. Many
      // neighbouring parameters share a type, so a swap would still compile and put a view into
      // the wrong field.
      return new ActivityVisualSearchBinding((LinearLayout) rootView, depthPreview, modeGallery,
          modeGalleryBottomMargin, modeTransitionView, modeView, modeViewBlueRing,
          noCameraContainer, preview, preview2, previewContainer, topLayout,
          visualSearchBarcodeViewfinderOverlay, visualSearchBottomSheet,
          visualSearchBottomSheetHandle, visualSearchBottomSheetPlaceholder,
          visualSearchBottomSheetPlaceholder2, visualSearchHint, visualSearchHistoryView,
          visualSearchImagePreview, visualSearchImagePreviewClose, visualSearchImagePreviewDebugInfo,
          visualSearchImagePreviewDebugOcr, visualSearchImagePreviewLayout, visualSearchMlKitBbs,
          visualSearchMlKitShade, visualSearchNoCameraClose, visualSearchNoCameraContainerButton,
          visualSearchNoCameraContainerIcon, visualSearchNoCameraContainerMessage,
          visualSearchNoCameraContainerTitle, visualSearchNoCameraPhotoLibrary,
          visualSearchOcrViewfinderOverlay, visualSearchThisAreaLayout,
          visualSearchViewfinderOverlay, vsMlKitObjectDetectionOverlay,
          vsMlKitObjectDetectionOverlay2, vsSearchThisAreaBtn, vsSearchThisAreaCancelBtn);
    }
    // This line is reached only through a break, so id holds the id of the failed lookup.
    // getResourceName turns it into a full name of the form package:id/entry, and throws
    // Resources.NotFoundException if id is not a valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers get either a fully populated binding
    // or an exception, never a partial result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
