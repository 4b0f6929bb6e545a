/*
 * Inflates the category filter layout, or binds an existing tree. It exposes the progress bar, the
 * list, the show-values text view and the included toolbar as final fields. Both inflate overloads
 * end in bind, which resolves each child by id in a fixed order and wraps the toolbar view in its
 * own ToolbarBinding. If a child is missing, bind throws NullPointerException naming the first id
 * it could not find. A binding never changes once built, and the root is private and reached only
 * through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class CategoryFilterBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView productSearchResultsCategoryFilterValueShowBtn;

  /**
   * Nested binding for the toolbar, built from the view found under the toolbar id rather than
   * kept as a plain view reference.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  private CategoryFilterBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull TextView valueShowButton,
      @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.productSearchResultsCategoryFilterValueShowBtn = valueShowButton;
    this.toolbarBinding = toolbarBinding;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater has no parent from which to build the root's layout
    // params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false, while still passing the parent, lets the parent shape the
    // root's layout params. It also makes inflate return the layout root rather than the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.activity_product_search_results_category_filter, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryFilterBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id below.
    int id;
    missingId: {
      id = R.id.product_search_results_category_filter_progress_view;
      // findChildViewById searches only below the root, never the root itself. A view with the
      // right id but another type fails the cast with ClassCastException.
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.product_search_results_category_filter_recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.product_search_results_category_filter_value_show_btn;
      TextView valueShowButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueShowButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up as a plain View and handed to ToolbarBinding.bind, which builds
      // the nested binding from that view.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      // Every child is known to be non-null here. The root must be a ConstraintLayout, or this
      // cast throws.
      return new CategoryFilterBinding((ConstraintLayout) rootView, progressBar, recyclerView,
          valueShowButton, toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
