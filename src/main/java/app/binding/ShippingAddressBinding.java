/*
 * Binds the shipping address block: recipient text, an address line, a bold address line and a
 * no-address message. bind, the only factory here, needs all four TextViews under a LinearLayout
 * root and throws for the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ShippingAddressBinding {
  private final LinearLayout rootView;

  public final TextView recipientText;

  public final TextView roCartShippingAddress;

  /**
   * Bound from ro_cart_shipping_address_error; the field name and the ID differ, so search by the
   * ID when editing the layout.
   */
  public final TextView noAddressText;

  /**
   * A second address TextView beside roCartShippingAddress, taken from its own ID; bind requires
   * both.
   */
  public final TextView roCartShippingBoldAddress;

  private ShippingAddressBinding(LinearLayout rootView, TextView recipientText,
      TextView roCartShippingAddress, TextView noAddressText, TextView roCartShippingBoldAddress) {
    this.rootView = rootView;
    this.recipientText = recipientText;
    this.roCartShippingAddress = roCartShippingAddress;
    this.noAddressText = noAddressText;
    this.roCartShippingBoldAddress = roCartShippingBoldAddress;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ShippingAddressBinding bind(View view) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      // Looked up first, so if ro_applied_recipient_text is absent the exception names it, even
      // when other IDs are absent too.
      id = R.id.ro_applied_recipient_text;
      TextView recipientText = ViewBindings.findChildViewById(view, id);
      if (recipientText == null) {
        break missingId;
      }

      id = R.id.ro_cart_shipping_address;
      TextView roCartShippingAddress = ViewBindings.findChildViewById(view, id);
      if (roCartShippingAddress == null) {
        break missingId;
      }

      id = R.id.ro_cart_shipping_address_error;
      TextView noAddressText = ViewBindings.findChildViewById(view, id);
      if (noAddressText == null) {
        break missingId;
      }

      id = R.id.ro_cart_shipping_bold_address;
      TextView roCartShippingBoldAddress = ViewBindings.findChildViewById(view, id);
      if (roCartShippingBoldAddress == null) {
        break missingId;
      }

      // The cast requires the block's top element to be a LinearLayout.
      return new ShippingAddressBinding((LinearLayout) view, recipientText, roCartShippingAddress,
          noAddressText, roCartShippingBoldAddress);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
