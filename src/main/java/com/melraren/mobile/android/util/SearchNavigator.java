/*
 * Routes a search from an activity to the screen that fits what the search API returns.
 * performSearch chooses one of three paths. In the custom-catalog scenario, a serial-number term
 * is checked against one of two catalog searches, chosen by the selected tab, and any other term
 * opens the custom category screen. Brand or category suggestions are fetched once and routed in
 * place. Every other search goes through fetchAndRouteSearch, which follows relative server
 * redirects by calling itself again through fetchAndRouteUrl. Routing switches on the response's
 * view type: an empty result goes back through SearchResultsListener, a single product opens
 * directly, and the other types start their own screens. Shared state lives in UserSingleton,
 * SessionUtils and the analytics tracker's persistent data, and every screen starts from a network
 * callback after the call returns.
 */
package com.melraren.mobile.android.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import com.melraren.api.data.error.ErrorObject;
import com.melraren.api.data.localization.CompareItem;
import com.melraren.api.data.product.Product;
import com.melraren.api.data.search.SearchContentSlotData;
import com.melraren.api.data.search.SearchNavigationPath;
import com.melraren.api.data.search.SearchPageData;
import com.melraren.api.data.search.SearchResultData;
import com.melraren.api.data.user.UserInfo;
import com.melraren.api.util.ApiCallback;
import com.melraren.api.util.ApiServiceFactory;
import com.melraren.mobile.android.FeatureFlagsManager;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.activities.CategoriesActivity;
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity;
import com.melraren.mobile.android.mvvm.view.activities.IdpActivity;
import com.melraren.mobile.android.mvvm.view.activities.NoDataConnActivity;
import com.melraren.mobile.android.mvvm.view.activities.OrderHistoryActivity;
import com.melraren.mobile.android.mvvm.view.activities.ProductCompareActivity;
import com.melraren.mobile.android.mvvm.view.activities.ProductSearchResultsActivity;
import com.melraren.mobile.android.ui.activities.CrossCategoryActivity;
import com.melraren.mobile.android.ui.activities.CustomCatgActivity;
import com.melraren.mobile.android.ui.activities.TieredSearchActivity;
import com.melraren.mobile.android.ui.activities.VisualSearchActivity;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import analytics.AdobeAnalyticsTracker;

import retrofit2.Call;

import app.auth.SessionManager;

import session.SessionUtils;

public class SearchNavigator {

    /**
     * Log tag returned by getTag and used directly by the two catalog checks.
     */
    private static final String TAG = "o5";

    /**
     * Callback interface for search results navigation
     */
    public interface SearchResultsListener {
        /**
         * Receives the whole page when the search has nothing to navigate to: zero products for
         * searchResults, or searchResultsZero without exactly one product.
         */
        void onResults(SearchPageData searchPageData);

        /**
         * Called only from the catalog checks, when the error object reports no results found; in
         * that case no server error dialog is shown.
         */
        void onNoResults();
    }

    /**
     * Handles an internal app redirect for the given path (invoicing, sign-in or Red Pass).
     *
     * @param url The redirect path.
     */
    public static void handleInternalRedirect(final String url, final BaseActivity activity) {
        // A signed-in user (a first name and non-null user info) is routed directly; otherwise the
        // Red Pass path shows a dialog and every other path asks for sign-in first.
        final UserSingleton userSingleton = UserSingleton.getInstance();
        final UserInfo user = userSingleton.getUserInfo();
        if (userSingleton.hasFirstName() && user != null) {
            // Either Red Pass flag being TRUE is enough; Boolean.TRUE.equals treats a null flag as
            // false, so a missing value never grants access.
            final boolean isAuthorizedRedPass = Boolean.TRUE.equals(user.isCustomerAllowedInRedPassPrograms())
                    || Boolean.TRUE.equals(user.isCustomerAllowedForRedPassExperience());
            // Paths are compared ignoring case, so "/Invoicing" also matches. Both the invoicing
            // and the sign-in paths open order history for a signed-in user and finish the current
            // activity, so Back does not return to it.
            if (url.equalsIgnoreCase("/invoicing") || url.equalsIgnoreCase("/myaccount/signin")) {
                activity.startActivity(new Intent(activity, OrderHistoryActivity.class));
                activity.finish();
            } else if (url.equalsIgnoreCase("/myaccount/redpass") && isAuthorizedRedPass) {
                // The dialog appears only for authorized users; a signed-in user without either
                // Red Pass flag falls through to the home screen with the search error flag.
                MessageDialogFragment dialogFragment = MessageDialogFragment.newBuilderWithContext(activity)
                        .setTitle(R.string.red_pass_plus)
                        .setMessage(R.string.red_pass_plus_continue_to_website_message)
                        .setPositiveButton(R.string.continue_to_website, (dialog, which) -> onContinueToWebsite(activity, dialog, which))
                        .setNegativeButton(R.string.close, (dialog, which) -> onCloseDialog(activity, dialog, which))
                        .build();
                // Not cancelable, so the user must press one of the two buttons; each button hides
                // progress and dismisses the dialog.
                dialogFragment.setCancelable(false);
                dialogFragment.show(activity.getSupportFragmentManager(), "Red Pass Plus");
            } else {
                // Any other path for a signed-in user, including Red Pass without authorization,
                // clears the task back to home and asks it to show the search error.
                goHomeWithSearchError(activity);
            }
        } else if (url.equalsIgnoreCase("/myaccount/redpass")) {
            // A user who is not signed in gets the same Red Pass dialog with no authorization
            // check; its buttons call the onContinueRedPass and onCloseRedPass pair, which behave
            // the same as the signed-in pair.
            MessageDialogFragment dialogFragment = MessageDialogFragment.newBuilderWithContext(activity)
                    .setTitle(R.string.red_pass_plus)
                    .setMessage(R.string.red_pass_plus_continue_to_website_message)
                    .setPositiveButton(R.string.continue_to_website, (dialog, which) -> onContinueRedPass(activity, dialog, which))
                    .setNegativeButton(R.string.close, (dialog, which) -> onCloseRedPass(activity, dialog, which))
                    .build();
            dialogFragment.setCancelable(false);
            dialogFragment.show(activity.getSupportFragmentManager(), "Red Pass Plus");
        } else {
            // Any other path for a user who is not signed in goes through requestSignIn with a
            // pending action; the outcome decides between order history and home.
            activity.requestSignIn(new SessionManager.PendingAction() {
                @Override
                public void onFailure() {
                    // Only "/invoicing" navigates here; for "/myaccount/signin" this callback does
                    // nothing.
                    if (url.equalsIgnoreCase("/invoicing")) {
                        final Intent intent = new Intent(activity, OrderHistoryActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }

                @Override
                public void onError() {
                    // Logs under the class tag, then clears the whole task back to the home
                    // screen.
                    AppLogger2.logDebug(getTag(), "Login failed during processing internal app search redirect: " + message);
                    goHome(activity);
                }
            });
        }
    }

    /**
     * Opens the Red Pass website from UrlManager, hides the progress indicator and then dismisses
     * the dialog.
     */
    private static void onContinueToWebsite(BaseActivity activity, DialogInterface dialog, int which) {
        activity.openUrl(UrlManager.getRedpassUrl());
        activity.showProgress(false);
        dialog.dismiss();
    }

    /**
     * Close button: hides progress and dismisses the dialog without navigating anywhere.
     */
    private static void onCloseDialog(BaseActivity activity, DialogInterface dialog, int which) {
        activity.showProgress(false);
        dialog.dismiss();
    }

    /**
     * Same steps as onContinueToWebsite; wired to the dialog shown to users who are not signed in.
     */
    private static void onContinueRedPass(BaseActivity activity, DialogInterface dialog, int which) {
        activity.openUrl(UrlManager.getRedpassUrl());
        activity.showProgress(false);
        dialog.dismiss();
    }

    /**
     * Same steps as onCloseDialog; wired to the dialog shown to users who are not signed in.
     */
    private static void onCloseRedPass(BaseActivity activity, DialogInterface dialog, int which) {
        activity.showProgress(false);
        dialog.dismiss();
    }

    /**
     * Starts the custom category screen for a search. The search URL goes under both "URL" and
     * "SEARCH_URL", and IS_SEARCH is always true here. FLAG_ACTIVITY_SINGLE_TOP reuses an instance
     * that is already on top instead of stacking a new one. The calling activity is not finished.
     */
    private static void openCustomCategory(String searchUrl, String searchTerm, boolean isBrandOrCategorySuggestion, BaseActivity activity) {
        final Bundle bundle = new Bundle();
        bundle.putString("URL", searchUrl);
        bundle.putBoolean("IS_SEARCH", true);
        bundle.putString("SEARCH_TERM", searchTerm);
        bundle.putString("SEARCH_URL", searchUrl);
        bundle.putBoolean("IS_BRAND_OR_CATEGORY_SUGGESTION", isBrandOrCategorySuggestion);
        final Intent intent = new Intent(activity, CustomCatgActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Performs the search logic for the given searchTerm and searchUrl without
     * any activity result launchers.
     * <p>
     * Equivalent to calling
     * {@link #performSearch(BaseActivity, String, String, boolean, boolean, boolean,
     * SearchResultsListener, ActivityResultLauncher, ActivityResultLauncher,
     * ActivityResultLauncher)} with {@code null} for all launchers.
     *
     * @param activity                    The Activity that needs to respond to the results from this search.
     * @param searchTerm                  The user-entered search term.
     * @param searchUrl                   The URL for the search term.
     * @param isBrandOrCategorySuggestion Flag indicating the search term came from a suggestion.
     * @param wasEncoded                  Flag indicating the search term passed in by user was URLEncoded.
     * @param isVoiceSearch               Flag indicating this search originated from voice search.
     * @param callback                    Receives the search page data when there are no products to show.
     */
    public static void performSearchWithoutCatalogs(
            BaseActivity activity,
            String searchTerm,
            String searchUrl,
            boolean isBrandOrCategorySuggestion,
            boolean wasEncoded,
            boolean isVoiceSearch,
            SearchResultsListener callback
    ) {
        // All three launchers are null, so any failure path in performSearch hands
        // NoDataConnActivity a null launcher.
        performSearch(
                activity,
                searchTerm,
                searchUrl,
                isBrandOrCategorySuggestion,
                wasEncoded,
                isVoiceSearch,
                callback,
                null,
                null,
                null
        );
    }

    /**
     * Performs the search logic for the given searchTerm and searchUrl.
     *
     * @param activity                    The Activity that needs to respond to the results from this search.
     * @param searchTerm                  The user-entered search term.
     * @param searchUrl                   The URL for the search term.
     * @param isBrandOrCategorySuggestion Flag indicating the search term came from a suggestion.
     * @param wasEncoded                  Flag indicating the search term passed in by user was URLEncoded.
     * @param isVoiceSearch               Flag indicating this search originated from voice search.
     * @param callback                    Receives the search page data when there are no products to show.
     * @param label1ActivityLauncher      The ActivityResultLauncher passed on when the first catalog check fails.
     * @param label2ActivityLauncher      The ActivityResultLauncher passed on when the second catalog check fails.
     * @param searchActivityLauncher      The ActivityResultLauncher passed on when the search request fails.
     */
    public static void performSearch(
            BaseActivity activity,
            String searchTerm,
            String searchUrl,
            boolean isBrandOrCategorySuggestion,
            boolean wasEncoded,
            boolean isVoiceSearch,
            SearchResultsListener callback,
            ActivityResultLauncher label1ActivityLauncher,
            ActivityResultLauncher label2ActivityLauncher,
            ActivityResultLauncher searchActivityLauncher
    ) {
        // Custom-catalog users never reach the network paths below; they go either to a catalog
        // check or to the custom category screen.
        final UserSingleton userSingleton = UserSingleton.getInstance();
        if (userSingleton.isCustomCatalogScenario()) {
            // Only a term that passes the serial-number test triggers a catalog lookup; any other
            // term opens the custom category screen.
            if (AppUtils.isValidSerialNumber(searchTerm)) {
                // A selected tab of "tab1" runs the first catalog check; any other value runs the
                // second, each with its own launcher.
                if (SessionUtils.getSelectedTab(activity, "tab1").equals("tab1"))
                    checkFirstCatalog(activity, searchTerm, searchUrl, callback, label1ActivityLauncher);
                else
                    checkSecondCatalog(activity, searchTerm, searchUrl, callback, label2ActivityLauncher);
                // Clears the pending search right after the request is enqueued, before its
                // response arrives.
                SessionUtils.clearPendingSearch(activity);
            } else {
                // Posted through runOnUiThread, so the screen starts on the UI thread whichever
                // thread calls performSearch.
                activity.runOnUiThread(() -> openCustomCategory(searchUrl, searchTerm, isBrandOrCategorySuggestion, activity));
            }
        } else {
            // Progress is shown before either network path; each callback below is responsible for
            // hiding it.
            activity.showProgress(true);

            // A suggestion fetches searchUrl directly and routes in this callback; unlike
            // fetchAndRouteSearch, it does not finish the current activity except through
            // openProduct.
            if (isBrandOrCategorySuggestion) {
                activity.enqueueCall(ApiServiceFactory.createBearerService(activity).fetchSearchPage(searchUrl), new ApiCallback<SearchPageData>() {
                    @Override
                    public void onError(Call call, int httpErrorCode, ErrorObject error, Throwable t) {
                        // On failure the only steps are to record the network error and hide
                        // progress; no offline screen and no navigation follow.
                        AdobeAnalyticsTracker.getInstance().trackNetworkError(call, httpErrorCode);
                        activity.showProgress(false);
                    }

                    @Override
                    public void onSuccess(Call call, SearchPageData result) {
                        handleSearchPage(call, result);
                    }

                    // A server redirect is checked first; the view-type switch runs only when
                    // there is no redirect to follow.
                    public void handleSearchPage(Call call, SearchPageData response) {
                        final SearchResultData resultData = response.getSearchResultData();
                        // The redirect is followed only when every link in the chain is non-null
                        // and the URL is not blank.
                        if (resultData != null && resultData.getSearchRedirect() != null && resultData.getSearchRedirect().getRedirect() != null
                                && !TextHelper.isBlank(resultData.getSearchRedirect().getRedirect().getUrl())) {
                            String redirectUrl = resultData.getSearchRedirect().getRedirect().getUrl();
                            // An absolute redirect opens through ACTION_VIEW, outside the app's
                            // own screens.
                            if (Boolean.TRUE.equals(resultData.getSearchRedirect().getRedirect().getUrlAbsolute())) {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)));
                            } else {
                                // A relative redirect re-enters the general flow with nlsRedirect
                                // true, so the later rules for content, invoicing, Red Pass and
                                // compare apply, and NLS_REDIRECT is true on the results screen.
                                fetchAndRouteUrl(activity, searchTerm, redirectUrl, wasEncoded, true, isVoiceSearch, callback, searchActivityLauncher);
                            }
                        } else {
                            activity.showProgress(false);

                            // nullToEmpty keeps the String switch from throwing on a null view
                            // type; an empty type lands in the default toast.
                            final String viewType = TextHelper.nullToEmpty(response.getViewType());
                            // getProductList returns an empty list when resultData is null, so the
                            // size checks below cannot hit a null list.
                            final List<Product> productList = getProductList(resultData);
                            Bundle bundle;

                            switch (viewType) {
                                case "searchResults":
                                    // With resultData present, 0 products goes to the callback and
                                    // 1 product opens its page. With 2 or more products, or with
                                    // null resultData, the results screen opens.
                                    if (resultData != null && productList.size() == 0) {
                                        if (callback != null) {
                                            callback.onResults(response);
                                        }
                                    } else if (resultData != null && productList.size() == 1) {
                                        // There's only one search result.
                                        // Go directly to its product page
                                        openProduct(activity, productList.get(0), 0, searchTerm, isCrossReferenced(resultData));
                                    } else {
                                        // Records the analytics finding method before the results
                                        // screen opens.
                                        recordSearchFindingMethod(response);
                                        bundle = new Bundle();
                                        bundle.putString("URL", searchUrl);
                                        bundle.putString("SEARCH_TERM", searchTerm);
                                        bundle.putBoolean("VOICE_SEARCH", isVoiceSearch);
                                        bundle.putBoolean("NLS_REDIRECT", false);
                                        bundle.putString("SEARCH_URL", searchUrl);
                                        bundle.putBoolean("CROSS_REFERENCED_PRODUCT", isCrossReferenced(resultData));
                                        // This intent carries only the URL and flags; no cached
                                        // SEARCH_PAGE_DATA is attached, unlike in
                                        // fetchAndRouteSearch.
                                        final Intent intent = new FeatureRoutingIntent(activity, ProductSearchResultsActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        intent.putExtras(bundle);
                                        activity.startActivity(intent);
                                    }
                                    break;
                                // Exactly one product opens its page; any other count, or null
                                // resultData, goes to the callback when one is set.
                                case "searchResultsZero":
                                    // There's only one search result.
                                    // Go directly to its product page
                                    if (resultData != null && productList.size() == 1) {
                                        openProduct(activity, productList.get(0), 0, searchTerm, isCrossReferenced(resultData));
                                    } else if (callback != null) {
                                        callback.onResults(response);
                                    }
                                    break;
                                // Opens categories using the response's current search URL, or
                                // null when resultData is null. No SINGLE_TOP flag is set on this
                                // intent.
                                case "category":
                                    bundle = new Bundle();
                                    bundle.putString("URL", resultData != null ? resultData.getCurrentSearchUrl() : null);
                                    bundle.putString("SEARCH_TERM", searchTerm);
                                    final Intent intent = new Intent(activity, CategoriesActivity.class);
                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                    break;
                                // Collects the ordered navigation groups from every content slot,
                                // in the map's insertion order; the list only decides which screen
                                // opens.
                                case "crossCategory": {
                                    // Create a list of navigation groups
                                    final List navigationList = new ArrayList<>();
                                    // Each level is null-checked, so a partial response leaves the
                                    // list empty instead of throwing.
                                    if (resultData != null && resultData.getSearchContentData() != null && resultData.getSearchContentData().getContentMap() != null) {
                                        final LinkedHashMap<String, List<SearchContentSlotData>> contentMap = resultData.getSearchContentData().getContentMap();
                                        if (contentMap != null) {
                                            for (Map.Entry<String, List<SearchContentSlotData>> entry : contentMap.entrySet()) {
                                                final List<SearchContentSlotData> slots = entry.getValue();
                                                if (slots != null) {
                                                    for (SearchContentSlotData slot : slots) {
                                                        // Slots without navigation groups are skipped and
                                                        // add nothing.
                                                        if (slot.getSearchNavigationGroups() != null && slot.getSearchNavigationGroups().getOrderedNavigationGroups() != null) {
                                                            navigationList.addAll(slot.getSearchNavigationGroups().getOrderedNavigationGroups());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // Show result only if navigation groups exist
                                    if (navigationList.size() > 0) {
                                        // The cross-category screen receives the whole response,
                                        // not the collected list.
                                        CrossCategoryActivity.Companion.start(activity, response, searchTerm);
                                    } else {
                                        // With no navigation groups, falls back to the same
                                        // results screen used for multiple products.
                                        recordSearchFindingMethod(response);
                                        bundle = new Bundle();
                                        bundle.putString("URL", searchUrl);
                                        bundle.putString("SEARCH_TERM", searchTerm);
                                        bundle.putBoolean("VOICE_SEARCH", isVoiceSearch);
                                        bundle.putBoolean("NLS_REDIRECT", false);
                                        bundle.putString("SEARCH_URL", searchUrl);
                                        bundle.putBoolean("CROSS_REFERENCED_PRODUCT", isCrossReferenced(resultData));
                                        final Intent searchResultsIntent = new FeatureRoutingIntent(activity, ProductSearchResultsActivity.class);
                                        searchResultsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                        searchResultsIntent.putExtras(bundle);
                                        activity.startActivity(searchResultsIntent);
                                    }
                                    break;
                                }
                                case "tieredSearch":
                                    // The tiered screen receives the whole response and the
                                    // original term.
                                    TieredSearchActivity.Companion.start(activity, response, searchTerm);
                                    break;
                                default:
                                    // An unknown view type shows a long toast containing the raw
                                    // type; progress is already hidden and no screen opens.
                                    Toast.makeText(activity, "ViewType is not supporting yet. " +
                                            " viewType[" + viewType + "]", Toast.LENGTH_LONG).show();
                                    break;
                            }
                        }
                    }
                });
            } else {
                // Not a brand or category suggestion, so we go straight into
                // the search by URL meta-logic.
                if (AppUtils.isValidSerialNumber(searchTerm)) {
                    // Serial-number terms clear the pending search before the fetch starts.
                    SessionUtils.clearPendingSearch(activity);
                }
                // nlsRedirect is false for a direct search; only redirects followed through
                // fetchAndRouteUrl set it to true.
                fetchAndRouteSearch(activity, searchTerm, searchUrl, wasEncoded, false, isVoiceSearch, callback, searchActivityLauncher);
            }
        }
    }

    /**
     * Opens the product page for one product and finishes the caller. Catalog 0 leaves out
     * PRODUCT_CATALOG; the catalog checks pass 1 or 2. The boxed crossReference is unboxed by
     * putBoolean, and isCrossReferenced never returns null.
     */
    private static void openProduct(BaseActivity activity, Product product, int productCatalog, String searchTerm, Boolean crossReference) {
        Bundle bundle = new Bundle();
        if (productCatalog != 0) {
            bundle.putInt("PRODUCT_CATALOG", productCatalog);
        }
        // The product code is sent as the SKU extra.
        String sku = product.getCode();
        bundle.putBoolean("CROSS_REFERENCED_PRODUCT", crossReference);
        bundle.putString("PRODUCT_SKU", sku);
        bundle.putBoolean("FROM_SEARCH", true);
        bundle.putString("SEARCH_TERM", searchTerm);
        final Intent intent = new FeatureRoutingIntent(activity, IdpActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Main search flow. It fetches searchUrl, follows redirects by a set of URL rules, and
     * otherwise routes by view type. Most branches finish the calling activity before the next
     * screen starts.
     */
    private static void fetchAndRouteSearch(BaseActivity activity, String searchTerm, String searchUrl, boolean wasEncoded, boolean nlsRedirect, boolean isVoiceSearch, SearchResultsListener callback, ActivityResultLauncher searchActivityLauncher) {
        // Progress is turned on through runOnUiThread, so this method can be entered from a
        // network callback.
        activity.runOnUiThread(() -> showProgress(activity));

        activity.enqueueCall(ApiServiceFactory.createBearerService(activity).fetchSearchPage(searchUrl), new ApiCallback<SearchPageData>() {
            @Override
            public void onError(Call call, int httpErrorCode, ErrorObject error, Throwable t) {
                // The bundle keeps the term and its encoding flag, so NoDataConnActivity can carry
                // them back through the launcher.
                activity.showProgress(false);
                Bundle b = new Bundle();
                b.putString("SEARCH_TERM", searchTerm);
                b.putBoolean("WAS_ENCODED", wasEncoded);
                // If the offline launch returns false, the only step is a debug log. If it returns
                // true, the network error is tracked and the task is cleared to home with the
                // search error flag.
                if (!NoDataConnActivity.launchIfOfflineFromContext(activity, searchActivityLauncher, b))
                    AppLogger2.logDebug(getTag(), "no connectivity");
                else {
                    AdobeAnalyticsTracker.getInstance().trackNetworkError(call, httpErrorCode);
                    SearchNavigator.goHomeWithSearchError(activity);
                }
            }

            @Override
            public void onSuccess(Call call, SearchPageData result) {
                handleSearchPage(call, result);
            }

            public void handleSearchPage(Call call, SearchPageData response) {
                // Stores the total result count as a string in persistent analytics data, or an
                // empty string when it is missing; this runs before the redirect check, so every
                // successful response sets it.
                AdobeAnalyticsTracker.getInstance().getPersistentData().put("app.search.allresults", response.getSearchResultData() != null && response.getSearchResultData().getTotalResults() != null ? String.valueOf(response.getSearchResultData().getTotalResults()) : "");
                final SearchResultData resultData = response.getSearchResultData();
                // Redirect rules below are tried in order and the first match wins.
                if (resultData != null && resultData.getSearchRedirect() != null && resultData.getSearchRedirect().getRedirect() != null
                        && !TextHelper.isBlank(resultData.getSearchRedirect().getRedirect().getUrl())) {
                    // nullToEmpty keeps the contains checks below from throwing.
                    String redirectUrl = TextHelper.nullToEmpty(resultData.getSearchRedirect().getRedirect().getUrl());

                    // Sign-in state, the compare flag and the localized compare items are read
                    // once and used only by the redirect rules.
                    boolean isUserLoggedIn = SessionUtils.isUserLoggedIn(activity);
                    boolean isProductCompareEnabled = FeatureFlagsManager.FeatureFlag.PRODUCT_COMPARE.isEnabled();
                    List<CompareItem> compareItems = LocalizationStore.getInstance().getLocalization().compareItems;

                    // These are substring tests. "/content/x/invoicing" matches this first rule
                    // and opens externally, and "content" anywhere in the URL is enough.
                    if (redirectUrl.contains("content")) {
                        // Open the content page externally,
                        // stripping out the /api/v1 part if present
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl.replace("/api/v1", "")));
                        // Opens with ACTION_VIEW after the replace above.
                        activity.startActivity(intent);
                    } else if (!isUserLoggedIn && (redirectUrl.contains("/invoicing") || redirectUrl.contains("/myaccount/signin"))) {
                        // Only users who are not signed in are sent to handleInternalRedirect,
                        // always with "/invoicing"; a signed-in user with such a URL falls through
                        // to the later rules.
                        handleInternalRedirect("/invoicing", activity);
                    } else if (!isUserLoggedIn && redirectUrl.contains("/myaccount/redpass")) {
                        // Users who are not signed in get the Red Pass dialog; a signed-in user
                        // falls through.
                        handleInternalRedirect("/myaccount/redpass", activity);
                    } else if (isProductCompareEnabled && redirectUrl.contains("/product/compare") && !compareItems.isEmpty()) {
                        // The compare screen opens only when the feature flag is on and the
                        // localization has at least one compare item.
                        activity.startActivity(new Intent(activity, ProductCompareActivity.class));
                    } else if (Boolean.TRUE.equals(resultData.getSearchRedirect().getRedirect().getUrlAbsolute())) {
                        // An absolute redirect that matched none of the rules above opens
                        // externally.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(redirectUrl)));
                    } else {
                        // A relative redirect fetches again through the same flow, so a server
                        // that keeps redirecting keeps this chain going.
                        fetchAndRouteUrl(activity, searchTerm, redirectUrl, wasEncoded, true, isVoiceSearch, callback, searchActivityLauncher);
                    }
                } else {
                    // No redirect: hide progress and route by view type.
                    activity.showProgress(false);

                    String viewType = TextHelper.nullToEmpty(response.getViewType());
                    List<Product> productList = getProductList(resultData);
                    Bundle bundle;

                    switch (viewType) {
                        case "searchResults":
                            // No products to show
                            if (productList.size() == 0) {
                                // Zero products hand the page to the callback and keep the current
                                // activity open.
                                if (callback != null) {
                                    callback.onResults(response);
                                }
                            } else if (productList.size() == 1) {
                                // There's only one search result.
                                // Go directly to its product page and we'll bail on search results
                                activity.finish();
                                // Opens the only product directly instead of showing a one-item
                                // list.
                                openProduct(activity, productList.get(0), 0, searchTerm, isCrossReferenced(resultData));
                            } else {
                                // Two or more products: record the finding method, then replace
                                // this screen with the results screen.
                                recordSearchFindingMethod(response);
                                activity.finish();
                                bundle = new Bundle();
                                bundle.putString("URL", searchUrl);
                                // The response is stored through UserSingleton.cacheSearchPage,
                                // and the long it returns is what the results screen receives.
                                bundle.putLong("SEARCH_PAGE_DATA", UserSingleton.getInstance().cacheSearchPage(response));
                                bundle.putString("SEARCH_TERM", searchTerm);
                                bundle.putBoolean("VOICE_SEARCH", isVoiceSearch);
                                bundle.putBoolean("NLS_REDIRECT", nlsRedirect);
                                bundle.putString("SEARCH_URL", searchUrl);
                                bundle.putBoolean("CROSS_REFERENCED_PRODUCT", isCrossReferenced(resultData));
                                // A code the barcode scanner read: the results leave its keyword out of the filters.
                                bundle.putBoolean("FROM_BARCODE_SCANNER", activity instanceof VisualSearchActivity);
                                // The term is also sent under "barcodevalue", alongside the
                                // scanner flag above.
                                bundle.putString("barcodevalue", searchTerm);
                                final Intent intent = new FeatureRoutingIntent(activity, ProductSearchResultsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }
                            break;
                        case "searchResultsZero":
                            // Exactly one product opens its page; any other case goes to the
                            // callback without finishing the activity.
                            if (resultData != null && productList.size() == 1) {
                                // There's only one search result.
                                // Go directly to its product page.
                                activity.finish();
                                openProduct(activity, productList.get(0), 0, searchTerm, isCrossReferenced(resultData));
                            } else if (callback != null) {
                                callback.onResults(response);
                            }
                            break;
                        case "category":
                            // Finishes before the null check, so null resultData ends this screen
                            // without opening another.
                            activity.finish();
                            if (resultData != null) {
                                bundle = new Bundle();
                                bundle.putString("URL", resultData.getCurrentSearchUrl());
                                bundle.putString("SEARCH_TERM", searchTerm);
                                final Intent intent = new Intent(activity, CategoriesActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtras(bundle);
                                activity.startActivity(intent);
                            }
                            break;
                        case "crossCategory":
                        {
                            // Finishes first; both outcomes below then start a new screen.
                            activity.finish();
                            // Create a list of navigation groups
                            final List navigationList = new ArrayList<>();
                            if (resultData != null && resultData.getSearchContentData() != null && resultData.getSearchContentData().getContentMap() != null) {
                                final LinkedHashMap<String, List<SearchContentSlotData>> contentMap = resultData.getSearchContentData().getContentMap();
                                if (contentMap != null) {
                                    for (Map.Entry<String, List<SearchContentSlotData>> entry : contentMap.entrySet()) {
                                        final List<SearchContentSlotData> slots = entry.getValue();
                                        if (slots != null) {
                                            for (SearchContentSlotData slot : slots) {
                                                if (slot.getSearchNavigationGroups() != null && slot.getSearchNavigationGroups().getOrderedNavigationGroups() != null) {
                                                    navigationList.addAll(slot.getSearchNavigationGroups().getOrderedNavigationGroups());
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Show result only if navigation groups exist
                            if (navigationList.size() > 0) {
                                // The whole response goes to the cross-category screen.
                                CrossCategoryActivity.Companion.start(activity, response, searchTerm);
                            } else {
                                // With no navigation groups, falls back to the plain results
                                // screen, passing through the nlsRedirect value.
                                recordSearchFindingMethod(response);
                                bundle = new Bundle();
                                bundle.putString("URL", searchUrl);
                                bundle.putString("SEARCH_TERM", searchTerm);
                                bundle.putBoolean("VOICE_SEARCH", isVoiceSearch);
                                bundle.putBoolean("NLS_REDIRECT", nlsRedirect);
                                bundle.putString("SEARCH_URL", searchUrl);
                                bundle.putBoolean("CROSS_REFERENCED_PRODUCT", isCrossReferenced(resultData));
                                final Intent searchResultsIntent = new FeatureRoutingIntent(activity, ProductSearchResultsActivity.class);
                                searchResultsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                searchResultsIntent.putExtras(bundle);
                                activity.startActivity(searchResultsIntent);
                            }
                            break;
                        }
                        case "tieredSearch": /* call tiered search screen*/
                            // Finishes before starting the tiered screen with the whole response.
                            activity.finish();
                            TieredSearchActivity.Companion.start(activity, response, searchTerm);
                            break;
                        default:
                            // An unknown view type shows a toast only, and the activity stays
                            // open.
                            Toast.makeText(activity, "ViewType is not supporting yet. " +
                                    " viewType[" + viewType + "]", Toast.LENGTH_LONG).show();
                            break;
                    }
                }
            }
        });
    }

    /**
     * Gives the anonymous callback classes access to the log tag.
     */
    static String getTag() {
        return TAG;
    }

    /**
     * Package-level entry point for recording the keyword finding method.
     */
    static void recordSearchFindingMethod(SearchPageData searchPageData) {
        SearchNavigator.recordKeywordFindingMethod(searchPageData);
    }

    private static void recordKeywordFindingMethod(SearchPageData searchPageData) {
        // Starts empty, so a page without result data or navigation paths records nothing.
        List<SearchNavigationPath> navigationPaths = new ArrayList<>();
        if (searchPageData.getSearchResultData() == null || searchPageData.getSearchResultData().getSearchNavigationPaths() == null) {
            // Bad data
        } else {
            // nonNullList turns a null stream into an empty list.
            navigationPaths = ListUtils.nonNullList(searchPageData.getSearchResultData().getSearchNavigationPaths().getNavigationPathStream());
        }

        // most-refined category is the last in the list
        final int listSize = navigationPaths.size();
        // For example, paths ending with "categories" set the finding method to "Keyword Search";
        // any other last name leaves the stored value unchanged.
        if (listSize > 0 && "categories".equals(navigationPaths.get(listSize - 1).getName())) {
            AdobeAnalyticsTracker.getInstance().getPersistentData().put("app.product.findingMethod", "Keyword Search");
        }
    }

    /**
     * Package-level access to the product list; returns an empty list when the data is null.
     */
    static List getProductList(SearchResultData searchResultData) {
        return extractProductList(searchResultData);
    }

    /**
     * True only when the data exists and its cross-reference flag is TRUE.
     */
    static Boolean isCrossReferenced(SearchResultData searchResultData) {
        return hasCrossReferenceMatch(searchResultData);
    }

    /**
     * Runs the search with the first label option applied to searchUrl. An empty result opens the
     * custom category screen; otherwise the first product opens under catalog 1.
     */
    public static void checkFirstCatalog(BaseActivity activity, String searchTerm, String searchUrl, SearchResultsListener callback, ActivityResultLauncher label1ActivityResultLauncher) {
        AppLogger2.logDebug(TAG, "CheckFirstCatalog: " + searchTerm);
        // getSearchOption combines the original search URL with the first label option from
        // UserSingleton.
        final String label1Url = AppUtils.getSearchOption(searchUrl, UserSingleton.getInstance().getLabel1Option());

        // Enqueued directly on the call, not through activity.enqueueCall as the other searches
        // are.
        ApiServiceFactory.createBearerService(activity).fetchSearchPage(label1Url).enqueue(new ApiCallback<SearchPageData>() {
            @Override
            public void onError(Call call, int httpErrorCode, ErrorObject error, Throwable t) {
                Bundle bundle = new Bundle();
                bundle.putString("SEARCH_TERM", searchTerm);
                bundle.putString("SEARCH_URL", searchUrl);
                // If the offline launch returns false, progress is hidden and the failure is
                // logged. Otherwise, a no-results error calls onNoResults and returns early, and
                // other failures track the error and show the server error dialog.
                if (!NoDataConnActivity.launchIfOfflineFromContext(activity, label1ActivityResultLauncher, bundle)) {
                    activity.showProgress(false);
                    AppLogger2.logDebug(getTag(), "no connectivity");
                } else {
                    if (error != null) {
                        AppLogger2.logDebug(getTag(), "CheckFirstCatalog Failed: " + error.getRawResponse());

                        if (error.isNoResultsFound()) {
                            if (callback != null) {
                                callback.onNoResults();
                            }
                            return; // Don't show error dialog
                        } else {
                            activity.showProgress(false);
                        }
                    }
                    AdobeAnalyticsTracker.getInstance().trackNetworkError(call, httpErrorCode);
                    activity.showServerErrorDialog(null);
                }
            }

            @Override
            public void onSuccess(Call call, SearchPageData result) {
                handleSearchPage(call, result);
            }

            public void handleSearchPage(Call call, SearchPageData response) {
                AppLogger2.logDebug(getTag(), "CheckFirstCatalog Successful");

                // The view type is compared ignoring case; a null type matches neither name.
                final String viewType = response.getViewType();
                final List<Product> productList = getProductList(response.getSearchResultData());

                // Example: searchResults with 0 products opens the custom category screen with the
                // original searchUrl, not label1Url. With 3 products, the first opens under
                // catalog 1. An unknown type with 0 products does nothing.
                if (("searchResultsZero".equalsIgnoreCase(viewType) ||
                        "searchResults".equalsIgnoreCase(viewType)) && productList.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", searchUrl);
                    bundle.putBoolean("IS_SEARCH", true);
                    bundle.putString("SEARCH_TERM", searchTerm);
                    bundle.putString("SEARCH_URL", searchUrl);
                    bundle.putBoolean("IS_BRAND_OR_CATEGORY_SUGGESTION", false);
                    final Intent intent = new Intent(activity, CustomCatgActivity.class);
                    intent.putExtras(bundle);
                    // No SINGLE_TOP flag is set and the caller is not finished here.
                    activity.startActivity(intent);
                } else if (!productList.isEmpty()) {
                    // Otherwise the first product, if any, opens with catalog 1.
                    openProduct(activity, productList.get(0), 1, searchTerm, isCrossReferenced(response.getSearchResultData()));
                }
            }
        });
    }

    /**
     * Same flow as checkFirstCatalog, but using the second label option and catalog 2.
     */
    public static void checkSecondCatalog(BaseActivity activity, String searchTerm, String searchUrl, SearchResultsListener callback, ActivityResultLauncher label2ActivityResultLauncher) {
        AppLogger2.logDebug(TAG, "CheckSecondCatalog: " + searchTerm);
        // The URL is built from searchUrl and UserSingleton's second search-option label.
        final String label2Url = AppUtils.getSearchOption(searchUrl, UserSingleton.getInstance().getSearchOptionLabel2());

        ApiServiceFactory.createBearerService(activity).fetchSearchPage(label2Url).enqueue(new ApiCallback<SearchPageData>() {
            @Override
            public void onError(Call call, int httpErrorCode, ErrorObject error, Throwable t) {
                // The raw error response is logged whenever an error object is present.
                if (error != null) {
                    AppLogger2.logDebug(getTag(), "CheckSecondCatalog Failure: " + error.getRawResponse());
                }

                // Progress is hidden before any branch, unlike in the first check.
                activity.showProgress(false);
                Bundle bundle = new Bundle();
                bundle.putString("SEARCH_TERM", searchTerm);
                bundle.putString("SEARCH_URL", searchUrl);
                if (!NoDataConnActivity.launchIfOfflineFromContext(activity, label2ActivityResultLauncher, bundle)) {
                    AppLogger2.logDebug(getTag(), "no connectivity");
                } else {
                    // A no-results error calls onNoResults and skips the tracking and the dialog.
                    if (error != null && error.isNoResultsFound()) {
                        if (callback != null) {
                            callback.onNoResults();
                        }
                        return; // Don't show error dialog
                    }
                    AdobeAnalyticsTracker.getInstance().trackNetworkError(call, httpErrorCode);
                    activity.showServerErrorDialog(null);
                }
            }

            @Override
            public void onSuccess(Call call, SearchPageData result) {
                handleSearchPage(call, result);
            }

            public void handleSearchPage(Call call, SearchPageData response) {
                AppLogger2.logDebug(getTag(), "CheckSecondCatalog Successful");

                final String viewType = response.getViewType();
                final List<Product> productList = getProductList(response.getSearchResultData());

                // Null result data also counts as empty and opens the custom category screen.
                if (("searchResultsZero".equalsIgnoreCase(viewType) ||
                        "searchResults".equalsIgnoreCase(viewType)) && (response.getSearchResultData() == null || productList.isEmpty())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", searchUrl);
                    bundle.putBoolean("IS_SEARCH", true);
                    bundle.putString("SEARCH_TERM", searchTerm);
                    bundle.putString("SEARCH_URL", searchUrl);
                    bundle.putBoolean("IS_BRAND_OR_CATEGORY_SUGGESTION", false);
                    final Intent intent = new Intent(activity, CustomCatgActivity.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else if (!productList.isEmpty()) {
                    // Otherwise the first product, if any, opens with catalog 2.
                    openProduct(activity, productList.get(0), 2, searchTerm, isCrossReferenced(response.getSearchResultData()));
                }
            }
        });
    }

    /**
     * Null data gives a fresh empty list; otherwise nonNullList wraps the products.
     */
    private static List extractProductList(SearchResultData searchResultData) {
        return searchResultData != null ? ListUtils.nonNullList(searchResultData.getProducts()) : new ArrayList<>();
    }

    /**
     * A missing or null cross-reference flag gives false.
     */
    private static Boolean hasCrossReferenceMatch(SearchResultData searchResultData) {
        return searchResultData != null && Boolean.TRUE.equals(searchResultData.getXRefMatch());
    }

    /**
     * Used when sign-in fails during an internal redirect.
     */
    static void goHome(BaseActivity activity) {
        goHomeClearingStack(activity);
    }

    /**
     * Lets the progress call be passed as a lambda to runOnUiThread.
     */
    private static void showProgress(BaseActivity activity) {
        activity.showProgress(true);
    }

    /**
     * NEW_TASK with CLEAR_TASK clears the whole task, so home becomes the only screen; the caller
     * is finished as well.
     */
    private static void goHomeClearingStack(BaseActivity activity) {
        final Intent intent = new FeatureRoutingIntent(activity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Same task reset as goHomeClearingStack, plus SHOW_PRODUCTS_SEARCH_ERROR set to true for the
     * home screen.
     */
    public static void goHomeWithSearchError(BaseActivity activity) {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("SHOW_PRODUCTS_SEARCH_ERROR", true);
        final Intent intent = new FeatureRoutingIntent(activity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Entry point for relative redirects from both flows; it forwards every argument unchanged to
     * fetchAndRouteSearch.
     */
    static void fetchAndRouteUrl(BaseActivity activity, String searchTerm, String searchUrl, boolean wasEncoded, boolean nlsRedirect, boolean isVoiceSearch, SearchResultsListener callback, ActivityResultLauncher searchActivityResultLauncher) {
        fetchAndRouteSearch(activity, searchTerm, searchUrl, wasEncoded, nlsRedirect, isVoiceSearch, callback, searchActivityResultLauncher);
    }
}
