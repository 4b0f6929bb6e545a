/*
 * Gives typed access to two TextViews and a container LinearLayout of a shipping-methods layout
 * whose root is a LinearLayout. bind looks up the three ro_cart_ ids in turn, builds the binding
 * only when all of them exist, and otherwise throws a NullPointerException naming the id that was
 * missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * The root and shippingMethodsContainer are both LinearLayouts but distinct views. shippingMethodsContainer is the
 * ro_cart_shipping_methods child found beneath the root.
 */
public final class CartShippingMethodsBinding {
  private final LinearLayout rootView;

  /**
   * Bound from ro_cart_shipping_method.
   */
  public final TextView selectedShippingMethod;

  /**
   * Bound from ro_cart_shipping_method_price.
   */
  public final TextView selectedShippingCost;

  public final LinearLayout shippingMethodsContainer;

  private CartShippingMethodsBinding(LinearLayout rootView, TextView selectedShippingMethod,
      TextView selectedShippingCost, LinearLayout shippingMethodsContainer) {
    this.rootView = rootView;
    this.selectedShippingMethod = selectedShippingMethod;
    this.selectedShippingCost = selectedShippingCost;
    this.shippingMethodsContainer = shippingMethodsContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For example, if both text views exist but ro_cart_shipping_methods does not, id ends at
   * R.id.ro_cart_shipping_methods and the message names that resource.
   */
  public static CartShippingMethodsBinding bind(View rootView) {
    // Required children are looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.ro_cart_shipping_method;
      TextView selectedShippingMethod = ViewBindings.findChildViewById(rootView, id);
      if (selectedShippingMethod == null) {
        break missingId;
      }

      id = R.id.ro_cart_shipping_method_price;
      TextView selectedShippingCost = ViewBindings.findChildViewById(rootView, id);
      if (selectedShippingCost == null) {
        break missingId;
      }

      id = R.id.ro_cart_shipping_methods;
      LinearLayout shippingMethodsContainer = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodsContainer == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root of another class throws
      // ClassCastException here.
      return new CartShippingMethodsBinding((LinearLayout) rootView, selectedShippingMethod,
          selectedShippingCost, shippingMethodsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
