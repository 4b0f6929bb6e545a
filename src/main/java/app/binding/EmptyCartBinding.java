/*
 * Wraps the empty-cart layout, whose root is a RelativeLayout. It gives direct fields for the
 * continue-shopping button and the empty-cart panel, and a nested EmptyCartSavedProductsBinding
 * for the saved products include. Only bind is offered, so the view must already be inflated. bind
 * checks each required child in order and throws a NullPointerException naming the first absent
 * id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class EmptyCartBinding {
  private final RelativeLayout rootView;

  public final TextView continueShoppingButton;

  public final LinearLayout emptyCart;

  /**
   * A binding over the included saved-products layout, not a view.
   */
  public final EmptyCartSavedProductsBinding emptyCartSaveForLaterProductsView;

  private EmptyCartBinding(RelativeLayout rootView, TextView continueShoppingButton,
      LinearLayout emptyCart,
      EmptyCartSavedProductsBinding emptyCartSaveForLaterProductsView) {
    this.rootView = rootView;
    this.continueShoppingButton = continueShoppingButton;
    this.emptyCart = emptyCart;
    this.emptyCartSaveForLaterProductsView = emptyCartSaveForLaterProductsView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static EmptyCartBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each id is set before its lookup, so on a break id names the view just found missing. For
      // example, a layout that has continue_shopping but lacks empty_cart reports empty_cart.
      id = R.id.continue_shopping;
      TextView continueShoppingButton = ViewBindings.findChildViewById(rootView, id);
      if (continueShoppingButton == null) {
        break missingId;
      }

      id = R.id.empty_cart;
      LinearLayout emptyCart = ViewBindings.findChildViewById(rootView, id);
      if (emptyCart == null) {
        break missingId;
      }

      id = R.id.empty_cart_save_for_later_products_view;
      View emptyCartSaveForLaterProductsView = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartSaveForLaterProductsView == null) {
        break missingId;
      }
      EmptyCartSavedProductsBinding binding_emptyCartSaveForLaterProductsView = EmptyCartSavedProductsBinding.bind(emptyCartSaveForLaterProductsView);

      // The RelativeLayout cast is the only type check on the root. It throws ClassCastException
      // if the layout's top view is of another type.
      return new EmptyCartBinding((RelativeLayout) rootView, continueShoppingButton, emptyCart,
          binding_emptyCartSaveForLaterProductsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
