/*
 * Inflates and binds one filter option row, exposing its name and values text views. inflate
 * creates the product_search_results_filter_option_row layout and passes the root to bind. bind
 * requires both children and throws a NullPointerException naming the first absent ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class FilterOptionRowBinding {
  private final LinearLayout rootView;

  public final TextView productSearchResultsFilterName;

  public final TextView productSearchResultsFilterValues;

  private FilterOptionRowBinding(LinearLayout rootView, TextView filterName, TextView filterValues) {
    this.rootView = rootView;
    this.productSearchResultsFilterName = filterName;
    this.productSearchResultsFilterValues = filterValues;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FilterOptionRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only so layout params can be created; attaching happens below.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.product_search_results_filter_option_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FilterOptionRowBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.product_search_results_filter_name;
      TextView filterName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      id = R.id.product_search_results_filter_values;
      TextView filterValues = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterValues == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast is checked only here, after both lookups.
      return new FilterOptionRowBinding((LinearLayout) rootView, filterName, filterValues);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
