/*
 * Binds the activity_mvvm_search layout to typed fields. These cover brand, category and
 * suggestion rows with their labels, a history list, a type-ahead scroll view, and five included
 * layouts: the search toolbar and several no-results and offline screens, each wrapped in its own
 * binding. inflate hands the new tree to bind, which resolves the views in a fixed order. bind
 * stops at the first missing view with an exception naming its ID, and otherwise builds the
 * instance. searchContainer is never looked up by ID; it is the root view itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Every field is final and non-null once built. The no-results, offline and toolbar fields hold
 * nested bindings rather than views, so their children are reached through those objects.
 */
public final class MvvmSearchBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activitySearchBrandLinearLayout;

  @NonNull
  public final TextView activitySearchBrandTextView;

  @NonNull
  public final LinearLayout activitySearchCategoriesLinearLayout;

  @NonNull
  public final TextView activitySearchCategoriesTextView;

  /**
   * Refers to the same object that getRoot returns, so changes made through either affect one
   * view.
   */
  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final ListView activitySearchHistoryList;

  @NonNull
  public final SearchNoResultsBinding activitySearchNoProductSearchResults;

  @NonNull
  public final SearchNoResultsS3Binding activitySearchNoProductSearchResultsS3;

  /**
   * Filled from the include with ID activity_search_offline_screen, whose name differs from this
   * field's.
   */
  @NonNull
  public final NoConnectionBinding offlineScreen;

  @NonNull
  public final LinearLayout activitySearchSuggestionsLinearLayout;

  @NonNull
  public final TextView activitySearchSuggestionsTextView;

  @NonNull
  public final ToolbarSearchBinding searchToolbar;

  @NonNull
  public final ScrollView typeAheadView;

  @NonNull
  public final NoSearchResultsSuggestionsBinding activityUpdatedSearchSolrNoSearchResults;

  /**
   * Parameter names are shorter than the fields they fill; for example, solrNoSearchResults goes
   * to activityUpdatedSearchSolrNoSearchResults. Only assignment happens here.
   */
  private MvvmSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout searchBrandLinearLayout, @NonNull TextView searchBrandTextView,
      @NonNull LinearLayout searchCategoriesLinearLayout,
      @NonNull TextView searchCategoriesTextView, @NonNull LinearLayout searchContainer,
      @NonNull ListView searchHistoryList, @NonNull SearchNoResultsBinding noProductSearchResults,
      @NonNull SearchNoResultsS3Binding noProductSearchResultsS3,
      @NonNull NoConnectionBinding offlineScreen,
      @NonNull LinearLayout searchSuggestionsLinearLayout,
      @NonNull TextView searchSuggestionsTextView,
      @NonNull ToolbarSearchBinding searchToolbar, @NonNull ScrollView typeAheadView,
      @NonNull NoSearchResultsSuggestionsBinding solrNoSearchResults) {
    this.rootView = rootView;
    this.activitySearchBrandLinearLayout = searchBrandLinearLayout;
    this.activitySearchBrandTextView = searchBrandTextView;
    this.activitySearchCategoriesLinearLayout = searchCategoriesLinearLayout;
    this.activitySearchCategoriesTextView = searchCategoriesTextView;
    this.searchContainer = searchContainer;
    this.activitySearchHistoryList = searchHistoryList;
    this.activitySearchNoProductSearchResults = noProductSearchResults;
    this.activitySearchNoProductSearchResultsS3 = noProductSearchResultsS3;
    this.offlineScreen = offlineScreen;
    this.activitySearchSuggestionsLinearLayout = searchSuggestionsLinearLayout;
    this.activitySearchSuggestionsTextView = searchSuggestionsTextView;
    this.searchToolbar = searchToolbar;
    this.typeAheadView = typeAheadView;
    this.activityUpdatedSearchSolrNoSearchResults = solrNoSearchResults;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MvvmSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, if any, only supplies layout params to the inflater; attaching is done by addView,
   * which requires parent to be non-null when attachToParent is true.
   */
  @NonNull
  public static MvvmSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mvvm_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves fifteen views in declaration order, and no binding is created unless all of them are
   * present.
   */
  @NonNull
  public static MvvmSearchBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is updated before each lookup so the error after the block can name the view that failed.
    // For example, if every view up to the suggestions text view exists but
    // activity_search_toolbar does not, id holds that toolbar ID when the block is left.
    missingId: {
      id = R.id.activity_search_brand_linear_layout;
      LinearLayout searchBrandLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBrandLinearLayout == null) {
        break missingId;
      }

      id = R.id.activity_search_brand_text_view;
      TextView searchBrandTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchBrandTextView == null) {
        break missingId;
      }

      id = R.id.activity_search_categories_linear_layout;
      LinearLayout searchCategoriesLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchCategoriesLinearLayout == null) {
        break missingId;
      }

      id = R.id.activity_search_categories_text_view;
      TextView searchCategoriesTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchCategoriesTextView == null) {
        break missingId;
      }

      // No lookup is made for the container: the root is cast to LinearLayout and used directly. A
      // root of another type therefore throws ClassCastException here, before the history list is
      // checked.
      LinearLayout searchContainer = (LinearLayout) rootView;

      id = R.id.activity_search_history_list;
      ListView searchHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryList == null) {
        break missingId;
      }

      id = R.id.activity_search_no_product_search_results;
      View noProductSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (noProductSearchResults == null) {
        break missingId;
      }
      // The include's root is found by ID and then handed to its own binding class. The same
      // pattern repeats for the S3 variant, the offline screen, the toolbar and the Solr
      // no-results view.
      SearchNoResultsBinding noProductSearchResultsBinding = SearchNoResultsBinding.bind(noProductSearchResults);

      id = R.id.activity_search_no_product_search_results_s3;
      View noProductSearchResultsS3 = ViewBindings.findChildViewById(rootView, id);
      if (noProductSearchResultsS3 == null) {
        break missingId;
      }
      SearchNoResultsS3Binding noProductSearchResultsS3Binding = SearchNoResultsS3Binding.bind(noProductSearchResultsS3);

      id = R.id.activity_search_offline_screen;
      View offlineScreen = ViewBindings.findChildViewById(rootView, id);
      if (offlineScreen == null) {
        break missingId;
      }
      NoConnectionBinding offlineScreenBinding = NoConnectionBinding.bind(offlineScreen);

      id = R.id.activity_search_suggestions_linear_layout;
      LinearLayout searchSuggestionsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionsLinearLayout == null) {
        break missingId;
      }

      id = R.id.activity_search_suggestions_text_view;
      TextView searchSuggestionsTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchSuggestionsTextView == null) {
        break missingId;
      }

      id = R.id.activity_search_toolbar;
      View searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }
      ToolbarSearchBinding searchToolbarBinding = ToolbarSearchBinding.bind(searchToolbar);

      id = R.id.activity_search_type_ahead_view;
      ScrollView typeAheadView = ViewBindings.findChildViewById(rootView, id);
      if (typeAheadView == null) {
        break missingId;
      }

      id = R.id.activity_updated_search_solr_no_search_results;
      View solrNoSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (solrNoSearchResults == null) {
        break missingId;
      }
      NoSearchResultsSuggestionsBinding solrNoSearchResultsBinding = NoSearchResultsSuggestionsBinding.bind(solrNoSearchResults);

      // The root is cast again here; it is the same object already held as searchContainer, so the
      // binding's root and container always match.
      return new MvvmSearchBinding((LinearLayout) rootView, searchBrandLinearLayout,
          searchBrandTextView, searchCategoriesLinearLayout, searchCategoriesTextView,
          searchContainer, searchHistoryList, noProductSearchResultsBinding,
          noProductSearchResultsS3Binding, offlineScreenBinding, searchSuggestionsLinearLayout,
          searchSuggestionsTextView, searchToolbarBinding, typeAheadView, solrNoSearchResultsBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName, not the bare integer ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
