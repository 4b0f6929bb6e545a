/*
 * Exposes typed references to the children of an already inflated view. It has no inflate method,
 * so the caller inflates the layout and passes the root to bind. bind resolves the price area as a
 * nested AddedEppTotalsBinding and four TextViews, and the private constructor stores them in
 * final fields. A missing id makes bind throw instead.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class AddedEppBinding {
  /**
   * bind casts the incoming view to LinearLayout, and getRoot returns it in that form.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field holds a nested binding built from the view with id added_epp_price_view, so its
   * name differs from the looked-up id.
   */
  @NonNull
  public final AddedEppTotalsBinding addedEppPrice;

  @NonNull
  public final TextView productAddedEppQtyLabel;

  @NonNull
  public final TextView productAddedEppQtyText;

  @NonNull
  public final TextView productAddedEppText;

  @NonNull
  public final TextView removeAddedEppBtn;

  private AddedEppBinding(@NonNull LinearLayout rootView,
      @NonNull AddedEppTotalsBinding addedEppPrice,
      @NonNull TextView productAddedEppQtyLabel, @NonNull TextView productAddedEppQtyText,
      @NonNull TextView productAddedEppText, @NonNull TextView removeAddedEppBtn) {
    this.rootView = rootView;
    this.addedEppPrice = addedEppPrice;
    this.productAddedEppQtyLabel = productAddedEppQtyLabel;
    this.productAddedEppQtyText = productAddedEppQtyText;
    this.productAddedEppText = productAddedEppText;
    this.removeAddedEppBtn = removeAddedEppBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddedEppBinding bind(@NonNull View rootView) {
    // id of the last looked-up view, reported if that view is missing
    int id;
    missingId: {
      // This id is checked first, so if several ids are missing the exception names
      // added_epp_price_view. The nested bind also runs before any TextView lookup.
      id = R.id.added_epp_price_view;
      View addedEppPriceView = ViewBindings.findChildViewById(rootView, id);
      if (addedEppPriceView == null) {
        break missingId;
      }
      AddedEppTotalsBinding addedEppPrice = AddedEppTotalsBinding.bind(addedEppPriceView);

      id = R.id.product_added_epp_qty_label;
      TextView productAddedEppQtyLabel = ViewBindings.findChildViewById(rootView, id);
      if (productAddedEppQtyLabel == null) {
        break missingId;
      }

      id = R.id.product_added_epp_qty_text;
      TextView productAddedEppQtyText = ViewBindings.findChildViewById(rootView, id);
      if (productAddedEppQtyText == null) {
        break missingId;
      }

      id = R.id.product_added_epp_text;
      TextView productAddedEppText = ViewBindings.findChildViewById(rootView, id);
      if (productAddedEppText == null) {
        break missingId;
      }

      id = R.id.remove_added_epp_btn;
      TextView removeAddedEppBtn = ViewBindings.findChildViewById(rootView, id);
      if (removeAddedEppBtn == null) {
        break missingId;
      }

      // Reached only if all five lookups succeeded. The cast throws ClassCastException when the
      // root is not a LinearLayout.
      return new AddedEppBinding((LinearLayout) rootView, addedEppPrice, productAddedEppQtyLabel,
          productAddedEppQtyText, productAddedEppText, removeAddedEppBtn);
    }
    // Reached only via a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
