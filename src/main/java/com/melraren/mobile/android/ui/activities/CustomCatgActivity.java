/*
 * Shows search or catalog results split across two tabs, "tab1" and "tab2", each fetched from the
 * intent's URL combined with a per-user label search option. Both requests are sent together, and
 * each reply is stored in pageDataCache under its tab tag; once both tags are present,
 * populateTabs builds the tab strip and the pager adapter from that map. The TabHost and ViewPager
 * keep each other in sync, and the selected tab is saved through SessionUtils so it outlives the
 * activity. onCreate and onNewIntent both run readIntentExtras, setupViews and loadTabs in that
 * order, and a redirect in a reply can open another screen or refetch that tab.
 */
package com.melraren.mobile.android.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.binding.CustomCatgBinding;
import app.binding.MelrarenToolbarNavBinding;
import app.binding.TabhostIndicatorBinding;

import com.melraren.api.data.error.ErrorObject;
import com.melraren.api.data.localization.CompareItem;
import com.melraren.api.data.search.SearchPageData;
import com.melraren.api.data.search.SearchPaging;
import com.melraren.api.data.search.SearchResultData;
import com.melraren.api.util.ApiCallback;
import com.melraren.mobile.android.FeatureFlagsManager;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.activities.NoDataConnActivity;
import com.melraren.mobile.android.mvvm.view.activities.ProductCompareActivity;
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity;
import com.melraren.mobile.android.ui.adapter.SearchResultsPagerAdapter;
import com.melraren.mobile.android.ui.fragments.SearchResultsFragment;
import com.melraren.mobile.android.util.AppLogger2;
import com.melraren.mobile.android.util.AppUtils;
import com.melraren.mobile.android.util.CartMenuController;
import com.melraren.mobile.android.util.FeatureRoutingIntent;
import com.melraren.mobile.android.util.LocalizationStore;
import com.melraren.mobile.android.util.SearchNavigator;
import com.melraren.mobile.android.util.SearchPageUtilsKt;
import com.melraren.mobile.android.util.TextHelper;
import com.melraren.mobile.android.util.UserSingleton;

import retrofit2.Call;

import session.SessionUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.AdobeAnalyticsTracker;

/**
 * The TabHost only draws the tab strip; each tab's content is an empty view from createTabContent,
 * and the real pages live in the ViewPager.
 */
public class CustomCatgActivity extends BaseDrawerActivity implements TabHost.TabContentFactory {

    public static final String TAG = "CustomCatgActivity";

    TabHost tabHost;
    ViewPager viewPager;
    LinearLayout tabContainer;
    TextView headerText;
    View progressView;

    private String url = "";
    private RelativeLayout searchBar;
    private TextView searchTermView;
    private CartMenuController cartMenu;

    /**
     * Maps a tab tag to a PageEntry, or to null when a no-results error came back for that tab.
     * loadTabs replaces it with a new map, and callbacks compare against the map they captured so
     * that replies from an earlier load are dropped.
     */
    private Map pageDataCache = new HashMap();
    /**
     * While true, the tab and page listeners do nothing, so building or clearing tabs neither
     * overwrites the saved session tab nor moves the pager; setupViews sets it and populateTabs
     * clears it.
     */
    private boolean loadingTabs = true;
    /**
     * When true, loadTabs rebuilds the tabs from pageDataCache instead of fetching; onNewIntent
     * resets it so a new intent always refetches.
     */
    private boolean tabsLoaded = false;
    private boolean isSearch = false;
    private boolean fromNoSearchResults = false;
    private boolean brandOrCategorySuggestion;
    private String searchTerm = "";
    private String searchUrl = "";
    /**
     * When not null, returning to the first page finishes this screen and hands this term back to
     * the caller.
     */
    private String searchTermNotInCustomCat = "";
    /**
     * Number of loads still running; only setLoadingState changes it, so the progress view stays
     * up until every load has finished.
     */
    private int loadingCount = 0;

    private SearchResultsPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CustomCatgBinding bb = CustomCatgBinding.inflate( getLayoutInflater() );
        setContentView(bb.getRoot());
        progressView = bb.progressView;
        tabHost = bb.tabHost;
        viewPager = bb.viewPager;
        tabContainer = bb.tabsLayout;
        headerText = bb.tabPageTitle;

        // The controller is given the two cart item ids here and gets the menu itself in
        // onCreateOptionsMenu.
        cartMenu = new CartMenuController(this, R.id.activity_custom_catg_menu_item_ks_cart, R.id.activity_custom_catg_menu_item_cart);

        MelrarenToolbarNavBinding toolbarBinding = this.getToolbarNavBinding();
        // The search bar and its term text come from the toolbar binding; setupViews later sets
        // the term text and the click listener on them.
        if( toolbarBinding!=null ){
            searchBar = toolbarBinding.navContainer;
            searchTermView = toolbarBinding.navTitle;
            searchBar.setVisibility(View.VISIBLE);
        }

        // readIntentExtras must run first because setupViews reads searchTerm, and setupViews must
        // run before loadTabs so the listeners exist and loadingTabs is true before any reply
        // arrives.
        readIntentExtras();
        setupViews();
        loadTabs();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_custom_catg_menu, menu);
        // The menu's search item is hidden because the toolbar search bar opens search instead;
        // onOptionsItemSelected still handles the item.
        menu.findItem(R.id.activity_custom_catg_menu_item_search).setVisible(false);
        cartMenu.attachMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Forces loadTabs to refetch, and hides the pager until populateTabs shows it with the new
        // data.
        tabsLoaded = false;
        tabHost.clearAllTabs();
        viewPager.setVisibility(View.GONE);

        readIntentExtras();
        setupViews();
        loadTabs();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.activity_custom_catg_menu_item_search) {
            Intent intent = new FeatureRoutingIntent(this, SearchActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void readIntentExtras() {
        // With no extras, the fields keep the values from the previous intent; the header is
        // cleared in either case.
        if (getIntentExtras() != null) {
            url = getIntentExtras().getString("URL");
            isSearch = getIntentExtras().getBoolean("IS_SEARCH", false);
            searchTerm = getIntentExtras().getString("SEARCH_TERM", null);
            searchUrl = getIntentExtras().getString("SEARCH_URL", null);
            brandOrCategorySuggestion = getIntentExtras().getBoolean("IS_BRAND_OR_CATEGORY_SUGGESTION", false);
            searchTermNotInCustomCat = getIntentExtras().getString("SEARCH_TERM_NOT_IN_CUSTOM_CAT");
            fromNoSearchResults = getIntentExtras().getBoolean("FROM_NO_SEARCH_RESULTS", false);
        }

        headerText.setText(null);
        headerText.setVisibility(View.GONE);
    }

    private void setupViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle(null);

        // loadingTabs is raised before any tab setup so the listeners below ignore events until
        // populateTabs finishes.
        loadingTabs = true;
        showProgress(true);
        // A TabHost that is not hosted by a TabActivity needs setup() before tabs can be added to
        // it.
        tabHost.setup();

        final int padding = (int) getResources().getDimension(R.dimen.bodyItemPaddingLg);
        final int margin = (int) getResources().getDimension(R.dimen.bodyMarginSm);

        tabContainer.setPadding(padding, margin, padding, padding);
        tabHost.getTabWidget().setBackground( ResourcesCompat.getDrawable(getResources(), R.drawable.custom_catalog_tab_bg, null));

        tabHost.getTabWidget().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        tabHost.getTabWidget().getLayoutParams().height = (int) getResources().getDimension(R.dimen.bodyItemPaddingXXXlg);

        // add view pager page change listener
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageSelected(int position) {
                AppLogger2.logDebug("dd", "onPageSelected: Current tab:" + getCurrentTab(CustomCatgActivity.this) + " loadingTabs:" + loadingTabs);
                if (!loadingTabs) {
                    setCurrentTabIndex(CustomCatgActivity.this, position);
                    tabHost.setCurrentTab(position);

                    if (position == 0) {
                        // With an out-of-catalog term, going back to the first page returns that
                        // term with RESULT_OK and closes this screen.
                        if (searchTermNotInCustomCat != null) {
                            Intent i = new Intent();
                            i.putExtra("SEARCH_TERM", searchTermNotInCustomCat);
                            setResult(RESULT_OK, i);
                            finish();
                        } else {
                            String tab = getCurrentTab(CustomCatgActivity.this);
                            // The adapter keeps its created fragments keyed by tab tag, so the
                            // saved tag finds the first page's fragment.
                            Fragment currentFragment = (Fragment) pagerAdapter.instantiatedFragments.get(tab);
                            if (currentFragment instanceof SearchResultsFragment) {
                                boolean searchUnavailable = ((SearchResultsFragment) currentFragment).isSearchUnavailable();
                                if (searchUnavailable) {
                                    showProgress(true);
                                    // When the first tab's results fragment reports search
                                    // unavailable, the first catalog is checked for the term with
                                    // progress shown; either callback hides it again.
                                    SearchNavigator.checkFirstCatalog(
                                            CustomCatgActivity.this,
                                            searchTerm,
                                            searchUrl,
                                            new SearchNavigator.SearchResultsListener() {
                                                @Override
                                                public void onResults(SearchPageData data) {
                                                    showProgress(false);
                                                }

                                                @Override
                                                public void onNoResults() {
                                                    showProgress(false);
                                                }
                                            }, null
                                    );
                                }
                            }
                        }
                    }
                }
            }
        });

        // Tapping a tab saves its tag and moves the pager to the matching index, the reverse
        // direction of onPageSelected.
        tabHost.setOnTabChangedListener(s -> {
            AppLogger2.logDebug(TAG, "setOnTabChangedListener before Current tab:" + getCurrentTab(CustomCatgActivity.this));
            if (!loadingTabs) {
                setCurrentTab(CustomCatgActivity.this, s);
                viewPager.setCurrentItem(getCurrentTabIndex(CustomCatgActivity.this));
            }
            AppLogger2.logDebug(TAG, "setOnTabChangedListener Current tab:" + getCurrentTab(CustomCatgActivity.this) + " setting to:" + s + " loadingTabs:" + loadingTabs);
        });

        // The bundle is captured by the click listener; it stays empty when there is no term, so
        // the search screen then opens without one.
        Bundle bundle = new Bundle();
        if (!TextHelper.isBlank(searchTerm)) {
            // Pass the search term on to the search screen
            searchTermView.setText(searchTerm);
            bundle.putString("SEARCH_TERM", searchTerm);
        }

        searchBar.setOnClickListener(view -> openSearch(bundle, view));

        AppLogger2.logDebug(TAG, "onCreateView end Current tab:" + getCurrentTab(CustomCatgActivity.this));
    }

    /**
     * Opens the search screen with the bundle's extras, which hold the current term when one is
     * set.
     */
    private void openSearch(Bundle bundle, View view) {

        Intent searchIntent;
        searchIntent = new FeatureRoutingIntent(this, SearchActivity.class);
        searchIntent.putExtras(bundle);
        startActivity(searchIntent);
    }

    private void loadTabs() {
        if (!tabsLoaded) {
            // A new map instance makes any reply still pending from an earlier load fail the
            // identity check in its callback.
            pageDataCache = new HashMap();
            AppLogger2.logDebug(TAG, "Load from volley");

            // A blank label option becomes "" before it is combined with the URL; both requests
            // run at once and may finish in either order.
            final String label1Option = TextHelper.ifBlank(UserSingleton.getInstance().getLabel1Option(), "");
            loadTabData("tab1", AppUtils.getSearchOption(url, label1Option), label1Option, false);

            final String label2Option = TextHelper.ifBlank(UserSingleton.getInstance().getSearchOptionLabel2(), "");
            loadTabData("tab2", AppUtils.getSearchOption(url, label2Option), label2Option, false);
        } else {
            AppLogger2.logDebug(TAG, "Load from previous loaded");
            // Tabs are already loaded
            populateTabs();
        }
    }

    /**
     * Adds one tab whose indicator shows the title and whose content comes from createTabContent;
     * if no inflater is returned, the tab is not added.
     */
    private void addTab(final String tag, final String title) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            TabhostIndicatorBinding ib = TabhostIndicatorBinding.inflate(inflater, tabHost.getTabWidget(), false);
            ib.title.setText(title);
            tabHost.addTab(tabHost.newTabSpec(tag)
                    .setIndicator(ib.getRoot())
                    .setContent(this));
        }
    }

    /**
     * Each load started here raises the loading count once; the matching decrement happens in the
     * callbacks. An empty tag does nothing, which is the case when a retry brings back a blank
     * tab.
     */
    private void loadTabData(String tab, String baseUrl, final String searchOption, final boolean fromCache) {
        if (TextHelper.hasLength(tab)) {

            setLoadingState(true);

            fetchTabData(tab, baseUrl, searchOption, fromCache);
        }
    }

    private void fetchTabData(String tab, String baseUrl, String searchOption, boolean fromCache) {
        // Captures the map in use when the request is sent so the callbacks can tell whether a
        // newer load has replaced it.
        final Map requestCache = pageDataCache;
        enqueueCall(
                getNetworkClient().fetchSearchPage( baseUrl ),
                new ApiCallback<SearchPageData>() {
                    @Override
                    public void onSuccess(Call call, SearchPageData response) {
                        handleResponse( call, response );
                    }

                    public void handleResponse(Call call, SearchPageData spd) {
                        // A stale reply still lowers the loading count to balance the increment
                        // from its own request.
                        if (requestCache != pageDataCache) {
                            // A reply for an earlier load is dropped.
                            setLoadingState(false);
                            return;
                        }
                        SearchResultData searchResultData = spd.getSearchResultData();
                        SearchPaging sp = spd.getSearchPaging();
                        // The paging URL is set to the URL this page was fetched from, so later
                        // pages of this tab come from the same request.
                        if (sp!=null) sp.setPagingUrl(baseUrl);

                        // A redirect with a non-blank URL is handled instead of storing the page;
                        // the checks below run in order and the first match wins.
                        if (searchResultData != null &&
                            searchResultData.getSearchRedirect() != null &&
                            searchResultData.getSearchRedirect().getRedirect() != null &&
                            !TextHelper.isBlank(searchResultData.getSearchRedirect().getRedirect().getUrl())) {
                            String url = searchResultData.getSearchRedirect().getRedirect().getUrl();

                            final String urlFinal = (url != null) ? url : "";
                            final boolean isSignedIn = SessionUtils.isSignedIn(CustomCatgActivity.this);
                            final String tabFinal = tab;
                            final boolean compareFeatureEnabled = FeatureFlagsManager.FeatureFlag.PRODUCT_COMPARE.isEnabled();
                            final List<CompareItem> compareItems = LocalizationStore.getInstance().getLocalization().compareItems;

                            if (urlFinal.contains("content")) {
                                // Content links are opened without the API path prefix
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(urlFinal.replace("/api/v1", "")));
                                startActivity(i);
                                finish();
                            } else if (!isSignedIn && (urlFinal.contains("/invoicing") ||
                                    urlFinal.contains("/myaccount/signin"))) {
                                SearchNavigator.handleInternalRedirect("/invoicing", CustomCatgActivity.this);
                            } else if (!isSignedIn && urlFinal.contains("/myaccount/redpass")) {
                                SearchNavigator.handleInternalRedirect("/myaccount/redpass", CustomCatgActivity.this);
                            } else if (compareFeatureEnabled &&
                                    urlFinal.contains("/product/compare") && !compareItems.isEmpty()) {
                                if (tabFinal.equalsIgnoreCase("tab1")) {
                                    final Intent pci = new Intent(CustomCatgActivity.this, ProductCompareActivity.class);
                                    startActivity(pci);
                                }
                                finish();
                            } else if (Boolean.TRUE.equals(searchResultData.getSearchRedirect().getRedirect().getUrlAbsolute())) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(intent);
                                finish();
                            } else {
                                // Any other redirect is refetched for the same tab with the search
                                // option added and fromCache set true; that new request raises the
                                // loading count again.
                                String redirectUrl = AppUtils.getSearchOption(urlFinal, searchOption);
                                loadTabData(tab, redirectUrl, searchOption, true);
                            }
                        } else {
                            // The first reply for a tag adds its entry, and when the second tag
                            // arrives the map holds two entries and the tabs are built. Both
                            // view-type branches store the same kind of entry.
                            if (!pageDataCache.containsKey(tab)) {
                                if ("searchResultsZero".equalsIgnoreCase(spd.getViewType())) {
                                    // there are no results for this label here
                                    pageDataCache.put(tab, new PageEntry(spd, fromCache));
                                } else {
                                    pageDataCache.put(tab, new PageEntry(spd, fromCache));
                                }

                                AppLogger2.logDebug(TAG, "Success loaded products for " + tab + " searchPageDatas.size() = " + pageDataCache.size());

                                if (pageDataCache.size() == 2) {
                                    populateTabs();
                                }
                            } else {
                                AppLogger2.logDebug(TAG, "Success reloaded products for " + tab + " searchPageDatas.size() = " + pageDataCache.size());
                                if ("searchResultsZero".equalsIgnoreCase(spd.getViewType())) {
                                    // there are no results for this label here
                                    replaceTabData(tab, spd);
                                } else {
                                    replaceTabData(tab, spd);
                                }

                            }

                            setLoadingState(false);
                        }
                    }

                    @Override
                    public void onError(Call call, int requestCode,
                                        ErrorObject errorObject,
                                        Throwable throwable) {

                        // The error is tracked and the count lowered before the stale check, so a
                        // stale error still balances its own increment.
                        AdobeAnalyticsTracker.getInstance().trackNetworkError(call, requestCode);
                        setLoadingState(false);
                        if (requestCache != pageDataCache) {
                            // An error for an earlier load is dropped.
                            return;
                        }
                        // The request's tab, URL and option travel with the no-connection screen
                        // and come back in onActivityResult so the same request can be retried.
                        final Bundle data = new Bundle();
                        data.putString("TAB", tab);
                        data.putString("BASEURL", baseUrl);
                        data.putString("SEARCH_OPTION", searchOption);

                        // 50: request code for the no-connection screen, handled in onActivityResult
                        if (!NoDataConnActivity.launchIfOffline(
                                CustomCatgActivity.this,
                                null,
                                50,
                                data)) {
                            AppLogger2.logDebug(TAG, "no connectivity");
                            return;
                        }

                        // A no-results error is handled like an empty page, so one empty tab does
                        // not end the screen.
                        if (errorObject != null && errorObject.isNoResultsFound()) {
                            if (!pageDataCache.containsKey(tab)) {
                                // A null entry marks "no results" for this tab. If it completes
                                // the pair, the app goes home with a search error only when the
                                // other tab had no results either; otherwise the tabs are built.
                                pageDataCache.put(tab, null);
                                if (pageDataCache.size() == 2) {
                                    // For example, tab1 null with a PageEntry for tab2 builds the
                                    // tabs, while null for both sends the user home with a search
                                    // error.
                                    if (pageDataCache.get("tab1") == null && pageDataCache.get("tab2") == null) {
                                        SearchNavigator.goHomeWithSearchError(CustomCatgActivity.this);
                                    } else {
                                        populateTabs();
                                    }
                                }
                            } else {
                                AppLogger2.logDebug(TAG, "Success reloaded products for " + tab + " searchPageDatas.size() = " + pageDataCache.size());
                                replaceTabData(tab, null);
                            }
                            return;
                        }

                        // Any other error sends the user home with a search error.
                        SearchNavigator.goHomeWithSearchError(CustomCatgActivity.this);
                    }
                }
        );
    }

    /**
     * Stores the new page as a non-redirect entry, tells the adapter which tab changed, and then
     * notifies it so the pager refreshes.
     */
    private void replaceTabData( String tab, SearchPageData data ){
        pageDataCache.remove(tab);
        pageDataCache.put(tab, new PageEntry(data, false));
        pagerAdapter.setPendingKey( tab );
        pagerAdapter.notifyDataSetChanged();
    }

    private void populateTabs() {
        // clear all tabs that exist
        tabHost.clearAllTabs();
        AppLogger2.logDebug(TAG, "Loading Current tab:" + getCurrentTab(CustomCatgActivity.this));

        addTab("tab1", UserSingleton.getInstance().getLabel1());
        addTab("tab2", UserSingleton.getInstance().getLabel2());
        pagerAdapter = new SearchResultsPagerAdapter(this, getSupportFragmentManager(), pageDataCache,
                "tab1", "tab2", isSearch, searchTerm, searchUrl, brandOrCategorySuggestion, searchTermNotInCustomCat, fromNoSearchResults);
        viewPager.setAdapter(pagerAdapter);
        // The saved tab is restored while loadingTabs is still true, so the listeners do not write
        // it back or move the pager a second time.
        tabHost.setCurrentTab(getCurrentTabIndex(CustomCatgActivity.this));
        viewPager.setCurrentItem(getCurrentTabIndex(CustomCatgActivity.this));
        setLoadingState(false);

        showProgress(false);

        viewPager.setVisibility(View.VISIBLE);

        // From here on, tab and page changes are saved and synced.
        loadingTabs = false;
        tabsLoaded = true;

        String title = null;
        String currTab = CustomCatgActivity.getCurrentTab(CustomCatgActivity.this);
        if (!pageDataCache.isEmpty()
                && pageDataCache.containsKey(currTab)) {
            // A null entry is the no-results marker, in which case no header text is set.
            final PageEntry pageEntry = (PageEntry) pageDataCache.get(currTab);
            if (pageEntry != null) {
                // Set the action bar title from the view type of the current tab's page
                final ActionBar actionBar = getSupportActionBar();
                if (actionBar != null && pageEntry.data != null) {
                    // Category-style pages get a "product categories" title and result pages a
                    // "results" title; other view types keep the title set in setupViews.
                    if ("category".equals(pageEntry.data.getViewType())
                        || "tieredSearch".equals(pageEntry.data.getViewType())
                        || "crossCategory".equals(pageEntry.data.getViewType())) {
                        actionBar.setTitle(getString(R.string.product_categories));
                    } else if ("searchResults".equals(pageEntry.data.getViewType())
                            || "searchResultsZero".equals(pageEntry.data.getViewType())) {
                        actionBar.setTitle(getString(R.string.results));
                    }
                }
                title = SearchPageUtilsKt.pageHeading(pageEntry.data);
                // A heading equal to the product categories string, ignoring case, is dropped so
                // it does not repeat the action bar title.
                if (getString(R.string.product_categories).equalsIgnoreCase(title)) {
                    title = "";
                }
            }
        }

        if (!TextHelper.isBlank(title)) {
            headerText.setVisibility(View.VISIBLE);
            headerText.setText(title);
        }
    }

    /**
     * One fetched page for a tab; fromCache is true only for a page fetched by following a
     * relative redirect, and replaceTabData always stores false.
     */
    public static class PageEntry {
        public SearchPageData data;
        public boolean fromCache;

        public PageEntry(SearchPageData data, boolean fromCache) {
            this.data = data;
            this.fromCache = fromCache;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 50) {
            // Without a result intent, or when cancelled, nothing is retried and the screen keeps
            // its current state.
            if (resultCode == RESULT_CANCELED || data == null) {
                return;
            }
            // Missing extras become "", and an empty tab makes loadTabData do nothing.
            final String tab = TextHelper.ifBlank(data.getStringExtra("TAB"), "");
            final String baseUrl = TextHelper.ifBlank(data.getStringExtra("BASEURL"), "");
            final String searchOption = TextHelper.ifBlank(data.getStringExtra("SEARCH_OPTION"), "");

            loadTabData(tab, baseUrl, searchOption, false);
        } else if (requestCode == 101 ||
                requestCode == 100 ||
                requestCode == 17) {
            final String tab = getCurrentTab(CustomCatgActivity.this);
            if (tab != null) {
                final Fragment activeFragment = (Fragment) pagerAdapter.instantiatedFragments.get(tab);
                if (activeFragment != null) {
                    activeFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public View createTabContent(String tag) {
        return new View(this);
    }

    /**
     * The selected tab tag is kept through SessionUtils, and "tab1" is passed as the default when
     * none is stored.
     */
    public static String getCurrentTab(Context context) {
        return SessionUtils.getTab(context, "tab1");
    }

    public static Integer getCurrentTabIndex(Context context) {
        // Any stored tag other than "tab1" maps to index 1.
        return (getCurrentTab(context).equals("tab1")) ? 0 : 1;
    }

    public static Integer getCurrTabNbr(Context context) {
        return getCurrentTabIndex(context);
    }

    public static void setCurrentTab(Context context, String tab) {
        SessionUtils.setTab(context, tab);
    }

    public static void setCurrentTabIndex(Context context, int index) {
        // Index 0 maps to "tab1" and any other index to "tab2".
        setCurrentTab(context, index == 0 ? "tab1" : "tab2");
    }

    /**
     * Counts pending loads; progress is shown while any load is running.
     * @param state true if data is now loading.
     */
    private void setLoadingState(boolean state) {
        // For example, with two loads the count goes 0, 1, 2; the first finish leaves 1 and
        // progress shown, and the second reaches 0 and hides it. An extra decrement is clamped
        // back to 0.
        if (state) {
            ++loadingCount;
            showProgress(true);
        } else if (--loadingCount <= 0) {
            loadingCount = 0;
            showProgress(false);
        }
    }

    @Override
    public void showProgress(boolean show) {
        // Only the progress view's visibility changes; the pager and tabs are shown or hidden
        // elsewhere.
        SearchPageUtilsKt.setViewVisible(progressView, show);
    }
}
