/*
 * Binds a LinearLayout root that holds a product list and an empty-state view, looking them up by
 * ID in that order. bind throws a NullPointerException naming the first missing ID; otherwise it
 * returns a holder of final references.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class CatalogProductQuotesBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView productsRecyclerView;

  @NonNull
  public final LinearLayout noProductsView;

  private CatalogProductQuotesBinding2(@NonNull LinearLayout rootView,
      @NonNull RecyclerView productsRecyclerView,
      @NonNull LinearLayout noProductsView) {
    this.rootView = rootView;
    this.productsRecyclerView = productsRecyclerView;
    this.noProductsView = noProductsView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogProductQuotesBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The recycler is checked first, so if both views are missing the error names this ID.
      id = R.id.activity_catalog_product_quotes_items_recycler_view;
      RecyclerView productsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (productsRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_catalog_product_quotes_no_items_view;
      LinearLayout noProductsView = ViewBindings.findChildViewById(rootView, id);
      if (noProductsView == null) {
        break missingId;
      }

      return new CatalogProductQuotesBinding2((LinearLayout) rootView,
          productsRecyclerView, noProductsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
