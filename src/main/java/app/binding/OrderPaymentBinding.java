/*
 * Binds a LinearLayout row that shows a payment card type icon and the payment text. It looks up
 * both views by id and throws with the missing id's resource name if either is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OrderPaymentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardTypeImage;

  @NonNull
  public final TextView paymentText;

  private OrderPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cardTypeImage, @NonNull TextView paymentText) {
    this.rootView = rootView;
    this.cardTypeImage = cardTypeImage;
    this.paymentText = paymentText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderPaymentBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // The icon is checked first, so when both children are missing the message names the icon's
    // id.
    missingId: {
      id = R.id.osdr_order_detail_payment_icon;
      ImageView cardTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeImage == null) {
        break missingId;
      }

      id = R.id.osdr_order_detail_payment_method;
      TextView paymentText = ViewBindings.findChildViewById(rootView, id);
      if (paymentText == null) {
        break missingId;
      }

      // The root cast comes after the lookups, so a non-LinearLayout root with both children
      // present throws ClassCastException here.
      return new OrderPaymentBinding((LinearLayout) rootView, cardTypeImage, paymentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
