package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Binds the carrier export options block. Field names drop the ro_cart_ prefix carried by every
 * resource id, so searching by field name will not find the ids.
 */
public final class CarrierExportOptionsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView carrierAccountNumber;

  @NonNull
  public final LinearLayout carrierAccountNumberLayout;

  @NonNull
  public final LinearLayout carrierBillMeView;

  @NonNull
  public final LinearLayout carrierBillView;

  @NonNull
  public final TextView carrierExportOptionsTitle;

  @NonNull
  public final LinearLayout carrierView;

  @NonNull
  public final TextView preferredCarrier;

  private CarrierExportOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView carrierAccountNumber, @NonNull LinearLayout carrierAccountNumberLayout,
      @NonNull LinearLayout carrierBillMeView, @NonNull LinearLayout carrierBillView,
      @NonNull TextView carrierExportOptionsTitle, @NonNull LinearLayout carrierView,
      @NonNull TextView preferredCarrier) {
    this.rootView = rootView;
    this.carrierAccountNumber = carrierAccountNumber;
    this.carrierAccountNumberLayout = carrierAccountNumberLayout;
    this.carrierBillMeView = carrierBillMeView;
    this.carrierBillView = carrierBillView;
    this.carrierExportOptionsTitle = carrierExportOptionsTitle;
    this.carrierView = carrierView;
    this.preferredCarrier = preferredCarrier;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Binds only to an existing tree; there is no inflate here, so the caller handles inflation and
   * attachment. All seven ids are required and are checked in the listed order, and only the first
   * absent one is reported.
   */
  @NonNull
  public static CarrierExportOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ro_cart_carrier_account_number;
      TextView carrierAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (carrierAccountNumber == null) {
        break missingId;
      }

      id = R.id.ro_cart_carrier_account_number_layout;
      LinearLayout carrierAccountNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (carrierAccountNumberLayout == null) {
        break missingId;
      }

      id = R.id.ro_cart_carrier_bill_me_view;
      LinearLayout carrierBillMeView = ViewBindings.findChildViewById(rootView, id);
      if (carrierBillMeView == null) {
        break missingId;
      }

      id = R.id.ro_cart_carrier_bill_view;
      LinearLayout carrierBillView = ViewBindings.findChildViewById(rootView, id);
      if (carrierBillView == null) {
        break missingId;
      }

      id = R.id.ro_cart_carrier_export_options_title;
      TextView carrierExportOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (carrierExportOptionsTitle == null) {
        break missingId;
      }

      id = R.id.ro_cart_carrier_view;
      LinearLayout carrierView = ViewBindings.findChildViewById(rootView, id);
      if (carrierView == null) {
        break missingId;
      }

      id = R.id.ro_cart_preferred_carrier;
      TextView preferredCarrier = ViewBindings.findChildViewById(rootView, id);
      if (preferredCarrier == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a wrong root type surfaces only once every child id
      // was found.
      return new CarrierExportOptionsBinding((LinearLayout) rootView, carrierAccountNumber,
          carrierAccountNumberLayout, carrierBillMeView, carrierBillView, carrierExportOptionsTitle,
          carrierView, preferredCarrier);
    }
    // id still holds the last id tried. That is the missing one, since each check breaks as soon
    // as a lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
