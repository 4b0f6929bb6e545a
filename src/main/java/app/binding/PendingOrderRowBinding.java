/*
 * Binds one pending order list row, from pending_order_list_row, to typed fields for its text,
 * image and container views. Callers either use inflate, which builds the row and then calls bind,
 * or call bind on an existing view. bind checks nine child ids in a fixed order and also takes the
 * root itself as the row. A returned object therefore holds a non-null reference in every field,
 * and the first missing id aborts with an exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class PendingOrderRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lorladorProgram;

  @NonNull
  public final TextView numberOrderItems;

  @NonNull
  public final TextView orderAssignedTo;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final ImageView orderImage;

  @NonNull
  public final LinearLayout orderListRowProductImageView;

  /**
   * Same view as rootView; bind assigns it from the root rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout orderRow;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final TextView orderSubmittedBy;

  private PendingOrderRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lorladorProgram, @NonNull TextView numberOrderItems,
      @NonNull TextView orderAssignedTo, @NonNull TextView orderDate,
      @NonNull ImageView orderImage, @NonNull LinearLayout orderListRowProductImageView,
      @NonNull LinearLayout orderRow, @NonNull TextView orderNumber, @NonNull TextView orderPrice,
      @NonNull TextView orderSubmittedBy) {
    this.rootView = rootView;
    this.lorladorProgram = lorladorProgram;
    this.numberOrderItems = numberOrderItems;
    this.orderAssignedTo = orderAssignedTo;
    this.orderDate = orderDate;
    this.orderImage = orderImage;
    this.orderListRowProductImageView = orderListRowProductImageView;
    this.orderRow = orderRow;
    this.orderNumber = orderNumber;
    this.orderPrice = orderPrice;
    this.orderSubmittedBy = orderSubmittedBy;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingOrderRowBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the row gets no layout params from a container and stays detached until the
    // caller adds getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingOrderRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the row root instead of the parent. Attaching,
    // when asked for, is done with addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.pending_order_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingOrderRowBinding bind(
      @NonNull View rootView) {
    // Each lookup stores its id here before searching, so the failure path can name the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.lorlador_program;
      TextView lorladorProgram = ViewBindings.findChildViewById(rootView, id);
      if (lorladorProgram == null) {
        break missingId;
      }

      id = R.id.number_order_items;
      TextView numberOrderItems = ViewBindings.findChildViewById(rootView, id);
      if (numberOrderItems == null) {
        break missingId;
      }

      id = R.id.order_assigned_to;
      TextView orderAssignedTo = ViewBindings.findChildViewById(rootView, id);
      if (orderAssignedTo == null) {
        break missingId;
      }

      id = R.id.order_date;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.order_image;
      ImageView orderImage = ViewBindings.findChildViewById(rootView, id);
      if (orderImage == null) {
        break missingId;
      }

      id = R.id.order_list_row_product_image_view;
      LinearLayout orderListRowProductImageView = ViewBindings.findChildViewById(rootView, id);
      if (orderListRowProductImageView == null) {
        break missingId;
      }

      // The root is itself the row container, so no id is checked. The cast throws
      // ClassCastException if the root is not a LinearLayout, even though the earlier children
      // were all found.
      LinearLayout orderRow = (LinearLayout) rootView;

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_price;
      TextView orderPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderPrice == null) {
        break missingId;
      }

      id = R.id.order_submitted_by;
      TextView orderSubmittedBy = ViewBindings.findChildViewById(rootView, id);
      if (orderSubmittedBy == null) {
        break missingId;
      }

      return new PendingOrderRowBinding((LinearLayout) rootView, lorladorProgram, numberOrderItems,
          orderAssignedTo, orderDate, orderImage, orderListRowProductImageView, orderRow,
          orderNumber, orderPrice, orderSubmittedBy);
    }
    // For example, if the first six lookups succeed and order_number is absent, id is
    // R.id.order_number and the message carries that resource name; the last two ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
