/*
 * Wraps the all-categories screen layout and gives typed access to its page text, list, title,
 * sub-category group layout and the toolbar inside it. Callers either inflate the layout, which
 * then runs bind, or pass an existing root straight to bind. Each required child is looked up once
 * and kept in a final field. A returned instance therefore holds every reference, because a
 * missing child makes bind throw instead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ActivityViewAllCategoriesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pageText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout subCategoriesGroupLayout;

  @NonNull
  public final ToolbarPersistedSearchBinding subCategoriesGroupToolbar;

  private ActivityViewAllCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pageText, @NonNull RecyclerView recyclerView, @NonNull TextView title,
      @NonNull LinearLayout subCategoriesGroupLayout,
      @NonNull ToolbarPersistedSearchBinding subCategoriesGroupToolbar) {
    this.rootView = rootView;
    this.pageText = pageText;
    this.recyclerView = recyclerView;
    this.title = title;
    this.subCategoriesGroupLayout = subCategoriesGroupLayout;
    this.subCategoriesGroupToolbar = subCategoriesGroupToolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewAllCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached, and layout parameters declared on the root
    // element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewAllCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout parameters from
    // it without attaching the view. addView then does the attaching, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_view_all_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewAllCategoriesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the throw below with id still set, so only the
    // first missing view in lookup order is reported. For example, if both the title and the
    // toolbar are absent, only the title's id is named.
    missingId: {
      id = R.id.activity_view_all_categories_page_text;
      TextView pageText = ViewBindings.findChildViewById(rootView, id);
      if (pageText == null) {
        break missingId;
      }

      id = R.id.activity_view_all_categories_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.activity_view_all_categories_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.sub_categories_group_layout;
      LinearLayout subCategoriesGroupLayout = ViewBindings.findChildViewById(rootView, id);
      if (subCategoriesGroupLayout == null) {
        break missingId;
      }

      id = R.id.sub_categories_group_toolbar;
      View subCategoriesGroupToolbar = ViewBindings.findChildViewById(rootView, id);
      if (subCategoriesGroupToolbar == null) {
        break missingId;
      }
      // The toolbar's own children are reached through this nested binding rather than through
      // fields here.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(subCategoriesGroupToolbar);

      // The root passed to bind must be a LinearLayout. Any other view type fails this cast with a
      // ClassCastException, even after every lookup has succeeded.
      return new ActivityViewAllCategoriesBinding((LinearLayout) rootView, pageText, recyclerView,
          title, subCategoriesGroupLayout, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
