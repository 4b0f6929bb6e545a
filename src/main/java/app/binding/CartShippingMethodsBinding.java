package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * The root and shippingMethods are both LinearLayouts but distinct views. shippingMethods is the
 * ro_cart_shipping_methods child found beneath the root.
 */
public final class CartShippingMethodsBinding {
  private final LinearLayout rootView;

  public final TextView shippingMethod;

  public final TextView shippingMethodPrice;

  public final LinearLayout shippingMethods;

  private CartShippingMethodsBinding(LinearLayout rootView, TextView shippingMethod,
      TextView shippingMethodPrice, LinearLayout shippingMethods) {
    this.rootView = rootView;
    this.shippingMethod = shippingMethod;
    this.shippingMethodPrice = shippingMethodPrice;
    this.shippingMethods = shippingMethods;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException naming the first missing id, checked in the order method, price,
   * then container. The cast throws ClassCastException unless rootView is a LinearLayout.
   */
  public static CartShippingMethodsBinding bind(View rootView) {
    // Required children are looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ro_cart_shipping_method;
      TextView shippingMethod = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethod == null) {
        break missingId;
      }

      id = R.id.ro_cart_shipping_method_price;
      TextView shippingMethodPrice = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodPrice == null) {
        break missingId;
      }

      id = R.id.ro_cart_shipping_methods;
      LinearLayout shippingMethods = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethods == null) {
        break missingId;
      }

      return new CartShippingMethodsBinding((LinearLayout) rootView, shippingMethod,
          shippingMethodPrice, shippingMethods);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
