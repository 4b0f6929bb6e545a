/*
 * Binds a payment method info LinearLayout that holds three TextViews. There is no inflate, only
 * bind, so the caller must supply a view that is already inflated. bind checks the three IDs in
 * order and throws, naming the first one absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class PaymentMethodInfoBinding {
  private final LinearLayout rootView;

  /**
   * Field names differ from the layout IDs: contactAdminsButton comes from
   * payment_method_contact_admin, lockedMessage from payment_method_locked, and unlockedView from
   * the visit-website ID.
   */
  public final TextView contactAdminsButton;

  public final TextView lockedMessage;

  public final TextView unlockedView;

  private PaymentMethodInfoBinding(LinearLayout rootView, TextView paymentMethodContactAdmin,
      TextView paymentMethodLocked, TextView paymentMethodVisitWebsite) {
    this.rootView = rootView;
    this.contactAdminsButton = paymentMethodContactAdmin;
    this.lockedMessage = paymentMethodLocked;
    this.unlockedView = paymentMethodVisitWebsite;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PaymentMethodInfoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.payment_method_contact_admin;
      TextView paymentMethodContactAdmin = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodContactAdmin == null) {
        break missingId;
      }

      id = R.id.payment_method_locked;
      TextView paymentMethodLocked = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodLocked == null) {
        break missingId;
      }

      id = R.id.payment_method_visit_melraren_website;
      TextView paymentMethodVisitWebsite = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodVisitWebsite == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout.
      return new PaymentMethodInfoBinding((LinearLayout) rootView, paymentMethodContactAdmin,
          paymentMethodLocked, paymentMethodVisitWebsite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
