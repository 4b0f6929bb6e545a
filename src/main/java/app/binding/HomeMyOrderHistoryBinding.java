/*
 * Holds typed references to the fifteen views of an order-history section. The section has a
 * title, expandable and non-expandable banners, a RecyclerView for entries, an empty-state layout
 * and text, and two progress views, all under a LinearLayout root. inflate creates the layout and
 * defers to bind. bind finds each child in a fixed order, builds the object only when all fifteen
 * are present, and otherwise throws naming the first id that is missing. Every field is required,
 * so a layout that drops any one of these ids can no longer be bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar;

public final class HomeMyOrderHistoryBinding {
  private final LinearLayout rootView;

  /**
   * A DotProgressBar, distinct from progressBar below, which is typed as a RelativeLayout.
   */
  public final DotProgressBar dotProgressBar;

  public final ImageView expandOrderHistoryArrow;

  public final LinearLayout homeMyOrderHistoryContent;

  public final RecyclerView homeMyOrderHistoryRecyclerView;

  public final LinearLayout homeMyOrderHistoryNonExpandableBanner;

  public final TextView homeMyOrderHistoryTitleText;

  /**
   * Required in the same way as homeMyOrderHistoryTitleText; both title views must exist under
   * their own ids.
   */
  public final TextView homeMyOrderHistoryTitleTextJavaActivity;

  public final TextView homeMyOrderHistoryViewAll;

  public final TextView homeMyOrderHistoryViewAllExpandable;

  public final RelativeLayout noOrderHistoryLayout;

  public final TextView noOrderHistoryText;

  /**
   * The one ConstraintLayout among the fields; the other banner,
   * homeMyOrderHistoryNonExpandableBanner, is a LinearLayout.
   */
  public final ConstraintLayout orderHistoryExpandableBanner;

  public final TextView orderHistoryTitle;

  public final TextView orderHistoryTitleField;

  /**
   * Typed as a RelativeLayout, so it is a container, not a progress widget; its id is
   * progress_bar.
   */
  public final RelativeLayout progressBar;

  /**
   * The parameters put homeMyOrderHistoryNonExpandableBanner before
   * homeMyOrderHistoryRecyclerView, the reverse of the field order. The assignments below go by
   * name, so both land in the right fields.
   */
  private HomeMyOrderHistoryBinding(LinearLayout rootView, DotProgressBar dotProgressBar,
      ImageView expandOrderHistoryArrow, LinearLayout homeMyOrderHistoryContent,
      LinearLayout homeMyOrderHistoryNonExpandableBanner, RecyclerView homeMyOrderHistoryRecyclerView,
      TextView homeMyOrderHistoryTitleText, TextView homeMyOrderHistoryTitleTextJavaActivity,
      TextView homeMyOrderHistoryViewAll, TextView homeMyOrderHistoryViewAllExpandable,
      RelativeLayout noOrderHistoryLayout, TextView noOrderHistoryText,
      ConstraintLayout orderHistoryExpandableBanner, TextView orderHistoryTitle,
      TextView orderHistoryTitleField, RelativeLayout progressBar) {
    this.rootView = rootView;
    this.dotProgressBar = dotProgressBar;
    this.expandOrderHistoryArrow = expandOrderHistoryArrow;
    this.homeMyOrderHistoryContent = homeMyOrderHistoryContent;
    this.homeMyOrderHistoryRecyclerView = homeMyOrderHistoryRecyclerView;
    this.homeMyOrderHistoryNonExpandableBanner = homeMyOrderHistoryNonExpandableBanner;
    this.homeMyOrderHistoryTitleText = homeMyOrderHistoryTitleText;
    this.homeMyOrderHistoryTitleTextJavaActivity = homeMyOrderHistoryTitleTextJavaActivity;
    this.homeMyOrderHistoryViewAll = homeMyOrderHistoryViewAll;
    this.homeMyOrderHistoryViewAllExpandable = homeMyOrderHistoryViewAllExpandable;
    this.noOrderHistoryLayout = noOrderHistoryLayout;
    this.noOrderHistoryText = noOrderHistoryText;
    this.orderHistoryExpandableBanner = orderHistoryExpandableBanner;
    this.orderHistoryTitle = orderHistoryTitle;
    this.orderHistoryTitleField = orderHistoryTitleField;
    this.progressBar = progressBar;
  }

  public static HomeMyOrderHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params; the view is added to it only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.home_my_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HomeMyOrderHistoryBinding bind(View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    // The fifteen lookups run in a fixed order and stop at the first absent child. If
    // order_history_title is missing, the twelve checks before it pass and the message reports
    // order_history_title, not any later missing id.
    missingId: {
      id = R.id.dotProgressBar;
      // findChildViewById returns the type the local variable asks for. If a view exists under
      // this id but has another class, the assignment throws ClassCastException rather than taking
      // the missing-id path.
      DotProgressBar dotProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (dotProgressBar == null) {
        break missingId;
      }

      id = R.id.expand_order_history_arrow;
      ImageView expandOrderHistoryArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandOrderHistoryArrow == null) {
        break missingId;
      }

      id = R.id.home_my_order_history_content;
      LinearLayout homeMyOrderHistoryContent = ViewBindings.findChildViewById(rootView, id);
      if (homeMyOrderHistoryContent == null) {
        break missingId;
      }

      id = R.id.home_my_order_history_non_expandable_banner;
      LinearLayout homeMyOrderHistoryNonExpandableBanner = ViewBindings.findChildViewById(rootView, id);
      if (homeMyOrderHistoryNonExpandableBanner == null) {
        break missingId;
      }

      id = R.id.home_my_order_history_recycler_view;
      RecyclerView homeMyOrderHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homeMyOrderHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.home_my_order_history_title_text;
      TextView homeMyOrderHistoryTitleText = ViewBindings.findChildViewById(rootView, id);
      if (homeMyOrderHistoryTitleText == null) {
        break missingId;
      }

      id = R.id.home_my_order_history_title_text_java_activity;
      TextView homeMyOrderHistoryTitleTextJavaActivity = ViewBindings.findChildViewById(rootView, id);
      if (homeMyOrderHistoryTitleTextJavaActivity == null) {
        break missingId;
      }

      id = R.id.home_my_order_history_view_all;
      TextView homeMyOrderHistoryViewAll = ViewBindings.findChildViewById(rootView, id);
      if (homeMyOrderHistoryViewAll == null) {
        break missingId;
      }

      id = R.id.home_my_order_history_view_all_expandable;
      TextView homeMyOrderHistoryViewAllExpandable = ViewBindings.findChildViewById(rootView, id);
      if (homeMyOrderHistoryViewAllExpandable == null) {
        break missingId;
      }

      id = R.id.no_order_history_layout;
      RelativeLayout noOrderHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (noOrderHistoryLayout == null) {
        break missingId;
      }

      id = R.id.no_order_history_text;
      TextView noOrderHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (noOrderHistoryText == null) {
        break missingId;
      }

      id = R.id.order_history_expandable_banner;
      ConstraintLayout orderHistoryExpandableBanner = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryExpandableBanner == null) {
        break missingId;
      }

      id = R.id.order_history_title;
      TextView orderHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryTitle == null) {
        break missingId;
      }

      id = R.id.order_history_title_field;
      TextView orderHistoryTitleField = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryTitleField == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, with the non-expandable banner
      // ahead of the recycler view. The root must be a LinearLayout or the cast throws.
      return new HomeMyOrderHistoryBinding((LinearLayout) rootView, dotProgressBar,
          expandOrderHistoryArrow, homeMyOrderHistoryContent, homeMyOrderHistoryNonExpandableBanner,
          homeMyOrderHistoryRecyclerView, homeMyOrderHistoryTitleText,
          homeMyOrderHistoryTitleTextJavaActivity, homeMyOrderHistoryViewAll,
          homeMyOrderHistoryViewAllExpandable, noOrderHistoryLayout, noOrderHistoryText,
          orderHistoryExpandableBanner, orderHistoryTitle, orderHistoryTitleField, progressBar);
    }
    // id holds whichever of the fifteen ids was current when the break happened. The message ends
    // with its full resource name, for example one ending in id/progress_bar if only the last
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
