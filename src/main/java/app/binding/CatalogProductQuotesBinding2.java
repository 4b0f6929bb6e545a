package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Binds an existing view holding a quote list and a separate no-items view. It has no inflate
 * method.
 */
public final class CatalogProductQuotesBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView activityCatalogProductQuotesItemsRecyclerView;

  @NonNull
  public final LinearLayout activityCatalogProductQuotesNoItemsView;

  private CatalogProductQuotesBinding2(@NonNull LinearLayout rootView,
      @NonNull RecyclerView activityCatalogProductQuotesItemsRecyclerView,
      @NonNull LinearLayout activityCatalogProductQuotesNoItemsView) {
    this.rootView = rootView;
    this.activityCatalogProductQuotesItemsRecyclerView = activityCatalogProductQuotesItemsRecyclerView;
    this.activityCatalogProductQuotesNoItemsView = activityCatalogProductQuotesNoItemsView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogProductQuotesBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_catalog_product_quotes_items_recycler_view;
      RecyclerView activityCatalogProductQuotesItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityCatalogProductQuotesItemsRecyclerView == null) {
        break missingId;
      }

      // Both views are required, even though one of them is for the empty state.
      id = R.id.activity_catalog_product_quotes_no_items_view;
      LinearLayout activityCatalogProductQuotesNoItemsView = ViewBindings.findChildViewById(rootView, id);
      if (activityCatalogProductQuotesNoItemsView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CatalogProductQuotesBinding2((LinearLayout) rootView,
          activityCatalogProductQuotesItemsRecyclerView, activityCatalogProductQuotesNoItemsView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
