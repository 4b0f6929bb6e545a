/*
 * Runs a product search screen: a toolbar text box drives typeahead suggestions, an empty box
 * shows saved recent searches, and submitted terms go to SearchNavigator, which reports results or
 * no results back through listener callbacks. Typed text flows from the TextWatcher through
 * requestTypeahead and fetchTypeahead to showTypeaheadResults, which fills general, category and
 * brand sections whose rows call onSuggestionClicked and then executeSearch. Results either start
 * NoSearchResultsActivity and finish this screen, show an inline no-results layout with
 * suggestions or category cards, or open CustomCatgActivity. Activities started through the
 * registered launchers return intents that re-enter the search flow. The view fields,
 * noResultsView and recentSearchesHeader must be assigned in onCreate before any of these paths
 * touch them.
 */
package com.melraren.mobile.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.api.data.analytics.InternalSearch;
import com.melraren.api.data.error.ErrorObject;
import com.melraren.api.data.search.SearchPageData;
import com.melraren.api.data.typeahead.SuggestionItem;
import com.melraren.api.data.typeahead.SuggestionObject;
import com.melraren.api.data.user.UserInfo;
import com.melraren.api.util.ApiCallback;
import com.melraren.api.util.ApiUrls;
import com.melraren.mobile.android.FeatureFlagsManager;
import com.melraren.mobile.android.network.NetworkStatus;
import com.melraren.mobile.android.mvvm.view.activities.AppFeedbackActivity;
import com.melraren.mobile.android.mvvm.view.activities.NoDataConnActivity;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.ui.adapter.CategoryCardAdapter;
import com.melraren.mobile.android.ui.adapter.SearchHistoryAdapter;
import com.melraren.mobile.android.util.AppUtils;
import com.melraren.mobile.android.util.HtmlTextFormatter;
import com.melraren.mobile.android.util.FeatureRoutingIntent;
import com.melraren.mobile.android.util.RecentSearches;
import com.melraren.mobile.android.util.SearchNavigator;
import com.melraren.mobile.android.util.SearchPageUtilsKt;
import com.melraren.mobile.android.util.UserSingleton;
import com.melraren.mobile.android.util.permissions.PermissionResult;
import com.melraren.mobile.android.util.permissions.PermissionState;

import analytics.AdobeAnalyticsTracker;
import app.binding.ActivitySearchBinding;
import session.SessionUtils;

import retrofit2.Call;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

public class SearchActivity extends BaseActivity {
    /**
     * Set to the typed term when a typeahead response holds no suggestions, and reset to null when
     * suggestions arrive, on each resume while online, and in setupSearchList.
     */
    private String pendingSearchTerm = null;
    /**
     * One list instance backs every SearchHistoryAdapter built here. It is cleared and refilled in
     * place, so adapters and callers always share the same object.
     */
    private final List<String> recentSearches = new ArrayList();
    /**
     * Read by executeSearch only at the moment it calls SearchNavigator.performSearch, which is
     * why handleVoiceQuery sets it just around that call.
     */
    private boolean isVoiceSearch = false;
    /**
     * Points at whichever no-results layout is current: setupSearchList picks one of two layouts,
     * and showSearchResults may later switch it to a third. executeSearch and requestTypeahead
     * hide whatever it holds at that moment.
     */
    private View noResultsView;
    /**
     * The launchers are registered in field initializers because the Activity Result API requires
     * registration before the activity reaches STARTED. This one hands returned data to
     * handleSearchIntent, which passes the same launcher back to SearchNavigator.
     */
    private final ActivityResultLauncher<Intent> searchLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        lambdaSearchUrl(this, (ActivityResult) result);
    });
    /**
     * Results come back to handleSearchUrlIntent, which uses checkSecondCatalog and passes this
     * same launcher on again.
     */
    private final ActivityResultLauncher<Intent> searchUrlLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        lambdaSearchUrlPrefix(this, (ActivityResult) result);
    });
    /**
     * Both this launcher and customCatalogLauncher send their results to handleSearchResultIntent,
     * which runs a fresh keyword search for the returned term.
     */
    private final ActivityResultLauncher<Intent> searchResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        lambdaSearchResult(this, (ActivityResult) result);
    });
    /**
     * Launched by executeSearch when a search should go to CustomCatgActivity instead of the
     * normal result screens.
     */
    private final ActivityResultLauncher<Intent> customCatalogLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        lambdaSearchResult(this, (ActivityResult) result);
    });
    /**
     * Its callback searches the first speech recognition result through handleVoiceQuery.
     */
    private final ActivityResultLauncher<Intent> voiceSearchLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        lambdaVoice(this, (ActivityResult) result);
    });
    /**
     * The "recent searches" title and clear-all area inside the list header. It is assigned in
     * setupSearchList and shown only while saved history exists.
     */
    private View recentSearchesHeader;
    public static final String TAG = SearchActivity.class.getSimpleName();
    /**
     * The characters stripMarkup removes from typed text before it is sent as a typeahead query or
     * measured in requestTypeahead.
     */
    private static final String[] markupDelimiters = {"<", ">"};
    /**
     * Static, so every instance shares it. setupSearchList resets it to false and then recomputes
     * it from the logged-in user's custom catalog scenario type. It selects the no-results layout
     * and title string.
     */
    private static boolean isCustomCatalogS3;
    Toolbar toolbar;
    ListView searchListView;
    ScrollView suggestionsScrollView;
    View searchRootView;
    /**
     * The most recent typeahead call. cancelPendingRequest cancels it before a new request and
     * when the box is emptied or too short, so responses to earlier keystrokes do not arrive.
     */
    Call pendingCall;
    View generalSuggestionsView;
    LinearLayout generalSuggestionsList;
    View brandSuggestionsView;
    LinearLayout brandSuggestionsList;
    View categorySuggestionsView;
    LinearLayout categorySuggestionsList;

    /**
     * Rebuilds one suggestion section. A null or empty list hides both the section and its rows
     * and returns early. Otherwise one row is added per item, and suggestionType (0 general, 1
     * category, 2 brand, as passed from showTypeaheadResults) picks both the row text and the term
     * its click handler searches.
     */
    private void populateSuggestionSection(ArrayList<?> items, View sectionContainer, LinearLayout listContainer, String searchTerm, int suggestionType) {
        if (items == null || items.size() <= 0) {
            sectionContainer.setVisibility(View.GONE);
            listContainer.setVisibility(View.GONE);
            return;
        }
        // Rows from the previous keystroke's response are dropped first so sections do not
        // accumulate.
        listContainer.removeAllViews();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            Spanned suggestionText;
            SuggestionItem selectedSuggestion;
            String clickedTerm;
            if (items.get(i) instanceof SuggestionItem) {
                selectedSuggestion = (SuggestionItem) items.get(i);
                if (suggestionType == 1) {
                    // Category suggestions are shown as "name in parent" from their "parent > name" display
                    String[] crumbs = selectedSuggestion.getDisplay().split(">");
                    String label = crumbs[crumbs.length - 1].trim();
                    String markup = AppUtils.highlightMatch(label, searchTerm);
                    if (crumbs.length > 1) {
                        markup = markup + "<font color=\"#72777D\"> in " + crumbs[0].trim() + "</font>";
                    }
                    // A category display without ">" gives one crumb, so the row shows only the
                    // highlighted name with no " in" suffix.
                    suggestionText = HtmlTextFormatter.fromHtml(markup);
                } else {
                    suggestionText = HtmlTextFormatter.fromHtml(AppUtils.highlightMatch(selectedSuggestion.getKey(), searchTerm));
                }
                // Category rows search their display text and brand rows their key, the typed term
                // only when that is missing. The suggestion itself is passed as selectedSuggestion.
                String itemName = suggestionType == 1 ? selectedSuggestion.getDisplay() : selectedSuggestion.getKey();
                clickedTerm = itemName != null ? itemName : searchTerm;
            } else {
                // Plain strings, as in the general section, have no SuggestionItem, so the click
                // handler gets null for it. Type 0 never reads that argument in
                // onSuggestionClicked.
                selectedSuggestion = null;
                if (items.get(i) instanceof String) {
                    clickedTerm = (String) items.get(i);
                    suggestionText = HtmlTextFormatter.fromHtml(AppUtils.highlightMatch(clickedTerm, searchTerm));
                } else {
                    // An item of any other type gets no row text and searches the typed term when
                    // clicked.
                    clickedTerm = searchTerm;
                    suggestionText = null;
                }
            }
            // The final row is flagged so addSuggestionRow hides its divider.
            addSuggestionRow(listContainer, suggestionText, i == size - 1, createSuggestionClickListener(clickedTerm, selectedSuggestion, suggestionType));
        }
        sectionContainer.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates one typeahead row with attachToRoot false, so the explicit addView below adds it
     * exactly once, sets its text and click listener, and hides the divider on the last row.
     */
    private void addSuggestionRow(LinearLayout container, Spanned suggestion, boolean isLast, View.OnClickListener onClickListener) {
        View row = getLayoutInflater().inflate(com.melraren.mobile.android.R.layout.search_typeahead_suggestion_row, container, false);
        ((TextView) row.findViewById(com.melraren.mobile.android.R.id.textView)).setText(suggestion);
        if (isLast) {
            row.findViewById(com.melraren.mobile.android.R.id.divider_view).setVisibility(View.GONE);
        }
        row.setOnClickListener(onClickListener);
        container.addView(row);
    }

    /**
     * Flattens a suggestion response into one list in the order general, category, brand. Each
     * non-empty group is preceded by a HEADER item. A null response or all-empty groups give an
     * empty list. For example, two general strings and one brand give header, general, general,
     * header, brand.
     */
    private ArrayList<Object> buildSuggestionList(SuggestionObject suggestionObject) {

        ArrayList<Object> suggestionList = new ArrayList();
        if (suggestionObject != null) {
            if (suggestionObject.getGeneralSuggestions() != null && suggestionObject.getGeneralSuggestions().size() > 0) {
                suggestionList.add(new SuggestionItem("Suggestions", SuggestionItem.SuggestionType.HEADER));
                for (String suggestion : suggestionObject.getGeneralSuggestions()) {
                    suggestionList.add(new SuggestionItem(suggestion, SuggestionItem.SuggestionType.GENERAL));
                }
            }
            if (suggestionObject.getCategorySuggestions() != null && suggestionObject.getCategorySuggestions().size() > 0) {
                suggestionList.add(new SuggestionItem("Product Categories", SuggestionItem.SuggestionType.HEADER));
                for (SuggestionItem suggestion : suggestionObject.getCategorySuggestions()) {
                    // Sets the type on the server-supplied item itself instead of on a copy, so
                    // the response object is changed as well.
                    suggestion.setType(SuggestionItem.SuggestionType.CATEGORY);
                    suggestionList.add(suggestion);
                }
            }
            if (suggestionObject.getBrandSuggestions() != null && suggestionObject.getBrandSuggestions().size() > 0) {
                suggestionList.add(new SuggestionItem("Brands", SuggestionItem.SuggestionType.HEADER));
                for (SuggestionItem suggestion : suggestionObject.getBrandSuggestions()) {
                    suggestion.setType(SuggestionItem.SuggestionType.BRAND);
                    suggestionList.add(suggestion);
                }
            }
        }
        return suggestionList;
    }

    /**
     * Cancelling leaves pendingCall pointing at the cancelled call. The next fetchTypeahead
     * replaces it.
     */
    private void cancelPendingRequest() {
        if (pendingCall != null) {
            pendingCall.cancel();
        }
    }

    /**
     * Handles data returned to searchLauncher by asking SearchNavigator.checkFirstCatalog about
     * the returned SEARCH_TERM and SEARCH_URL. Results or no-results reach the same screens as a
     * normal search.
     */
    private void handleSearchIntent(Intent data) {
        String searchTerm = data.getStringExtra("SEARCH_TERM");
        String searchUrl = data.getStringExtra("SEARCH_URL");
        SearchNavigator.checkFirstCatalog(this, searchTerm, searchUrl, new SearchNavigator.SearchResultsListener() {
            // Both callbacks capture the returned searchTerm, so the result screens show the term
            // that came back in the intent.
            @Override
            public void onResults(SearchPageData searchPageData) {
                SearchActivity.this.showSearchResults(searchPageData, searchTerm);
            }

            @Override
            public void onNoResults() {
                SearchActivity.this.showNoResultsSuggestions(SearchActivity.this, searchTerm);
            }
        }, searchLauncher);
    }

    /**
     * Mirrors handleSearchIntent but goes through checkSecondCatalog and hands on
     * searchUrlLauncher.
     */
    private void handleSearchUrlIntent(Intent data) {
        String searchTerm = data.getStringExtra("SEARCH_TERM");
        String searchUrl = data.getStringExtra("SEARCH_URL");
        SearchNavigator.checkSecondCatalog(this, searchTerm, searchUrl, new SearchNavigator.SearchResultsListener() {
            @Override
            public void onResults(SearchPageData searchPageData) {
                SearchActivity.this.showSearchResults(searchPageData, searchTerm);
            }

            @Override
            public void onNoResults() {
                SearchActivity.this.showNoResultsSuggestions(SearchActivity.this, searchTerm);
            }
        }, searchUrlLauncher);
    }

    /**
     * Clears persisted history and the shared in-memory list, hides the recent-searches header and
     * gives the list a fresh adapter over the now-empty list.
     */
    private void clearAndShowRecent() {
        RecentSearches.clearSearchHistory(this);
        recentSearches.clear();
        recentSearchesHeader.setVisibility(View.GONE);
        searchListView.setAdapter(new SearchHistoryAdapter(this, recentSearches));
    }

    /**
     * Used when the box becomes empty. It reloads history, which also hides the typeahead scroll
     * view, and hides the current no-results layout.
     */
    private void showRecentSearches() {
        loadRecentSearches();
        noResultsView.setVisibility(View.GONE);
    }

    /**
     * Captures the term, type and item per row so each row searches its own values when tapped.
     */
    private View.OnClickListener createSuggestionClickListener(String searchTerm, SuggestionItem selectedSuggestion, int suggestionType) {
        return v -> onSuggestionClicked(searchTerm, suggestionType, selectedSuggestion, v);
    }

    /**
     * Requests typeahead suggestions for an already trimmed and stripped term. The result either
     * fills the three sections or, when empty, hides them all.
     */
    private void fetchTypeahead(String searchTerm) {
        // Any earlier in-flight call is cancelled before the new one is stored, so only the latest
        // keystroke's response is handled.
        cancelPendingRequest();
        // The account number is sent only for users with an account, and null otherwise.
        String accountNumber = UserSingleton.getInstance().hasAccount() ? UserSingleton.getInstance().getAccountNumber() : null;
        // The older type-ahead endpoint is used when the NEW_TYPEAHEAD_API flag is off or the user
        // has a custom catalog; otherwise the suggestions endpoint is used. Both get the same
        // arguments, and stripMarkup runs again on the already stripped term.
        Call suggestionCall = (!FeatureFlagsManager.FeatureFlag.NEW_TYPEAHEAD_API.isEnabled() || UserSingleton.getInstance().hasCustomCatalog()
                ? getApiService().getSearchTypeAheadEntries(3, 3, 3, stripMarkup(searchTerm), accountNumber)
                : getApiService().getSearchSuggestions(3, 3, 3, stripMarkup(searchTerm), accountNumber));
        pendingCall = suggestionCall;
        enqueueCall(suggestionCall, new ApiCallback() {

            @Override
            public void onError(Call call, int status, ErrorObject error, Throwable networkError) {
                // A status of 0 is not reported as a network error, but the progress indicator is
                // hidden either way.
                if (status != 0) {
                    AdobeAnalyticsTracker.getInstance().trackNetworkError(call, status);
                }
                SearchActivity.this.showProgress(false);
            }

            @Override
            public void onSuccess(Call call, Object response) {
                handleSuggestion(call, (SuggestionObject) response);
            }

            private void handleSuggestion(Call call, SuggestionObject suggestionObject) {
                // A null response body leaves every view as it was.
                if (suggestionObject != null) {
                    if (!SearchActivity.this.hasSuggestions(suggestionObject)) {
                        // An empty response hides all six section views and leaves earlier
                        // typeahead rows in place but not visible.
                        SearchActivity.this.pendingSearchTerm = searchTerm;
                        SearchActivity.this.generalSuggestionsView.setVisibility(View.GONE);
                        SearchActivity.this.generalSuggestionsList.setVisibility(View.GONE);
                        SearchActivity.this.categorySuggestionsView.setVisibility(View.GONE);
                        SearchActivity.this.categorySuggestionsList.setVisibility(View.GONE);
                        SearchActivity.this.brandSuggestionsView.setVisibility(View.GONE);
                        SearchActivity.this.brandSuggestionsList.setVisibility(View.GONE);
                        SearchActivity.this.showProgress(false);
                        return;
                    }
                    // A non-empty response clears the remembered term and hands off to
                    // showTypeaheadResults, which also hides the progress indicator.
                    SearchActivity.this.pendingSearchTerm = null;
                    SearchActivity.this.showTypeaheadResults(suggestionObject, searchTerm);
                }
            }
        });
    }

    /**
     * Fills the no-results layout with "did you mean" rows fetched for the failed term. It is
     * called after a search reports no results and from onCreate for a deep link. Empty
     * suggestions show the blank image and explanatory texts; otherwise tappable rows replace
     * them.
     */
    private void showNoResultsSuggestions(final Context context, final String term) {
        String accountNumber = UserSingleton.getInstance().hasAccount() ? UserSingleton.getInstance().getAccountNumber() : null;
        // The endpoint choice matches fetchTypeahead, but the numeric arguments are 6, 0, 0
        // instead of 3, 3, 3, and the term is sent without stripMarkup.
        Call suggestionCall = (!FeatureFlagsManager.FeatureFlag.NEW_TYPEAHEAD_API.isEnabled() || UserSingleton.getInstance().hasCustomCatalog()
                ? getApiService().getSearchTypeAheadEntries(6, 0, 0, term, accountNumber)
                : getApiService().getSearchSuggestions(6, 0, 0, term, accountNumber));
        enqueueCall(suggestionCall, new ApiCallback() {
            @Override
            public void onError(Call call, int status, ErrorObject error, Throwable networkError) {
                // Unlike fetchTypeahead, every failure is tracked whatever its status, and nothing
                // else on screen changes.
                AdobeAnalyticsTracker.getInstance().trackNetworkError(call, status);
            }

            @Override
            public void onSuccess(Call call, Object response) {
                showSuggestions(call, (SuggestionObject) response);
            }

            private void showSuggestions(Call call, SuggestionObject suggestionObject) {
                // buildSuggestionList turns a null response into an empty list, so a missing body
                // takes the empty branch below.
                ArrayList<Object> suggestions = SearchActivity.this.buildSuggestionList(suggestionObject);
                LinearLayout suggestionsLayout = (LinearLayout) SearchActivity.this.noResultsView.findViewById(com.melraren.mobile.android.R.id.custom_cat_blank_s3_no_results_suggestions_view);
                suggestionsLayout.removeAllViews();
                ((EditText) SearchActivity.this.findViewById(com.melraren.mobile.android.R.id.melraren_toolbar_search_edit_text)).selectAll();
                // The S3 scenario swaps only the title string. The non-S3 layout also reveals
                // tvText2.
                if (suggestions.isEmpty()) {
                    if (SearchActivity.isCustomCatalogS3) {
                        ((TextView) SearchActivity.this.noResultsView.findViewById(com.melraren.mobile.android.R.id.tvTitle)).setText(HtmlTextFormatter.fromHtml(String.format(context.getResources().getString(com.melraren.mobile.android.R.string.no_products_title_s3), term)));
                    } else {
                        ((TextView) SearchActivity.this.noResultsView.findViewById(com.melraren.mobile.android.R.id.tvTitle)).setText(HtmlTextFormatter.fromHtml(String.format(context.getResources().getString(com.melraren.mobile.android.R.string.no_results_for), term)));
                        SearchActivity.this.noResultsView.findViewById(com.melraren.mobile.android.R.id.tvText2).setVisibility(View.VISIBLE);
                    }
                    SearchActivity.this.noResultsView.findViewById(com.melraren.mobile.android.R.id.custom_cat_blank_img).setVisibility(View.VISIBLE);
                    SearchActivity.this.noResultsView.findViewById(com.melraren.mobile.android.R.id.custom_cat_blank_header_text_view).setVisibility(View.GONE);
                    SearchActivity.this.noResultsView.findViewById(com.melraren.mobile.android.R.id.tvText3).setVisibility(View.VISIBLE);
                    suggestionsLayout.setVisibility(View.GONE);
                } else {
                    // With suggestions, the non-S3 layout hides both extra texts, while the S3
                    // layout leaves their visibility unchanged.
                    if (SearchActivity.isCustomCatalogS3) {
                        ((TextView) SearchActivity.this.noResultsView.findViewById(com.melraren.mobile.android.R.id.tvTitle)).setText(HtmlTextFormatter.fromHtml(String.format(context.getResources().getString(com.melraren.mobile.android.R.string.no_products_title_s3), term)));
                    } else {
                        ((TextView) SearchActivity.this.noResultsView.findViewById(com.melraren.mobile.android.R.id.tvTitle)).setText(HtmlTextFormatter.fromHtml(String.format(context.getResources().getString(com.melraren.mobile.android.R.string.no_results_for), term)));
                        SearchActivity.this.noResultsView.findViewById(com.melraren.mobile.android.R.id.tvText2).setVisibility(View.GONE);
                        SearchActivity.this.noResultsView.findViewById(com.melraren.mobile.android.R.id.tvText3).setVisibility(View.GONE);
                    }
                    SearchActivity.this.noResultsView.findViewById(com.melraren.mobile.android.R.id.custom_cat_blank_img).setVisibility(View.GONE);
                    SearchActivity.this.noResultsView.findViewById(com.melraren.mobile.android.R.id.custom_cat_blank_header_text_view).setVisibility(View.VISIBLE);
                    suggestionsLayout.setVisibility(View.VISIBLE);
                    LayoutInflater inflater = SearchActivity.this.getLayoutInflater();
                    // Index 0 is the section header
                    for (int i = 1; i < suggestions.size(); i++) {
                        final String searchTerm = ((SuggestionItem) suggestions.get(i)).getDisplay();
                        View row = inflater.inflate(com.melraren.mobile.android.R.layout.suggestion_row_for_no_search_results, suggestionsLayout, false);
                        ((TextView) row.findViewById(com.melraren.mobile.android.R.id.textView)).setText(searchTerm);
                        // Each row searches its own display text and passes the original failed
                        // term along for did-you-mean tracking.
                        row.setOnClickListener(v -> openSuggestion(searchTerm, term, v));
                        suggestionsLayout.addView(row);
                    }
                }
                // The layout is shown and the keyboard hidden in both branches. Every call that
                // reaches this point records a null search result.
                SearchActivity.this.noResultsView.setVisibility(View.VISIBLE);
                SearchActivity searchActivity = SearchActivity.this;
                AppUtils.hideKeyboard(searchActivity, searchActivity.searchRootView);
                AdobeAnalyticsTracker.getInstance().trackNullSearchResults();
            }

            // Records the pair of suggestion and original term, tracks the did-you-mean event,
            // then runs an unencoded keyword search for the suggestion. If building the URL throws
            // UnsupportedEncodingException, no search starts, but the did-you-mean event has
            // already been tracked.
            private void openSuggestion(String displayTerm, String searchTerm, View clickedView) {
                AdobeAnalyticsTracker tracker = AdobeAnalyticsTracker.getInstance();
                tracker.setDidYouMeanTerms(displayTerm, searchTerm);
                try {
                    tracker.trackDidYouMean();
                    String searchUrl = ApiUrls.searchQueryUrl(SearchActivity.this, displayTerm);
                    SearchActivity.this.executeSearch(displayTerm, false, false, searchUrl);
                } catch (UnsupportedEncodingException e) {
                }
            }
        });
    }

    /**
     * Handles data returned to searchResultLauncher or customCatalogLauncher. Null data does
     * nothing, whatever the result code.
     */
    private void handleSearchResultIntent(ActivityResult result) {
        result.getResultCode();
        Intent data = result.getData();
        if (data != null) {
            try {
                String searchTerm = data.getStringExtra("SEARCH_TERM");
                if (searchTerm != null) {
                    // The term is lowercased in the default locale, and a missing term becomes "",
                    // which is still searched.
                    searchTerm = searchTerm.toLowerCase(Locale.getDefault());
                } else {
                    searchTerm = "";
                }
                String searchUrl = ApiUrls.searchQueryUrl(this, searchTerm);
                // WAS_ENCODED defaults to true when the returning intent does not set it.
                executeSearch(searchTerm, data.getBooleanExtra("WAS_ENCODED", true), false, searchUrl);
            } catch (UnsupportedEncodingException ignored) {
            }
        }
    }

    /**
     * Runs when a recent-search row is tapped. The term is lowercased, recorded for analytics with
     * typeAhead "1", saved to the session and searched as not encoded. A null term throws before
     * anything is recorded.
     */
    private void submitKeywordSearch(String searchTerm) {
        try {
            String normalized = searchTerm.toLowerCase(Locale.getDefault());
            AdobeAnalyticsTracker.getInstance().setSearchTerm(normalized, "keyword search");
            AdobeAnalyticsTracker.getInstance().getPersistentData().put("app.search.typeAhead", "1");
            String searchUrl = ApiUrls.searchQueryUrl(this, normalized);
            SessionUtils.saveSearchTerm(this, normalized);
            executeSearch(normalized, false, false, searchUrl);
        } catch (UnsupportedEncodingException ignored) {
        }
    }

    /**
     * Chooses between two outcomes. Null page data, or data without a data payload, shows an
     * inline no-results layout with a two-column category card grid built from searchPageData.
     * Otherwise the analytics fields are copied and NoSearchResultsActivity is started with the
     * payload.
     */
    private void showSearchResults(SearchPageData searchPageData, String searchTerm) {
        if (searchPageData == null || searchPageData.getData() == null) {
            // noResultsView is switched here to this layout, so later calls to executeSearch and
            // requestTypeahead hide this layout rather than the one chosen in setupSearchList.
            noResultsView = findViewById(com.melraren.mobile.android.R.id.activity_updated_search_solr_no_search_results);
            suggestionsScrollView.setVisibility(View.GONE);
            searchListView.setVisibility(View.GONE);
            noResultsView.setVisibility(View.VISIBLE);
            LinearLayout noSearchResultsHeader = noResultsView.findViewById(com.melraren.mobile.android.R.id.no_search_results_header);
            noSearchResultsHeader.removeAllViews();
            // The header is cleared before binding so repeated calls do not stack header views.
            // searchPageData may be null here.
            SearchPageUtilsKt.bindNoResultsHeader(searchPageData, noSearchResultsHeader, this, getIntentExtras());
            RecyclerView nullSearchRecyclerView = noResultsView.findViewById(com.melraren.mobile.android.R.id.null_search_recyclerview);
            // Two cards per row. The same manager is handed to the adapter as well as the
            // RecyclerView.
            final GridLayoutManager cardManager = new GridLayoutManager(this, 2);
            CategoryCardAdapter categoryCardAdapter = new CategoryCardAdapter(this, searchPageData, cardManager, false);
            nullSearchRecyclerView.setLayoutManager(cardManager);
            nullSearchRecyclerView.setAdapter(categoryCardAdapter);
            nullSearchRecyclerView.setFocusable(false);
            // The grid is made unfocusable and focus moved to the surrounding layout, then the
            // keyboard is hidden.
            findViewById(com.melraren.mobile.android.R.id.null_search_layout).requestFocus();
            AppUtils.hideKeyboard(this, searchRootView);
            AdobeAnalyticsTracker.getInstance().trackNullSearchResults();
        } else {
            // Only non-null analytics values are copied into the persistent analytics map, and the
            // vendor only when its status code is non-empty.
            if (searchPageData.getSearchAnalytics() != null && searchPageData.getSearchAnalytics().getInternalSearch() != null) {
                InternalSearch internalSearch = searchPageData.getSearchAnalytics().getInternalSearch();
                AdobeAnalyticsTracker tracker = AdobeAnalyticsTracker.getInstance();
                HashMap data = tracker.getPersistentData();
                if (internalSearch.getSearchTermType() != null) {
                    data.put("app.search.termtype", internalSearch.getSearchTermType());
                }
                if (internalSearch.getSearchTier() != null) {
                    data.put("app.search.searchtier", internalSearch.getSearchTier());
                }
                if (internalSearch.getNlsVendor() != null && !TextUtils.isEmpty(internalSearch.getNlsVendor().getStatusCode())) {
                    data.put("app.search.vendor", internalSearch.getNlsVendor().getStatusCode());
                }
            }
            // The payload travels as a Parcelable under NO_SEARCH_RESULTS_DATA with the term,
            // which may be null when coming from the deep-link path in onCreate.
            Bundle extras = new Bundle();
            extras.putParcelable("NO_SEARCH_RESULTS_DATA", searchPageData.getData());
            extras.putString("SEARCH_TERM", searchTerm);
            Intent intent = new Intent(this, NoSearchResultsActivity.class);
            // setFlags replaces any flags already on the intent, and this activity finishes right
            // after the launch.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtras(extras);
            startActivity(intent);
            finish();
        }
    }

    /**
     * True when at least one of the three suggestion lists is non-null and non-empty. A null
     * object counts as having none.
     */
    private boolean hasSuggestions(SuggestionObject suggestionObject) {
        if (suggestionObject == null) {
            return false;
        }
        return (suggestionObject.getGeneralSuggestions() != null && suggestionObject.getGeneralSuggestions().size() > 0)
                || (suggestionObject.getCategorySuggestions() != null && suggestionObject.getCategorySuggestions().size() > 0)
                || (suggestionObject.getBrandSuggestions() != null && suggestionObject.getBrandSuggestions().size() > 0);
    }

    /**
     * Configures the history list, its header row of photo, barcode and clear-all actions, and the
     * no-results layout with its links. It must run before setupSearchBox, because that can call
     * requestTypeahead, which uses noResultsView and recentSearchesHeader.
     */
    private void setupSearchList() {
        UserInfo userInfo;
        // The shared flag is reset first, so a user who is logged out, has no custom catalog, or
        // lacks session info or a scenario type ends up non-S3.
        isCustomCatalogS3 = false;
        if (UserSingleton.getInstance().isLoggedIn() && UserSingleton.getInstance().hasCustomCatalog() && (userInfo = UserSingleton.getInstance().getUserInfo()) != null && userInfo.getCustomCatalogSessionDO() != null && userInfo.getCustomCatalogSessionDO().getScenarioType() != null) {
            // The scenario check ignores case, so "scenario_3" also counts.
            isCustomCatalogS3 = userInfo.getCustomCatalogSessionDO().getScenarioType().equalsIgnoreCase("SCENARIO_3");
        }
        this.pendingSearchTerm = null;
        // History rows search their saved term via submitKeywordSearch. The header added below
        // sits at position 0, which is why that position is skipped.
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the list header
                if (position != 0) {
                    String selectedSearchTerm = (String) adapterView.getAdapter().getItem(position);
                    SearchActivity.this.submitKeywordSearch(selectedSearchTerm);
                }
            }
        });
        // Any scroll state change hides the keyboard, so starting to scroll the history dismisses
        // it.
        searchListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                AppUtils.hideKeyboard(SearchActivity.this, view);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The header is inflated with a null parent and added as a list header, which shifts
        // adapter positions by one.
        View searchHistoryHeader = LayoutInflater.from(this).inflate(com.melraren.mobile.android.R.layout.search_history_header, null);
        View itemSearchButton = searchHistoryHeader.findViewById(com.melraren.mobile.android.R.id.item_search_button);
        ImageView itemSearchIcon = searchHistoryHeader.findViewById(com.melraren.mobile.android.R.id.item_search_icon);
        TextView itemSearchText = searchHistoryHeader.findViewById(com.melraren.mobile.android.R.id.item_search_text);
        View barcodeButton = searchHistoryHeader.findViewById(com.melraren.mobile.android.R.id.barcode_button);
        recentSearchesHeader = searchHistoryHeader.findViewById(com.melraren.mobile.android.R.id.recent_searches_header);
        // The list header must be added before the list gets an adapter, which loadRecentSearches
        // sets later.
        searchListView.addHeaderView(searchHistoryHeader);
        View clearAllRecentSearches = searchHistoryHeader.findViewById(com.melraren.mobile.android.R.id.recent_searches_clear_all);
        clearAllRecentSearches.setOnClickListener(this::onClearAllRecentClicked);
        itemSearchIcon.setImageDrawable(ContextCompat.getDrawable(this, com.melraren.mobile.android.R.drawable.ic_photo_camera_gray_dark_24dp));
        itemSearchText.setText(getString(com.melraren.mobile.android.R.string.photo_search));
        itemSearchButton.setOnClickListener(this::onPhotoSearchClicked);
        barcodeButton.setOnClickListener(this::onBarcodeClicked);
        // The S3 layout gets no branch-finder link. The other layout makes a fixed slice of
        // no_products_text2 clickable.
        if (isCustomCatalogS3) {
            noResultsView = findViewById(com.melraren.mobile.android.R.id.activity_search_no_product_search_results_s3);
        } else {
            noResultsView = findViewById(com.melraren.mobile.android.R.id.activity_search_no_product_search_results);
            TextView noResultsText = noResultsView.findViewById(com.melraren.mobile.android.R.id.tvText3);
            SpannableString stringWithoutLink = new SpannableString(getResources().getString(com.melraren.mobile.android.R.string.no_products_text2));
            // The clickable range is fixed at characters 23 up to 35 (end exclusive) of the string
            // resource, so editing or translating that text moves the link. A string shorter than
            // 35 characters makes setSpan throw.
            stringWithoutLink.setSpan(new ClickableSpan() {
                public void onClick(View widget) {
                    startActivity(new FeatureRoutingIntent(SearchActivity.this, FindABranchActivity.class));
                    finish();
                }
            }, 23, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            noResultsText.setText(stringWithoutLink);
            noResultsText.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Both layouts get the feedback link in tvText5.
        TextView noProductsText4 = noResultsView.findViewById(com.melraren.mobile.android.R.id.tvText5);
        SpannableString noProductsText4WithLink = new SpannableString(getResources().getString(com.melraren.mobile.android.R.string.no_products_text3));
        // Characters 42 to 55 of no_products_text3 link to AppFeedbackActivity, and the same
        // fixed-offset rule applies.
        noProductsText4WithLink.setSpan(new ClickableSpan() {
            public void onClick(View widget) {
                startActivity(new Intent(SearchActivity.this, AppFeedbackActivity.class));
                finish();
            }
        }, 42, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        noProductsText4.setText(noProductsText4WithLink);
        noProductsText4.setMovementMethod(LinkMovementMethod.getInstance());
        // Returning true marks long presses on the no-results layout as handled, so they trigger
        // nothing else.
        noResultsView.setOnLongClickListener(SearchActivity::onNoResultsLongClick);
    }

    /**
     * Handles a typeahead row tap. The term is recorded and saved first. Type 0 does a lowercased
     * keyword search with typeAhead "6". Types 1 and 2 search the suggestion's own URL as a
     * brand-or-category search, with typeAhead "2" or "4". Any other type records the term and
     * does nothing more.
     */
    private void onSuggestionClicked(String searchTerm, int suggestionType, SuggestionItem selectedSuggestion, View clickedView) {
        AdobeAnalyticsTracker.getInstance().setSearchTerm(searchTerm, "keyword search");
        SessionUtils.saveSearchTerm(this, searchTerm);
        // Types 1 and 2 read selectedSuggestion, which populateSuggestionSection always sets for
        // SuggestionItem rows of those sections.
        if (suggestionType != 0) {
            if (suggestionType == 1 || suggestionType == 2) {
                String hierarchyVersion = suggestionType == 2 ? "4" : "2";
                AdobeAnalyticsTracker.getInstance().getPersistentData().put("app.search.typeAhead", hierarchyVersion);
                String selectedUrl = selectedSuggestion.getUrl();
                // Brand URLs have "+" replaced with spaces before buildApiUrl; category URLs are
                // used as given.
                String expectedResult = suggestionType == 2 ? selectedUrl.replace("+", " ") : selectedUrl;
                String builtSearchUrl = ApiUrls.buildApiUrl(expectedResult);
                String searchTermForResults = searchTerm;
                // A category term such as "Tools > Drills" gives lastIndexOf(">") = 6, and the
                // substring from 8 is "Drills". The two characters skipped are ">" and the space
                // after it.
                if (searchTerm.contains(">")) {
                    searchTermForResults = searchTerm.substring(searchTerm.lastIndexOf(">") + 2);
                }
                // The term for the result screens loses its parent path, but the URL comes from
                // the suggestion itself, and the call passes wasEncoded false and
                // isBrandOrCategory true.
                executeSearch(searchTermForResults, false, true, builtSearchUrl);
            }
        } else {
            // Unlike types 1 and 2, the URL is built from the lowercased term while executeSearch
            // still gets the term in its original case.
            AdobeAnalyticsTracker.getInstance().getPersistentData().put("app.search.typeAhead", "6");
            try {
                String searchUrl = ApiUrls.searchQueryUrl(this, searchTerm.toLowerCase(Locale.getDefault()));
                executeSearch(searchTerm, false, false, searchUrl);
            } catch (UnsupportedEncodingException ignored) {
            }
        }
    }

    /**
     * After clearing, the keyboard is raised again on the search box so the user can type straight
     * away.
     */
    private void onClearAllRecentClicked(View view) {
        clearAndShowRecent();
        AppUtils.showKeyboard(this, findViewById(com.melraren.mobile.android.R.id.melraren_toolbar_search_edit_text));
    }

    /**
     * The search screen finishes right after starting the camera search, so returning from it does
     * not land here.
     */
    private void onPhotoSearchClicked(View view) {
        launchCameraSearch();
        finish();
    }

    /**
     * Only ALL_GRANTED launches the barcode scanner and closes this screen; any other state leaves
     * the screen as it is.
     */
    private Unit onCameraPermissionResult(PermissionResult result) {
        if (result.getState() == PermissionState.ALL_GRANTED) {
            launchBarcodeScanner("vs_barcode_scan_for_products");
            finish();
        }
        return null;
    }

    /**
     * Requests only the CAMERA permission. The callback runs onCameraPermissionResult, which
     * decides whether the scanner starts.
     */
    private void onBarcodeClicked(View view) {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add("android.permission.CAMERA");
        requestPermissions(permissions, result -> onCameraPermissionResult((PermissionResult) result));
    }

    private static boolean onNoResultsLongClick(View v) {
        return true;
    }

    /**
     * Null data does nothing, whatever the result code.
     */
    private void onSearchUrlResult(ActivityResult result) {
        result.getResultCode();
        Intent data = result.getData();
        if (data != null) {
            handleSearchIntent(data);
        }
    }

    /**
     * Same null handling as onSearchUrlResult, but it routes to the second catalog check.
     */
    private void onSearchUrlPrefixResult(ActivityResult result) {
        result.getResultCode();
        Intent data = result.getData();
        if (data != null) {
            handleSearchUrlIntent(data);
        }
    }

    /**
     * Cancelled results are ignored by the RESULT_OK check.
     */
    private void onVoiceResult(ActivityResult result) {
        int resultCode = result.getResultCode();
        Intent data = result.getData();
        // Only the first recognition result is searched; a null or empty list does nothing.
        if (data != null && resultCode == RESULT_OK) {
            ArrayList<String> voiceResults = data.getStringArrayListExtra("android.speech.extra.RESULTS");
            if (voiceResults != null && voiceResults.size() > 0) {
                handleVoiceQuery(voiceResults.get(0));
            }
        }
    }

    /**
     * Setting the text to "" triggers the TextWatcher, which hides the clear button again and,
     * through requestTypeahead, shows recent searches.
     */
    private static void clearSearchText(EditText searchEditText, View searchClearBtn, View view) {
        searchEditText.setText("");
        searchClearBtn.setVisibility(View.GONE);
    }

    /**
     * The keyboard's search key submits the box text and consumes the event; other actions fall
     * through to the default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is the IME search action
        if (actionId == 3) {
            submitTypedQuery(v.getEditableText().toString());
            return true;
        }
        return false;
    }

    /**
     * A null spoken query becomes "", and that empty term is still searched.
     */
    private void handleVoiceQuery(String spokenQuery) {
        try {
            String normalizedQuery = "";
            if (spokenQuery != null) {
                normalizedQuery = spokenQuery.toLowerCase(Locale.getDefault());
            }
            AdobeAnalyticsTracker.getInstance().setSearchTerm(normalizedQuery, "voice search");
            String voiceSearchUrl = ApiUrls.searchQueryUrl(this, normalizedQuery);
            // The flag is set only for this search and cleared afterwards, so later searches
            // from this instance are not passed to SearchNavigator as voice searches.
            isVoiceSearch = true;
            executeSearch(normalizedQuery, false, false, voiceSearchUrl);
            isVoiceSearch = false;
        } catch (UnsupportedEncodingException ignored) {
        }
    }

    /**
     * Views from the binding are stored in fields before setupSearchList and setupSearchBox, which
     * rely on them. Deep-link extras are handled last, once those views and listeners exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivitySearchBinding binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        searchListView = binding.historyList;
        suggestionsScrollView = binding.typeAheadView;
        generalSuggestionsView = binding.suggestionsView;
        generalSuggestionsList = binding.suggestionsLayout;
        categorySuggestionsView = binding.categoriesView;
        categorySuggestionsList = binding.categoriesLayout;
        brandSuggestionsView = binding.brandView;
        brandSuggestionsList = binding.brandLayout;
        searchRootView = binding.searchLayout;

        toolbar = binding.searchToolbar.toolbar;
        // The toolbar's search box is hidden by default in the shared toolbar layout and is made
        // visible here.
        binding.searchToolbar.melrarenToolbarSearchBox.setVisibility(View.VISIBLE);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        // The title is hidden so the search box fills the toolbar, and the up arrow is shown,
        // which onOptionsItemSelected handles.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Order matters here: setupSearchBox may call requestTypeahead, which needs noResultsView
        // and recentSearchesHeader from setupSearchList.
        setupSearchList();
        setupSearchBox();

        Intent deepLinkIntent = getIntent();
        // Both deep-link extras are checked on their own, so an intent carrying both runs both
        // paths.
        if (deepLinkIntent.hasExtra("DEEP_LINK_NO_RESULT_SEARCH_TERM")) {
            String searchTerm = deepLinkIntent.getStringExtra("DEEP_LINK_NO_RESULT_SEARCH_TERM");
            showNoResultsSuggestions(this, searchTerm);
        }
        if (deepLinkIntent.hasExtra("DEEP_LINK_SOLR_NO_RESULT_DATA")) {
            // The second argument is null, so a no-results screen reached this way has no search
            // term.
            showSearchResults((SearchPageData) deepLinkIntent.getParcelableExtra("DEEP_LINK_SOLR_NO_RESULT_DATA"), null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.melraren.mobile.android.R.menu.activity_search_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Switches from history to the suggestion sections and fills them in the fixed order general
     * (type 0), category (1) and brand (2), each showing or hiding itself.
     */
    private void showTypeaheadResults(SuggestionObject suggestionObject, String searchTerm) {
        suggestionsScrollView.setVisibility(View.VISIBLE);
        searchListView.setVisibility(View.GONE);
        populateSuggestionSection(suggestionObject.getGeneralSuggestions(), generalSuggestionsView, generalSuggestionsList, searchTerm, 0);
        populateSuggestionSection(suggestionObject.getCategorySuggestions(), categorySuggestionsView, categorySuggestionsList, searchTerm, 1);
        populateSuggestionSection(suggestionObject.getBrandSuggestions(), brandSuggestionsView, brandSuggestionsList, searchTerm, 2);
        showProgress(false);
    }

    /**
     * replaceAll takes a regex, but "<" and ">" have no special meaning in regex, so they are
     * removed literally. For example, "<b>drill</b>" becomes "bdrill/b".
     */
    private String stripMarkup(String text) {
        for (String markupToken : markupDelimiters) {
            text = text.replaceAll(markupToken, "");
        }
        return text;
    }

    /**
     * Fills the shared list from persisted history, or empties it, toggles the header to match,
     * and shows the list with a fresh adapter while hiding typeahead.
     */
    private void loadRecentSearches() {
        suggestionsScrollView.setVisibility(View.GONE);
        if (!RecentSearches.isSearchHistoryEmpty(this)) {
            ArrayList<String> savedSearches = RecentSearches.getSearchTerms(this);
            recentSearches.clear();
            recentSearches.addAll(savedSearches);
            recentSearchesHeader.setVisibility(View.VISIBLE);
        } else {
            recentSearches.clear();
            recentSearchesHeader.setVisibility(View.GONE);
        }
        searchListView.setAdapter(new SearchHistoryAdapter(this, recentSearches));
        searchListView.setVisibility(View.VISIBLE);
    }

    /**
     * Submits the text from the keyboard's search key. The text is trimmed and lowercased and
     * searched with wasEncoded true, unlike the other entry points.
     */
    private void submitTypedQuery(String query) {
        if (!TextUtils.isEmpty(query)) {
            try {
                // The emptiness check runs again after trimming, so input made only of spaces,
                // such as "   ", searches nothing.
                query = query.trim();
                if (!TextUtils.isEmpty(query)) {
                    String normalizedQuery = query.toLowerCase(Locale.getDefault());
                    String searchUrl = ApiUrls.searchQueryUrl(this, normalizedQuery);
                    AdobeAnalyticsTracker.getInstance().setSearchTerm(normalizedQuery, "keyword search");
                    SessionUtils.saveSearchTerm(this, normalizedQuery);
                    executeSearch(normalizedQuery, true, false, searchUrl);
                }
            } catch (UnsupportedEncodingException ignored) {
            }
        }
    }

    /**
     * Shared endpoint for every search. It hides the current no-results layout, stores the term in
     * recent searches before the search runs, and hands the term, URL, flags and three launchers
     * to SearchNavigator. Its callbacks either open CustomCatgActivity or show results or
     * no-results here.
     */
    private void executeSearch(String searchTerm, boolean wasEncoded, boolean isBrandOrCategory, String searchUrl) {
        noResultsView.setVisibility(View.GONE);
        RecentSearches.addSearchTerm(this, searchTerm);
        final String finalSearchUrl = searchUrl;
        SearchNavigator.performSearch(this, searchTerm, searchUrl, isBrandOrCategory, wasEncoded, isVoiceSearch, new SearchNavigator.SearchResultsListener() {
            @Override
            public void onResults(SearchPageData searchPageData) {
                // When the "tab1" refresh flag holds something other than "tab1" and AppUtils
                // treats the term as a custom catalog search, the search goes to
                // CustomCatgActivity. Its result comes back through handleSearchResultIntent.
                if (!SessionUtils.getTabRefreshCartHistoryFlag(SearchActivity.this, "tab1").equals("tab1") && AppUtils.isCustomCatalogSearch(searchTerm)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", finalSearchUrl);
                    bundle.putBoolean("IS_SEARCH", true);
                    bundle.putString("SEARCH_TERM", searchTerm);
                    bundle.putString("SEARCH_URL", finalSearchUrl);
                    bundle.putBoolean("IS_BRAND_OR_CATEGORY_SUGGESTION", isBrandOrCategory);
                    bundle.putBoolean("CUSTOM_CATALOG", true);
                    bundle.putString("SEARCH_TERM_NOT_IN_CUSTOM_CAT", searchTerm);
                    Intent intent = new Intent(SearchActivity.this, CustomCatgActivity.class);
                    intent.putExtras(bundle);
                    // customCatalogLauncher is used so the returned term can be searched again on
                    // return.
                    customCatalogLauncher.launch(intent);
                } else {
                    SearchActivity.this.showSearchResults(searchPageData, searchTerm);
                }
            }

            @Override
            public void onNoResults() {
                if (!SessionUtils.getTabRefreshCartHistoryFlag(SearchActivity.this, "tab1").equals("tab1") && AppUtils.isCustomCatalogSearch(searchTerm)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", finalSearchUrl);
                    bundle.putBoolean("IS_SEARCH", true);
                    bundle.putString("SEARCH_TERM", searchTerm);
                    bundle.putString("SEARCH_URL", finalSearchUrl);
                    bundle.putBoolean("IS_BRAND_OR_CATEGORY_SUGGESTION", isBrandOrCategory);
                    bundle.putBoolean("CUSTOM_CATALOG", true);
                    bundle.putString("SEARCH_TERM_NOT_IN_CUSTOM_CAT", searchTerm);
                    Intent intent = new Intent(SearchActivity.this, CustomCatgActivity.class);
                    intent.putExtras(bundle);
                    customCatalogLauncher.launch(intent);
                } else {
                    // The no-results case uses the same custom catalog check as onResults, so both
                    // callbacks hand off in the same way.
                    SearchActivity.this.showNoResultsSuggestions(SearchActivity.this, searchTerm);
                }
            }
        }, searchLauncher, searchUrlLauncher, searchResultLauncher);
        // Runs as soon as performSearch returns, whether or not its callbacks have already run.
        AppUtils.hideKeyboard(this, searchRootView);
    }

    /**
     * Each resume hides progress, reloads history when online, clears the shared analytics map,
     * tracks the page, and focuses the box with the keyboard only when the screen was opened
     * without extras.
     */
    @Override
    public void onResume() {
        super.onResume();
        showProgress(false);
        // When subscribed to network updates, any status other than OFFLINE reloads history.
        // Otherwise the boolean returned by NoDataConnActivity.launchIfOffline decides.
        if (getNetworkManager().isSubscribed() ? getNetworkManager().getNetworkStatus() != NetworkStatus.OFFLINE : NoDataConnActivity.launchIfOffline(this, null, Integer.valueOf(0), null)) {
            loadRecentSearches();
            this.pendingSearchTerm = null;
        }
        // The persistent analytics map is cleared on every resume, so the typeAhead and
        // search-tier values set for an earlier search do not carry into the next one.
        AdobeAnalyticsTracker.getInstance().getPersistentData().clear();
        AdobeAnalyticsTracker.getInstance().trackGuardedPage("northwind/search", TAG);
        final EditText searchEditText = findViewById(com.melraren.mobile.android.R.id.melraren_toolbar_search_edit_text);
        // When extras are present the keyboard is not raised, as setupSearchBox may already have
        // filled in a query from them.
        if (searchEditText != null && getIntentExtras() == null) {
            searchEditText.setFocusable(true);
            searchEditText.requestFocus();
            searchEditText.requestFocusFromTouch();
            AppUtils.showKeyboard(this, searchEditText);
        }
    }

    /**
     * Lengths are measured after trimming and stripping angle brackets. For example, "<a>" becomes
     * "a", which has length 1 and takes the short-term branch. An empty result cancels any
     * in-flight typeahead request and shows recent searches.
     */
    private void requestTypeahead(String searchTerm) {
        String trimmed = stripMarkup(searchTerm.trim());
        if (trimmed.length() < 1) {
            cancelPendingRequest();
            showRecentSearches();
        } else if (trimmed.length() < 2) {
            recentSearchesHeader.setVisibility(View.GONE);
            noResultsView.setVisibility(View.GONE);
            suggestionsScrollView.setVisibility(View.GONE);
            searchListView.setVisibility(View.GONE);
            cancelPendingRequest();
        } else if (trimmed.contains(" ") || trimmed.length() <= 30) {
            fetchTypeahead(trimmed);
        }
    }

    /**
     * Wires the toolbar search box: a prefilled query from the extras, the clear button, a
     * TextWatcher that drives typeahead on every change, and the keyboard's search action.
     */
    private void setupSearchBox() {
        final EditText searchEditText = findViewById(com.melraren.mobile.android.R.id.melraren_toolbar_search_edit_text);
        final View searchClearBtn = findViewById(com.melraren.mobile.android.R.id.melraren_toolbar_search_clear);
        BaseBundle extras = getIntentExtras();
        // A missing extras bundle gives null here, while a bundle without SEARCH_TERM gives "".
        String existingQuery = extras != null ? extras.getString("SEARCH_TERM", "") : null;
        if (!HtmlTextFormatter.isEmpty(existingQuery)) {
            searchClearBtn.setVisibility(View.VISIBLE);
            // The prefilled text is set before the TextWatcher is attached, so it does not trigger
            // typeahead. The check at the end of this method requests it explicitly.
            searchEditText.setText(existingQuery);
        }
        if (searchEditText != null && searchClearBtn != null) {
            // The clear button and watcher are wired only when both views exist, while the prefill
            // above has already used both views.
            searchClearBtn.setOnClickListener(view -> clearSearchText(searchEditText, searchClearBtn, view));
            searchEditText.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Every edit updates the clear button's visibility and calls requestTypeahead. The
                // earlier request is cancelled there, so only the latest text's suggestions are
                // shown.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String query = s.toString();
                    if (HtmlTextFormatter.isEmpty(query)) {
                        searchClearBtn.setVisibility(View.GONE);
                    } else {
                        searchClearBtn.setVisibility(View.VISIBLE);
                    }
                    requestTypeahead(query);
                }
            });
            searchEditText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
            // Catches text set before the watcher was attached, usually the prefilled query, and
            // requests typeahead for it once.
            String existingText = searchEditText.getText().toString();
            if (!TextUtils.isEmpty(existingText)) {
                requestTypeahead(existingText);
            }
        }
    }

    /**
     * The static helpers below are the targets of the launcher lambdas in the field initializers;
     * each forwards the result to the matching instance method.
     */
    public static void lambdaSearchUrl(SearchActivity activity, ActivityResult result) {
        activity.onSearchUrlResult(result);
    }

    public static void lambdaSearchUrlPrefix(SearchActivity activity, ActivityResult result) {
        activity.onSearchUrlPrefixResult(result);
    }

    /**
     * Shared by searchResultLauncher and customCatalogLauncher.
     */
    public static void lambdaSearchResult(SearchActivity activity, ActivityResult result) {
        activity.handleSearchResultIntent(result);
    }

    /**
     * Target of voiceSearchLauncher's callback.
     */
    public static void lambdaVoice(SearchActivity activity, ActivityResult result) {
        activity.onVoiceResult(result);
    }
}
