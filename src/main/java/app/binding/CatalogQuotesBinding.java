package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.melraren.mobile.android.R;

/**
 * Typed references to the catalog quotes header views. All of them are resolved from one root in
 * bind.
 */
public final class CatalogQuotesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView itemsResultsHeader;

  @NonNull
  public final TextView resultsHeader;

  @NonNull
  public final LinearLayout sort;

  @NonNull
  public final TextView sortButton;

  @NonNull
  public final MaterialButtonToggleGroup toggleButton;

  @NonNull
  public final MaterialButton toggleButtonLeft;

  @NonNull
  public final MaterialButton toggleButtonRight;

  private CatalogQuotesBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull TextView itemsResultsHeader, @NonNull TextView resultsHeader,
      @NonNull LinearLayout sort, @NonNull TextView sortButton,
      @NonNull MaterialButtonToggleGroup toggleButton, @NonNull MaterialButton toggleButtonLeft,
      @NonNull MaterialButton toggleButtonRight) {
    this.rootView = rootView;
    this.container = container;
    this.itemsResultsHeader = itemsResultsHeader;
    this.resultsHeader = resultsHeader;
    this.sort = sort;
    this.sortButton = sortButton;
    this.toggleButton = toggleButton;
    this.toggleButtonLeft = toggleButtonLeft;
    this.toggleButtonRight = toggleButtonRight;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogQuotesBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup. A root that is not a LinearLayout fails with
    // ClassCastException before any ID is checked, not with the missing-view message.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    // id is updated before every check. A break therefore reports the first missing ID in the
    // order below.
    missingId: {
      id = R.id.catalog_product_quotes_items_results_header_text;
      TextView itemsResultsHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemsResultsHeader == null) {
        break missingId;
      }

      id = R.id.catalog_product_quotes_results_header_text;
      TextView resultsHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resultsHeader == null) {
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
      MaterialButtonToggleGroup toggleButton = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // The left and right buttons are separate lookups on the root, not children taken from
      // toggleButton. Renaming either ID breaks only its own step.
      id = R.id.products_toggle_btn;
      MaterialButton toggleButtonLeft = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonLeft == null) {
        break missingId;
      }

      id = R.id.quotes_toggle_btn;
      MaterialButton toggleButtonRight = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonRight == null) {
        break missingId;
      }

      return new CatalogQuotesBinding((LinearLayout) rootView, container, itemsResultsHeader,
          resultsHeader, sort, sortButton, toggleButton, toggleButtonLeft, toggleButtonRight);
    }
    // Reached only through a break, so id names the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
