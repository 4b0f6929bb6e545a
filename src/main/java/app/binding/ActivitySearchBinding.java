/*
 * Collects the views of the search screen: the brand, category and suggestion sections, the
 * history list and the type-ahead scroll view. It also holds five included layouts, each wrapped
 * in its own binding. inflate builds the layout and passes the root to bind, which looks up each
 * id in a fixed order and binds each included layout right after finding it. The binding is
 * constructed only when every lookup succeeds; the first missing id ends the search and is named
 * in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ActivitySearchBinding {
  private final LinearLayout rootView;

  public final LinearLayout brandLayout;

  public final TextView brandView;

  public final LinearLayout categoriesLayout;

  public final TextView categoriesView;

  /**
   * The same object as the root returned by getRoot; bind passes the cast root for both.
   */
  public final LinearLayout searchLayout;

  public final ListView historyList;

  public final SearchNoResultsBinding noResultsView;

  /**
   * Receives the noResultsS3View constructor parameter, the binding built over
   * activity_search_no_product_search_results_s3.
   */
  public final SearchNoResultsS3Binding activitySearchNoProductSearchResultsS3;

  public final NoConnectionBinding offlineScreen;

  public final LinearLayout suggestionsLayout;

  public final TextView suggestionsView;

  public final ToolbarSearchBinding searchToolbar;

  public final ScrollView typeAheadView;

  /**
   * Receives the constructor's last parameter, the binding over the last id bind checks.
   */
  public final NoSearchResultsSuggestionsBinding activityUpdatedSearchSolrNoSearchResults;

  /**
   * Parameters follow the order bind uses, with the root first and again as searchLayout.
   */
  private ActivitySearchBinding(LinearLayout rootView,
      LinearLayout brandLayout, TextView brandView,
      LinearLayout categoriesLayout, TextView categoriesView,
      LinearLayout searchLayout, ListView historyList,
      SearchNoResultsBinding noResultsView,
      SearchNoResultsS3Binding noResultsS3View,
      NoConnectionBinding offlineScreen, LinearLayout suggestionsLayout,
      TextView suggestionsView, ToolbarSearchBinding searchToolbar,
      ScrollView typeAheadView,
      NoSearchResultsSuggestionsBinding solrNoResultsView) {
    this.rootView = rootView;
    this.brandLayout = brandLayout;
    this.brandView = brandView;
    this.categoriesLayout = categoriesLayout;
    this.categoriesView = categoriesView;
    this.searchLayout = searchLayout;
    this.historyList = historyList;
    this.noResultsView = noResultsView;
    this.activitySearchNoProductSearchResultsS3 = noResultsS3View;
    this.offlineScreen = offlineScreen;
    this.suggestionsLayout = suggestionsLayout;
    this.suggestionsView = suggestionsView;
    this.searchToolbar = searchToolbar;
    this.typeAheadView = typeAheadView;
    this.activityUpdatedSearchSolrNoSearchResults = solrNoResultsView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivitySearchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySearchBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only supplies layout params; the root is added
    // afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds descendants of rootView by id, setting id before each lookup so the failure path can
   * name the view that was not found. For example, a layout without activity_search_offline_screen
   * passes the seven lookups before it, leaves id at that resource and throws before the
   * suggestions views are searched.
   */
  public static ActivitySearchBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.activity_search_brand_linear_layout;
      LinearLayout brandLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (brandLayout == null) {
        break missingId;
      }

      id = R.id.activity_search_brand_text_view;
      TextView brandView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (brandView == null) {
        break missingId;
      }

      id = R.id.activity_search_categories_linear_layout;
      LinearLayout categoriesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (categoriesLayout == null) {
        break missingId;
      }

      id = R.id.activity_search_categories_text_view;
      TextView categoriesView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoriesView == null) {
        break missingId;
      }

      // The root view is also exposed as its own field
      LinearLayout searchLayout = (LinearLayout) rootView;

      id = R.id.activity_search_history_list;
      ListView historyList = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.activity_search_no_product_search_results;
      View noResultsView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsView == null) {
        break missingId;
      }
      // Each included layout is bound as soon as its root is found; an exception from a nested
      // bind stops this one before later ids are checked.
      SearchNoResultsBinding binding_noResultsView = SearchNoResultsBinding.bind(noResultsView);

      id = R.id.activity_search_no_product_search_results_s3;
      View noResultsS3View = ViewBindings.findChildViewById(rootView, id);
      if (noResultsS3View == null) {
        break missingId;
      }
      SearchNoResultsS3Binding binding_noResultsS3View = SearchNoResultsS3Binding.bind(noResultsS3View);

      id = R.id.activity_search_offline_screen;
      View offlineScreen = ViewBindings.findChildViewById(rootView, id);
      if (offlineScreen == null) {
        break missingId;
      }
      NoConnectionBinding binding_offlineScreen = NoConnectionBinding.bind(offlineScreen);

      id = R.id.activity_search_suggestions_linear_layout;
      LinearLayout suggestionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (suggestionsLayout == null) {
        break missingId;
      }

      id = R.id.activity_search_suggestions_text_view;
      TextView suggestionsView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (suggestionsView == null) {
        break missingId;
      }

      id = R.id.activity_search_toolbar;
      View searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }
      ToolbarSearchBinding binding_searchToolbar = ToolbarSearchBinding.bind(searchToolbar);

      id = R.id.activity_search_type_ahead_view;
      ScrollView typeAheadView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (typeAheadView == null) {
        break missingId;
      }

      id = R.id.activity_updated_search_solr_no_search_results;
      View solrNoResultsView = ViewBindings.findChildViewById(rootView, id);
      if (solrNoResultsView == null) {
        break missingId;
      }
      NoSearchResultsSuggestionsBinding binding_solrNoResultsView = NoSearchResultsSuggestionsBinding.bind(solrNoResultsView);

      return new ActivitySearchBinding(searchLayout, brandLayout, brandView,
          categoriesLayout, categoriesView, searchLayout, historyList,
          binding_noResultsView, binding_noResultsS3View, binding_offlineScreen,
          suggestionsLayout, suggestionsView, binding_searchToolbar,
          typeAheadView, binding_solrNoResultsView);
    }
    // Converts the failing id to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
