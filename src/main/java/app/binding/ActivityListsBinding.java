/*
 * Holds the three views of the lists screen found under a root LinearLayout: the create button,
 * the no-lists view and the RecyclerView. Only bind is provided, so the caller inflates the layout
 * and passes its root in. bind throws a NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityListsBinding {
  private final LinearLayout rootView;

  /**
   * Found under activity_create_list_button, so the field name and the resource id differ.
   */
  public final TextView noListsCreateButton;

  public final LinearLayout activityListsNoListsView;

  public final RecyclerView activityListsRecyclerView;

  private ActivityListsBinding(LinearLayout rootView, TextView noListsCreateButton,
      LinearLayout activityListsNoListsView, RecyclerView activityListsRecyclerView) {
    this.rootView = rootView;
    this.noListsCreateButton = noListsCreateButton;
    this.activityListsNoListsView = activityListsNoListsView;
    this.activityListsRecyclerView = activityListsRecyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityListsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.activity_create_list_button;
      TextView noListsCreateButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noListsCreateButton == null) {
        break missingId;
      }

      id = R.id.activity_lists_no_lists_view;
      LinearLayout activityListsNoListsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityListsNoListsView == null) {
        break missingId;
      }

      id = R.id.activity_lists_recycler_view;
      RecyclerView activityListsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (activityListsRecyclerView == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ActivityListsBinding((LinearLayout) rootView, noListsCreateButton, activityListsNoListsView,
          activityListsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
