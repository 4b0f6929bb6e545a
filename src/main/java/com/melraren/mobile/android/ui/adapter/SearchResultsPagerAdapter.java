/*
 * Pager adapter that builds the fragment for each search tab from the PageEntry stored under that
 * tab's key in tabData. getItem picks one of four fragment types based on the page's view type,
 * the showCategories flag and whether a redirect URL is set, and it records each fragment it
 * creates in instantiatedFragments by key. When a caller sets a pending key and the pager
 * re-queries positions, getItemPosition either pushes fresh page data into the existing
 * SearchResultsFragment or asks for the fragment to be rebuilt. applySearchOptionLabel rewrites
 * searchUrl from the custom catalog session before the URL is passed to a results fragment.
 */
package com.melraren.mobile.android.ui.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.melraren.api.data.search.SearchPageData;
import com.melraren.api.data.user.UserInfo;
import com.melraren.mobile.android.ui.activities.CustomCatgActivity.PageEntry;
import com.melraren.mobile.android.ui.fragments.CategoryListFragment;
import com.melraren.mobile.android.ui.fragments.CrossCategoryFragment;
import com.melraren.mobile.android.ui.fragments.NoResultsFragment;
import com.melraren.mobile.android.ui.fragments.SearchResultsFragment;
import com.melraren.mobile.android.ui.fragments.TieredSearchFragment;
import com.melraren.mobile.android.util.AppUtils;
import com.melraren.mobile.android.util.UserSingleton;

import java.util.HashMap;
import java.util.Map;

public class SearchResultsPagerAdapter
        extends FragmentStatePagerAdapter {

    private Context context;

    /**
     * Keys are firstTabKey and secondTabKey; values are PageEntry objects, read for their data and
     * fromCache fields.
     */
    private Map tabData;

    private boolean searchMode;

    private String searchTerm;

    /**
     * Base URL handed to results fragments as SEARCH_URL, possibly rewritten by
     * applySearchOptionLabel.
     */
    private String searchUrl;

    /**
     * When set, a page whose view type is not tieredSearch, crossCategory or category shows a
     * category list if it has categories, and plain search results otherwise.
     */
    private boolean showCategories;

    /**
     * Holds the last fragment created for each tab key; getItemPosition compares against it by
     * reference to find the fragment a pending refresh targets.
     */
    public Map instantiatedFragments;

    /**
     * Any non-null value sends every tab to NoResultsFragment.
     */
    private String redirectUrl;

    /**
     * Passed unchanged to every SearchResultsFragment as FROM_NO_SEARCH_RESULTS.
     */
    private boolean fromNoSearchResults = false;

    public void setPendingKey(String pendingKey) {
        this.pendingKey = pendingKey;
    }

    /**
     * Empty means no refresh is pending; getItemPosition resets it to empty after handling the
     * matching fragment.
     */
    private String pendingKey = "";

    private String firstTabKey;

    private String secondTabKey;

    public SearchResultsPagerAdapter(Context context, FragmentManager fm, Map tabData, String firstKey,
                                     String secondKey, boolean searchMode, String searchTerm, String searchUrl,
                                     boolean showCategories, String redirectUrl, boolean fromNoSearchResults) {
        super(fm);
        this.context = context;
        this.tabData = tabData;
        this.searchMode = searchMode;
        this.searchTerm = searchTerm;
        this.searchUrl = searchUrl;
        this.showCategories = showCategories;
        this.firstTabKey = firstKey;
        this.secondTabKey = secondKey;
        instantiatedFragments = new HashMap();
        this.redirectUrl = redirectUrl;
        this.fromNoSearchResults = fromNoSearchResults;
    }

    @Override
    public int getCount() {
        // getItem maps index 0 to firstTabKey and any other index to secondTabKey, so only two
        // distinct entries are ever looked up.
        return this.tabData.size();
    }

    @Override
    public Fragment getItem(int i) {

        String key;

        if (i == 0) {
            key = firstTabKey;
        } else {
            key = secondTabKey;
        }

        Bundle args = new Bundle();

        // PRODUCT_CATALOG is 1 for the first tab and 2 for every other index.
        if(i == 0) {
            args.putInt("PRODUCT_CATALOG", 1);
        } else {
            args.putInt("PRODUCT_CATALOG", 2);
        }

        // Both arms return, so the code after this block runs only when searchMode is false, and
        // that code repeats the same decisions.
        if (searchMode) {
            SearchPageData pageData = ((PageEntry) tabData.get(key)).data;

            // fromCache is used only by the final fallback, where it becomes NLS_REDIRECT.
            boolean fromCache = ((PageEntry) tabData.get(key)).fromCache;

            // A real page is shown only when there is no redirect URL, the PageEntry has data, the
            // view type is not searchResultsZero, and a searchResults view type has a non-empty
            // product list. For example, searchResults with zero products goes to
            // NoResultsFragment.
            if (redirectUrl == null && tabData.get(key) != null &&
                ((PageEntry) tabData.get(key)).data != null &&
                !"searchResultsZero"
                    .equalsIgnoreCase(((PageEntry) tabData.get(key)).data.getViewType()) && (
                    (!"searchResults"
                        .equalsIgnoreCase(((PageEntry) tabData.get(key)).data.getViewType())) || (((PageEntry) tabData.get(key)).data.getSearchResultData() != null &&
                                                                                                  ((PageEntry) tabData.get(key)).data.getSearchResultData().getProducts() != null &&
                                                                                                  !((PageEntry) tabData.get(key)).data.getSearchResultData().getProducts().isEmpty()))) {

                // tieredSearch pages get a TieredSearchFragment. The page object is not put in the
                // Bundle; cacheSearchPage stores it in UserSingleton and only the returned long
                // goes under SEARCH_PAGE_DATA.
                if("tieredSearch".equalsIgnoreCase(((PageEntry)tabData.get(key)).data.getViewType())) {

                    args.putLong("SEARCH_PAGE_DATA",
                                 UserSingleton.getInstance().cacheSearchPage(pageData));
                    args.putString("TIERED_SEARCH_URL",
                                   pageData.getSearchPaging().getPagingUrl());
                    args.putString("SEARCH_TERM", searchTerm);
                    TieredSearchFragment f = TieredSearchFragment.newInstance(args);
                    instantiatedFragments.put(key, f);
                    return f;

                } else if("crossCategory".equalsIgnoreCase(((PageEntry)tabData.get(key)).data.getViewType())) {
                    args.putLong("SEARCH_PAGE_DATA",
                                 UserSingleton.getInstance().cacheSearchPage(pageData));
                    args.putString("CROSS_CATEGORY_URL",
                                   pageData.getSearchPaging().getPagingUrl());
                    args.putString("SEARCH_TERM", searchTerm);

                    CrossCategoryFragment f =
                            CrossCategoryFragment.newInstance(args);
                    instantiatedFragments.put(key, f);
                    return f;

                } else if ("category".equalsIgnoreCase(((PageEntry) tabData.get(key)).data.getViewType())) {
                    args.putLong("SEARCH_PAGE_DATA",
                                 UserSingleton.getInstance().cacheSearchPage(pageData));
                    args.putString("SEARCH_TERM", searchTerm);

                    CategoryListFragment f = CategoryListFragment.newInstance(args);
                    instantiatedFragments.put(key, f);
                    return f;
                } else if (showCategories) {

                    // With categories, the tab shows a category list; otherwise a
                    // SearchResultsFragment starts from the page's paging URL when paging data
                    // exists.
                    if (pageData.getProductCategories() != null &&
                        !pageData.getProductCategories().isEmpty()) {
                        args.putLong("SEARCH_PAGE_DATA",
                                     UserSingleton.getInstance().cacheSearchPage(pageData));
                        args.putString("SEARCH_TERM", searchTerm);

                        CategoryListFragment f = CategoryListFragment.newInstance(args);
                        instantiatedFragments.put(key, f);
                        return f;


                    } else {
                        if(pageData.getSearchPaging() != null) {
                            args.putString("URL",
                                    pageData.getSearchPaging().getPagingUrl());
                        }
                        args.putString("SEARCH_TERM", searchTerm);

                        // Must run before SEARCH_URL is written, because it may replace searchUrl
                        // with the session's search option.
                        applySearchOptionLabel();
                        args.putString("SEARCH_URL", searchUrl);
                        args.putBoolean("FROM_NO_SEARCH_RESULTS",fromNoSearchResults);

                        SearchResultsFragment f = SearchResultsFragment.newInstance(args);
                        instantiatedFragments.put(key, f);
                        return f;
                    }
                }

                // Fallback for the remaining view types when showCategories is false: a
                // SearchResultsFragment that also receives NLS_REDIRECT from the entry's fromCache
                // flag and CUSTOM_CATALOG set to true.
                if (pageData.getSearchPaging() != null) {
                    args.putString("URL", pageData.getSearchPaging().getPagingUrl());
                }
                args.putString("SEARCH_TERM", searchTerm);
                args.putBoolean("NLS_REDIRECT", fromCache);
                args.putBoolean("CUSTOM_CATALOG", true);

                applySearchOptionLabel();
                args.putString("SEARCH_URL", searchUrl);

                args.putBoolean("FROM_NO_SEARCH_RESULTS",fromNoSearchResults);
                SearchResultsFragment f = SearchResultsFragment.newInstance(args);
                instantiatedFragments.put(key, f);
                return f;
            } else {
                // scenarioThree is true only for a custom catalog user with a first name whose
                // session scenario type equals SCENARIO_3, ignoring case.
                boolean scenarioThree = false;

                if (UserSingleton.getInstance().hasFirstName() &&
                    UserSingleton.getInstance().isCustomCatalogUser()) {

                    UserInfo userInfo = UserSingleton.getInstance().getUserInfo();

                    if (userInfo != null && userInfo.getCustomCatalogSessionDO() != null &&
                        userInfo.getCustomCatalogSessionDO().getScenarioType() != null) {
                        scenarioThree = userInfo.getCustomCatalogSessionDO().getScenarioType()
                                .equalsIgnoreCase("SCENARIO_3");
                    }
                }

                // Separates a page that came back as searchResultsZero from the other ways of
                // reaching this branch, such as a redirect URL or an empty product list.
                boolean singleSearchResultsZero = (pageData != null && "searchResultsZero"
                    .equalsIgnoreCase(pageData.getViewType()));

                NoResultsFragment nf = NoResultsFragment
                        .newInstance(pageData, context, scenarioThree,
                                     i, singleSearchResultsZero);
                // No-results fragments are registered too, so a later pending refresh for this key
                // can find and replace them.
                instantiatedFragments.put(key, nf);
                return nf;
            }

        }

        // Non-search mode starts here; the decision tree matches the searchMode branch step for
        // step.
        SearchPageData pageData = ((PageEntry) tabData.get(key)).data;

        boolean fromCache = ((PageEntry) tabData.get(key)).fromCache;

        if (redirectUrl == null && tabData.get(key) != null &&
            ((PageEntry) tabData.get(key)).data != null &&
            !"searchResultsZero"
                .equalsIgnoreCase(((PageEntry) tabData.get(key)).data.getViewType()) && (
                (!"searchResults"
                    .equalsIgnoreCase(((PageEntry) tabData.get(key)).data.getViewType())) || (((PageEntry) tabData.get(key)).data.getSearchResultData() != null &&
                                                                                              ((PageEntry) tabData.get(key)).data.getSearchResultData().getProducts() != null &&
                                                                                              !((PageEntry) tabData.get(key)).data.getSearchResultData().getProducts().isEmpty()))) {

            if("tieredSearch".equalsIgnoreCase(((PageEntry)tabData.get(key)).data.getViewType())) {

                args.putLong("SEARCH_PAGE_DATA",
                             UserSingleton.getInstance().cacheSearchPage(pageData));
                args.putString("TIERED_SEARCH_URL",
                               pageData.getSearchPaging().getPagingUrl());
                args.putString("SEARCH_TERM", searchTerm);
                TieredSearchFragment f = TieredSearchFragment.newInstance(args);
                instantiatedFragments.put(key, f);
                return f;

            } else if("crossCategory".equalsIgnoreCase(((PageEntry)tabData.get(key)).data.getViewType())) {
                args.putLong("SEARCH_PAGE_DATA",
                             UserSingleton.getInstance().cacheSearchPage(pageData));
                args.putString("CROSS_CATEGORY_URL",
                               pageData.getSearchPaging().getPagingUrl());
                args.putString("SEARCH_TERM", searchTerm);

                CrossCategoryFragment f =
                        CrossCategoryFragment.newInstance(args);
                instantiatedFragments.put(key, f);
                return f;

            } else if ("category".equalsIgnoreCase(((PageEntry) tabData.get(key)).data.getViewType())) {
                args.putLong("SEARCH_PAGE_DATA",
                             UserSingleton.getInstance().cacheSearchPage(pageData));
                args.putString("SEARCH_TERM", searchTerm);

                CategoryListFragment f = CategoryListFragment.newInstance(args);
                instantiatedFragments.put(key, f);
                return f;
            } else if (showCategories) {

                if (pageData.getProductCategories() != null &&
                    !pageData.getProductCategories().isEmpty()) {
                    args.putLong("SEARCH_PAGE_DATA",
                                 UserSingleton.getInstance().cacheSearchPage(pageData));
                    args.putString("SEARCH_TERM", searchTerm);

                    CategoryListFragment f = CategoryListFragment.newInstance(args);
                    instantiatedFragments.put(key, f);
                    return f;

                } else {
                    args.putString("URL",
                            pageData.getSearchPaging().getPagingUrl());
                    args.putString("SEARCH_TERM", searchTerm);

                    applySearchOptionLabel();
                    args.putString("SEARCH_URL", searchUrl);
                    args.putBoolean("FROM_NO_SEARCH_RESULTS",fromNoSearchResults);

                    SearchResultsFragment f = SearchResultsFragment.newInstance(args);
                    instantiatedFragments.put(key, f);
                    return f;
                }
            }

            args.putString("URL", pageData.getSearchPaging().getPagingUrl());
            args.putString("SEARCH_TERM", searchTerm);
            args.putBoolean("NLS_REDIRECT", fromCache);
            args.putBoolean("CUSTOM_CATALOG", true);
            args.putBoolean("FROM_NO_SEARCH_RESULTS",fromNoSearchResults);

            applySearchOptionLabel();
            args.putString("SEARCH_URL", searchUrl);

            SearchResultsFragment f = SearchResultsFragment.newInstance(args);
            instantiatedFragments.put(key, f);
            return f;
        } else {
            // Same scenario and zero-results checks as in search mode; NoResultsFragment also
            // receives the tab index.
            boolean scenarioThree = false;

            if (UserSingleton.getInstance().hasFirstName() &&
                UserSingleton.getInstance().isCustomCatalogUser()) {

                UserInfo userInfo = UserSingleton.getInstance().getUserInfo();

                if (userInfo != null && userInfo.getCustomCatalogSessionDO() != null &&
                    userInfo.getCustomCatalogSessionDO().getScenarioType() != null) {
                    scenarioThree = userInfo.getCustomCatalogSessionDO().getScenarioType()
                            .equalsIgnoreCase("SCENARIO_3");
                }
            }

            boolean singleSearchResultsZero = (pageData != null && "searchResultsZero"
                .equalsIgnoreCase(pageData.getViewType()));

            NoResultsFragment nf = NoResultsFragment
                    .newInstance(pageData, context, scenarioThree,
                                 i, singleSearchResultsZero);
            instantiatedFragments.put(key, nf);
            return nf;
        }
    }



    /**
     * Uses the first search option label when present and the second only if the first is null;
     * without a custom catalog session, searchUrl is left as is. Because it overwrites the
     * searchUrl field, each later call feeds the already rewritten URL back into
     * AppUtils.getSearchOption.
     */
    private void applySearchOptionLabel() {
        if(UserSingleton.getInstance().hasFirstName() &&
           UserSingleton.getInstance().isCustomCatalogUser() &&
           UserSingleton.getInstance().getUserInfo().getCustomCatalogSessionDO() != null) {
            if(UserSingleton.getInstance().getUserInfo().getCustomCatalogSessionDO()
                    .getSearchOptionLabel1() != null) {
                searchUrl = AppUtils
                        .getSearchOption(searchUrl, UserSingleton.getInstance().getUserInfo()
                                .getCustomCatalogSessionDO().getSearchOptionLabel1()
                                .getSearchOption());
            } else {
                if(UserSingleton.getInstance().getUserInfo()
                           .getCustomCatalogSessionDO().getSearchOptionLabel2() != null) {
                    searchUrl = AppUtils
                            .getSearchOption(searchUrl, UserSingleton.getInstance().getUserInfo()
                                    .getCustomCatalogSessionDO().getSearchOptionLabel2()
                                    .getSearchOption());
                }
            }
        }
    }


    @Override
    public int getItemPosition(Object object) {
        // The base FragmentStatePagerAdapter answers POSITION_UNCHANGED, so untouched fragments
        // stay. The pager calls this for each live fragment when it is told the data changed.
        int val = super.getItemPosition(object);


        // Matching uses reference equality against the fragment last created for pendingKey, so
        // only that instance is refreshed or dropped.
        if(pendingKey.length() > 0 && this.instantiatedFragments.get(pendingKey) == object) {
            if(object instanceof SearchResultsFragment){
                // With data available, the existing results fragment is handed the new page
                // through showSearchPage and kept. Without data, POSITION_NONE makes the pager
                // destroy it and call getItem again.
                if(tabData.get(pendingKey) != null && ((PageEntry) tabData.get(pendingKey)).data != null) {
                    ((SearchResultsFragment)object).showSearchPage(((PageEntry)tabData.get(pendingKey)).data);
                } else {
                    val = POSITION_NONE;
                }

            } else if (object instanceof NoResultsFragment) {
                // A no-results fragment is replaced whenever its tab has an entry, so getItem can
                // route the new data to the right fragment type.
                if(tabData.get(pendingKey) != null ) {
                    val = POSITION_NONE;
                }
            }

            // Clearing the key limits the refresh to one pass; later position queries fall back to
            // the base answer.
            setPendingKey("");
        }


        return val;
    }


}
