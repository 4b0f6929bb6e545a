/*
 * Holds typed references to the three TextViews of an order-summary footer. bind looks each one up
 * by id under a view the caller has already inflated, stops at the first one absent and throws a
 * NullPointerException naming it; otherwise it passes them to the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class OfflineOrderSummaryFooterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView totalView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final TextView subtotalView;

  private OfflineOrderSummaryFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView totalView, @NonNull TextView footerView,
      @NonNull TextView subtotalView) {
    this.rootView = rootView;
    this.totalView = totalView;
    this.footerView = footerView;
    this.subtotalView = subtotalView;
  }

  /**
   * rootView must be a LinearLayout, because it is cast when the binding is built. The cast runs
   * only after all three lookups succeed, so a missing view is reported before a wrong root type.
   */
  @NonNull
  public static OfflineOrderSummaryFooterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.offline_estimated_total;
      TextView totalView = ViewBindings.findChildViewById(rootView, id);
      if (totalView == null) {
        break missingId;
      }

      id = R.id.offline_order_summary_footer;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.offline_subtotal;
      TextView subtotalView = ViewBindings.findChildViewById(rootView, id);
      if (subtotalView == null) {
        break missingId;
      }

      return new OfflineOrderSummaryFooterBinding((LinearLayout) rootView, totalView,
          footerView, subtotalView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
