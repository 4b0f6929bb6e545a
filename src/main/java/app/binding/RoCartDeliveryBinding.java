/*
 * Binds a cart delivery section, a LinearLayout holding a delivery method title and a warning
 * TextView, from a view the caller has already inflated. bind throws, naming the first missing ID,
 * if either child is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class RoCartDeliveryBinding {
  private final LinearLayout rootView;

  public final TextView deliveryMethodTitle;

  /**
   * Filled from the ro_cart_shipping_only_warning ID, while deliveryMethodTitle comes from
   * ro_cart_delivery_method.
   */
  public final TextView deliveryWarning;

  private RoCartDeliveryBinding(LinearLayout rootView, TextView deliveryMethodTitle,
      TextView deliveryWarning) {
    this.rootView = rootView;
    this.deliveryMethodTitle = deliveryMethodTitle;
    this.deliveryWarning = deliveryWarning;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RoCartDeliveryBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ro_cart_delivery_method;
      TextView deliveryMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodTitle == null) {
        break missingId;
      }

      id = R.id.ro_cart_shipping_only_warning;
      TextView deliveryWarning = ViewBindings.findChildViewById(rootView, id);
      if (deliveryWarning == null) {
        break missingId;
      }

      return new RoCartDeliveryBinding((LinearLayout) rootView, deliveryMethodTitle,
          deliveryWarning);
    }
    // id still holds whichever of the two IDs was being looked up when the break ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
