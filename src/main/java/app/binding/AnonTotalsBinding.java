/*
 * Wraps an already inflated view whose root must be a LinearLayout and exposes its estimated total
 * and subtotal TextViews; the constructor is private and there is no inflate, so bind is the only
 * way to build it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class AnonTotalsBinding {
  private final LinearLayout rootView;

  public final TextView totalText;

  public final TextView subtotalText;

  private AnonTotalsBinding(LinearLayout rootView, TextView totalText,
      TextView subtotalText) {
    this.rootView = rootView;
    this.totalText = totalText;
    this.subtotalText = subtotalText;
  }

  public static AnonTotalsBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups run in this order, so if both views are absent the exception names
      // R.id.anon_estimated_total, the first one checked.
      id = R.id.anon_estimated_total;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.anon_subtotal;
      TextView subtotalText = ViewBindings.findChildViewById(rootView, id);
      if (subtotalText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when both
      // children were found.
      return new AnonTotalsBinding((LinearLayout) rootView, totalText, subtotalText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
