/*
 * Gives typed access to a recently purchased products screen whose root is a RelativeLayout. It
 * holds a no-results text, a recycler list, a search hint, a product container, and nested
 * bindings for a results header and a search toolbar. inflate builds
 * activity_recently_purchased_product and hands the root to bind. bind looks up seven children in
 * order and throws naming the first one absent. The root is exposed through getRootView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class RecentlyPurchasedProductBinding {
  @NonNull
  public final TextView noResultsView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Unlike the other fields this one is private, and it is reached only through getRootView.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RecentlyPurchasedBinding built over the child with id
   * activity_recently_purchased_product_results_header.
   */
  @NonNull
  public final RecentlyPurchasedBinding resultsHeader;

  @NonNull
  public final TextView searchHintText;

  @NonNull
  public final RelativeLayout searchHintView;

  @NonNull
  public final LinearLayout productView;

  /**
   * Built with ToolbarSearchBinding over the child with id toolbar.
   */
  @NonNull
  public final ToolbarSearchBinding toolbar;

  private RecentlyPurchasedProductBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noResultsView, @NonNull RecyclerView recyclerView,
      @NonNull RecentlyPurchasedBinding resultsHeader, @NonNull TextView searchHintText,
      @NonNull RelativeLayout searchHintView, @NonNull LinearLayout productView,
      @NonNull ToolbarSearchBinding toolbar) {
    this.rootView = rootView;
    this.noResultsView = noResultsView;
    this.recyclerView = recyclerView;
    this.resultsHeader = resultsHeader;
    this.searchHintText = searchHintText;
    this.searchHintView = searchHintView;
    this.productView = productView;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RecentlyPurchasedProductBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container-generated layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentlyPurchasedProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted. addView below does the attach, and it
    // throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_recently_purchased_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentlyPurchasedProductBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activity_recently_purchased_product_no_results_view;
      TextView noResultsView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsView == null) {
        break missingId;
      }

      id = R.id.activity_recently_purchased_product_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.activity_recently_purchased_product_results_header;
      View resultsHeader = ViewBindings.findChildViewById(rootView, id);
      if (resultsHeader == null) {
        break missingId;
      }
      // Created before the search hint views are searched, so an exception from the nested bind
      // ends the call ahead of those checks.
      RecentlyPurchasedBinding binding_resultsHeader = RecentlyPurchasedBinding.bind(resultsHeader);

      id = R.id.activity_recently_purchased_product_search_hint_text;
      TextView searchHintText = ViewBindings.findChildViewById(rootView, id);
      if (searchHintText == null) {
        break missingId;
      }

      id = R.id.activity_recently_purchased_product_search_hint_view;
      // searchHintView must be a RelativeLayout, since the lookup result is assigned to that type.
      RelativeLayout searchHintView = ViewBindings.findChildViewById(rootView, id);
      if (searchHintView == null) {
        break missingId;
      }

      id = R.id.activity_recently_purchased_product_view;
      LinearLayout productView = ViewBindings.findChildViewById(rootView, id);
      if (productView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarSearchBinding binding_toolbar = ToolbarSearchBinding.bind(toolbar);

      // The root cast is to RelativeLayout here, so a LinearLayout root would throw
      // ClassCastException.
      return new RecentlyPurchasedProductBinding((RelativeLayout) rootView, noResultsView,
          recyclerView, binding_resultsHeader, searchHintText, searchHintView, productView,
          binding_toolbar);
    }
    // Example: if the search hint view is absent, id was last set to
    // R.id.activity_recently_purchased_product_search_hint_view, and that resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
