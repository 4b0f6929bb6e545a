/*
 * Turns the pending orders layout into typed view references. inflate() creates the tree detached,
 * optionally adds it to a parent and calls bind(). bind() finds the no-results text, the recycler
 * view, the orders container and two included layouts, wrapping the results header in a
 * PendingOrdersSortFilterBinding and the toolbar in a ToolbarBinding. Local names follow the
 * layout ids while the fields use shorter names. The first missing id ends bind() with an
 * exception that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Holds the views of the pending orders layout.
 */
public final class PendingOrdersBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noResultsView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A LinearLayout found by its own id, separate from the root.
   */
  @NonNull
  public final LinearLayout ordersView;

  @NonNull
  public final PendingOrdersSortFilterBinding resultsHeader;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Arguments map by position from the id-named locals in bind() to the short field names:
   * no-results view, recycler view, orders view, header, toolbar.
   */
  private PendingOrdersBinding(@NonNull LinearLayout rootView, @NonNull TextView noResultsView,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout ordersView,
      @NonNull PendingOrdersSortFilterBinding resultsHeader, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.noResultsView = noResultsView;
    this.recyclerView = recyclerView;
    this.ordersView = ordersView;
    this.resultsHeader = resultsHeader;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PendingOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PendingOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so that bind() receives the layout root. A true attachToParent with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_pending_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PendingOrdersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_pending_orders_no_results_view;
      TextView activityPendingOrdersNoResultsView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (activityPendingOrdersNoResultsView == null) {
        break missingId;
      }

      id = R.id.activity_pending_orders_recycler_view;
      RecyclerView activityPendingOrdersRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (activityPendingOrdersRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_pending_orders_view;
      LinearLayout activityPendingOrdersView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityPendingOrdersView == null) {
        break missingId;
      }

      id = R.id.pending_orders_results_header;
      View pendingOrdersResultsHeader = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrdersResultsHeader == null) {
        break missingId;
      }
      // The header binding is built before the toolbar is looked up, so it exists even if bind()
      // then throws for a missing toolbar.
      PendingOrdersSortFilterBinding binding_resultsHeader = PendingOrdersSortFilterBinding.bind(pendingOrdersResultsHeader);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new PendingOrdersBinding((LinearLayout) rootView, activityPendingOrdersNoResultsView,
          activityPendingOrdersRecyclerView, activityPendingOrdersView, binding_resultsHeader,
          binding_toolbar);
    }
    // id is the first of the five lookups that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
