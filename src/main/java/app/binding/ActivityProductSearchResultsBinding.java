/*
 * Wraps the search results screen's layout, whose root is a CoordinatorLayout, in an object whose
 * public final fields hold the screen's views. Callers either inflate the layout resource, which
 * hands the new root to bind, or call bind on a root that is already inflated. bind looks up each
 * required child in a fixed order and builds the instance only when every lookup succeeds, so a
 * returned object never has a null field. The header include is wrapped in its own
 * CategoryGroupHeaderBinding. The short getters return the same objects as the long-named fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.ChipGroup;
import com.melraren.mobile.android.R;

public final class ActivityProductSearchResultsBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object as the public
   * coordinatorLayout field, because bind passes the root for both.
   */
  private final CoordinatorLayout rootView;

  public final TextView filterButton;

  public final TextView sortButton;

  public final CoordinatorLayout coordinatorLayout;

  public final AppBarLayout activityProductSearchResultsAppBarLayout;

  public final CollapsingToolbarLayout activityProductSearchResultsAppBarLayoutCollapsingToolbarLayout;

  /**
   * Wraps the included header layout rather than holding the header view itself.
   */
  public final CategoryGroupHeaderBinding header;

  public final ChipGroup appliedFilterChips;

  public final LinearLayout activityProductSearchResultsAppliedFiltersView;

  public final RecyclerView activityProductSearchResultsRecyclerView;

  public final LinearLayout activityProductSearchResultsSortFilterFooter;

  private ActivityProductSearchResultsBinding(CoordinatorLayout rootView,
      TextView filterButton,
      TextView sortButton,
      CoordinatorLayout coordinatorLayout, AppBarLayout activityProductSearchResultsAppBarLayout,
      CollapsingToolbarLayout activityProductSearchResultsAppBarLayoutCollapsingToolbarLayout,
      CategoryGroupHeaderBinding header,
      ChipGroup appliedFilterChips,
      LinearLayout activityProductSearchResultsAppliedFiltersView,
      RecyclerView activityProductSearchResultsRecyclerView,
      LinearLayout activityProductSearchResultsSortFilterFooter) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.sortButton = sortButton;
    this.coordinatorLayout = coordinatorLayout;
    this.activityProductSearchResultsAppBarLayout = activityProductSearchResultsAppBarLayout;
    this.activityProductSearchResultsAppBarLayoutCollapsingToolbarLayout = activityProductSearchResultsAppBarLayoutCollapsingToolbarLayout;
    this.header = header;
    this.appliedFilterChips = appliedFilterChips;
    this.activityProductSearchResultsAppliedFiltersView = activityProductSearchResultsAppliedFiltersView;
    this.activityProductSearchResultsRecyclerView = activityProductSearchResultsRecyclerView;
    this.activityProductSearchResultsSortFilterFooter = activityProductSearchResultsSortFilterFooter;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  // The older search results screen reads these views under shorter names.
  public LinearLayout getAppliedFiltersView() {
    return activityProductSearchResultsAppliedFiltersView;
  }

  public RecyclerView getRecyclerView() {
    return activityProductSearchResultsRecyclerView;
  }

  public LinearLayout getSortFilterFooter() {
    return activityProductSearchResultsSortFilterFooter;
  }

  public static ActivityProductSearchResultsBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  public static ActivityProductSearchResultsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so inflate returns the new root
    // rather than the parent, while a given parent still supplies layout params. parent must be
    // non-null when attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_product_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityProductSearchResultsBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the id that was not found.
    // For example, if both buttons are found but the app bar is absent, the block exits with id
    // set to activity_product_search_results_app_bar_layout, and the message names that entry.
    missingId: {
      id = R.id.activity_product_results_filter_button;
      TextView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.activity_product_results_sort_button;
      TextView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      // The root itself serves as this field. If the layout's root is some other type, this cast
      // throws ClassCastException instead of the missing-view error, after the two button lookups
      // have already run.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.activity_product_search_results_app_bar_layout;
      AppBarLayout activityProductSearchResultsAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityProductSearchResultsAppBarLayout == null) {
        break missingId;
      }

      id = R.id.activity_product_search_results_app_bar_layout_collapsing_toolbar_layout;
      CollapsingToolbarLayout activityProductSearchResultsAppBarLayoutCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityProductSearchResultsAppBarLayoutCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.activity_product_search_results_app_bar_layout_product_search_results_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only once the header view has been found. Any checks on the header's own children are
      // left to CategoryGroupHeaderBinding.bind.
      CategoryGroupHeaderBinding binding_activityProductSearchResultsAppBarLayoutProductSearchResultsHeader = CategoryGroupHeaderBinding.bind(header);

      id = R.id.activity_product_search_results_applied_filter_chip_view;
      ChipGroup appliedFilterChips = ViewBindings.findChildViewById(rootView, id);
      if (appliedFilterChips == null) {
        break missingId;
      }

      id = R.id.activity_product_search_results_applied_filters_view;
      LinearLayout activityProductSearchResultsAppliedFiltersView = ViewBindings.findChildViewById(rootView, id);
      if (activityProductSearchResultsAppliedFiltersView == null) {
        break missingId;
      }

      id = R.id.activity_product_search_results_recycler_view;
      RecyclerView activityProductSearchResultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityProductSearchResultsRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_product_search_results_sort_filter_footer;
      LinearLayout activityProductSearchResultsSortFilterFooter = ViewBindings.findChildViewById(rootView, id);
      if (activityProductSearchResultsSortFilterFooter == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all fields of the new instance are non-null.
      return new ActivityProductSearchResultsBinding((CoordinatorLayout) rootView,
          filterButton, sortButton, coordinatorLayout,
          activityProductSearchResultsAppBarLayout, activityProductSearchResultsAppBarLayoutCollapsingToolbarLayout,
          binding_activityProductSearchResultsAppBarLayoutProductSearchResultsHeader, appliedFilterChips, activityProductSearchResultsAppliedFiltersView,
          activityProductSearchResultsRecyclerView, activityProductSearchResultsSortFilterFooter);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // missing view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
