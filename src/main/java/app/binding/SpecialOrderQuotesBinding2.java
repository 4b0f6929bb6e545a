/*
 * Binds the special order quotes items layout. bind() takes an inflated LinearLayout root, finds
 * the items recycler view and the no-items view by id, and throws with the name of the first
 * missing id. rootView is public, so it can be read directly as well as through getRoot().
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Holds the views of the special order quotes items layout.
 */
public final class SpecialOrderQuotesBinding2 {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout emptyState;

  private SpecialOrderQuotesBinding2(@NonNull LinearLayout rootView,
      @NonNull RecyclerView list, @NonNull LinearLayout emptyState) {
    this.rootView = rootView;
    this.list = list;
    this.emptyState = emptyState;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpecialOrderQuotesBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_special_order_quotes_items_recycler_view;
      // No explicit cast: findChildViewById is generic and infers RecyclerView from the
      // assignment, so a view of another type still throws ClassCastException here.
      RecyclerView activitySpecialOrderQuotesItemsRecyclerView =
          ViewBindings.findChildViewById(rootView, id);
      if (activitySpecialOrderQuotesItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_special_order_quotes_no_items_view;
      // Also inferred from the assignment, this time as LinearLayout.
      LinearLayout activitySpecialOrderQuotesNoItemsView = ViewBindings.findChildViewById(rootView, id);
      if (activitySpecialOrderQuotesNoItemsView == null) {
        break missingId;
      }

      return new SpecialOrderQuotesBinding2((LinearLayout) rootView,
          activitySpecialOrderQuotesItemsRecyclerView, activitySpecialOrderQuotesNoItemsView);
    }
    // id still holds the lookup that failed, the recycler view's or the no-items view's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
