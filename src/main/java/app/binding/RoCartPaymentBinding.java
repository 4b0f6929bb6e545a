/*
 * Holds typed references to the five required children of a cart payment section. These are the
 * card icon, the payment method text, the layout holding the payment details, a no-payment message
 * and an expiry alert. Only bind is offered, so the view tree must already exist. Lookups go in a
 * fixed order, and the first missing id aborts binding with a NullPointerException that names it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class RoCartPaymentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView paymentText;

  /**
   * A RelativeLayout under ro_cart_payment_method_content. bind casts it to that type, so the
   * layout must keep it a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout paymentDetailsLayout;

  @NonNull
  public final TextView noPaymentMessage;

  @NonNull
  public final TextView expiryAlert;

  private RoCartPaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageView cardImage,
      @NonNull TextView paymentText, @NonNull RelativeLayout paymentDetailsLayout,
      @NonNull TextView noPaymentMessage, @NonNull TextView expiryAlert) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.paymentText = paymentText;
    this.paymentDetailsLayout = paymentDetailsLayout;
    this.noPaymentMessage = noPaymentMessage;
    this.expiryAlert = expiryAlert;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoCartPaymentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.ro_cart_payment_icon;
      ImageView cardImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.ro_cart_payment_method;
      TextView paymentText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentText == null) {
        break missingId;
      }

      id = R.id.ro_cart_payment_method_content;
      RelativeLayout paymentDetailsLayout =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentDetailsLayout == null) {
        break missingId;
      }

      id = R.id.ro_cart_payment_method_error;
      TextView noPaymentMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noPaymentMessage == null) {
        break missingId;
      }

      // Last lookup: if this view is absent, the four views already found are discarded and only
      // this id is reported.
      id = R.id.ro_credit_card_is_about_to_expire;
      TextView expiryAlert = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expiryAlert == null) {
        break missingId;
      }

      // Built only after every lookup succeeded, so no field is ever null. The root must be a
      // LinearLayout for the cast.
      return new RoCartPaymentBinding((LinearLayout) rootView, cardImage, paymentText,
          paymentDetailsLayout, noPaymentMessage, expiryAlert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
