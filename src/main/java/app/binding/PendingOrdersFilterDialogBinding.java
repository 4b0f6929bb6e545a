/*
 * Binds the filter dialog view inflated from R.layout.pending_orders_filter_dialog, exposing its
 * header, buttons, list, progress bar and title. Either inflate method creates the tree and hands
 * it to bind, which resolves each id in order and throws naming the first missing one. Several
 * fields carry shorter names than their ids, and the constructor maps each found view to its
 * field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class PendingOrdersFilterDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id pending_orders_filter_header_bkgrd, not from an id named after
   * this field.
   */
  @NonNull
  public final View headerBackground;

  @NonNull
  public final ImageView pendingOrdersFilterCancelBtn;

  @NonNull
  public final TextView pendingOrdersFilterClearFiltersBtn;

  @NonNull
  public final RecyclerView pendingOrdersFilterRecyclerview;

  @NonNull
  public final TextView showOrdersBtn;

  @NonNull
  public final TextView title;

  /**
   * Filled from id pending_orders_filter_dialog_progress_view; searching the ids for progress_bar
   * will not find it.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The argument order here differs from the field order, placing progressBar and headerBackground
   * before the recycler view, and the single call in bind must match it.
   */
  private PendingOrdersFilterDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView pendingOrdersFilterCancelBtn,
      @NonNull TextView pendingOrdersFilterClearFiltersBtn, @NonNull ProgressBar progressBar,
      @NonNull View headerBackground, @NonNull RecyclerView recyclerView,
      @NonNull TextView showOrdersBtn, @NonNull TextView title) {
    this.rootView = rootView;
    this.headerBackground = headerBackground;
    this.pendingOrdersFilterCancelBtn = pendingOrdersFilterCancelBtn;
    this.pendingOrdersFilterClearFiltersBtn = pendingOrdersFilterClearFiltersBtn;
    this.progressBar = progressBar;
    // The parameter is named recyclerView but feeds pendingOrdersFilterRecyclerview, the one field
    // whose name keeps the id prefix.
    this.pendingOrdersFilterRecyclerview = recyclerView;
    this.showOrdersBtn = showOrdersBtn;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, giving a detached tree such as a dialog's
   * content view.
   */
  @NonNull
  public static PendingOrdersFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingOrdersFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the inflated root comes back instead of the parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pending_orders_filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingOrdersFilterDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pending_orders_filter_cancel_btn;
      ImageView pendingOrdersFilterCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrdersFilterCancelBtn == null) {
        break missingId;
      }

      id = R.id.pending_orders_filter_clear_filters_btn;
      TextView pendingOrdersFilterClearFiltersBtn = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrdersFilterClearFiltersBtn == null) {
        break missingId;
      }

      // The local name progressBar differs from the id it resolves, which matters when matching a
      // missing-id message to its field.
      id = R.id.pending_orders_filter_dialog_progress_view;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pending_orders_filter_header_bkgrd;
      View pendingOrdersFilterHeaderBkgrd = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrdersFilterHeaderBkgrd == null) {
        break missingId;
      }

      id = R.id.pending_orders_filter_recyclerview;
      RecyclerView pendingOrdersFilterRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrdersFilterRecyclerview == null) {
        break missingId;
      }

      id = R.id.pending_orders_filter_show_orders_btn;
      TextView pendingOrdersFilterShowOrdersBtn = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrdersFilterShowOrdersBtn == null) {
        break missingId;
      }

      id = R.id.pending_orders_filter_title;
      TextView pendingOrdersFilterTitle = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrdersFilterTitle == null) {
        break missingId;
      }

      // Locals such as pendingOrdersFilterShowOrdersBtn and pendingOrdersFilterTitle become the
      // fields showOrdersBtn and title, by position in this call.
      return new PendingOrdersFilterDialogBinding((ConstraintLayout) rootView,
          pendingOrdersFilterCancelBtn, pendingOrdersFilterClearFiltersBtn, progressBar,
          pendingOrdersFilterHeaderBkgrd, pendingOrdersFilterRecyclerview,
          pendingOrdersFilterShowOrdersBtn, pendingOrdersFilterTitle);
    }
    // The message names the resource id, for example pending_orders_filter_title, not the field
    // name title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
