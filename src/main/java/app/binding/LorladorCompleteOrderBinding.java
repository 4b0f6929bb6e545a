/*
 * Wraps the completed-order screen: a header bound through OrderTotalsBinding, an orders
 * container, a shipping RecyclerView and the shared toolbar binding. inflate builds the layout
 * detached and passes its root to bind, which checks each ID in turn and stops at the first one
 * that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class LorladorCompleteOrderBinding {
  private final LinearLayout rootView;

  public final OrderTotalsBinding header;

  public final LinearLayout orders;

  /**
   * This binding sets no adapter or layout manager on the RecyclerView, so the caller has to set
   * them before it can show rows.
   */
  public final RecyclerView shippingRecyclerView;

  public final ToolbarPersistedSearchBinding toolbar;

  private LorladorCompleteOrderBinding(LinearLayout rootView, OrderTotalsBinding header,
      LinearLayout orders, RecyclerView shippingRecyclerView, ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.header = header;
    this.orders = orders;
    this.shippingRecyclerView = shippingRecyclerView;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LorladorCompleteOrderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LorladorCompleteOrderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached makes inflate return the layout root itself; attaching with addView
    // afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_lorlador_complete_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LorladorCompleteOrderBinding bind(View view) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(view, id);
      if (header == null) {
        break missingId;
      }
      // The header binding is built before orders and the rest are looked up, so a view missing
      // inside the header is reported ahead of any view missing later in this layout.
      OrderTotalsBinding binding_header = OrderTotalsBinding.bind(header);

      id = R.id.orders;
      LinearLayout orders = ViewBindings.findChildViewById(view, id);
      if (orders == null) {
        break missingId;
      }

      id = R.id.shipping_recycler_view;
      RecyclerView shippingRecyclerView = ViewBindings.findChildViewById(view, id);
      if (shippingRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The cast requires the layout's top element to be a LinearLayout.
      return new LorladorCompleteOrderBinding((LinearLayout) view, binding_header, orders, shippingRecyclerView, binding_toolbar);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
