/*
 * Binds a LinearLayout root containing the product_epp_link and product_epp_price text views,
 * exposed as eppLink and eppPrice. bind looks them up in that order and throws a
 * NullPointerException naming the first missing ID. The root is cast only after both are found,
 * and getRoot returns it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ProductEppBinding {
  private final LinearLayout rootView;

  public final TextView eppLink;

  public final TextView eppPrice;

  private ProductEppBinding(LinearLayout rootView, TextView eppLink, TextView eppPrice) {
    this.rootView = rootView;
    this.eppLink = eppLink;
    this.eppPrice = eppPrice;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProductEppBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // If both children are absent, only the link is reported, because the lookup stops at the
    // first failure.
    missingId: {
      id = R.id.product_epp_link;
      TextView eppLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eppLink == null) {
        break missingId;
      }

      id = R.id.product_epp_price;
      TextView eppPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eppPrice == null) {
        break missingId;
      }

      return new ProductEppBinding((LinearLayout) rootView, eppLink, eppPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
