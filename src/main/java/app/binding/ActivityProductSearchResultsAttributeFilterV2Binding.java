/*
 * Binds the attribute-filter screen's layout: a dot progress bar inside a progress container, a
 * RecyclerView, a show button, a ConstraintLayout and an included toolbar. inflate creates the
 * layout from its resource and hands the root to bind. bind resolves each required ID in order and
 * wraps the toolbar include in ToolbarPersistedSearchBinding. A missing view makes bind throw a
 * NullPointerException naming the first absent ID, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar;

public final class ActivityProductSearchResultsAttributeFilterV2Binding {
  @NonNull
  public final DotProgressBar dotProgressBar;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The field name follows the view ID, while the constructor takes this value under the shorter
   * parameter name showButton.
   */
  @NonNull
  public final TextView productSearchResultsAttributeFilterShowBtn;

  @NonNull
  public final ConstraintLayout filterConstraint;

  /**
   * Wraps the included toolbar. Its inner views are reached through this binding, not through
   * fields of this class.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  @NonNull
  private final LinearLayout rootView;

  /**
   * Private so that instances come only from bind. The fifth argument is stored in
   * productSearchResultsAttributeFilterShowBtn. Because several parameters could be reordered
   * without a compile error, the call in bind must keep this exact order.
   */
  private ActivityProductSearchResultsAttributeFilterV2Binding(@NonNull LinearLayout rootView,
      @NonNull DotProgressBar dotProgressBar, @NonNull RelativeLayout progressView,
      @NonNull RecyclerView recyclerView, @NonNull TextView showButton,
      @NonNull ConstraintLayout filterConstraint, @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.dotProgressBar = dotProgressBar;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.productSearchResultsAttributeFilterShowBtn = showButton;
    this.filterConstraint = filterConstraint;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductSearchResultsAttributeFilterV2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout_ attributes get no parent-built
    // LayoutParams until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductSearchResultsAttributeFilterV2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns this layout's root rather than parent.
    // parent is still passed to supply LayoutParams.
    View root = inflater.inflate(R.layout.activity_product_search_results_attribute_filter_v2, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductSearchResultsAttributeFilterV2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, and the first null one is the ID named in the exception.
      id = R.id.dotProgressBar;
      // The lookup result is cast to DotProgressBar at this assignment, so a view of another class
      // with this ID throws ClassCastException instead of the missing-view error.
      DotProgressBar dotProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dotProgressBar == null) {
        break missingId;
      }

      id = R.id.product_search_results_attribute_filter_progress_view;
      RelativeLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.product_search_results_attribute_filter_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.product_search_results_attribute_filter_show_btn;
      TextView showButton = ViewBindings.findChildViewById(rootView, id);
      if (showButton == null) {
        break missingId;
      }

      id = R.id.product_search_results_filter_constraint;
      ConstraintLayout filterConstraint = ViewBindings.findChildViewById(rootView, id);
      if (filterConstraint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs its own required-view checks and may throw for a view inside the
      // toolbar layout.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // A root that is not a LinearLayout throws ClassCastException here, after every lookup has
      // succeeded.
      return new ActivityProductSearchResultsAttributeFilterV2Binding((LinearLayout) rootView,
          dotProgressBar, progressView, recyclerView, showButton, filterConstraint, binding_toolbar);
    }
    // Reached only through a break, with id holding the failing ID. getResourceName gives its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
