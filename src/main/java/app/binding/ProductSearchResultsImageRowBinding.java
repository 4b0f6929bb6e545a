/*
 * Wraps a LinearLayout row that holds one ImageView, found by product_search_results_image, either
 * after inflating the row or on a view supplied by the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ProductSearchResultsImageRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  private ProductSearchResultsImageRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductSearchResultsImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_search_results_image_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductSearchResultsImageRowBinding bind(@NonNull View rootView) {
    // With a single child there is no labeled block; the lookup result is checked and the message
    // is built inline.
    ImageView image = ViewBindings.findChildViewById(rootView, R.id.product_search_results_image);
    if (image == null) {
      // getResourceName runs only on this failing path, turning the ID into its readable resource
      // name for the message.
      throw new NullPointerException("Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(R.id.product_search_results_image)));
    }

    // The cast happens only after the image is found; a root that is not a LinearLayout throws
    // ClassCastException.
    return new ProductSearchResultsImageRowBinding((LinearLayout) rootView, image);
  }
}
