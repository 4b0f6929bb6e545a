/*
 * Wraps an already-inflated carrier export options view and holds typed references to its seven
 * required child views, so callers read fields instead of repeating id lookups. The only entry
 * point is bind. It looks up each child by id, hands them all to the private constructor, and
 * throws a NullPointerException naming the first id it cannot find. No inflate method is offered,
 * so the caller must supply a view whose root is a LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class CarrierExportOptionsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView carrierAccountNumber;

  @NonNull
  public final LinearLayout carrierAccountLayout;

  /**
   * Filled from ro_cart_carrier_bill_me_view, while carrierBillMeLayout below comes from
   * ro_cart_carrier_bill_view; the two names are easy to swap when editing the layout.
   */
  @NonNull
  public final LinearLayout roCartCarrierBillMeView;

  @NonNull
  public final LinearLayout carrierBillMeLayout;

  @NonNull
  public final TextView carrierOptionsTitle;

  @NonNull
  public final LinearLayout selectedCarrierLayout;

  @NonNull
  public final TextView selectedCarrierName;

  private CarrierExportOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView carrierAccountNumber, @NonNull LinearLayout carrierAccountLayout,
      @NonNull LinearLayout roCartCarrierBillMeView, @NonNull LinearLayout carrierBillMeLayout,
      @NonNull TextView carrierOptionsTitle, @NonNull LinearLayout selectedCarrierLayout,
      @NonNull TextView selectedCarrierName) {
    this.rootView = rootView;
    this.carrierAccountNumber = carrierAccountNumber;
    this.carrierAccountLayout = carrierAccountLayout;
    this.roCartCarrierBillMeView = roCartCarrierBillMeView;
    this.carrierBillMeLayout = carrierBillMeLayout;
    this.carrierOptionsTitle = carrierOptionsTitle;
    this.selectedCarrierLayout = selectedCarrierLayout;
    this.selectedCarrierName = selectedCarrierName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarrierExportOptionsBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so that, after any break, it still names the missing child when
    // the exception message is built.
    int id;
    // Lookups run in the order below and stop at the first null. If ro_cart_carrier_bill_view is
    // absent, the first three succeed, the break leaves id at that value, and later ids are never
    // checked.
    missingId: {
      id = R.id.ro_cart_carrier_account_number;
      TextView carrierAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (carrierAccountNumber == null) {
        break missingId;
      }

      id = R.id.ro_cart_carrier_account_number_layout;
      LinearLayout carrierAccountLayout = ViewBindings.findChildViewById(rootView, id);
      if (carrierAccountLayout == null) {
        break missingId;
      }

      id = R.id.ro_cart_carrier_bill_me_view;
      LinearLayout roCartCarrierBillMeView = ViewBindings.findChildViewById(rootView, id);
      if (roCartCarrierBillMeView == null) {
        break missingId;
      }

      id = R.id.ro_cart_carrier_bill_view;
      LinearLayout carrierBillMeLayout = ViewBindings.findChildViewById(rootView, id);
      if (carrierBillMeLayout == null) {
        break missingId;
      }

      id = R.id.ro_cart_carrier_export_options_title;
      TextView carrierOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (carrierOptionsTitle == null) {
        break missingId;
      }

      id = R.id.ro_cart_carrier_view;
      LinearLayout selectedCarrierLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedCarrierLayout == null) {
        break missingId;
      }

      id = R.id.ro_cart_preferred_carrier;
      TextView selectedCarrierName = ViewBindings.findChildViewById(rootView, id);
      if (selectedCarrierName == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout fails here with
      // ClassCastException rather than with the missing-id message.
      return new CarrierExportOptionsBinding((LinearLayout) rootView, carrierAccountNumber,
          carrierAccountLayout, roCartCarrierBillMeView, carrierBillMeLayout, carrierOptionsTitle,
          selectedCarrierLayout, selectedCarrierName);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
