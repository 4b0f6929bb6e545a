/*
 * Binds the views of R.layout.no_search_results_layout, whose root is a LinearLayout, into typed
 * fields. inflate creates the tree detached and calls bind, which looks up ten required
 * descendants by id and throws naming the first one that is missing. The getter methods return the
 * same objects as the fields under a second set of names, so both styles of access reach one set
 * of views.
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
import com.melraren.mobile.android.widget.HorizontalProductsView;

public final class NoSearchResultsLayoutBinding {
  /**
   * The view bound by bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noSearchResultsCategoriesSuggestions;

  @NonNull
  public final LinearLayout noSearchResultsLayout;

  @NonNull
  public final HorizontalProductsView noSearchResultsProducts;

  @NonNull
  public final RecyclerView noSearchResultsRecyclerView;

  @NonNull
  public final TextView noSearchResultsTextLine1;

  @NonNull
  public final TextView noSearchResultsTextLine2;

  @NonNull
  public final TextView noSearchResultsTextLine3;

  @NonNull
  public final TextView noSearchResultsTextLine4;

  @NonNull
  public final TextView noSearchResultsTextLine5;

  @NonNull
  public final TextView noSearchResultsViewAll;

  private NoSearchResultsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noSearchResultsCategoriesSuggestions,
      @NonNull LinearLayout noSearchResultsLayout,
      @NonNull HorizontalProductsView noSearchResultsProducts,
      @NonNull RecyclerView noSearchResultsRecyclerView,
      @NonNull TextView noSearchResultsTextLine1, @NonNull TextView noSearchResultsTextLine2,
      @NonNull TextView noSearchResultsTextLine3, @NonNull TextView noSearchResultsTextLine4,
      @NonNull TextView noSearchResultsTextLine5, @NonNull TextView noSearchResultsViewAll) {
    this.rootView = rootView;
    this.noSearchResultsCategoriesSuggestions = noSearchResultsCategoriesSuggestions;
    this.noSearchResultsLayout = noSearchResultsLayout;
    this.noSearchResultsProducts = noSearchResultsProducts;
    this.noSearchResultsRecyclerView = noSearchResultsRecyclerView;
    this.noSearchResultsTextLine1 = noSearchResultsTextLine1;
    this.noSearchResultsTextLine2 = noSearchResultsTextLine2;
    this.noSearchResultsTextLine3 = noSearchResultsTextLine3;
    this.noSearchResultsTextLine4 = noSearchResultsTextLine4;
    this.noSearchResultsTextLine5 = noSearchResultsTextLine5;
    this.noSearchResultsViewAll = noSearchResultsViewAll;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // NoSearchResultsActivity reads these views under its own names; NoResultsFragment reads the fields.
  @NonNull
  public TextView getPrimaryHeading() {
    // Returns the field itself, so text set through this getter or through
    // noSearchResultsTextLine1 lands on the same TextView.
    return noSearchResultsTextLine1;
  }

  @NonNull
  public TextView getCategoryHeading() {
    return noSearchResultsTextLine2;
  }

  @NonNull
  public TextView getSecondaryHeading() {
    return noSearchResultsTextLine3;
  }

  @NonNull
  public TextView getPrimarySubHeading() {
    return noSearchResultsTextLine4;
  }

  @NonNull
  public TextView getSecondarySubHeading() {
    return noSearchResultsTextLine5;
  }

  @NonNull
  public HorizontalProductsView getCarouselView() {
    // The carousel, category link, recycler and section getters likewise alias
    // noSearchResultsProducts, noSearchResultsViewAll, noSearchResultsRecyclerView and
    // noSearchResultsCategoriesSuggestions.
    return noSearchResultsProducts;
  }

  @NonNull
  public TextView getCategoryLink() {
    return noSearchResultsViewAll;
  }

  @NonNull
  public RecyclerView getCategoriesRecycler() {
    return noSearchResultsRecyclerView;
  }

  @NonNull
  public LinearLayout getCategoriesSection() {
    // The field is filled from the no_search_results_categories_sugesstions id, spelled as it
    // stands in the lookup below, so search for that spelling when tracing it to the layout.
    return noSearchResultsCategoriesSuggestions;
  }

  @NonNull
  public static NoSearchResultsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then adds the root, so the parent still supplies layout params;
    // attachToParent true with a null parent makes addView throw NullPointerException. There is no
    // single-argument overload, so pass null and false for a standalone view.
    View root = inflater.inflate(R.layout.no_search_results_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoSearchResultsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The local name keeps the id's spelling; the constructor places it into
      // noSearchResultsCategoriesSuggestions by position.
      id = R.id.no_search_results_categories_sugesstions;
      LinearLayout noSearchResultsCategoriesSugesstions = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsCategoriesSugesstions == null) {
        break missingId;
      }

      id = R.id.no_search_results_layout;
      LinearLayout noSearchResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsLayout == null) {
        break missingId;
      }

      id = R.id.no_search_results_products;
      HorizontalProductsView noSearchResultsProducts = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsProducts == null) {
        break missingId;
      }

      id = R.id.no_search_results_recycler_view;
      RecyclerView noSearchResultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_search_results_text_line_1;
      TextView noSearchResultsTextLine1 = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsTextLine1 == null) {
        break missingId;
      }

      id = R.id.no_search_results_text_line_2;
      TextView noSearchResultsTextLine2 = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsTextLine2 == null) {
        break missingId;
      }

      id = R.id.no_search_results_text_line_3;
      TextView noSearchResultsTextLine3 = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsTextLine3 == null) {
        break missingId;
      }

      id = R.id.no_search_results_text_line_4;
      TextView noSearchResultsTextLine4 = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsTextLine4 == null) {
        break missingId;
      }

      id = R.id.no_search_results_text_line_5;
      TextView noSearchResultsTextLine5 = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsTextLine5 == null) {
        break missingId;
      }

      id = R.id.no_search_results_view_all;
      TextView noSearchResultsViewAll = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsViewAll == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed, so a root of another type throws
      // ClassCastException instead of the missing-view message.
      return new NoSearchResultsLayoutBinding((LinearLayout) rootView,
          noSearchResultsCategoriesSugesstions, noSearchResultsLayout, noSearchResultsProducts,
          noSearchResultsRecyclerView, noSearchResultsTextLine1, noSearchResultsTextLine2,
          noSearchResultsTextLine3, noSearchResultsTextLine4, noSearchResultsTextLine5,
          noSearchResultsViewAll);
    }
    // Reached only through a break, with id holding the first missing view; getResourceName gives
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
