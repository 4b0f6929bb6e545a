/*
 * Wraps the search results fragment layout, whose root is a LinearLayout containing a
 * CoordinatorLayout child. Its final fields expose the buttons, applied-filter views, progress
 * view, results list, footer and header binding. inflate creates the layout and delegates to bind,
 * which looks up nine required children in a fixed order. bind constructs the object only when all
 * nine exist, so no field is null on a returned instance. The header include is wrapped in a
 * CategoryGroupHeaderBinding. A missing child ends bind with a NullPointerException carrying the
 * resource name of the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.melraren.mobile.android.R;

public final class FragmentProductSearchResultsBinding {
  /**
   * The LinearLayout root returned by getRoot. Unlike ActivityProductSearchResultsBinding, the
   * CoordinatorLayout here is a child found by id, not the root.
   */
  private final LinearLayout rootView;

  public final TextView fragmentProductResultsFilterButton;

  public final TextView fragmentProductResultsSortButton;

  public final CoordinatorLayout fragmentProductSearchResults;

  public final ChipGroup fragmentProductSearchResultsAppliedFilterChipView;

  public final LinearLayout fragmentProductSearchResultsAppliedFiltersView;

  /**
   * Holds the view found by id fragment_product_search_results_progress_view. The binding only
   * stores this view and sets nothing on it.
   */
  public final RelativeLayout fragmentProductSearchResultsProgressView;

  public final RecyclerView fragmentProductSearchResultsRecyclerView;

  public final LinearLayout fragmentProductSearchResultsSortFilterFooter;

  /**
   * A binding over the header include with id product_search_results_header, not the header view
   * itself.
   */
  public final CategoryGroupHeaderBinding header;

  private FragmentProductSearchResultsBinding(LinearLayout rootView,
      TextView fragmentProductResultsFilterButton,
      TextView fragmentProductResultsSortButton,
      CoordinatorLayout fragmentProductSearchResults,
      ChipGroup fragmentProductSearchResultsAppliedFilterChipView,
      LinearLayout fragmentProductSearchResultsAppliedFiltersView,
      RelativeLayout fragmentProductSearchResultsProgressView,
      RecyclerView fragmentProductSearchResultsRecyclerView,
      LinearLayout fragmentProductSearchResultsSortFilterFooter,
      CategoryGroupHeaderBinding header) {
    this.rootView = rootView;
    this.fragmentProductResultsFilterButton = fragmentProductResultsFilterButton;
    this.fragmentProductResultsSortButton = fragmentProductResultsSortButton;
    this.fragmentProductSearchResults = fragmentProductSearchResults;
    this.fragmentProductSearchResultsAppliedFilterChipView = fragmentProductSearchResultsAppliedFilterChipView;
    this.fragmentProductSearchResultsAppliedFiltersView = fragmentProductSearchResultsAppliedFiltersView;
    this.fragmentProductSearchResultsProgressView = fragmentProductSearchResultsProgressView;
    this.fragmentProductSearchResultsRecyclerView = fragmentProductSearchResultsRecyclerView;
    this.fragmentProductSearchResultsSortFilterFooter = fragmentProductSearchResultsSortFilterFooter;
    this.header = header;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentProductSearchResultsBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  public static FragmentProductSearchResultsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the new root. The later addView
    // does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_product_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentProductSearchResultsBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is assigned before each lookup, so breaking out leaves it on the missing view. For
      // example, with both buttons present and fragment_product_search_results absent, the message
      // names that CoordinatorLayout id, and the six later lookups never run.
      id = R.id.fragment_product_results_filter_button;
      TextView fragmentProductResultsFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProductResultsFilterButton == null) {
        break missingId;
      }

      id = R.id.fragment_product_results_sort_button;
      TextView fragmentProductResultsSortButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProductResultsSortButton == null) {
        break missingId;
      }

      id = R.id.fragment_product_search_results;
      CoordinatorLayout fragmentProductSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProductSearchResults == null) {
        break missingId;
      }

      id = R.id.fragment_product_search_results_applied_filter_chip_view;
      ChipGroup fragmentProductSearchResultsAppliedFilterChipView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProductSearchResultsAppliedFilterChipView == null) {
        break missingId;
      }

      id = R.id.fragment_product_search_results_applied_filters_view;
      LinearLayout fragmentProductSearchResultsAppliedFiltersView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProductSearchResultsAppliedFiltersView == null) {
        break missingId;
      }

      id = R.id.fragment_product_search_results_progress_view;
      RelativeLayout fragmentProductSearchResultsProgressView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProductSearchResultsProgressView == null) {
        break missingId;
      }

      id = R.id.fragment_product_search_results_recycler_view;
      RecyclerView fragmentProductSearchResultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProductSearchResultsRecyclerView == null) {
        break missingId;
      }

      id = R.id.fragment_product_search_results_sort_filter_footer;
      LinearLayout fragmentProductSearchResultsSortFilterFooter = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProductSearchResultsSortFilterFooter == null) {
        break missingId;
      }

      id = R.id.product_search_results_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Binds the header only after its view is found. CategoryGroupHeaderBinding.bind then works
      // on that view.
      CategoryGroupHeaderBinding binding_productSearchResultsHeader = CategoryGroupHeaderBinding.bind(header);

      // The LinearLayout cast is the only check on the root's type. Any other root fails here with
      // ClassCastException rather than the missing-view message.
      return new FragmentProductSearchResultsBinding((LinearLayout) rootView,
          fragmentProductResultsFilterButton, fragmentProductResultsSortButton,
          fragmentProductSearchResults, fragmentProductSearchResultsAppliedFilterChipView,
          fragmentProductSearchResultsAppliedFiltersView, fragmentProductSearchResultsProgressView,
          fragmentProductSearchResultsRecyclerView, fragmentProductSearchResultsSortFilterFooter,
          binding_productSearchResultsHeader);
    }
    // getResourceName turns the int id into its package:type/entry form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
