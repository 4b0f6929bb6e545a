/*
 * Binds a screen under a ConstraintLayout root made of a progress container, a RecyclerView, a
 * text view used as a show button and a nested toolbar binding. Two inflate overloads lead to
 * bind. bind looks up the four ids in order and then either constructs the object or throws a
 * NullPointerException naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ProductSearchResultsAttributeFilterBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final RecyclerView filterRecyclerView;

  /**
   * Filled from the constructor parameter showButton; both names refer to the view under
   * product_search_results_attribute_filter_show_btn.
   */
  @NonNull
  public final TextView productSearchResultsAttributeFilterShowBtn;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private ProductSearchResultsAttributeFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout progressView, @NonNull RecyclerView filterRecyclerView,
      @NonNull TextView showButton, @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.filterRecyclerView = filterRecyclerView;
    this.productSearchResultsAttributeFilterShowBtn = showButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for callers with no parent: it passes null and false, so the view gets no parent
   * layout parameters and is not attached.
   */
  @NonNull
  public static ProductSearchResultsAttributeFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductSearchResultsAttributeFilterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflated view, not the parent, as the value passed to bind.
    View root = inflater.inflate(R.layout.activity_product_search_results_attribute_filter, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException from addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductSearchResultsAttributeFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw below, so no binding exists unless all four views are
    // found.
    missingId: {
      id = R.id.product_search_results_attribute_filter_progress_view;
      RelativeLayout progressView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.product_search_results_attribute_filter_recycler_view;
      RecyclerView filterRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (filterRecyclerView == null) {
        break missingId;
      }

      id = R.id.product_search_results_attribute_filter_show_btn;
      TextView showButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped by ToolbarPersistedSearchBinding.bind; an exception from it
      // propagates directly, without the message below.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      return new ProductSearchResultsAttributeFilterBinding((ConstraintLayout) rootView,
          progressView, filterRecyclerView, showButton, binding_toolbar);
    }
    // id holds the lookup that failed, which getResourceName turns into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
