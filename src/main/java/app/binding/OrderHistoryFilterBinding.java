/*
 * Holds typed references to an order history sort and filter bar: a chip group of applied filters,
 * its container, filter and sort buttons, a footer, and two result texts. bind checks seven
 * children in a fixed order, treats the root itself as rootLayout, and throws naming the first
 * absent id. Three getters return some of the fields under other names; they hand back the same
 * objects as the fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.melraren.mobile.android.R;

public final class OrderHistoryFilterBinding {
  /**
   * Set from the constructor parameter appliedFilterChipView; the field keeps the longer name.
   */
  @NonNull
  public final ChipGroup activityOrderHistoryAppliedFilterChipView;

  @NonNull
  public final LinearLayout appliedFiltersView;

  @NonNull
  public final TextView filterView;

  @NonNull
  public final TextView sortView;

  @NonNull
  public final LinearLayout sortFilterFooter;

  @NonNull
  private final LinearLayout rootView;

  /**
   * The root view itself, held as a public field alongside the private rootView.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView resultsHeaderText;

  @NonNull
  public final TextView searchResultsText;

  /**
   * Private, and reached only from bind after every lookup and the root cast have succeeded.
   */
  private OrderHistoryFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ChipGroup appliedFilterChipView, @NonNull LinearLayout appliedFiltersView,
      @NonNull TextView filterView, @NonNull TextView sortView,
      @NonNull LinearLayout sortFilterFooter, @NonNull LinearLayout rootLayout,
      @NonNull TextView resultsHeaderText, @NonNull TextView searchResultsText) {
    this.rootView = rootView;
    this.activityOrderHistoryAppliedFilterChipView = appliedFilterChipView;
    this.appliedFiltersView = appliedFiltersView;
    this.filterView = filterView;
    this.sortView = sortView;
    this.sortFilterFooter = sortFilterFooter;
    this.rootLayout = rootLayout;
    this.resultsHeaderText = resultsHeaderText;
    this.searchResultsText = searchResultsText;
  }

  // The two order history screens read these views under their own names.
  @NonNull
  public LinearLayout getActivityOrderHistoryAppliedFiltersView() {
    return appliedFiltersView;
  }

  /**
   * Returns filterView, the child with id activity_order_history_filter_button.
   */
  @NonNull
  public TextView getLoadSearchResultsButton() {
    return filterView;
  }

  /**
   * Returns sortView, the child with id activity_order_history_sort_button.
   */
  @NonNull
  public TextView getLoadSortOptionsButton() {
    return sortView;
  }

  @NonNull
  public static OrderHistoryFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activity_order_history_applied_filter_chip_view;
      ChipGroup appliedFilterChipView = ViewBindings.findChildViewById(rootView, id);
      if (appliedFilterChipView == null) {
        break missingId;
      }

      id = R.id.activity_order_history_applied_filters_view;
      LinearLayout appliedFiltersView = ViewBindings.findChildViewById(rootView, id);
      if (appliedFiltersView == null) {
        break missingId;
      }

      id = R.id.activity_order_history_filter_button;
      TextView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.activity_order_history_sort_button;
      TextView sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }

      id = R.id.activity_order_history_sort_filter_footer;
      LinearLayout sortFilterFooter = ViewBindings.findChildViewById(rootView, id);
      if (sortFilterFooter == null) {
        break missingId;
      }

      // This cast runs between lookups, so a root that is not a LinearLayout throws
      // ClassCastException before the two result texts are checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.order_history_results_header_text;
      TextView resultsHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (resultsHeaderText == null) {
        break missingId;
      }

      id = R.id.search_results_text;
      TextView searchResultsText = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsText == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same LinearLayout.
      return new OrderHistoryFilterBinding((LinearLayout) rootView, appliedFilterChipView,
          appliedFiltersView, filterView, sortView, sortFilterFooter, rootLayout,
          resultsHeaderText, searchResultsText);
    }
    // Example: if search_results_text is the only child absent, all earlier lookups pass, id ends
    // as R.id.search_results_text, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
