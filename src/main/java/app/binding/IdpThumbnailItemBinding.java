/*
 * Binds one thumbnail item: an image, a selection marker view, an icon, and four RelativeLayout
 * overlays, one of which carries a text view. inflate builds the layout and hands its root to
 * bind. bind finds and casts each of the eight children by ID, in a fixed order, before calling
 * the private constructor. Every field is therefore set on any instance it returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class IdpThumbnailItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cadIcon;

  @NonNull
  public final RelativeLayout cadViewOverlay;

  @NonNull
  public final RelativeLayout moreOverlay;

  @NonNull
  public final TextView moreOverlayText;

  /**
   * Plain View type, so no cast is applied at lookup and any widget class works under this ID.
   */
  @NonNull
  public final View selectedThumbnailView;

  @NonNull
  public final RelativeLayout threeSixtyOverlay;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final RelativeLayout videoOverlay;

  /**
   * Four parameters are RelativeLayouts, so swapping two of them in bind's constructor call would
   * compile and silently bind the wrong overlay. Keep the argument order matching this list.
   */
  private IdpThumbnailItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cadIcon,
      @NonNull RelativeLayout cadViewOverlay,
      @NonNull RelativeLayout moreOverlay,
      @NonNull TextView moreOverlayText,
      @NonNull View selectedThumbnailView,
      @NonNull RelativeLayout threeSixtyOverlay,
      @NonNull ImageView thumbnail,
      @NonNull RelativeLayout videoOverlay) {
    this.rootView = rootView;
    this.cadIcon = cadIcon;
    this.cadViewOverlay = cadViewOverlay;
    this.moreOverlay = moreOverlay;
    this.moreOverlayText = moreOverlayText;
    this.selectedThumbnailView = selectedThumbnailView;
    this.threeSixtyOverlay = threeSixtyOverlay;
    this.thumbnail = thumbnail;
    this.videoOverlay = videoOverlay;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdpThumbnailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only lends layout params. Attaching is a
    // separate addView, and a true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.idp_thumbnail_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdpThumbnailItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the ID of the first missing one is reported.
    int id;
    // The first null lookup in this order is the one reported; with both cad_icon and thumbnail
    // missing, the message names cad_icon.
    missingId: {
      id = R.id.cad_icon;
      ImageView cadIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cadIcon == null) {
        break missingId;
      }

      id = R.id.cad_view_overlay;
      RelativeLayout cadViewOverlay = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cadViewOverlay == null) {
        break missingId;
      }

      id = R.id.more_overlay;
      RelativeLayout moreOverlay = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (moreOverlay == null) {
        break missingId;
      }

      id = R.id.more_overlay_text;
      TextView moreOverlayText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moreOverlayText == null) {
        break missingId;
      }

      id = R.id.selected_thumbnail_view;
      View selectedThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (selectedThumbnailView == null) {
        break missingId;
      }

      id = R.id.three_sixty_overlay;
      RelativeLayout threeSixtyOverlay = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (threeSixtyOverlay == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.video_overlay;
      RelativeLayout videoOverlay = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoOverlay == null) {
        break missingId;
      }

      return new IdpThumbnailItemBinding((LinearLayout) rootView, cadIcon, cadViewOverlay,
          moreOverlay, moreOverlayText, selectedThumbnailView, threeSixtyOverlay, thumbnail,
          videoOverlay);
    }
    // getResourceName turns the integer id into its "package:type/name" form, so the exception
    // text carries a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
