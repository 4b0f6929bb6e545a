package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds typed references to the three text views of the offline order summary footer. There is no
 * inflate method, so callers must inflate the layout themselves and pass its root to bind().
 */
public final class OfflineOrderSummaryFooterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView offlineEstimatedTotal;

  @NonNull
  public final TextView offlineOrderSummaryFooter;

  @NonNull
  public final TextView offlineSubtotal;

  private OfflineOrderSummaryFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView offlineEstimatedTotal, @NonNull TextView offlineOrderSummaryFooter,
      @NonNull TextView offlineSubtotal) {
    this.rootView = rootView;
    this.offlineEstimatedTotal = offlineEstimatedTotal;
    this.offlineOrderSummaryFooter = offlineOrderSummaryFooter;
    this.offlineSubtotal = offlineSubtotal;
  }

  /**
   * rootView must be a LinearLayout containing all three ids. A missing view fails before the
   * cast, so it is reported by id.
   */
  @NonNull
  public static OfflineOrderSummaryFooterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.offline_estimated_total;
      TextView offlineEstimatedTotal = ViewBindings.findChildViewById(rootView, id);
      if (offlineEstimatedTotal == null) {
        break missingId;
      }

      id = R.id.offline_order_summary_footer;
      TextView offlineOrderSummaryFooter = ViewBindings.findChildViewById(rootView, id);
      if (offlineOrderSummaryFooter == null) {
        break missingId;
      }

      id = R.id.offline_subtotal;
      TextView offlineSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (offlineSubtotal == null) {
        break missingId;
      }

      return new OfflineOrderSummaryFooterBinding((LinearLayout) rootView, offlineEstimatedTotal,
          offlineOrderSummaryFooter, offlineSubtotal);
    }
    // id still names the first lookup that returned null, in the order total, footer, subtotal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
