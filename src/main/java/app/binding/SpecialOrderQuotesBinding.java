/*
 * Binds a special-order view with two toggle buttons, two count headers, a sort row and its
 * button, and a toggle group, checking each by ID in a fixed order. There is no inflate method, so
 * bind is given an existing root. The root LinearLayout is exposed both as the public rootView and
 * as itemsContainer, and any missing view stops construction with a NullPointerException naming
 * its ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class SpecialOrderQuotesBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up under products_toggle_btn, while quotesTab uses quotes_toggle_btn; both are required
   * MaterialButtons.
   */
  @NonNull
  public final MaterialButton productsTab;

  @NonNull
  public final MaterialButton quotesTab;

  @NonNull
  public final LinearLayout itemsContainer;

  @NonNull
  public final TextView productsCount;

  @NonNull
  public final TextView quotesCount;

  @NonNull
  public final LinearLayout sortContainer;

  @NonNull
  public final TextView sortButton;

  /**
   * Checked last, so if every other view exists but this one does not, the error names
   * special_order_quotes_toggle.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleGroup;

  private SpecialOrderQuotesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton productsTab, @NonNull MaterialButton quotesTab,
      @NonNull LinearLayout itemsContainer, @NonNull TextView productsCount,
      @NonNull TextView quotesCount, @NonNull LinearLayout sortContainer,
      @NonNull TextView sortButton, @NonNull MaterialButtonToggleGroup toggleGroup) {
    this.rootView = rootView;
    this.productsTab = productsTab;
    this.quotesTab = quotesTab;
    this.itemsContainer = itemsContainer;
    this.productsCount = productsCount;
    this.quotesCount = quotesCount;
    this.sortContainer = sortContainer;
    this.sortButton = sortButton;
    this.toggleGroup = toggleGroup;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialOrderQuotesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // The root view itself also serves as the items container
      LinearLayout itemsContainer = (LinearLayout) rootView;

      // itemsContainer needs no lookup, so id is never set for it and it can never be the view
      // named in the error.
      id = R.id.special_order_quotes_items_results_header_text;
      // productsCount reads special_order_quotes_items_results_header_text and quotesCount reads
      // special_order_quotes_results_header_text. The two IDs differ only by items_ and must not
      // be swapped.
      TextView productsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productsCount == null) {
        break missingId;
      }

      id = R.id.special_order_quotes_results_header_text;
      TextView quotesCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (quotesCount == null) {
        break missingId;
      }

      id = R.id.special_order_quotes_sort;
      LinearLayout sortContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sortContainer == null) {
        break missingId;
      }

      id = R.id.special_order_quotes_sort_button;
      TextView sortButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.special_order_quotes_toggle;
      MaterialButtonToggleGroup toggleGroup = (MaterialButtonToggleGroup) ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and itemsContainer refer to the same
      // view.
      return new SpecialOrderQuotesBinding((LinearLayout) rootView, productsTab,
          quotesTab, itemsContainer, productsCount, quotesCount,
          sortContainer, sortButton, toggleGroup);
    }
    // id still holds the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
