/*
 * Binds the order-history filter selection dialog. Its ConstraintLayout root holds a toolbar group
 * (a bare View, a back ImageView, a title TextView and a ConstraintLayout), a DotProgressBar
 * inside a RelativeLayout, a RecyclerView and a show-orders TextView. inflate produces the tree
 * from order_history_filter_selection_dialog, and bind fills the eight fields after checking each
 * ID in turn. A missing ID stops binding with a NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar;

public final class OrderHistoryFilterSelectionDialogBinding {
  private final ConstraintLayout rootView;

  /**
   * Stored as a plain View, so only View methods are available on it without a cast.
   */
  public final View filterToolBar;

  public final ImageView filterToolBarBackButton;

  public final ConstraintLayout filterToolBarLayout;

  public final TextView filterToolBarTitle;

  public final DotProgressBar loadingProgressBar;

  public final RelativeLayout loadingProgressLayout;

  /**
   * The field is named in lowercase, while the constructor parameter is recyclerView; the
   * constructor maps one onto the other.
   */
  public final RecyclerView recyclerview;

  public final TextView showOrdersButton;

  private OrderHistoryFilterSelectionDialogBinding(ConstraintLayout rootView, View filterToolBar,
      ImageView filterToolBarBackButton, ConstraintLayout filterToolBarLayout,
      TextView filterToolBarTitle, DotProgressBar loadingProgressBar,
      RelativeLayout loadingProgressLayout, RecyclerView recyclerView, TextView showOrdersButton) {
    this.rootView = rootView;
    this.filterToolBar = filterToolBar;
    this.filterToolBarBackButton = filterToolBarBackButton;
    this.filterToolBarLayout = filterToolBarLayout;
    this.filterToolBarTitle = filterToolBarTitle;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingProgressLayout = loadingProgressLayout;
    this.recyclerview = recyclerView;
    this.showOrdersButton = showOrdersButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static OrderHistoryFilterSelectionDialogBinding bind(View rootView) {
    int id;
    // Lookups run in field order, from filter_tool_bar to show_orders_button. With a layout
    // lacking only show_orders_button, all seven earlier views are found and the eighth check
    // breaks out.
    missingId: {
      id = R.id.filter_tool_bar;
      View filterToolBar = ViewBindings.findChildViewById(rootView, id);
      if (filterToolBar == null) {
        break missingId;
      }

      id = R.id.filter_tool_bar_back_button;
      ImageView filterToolBarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (filterToolBarBackButton == null) {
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

      // Reached only when all eight lookups succeed; the cast needs the root to be a
      // ConstraintLayout.
      return new OrderHistoryFilterSelectionDialogBinding((ConstraintLayout) rootView, filterToolBar,
          filterToolBarBackButton, filterToolBarLayout, filterToolBarTitle, loadingProgressBar,
          loadingProgressLayout, recyclerView, showOrdersButton);
    }
    // Only reached through a break, so id holds the last ID tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static OrderHistoryFilterSelectionDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderHistoryFilterSelectionDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the dialog's own root rather than the parent,
    // and that root is what bind casts.
    View root = inflater.inflate(R.layout.order_history_filter_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
