/*
 * Binds the order history filter dialog: the cancel and clear-filters buttons, a progress bar, a
 * header background view, the filter list, the show-orders button and the title. inflate, with or
 * without a parent, builds order_history_filter_dialog and hands it to bind, which checks seven
 * ids in a fixed order. Field names are shorter than their ids; for example, cancelBtn comes from
 * order_history_filter_cancel_btn. Any missing id stops binding with a NullPointerException that
 * names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class OrderHistoryFilterDialogBinding {
  private final ConstraintLayout rootView;

  public final ImageView cancelBtn;

  public final TextView clearFiltersBtn;

  public final ProgressBar progressView;

  /**
   * Kept as a plain View, so it is the only lookup here with no cast and it cannot fail with
   * ClassCastException.
   */
  public final View headerBackground;

  /**
   * Filled from the recyclerView constructor parameter, which bind looks up under
   * order_history_filter_recyclerview.
   */
  public final RecyclerView orderHistoryFilterRecyclerview;

  public final TextView showOrdersBtn;

  public final TextView title;

  private OrderHistoryFilterDialogBinding(ConstraintLayout rootView,
      ImageView cancelBtn, TextView clearFiltersBtn,
      ProgressBar progressView, View headerBackground,
      RecyclerView recyclerView, TextView showOrdersBtn,
      TextView title) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.clearFiltersBtn = clearFiltersBtn;
    this.progressView = progressView;
    this.headerBackground = headerBackground;
    this.orderHistoryFilterRecyclerview = recyclerView;
    this.showOrdersBtn = showOrdersBtn;
    this.title = title;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and no attachment, leaving layout params to
   * whoever adds the view.
   */
  public static OrderHistoryFilterDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderHistoryFilterDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and attached by hand, so bind sees the dialog root; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.order_history_filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderHistoryFilterDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.order_history_filter_cancel_btn;
      ImageView cancelBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.order_history_filter_clear_filters_btn;
      TextView clearFiltersBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clearFiltersBtn == null) {
        break missingId;
      }

      id = R.id.order_history_filter_dialog_progress_view;
      ProgressBar progressView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.order_history_filter_header_bkgrd;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.order_history_filter_recyclerview;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.order_history_filter_show_orders_btn;
      TextView showOrdersBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showOrdersBtn == null) {
        break missingId;
      }

      id = R.id.order_history_filter_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new OrderHistoryFilterDialogBinding((ConstraintLayout) rootView, cancelBtn,
          clearFiltersBtn, progressView, headerBackground, recyclerView, showOrdersBtn, title);
    }
    // id still holds the lookup that failed; for example, a missing progress bar is reported as
    // order_history_filter_dialog_progress_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
