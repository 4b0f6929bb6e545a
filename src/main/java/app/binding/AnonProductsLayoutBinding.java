/*
 * Wraps an already inflated layout: bind finds the anon_products_layout child and keeps it as
 * productsContainer. It throws a NullPointerException naming that id if the child is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class AnonProductsLayoutBinding {
  private final LinearLayout rootView;

  public final LinearLayout productsContainer;

  private AnonProductsLayoutBinding(LinearLayout rootView,
      LinearLayout productsContainer) {
    this.rootView = rootView;
    this.productsContainer = productsContainer;
  }

  /**
   * rootView must be a LinearLayout with a descendant whose id is anon_products_layout; if the
   * root has another type, the cast at construction throws ClassCastException.
   */
  public static AnonProductsLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.anon_products_layout;
      LinearLayout productsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productsContainer == null) {
        break missingId;
      }

      return new AnonProductsLayoutBinding((LinearLayout) rootView, productsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
