/*
 * Wraps a LinearLayout root and its single required TextView,
 * oms_order_confirmation_emails_notification, which bind looks up once; a missing view raises a
 * NullPointerException naming the resource.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OrderConfirmationEmailsBinding {
  private final LinearLayout rootView;

  public final TextView confirmationEmailsNotification;

  private OrderConfirmationEmailsBinding(LinearLayout rootView,
      TextView confirmationEmailsNotification) {
    this.rootView = rootView;
    this.confirmationEmailsNotification = confirmationEmailsNotification;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a single lookup there is no labeled block: the id is written out both in the search and
   * in the error message, so the two must be changed together.
   */
  public static OrderConfirmationEmailsBinding bind(View rootView) {
    TextView confirmationEmailsNotification = ViewBindings.findChildViewById(rootView, R.id.oms_order_confirmation_emails_notification);
    if (confirmationEmailsNotification == null) {
      String missingId = rootView.getResources().getResourceName(R.id.oms_order_confirmation_emails_notification);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after the child is found, so a root that is not a LinearLayout fails with
    // ClassCastException.
    return new OrderConfirmationEmailsBinding((LinearLayout) rootView, confirmationEmailsNotification
          );
  }

}
