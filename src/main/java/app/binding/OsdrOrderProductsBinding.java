/*
 * Binds an order products layout whose LinearLayout root holds one required child, the products
 * container, which is found by id. bind() throws with that id's name if the container is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Holds the views of the OSDR order products layout.
 */
public final class OsdrOrderProductsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout productsContainer;

  private OsdrOrderProductsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout productsContainer) {
    this.rootView = rootView;
    this.productsContainer = productsContainer;
  }

  @NonNull
  public static OsdrOrderProductsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.osdr_order_products_layout;
      LinearLayout productsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productsContainer == null) {
        break missingId;
      }

      // The root stays private with no accessor, so callers reach only productsContainer through
      // this binding.
      return new OsdrOrderProductsBinding((LinearLayout) rootView, productsContainer);
    }
    // Reached only when the container lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
