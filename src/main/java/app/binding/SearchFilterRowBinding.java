/*
 * Binds the row layout product_search_results_aai_filter_v2_row to a frame layout, a nested
 * SearchFilterBinding and a no-matches container. inflate builds the row and calls bind, which
 * checks ids in order. The nested view is passed to SearchFilterBinding.bind as soon as it is
 * found, so its inner views are checked before the last id of this row.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class SearchFilterRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout searchWithinAttributesFrameLayout;

  /**
   * Nested binding built from the view with id search_within_attributes_layout, rather than
   * holding that view itself.
   */
  @NonNull
  public final SearchFilterBinding searchWithinAttributes;

  @NonNull
  public final LinearLayout smartSearchNoMatches;

  private SearchFilterRowBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout searchWithinAttributesFrameLayout,
      @NonNull SearchFilterBinding searchWithinAttributes,
      @NonNull LinearLayout smartSearchNoMatches) {
    this.rootView = rootView;
    this.searchWithinAttributesFrameLayout = searchWithinAttributesFrameLayout;
    this.searchWithinAttributes = searchWithinAttributes;
    this.smartSearchNoMatches = smartSearchNoMatches;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the row root as the return value. When attachToParent is
    // true, the row is added afterwards and parent must be non-null.
    View root = inflater.inflate(R.layout.product_search_results_aai_filter_v2_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_within_attributes_frame_Layout;
      FrameLayout searchWithinAttributesFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchWithinAttributesFrameLayout == null) {
        break missingId;
      }

      id = R.id.search_within_attributes_layout;
      View searchWithinAttributes = ViewBindings.findChildViewById(rootView, id);
      if (searchWithinAttributes == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates from here unchanged, so a problem inside the
      // included layout is reported before smart_search_no_matches is ever checked.
      SearchFilterBinding binding_searchWithinAttributes = SearchFilterBinding.bind(searchWithinAttributes);

      id = R.id.smart_search_no_matches;
      LinearLayout smartSearchNoMatches = ViewBindings.findChildViewById(rootView, id);
      if (smartSearchNoMatches == null) {
        break missingId;
      }

      return new SearchFilterRowBinding((LinearLayout) rootView, searchWithinAttributesFrameLayout,
          binding_searchWithinAttributes, smartSearchNoMatches);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
