package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Holds the sort and filter header views. There is no getRoot, but container is the root view
 * itself, so it serves the same purpose.
 */
public final class PendingOrdersSortFilterBinding {
  private final LinearLayout rootView;

  public final TextView pendingOrdersFilterButton;

  public final View pendingOrdersFilterButtonSpaces;

  public final TextView pendingOrdersSortButton;

  public final LinearLayout sortFilterHeader;

  public final LinearLayout container;

  public final TextView resultsHeaderText;

  private PendingOrdersSortFilterBinding(LinearLayout rootView,
      TextView pendingOrdersFilterButton, View pendingOrdersFilterButtonSpaces,
      TextView pendingOrdersSortButton, LinearLayout sortFilterHeader, LinearLayout container,
      TextView resultsHeaderText) {
    this.rootView = rootView;
    this.pendingOrdersFilterButton = pendingOrdersFilterButton;
    this.pendingOrdersFilterButtonSpaces = pendingOrdersFilterButtonSpaces;
    this.pendingOrdersSortButton = pendingOrdersSortButton;
    this.sortFilterHeader = sortFilterHeader;
    this.container = container;
    this.resultsHeaderText = resultsHeaderText;
  }

  /**
   * Lookups run in field order, and the first absent id is the one reported.
   */
  public static PendingOrdersSortFilterBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activity_pending_orders_filter_button;
      TextView pendingOrdersFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrdersFilterButton == null) {
        break missingId;
      }

      id = R.id.activity_pending_orders_filter_button_spaces;
      View pendingOrdersFilterButtonSpaces = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrdersFilterButtonSpaces == null) {
        break missingId;
      }

      id = R.id.activity_pending_orders_sort_button;
      TextView pendingOrdersSortButton = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrdersSortButton == null) {
        break missingId;
      }

      id = R.id.activity_pending_orders_sort_filter_header;
      LinearLayout sortFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (sortFilterHeader == null) {
        break missingId;
      }

      // This is the root cast, not a lookup, so it can never break out of the block. Because it
      // runs before the results header lookup, a root that is not a LinearLayout throws
      // ClassCastException even when that header is also missing.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.pending_orders_results_header_text;
      TextView resultsHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (resultsHeaderText == null) {
        break missingId;
      }

      return new PendingOrdersSortFilterBinding((LinearLayout) rootView,
          pendingOrdersFilterButton, pendingOrdersFilterButtonSpaces, pendingOrdersSortButton,
          sortFilterHeader, container, resultsHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
