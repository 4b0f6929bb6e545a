/*
 * Wraps an already inflated order-confirmation view. bind takes an existing root, looks up a
 * ConstraintLayout and six TextViews by ID, and returns a binding that holds them. The class has
 * no inflate method, so the caller must create the view tree first. The lookups run in the
 * declared order, and the first absent view ends the method with a NullPointerException naming it;
 * once built, the binding's fields never change.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class OrderConfirmationBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only non-text child required, and the cast expects a ConstraintLayout at
   * chip_layout.
   */
  @NonNull
  public final ConstraintLayout chipLayout;

  /**
   * freightForwarderText and shippingAddressesFreightForwarderText are separate required views
   * with distinct IDs.
   */
  @NonNull
  public final TextView freightForwarderText;

  @NonNull
  public final TextView orderConfirmationPickupSpecialOrder;

  @NonNull
  public final TextView orderConfirmationShippingAddress;

  @NonNull
  public final TextView shippingAddressesDefaultAddressText;

  @NonNull
  public final TextView shippingAddressesFreightForwarderText;

  @NonNull
  public final TextView shippingAddressesLiftGateText;

  private OrderConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout chipLayout, @NonNull TextView freightForwarderText,
      @NonNull TextView orderConfirmationPickupSpecialOrder,
      @NonNull TextView orderConfirmationShippingAddress,
      @NonNull TextView shippingAddressesDefaultAddressText,
      @NonNull TextView shippingAddressesFreightForwarderText,
      @NonNull TextView shippingAddressesLiftGateText) {
    this.rootView = rootView;
    this.chipLayout = chipLayout;
    this.freightForwarderText = freightForwarderText;
    this.orderConfirmationPickupSpecialOrder = orderConfirmationPickupSpecialOrder;
    this.orderConfirmationShippingAddress = orderConfirmationShippingAddress;
    this.shippingAddressesDefaultAddressText = shippingAddressesDefaultAddressText;
    this.shippingAddressesFreightForwarderText = shippingAddressesFreightForwarderText;
    this.shippingAddressesLiftGateText = shippingAddressesLiftGateText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderConfirmationBinding bind(@NonNull View rootView) {
    // Set before every lookup, so a failure reports the exact view. For example, if only
    // shipping_addresses_lift_gate_text is absent, the six earlier lookups succeed and the message
    // names that ID.
    int id;
    missingId: {
      id = R.id.chip_layout;
      // A view found under this ID but of another type throws ClassCastException here rather than
      // the missing-view error.
      ConstraintLayout chipLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (chipLayout == null) {
        break missingId;
      }

      id = R.id.freight_forwarder_text;
      TextView freightForwarderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (freightForwarderText == null) {
        break missingId;
      }

      id = R.id.order_confirmation_pickup_special_order;
      TextView orderConfirmationPickupSpecialOrder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationPickupSpecialOrder == null) {
        break missingId;
      }

      id = R.id.order_confirmation_shipping_address;
      TextView orderConfirmationShippingAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationShippingAddress == null) {
        break missingId;
      }

      id = R.id.shipping_addresses_default_address_text;
      TextView shippingAddressesDefaultAddressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressesDefaultAddressText == null) {
        break missingId;
      }

      id = R.id.shipping_addresses_freight_forwarder_text;
      TextView shippingAddressesFreightForwarderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressesFreightForwarderText == null) {
        break missingId;
      }

      id = R.id.shipping_addresses_lift_gate_text;
      TextView shippingAddressesLiftGateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressesLiftGateText == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views; the root must also be a
      // LinearLayout.
      return new OrderConfirmationBinding((LinearLayout) rootView, chipLayout, freightForwarderText,
          orderConfirmationPickupSpecialOrder, orderConfirmationShippingAddress,
          shippingAddressesDefaultAddressText, shippingAddressesFreightForwarderText,
          shippingAddressesLiftGateText);
    }
    // The error path uses the root's Resources to convert the numeric ID into its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
