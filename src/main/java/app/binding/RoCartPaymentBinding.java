package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

/**
 * Binds the cart payment block. The caller supplies the root, which must be a LinearLayout holding
 * all five IDs.
 */
public final class RoCartPaymentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView paymentIcon;

  @NonNull
  public final TextView paymentMethod;

  @NonNull
  public final RelativeLayout paymentMethodContent;

  @NonNull
  public final TextView paymentError;

  @NonNull
  public final TextView expiryWarning;

  private RoCartPaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageView paymentIcon,
      @NonNull TextView paymentMethod, @NonNull RelativeLayout paymentMethodContent,
      @NonNull TextView paymentError, @NonNull TextView expiryWarning) {
    this.rootView = rootView;
    this.paymentIcon = paymentIcon;
    this.paymentMethod = paymentMethod;
    this.paymentMethodContent = paymentMethodContent;
    this.paymentError = paymentError;
    this.expiryWarning = expiryWarning;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoCartPaymentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each ID is assigned to id before its lookup, so a failure names exactly that view; later
    // views are never looked up.
    missingId: {
      id = R.id.ro_cart_payment_icon;
      ImageView paymentIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon == null) {
        break missingId;
      }

      id = R.id.ro_cart_payment_method;
      TextView paymentMethod = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethod == null) {
        break missingId;
      }

      id = R.id.ro_cart_payment_method_content;
      // The cast must match the layout's view type; a different type throws ClassCastException,
      // not the missing-view error.
      RelativeLayout paymentMethodContent =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodContent == null) {
        break missingId;
      }

      id = R.id.ro_cart_payment_method_error;
      TextView paymentError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentError == null) {
        break missingId;
      }

      id = R.id.ro_credit_card_is_about_to_expire;
      TextView expiryWarning = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (expiryWarning == null) {
        break missingId;
      }

      // The root is cast only after every child is found.
      return new RoCartPaymentBinding((LinearLayout) rootView, paymentIcon, paymentMethod,
          paymentMethodContent, paymentError, expiryWarning);
    }
    // Reached only through a break; id holds the missing view's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
