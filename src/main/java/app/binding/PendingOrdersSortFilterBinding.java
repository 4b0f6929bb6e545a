/*
 * Wraps an already inflated pending-orders header: a LinearLayout root holding sort and filter
 * text views, a divider view and a results-count text. bind is the type's only factory, so the
 * root always comes from elsewhere. It checks five child ids in order and throws, naming the first
 * one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class PendingOrdersSortFilterBinding {
  private final LinearLayout rootView;

  public final TextView filterButton;

  public final View filterDivider;

  public final TextView sortButton;

  public final LinearLayout sortFilterHeader;

  /**
   * The root itself under a second name; bind gives it the same object as rootView.
   */
  public final LinearLayout container;

  public final TextView orderCountText;

  private PendingOrdersSortFilterBinding(LinearLayout rootView,
      TextView filterButton, View filterDivider,
      TextView sortButton, LinearLayout sortFilterHeader, LinearLayout container,
      TextView orderCountText) {
    this.rootView = rootView;
    this.filterButton = filterButton;
    this.filterDivider = filterDivider;
    this.sortButton = sortButton;
    this.sortFilterHeader = sortFilterHeader;
    this.container = container;
    this.orderCountText = orderCountText;
  }

  public static PendingOrdersSortFilterBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activity_pending_orders_filter_button;
      TextView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      // The id ends in _spaces but fills filterDivider, and the field is a plain View, so any
      // widget type with this id is accepted.
      id = R.id.activity_pending_orders_filter_button_spaces;
      View filterDivider = ViewBindings.findChildViewById(rootView, id);
      if (filterDivider == null) {
        break missingId;
      }

      id = R.id.activity_pending_orders_sort_button;
      TextView sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.activity_pending_orders_sort_filter_header;
      LinearLayout sortFilterHeader = ViewBindings.findChildViewById(rootView, id);
      if (sortFilterHeader == null) {
        break missingId;
      }

      // Cast before the count text is checked, so a root that is not a LinearLayout throws
      // ClassCastException here even if that last id is also missing.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.pending_orders_results_header_text;
      TextView orderCountText = ViewBindings.findChildViewById(rootView, id);
      if (orderCountText == null) {
        break missingId;
      }

      return new PendingOrdersSortFilterBinding((LinearLayout) rootView,
          filterButton, filterDivider, sortButton,
          sortFilterHeader, container, orderCountText);
    }
    // For example, if both the sort-filter header and the results header text are missing, the
    // message names activity_pending_orders_sort_filter_header, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
