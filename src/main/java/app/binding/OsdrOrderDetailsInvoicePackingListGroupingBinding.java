/*
 * Holds typed references to a grouping of invoice and packing-list text views inside a container
 * LinearLayout, under a LinearLayout root. inflate creates the layout and calls bind. bind finds
 * the two text views and the container in that order, builds the object only when all three exist,
 * and otherwise throws naming the first absent id. The public fields keep the id-based names,
 * while the constructor and bind use shorter local names for the same views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OsdrOrderDetailsInvoicePackingListGroupingBinding {
  private final LinearLayout rootView;

  /**
   * Receives the view from the id osdr_shipments_group_invoice, passed in as invoiceText.
   */
  public final TextView osdrShipmentsGroupInvoice;

  public final LinearLayout invoicePackingGroup;

  /**
   * Receives the view from the id osdr_shipments_group_packing_list, passed in as packingListText.
   */
  public final TextView osdrShipmentsGroupPackingList;

  /**
   * The parameter order is invoice, packing list, then group, which differs from the field order.
   * The assignments below match by name, so each view reaches its own field.
   */
  private OsdrOrderDetailsInvoicePackingListGroupingBinding(LinearLayout rootView,
      TextView invoiceText, TextView packingListText, LinearLayout invoicePackingGroup) {
    this.rootView = rootView;
    this.osdrShipmentsGroupInvoice = invoiceText;
    this.invoicePackingGroup = invoicePackingGroup;
    this.osdrShipmentsGroupPackingList = packingListText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static OsdrOrderDetailsInvoicePackingListGroupingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params only. It is attached only when attachToParent is
    // true, and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.osdr_order_details_invoice_packing_list_grouping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OsdrOrderDetailsInvoicePackingListGroupingBinding bind(View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    // Lookups run invoice, packing list, then group. If only the group is missing, both text views
    // are found first and the message names osdr_shipments_invoice_packing_group.
    missingId: {
      id = R.id.osdr_shipments_group_invoice;
      TextView invoiceText = ViewBindings.findChildViewById(rootView, id);
      if (invoiceText == null) {
        break missingId;
      }

      id = R.id.osdr_shipments_group_packing_list;
      TextView packingListText = ViewBindings.findChildViewById(rootView, id);
      if (packingListText == null) {
        break missingId;
      }

      id = R.id.osdr_shipments_invoice_packing_group;
      LinearLayout invoicePackingGroup = ViewBindings.findChildViewById(rootView, id);
      if (invoicePackingGroup == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the field order. The root must be
      // a LinearLayout or the cast throws.
      return new OsdrOrderDetailsInvoicePackingListGroupingBinding((LinearLayout) rootView, 
          invoiceText, packingListText, invoicePackingGroup);
    }
    // id still holds the id whose lookup failed, so the exception names exactly that child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
