/*
 * Gives typed access to the product_search_results_search_within_filter_row layout. It holds a
 * ChipGroup, an included search filter wrapped in its own SearchFilterBinding, and a TextView.
 * inflate creates the row detached, adds it to a parent if asked, and passes it to bind. bind
 * resolves the children in order and builds the holder, or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.melraren.mobile.android.R;

public final class SearchResultsFilterRowBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the constructor parameter keywordFilterChipView. The field name carries the full id,
   * activity_product_search_results_keyword_filter_chip_view.
   */
  @NonNull
  public final ChipGroup activityProductSearchResultsKeywordFilterChipView;

  /**
   * Holds the binding made from the included search_filter_within_layout view, not the view
   * itself.
   */
  @NonNull
  public final SearchFilterBinding searchFilterWithinLayout;

  @NonNull
  public final TextView searchResultsSearchWithinFilterName;

  private SearchResultsFilterRowBinding(@NonNull LinearLayout rootView,
      @NonNull ChipGroup keywordFilterChipView,
      @NonNull SearchFilterBinding searchFilterWithinLayout,
      @NonNull TextView searchResultsSearchWithinFilterName) {
    this.rootView = rootView;
    this.activityProductSearchResultsKeywordFilterChipView = keywordFilterChipView;
    this.searchFilterWithinLayout = searchFilterWithinLayout;
    this.searchResultsSearchWithinFilterName = searchResultsSearchWithinFilterName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultsFilterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false and adds the row by hand afterwards. A null parent is
    // allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.product_search_results_search_within_filter_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultsFilterRowBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.activity_product_search_results_keyword_filter_chip_view;
      ChipGroup keywordFilterChipView = ViewBindings.findChildViewById(rootView, id);
      if (keywordFilterChipView == null) {
        break missingId;
      }

      id = R.id.search_filter_within_layout;
      View searchFilterWithinLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFilterWithinLayout == null) {
        break missingId;
      }
      // The included view is bound before search_results_search_within_filter_name is looked up.
      // Anything this binding throws therefore surfaces ahead of a missing name text view.
      SearchFilterBinding binding_searchFilterWithinLayout = SearchFilterBinding.bind(searchFilterWithinLayout);

      id = R.id.search_results_search_within_filter_name;
      TextView searchResultsSearchWithinFilterName = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsSearchWithinFilterName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the row root is not a LinearLayout.
      return new SearchResultsFilterRowBinding((LinearLayout) rootView, keywordFilterChipView,
          binding_searchFilterWithinLayout, searchResultsSearchWithinFilterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
