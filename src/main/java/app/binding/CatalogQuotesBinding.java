/*
 * Wraps an inflated catalog quotes header with a LinearLayout root. It exposes the products and
 * quotes count texts, the sort controls, and a MaterialButtonToggleGroup with its two tab buttons.
 * bind resolves seven children in order and returns only when all are found. The first absent id
 * ends the search and is named in a NullPointerException. Callers pass a root that is already
 * inflated.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.melraren.mobile.android.R;

public final class CatalogQuotesBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, because bind assigns it from rootView rather than from an id lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView productsCountText;

  @NonNull
  public final TextView quotesCountText;

  @NonNull
  public final LinearLayout sort;

  @NonNull
  public final TextView sortButton;

  @NonNull
  public final MaterialButtonToggleGroup toggleButton;

  @NonNull
  public final MaterialButton productsTab;

  @NonNull
  public final MaterialButton quotesTab;

  private CatalogQuotesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView productsCountText, @NonNull TextView quotesCountText,
      @NonNull LinearLayout sort, @NonNull TextView sortButton,
      @NonNull MaterialButtonToggleGroup toggleButton, @NonNull MaterialButton productsTab,
      @NonNull MaterialButton quotesTab) {
    this.rootView = rootView;
    this.container = container;
    this.productsCountText = productsCountText;
    this.quotesCountText = quotesCountText;
    this.sort = sort;
    this.sortButton = sortButton;
    this.toggleButton = toggleButton;
    this.productsTab = productsTab;
    this.quotesTab = quotesTab;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogQuotesBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
    // before any id is checked.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    missingId: {
      // Check order only decides which id is reported: when several views are absent, the earliest
      // in this sequence is named.
      id = R.id.catalog_product_quotes_items_results_header_text;
      TextView productsCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productsCountText == null) {
        break missingId;
      }

      id = R.id.catalog_product_quotes_results_header_text;
      TextView quotesCountText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quotesCountText == null) {
        break missingId;
      }

      id = R.id.catalog_product_quotes_sort;
      LinearLayout sort = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.catalog_product_quotes_sort_button;
      TextView sortButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.catalog_product_quotes_toggle;
      // The result is cast, so a view of another type at this id throws ClassCastException instead
      // of being reported as absent.
      MaterialButtonToggleGroup toggleButton = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // The tab buttons are looked up from the root, not from toggleButton, so they bind wherever
      // they sit under the root.
      id = R.id.products_toggle_btn;
      MaterialButton productsTab = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (productsTab == null) {
        break missingId;
      }

      id = R.id.quotes_toggle_btn;
      MaterialButton quotesTab = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (quotesTab == null) {
        break missingId;
      }

      return new CatalogQuotesBinding((LinearLayout) rootView, container, productsCountText,
          quotesCountText, sort, sortButton, toggleButton, productsTab, quotesTab);
    }
    // Reached only via break, when id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
