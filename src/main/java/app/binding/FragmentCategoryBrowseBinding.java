/*
 * Binds the category browse layout: a RecyclerView of categories and a plain separator View under
 * a LinearLayout root. The single inflate method takes a parent, inflates without attaching, adds
 * the root only when asked and passes it to bind. bind checks both ids in order and names the
 * first missing one in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentCategoryBrowseBinding {
  private final LinearLayout rootView;

  public final RecyclerView categoriesRecyclerView;

  /**
   * Found under categories_separate_line and kept as a plain View, so callers get no narrower
   * type.
   */
  public final View separatorLine;

  private FragmentCategoryBrowseBinding(LinearLayout rootView,
      RecyclerView categoriesRecyclerView, View separatorLine) {
    this.rootView = rootView;
    this.categoriesRecyclerView = categoriesRecyclerView;
    this.separatorLine = separatorLine;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToParent true, parent must be non-null for addView; with false, the caller attaches
   * the returned root.
   */
  public static FragmentCategoryBrowseBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCategoryBrowseBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.categories_recycler_view;
      RecyclerView categoriesRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.categories_separate_line;
      View separatorLine = ViewBindings.findChildViewById(rootView, id);
      if (separatorLine == null) {
        break missingId;
      }

      return new FragmentCategoryBrowseBinding((LinearLayout) rootView, categoriesRecyclerView,
          separatorLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
