/*
 * Binds the recently purchased products header: a LinearLayout root holding applied filter chips,
 * the view that contains them, filter and sort buttons, header and results texts, and a
 * sort/filter footer. bind casts the root first, then looks up the seven children in order. The
 * first id it cannot find is named in the thrown exception. On success the constructor receives
 * the root twice, once as rootView and once as container.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.chip.ChipGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class RecentlyPurchasedBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * container holds the same object as the private rootView, which gives callers public access to
   * the root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ChipGroup appliedFilterChips;

  @NonNull
  public final LinearLayout appliedFiltersView;

  @NonNull
  public final TextView filterButton;

  @NonNull
  public final TextView resultsHeaderText;

  @NonNull
  public final TextView sortButton;

  @NonNull
  public final LinearLayout sortFilterFooter;

  @NonNull
  public final TextView searchResultsText;

  private RecentlyPurchasedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ChipGroup appliedFilterChips,
      @NonNull LinearLayout appliedFiltersView, @NonNull TextView filterButton,
      @NonNull TextView resultsHeaderText, @NonNull TextView sortButton,
      @NonNull LinearLayout sortFilterFooter, @NonNull TextView searchResultsText) {
    this.rootView = rootView;
    this.container = container;
    this.appliedFilterChips = appliedFilterChips;
    this.appliedFiltersView = appliedFiltersView;
    this.filterButton = filterButton;
    this.resultsHeaderText = resultsHeaderText;
    this.sortButton = sortButton;
    this.sortFilterFooter = sortFilterFooter;
    this.searchResultsText = searchResultsText;
  }

  @NonNull
  public static RecentlyPurchasedBinding bind(@NonNull View rootView) {
    // The cast is done before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before a missing child could be reported.
    LinearLayout container = (LinearLayout) rootView;

    // On a missing child view, id holds the id that was not found.
    int id;
    // Each failed lookup breaks here with id still set to that lookup's id. If the chip group and
    // the sort button are both absent, the chip group id is reported because it is checked first.
    missingId: {
      id = R.id.purchased_product_applied_filter_chip_view;
      ChipGroup appliedFilterChips = ViewBindings.findChildViewById(rootView, id);
      if (appliedFilterChips == null) {
        break missingId;
      }

      id = R.id.recently_purchased_product_applied_filters_view;
      LinearLayout appliedFiltersView = ViewBindings.findChildViewById(rootView, id);
      if (appliedFiltersView == null) {
        break missingId;
      }

      id = R.id.recently_purchased_product_filter_button;
      TextView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.recently_purchased_product_results_header_text;
      TextView resultsHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (resultsHeaderText == null) {
        break missingId;
      }

      id = R.id.recently_purchased_product_sort_button;
      TextView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.recently_purchased_product_sort_filter_footer;
      LinearLayout sortFilterFooter = ViewBindings.findChildViewById(rootView, id);
      if (sortFilterFooter == null) {
        break missingId;
      }

      // search_results_text lacks the recently_purchased_product prefix that the other ids share,
      // but it is required like the rest.
      id = R.id.search_results_text;
      TextView searchResultsText = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsText == null) {
        break missingId;
      }

      return new RecentlyPurchasedBinding((LinearLayout) rootView, container, appliedFilterChips,
          appliedFiltersView, filterButton, resultsHeaderText, sortButton, sortFilterFooter,
          searchResultsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
