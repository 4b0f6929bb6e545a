/*
 * Binds the purchased products layout, whose LinearLayout root holds a recycler view and a
 * view-all button. There is no inflate(), so callers pass an already inflated root to bind(). The
 * getters expose the same three views under other names, and both button getters return
 * viewAllButton.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Holds the views of the purchased products layout.
 */
public final class PurchasedProductsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled with the root itself, so getPurchasedProductsView() and getRoot() return the same
   * object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView purchasedProductsRecyclerView;

  @NonNull
  public final TextView viewAllButton;

  /**
   * The recycler view comes before container in the parameters, the reverse of the field order.
   */
  private PurchasedProductsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView purchasedProductsRecyclerView, @NonNull LinearLayout container,
      @NonNull TextView viewAllButton) {
    this.rootView = rootView;
    this.container = container;
    this.purchasedProductsRecyclerView = purchasedProductsRecyclerView;
    this.viewAllButton = viewAllButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // The two search results screens read these views under their own names.
  @NonNull
  public LinearLayout getPurchasedProductsView() {
    return container;
  }

  @NonNull
  public TextView getViewMoreButton() {
    return viewAllButton;
  }

  @NonNull
  public TextView getViewAllPurchasedProducts() {
    return viewAllButton;
  }

  @NonNull
  public RecyclerView getRecyclerView() {
    return purchasedProductsRecyclerView;
  }

  @NonNull
  public static PurchasedProductsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.purchased_products_recycler_view;
      RecyclerView purchasedProductsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (purchasedProductsRecyclerView == null) {
        break missingId;
      }

      // Taken from the root without a lookup, between the two id checks.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.view_all_button;
      TextView viewAllButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }

      return new PurchasedProductsBinding((LinearLayout) rootView, purchasedProductsRecyclerView,
          container, viewAllButton);
    }
    // id belongs to either the recycler view or the button, whichever was missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
