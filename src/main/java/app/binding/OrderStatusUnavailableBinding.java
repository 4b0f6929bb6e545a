/*
 * Binds an existing view whose root LinearLayout must contain one TextView with ID
 * osdr_order_statues_unavailable. bind either returns the wrapper or throws a NullPointerException
 * naming that ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class OrderStatusUnavailableBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderStatusUnavailable;

  private OrderStatusUnavailableBinding(@NonNull LinearLayout rootView,
      @NonNull TextView orderStatusUnavailable) {
    this.rootView = rootView;
    this.orderStatusUnavailable = orderStatusUnavailable;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderStatusUnavailableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.osdr_order_statues_unavailable;
      // Null here means the view tree lacks this ID, which sends control to the error path.
      TextView orderStatusUnavailable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderStatusUnavailable == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a LinearLayout.
      return new OrderStatusUnavailableBinding((LinearLayout) rootView, orderStatusUnavailable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
