/*
 * Binds a cart labels LinearLayout and a packing-list TextView beneath a LinearLayout root. The
 * constructor is private and there is no inflate, so instances come only from bind on a view tree
 * the caller already holds. bind fails with the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class CartLabelsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cartLabelsView;

  @NonNull
  public final TextView shippingLabelPackingList;

  private CartLabelsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cartLabelsView,
      @NonNull TextView shippingLabelPackingList) {
    this.rootView = rootView;
    this.cartLabelsView = cartLabelsView;
    this.shippingLabelPackingList = shippingLabelPackingList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartLabelsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // cart_labels_view is checked first, so if both ids are absent the message names it.
      id = R.id.cart_labels_view;
      LinearLayout cartLabelsView = ViewBindings.findChildViewById(rootView, id);
      if (cartLabelsView == null) {
        break missingId;
      }

      id = R.id.cart_more_shipping_label_packing_list;
      TextView shippingLabelPackingList = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelPackingList == null) {
        break missingId;
      }

      // Casts the root to LinearLayout only after both lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new CartLabelsBinding((LinearLayout) rootView, cartLabelsView, shippingLabelPackingList
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
