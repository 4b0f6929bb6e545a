/*
 * Holds typed references to the views of a quote-details screen: a root LinearLayout, an inner
 * LinearLayout, a RecyclerView and a nested toolbar binding. Both inflate overloads end in bind,
 * and callers with an existing view can call bind directly. bind looks up each required child in a
 * fixed order and builds the object only when every one is found. Otherwise it throws, naming the
 * first id that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ActivityCatalogProductQuoteDetailsBinding {
  private final LinearLayout rootView;

  public final LinearLayout activityCatalogProductQuoteDetails;

  public final RecyclerView recyclerView;

  /**
   * Built from the toolbar child view by ToolbarPersistedSearchBinding.bind, so this holds a
   * binding rather than a plain View.
   */
  public final ToolbarPersistedSearchBinding toolbar;

  private ActivityCatalogProductQuoteDetailsBinding(LinearLayout rootView,
      LinearLayout activityCatalogProductQuoteDetails, RecyclerView recyclerView,
      ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.activityCatalogProductQuoteDetails = activityCatalogProductQuoteDetails;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityCatalogProductQuoteDetailsBinding inflate(LayoutInflater inflater) {
    // With a null parent and false, the root's layout params are not taken from any container and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  public static ActivityCatalogProductQuoteDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; attaching happens
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_catalog_product_quote_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCatalogProductQuoteDetailsBinding bind(View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      id = R.id.activity_catalog_product_quote_details;
      LinearLayout activityCatalogProductQuoteDetails = ViewBindings.findChildViewById(rootView, id);
      if (activityCatalogProductQuoteDetails == null) {
        break missingId;
      }

      id = R.id.activity_catalog_product_quote_details_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The cast means the layout's root must be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCatalogProductQuoteDetailsBinding((LinearLayout) rootView,
          activityCatalogProductQuoteDetails, recyclerView, binding_toolbar);
    }
    // Reached only by a break, when id still holds the id being looked up at that moment; a
    // missing recycler view gives a name ending in
    // id/activity_catalog_product_quote_details_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
