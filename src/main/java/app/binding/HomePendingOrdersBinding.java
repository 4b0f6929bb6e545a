/*
 * Binds the pending-orders section of the home screen to typed views: a list, a title row with two
 * title texts and a view-all link, an empty-state layout with its text, and two progress views.
 * bind is the only factory, so the section must already be inflated. It looks up all nine children
 * in order and throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar;

public final class HomePendingOrdersBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView homePendingOrdersRecyclerView;

  @NonNull
  public final LinearLayout homePendingOrdersTitleLayout;

  @NonNull
  public final TextView homePendingOrdersTitleText;

  /**
   * A second title text, separate from homePendingOrdersTitleText; both must exist in the layout
   * for bind to succeed.
   */
  @NonNull
  public final TextView titleTextJavaHomeActivity;

  @NonNull
  public final TextView viewAll;

  @NonNull
  public final RelativeLayout noPendingOrdersLayout;

  @NonNull
  public final TextView noPendingOrdersText;

  /**
   * A progress indicator class from the app's own ui package, located by id like the stock views.
   */
  @NonNull
  public final DotProgressBar pendingOrdersDotProgressBar;

  /**
   * Typed as a RelativeLayout container, not a progress widget; the declared type here and in bind
   * decides the cast applied to the found view.
   */
  @NonNull
  public final RelativeLayout pendingOrdersProgressBar;

  /**
   * Parameter names differ from the fields for the title row: titleLayout and titleText are
   * assigned to homePendingOrdersTitleLayout and homePendingOrdersTitleText below.
   */
  private HomePendingOrdersBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView homePendingOrdersRecyclerView, @NonNull LinearLayout titleLayout,
      @NonNull TextView titleText, @NonNull TextView titleTextJavaHomeActivity,
      @NonNull TextView viewAll, @NonNull RelativeLayout noPendingOrdersLayout,
      @NonNull TextView noPendingOrdersText, @NonNull DotProgressBar pendingOrdersDotProgressBar,
      @NonNull RelativeLayout pendingOrdersProgressBar) {
    this.rootView = rootView;
    this.homePendingOrdersRecyclerView = homePendingOrdersRecyclerView;
    this.homePendingOrdersTitleLayout = titleLayout;
    this.homePendingOrdersTitleText = titleText;
    this.titleTextJavaHomeActivity = titleTextJavaHomeActivity;
    this.viewAll = viewAll;
    this.noPendingOrdersLayout = noPendingOrdersLayout;
    this.noPendingOrdersText = noPendingOrdersText;
    this.pendingOrdersDotProgressBar = pendingOrdersDotProgressBar;
    this.pendingOrdersProgressBar = pendingOrdersProgressBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePendingOrdersBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the throw below can report which one returned
    // null.
    int id;
    missingId: {
      id = R.id.home_pending_orders_recycler_view;
      // findChildViewById returns whatever type the variable asks for, so a view found under this
      // id but of another class throws ClassCastException here rather than returning null.
      RecyclerView homePendingOrdersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homePendingOrdersRecyclerView == null) {
        break missingId;
      }

      id = R.id.home_pending_orders_title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.home_pending_orders_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.home_pending_orders_title_text_java_home_activity;
      TextView titleTextJavaHomeActivity = ViewBindings.findChildViewById(rootView, id);
      if (titleTextJavaHomeActivity == null) {
        break missingId;
      }

      id = R.id.home_pending_orders_view_all;
      TextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      id = R.id.no_pending_orders_layout;
      RelativeLayout noPendingOrdersLayout = ViewBindings.findChildViewById(rootView, id);
      if (noPendingOrdersLayout == null) {
        break missingId;
      }

      id = R.id.no_pending_orders_text;
      TextView noPendingOrdersText = ViewBindings.findChildViewById(rootView, id);
      if (noPendingOrdersText == null) {
        break missingId;
      }

      id = R.id.pending_orders_dot_progress_bar;
      DotProgressBar pendingOrdersDotProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrdersDotProgressBar == null) {
        break missingId;
      }

      id = R.id.pending_orders_progress_bar;
      RelativeLayout pendingOrdersProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrdersProgressBar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast throws ClassCastException if
      // the section's root is not a LinearLayout.
      return new HomePendingOrdersBinding((LinearLayout) rootView, homePendingOrdersRecyclerView,
          titleLayout, titleText, titleTextJavaHomeActivity, viewAll, noPendingOrdersLayout,
          noPendingOrdersText, pendingOrdersDotProgressBar, pendingOrdersProgressBar);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
