/*
 * Inflates and binds one shipping address list row. It exposes eight text views: address details,
 * two company lines plus a bold variant of the first, the default address, freight forwarder and
 * lift gate labels, and a nickname. inflate builds shipping_addresses_list_row unattached and
 * passes the root to bind, which requires every child and throws a NullPointerException naming the
 * first absent ID. addressContainer is the row root itself, so it and getRoot return the same
 * LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ShippingAddressRowBinding {
  private final LinearLayout rootView;

  public final TextView addressDetails;

  /**
   * shippingAddressesCompany1 and shippingAddressesCompany1Bold come from separate IDs, and bind
   * fails if either is absent.
   */
  public final TextView shippingAddressesCompany1;

  public final TextView shippingAddressesCompany1Bold;

  public final TextView shippingAddressesCompany2;

  public final TextView defaultAddressText;

  public final TextView freightForwarderText;

  public final TextView liftGateText;

  public final TextView shippingAddressesNickname;

  public final LinearLayout addressContainer;

  /**
   * Parameter names differ from several fields; for example, companyOne fills
   * shippingAddressesCompany1 and nicknameText fills shippingAddressesNickname. The argument order
   * must match the call at the end of bind.
   */
  private ShippingAddressRowBinding(LinearLayout rootView, TextView addressDetails,
      TextView companyOne, TextView companyOneBold, TextView companyTwo,
      TextView defaultAddressText, TextView freightForwarderText, TextView liftGateText,
      TextView nicknameText, LinearLayout addressContainer) {
    this.rootView = rootView;
    this.addressDetails = addressDetails;
    this.shippingAddressesCompany1 = companyOne;
    this.shippingAddressesCompany1Bold = companyOneBold;
    this.shippingAddressesCompany2 = companyTwo;
    this.defaultAddressText = defaultAddressText;
    this.freightForwarderText = freightForwarderText;
    this.liftGateText = liftGateText;
    this.shippingAddressesNickname = nicknameText;
    this.addressContainer = addressContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ShippingAddressRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.shipping_addresses_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShippingAddressRowBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // For example, with address details and company_1 present but company_1_bold absent, id is
    // left at shipping_addresses_company_1_bold and the remaining five lookups are skipped.
    missingId: {
      id = R.id.shipping_address_details;
      TextView addressDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressDetails == null) {
        break missingId;
      }

      id = R.id.shipping_addresses_company_1;
      TextView companyOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (companyOne == null) {
        break missingId;
      }

      id = R.id.shipping_addresses_company_1_bold;
      TextView companyOneBold = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (companyOneBold == null) {
        break missingId;
      }

      id = R.id.shipping_addresses_company_2;
      TextView companyTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (companyTwo == null) {
        break missingId;
      }

      id = R.id.shipping_addresses_default_address_text;
      TextView defaultAddressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (defaultAddressText == null) {
        break missingId;
      }

      id = R.id.shipping_addresses_freight_forwarder_text;
      TextView freightForwarderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (freightForwarderText == null) {
        break missingId;
      }

      id = R.id.shipping_addresses_lift_gate_text;
      TextView liftGateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liftGateText == null) {
        break missingId;
      }

      id = R.id.shipping_addresses_nickname;
      TextView nicknameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      // The container is taken from the root rather than by ID. This cast and the one below run
      // only after all eight lookups pass, so a wrong root type surfaces as a ClassCastException.
      LinearLayout addressContainer = (LinearLayout) rootView;

      return new ShippingAddressRowBinding((LinearLayout) rootView, addressDetails, companyOne,
          companyOneBold, companyTwo, defaultAddressText, freightForwarderText, liftGateText,
          nicknameText, addressContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
