/*
 * Binds one text view, order_confirmation_final_destination, inside a LinearLayout root that the
 * caller has already inflated. bind throws naming that id when it is absent. No inflate method
 * exists here, so callers inflate the layout themselves.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OrderConfirmationDestinationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderConfirmationFinalDestination;

  private OrderConfirmationDestinationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView orderConfirmationFinalDestination) {
    this.rootView = rootView;
    this.orderConfirmationFinalDestination = orderConfirmationFinalDestination;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderConfirmationDestinationBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.order_confirmation_final_destination;
      TextView orderConfirmationFinalDestination = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationFinalDestination == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a root of another type fails with
      // ClassCastException rather than the missing-view message.
      return new OrderConfirmationDestinationBinding((LinearLayout) rootView,
          orderConfirmationFinalDestination);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
