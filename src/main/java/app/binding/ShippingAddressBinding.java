package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Holds the four text views of the shipping address layout. There is no inflate here, so callers
 * must pass a view that already contains these IDs.
 */
public final class ShippingAddressBinding {
  private final LinearLayout rootView;

  public final TextView recipientText;

  public final TextView shippingAddress;

  public final TextView shippingAddressError;

  public final TextView shippingBoldAddress;

  private ShippingAddressBinding(LinearLayout rootView, TextView recipientText,
      TextView shippingAddress, TextView shippingAddressError, TextView shippingBoldAddress) {
    this.rootView = rootView;
    this.recipientText = recipientText;
    this.shippingAddress = shippingAddress;
    this.shippingAddressError = shippingAddressError;
    this.shippingBoldAddress = shippingBoldAddress;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * All four views are required. When several are missing, the exception names the earliest in
   * this order: recipient text, address, address error, bold address.
   */
  public static ShippingAddressBinding bind(View view) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      id = R.id.ro_applied_recipient_text;
      TextView recipientText = ViewBindings.findChildViewById(view, id);
      if (recipientText == null) {
        break missingId;
      }

      id = R.id.ro_cart_shipping_address;
      TextView shippingAddress = ViewBindings.findChildViewById(view, id);
      if (shippingAddress == null) {
        break missingId;
      }

      id = R.id.ro_cart_shipping_address_error;
      TextView shippingAddressError = ViewBindings.findChildViewById(view, id);
      if (shippingAddressError == null) {
        break missingId;
      }

      id = R.id.ro_cart_shipping_bold_address;
      TextView shippingBoldAddress = ViewBindings.findChildViewById(view, id);
      if (shippingBoldAddress == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other type throws ClassCastException instead of
      // the missing-view exception.
      return new ShippingAddressBinding((LinearLayout) view, recipientText, shippingAddress,
          shippingAddressError, shippingBoldAddress);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
