/*
 * Binds one row of the denied-orders list: inflate builds the row layout, and bind collects its
 * date, price, product count, status, submitter, web number and image container into final public
 * fields. The row's root is exposed twice, as rootView through getRoot and as rowLayout, and both
 * refer to the same LinearLayout. Callers either inflate a fresh row or bind one that already
 * exists.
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

public final class DeniedOrderRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final LinearLayout productImageView;

  /**
   * Not looked up by ID: bind fills it with the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView deniedOrderPrice;

  @NonNull
  public final TextView deniedOrderProductCount;

  @NonNull
  public final TextView deniedOrderStatus;

  @NonNull
  public final TextView deniedOrderSubmitter;

  @NonNull
  public final TextView deniedOrderWebNumber;

  /**
   * Parameter names are shorter than the fields they fill: price, productCount, status, submitter
   * and webNumber go to the deniedOrder-prefixed fields.
   */
  private DeniedOrderRowBinding(@NonNull LinearLayout rootView, @NonNull TextView orderDate,
      @NonNull LinearLayout productImageView, @NonNull LinearLayout rowLayout,
      @NonNull TextView price, @NonNull TextView productCount, @NonNull TextView status,
      @NonNull TextView submitter, @NonNull TextView webNumber) {
    this.rootView = rootView;
    this.orderDate = orderDate;
    this.productImageView = productImageView;
    this.rowLayout = rowLayout;
    this.deniedOrderPrice = price;
    this.deniedOrderProductCount = productCount;
    this.deniedOrderStatus = status;
    this.deniedOrderSubmitter = submitter;
    this.deniedOrderWebNumber = webNumber;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates against the parent without attaching, so the root still gets layout parameters from
   * that parent. It is then added by hand only when attachToParent is true, and a null parent is
   * valid only when attachToParent is false, because addView is called on it.
   */
  @NonNull
  public static DeniedOrderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.denied_order_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeniedOrderRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which names it in the exception.
    int id;
    missingId: {
      id = R.id.denied_order_date;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.denied_order_list_row_product_image_view;
      LinearLayout productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      // The cast comes before the remaining lookups, so a root that is not a LinearLayout throws
      // ClassCastException here even if later views are missing.
      LinearLayout rowLayout = (LinearLayout) rootView;

      id = R.id.denied_order_price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.denied_order_product_count;
      TextView productCount = ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
        break missingId;
      }

      id = R.id.denied_order_status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.denied_order_submitter;
      TextView submitter = ViewBindings.findChildViewById(rootView, id);
      if (submitter == null) {
        break missingId;
      }

      id = R.id.denied_order_web_number;
      TextView webNumber = ViewBindings.findChildViewById(rootView, id);
      if (webNumber == null) {
        break missingId;
      }

      return new DeniedOrderRowBinding((LinearLayout) rootView, orderDate, productImageView,
          rowLayout, price, productCount, status, submitter, webNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
