/*
 * Binds a LinearLayout row holding six text views and one divider view, all looked up by ID.
 * inflate creates the row from the ks_complete_order_row layout and passes its root to bind, the
 * only path to the private constructor. bind checks the seven IDs in a fixed order. The first null
 * result ends the search and raises a NullPointerException carrying that ID's resource name; when
 * all are present, bind casts the root to LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class KsCompleteOrderRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ksAddress;

  @NonNull
  public final TextView ksAddressType;

  @NonNull
  public final TextView ksCompleteOrderRowSetAsDefault;

  @NonNull
  public final TextView ksProgram;

  @NonNull
  public final TextView ksShippingAddressUpdate;

  /**
   * Typed only as View, so a view of any class under this ID is accepted.
   */
  @NonNull
  public final View ksShippingAddressUpdateDivider;

  @NonNull
  public final TextView ksShippingLabelPackingList;

  private KsCompleteOrderRowBinding(@NonNull LinearLayout rootView, @NonNull TextView ksAddress,
      @NonNull TextView ksAddressType, @NonNull TextView ksCompleteOrderRowSetAsDefault,
      @NonNull TextView ksProgram, @NonNull TextView ksShippingAddressUpdate,
      @NonNull View ksShippingAddressUpdateDivider,
      @NonNull TextView ksShippingLabelPackingList) {
    this.rootView = rootView;
    this.ksAddress = ksAddress;
    this.ksAddressType = ksAddressType;
    this.ksCompleteOrderRowSetAsDefault = ksCompleteOrderRowSetAsDefault;
    this.ksProgram = ksProgram;
    this.ksShippingAddressUpdate = ksShippingAddressUpdate;
    this.ksShippingAddressUpdateDivider = ksShippingAddressUpdateDivider;
    this.ksShippingLabelPackingList = ksShippingLabelPackingList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KsCompleteOrderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ks_complete_order_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KsCompleteOrderRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No view here is optional: every lookup that returns null aborts bind.
      id = R.id.ks_address;
      TextView ksAddress = ViewBindings.findChildViewById(rootView, id);
      if (ksAddress == null) {
        break missingId;
      }

      id = R.id.ks_address_type;
      TextView ksAddressType = ViewBindings.findChildViewById(rootView, id);
      if (ksAddressType == null) {
        break missingId;
      }

      id = R.id.ks_complete_order_row_set_as_default;
      TextView ksCompleteOrderRowSetAsDefault = ViewBindings.findChildViewById(rootView, id);
      if (ksCompleteOrderRowSetAsDefault == null) {
        break missingId;
      }

      id = R.id.ks_program;
      TextView ksProgram = ViewBindings.findChildViewById(rootView, id);
      if (ksProgram == null) {
        break missingId;
      }

      id = R.id.ks_shipping_address_update;
      TextView ksShippingAddressUpdate = ViewBindings.findChildViewById(rootView, id);
      if (ksShippingAddressUpdate == null) {
        break missingId;
      }

      id = R.id.ks_shipping_address_update_divider;
      View ksShippingAddressUpdateDivider = ViewBindings.findChildViewById(rootView, id);
      if (ksShippingAddressUpdateDivider == null) {
        break missingId;
      }

      id = R.id.ks_shipping_label_packing_list;
      TextView ksShippingLabelPackingList = ViewBindings.findChildViewById(rootView, id);
      if (ksShippingLabelPackingList == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast then requires a LinearLayout root
      // and otherwise throws ClassCastException.
      return new KsCompleteOrderRowBinding((LinearLayout) rootView, ksAddress, ksAddressType,
          ksCompleteOrderRowSetAsDefault, ksProgram, ksShippingAddressUpdate,
          ksShippingAddressUpdateDivider, ksShippingLabelPackingList);
    }
    // Runs only after a break, with id holding the ID of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
