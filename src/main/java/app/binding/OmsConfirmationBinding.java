/*
 * Binds a view tree whose root is a LinearLayout holding the oms_order_details_confirmation text
 * view, exposing that child as confirmationText and the root through getRoot. bind throws a
 * NullPointerException naming the ID when the child is absent, and a ClassCastException when the
 * root is not a LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class OmsConfirmationBinding {
  private final LinearLayout rootView;

  public final TextView confirmationText;

  private OmsConfirmationBinding(LinearLayout rootView, TextView confirmationText) {
    this.rootView = rootView;
    this.confirmationText = confirmationText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static OmsConfirmationBinding bind(View rootView) {
    // The required child is looked up; if missing, its resource name is reported.
    int id;
    missingId: {
      id = R.id.oms_order_details_confirmation;
      TextView confirmationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (confirmationText == null) {
        break missingId;
      }

      return new OmsConfirmationBinding((LinearLayout) rootView, confirmationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
