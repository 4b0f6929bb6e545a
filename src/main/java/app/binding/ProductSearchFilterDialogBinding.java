/*
 * Gives typed access to the seven child views of the product_search_results_filter_dialog layout
 * under a LinearLayout root: a DotProgressBar, cancel, reset and show-products controls, a
 * progress RelativeLayout, a RecyclerView and a ConstraintLayout. The one-argument inflate
 * delegates to the three-argument one with no parent, which inflates the layout and hands the root
 * to bind; bind either returns a complete binding or throws a NullPointerException naming the
 * first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar;

public final class ProductSearchFilterDialogBinding {
  private final LinearLayout rootView;

  /**
   * Bound from the id dotProgressBar; it is a different view from the RelativeLayout in
   * productSearchResultsFiltersProgressView.
   */
  public final DotProgressBar progressBar;

  public final ImageView cancelButton;

  public final TextView productSearchResultsFilterResetBtn;

  public final RelativeLayout productSearchResultsFiltersProgressView;

  public final RecyclerView productSearchResultsFiltersRecyclerView;

  public final TextView productSearchResultsFiltersShowProductsBtn;

  public final ConstraintLayout filtersView;

  /**
   * The parameters resetButton, progressView, filtersRecyclerView and showProductsButton fill
   * fields with longer names, so the order of arguments in bind must follow this parameter list.
   */
  private ProductSearchFilterDialogBinding(LinearLayout rootView, DotProgressBar progressBar,
      ImageView cancelButton, TextView resetButton, RelativeLayout progressView,
      RecyclerView filtersRecyclerView, TextView showProductsButton, ConstraintLayout filtersView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.cancelButton = cancelButton;
    this.productSearchResultsFilterResetBtn = resetButton;
    this.productSearchResultsFiltersProgressView = progressView;
    this.productSearchResultsFiltersRecyclerView = filtersRecyclerView;
    this.productSearchResultsFiltersShowProductsBtn = showProductsButton;
    this.filtersView = filtersView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflated root gets no layout parameters from a parent and is not
   * attached; the caller decides where it goes.
   */
  public static ProductSearchFilterDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProductSearchFilterDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself, which is the
    // view bind expects.
    View root = inflater.inflate(R.layout.product_search_results_filter_dialog, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductSearchFilterDialogBinding bind(View rootView) {
    // Required children are looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // This id is written in camel case, unlike the snake-case ids below, and must be referenced
      // exactly as spelled in R.id.
      id = R.id.dotProgressBar;
      DotProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.product_search_results_filter_cancel_btn;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.product_search_results_filter_reset_btn;
      TextView resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.product_search_results_filters_progress_view;
      RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.product_search_results_filters_recycler_view;
      RecyclerView filtersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (filtersRecyclerView == null) {
        break missingId;
      }

      id = R.id.product_search_results_filters_show_products_btn;
      TextView showProductsButton = ViewBindings.findChildViewById(rootView, id);
      if (showProductsButton == null) {
        break missingId;
      }

      id = R.id.product_search_results_filters_view;
      ConstraintLayout filtersView = ViewBindings.findChildViewById(rootView, id);
      if (filtersView == null) {
        break missingId;
      }

      // The cast runs after all seven lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ProductSearchFilterDialogBinding((LinearLayout) rootView, progressBar,
          cancelButton, resetButton, progressView, filtersRecyclerView, showProductsButton,
          filtersView);
    }
    // id still holds the last id searched, so the message names the first missing view in lookup
    // order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
