/*
 * Wraps an inflated categories-groups section with a LinearLayout root. It gives typed references
 * to an inner layout, its RecyclerView and a "view all" text. bind resolves the three children by
 * id in order and throws a NullPointerException naming the first one not found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class CategoriesGroupsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout categoriesGroupsLayout;

  @NonNull
  public final RecyclerView categoriesGroupsRecyclerView;

  @NonNull
  public final TextView viewAll;

  private CategoriesGroupsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout categoriesGroupsLayout,
      @NonNull RecyclerView categoriesGroupsRecyclerView, @NonNull TextView viewAll) {
    this.rootView = rootView;
    this.categoriesGroupsLayout = categoriesGroupsLayout;
    this.categoriesGroupsRecyclerView = categoriesGroupsRecyclerView;
    this.viewAll = viewAll;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoriesGroupsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.categories_groups_layout;
      // Looked up by id beneath the root, so this is a descendant and a different object from
      // getRoot().
      LinearLayout categoriesGroupsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoriesGroupsLayout == null) {
        break missingId;
      }

      id = R.id.categories_groups_recycler_view;
      RecyclerView categoriesGroupsRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (categoriesGroupsRecyclerView == null) {
        break missingId;
      }

      // Last check, so reaching the return below means all three lookups succeeded.
      id = R.id.home_group_categories_view_all;
      TextView viewAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      return new CategoriesGroupsBinding((LinearLayout) rootView, categoriesGroupsLayout,
          categoriesGroupsRecyclerView, viewAll);
    }
    // Reached only by break, with id holding the resource id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
