/*
 * Binds an already inflated LinearLayout row with three TextViews, for availability message, price
 * and method text, found in that order by id. bind returns a binding holding all three or throws a
 * NullPointerException naming the first id it failed to find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class OrderConfirmationShippingMethodBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView availabilityMessage;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView methodText;

  private OrderConfirmationShippingMethodBinding(@NonNull LinearLayout rootView,
      @NonNull TextView availabilityMessage, @NonNull TextView priceText,
      @NonNull TextView methodText) {
    this.rootView = rootView;
    this.availabilityMessage = availabilityMessage;
    this.priceText = priceText;
    this.methodText = methodText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderConfirmationShippingMethodBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.order_confirmation_shipping_method_availability_msg;
      // The TextView cast runs before the null check, so a view of another type under this id
      // throws ClassCastException rather than the missing-view error.
      TextView availabilityMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (availabilityMessage == null) {
        break missingId;
      }

      id = R.id.order_confirmation_shipping_method_price_text;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.order_confirmation_shipping_method_text;
      TextView methodText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (methodText == null) {
        break missingId;
      }

      return new OrderConfirmationShippingMethodBinding((LinearLayout) rootView, availabilityMessage,
          priceText, methodText);
    }
    // Only reached by a break; if the price text is absent, id is the price text id, and the
    // availability message that was already found is discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
