/*
 * Wraps a delivery-options LinearLayout that has already been inflated, resolving its
 * shipping-only warning text, the two delivery radio buttons and the pickup message container.
 * Only bind is offered, so the caller inflates or includes the layout and passes its root. Lookups
 * run in a fixed order and stop at the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class CartDeliveryOptionsBinding {
  private final LinearLayout rootView;

  public final TextView cartShippingOnlyWarning;

  public final RadioButton deliveryPickup;

  public final RadioButton deliveryShipping;

  public final LinearLayout pandemicCurbsidePickUpMessage;

  private CartDeliveryOptionsBinding(LinearLayout rootView,
      TextView cartShippingOnlyWarning, RadioButton deliveryPickup,
      RadioButton deliveryShipping,
      LinearLayout pandemicCurbsidePickUpMessage) {
    this.rootView = rootView;
    this.cartShippingOnlyWarning = cartShippingOnlyWarning;
    this.deliveryPickup = deliveryPickup;
    this.deliveryShipping = deliveryShipping;
    this.pandemicCurbsidePickUpMessage = pandemicCurbsidePickUpMessage;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * view must be a LinearLayout root; the cast at construction throws ClassCastException
   * otherwise, even when all four children exist.
   */
  public static CartDeliveryOptionsBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.cart_shipping_only_warning;
      TextView cartShippingOnlyWarning = (TextView) ViewBindings.findChildViewById(view, id);
      if (cartShippingOnlyWarning == null) {
        break missingId;
      }

      id = R.id.delivery_pickup;
      RadioButton deliveryPickup = (RadioButton) ViewBindings.findChildViewById(view, id);
      if (deliveryPickup == null) {
        break missingId;
      }

      id = R.id.delivery_shipping;
      RadioButton deliveryShipping = (RadioButton) ViewBindings.findChildViewById(view, id);
      if (deliveryShipping == null) {
        break missingId;
      }

      id = R.id.pandemic_curbside_pick_up_message;
      LinearLayout pandemicCurbsidePickUpMessage =
          (LinearLayout) ViewBindings.findChildViewById(view, id);
      if (pandemicCurbsidePickUpMessage == null) {
        break missingId;
      }

      return new CartDeliveryOptionsBinding((LinearLayout) view, cartShippingOnlyWarning,
          deliveryPickup, deliveryShipping, pandemicCurbsidePickUpMessage);
    }
    // Reached only through break, with id holding the lookup that failed; getResourceName turns it
    // into the readable name used in the NullPointerException message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
