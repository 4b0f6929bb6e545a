/*
 * Binds the order history filter options dialog layout. Its ConstraintLayout root contains a
 * toolbar with title, close and clear-filters controls, a loading indicator in its own layout, a
 * RecyclerView and a show-orders button. Either inflate overload builds the layout and passes its
 * root to bind, which finds nine children by id in a fixed order. The content layout is taken from
 * the root itself. The first id that cannot be found stops the lookup and raises a
 * NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar;

public final class OrderHistoryFilterOptionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View filterToolBar;

  @NonNull
  public final TextView filterToolBarClearFiltersButton;

  @NonNull
  public final ImageView filterToolBarCloseButton;

  @NonNull
  public final ConstraintLayout filterToolBarLayout;

  @NonNull
  public final TextView filterToolBarTitle;

  @NonNull
  public final DotProgressBar loadingProgressBar;

  @NonNull
  public final RelativeLayout loadingProgressLayout;

  /**
   * Not a child: bind sets this to the root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The lowercase name matches the recyclerview id, while the constructor parameter is spelled
   * recyclerView.
   */
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView showOrdersButton;

  private OrderHistoryFilterOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull View filterToolBar,
      @NonNull TextView filterToolBarClearFiltersButton, @NonNull ImageView filterToolBarCloseButton,
      @NonNull ConstraintLayout filterToolBarLayout, @NonNull TextView filterToolBarTitle,
      @NonNull DotProgressBar loadingProgressBar, @NonNull RelativeLayout loadingProgressLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull TextView showOrdersButton) {
    this.rootView = rootView;
    this.filterToolBar = filterToolBar;
    this.filterToolBarClearFiltersButton = filterToolBarClearFiltersButton;
    this.filterToolBarCloseButton = filterToolBarCloseButton;
    this.filterToolBarLayout = filterToolBarLayout;
    this.filterToolBarTitle = filterToolBarTitle;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingProgressLayout = loadingProgressLayout;
    this.contentLayout = contentLayout;
    this.recyclerview = recyclerView;
    this.showOrdersButton = showOrdersButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderHistoryFilterOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the inflated root gets no parent-derived layout params
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderHistoryFilterOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the layout's root, which bind needs.
    // Attaching is done by hand below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_history_filter_options_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderHistoryFilterOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_tool_bar;
      View filterToolBar = ViewBindings.findChildViewById(rootView, id);
      if (filterToolBar == null) {
        break missingId;
      }

      id = R.id.filter_tool_bar_clear_filters_button;
      TextView filterToolBarClearFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (filterToolBarClearFiltersButton == null) {
        break missingId;
      }

      id = R.id.filter_tool_bar_close_button;
      ImageView filterToolBarCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (filterToolBarCloseButton == null) {
        break missingId;
      }

      id = R.id.filter_tool_bar_layout;
      ConstraintLayout filterToolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterToolBarLayout == null) {
        break missingId;
      }

      id = R.id.filter_tool_bar_title;
      TextView filterToolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterToolBarTitle == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      DotProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loading_progress_layout;
      RelativeLayout loadingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressLayout == null) {
        break missingId;
      }

      // The content layout is the root, so there is no id to look up and nothing here can trigger
      // the missing-id path. A root that is not a ConstraintLayout throws ClassCastException at
      // this cast, before the recyclerview and show_orders_button lookups run.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.show_orders_button;
      TextView showOrdersButton = ViewBindings.findChildViewById(rootView, id);
      if (showOrdersButton == null) {
        break missingId;
      }

      return new OrderHistoryFilterOptionsBinding((ConstraintLayout) rootView, filterToolBar,
          filterToolBarClearFiltersButton, filterToolBarCloseButton, filterToolBarLayout,
          filterToolBarTitle, loadingProgressBar, loadingProgressLayout, contentLayout, recyclerView,
          showOrdersButton);
    }
    // If show_orders_button is the only missing child, the eight earlier lookups succeed and the
    // message names show_orders_button through its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
