/*
 * Inflates or wraps the visual attribute row for product search results, a LinearLayout whose
 * RecyclerView is exposed. bind checks only that RecyclerView and throws naming its id when it is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ProductSearchResultsRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView productSearchResultsVisualRecyclerView;

  private ProductSearchResultsRowBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView productSearchResultsVisualRecyclerView) {
    this.rootView = rootView;
    this.productSearchResultsVisualRecyclerView = productSearchResultsVisualRecyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductSearchResultsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters; attaching is done below with addView, only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.product_search_results_visual_attribute_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductSearchResultsRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.product_search_results_visual_recycler_view;
      // The result is cast, so a view of another type at this id throws ClassCastException rather
      // than the absent-id exception.
      RecyclerView productSearchResultsVisualRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (productSearchResultsVisualRecyclerView == null) {
        break missingId;
      }

      // Reached only once the RecyclerView is found; the root cast comes last.
      return new ProductSearchResultsRowBinding((LinearLayout) rootView,
          productSearchResultsVisualRecyclerView);
    }
    // id can only hold the RecyclerView id here, since that is the only lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
