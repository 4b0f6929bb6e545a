/*
 * Binds the activity_order_history layout, a RelativeLayout root, to its result list, its
 * empty-result and search-hint views, and four nested bindings: an offline layout, an offline
 * banner, a results header and a search toolbar. Each nested binding is built from its container
 * view as soon as that view is found, before later lookups run. inflate creates the tree, and bind
 * either returns a complete object or throws naming the first absent view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OrderHistoryBinding {
  private final RelativeLayout rootView;

  public final NoConnectionBinding offlineLayout;

  public final TextView noResultsView;

  public final RecyclerView recyclerView;

  public final TextView searchHintText;

  /**
   * Field names differ from the constructor parameters: searchHintView fills
   * activityOrderHistorySearchHintView and orderHistoryView fills activityOrderHistoryView, so
   * renames must keep the assignments in step.
   */
  public final RelativeLayout activityOrderHistorySearchHintView;

  public final LinearLayout activityOrderHistoryView;

  public final OfflineHeaderBinding offlineBanner;

  public final OrderHistoryFilterBinding resultsHeader;

  /**
   * Uses ToolbarSearchBinding, not the ToolbarPersistedSearchBinding the other layouts wrap their
   * toolbar in, so the same R.id.toolbar gets a different nested binding type here.
   */
  public final ToolbarSearchBinding toolbar;

  private OrderHistoryBinding(RelativeLayout rootView,
      NoConnectionBinding offlineLayout, TextView noResultsView,
      RecyclerView recyclerView, TextView searchHintText,
      RelativeLayout searchHintView, LinearLayout orderHistoryView,
      OfflineHeaderBinding offlineBanner, OrderHistoryFilterBinding resultsHeader,
      ToolbarSearchBinding toolbar) {
    this.rootView = rootView;
    this.offlineLayout = offlineLayout;
    this.noResultsView = noResultsView;
    this.recyclerView = recyclerView;
    this.searchHintText = searchHintText;
    this.activityOrderHistorySearchHintView = searchHintView;
    this.activityOrderHistoryView = orderHistoryView;
    this.offlineBanner = offlineBanner;
    this.resultsHeader = resultsHeader;
    this.toolbar = toolbar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static OrderHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OrderHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the return value is the layout root that bind expects;
    // parent only lends layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.activity_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OrderHistoryBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activity_offline_layout;
      View offlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineLayout == null) {
        break missingId;
      }
      // Built right after the lookup, so if NoConnectionBinding.bind itself throws, none of the
      // later views have been checked yet.
      NoConnectionBinding binding_offlineLayout = NoConnectionBinding.bind(offlineLayout);

      id = R.id.activity_order_history_no_results_view;
      TextView noResultsView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsView == null) {
        break missingId;
      }

      id = R.id.activity_order_history_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.activity_order_history_search_hint_text;
      TextView searchHintText = ViewBindings.findChildViewById(rootView, id);
      if (searchHintText == null) {
        break missingId;
      }

      id = R.id.activity_order_history_search_hint_view;
      RelativeLayout searchHintView = ViewBindings.findChildViewById(rootView, id);
      if (searchHintView == null) {
        break missingId;
      }

      id = R.id.activity_order_history_view;
      LinearLayout orderHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryView == null) {
        break missingId;
      }

      id = R.id.order_history_offline_banner;
      View offlineBanner = ViewBindings.findChildViewById(rootView, id);
      if (offlineBanner == null) {
        break missingId;
      }
      OfflineHeaderBinding binding_offlineBanner = OfflineHeaderBinding.bind(offlineBanner);

      id = R.id.order_history_results_header;
      View resultsHeader = ViewBindings.findChildViewById(rootView, id);
      if (resultsHeader == null) {
        break missingId;
      }
      OrderHistoryFilterBinding binding_resultsHeader = OrderHistoryFilterBinding.bind(resultsHeader);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarSearchBinding binding_toolbar = ToolbarSearchBinding.bind(toolbar);

      // Passes the nested bindings, not the raw container views, so callers reach the children of
      // the offline layout, offline banner and results header only through those bindings.
      return new OrderHistoryBinding((RelativeLayout) rootView, binding_offlineLayout, noResultsView,
          recyclerView, searchHintText, searchHintView, orderHistoryView, binding_offlineBanner,
          binding_resultsHeader, binding_toolbar);
    }
    // Example: with the recycler view absent but the no-results view present, id holds
    // R.id.activity_order_history_recycler_view here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
