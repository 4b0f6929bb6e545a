/*
 * Binds the order totals block, a LinearLayout with a submit button, a subtotal item count and a
 * total text, each found by id in a fixed order.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OrderTotalsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView submitButton;

  @NonNull
  public final TextView subtotalItemCount;

  @NonNull
  public final TextView total;

  private OrderTotalsBinding(@NonNull LinearLayout rootView, @NonNull TextView submitButton,
      @NonNull TextView subtotalItemCount, @NonNull TextView total) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.subtotalItemCount = subtotalItemCount;
    this.total = total;
  }

  @NonNull
  public static OrderTotalsBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // A null lookup breaks out of this block. The return is reached only after all three views are
    // found, so the constructor never sees a null.
    missingId: {
      id = R.id.btn_submit_order;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.subtotal_item_count;
      TextView subtotalItemCount = ViewBindings.findChildViewById(rootView, id);
      if (subtotalItemCount == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // The LinearLayout cast occurs after the lookups, so a wrongly typed root fails with
      // ClassCastException only once every child exists.
      return new OrderTotalsBinding((LinearLayout) rootView, submitButton, subtotalItemCount,
          total);
    }
    // Names the id held at the failed lookup. For example, when only the total view is absent, the
    // total id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
