/*
 * Inflates and binds one order list row, giving typed access to its text views, the order image,
 * the product image container and the row root. inflate builds order_list_row without attaching it
 * and passes the root to bind. bind looks up nine children by ID in a fixed order, and the first
 * absent one ends the lookup with a NullPointerException naming it. Every field points into the
 * single tree passed to bind, so a binding refers only to the row it was made from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

/**
 * One order-list row. orderListRowView and the private root hold the same LinearLayout object.
 */
public final class OrderListRowBinding {
  private final LinearLayout rootView;

  public final TextView numberOrderItems;

  public final TextView orderDate;

  public final ImageView orderImage;

  public final LinearLayout productImageContainer;

  public final LinearLayout orderListRowView;

  public final TextView orderNumber;

  public final TextView orderPrice;

  public final TextView orderStatus;

  public final TextView startCurbside;

  public final TextView webNumber;

  /**
   * Parameter names differ from field names; for example, itemCount fills numberOrderItems and
   * curbsideButton fills startCurbside. The argument order must stay in step with the call at the
   * end of bind.
   */
  private OrderListRowBinding(LinearLayout rootView, TextView itemCount, TextView orderDate,
      ImageView orderImage, LinearLayout productImageContainer, LinearLayout rowLayout,
      TextView orderNumber, TextView orderPrice, TextView orderStatus, TextView curbsideButton,
      TextView webNumber) {
    this.rootView = rootView;
    this.numberOrderItems = itemCount;
    this.orderDate = orderDate;
    this.orderImage = orderImage;
    this.productImageContainer = productImageContainer;
    this.orderListRowView = rowLayout;
    this.orderNumber = orderNumber;
    this.orderPrice = orderPrice;
    this.orderStatus = orderStatus;
    this.startCurbside = curbsideButton;
    this.webNumber = webNumber;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static OrderListRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent is still given so the root gets
    // layout params from it. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.order_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderListRowBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A break leaves id at the lookup that failed. For example, with order_image absent, the
    // message names order_image and the six lookups after it never run.
    missingId: {
      id = R.id.number_order_items;
      TextView itemCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.order_date;
      TextView orderDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.order_image;
      ImageView orderImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (orderImage == null) {
        break missingId;
      }

      id = R.id.order_list_row_product_image_view;
      LinearLayout productImageContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productImageContainer == null) {
        break missingId;
      }

      // The root is reused instead of being looked up by ID. This cast runs before order_number is
      // checked, so a root that is not a LinearLayout throws ClassCastException even when later
      // children are missing.
      LinearLayout rowLayout = (LinearLayout) rootView;

      id = R.id.order_number;
      TextView orderNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_price;
      TextView orderPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderPrice == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.start_curbside;
      TextView curbsideButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (curbsideButton == null) {
        break missingId;
      }

      id = R.id.web_number;
      TextView webNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (webNumber == null) {
        break missingId;
      }

      return new OrderListRowBinding((LinearLayout) rootView, itemCount, orderDate, orderImage,
          productImageContainer, rowLayout, orderNumber, orderPrice, orderStatus, curbsideButton,
          webNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
