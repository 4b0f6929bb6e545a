/*
 * Wraps an inflated order confirmation section with a LinearLayout root and exposes the text view
 * at the order number id. bind is the only entry point and throws if that view is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OrderConfirmationBinding4 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderConfirmationOrderNumber;

  private OrderConfirmationBinding4(@NonNull LinearLayout rootView,
      @NonNull TextView orderConfirmationOrderNumber) {
    this.rootView = rootView;
    this.orderConfirmationOrderNumber = orderConfirmationOrderNumber;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderConfirmationBinding4 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.order_confirmation_order_number;
      // No explicit cast: the generic lookup infers TextView, and a view of another type still
      // throws ClassCastException at this assignment.
      TextView orderConfirmationOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationOrderNumber == null) {
        break missingId;
      }

      // The root is cast after the lookup, so an absent id is reported before a wrong root type.
      return new OrderConfirmationBinding4((LinearLayout) rootView, orderConfirmationOrderNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
