package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

/**
 * Bind-only, with no inflate method, so the caller inflates the layout itself.
 */
public final class ActivityListsBinding {
  private final LinearLayout rootView;

  public final TextView createListButton;

  public final LinearLayout noListsView;

  public final RecyclerView listsRecyclerView;

  private ActivityListsBinding(LinearLayout rootView, TextView createListButton,
      LinearLayout noListsView, RecyclerView listsRecyclerView) {
    this.rootView = rootView;
    this.createListButton = createListButton;
    this.noListsView = noListsView;
    this.listsRecyclerView = listsRecyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in order: create button, empty-state view, then the list. Only the first missing
   * one is named, and later ones are not checked.
   */
  public static ActivityListsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.activity_create_list_button;
      TextView createListButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (createListButton == null) {
        break missingId;
      }

      id = R.id.activity_lists_no_lists_view;
      LinearLayout noListsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (noListsView == null) {
        break missingId;
      }

      id = R.id.activity_lists_recycler_view;
      RecyclerView listsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listsRecyclerView == null) {
        break missingId;
      }

      // The root is cast only after all three children were found, so a wrong root type shows up
      // after the missing-view checks.
      return new ActivityListsBinding((LinearLayout) rootView, createListButton, noListsView,
          listsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
