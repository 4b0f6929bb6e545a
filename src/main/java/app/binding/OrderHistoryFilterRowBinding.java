/*
 * Binds the order history filter row to a root reference and two text views. inflate builds the
 * row from order_history_select_filter_type_row and passes the root to bind, which checks the two
 * child ids in order.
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

public final class OrderHistoryFilterRowBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout as rootView, because bind assigns it from the root.
   */
  @NonNull
  public final LinearLayout filterRow;

  @NonNull
  public final TextView orderHistoryFilterType;

  @NonNull
  public final TextView orderHistoryFilterValue;

  private OrderHistoryFilterRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout filterRow, @NonNull TextView orderHistoryFilterType,
      @NonNull TextView orderHistoryFilterValue) {
    this.rootView = rootView;
    this.filterRow = filterRow;
    this.orderHistoryFilterType = orderHistoryFilterType;
    this.orderHistoryFilterValue = orderHistoryFilterValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderHistoryFilterRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_history_select_filter_type_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderHistoryFilterRowBinding bind(
      @NonNull View rootView) {
    // The root is itself the filter row, so it needs no lookup. Because this cast runs before any
    // child check, a root that is not a LinearLayout throws ClassCastException even when both text
    // views are present.
    LinearLayout filterRow = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.order_history_filter_type;
      TextView orderHistoryFilterType = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryFilterType == null) {
        break missingId;
      }

      id = R.id.order_history_filter_value;
      TextView orderHistoryFilterValue = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryFilterValue == null) {
        break missingId;
      }

      return new OrderHistoryFilterRowBinding((LinearLayout) rootView, filterRow,
          orderHistoryFilterType, orderHistoryFilterValue);
    }
    // id names the first failed lookup; if only order_history_filter_value is missing, the message
    // reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
