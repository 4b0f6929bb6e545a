/*
 * Binds the zoomable image pane: a PhotoView, a plain ImageView and three LinearLayout overlays.
 * bind looks the five children up under a FrameLayout root in a fixed order and throws a
 * NullPointerException naming the first absent ID. inflate creates the pane detached and then
 * calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.melraren.mobile.android.R;

public final class ZoomImagePaneBinding {
  private final FrameLayout rootView;

  public final LinearLayout cadViewOverlay;

  public final ImageView noZoomImage;

  public final LinearLayout threeSixtyOverlay;

  public final LinearLayout videoOverlay;

  /**
   * PhotoView is an ImageView subclass with pinch zoom; noZoomImage is a separate plain ImageView
   * bound alongside it.
   */
  public final PhotoView zoomImage;

  private ZoomImagePaneBinding(FrameLayout rootView, LinearLayout cadViewOverlay,
      ImageView noZoomImage, LinearLayout threeSixtyOverlay, LinearLayout videoOverlay,
      PhotoView zoomImage) {
    this.rootView = rootView;
    this.cadViewOverlay = cadViewOverlay;
    this.noZoomImage = noZoomImage;
    this.threeSixtyOverlay = threeSixtyOverlay;
    this.videoOverlay = videoOverlay;
    this.zoomImage = zoomImage;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ZoomImagePaneBinding bind(View view) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      // The lookup order decides which ID the exception names when several are absent; for
      // example, a pane without both cad_view_overlay and zoom_image reports cad_view_overlay.
      id = R.id.cad_view_overlay;
      LinearLayout cadViewOverlay = ViewBindings.findChildViewById(view, id);
      if (cadViewOverlay == null) {
        break missingId;
      }

      id = R.id.no_zoom_image;
      ImageView noZoomImage = ViewBindings.findChildViewById(view, id);
      if (noZoomImage == null) {
        break missingId;
      }

      id = R.id.three_sixty_overlay;
      LinearLayout threeSixtyOverlay = ViewBindings.findChildViewById(view, id);
      if (threeSixtyOverlay == null) {
        break missingId;
      }

      id = R.id.video_overlay;
      LinearLayout videoOverlay = ViewBindings.findChildViewById(view, id);
      if (videoOverlay == null) {
        break missingId;
      }

      id = R.id.zoom_image;
      PhotoView zoomImage = ViewBindings.findChildViewById(view, id);
      if (zoomImage == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout at the top of zoom_image_pane.
      return new ZoomImagePaneBinding((FrameLayout) view, cadViewOverlay, noZoomImage,
          threeSixtyOverlay, videoOverlay, zoomImage);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ZoomImagePaneBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false, so the result is the pane's own root. Attaching
    // afterwards with addView needs a non-null parent.
    View root = inflater.inflate(R.layout.zoom_image_pane, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
