/*
 * Wraps an already inflated LinearLayout that contains the shipping methods container and the
 * shipping_methods_locked TextView; there is no inflate overload, so bind is the only way to build
 * it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ShippingMethodsBinding {
  private final LinearLayout rootView;

  /**
   * The container is itself a LinearLayout, distinct from the root; bind requires both it and
   * shippingMethodsLocked under rootView and checks the container first.
   */
  public final LinearLayout shippingMethods;

  public final TextView shippingMethodsLocked;

  private ShippingMethodsBinding(LinearLayout rootView,
      LinearLayout shippingMethods, TextView shippingMethodsLocked) {
    this.rootView = rootView;
    this.shippingMethods = shippingMethods;
    this.shippingMethodsLocked = shippingMethodsLocked;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ShippingMethodsBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cart_shipping_methods;
      LinearLayout shippingMethods = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethods == null) {
        break missingId;
      }

      id = R.id.cart_shipping_methods_locked;
      TextView shippingMethodsLocked = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodsLocked == null) {
        break missingId;
      }

      // rootView is cast only here, after both children are found, so a root of another type
      // throws ClassCastException instead of the missing-view error.
      return new ShippingMethodsBinding((LinearLayout) rootView, shippingMethods,
          shippingMethodsLocked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
