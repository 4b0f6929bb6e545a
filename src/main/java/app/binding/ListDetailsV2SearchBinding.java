/*
 * Binds the list-details product search layout: a nested ToolbarSearchBinding, a RecyclerView,
 * three TextViews under the add_products, found and no_results IDs, and a LinearLayout, all inside
 * a LinearLayout root. The two inflate overloads feed a freshly inflated tree into bind. bind
 * resolves the six child IDs in order, wraps the toolbar view in its own binding, and returns an
 * object whose fields stay fixed. If a lookup fails, bind throws, naming the first absent ID,
 * instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ListDetailsV2SearchBinding {
  private final LinearLayout rootView;

  public final TextView activityListDetailsProductsSearchAddProducts;

  public final TextView activityListDetailsProductsSearchFound;

  public final LinearLayout activityListDetailsProductsSearchLayout;

  public final TextView activityListDetailsProductsSearchNoResults;

  public final RecyclerView activityListDetailsProductsSearchRecyclerView;

  /**
   * Typed as ToolbarSearchBinding rather than ToolbarPersistedSearchBinding, so callers reach the
   * toolbar's children through this nested object's own fields.
   */
  public final ToolbarSearchBinding activityListDetailsProductsSearchToolbar;

  private ListDetailsV2SearchBinding(LinearLayout rootView,
      TextView activityListDetailsProductsSearchAddProducts,
      TextView activityListDetailsProductsSearchFound,
      LinearLayout activityListDetailsProductsSearchLayout,
      TextView activityListDetailsProductsSearchNoResults,
      RecyclerView activityListDetailsProductsSearchRecyclerView,
      ToolbarSearchBinding activityListDetailsProductsSearchToolbar) {
    this.rootView = rootView;
    this.activityListDetailsProductsSearchAddProducts = activityListDetailsProductsSearchAddProducts;
    this.activityListDetailsProductsSearchFound = activityListDetailsProductsSearchFound;
    this.activityListDetailsProductsSearchLayout = activityListDetailsProductsSearchLayout;
    this.activityListDetailsProductsSearchNoResults = activityListDetailsProductsSearchNoResults;
    this.activityListDetailsProductsSearchRecyclerView = activityListDetailsProductsSearchRecyclerView;
    this.activityListDetailsProductsSearchToolbar = activityListDetailsProductsSearchToolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ListDetailsV2SearchBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still names the view that was not
    // found. Lookups after the failing one never run.
    missingId: {
      id = R.id.activity_list_details_products_search_add_products;
      TextView activityListDetailsProductsSearchAddProducts = ViewBindings.findChildViewById(rootView, id);
      if (activityListDetailsProductsSearchAddProducts == null) {
        break missingId;
      }

      id = R.id.activity_list_details_products_search_found;
      TextView activityListDetailsProductsSearchFound = ViewBindings.findChildViewById(rootView, id);
      if (activityListDetailsProductsSearchFound == null) {
        break missingId;
      }

      id = R.id.activity_list_details_products_search_layout;
      LinearLayout activityListDetailsProductsSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityListDetailsProductsSearchLayout == null) {
        break missingId;
      }

      id = R.id.activity_list_details_products_search_no_results;
      TextView activityListDetailsProductsSearchNoResults = ViewBindings.findChildViewById(rootView, id);
      if (activityListDetailsProductsSearchNoResults == null) {
        break missingId;
      }

      id = R.id.activity_list_details_products_search_recycler_view;
      RecyclerView activityListDetailsProductsSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityListDetailsProductsSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_list_details_products_search_toolbar;
      // Fetched as a plain View and converted to a ToolbarSearchBinding on the next line; only
      // that nested binding is stored in the field.
      View activityListDetailsProductsSearchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (activityListDetailsProductsSearchToolbar == null) {
        break missingId;
      }
      ToolbarSearchBinding binding_activityListDetailsProductsSearchToolbar = ToolbarSearchBinding.bind(activityListDetailsProductsSearchToolbar);

      return new ListDetailsV2SearchBinding((LinearLayout) rootView,
          activityListDetailsProductsSearchAddProducts, activityListDetailsProductsSearchFound,
          activityListDetailsProductsSearchLayout, activityListDetailsProductsSearchNoResults,
          activityListDetailsProductsSearchRecyclerView,
          binding_activityListDetailsProductsSearchToolbar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, a
    // missing results list gives a message ending in
    // id/activity_list_details_products_search_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ListDetailsV2SearchBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  public static ListDetailsV2SearchBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_list_details_v2_search, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
