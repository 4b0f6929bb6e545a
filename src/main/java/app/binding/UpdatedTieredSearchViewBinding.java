/*
 * Binds a tiered search view whose NestedScrollView root holds a LinearLayout for header messages,
 * a RecyclerView and a LinearLayout container. inflate builds the tree from
 * updated_tiered_search_view, and bind resolves the three IDs in order. bind returns the binding
 * only when all three are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class UpdatedTieredSearchViewBinding {
  private final NestedScrollView rootView;

  public final LinearLayout customCtlgGroupHeaderMessages;

  public final RecyclerView customCtlgTieredSearchRecyclerView;

  /**
   * Distinct from getRoot(): the root is the NestedScrollView, while this field holds the
   * LinearLayout found under tiered_search_view_layout.
   */
  public final LinearLayout tieredSearchViewLayout;

  private UpdatedTieredSearchViewBinding(NestedScrollView rootView,
      LinearLayout customCtlgGroupHeaderMessages, RecyclerView customCtlgTieredSearchRecyclerView,
      LinearLayout tieredSearchViewLayout) {
    this.rootView = rootView;
    this.customCtlgGroupHeaderMessages = customCtlgGroupHeaderMessages;
    this.customCtlgTieredSearchRecyclerView = customCtlgTieredSearchRecyclerView;
    this.tieredSearchViewLayout = tieredSearchViewLayout;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static UpdatedTieredSearchViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.custom_ctlg_group_header_messages;
      LinearLayout customCtlgGroupHeaderMessages = ViewBindings.findChildViewById(rootView, id);
      if (customCtlgGroupHeaderMessages == null) {
        break missingId;
      }

      id = R.id.custom_ctlg_tiered_search_recycler_view;
      RecyclerView customCtlgTieredSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (customCtlgTieredSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.tiered_search_view_layout;
      LinearLayout tieredSearchViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (tieredSearchViewLayout == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires a NestedScrollView root.
      return new UpdatedTieredSearchViewBinding((NestedScrollView) rootView,
          customCtlgGroupHeaderMessages, customCtlgTieredSearchRecyclerView, tieredSearchViewLayout);
    }
    // For example, if only the RecyclerView is missing, the header lookup passes, the second one
    // breaks, and the message names custom_ctlg_tiered_search_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static UpdatedTieredSearchViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false keeps parent-based layout params while returning the scroll view
    // itself, which bind then casts.
    View root = inflater.inflate(R.layout.updated_tiered_search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
