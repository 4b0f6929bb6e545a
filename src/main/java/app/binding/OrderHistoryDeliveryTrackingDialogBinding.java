/*
 * Inflates the order_history_delivery_tracking_dialog layout and binds its eight required
 * children: an ImageView, five TextViews, two LinearLayout containers and a RelativeLayout.
 * inflate hands the new root to bind. bind checks each id in turn and returns a holder only when
 * all eight are found; otherwise it throws a NullPointerException that names the first absent id.
 * The root itself must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;
import androidx.viewbinding.ViewBindings;

public final class OrderHistoryDeliveryTrackingDialogBinding {
  private final LinearLayout rootView;

  public final ImageView dismissOrderHistoryTracking;

  public final TextView orderHistoryDeliveryBy;

  public final TextView orderHistoryDeliveryTrackingDate;

  public final LinearLayout orderHistoryDeliveryTrackingHeader;

  public final TextView orderHistoryDeliveryTrackingNumber;

  public final LinearLayout orderHistoryDeliveryTrackingStatuses;

  public final RelativeLayout orderHistoryTrackingProgressView;

  public final TextView orderHistoryTrackingStatusIndex;

  /**
   * Private; bind calls it only after every lookup returned non-null, so every field of an
   * instance refers to a real view.
   */
  private OrderHistoryDeliveryTrackingDialogBinding(LinearLayout rootView,
      ImageView dismissOrderHistoryTracking, TextView orderHistoryDeliveryBy,
      TextView orderHistoryDeliveryTrackingDate,
      LinearLayout orderHistoryDeliveryTrackingHeader,
      TextView orderHistoryDeliveryTrackingNumber,
      LinearLayout orderHistoryDeliveryTrackingStatuses,
      RelativeLayout orderHistoryTrackingProgressView,
      TextView orderHistoryTrackingStatusIndex) {
    this.rootView = rootView;
    this.dismissOrderHistoryTracking = dismissOrderHistoryTracking;
    this.orderHistoryDeliveryBy = orderHistoryDeliveryBy;
    this.orderHistoryDeliveryTrackingDate = orderHistoryDeliveryTrackingDate;
    this.orderHistoryDeliveryTrackingHeader = orderHistoryDeliveryTrackingHeader;
    this.orderHistoryDeliveryTrackingNumber = orderHistoryDeliveryTrackingNumber;
    this.orderHistoryDeliveryTrackingStatuses = orderHistoryDeliveryTrackingStatuses;
    this.orderHistoryTrackingProgressView = orderHistoryTrackingProgressView;
    this.orderHistoryTrackingStatusIndex = orderHistoryTrackingStatusIndex;
  }

  /**
   * Returns the LinearLayout root that bind was given.
   */
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root has no container layout params and is not attached.
   */
  public static OrderHistoryDeliveryTrackingDialogBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderHistoryDeliveryTrackingDialogBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // false leaves attachment to the check below, so the value passed to bind is the dialog's own
    // root rather than the parent.
    View root = inflater.inflate(R.layout.order_history_delivery_tracking_dialog, parent, false);
    // addView on a null parent would throw, so a true flag requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each found child is cast to its variable's type; a view with the right id but a different
   * class throws ClassCastException at its lookup instead of being reported as missing.
   */
  public static OrderHistoryDeliveryTrackingDialogBinding bind(View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // id tracks the lookup in progress, so after a break it names the first failing child in the
    // order listed here.
    missingId: {
      id = R.id.dismiss_order_history_tracking;
      ImageView dismissOrderHistoryTracking = ViewBindings.findChildViewById(rootView, id);
      if (dismissOrderHistoryTracking == null) {
        break missingId;
      }

      id = R.id.order_history_delivery_by;
      TextView orderHistoryDeliveryBy = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryDeliveryBy == null) {
        break missingId;
      }

      id = R.id.order_history_delivery_tracking_date;
      TextView orderHistoryDeliveryTrackingDate = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryDeliveryTrackingDate == null) {
        break missingId;
      }

      id = R.id.order_history_delivery_tracking_header;
      // This lookup and the one for order_history_delivery_tracking_statuses require LinearLayout
      // instances, not just any ViewGroup.
      LinearLayout orderHistoryDeliveryTrackingHeader = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryDeliveryTrackingHeader == null) {
        break missingId;
      }

      id = R.id.order_history_delivery_tracking_number;
      TextView orderHistoryDeliveryTrackingNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryDeliveryTrackingNumber == null) {
        break missingId;
      }

      id = R.id.order_history_delivery_tracking_statuses;
      LinearLayout orderHistoryDeliveryTrackingStatuses = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryDeliveryTrackingStatuses == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_progress_view;
      RelativeLayout orderHistoryTrackingProgressView = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryTrackingProgressView == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_index;
      TextView orderHistoryTrackingStatusIndex = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryTrackingStatusIndex == null) {
        break missingId;
      }

      // Only reached when all eight children were found; the root cast happens last.
      return new OrderHistoryDeliveryTrackingDialogBinding((LinearLayout) rootView,
          dismissOrderHistoryTracking, orderHistoryDeliveryBy, orderHistoryDeliveryTrackingDate,
          orderHistoryDeliveryTrackingHeader, orderHistoryDeliveryTrackingNumber,
          orderHistoryDeliveryTrackingStatuses, orderHistoryTrackingProgressView,
          orderHistoryTrackingStatusIndex);
    }
    // Converts the id left at the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
