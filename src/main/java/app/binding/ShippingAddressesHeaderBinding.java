/*
 * Wraps an already inflated shipping addresses header, whose root is a LinearLayout, in references
 * to four TextViews: the add button, contact-admin text, locked text and results header text. The
 * private constructor is reached only through bind. bind finds the four views in a fixed order and
 * throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ShippingAddressesHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under activity_shipping_addresses_add_button, the only ID in this header with the
   * activity_ prefix.
   */
  @NonNull
  public final TextView addButton;

  /**
   * The field containAdminText is bound to the shipping_addresses_contact_admin ID.
   */
  @NonNull
  public final TextView containAdminText;

  @NonNull
  public final TextView lockedText;

  @NonNull
  public final TextView resultsHeaderText;

  private ShippingAddressesHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addButton, @NonNull TextView containAdminText,
      @NonNull TextView lockedText, @NonNull TextView resultsHeaderText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.containAdminText = containAdminText;
    this.lockedText = lockedText;
    this.resultsHeaderText = resultsHeaderText;
  }

  @NonNull
  public static ShippingAddressesHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.activity_shipping_addresses_add_button;
      TextView addButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.shipping_addresses_contact_admin;
      TextView containAdminText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (containAdminText == null) {
        break missingId;
      }

      id = R.id.shipping_addresses_locked;
      TextView lockedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lockedText == null) {
        break missingId;
      }

      id = R.id.shipping_addresses_results_header_text;
      TextView resultsHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultsHeaderText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all four TextViews have been found.
      return new ShippingAddressesHeaderBinding((LinearLayout) rootView, addButton,
          containAdminText, lockedText, resultsHeaderText);
    }
    // id holds whichever lookup failed. If all four views are absent, the message names the add
    // button ID, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
