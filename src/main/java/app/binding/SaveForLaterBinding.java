/*
 * Binds the activity_save_for_later layout, whose root must be a ConstraintLayout, to its
 * saved-products RecyclerView and a nested ToolbarPersistedSearchBinding. inflate builds the tree
 * and passes it to bind. bind resolves the list first and the toolbar second and throws naming the
 * first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class SaveForLaterBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView savedProductsRecyclerView;

  public final ToolbarPersistedSearchBinding toolbar;

  private SaveForLaterBinding(ConstraintLayout rootView,
      RecyclerView savedProductsRecyclerView, ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.savedProductsRecyclerView = savedProductsRecyclerView;
    this.toolbar = toolbar;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SaveForLaterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SaveForLaterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the ConstraintLayout root itself; attaching
    // happens afterwards only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_save_for_later, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SaveForLaterBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The list is checked first, so a layout lacking both views reports
      // cart_saved_products_recycler_view.
      id = R.id.cart_saved_products_recycler_view;
      RecyclerView savedProductsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (savedProductsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The ConstraintLayout cast happens only after both lookups pass; another root type throws
      // ClassCastException here.
      return new SaveForLaterBinding((ConstraintLayout) rootView, savedProductsRecyclerView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
