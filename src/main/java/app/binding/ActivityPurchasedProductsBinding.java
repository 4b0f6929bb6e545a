/*
 * Wraps the purchased-products layout so callers get its header text, recycler list, container and
 * empty-state text as typed, non-null fields instead of repeated id lookups. The inflate methods
 * build the layout and hand the new root to bind, or a caller can pass an already inflated root to
 * bind directly. bind resolves all four children before the private constructor runs, so an
 * instance only exists once every required view was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ActivityPurchasedProductsBinding {
  /**
   * Private and reached through getRoot, which returns the same view object that was passed to
   * bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView activityPurchasedProductsHeaderTextView;

  @NonNull
  public final RecyclerView activityPurchasedProductsRecyclerView;

  @NonNull
  public final RelativeLayout activityPurchasedProductsView;

  @NonNull
  public final TextView noProductsText;

  private ActivityPurchasedProductsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView activityPurchasedProductsHeaderTextView,
      @NonNull RecyclerView activityPurchasedProductsRecyclerView,
      @NonNull RelativeLayout activityPurchasedProductsView, @NonNull TextView noProductsText) {
    this.rootView = rootView;
    this.activityPurchasedProductsHeaderTextView = activityPurchasedProductsHeaderTextView;
    this.activityPurchasedProductsRecyclerView = activityPurchasedProductsRecyclerView;
    this.activityPurchasedProductsView = activityPurchasedProductsView;
    this.noProductsText = noProductsText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchasedProductsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchasedProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attach is forced to false, so the parent's type can shape the
    // root's layout params without adding it. The explicit addView below does the attaching, and
    // it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_purchased_products, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchasedProductsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      id = R.id.activity_purchased_products_header_text_view;
      TextView activityPurchasedProductsHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (activityPurchasedProductsHeaderTextView == null) {
        break missingId;
      }

      id = R.id.activity_purchased_products_recycler_view;
      RecyclerView activityPurchasedProductsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityPurchasedProductsRecyclerView == null) {
        break missingId;
      }

      id = R.id.activity_purchased_products_view;
      RelativeLayout activityPurchasedProductsView = ViewBindings.findChildViewById(rootView, id);
      if (activityPurchasedProductsView == null) {
        break missingId;
      }

      id = R.id.no_products_text;
      TextView noProductsText = ViewBindings.findChildViewById(rootView, id);
      if (noProductsText == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root that is not a
      // CoordinatorLayout throws ClassCastException here rather than the missing-view error.
      return new ActivityPurchasedProductsBinding((CoordinatorLayout) rootView,
          activityPurchasedProductsHeaderTextView, activityPurchasedProductsRecyclerView,
          activityPurchasedProductsView, noProductsText);
    }
    // Reached only through a break, with id holding the first lookup that came back null. For
    // example, a layout lacking no_products_text gets a message ending in the full resource name,
    // of the form <package>:id/no_products_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
