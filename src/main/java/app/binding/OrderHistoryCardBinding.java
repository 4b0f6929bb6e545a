/*
 * Binds an order-history card layout with eleven required child views under a FrameLayout root:
 * nine TextViews, one LinearLayout and one ImageView. inflate creates the card from its layout,
 * optionally adds it to a parent, then calls bind to look up every child in a fixed order. Because
 * the fields are final, updating a card means setting content on the held views, not replacing
 * them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class OrderHistoryCardBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView invoiceLabel;

  /**
   * The constructor stores its invoiceNumber argument in this field.
   */
  @NonNull
  public final TextView invoiceNumbber;

  /**
   * Its ID is my_order_product_image_view and it is a LinearLayout container; orderImage is the
   * card's ImageView.
   */
  @NonNull
  public final LinearLayout productImageView;

  @NonNull
  public final TextView numberOrderItems;

  @NonNull
  public final ImageView orderImage;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderNumberLabel;

  @NonNull
  public final TextView orderStatus;

  @NonNull
  public final TextView orderedDate;

  @NonNull
  public final TextView orderedDateLabel;

  @NonNull
  public final TextView startCurbside;

  private OrderHistoryCardBinding(@NonNull FrameLayout rootView,
      @NonNull TextView invoiceLabel, @NonNull TextView invoiceNumber,
      @NonNull LinearLayout productImageView, @NonNull TextView numberOrderItems,
      @NonNull ImageView orderImage, @NonNull TextView orderNumber,
      @NonNull TextView orderNumberLabel, @NonNull TextView orderStatus,
      @NonNull TextView orderedDate, @NonNull TextView orderedDateLabel,
      @NonNull TextView startCurbside) {
    this.rootView = rootView;
    this.invoiceLabel = invoiceLabel;
    this.invoiceNumbber = invoiceNumber;
    this.productImageView = productImageView;
    this.numberOrderItems = numberOrderItems;
    this.orderImage = orderImage;
    this.orderNumber = orderNumber;
    this.orderNumberLabel = orderNumberLabel;
    this.orderStatus = orderStatus;
    this.orderedDate = orderedDate;
    this.orderedDateLabel = orderedDateLabel;
    this.startCurbside = startCurbside;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderHistoryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root later only when asked, so bind always receives
    // the card's FrameLayout.
    View root = inflater.inflate(R.layout.home_my_order_history_card_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderHistoryCardBinding bind(@NonNull View rootView) {
    // Every step assigns it before any break, so the error path always has the ID of the first
    // missing child.
    int id;
    missingId: {
      id = R.id.invoice_label;
      TextView invoiceLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (invoiceLabel == null) {
        break missingId;
      }

      id = R.id.invoice_numbber;
      TextView invoiceNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (invoiceNumber == null) {
        break missingId;
      }

      // The cast expects a LinearLayout; a differently typed view at this ID throws
      // ClassCastException instead of the missing-view error.
      id = R.id.my_order_product_image_view;
      LinearLayout productImageView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      id = R.id.number_order_items;
      TextView numberOrderItems = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (numberOrderItems == null) {
        break missingId;
      }

      id = R.id.order_image;
      ImageView orderImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (orderImage == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_number_label;
      TextView orderNumberLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderNumberLabel == null) {
        break missingId;
      }

      id = R.id.order_status;
      TextView orderStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }

      id = R.id.ordered_date;
      TextView orderedDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderedDate == null) {
        break missingId;
      }

      id = R.id.ordered_date_label;
      TextView orderedDateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderedDateLabel == null) {
        break missingId;
      }

      // This is the last check. If every other child exists but start_curbside does not, the
      // method breaks here and the message names start_curbside.
      id = R.id.start_curbside;
      TextView startCurbside = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startCurbside == null) {
        break missingId;
      }

      // The arguments follow the constructor's order. Swapping two TextViews would still compile
      // but would bind them to the wrong fields.
      return new OrderHistoryCardBinding((FrameLayout) rootView, invoiceLabel, invoiceNumber,
          productImageView, numberOrderItems, orderImage, orderNumber, orderNumberLabel,
          orderStatus, orderedDate, orderedDateLabel, startCurbside);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
