/*
 * Binds a product image page layout to typed references for its image, three overlay containers
 * and a zoom message. The inflate overloads build the tree and hand the root to bind. bind finds
 * each of the five children by id and throws if any is absent, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class IdpImagePageV2Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cadViewOverlay;

  /**
   * The field is named productImg, but the constructor parameter and the local variable in bind
   * are named productImage.
   */
  @NonNull
  public final ImageView productImg;

  @NonNull
  public final LinearLayout threeSixtyOverlay;

  @NonNull
  public final LinearLayout videoOverlay;

  @NonNull
  public final TextView zoomImageMsg;

  /**
   * The constructor is private, so instances exist only after bind has found every child.
   */
  private IdpImagePageV2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cadViewOverlay, @NonNull ImageView productImage,
      @NonNull LinearLayout threeSixtyOverlay, @NonNull LinearLayout videoOverlay,
      @NonNull TextView zoomImageMessage) {
    this.rootView = rootView;
    this.cadViewOverlay = cadViewOverlay;
    this.productImg = productImage;
    this.threeSixtyOverlay = threeSixtyOverlay;
    this.videoOverlay = videoOverlay;
    this.zoomImageMsg = zoomImageMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IdpImagePageV2Binding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent and no attach, so the root gets no layout params until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IdpImagePageV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching below means bind receives the inflated root, not the parent. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.idp_image_page_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdpImagePageV2Binding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.cad_view_overlay;
      LinearLayout cadViewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (cadViewOverlay == null) {
        break missingId;
      }

      id = R.id.product_img;
      // The id product_img fills the field productImg.
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.three_sixty_overlay;
      LinearLayout threeSixtyOverlay = ViewBindings.findChildViewById(rootView, id);
      if (threeSixtyOverlay == null) {
        break missingId;
      }

      id = R.id.video_overlay;
      LinearLayout videoOverlay = ViewBindings.findChildViewById(rootView, id);
      if (videoOverlay == null) {
        break missingId;
      }

      id = R.id.zoom_image_msg;
      TextView zoomImageMessage = ViewBindings.findChildViewById(rootView, id);
      if (zoomImageMessage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a root of a different type throws a
      // ClassCastException only after every lookup has passed.
      return new IdpImagePageV2Binding((LinearLayout) rootView, cadViewOverlay, productImage,
          threeSixtyOverlay, videoOverlay, zoomImageMessage);
    }
    // The message names the id whose lookup failed. For example, if video_overlay and
    // zoom_image_msg are both missing, it names video_overlay, because that lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
