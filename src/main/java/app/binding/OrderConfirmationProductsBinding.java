/*
 * Holds typed references to an order-confirmation product section: a header TextView and a
 * LinearLayout for products, under a LinearLayout root. Only bind is offered, so callers must
 * already have the view, for example from a parent layout that includes this one. bind finds both
 * children in order and throws naming the first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OrderConfirmationProductsBinding {
  private final LinearLayout rootView;

  public final TextView headerText;

  /**
   * Found under the id order_confirmation_products_layout; it is a child of the root, not the root
   * itself.
   */
  public final LinearLayout productsLayout;

  private OrderConfirmationProductsBinding(LinearLayout rootView, TextView headerText,
      LinearLayout productsLayout) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.productsLayout = productsLayout;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static OrderConfirmationProductsBinding bind(View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    // The header is checked first, so if both children are missing the message names
    // order_confirmation_products_header_text.
    missingId: {
      id = R.id.order_confirmation_products_header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.order_confirmation_products_layout;
      LinearLayout productsLayout = ViewBindings.findChildViewById(rootView, id);
      if (productsLayout == null) {
        break missingId;
      }

      // Casting the root requires it to be a LinearLayout; any other type throws here.
      return new OrderConfirmationProductsBinding((LinearLayout) rootView, headerText,
          productsLayout);
    }
    // The resource name is resolved from the view's own Resources, so it reflects the package that
    // defines the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
