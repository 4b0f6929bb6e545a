/*
 * Holds typed references to the views of the activity_order_history_v2 layout, whose root is a
 * RelativeLayout. bind searches below that root for each id in order and throws at the first id
 * that is absent, naming it. Four of the ids (offline, offline_banner,
 * order_history_results_header and toolbar) are roots of included layouts, and each is wrapped by
 * its own binding class before the private constructor stores it. Both inflate overloads load the
 * layout and finish by calling bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ActivityOrderHistoryV2Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noResults;

  /**
   * Holds the NoConnectionBinding made from the view with id offline, not the view itself.
   * offlineBanner, orderHistoryResultsHeader and toolbar below follow the same pattern, each with
   * its own binding class.
   */
  @NonNull
  public final NoConnectionBinding offline;

  @NonNull
  public final OfflineHeaderBinding offlineBanner;

  @NonNull
  public final LinearLayout orderHistory;

  @NonNull
  public final OrderHistoryFilterBinding orderHistoryResultsHeader;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout searchHintLayout;

  @NonNull
  public final TextView searchHintText;

  @NonNull
  public final ToolbarSearchBinding toolbar;

  /**
   * Only bind calls this, once all nine lookups have succeeded. The parameters are stored
   * unchanged.
   */
  private ActivityOrderHistoryV2Binding(@NonNull RelativeLayout rootView, @NonNull TextView noResults,
      @NonNull NoConnectionBinding offline, @NonNull OfflineHeaderBinding offlineBanner,
      @NonNull LinearLayout orderHistory, @NonNull OrderHistoryFilterBinding orderHistoryResultsHeader,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout searchHintLayout,
      @NonNull TextView searchHintText, @NonNull ToolbarSearchBinding toolbar) {
    this.rootView = rootView;
    this.noResults = noResults;
    this.offline = offline;
    this.offlineBanner = offlineBanner;
    this.orderHistory = orderHistory;
    this.orderHistoryResultsHeader = orderHistoryResultsHeader;
    this.recyclerView = recyclerView;
    this.searchHintLayout = searchHintLayout;
    this.searchHintText = searchHintText;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  @NonNull
  public static ActivityOrderHistoryV2Binding bind(@NonNull View rootView) {
    // Assigned before each lookup so that, once the block is left by a break, it holds the id of
    // the lookup that failed.
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      id = R.id.no_results;
      TextView noResults = ViewBindings.findChildViewById(rootView, id);
      if (noResults == null) {
        break missingId;
      }

      id = R.id.offline;
      // Looked up as a plain View because only the NoConnectionBinding built from it on the next
      // step is kept.
      View offline = ViewBindings.findChildViewById(rootView, id);
      if (offline == null) {
        break missingId;
      }
      // Runs only once offline is known to be non-null. If a later lookup fails, this binding
      // object is dropped and the exception is thrown.
      NoConnectionBinding offlineBinding = NoConnectionBinding.bind(offline);

      id = R.id.offline_banner;
      View offlineBanner = ViewBindings.findChildViewById(rootView, id);
      if (offlineBanner == null) {
        break missingId;
      }
      OfflineHeaderBinding offlineBannerBinding = OfflineHeaderBinding.bind(offlineBanner);

      id = R.id.order_history;
      LinearLayout orderHistory = ViewBindings.findChildViewById(rootView, id);
      if (orderHistory == null) {
        break missingId;
      }

      id = R.id.order_history_results_header;
      View orderHistoryResultsHeader = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryResultsHeader == null) {
        break missingId;
      }
      OrderHistoryFilterBinding orderHistoryResultsHeaderBinding = OrderHistoryFilterBinding.bind(orderHistoryResultsHeader);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_hint_layout;
      RelativeLayout searchHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchHintLayout == null) {
        break missingId;
      }

      id = R.id.search_hint_text;
      TextView searchHintText = ViewBindings.findChildViewById(rootView, id);
      if (searchHintText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarSearchBinding toolbarBinding = ToolbarSearchBinding.bind(toolbar);

      // The cast to RelativeLayout throws ClassCastException if the view passed to bind has
      // another class, even though every lookup succeeded.
      return new ActivityOrderHistoryV2Binding((RelativeLayout) rootView, noResults, offlineBinding,
          offlineBannerBinding, orderHistory, orderHistoryResultsHeaderBinding, recyclerView,
          searchHintLayout, searchHintText, toolbarBinding);
    }
    // For example, if the layout lacks search_hint_text, id still holds R.id.search_hint_text, and
    // the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityOrderHistoryV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderHistoryV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the layout's own root comes back. Passing true for
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_order_history_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the root whether or not it was added to parent.
    return bind(root);
  }
}
