/*
 * Binds a payment method detail view with a LinearLayout root and two required TextViews; bind is
 * the only factory, so the caller supplies an already-inflated view.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class PaymentMethodDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from payment_method_detail_contact_admin, not from an id named after headerButton.
   */
  @NonNull
  public final TextView headerButton;

  @NonNull
  public final TextView locked;

  private PaymentMethodDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerButton, @NonNull TextView locked) {
    this.rootView = rootView;
    this.headerButton = headerButton;
    this.locked = locked;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentMethodDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before payment_method_detail_locked, so when both are missing the message names
      // this id.
      id = R.id.payment_method_detail_contact_admin;
      TextView headerButton = ViewBindings.findChildViewById(rootView, id);
      if (headerButton == null) {
        break missingId;
      }

      id = R.id.payment_method_detail_locked;
      TextView locked = ViewBindings.findChildViewById(rootView, id);
      if (locked == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException here.
      return new PaymentMethodDetailBinding((LinearLayout) rootView, headerButton, locked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
