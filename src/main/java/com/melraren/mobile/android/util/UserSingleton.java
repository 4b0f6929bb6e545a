/*
 * Holds one process-wide session: user info, cart id and count, location choices, catalog labels,
 * the cookie list, and short-lived caches of copied search pages and products. getInstance builds
 * the single instance on first use; its constructor sets anonymous defaults and seeds the cookie
 * list with the native cookie, and reset and logout return it to an anonymous state. Cookies come
 * in through setCookies, setCookiesFromString and addCookie, each keeping any TLTSID cookie, and
 * go out to the WebView through syncCookiesToWebView or a CookieRefreshTask. Many checks run
 * through hasFirstName and getUserInfo, which block on the stock repository to reload user info
 * whenever NetworkMonitor reports offline.
 */
package com.melraren.mobile.android.util;

import app.remote.UserApi;

import analytics.AdobeAnalyticsTracker;

import android.app.Activity;
import android.app.Application;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.datadog.android.Datadog;
import com.melraren.api.data.checkout.AddressData;
import com.melraren.api.data.checkout.BranchLocationData;
import com.melraren.api.data.lorlador.capabilities.KSUserCapabilitiesPayload;
import com.melraren.api.data.product.Product;
import com.melraren.api.data.search.SearchPageData;
import com.melraren.api.data.user.CustomCatalogSessionDO;
import com.melraren.api.data.user.SearchOptionLabel;
import com.melraren.api.data.user.UserInfo;
import com.melraren.mobile.android.FeatureFlagsManager;
import com.melraren.mobile.android.main.MelrarenMobileApplication;
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule;
import com.melraren.mobile.android.mvvm.model.workers.impl.CacheTableGroup;
import com.melraren.mobile.android.mvvm.model.workers.impl.CacheWorkScheduler;
import com.melraren.mobile.android.network.NetworkMonitor;
import com.melraren.mobile.android.network.NetworkStatus;

import app.notifications.NotificationsUtils;

import app.bulkadd.LorlaDorProgramStore;

import session.SessionUtils;

import location.LocationMode;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class UserSingleton {
    /**
     * Created by getInstance and dereferenced directly by reset, so reset needs getInstance to
     * have run at least once.
     */
    public static volatile UserSingleton instance;
    /**
     * Set only by the constructor; because the static isOnline reads it, isOnline needs the
     * singleton to have been built first.
     */
    private static Application application;

    /**
     * Guards only the search page cache eviction; the cookie methods synchronize on the instance
     * instead.
     */
    private static final Object lock = new Object();

    /**
     * Task that clears the WebView's session cookies, waits a second in the background
     * and then copies this session's cookies into the WebView.
     */
    public abstract class CookieRefreshTask extends AsyncTask<Void,Void,Void> {
        /**
         * As an inner class, each task is bound to the UserSingleton that made it and syncs that
         * instance's cookie list.
         */
        CookieRefreshTask() {
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background step, so the WebView's session cookies
            // are removed before this session's are copied in; null means no callback for the
            // removal result.
            CookieManager.getInstance().removeSessionCookies(null);
            super.onPreExecute();
        }

        protected Void refreshInBackground( Void... voids ) {
            // Waits 1000 ms off the main thread before copying, so the removal started in
            // onPreExecute has time to finish.
            SystemClock.sleep( 1000 );
            // Writes every listed cookie to the WebView against the base URL and flushes.
            UserSingleton.this.syncCookiesToWebView();
            return null;
        }

        @Override
        protected Void doInBackground( Void... voids ) {
            return refreshInBackground( voids );
        }
    }

    /*
    Constructors
    */
    private UserSingleton() {
        application = MelrarenMobileApplication.getInstance();
        // Field initializers have already run here, so the cookie list exists but is empty and
        // this call removes nothing yet.
        this.keepOnlySessionCookie();
        // Sets the name to "Anonymous" and the language code to "0", the same values the field
        // initializers hold.
        this.resetDefaults();
        // reset writes this same value back.
        this.sessionMode = 4;
        // Add our native cookie
        this.addDefaultCookie();
    }

    /**
     * Data of the logged-in user; null when anonymous
     */
    private UserInfo userInfo = null;

    /**
     * Keep stock capabilities of the user
     */
    private KSUserCapabilitiesPayload capabilities = null;

    /**
     * Cart ID for the user's session
     */
    private String cartId = "";

    /**
     * Cart contents count
     */
    private int cartCount = 0;

    /**
     * Default pickup branch
     */
    private BranchLocationData defaultBranch = null;

    /**
     * Default address
     */
    private AddressData defaultAddress = null;

    /**
     * Session details
     */
    private String sessionId = null;

    /**
     * Location types chosen by the user; Unset falls back to the defaults
     */
    private LocationMode pendingLocationType = LocationMode.Unset;
    /**
     * Written by setLocationType and read by getDefaultLocationType, whereas getLocationType reads
     * pendingLocationType.
     */
    private LocationMode locationType = LocationMode.Unset;
    /**
     * Read first by getBranchLocationMode; while Unset that method falls back to the default
     * branch or device location.
     */
    private LocationMode branchLocationMode = LocationMode.Unset;
    private String manualPostalCode = null;

    private int quantity = 0;

    /**
     * Set once the offline list-of-lists cache is written for this user.
     */
    private boolean listsCached = false;

    /**
     * label1 and label2 are display labels and searchOptionLabel1 and searchOptionLabel2 the
     * search options; setUserInfo fills both pairs from the custom catalog session, and reset and
     * logout empty all four.
     */
    private String label1 = "";
    private String searchOptionLabel1 = "";
    private String label2 = "";
    private String searchOptionLabel2 = "";

    private String languageCode = "0";

    private String userName = "Anonymous";

    private Boolean personalUser = false;

    private Boolean authenticated = false;
    private Boolean specialOrderFlag = null;
    // Session cookies.
    private final List cookies = new ArrayList();

    // Maintain a cache of full product details
    private final HashMap productCache = new HashMap();

    // Maintain a cache of all the search result pages' list data
    private final HashMap searchPageCache = new HashMap();

    // Maintain the contents of the logged-in user's online cart
    private final ArrayList cartItems = new ArrayList();

    // Maintain the contents of the logged-in user's order
    private final ArrayList orderItems = new ArrayList();

    // Maintain the contents of the logged-in user's offline product list
    private final ArrayList offlineItems = new ArrayList();

    public boolean refreshPending = false;

    public boolean busy = false;

    /**
     * setUserInfo clears this on every call, whether or not the user passed is null.
     */
    public boolean userInfoLoading = false;

    private HomeScreenCarouselSelection currentScreen = HomeScreenCarouselSelection.HOME_SCREEN_NONE_SELECTED;

    public byte sessionMode;

    /**
     * Tab the catalog screens last opened.
     */
    public int activeTab;

    /**
     * How the current web page was reached; read by the web screen.
     */
    public byte navigationType;


    /**
     * Follows SessionUtils' offline setting for this application, not NetworkMonitor, which
     * hasFirstName and getUserInfo consult instead.
     */
    public static boolean isOnline() {
        return !SessionUtils.isOffline(application);
    }

    /*
    Logic to cleanup the in-memory Search Page cache
     */
    private void evictExpiredSearchPages() {
        synchronized (lock) {
            // Keys are the millisecond tokens handed out by cacheSearchPage, so a page's age is
            // now minus its key.
            Iterator iter = this.searchPageCache.entrySet().iterator();
            long now = System.currentTimeMillis();
            while (iter.hasNext()) {
                Map.Entry e = (Map.Entry) iter.next();
                // Drops pages cached more than 5000 ms ago: a page keyed 10000 is kept by a call
                // at 15000 and evicted by one at 15001. Removing through the iterator avoids a
                // ConcurrentModificationException.
                if ((now - (Long) e.getKey()) > (1000 * 5))
                    iter.remove();
            }
        }
    }

    /*
     * Add the native cookie.
     */
    private void addDefaultCookie() {
        // Goes through addCookie, so nothing is added while a cookie of the same name is already
        // listed.
        this.addCookie(CookieUtils.nativeCookie());
    }

    private void resetDefaults() {
        setUserName("Anonymous");
        this.setLanguageCode("0");
    }

    /**
     * Returns the fields to their initial values, but the cookie list keeps only TLTSID and,
     * unlike the constructor, no native cookie is added back; currentScreen, activeTab and
     * navigationType are left as they are. Calling it before getInstance throws a
     * NullPointerException.
     */
    public static void reset() {
        instance.userInfo = null;
        instance.capabilities = null;
        instance.cartId = "";
        instance.cartCount = 0;
        instance.defaultBranch = null;
        instance.defaultAddress = null;
        instance.sessionId = null;
        instance.pendingLocationType = LocationMode.Unset;
        instance.locationType = LocationMode.Unset;
        instance.branchLocationMode = LocationMode.Unset;
        instance.manualPostalCode = null;
        instance.quantity = 0;
        instance.listsCached = false;
        instance.label1 = "";
        instance.searchOptionLabel1 = "";
        instance.label2 = "";
        instance.searchOptionLabel2 = "";
        instance.languageCode = "0";
        instance.userName = "Anonymous";
        instance.personalUser = false;
        instance.authenticated = false;
        instance.specialOrderFlag = null;
        // Keep only the TLTSID session cookie
        instance.keepOnlySessionCookie();
        instance.productCache.clear();
        instance.searchPageCache.clear();
        instance.cartItems.clear();
        instance.orderItems.clear();
        instance.offlineItems.clear();
        instance.refreshPending = false;
        instance.busy = false;
        instance.sessionMode = 4;
        instance.userInfoLoading = false;
    }

    private void clearPreferences() {
        SessionUtils.clearSession(application);
    }

    /**
     * Each call builds a new repository through LorlaDorModule; nothing is cached here.
     */
    private UserApi userService() {
        return LorlaDorModule.INSTANCE.createStockRepository();
    }

    /*
     * Singleton methods
     */
    public static UserSingleton getInstance() {
        // The first call constructs the instance and every later call returns the same one.
        if (UserSingleton.instance == null) {
            UserSingleton.instance = new UserSingleton();
        }
        return UserSingleton.instance;
    }

    public Product takeProduct( long token ) {
        // Returns a deep copy and removes the entry, so a token can be taken once; an unknown
        // token gives null through SerializableUtils.copy.
        Product p = (Product) SerializableUtils.copy((Product) this.productCache.get( token ));
        this.productCache.remove(token);
        return p;
    }

    public void setPendingLocationType(LocationMode locationType) {
        this.pendingLocationType = locationType;
    }

    public void setLocationMode(LocationMode locationMode) {
        // Writes pendingLocationType, which getLocationType reads first, so any mode other than
        // Unset set here comes straight back from getLocationMode.
        setPendingLocationType(locationMode);
    }

    public LocationMode getPendingLocationType() {
        return pendingLocationType;
    }

    public LocationMode getLocationMode() {
        return getLocationType();
    }

    // The ship side follows the session's location mode; the pickup side has its own.
    public LocationMode getShipLocationMode() {
        return getLocationMode();
    }

    public void setShipLocationMode(LocationMode locationMode) {
        setLocationMode(locationMode);
    }

    public LocationMode getBranchLocationMode() {
        // Order of choice: an explicit branch mode, then DefaultLocation when signed in with a
        // default branch, then CurrentLocation when device location is on, else Unset. For
        // example, with no explicit mode, signed out and location on, the result is
        // CurrentLocation.
        if (branchLocationMode != LocationMode.Unset)
            return branchLocationMode;
        if (hasFirstName() && defaultBranch != null)
            return LocationMode.DefaultLocation;
        if (KeyboardUtil.isLocationEnabled(application))
            return LocationMode.CurrentLocation;
        return LocationMode.Unset;
    }

    public void setBranchLocationMode(LocationMode locationMode) {
        this.branchLocationMode = locationMode;
    }

    public LocationMode getPickupLocationMode() {
        return getBranchLocationMode();
    }

    public void setPickupLocationMode(LocationMode locationMode) {
        setBranchLocationMode(locationMode);
    }

    public void setBranchLocation(BranchLocationData branch) {
        setDefaultBranch(branch);
    }

    // The postal code the user typed for a manual location.
    public void setPostalCode(String postalCode) {
        this.manualPostalCode = postalCode;
    }

    public String getManualPostalCode() {
        return manualPostalCode;
    }

    // Two account codes: the primary in label 1, the secondary in label 2.
    public boolean hasMultipleAccounts() {
        // Both search option labels must be non-empty; TextUtils.isEmpty treats null as empty too.
        return !TextUtils.isEmpty(getLabel1Option()) && !TextUtils.isEmpty(getLabel2Option());
    }

    public boolean isBusinessAccount() {
        // A null personal-user value counts as business, since only Boolean.TRUE makes the account
        // personal.
        return hasFirstName() && getUserInfo() != null && !Boolean.TRUE.equals(getUserInfo().getPersonalUser());
    }

    public String getLabel1Option() {
        return this.searchOptionLabel1;
    }

    public String getSearchOptionLabel1() {
        return getLabel1Option();
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getSearchOptionLabel2() {
        return this.searchOptionLabel2;
    }

    public String getLabel2Option() {
        return getSearchOptionLabel2();
    }

    /**
     * @param userInfo the userInfo to set
     */
    public void setUserInfo(final UserInfo userInfo) {
        this.userInfo = userInfo;
        if (userInfo != null) {
            final CustomCatalogSessionDO customCatalogSessionDO = userInfo.getCustomCatalogSessionDO();
            if (customCatalogSessionDO != null) {
                final SearchOptionLabel searchOptionLabel1 = customCatalogSessionDO.getSearchOptionLabel1();
                if (searchOptionLabel1 != null) {
                    // The search option is stored even in the cases where the label below is left
                    // unchanged.
                    this.setSearchOptionLabel1(searchOptionLabel1.getSearchOption());
                    // A blank label with a known scenario gets a built-in name, compared ignoring
                    // case: SCENARIO_1 gives "All Products" here and "Your Products" for label 2,
                    // SCENARIO_4 gives "Your Products" and "Non-Contract". Any other scenario
                    // leaves the label as it was, and a blank label with no scenario is stored as
                    // given.
                    if (TextUtils.isEmpty(searchOptionLabel1.getLabel()) && customCatalogSessionDO.getScenarioType() != null) {
                        if (customCatalogSessionDO.getScenarioType().equalsIgnoreCase("SCENARIO_1")) {
                            this.setLabel1("All Products");
                        } else if (customCatalogSessionDO.getScenarioType().equalsIgnoreCase("SCENARIO_4")) {
                            this.setLabel1("Your Products");
                        }
                    } else {
                        this.setLabel1(searchOptionLabel1.getLabel());
                    }
                }
                final SearchOptionLabel searchOptionLabel2 = customCatalogSessionDO.getSearchOptionLabel2();
                if (searchOptionLabel2 != null) {
                    this.setSearchOptionLabel2(searchOptionLabel2.getSearchOption());
                    if (TextUtils.isEmpty(searchOptionLabel2.getLabel()) && customCatalogSessionDO.getScenarioType() != null) {
                        if (customCatalogSessionDO.getScenarioType().equalsIgnoreCase("SCENARIO_1")) {
                            this.setLabel2("Your Products");
                        } else if (customCatalogSessionDO.getScenarioType().equalsIgnoreCase("SCENARIO_4")) {
                            this.setLabel2("Non-Contract");
                        }
                    } else this.setLabel2(searchOptionLabel2.getLabel());
                }
            }

            // The analytics profile and the cookie manager are updated only when a user is set.
            AdobeAnalyticsTracker.getInstance().initUserProfile(this);
            CookieUtils.syncCookiesToManager();
        } else if (NetworkMonitor.getCurrentStatus() == NetworkStatus.OFFLINE) {
            try {
                // A null user while offline is replaced by one loaded from the stock repository,
                // blocking until getPendingOrders completes; on failure the feature flags switch
                // to the anonymous context and userInfo stays null.
                CompletableFuture<UserInfo> futureList = LorlaDorModule.INSTANCE.createStockRepository().getPendingOrders();
                CompletableFuture.allOf(futureList).join();
                this.userInfo = futureList.get();
            } catch (Exception e ) {
                AppLogger2.logWarning( "UserSingleton",": Error " + e.getMessage() + " with cause " + e.getCause() );
                FeatureFlagsManager.INSTANCE.setAnonContext();
            }
        }
        // Reached on every path, including after a failed offline reload.
        this.userInfoLoading = false;
    }

    public String getLabel1() {
        return label1;
    }

    /**
     * Performs a logout given the previous activity context. Its callers choose the screen that
     * follows (the login they ask for, or home).
     *
     * @param previousContext Activity used to clear the stored state
     */
    public void logout(Activity previousContext, boolean clearData) {
        // The order matters here: data and preferences are cleared before the user is dropped, and
        // the labels are emptied after setUserInfo(null), so the analytics profile at the end sees
        // the anonymous state.
        CacheWorkScheduler.INSTANCE.onModelLoaded(CacheTableGroup.ALL_TABLES);
        // Cookies and session data are cleared only when clearData is true.
        clearAppData(clearData);
        resetDefaults();
        this.clearPreferences();
        SessionUtils.clearLoginState(previousContext, "");
        SessionUtils.clearAccountState(previousContext, "");
        // While offline, setUserInfo(null) reloads user info from the repository, so userInfo may
        // be filled again afterwards.
        this.setUserInfo(null);
        this.setCapabilities(null);

        LorlaDorProgramStore.INSTANCE.clearSelection();
        setCartId("");
        // A null list keeps the TLTSID and BV_Community cookies and adds the native cookie; see
        // setCookies.
        setCookies(null, "logout");
        NotificationsUtils.unregisterUser();
        // The Datadog user is cleared only if the SDK has been initialized.
        if (Datadog.isInitialized()) {
            Datadog.setUserInfo("", "", "");
        }
        FeatureFlagsManager.INSTANCE.setAnonContext();
        this.cartCount = 0;
        this.quantity = 0;
        this.authenticated = false;
        this.personalUser = false;
        this.label1 = "";
        this.searchOptionLabel1 = "";
        this.label2 = "";
        this.searchOptionLabel2 = "";

        AdobeAnalyticsTracker.getInstance().initUserProfile(this);
    }

    public String getLabel2() {
        return this.label2;
    }

    /**
     * Returns true if user can access shopping cart when not logged in or offline
     */
    public boolean canAccessCart() {
        // Reads as not signed in, or signed in with user info while offline; a signed-in user who
        // is online gets false. Offline, each hasFirstName call blocks on the repository.
        return !hasFirstName() || hasFirstName() && getUserInfo() != null && !isOnline();
    }

    public Boolean getSpecialOrderFlag() {
        return specialOrderFlag;
    }

    public SearchPageData takeSearchPage( long token ) {
        // Same take-once rule as takeProduct; pages also vanish five seconds after caching, at the
        // next cacheSearchPage call.
        SearchPageData p = (SearchPageData) SerializableUtils.copy((SearchPageData) this.searchPageCache.get( token ));
        this.searchPageCache.remove( token );
        return p;
    }

    public LocationMode getLocationType() {
        // Same order as getBranchLocationMode, but with pendingLocationType and the default
        // address instead of the branch.
        if( this.pendingLocationType != LocationMode.Unset)
            return this.pendingLocationType;
        if( hasFirstName() && defaultAddress != null )
            return LocationMode.DefaultLocation;
        if (KeyboardUtil.isLocationEnabled(application))
            return LocationMode.CurrentLocation;

        return LocationMode.Unset;
    }

    public String getLanguageCode() { return this.languageCode; }

    public UserInfo getUserInfo() {
        // Offline, each call blocks on getPendingOrders and overwrites userInfo with the result; a
        // failure returns null while the previously stored userInfo stays in place.
        if (NetworkMonitor.getCurrentStatus() == NetworkStatus.OFFLINE) {
            try {
                CompletableFuture<UserInfo> futureList = userService().getPendingOrders();
                CompletableFuture.allOf(futureList).join();
                this.userInfo = futureList.get();
            } catch (Exception e ) {
                AppLogger2.logWarning( "UserSingleton",": Error " + e.getMessage() + " with cause " + e.getCause() );
                return null;
            }
        }
        return this.userInfo;
    }

    public UserSingleton getSelf( ) {
        return getInstance();
    }

    public boolean isAuthenticated() {
        try {
            // Only a false value is re-checked: getSessionToken is awaited and its result stored,
            // so once true no more calls are made until reset, logout or setAuthenticated changes
            // it. A failure logs and returns false, leaving the field unchanged.
            if (!this.authenticated) {
                CompletableFuture<Boolean> futureList = userService().getSessionToken();
                CompletableFuture.allOf(futureList).join();
                this.authenticated = futureList.get();
                return this.authenticated;
            } else
                return true;
        } catch (Exception e) {
            AppLogger2.logWarning( "UserSingleton",": Error " + e.getMessage() + " with cause " + e.getCause() );
        }
        return false;
    }

    public boolean isPersonalUser() {
        try {
            // Same caching as isAuthenticated, with the Boolean from getLastSyncTime stored as
            // personalUser.
            if (!this.personalUser) {
                CompletableFuture<Boolean> futureList = userService().getLastSyncTime();
                CompletableFuture.allOf(futureList).join();
                this.personalUser = futureList.get();
                return this.personalUser;
            } else
                return true;
        } catch (Exception e) {
            AppLogger2.logWarning( "UserSingleton",": Error " + e.getMessage() + " with cause " + e.getCause() );
        }
        return false;
    }

    public boolean isDeliveryMethodSelectionEnabled() {

        // Needs SessionUtils' online state and the delivery method selection flag together.
        return isOnline() && FeatureFlagsManager.FeatureFlag.ANDROID_PDP_DELIVERY_METHOD_SELECTION.isEnabled();
    }

    public boolean isOnlineSession( ) {
        return isOnline();
    }

    // The session under the names the product page reads it by.
    public boolean needsProductSelection() {
        return isLorlaDorEnabled();
    }

    public boolean isRtaEnabled() {
        return isDeliveryMethodSelectionEnabled();
    }

    public LocationMode locationMode() {
        return getLocationType();
    }

    public AddressData defaultAddress() {
        return getDefaultAddress();
    }

    public String manualPostalCode() {
        return getManualPostalCode();
    }

    public BranchLocationData branchData() {
        return getDefaultBranch();
    }

    public LocationMode fallbackLocationMode() {
        return getDefaultLocationType();
    }

    public boolean isGovernmentUser() {
        return isFederalGovtUser();
    }

    public boolean hasAccountPricing() {
        return hasCustomCatalog();
    }

    public boolean isListsCached() {
        return listsCached;
    }

    public void setListsCached(boolean listsCached) {
        this.listsCached = listsCached;
    }

    public boolean isOfflineListsAvailable() {
        // Needs a signed-in user with user info and a connection, then the offline lists flag
        // decides.
        return hasFirstName() && getUserInfo() != null
                && isOnline() && FeatureFlagsManager.FeatureFlag.ANDROID_OFFLINE_LISTS.isEnabled();
    }

    public boolean isOfflineOrderHistoryAvailable() {
        boolean available = false;
        // A signed-in, online personal user gets true when PERSONAL_OFFLINE_ORDER_HISTORY is on,
        // whatever the business flag says; a business user needs BUSINESS_OFFLINE_ORDER_HISTORY
        // instead.
        if (hasFirstName() && getUserInfo() != null && isOnline()) {
            boolean isPersonalUser = Boolean.TRUE.equals( getUserInfo().getPersonalUser() );
            boolean personalEnabled = FeatureFlagsManager.FeatureFlag.PERSONAL_OFFLINE_ORDER_HISTORY.isEnabled() && isPersonalUser;
            boolean bizEnabled = FeatureFlagsManager.FeatureFlag.BUSINESS_OFFLINE_ORDER_HISTORY.isEnabled() && !isPersonalUser;
            available = personalEnabled || bizEnabled;
        }
        return available;
    }

    /**
     * The business half of isOfflineOrderHistoryAvailable, with the business account history flag on too.
     */
    public boolean isBusinessOrderHistoryAvailable() {
        return hasFirstName() && getUserInfo() != null && isOnline()
                && !Boolean.TRUE.equals(getUserInfo().getPersonalUser())
                && FeatureFlagsManager.FeatureFlag.BUSINESS_OFFLINE_ORDER_HISTORY.isEnabled()
                && FeatureFlagsManager.FeatureFlag.ANDROID_BUSINESS_ACCOUNT_ORDER_HISTORY.isEnabled();
    }

    public boolean isOfflineAvailable() {
        return isOfflineListsAvailable() || isOfflineOrderHistoryAvailable();
    }

    // Unlike isOfflineAvailable, this holds without a connection, so the drawer can choose its offline form.
    public boolean isOfflineModeEnabled() {
        // No connection check, so the result stays the same after going offline.
        return hasFirstName() && getUserInfo() != null
                && (FeatureFlagsManager.FeatureFlag.ANDROID_OFFLINE_LISTS.isEnabled()
                || FeatureFlagsManager.FeatureFlag.PERSONAL_OFFLINE_ORDER_HISTORY.isEnabled()
                || FeatureFlagsManager.FeatureFlag.BUSINESS_OFFLINE_ORDER_HISTORY.isEnabled());
    }

    public boolean isCspQuotesEnabled2() {
        // With no user info, this and isSpecialOrderQuotesEnabled2 both return true.
        return getUserInfo() == null || getUserInfo().isCspQuotesEnabled();
    }

    public boolean isCustomCatalogUser() {
        // Reads the userInfo field directly; offline, the hasFirstName call just before has
        // already refreshed it from the repository.
        return hasFirstName() && (userInfo != null && Boolean.TRUE.equals(userInfo.getCustomCatalogUser()));
    }

    public boolean isFederalGovtUser() {
        return hasFirstName() && (userInfo != null && userInfo.getFederalGovtUser());
    }

    public boolean isCustomCatalogScenario() {
        final UserInfo userInfo = getUserInfo();
        // Scenario names are compared case-sensitively here, while setUserInfo compares them
        // ignoring case.
        return hasFirstName() && isCustomCatalogUser() && userInfo!=null &&
                userInfo.getCustomCatalogSessionDO() != null &&
                !TextUtils.isEmpty(userInfo.getCustomCatalogSessionDO().getScenarioType()) &&
                (userInfo.getCustomCatalogSessionDO().getScenarioType().equals("SCENARIO_1") ||
                        userInfo.getCustomCatalogSessionDO().getScenarioType().equals("SCENARIO_4"));
    }

    public boolean hasFirstName() {
        // Offline, signed in means the repository's user has a non-empty first name, and that user
        // replaces userInfo; online it only means userInfo is not null. Any exception, including a
        // null result reaching getFirstName, counts as signed out.
        if (NetworkMonitor.getCurrentStatus() == NetworkStatus.OFFLINE) {
            try {
                CompletableFuture<UserInfo> futureList = userService().getPendingOrders();
                CompletableFuture.allOf(futureList).join();

                UserInfo userInfoTemp = futureList.get();
                this.userInfo = userInfoTemp; //updating the userInfo
                return HtmlTextFormatter.hasLength(userInfoTemp.getFirstName());
            } catch (Exception e ) {
                AppLogger2.logWarning( "UserSingleton",": Error " + e.getMessage() + " with cause " + e.getCause() );
            }
            return false;
        }
        return userInfo != null;
    }

    public boolean isSpecialOrderQuotesEnabled2() {
        return getUserInfo() == null || getUserInfo().isSpecialOrderQuotesEnabled();
    }

    public synchronized void addCookie(HttpCookie cookie) {
        // Null is ignored and names are compared case-sensitively; an already listed cookie of
        // that name is kept and the new one dropped, so adding TLTSID=b while TLTSID=a is listed
        // leaves TLTSID=a.
        if (cookie == null)
            return;
        if (this.cookies.isEmpty()) {
            this.cookies.add(cookie);
            return;
        }
        boolean containsAtIndex = false;
        for (int index = 0; index < this.cookies.size(); index++) {
            if (cookie.getName().equals(((HttpCookie) this.cookies.get(index)).getName())) {
                containsAtIndex = true;
                break;
            } else {
                continue;
            }
        }
        try {
            if (!containsAtIndex) {
                this.cookies.add(cookie);
            }
        } catch (Exception e) {
            AppLogger2.logWarning( "UserSingleton",e.toString() );
        }
    }

    public void clearAppData(boolean clearAll) {
        // Both clearing calls run only when clearAll is true; otherwise nothing happens.
        if(clearAll) {
            SessionUtils.clearSessionCookies(application);
            SessionUtils.clearSessionData(application);
        }
    }

    public synchronized void removeUnauthenticatedCartCookie() {
        // Names match ignoring case; only the first match is removed, and the break leaves the
        // loop right after, before the iterator moves on over the changed list. The stored
        // unauthenticated cart id is cleared even when no cookie matched.
        for (Object object : this.cookies) {
            HttpCookie messageReceiverStored = (HttpCookie) object;
            if ("unauthenticatedCartID".equalsIgnoreCase(messageReceiverStored.getName())) {
                this.cookies.remove(messageReceiverStored);
                break;
            }
        }
        SessionUtils.setUnauthCartId(application,"");
    }

    public synchronized void keepOnlySessionCookie() {
        // Must clear all cookies except the TLTSID session cookie
        HttpCookie sessionCookie = null;
        // The name match is case-sensitive, and if several TLTSID cookies are listed the last one
        // is kept.
        for (int index = 0; index < this.cookies.size(); ++index) {
            HttpCookie c = (HttpCookie) this.cookies.get(index);
            if (c.getName().equals("TLTSID"))
                sessionCookie = c;
        }
        // Delete the rest of the items.
        this.cookies.clear();
        // Restore the Session Cookie if we saw it.
        if (sessionCookie != null)
            this.cookies.add(sessionCookie);
    }

    public void clearOfflineItems() {
        offlineItems.clear();
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public boolean hasCookies() {
        return !this.cookies.isEmpty();
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public String getCartId() {
        return this.cartId;
    }

    /**
     * Synchronized on the instance like the other cookie mutators; the method argument is not
     * read.
     */
    public synchronized void setCookies(List incomingCookies, String method) {
        // Without incoming cookies keep the session and BV_Community cookies and add the default cookie.
        if (incomingCookies == null) {
            // The last BV_Community cookie found is added back with a plain add, so it follows the
            // native cookie and skips addCookie's name check.
            HttpCookie bvcookie = null;
            for (Object o : this.cookies) {
                HttpCookie c = (HttpCookie) o;
                if (c.getName().equals("BV_Community")) {
                    bvcookie = c;
                }
            }
            this.keepOnlySessionCookie();
            this.addDefaultCookie();
            if (bvcookie != null) {
                cookies.add(bvcookie);
            }
            return;
        }
        // Each incoming cookie is rebuilt. Max-age is copied only when it is not -1, HttpCookie's
        // session-cookie default. The domain is always replaced with UrlManager.getCookieDomain(),
        // and HttpOnly and Secure are always set. Null entries are skipped.
        ArrayList newCookies = new ArrayList();
        for (Object o : incomingCookies) {
            HttpCookie cookie = (HttpCookie) o;
            if (cookie != null) {
                HttpCookie c = new HttpCookie(cookie.getName(), cookie.getValue());
                if (cookie.getMaxAge() != -1)
                    c.setMaxAge(cookie.getMaxAge());
                c.setDomain(UrlManager.getCookieDomain());
                c.setPath(cookie.getPath());
                c.setHttpOnly(true);
                c.setSecure(true);
                newCookies.add(c);
                // The full string form of the unauthenticated cart cookie is stored too; the name
                // is matched case-sensitively here but ignoring case in
                // removeUnauthenticatedCartCookie.
                if ("unauthenticatedCartID".equals(cookie.getName())) {
                    SessionUtils.setUnauthCartId(application,cookie.toString());
                }
            }
        }

        //Remove duplicate cookies from newCookies if it exists in cookies
        for (Object o : this.cookies) {
            HttpCookie cookie = (HttpCookie) o;
            // For each existing cookie, counts new cookies with its name ignoring case; only when
            // two or more share that name is the first new one with the same name and value
            // dropped, at most one per existing cookie. With A=1 listed and A=1, A=2 incoming, A=1
            // is dropped and A=2 kept; A=1 arriving alone is kept.
            int duplicateCount = 0;
            for (Object c : newCookies) {
                HttpCookie newCookie = (HttpCookie) c;
                if (cookie.getName().equalsIgnoreCase(newCookie.getName()))
                    duplicateCount++;
            }
            for (Object c : newCookies) {
                HttpCookie newCookie = (HttpCookie) c;
                if ((cookie.getName().equalsIgnoreCase(newCookie.getName())) && (cookie.getValue().equalsIgnoreCase(newCookie.getValue()))) {
                    if (duplicateCount > 1) {
                        newCookies.remove(newCookie);
                        // Leaves the inner loop right after removing, before it moves on over the
                        // changed list.
                        break;
                    }
                }
            }
        }

        // Runs after the duplicate check so that check sees every earlier cookie; then everything
        // but TLTSID is replaced by the new cookies, so an incoming TLTSID is listed beside the
        // kept one.
        this.keepOnlySessionCookie();
        // Append the cookies
        this.cookies.addAll(newCookies);

    }

    public synchronized void syncCookiesToWebView() {
        // Every cookie is set against the base URL; the domain inside each string comes from the
        // cookie itself.
        String domain = UrlManager.getBaseUrl();

        CookieManager cookieManager = CookieManager.getInstance();
        for( Object o : this.cookies ) {
            HttpCookie cookie = (HttpCookie) o;
            String value = this.cookieToString( cookie );
            if( value != null ) {
                cookieManager.setCookie( domain, value );
            }
        }
        // Flushing writes the WebView's cookies to persistent storage.
        CookieManager.getInstance().flush();
    }

    public int getCartCount() {
        return this.cartCount != 0 ? this.cartCount : 0;
    }

    public void setCookiesFromString(String cookieNameValuePairs) {
        if (TextUtils.isEmpty(cookieNameValuePairs)) {
            AppLogger2.logDebug( "UserSingleton", "Cannot set cookies with String, it's empty!" );
            return;
        }
        List cookies = new ArrayList();
        // "a=1; b = 2; flag" gives a=1 and b=2, while "flag" has no "=" and is skipped. All
        // whitespace is stripped from a pair, values included, and the limit of 2 keeps later "="
        // in the value, so "t=x=y" has the value "x=y".
        String[] nameValuePairs = cookieNameValuePairs.split( ";" );
        String baseUrl = UrlManager.getSecureBaseUrl();
        for( String nameValuePair : nameValuePairs ) {
            String[] nvp = nameValuePair.replaceAll( "\\s", "" ).split( "=", 2 );
            if( nvp.length > 1 ) {
                cookies.add( CookieUtils.buildCookieWithDomain( nvp[0].trim(), nvp[1].trim(), baseUrl ) );
            }
        }
        // setCookies then replaces each domain with the cookie domain and marks each cookie secure
        // and HttpOnly.
        this.setCookies( cookies, "setCookiesWithString" );
    }

    public HttpCookie getCookie(String name) {
        for (Object o : this.cookies) {
            HttpCookie cookie = (HttpCookie) o;
            if (cookie.getName().equals(name)) { // case sensitive
                return cookie;
            }
        }
        return null;
    }

    public void setCurrentScreen(HomeScreenCarouselSelection screen) {
        this.currentScreen = screen;
    }

    public String cookieToString(HttpCookie cookie) {
        // Null gives null, which syncCookiesToWebView skips; a missing domain or path is written
        // as "null" by string concatenation.
        if ((cookie != null))
            return cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain() + "; path=" + cookie.getPath();
        return null;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public CookieRefreshTask refreshCookies( java.lang.Runnable afterRefresh ) {
        // Only builds the task; starting it is left to the caller.
        return new RefreshCompletionTask(this, afterRefresh);
    }

    /**
     * Null is accepted and clears the branch, moving getBranchLocationMode and
     * getDefaultLocationType off DefaultLocation.
     */
    public void setDefaultBranch(BranchLocationData branch) {
        if (branch != null)
            AppLogger2.logDebug( "DEFAULTS", "Set default pickup branch to branch #" + branch.getBranchCode());
        else
            AppLogger2.logDebug( "DEFAULTS", "No default pickup branch for this user");
        this.defaultBranch = branch;
    }

    public String getCookieValue(String name) {
        HttpCookie cookie = getCookie(name);
        // A missing cookie and a null value both give "".
        return cookie != null ? HtmlTextFormatter.nullToEmpty(cookie.getValue()) : "";
    }

    public void setDefaultAddress(AddressData address) {
        this.defaultAddress = address;
    }

    public void setAddress(AddressData address) {
        setDefaultAddress(address);
    }

    public List<HttpCookie> getCookies() {
        // Returns the live list, not a copy; changes made through it skip the synchronized cookie
        // methods.
        return cookies;
    }

    public void setAuthenticated(Boolean authenticated) {
        this.authenticated = authenticated;
    }

    public HomeScreenCarouselSelection getCurrentScreen() {
        return this.currentScreen;
    }

    public void setPersonalUser(Boolean personalUser) {
        this.personalUser = personalUser;
    }

    public BranchLocationData getDefaultBranch() {
        return defaultBranch;
    }

    public void setCapabilities(KSUserCapabilitiesPayload userCapabilities) {
        capabilities = userCapabilities;
    }

    public AddressData getDefaultAddress() {
        return defaultAddress;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAccountType() {
        if (getUserInfo() != null) {
            // ePro is checked before OMS; offline, each getUserInfo call here blocks on the
            // repository.
            if (getUserInfo().isEproRequester()) {
                return "ePro";
            } else if (getUserInfo().getOmsAccount()) {
                return "OMS";
            }
        }
        return "standard";
    }

    void persistUsername(String userName) {
        // Blank names are not stored, but the preferences are flushed either way.
        if (!TextUtils.isEmpty( userName ) ) {
            SessionUtils.storeUsername(application, userName);
        }
        SessionUtils.flushPrefs(application);
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public ArrayList getCartItems() {
        return cartItems;
    }

    public void setLocationType(LocationMode locationType) {
        this.locationType = locationType;
    }

    public ArrayList getOrderItems() {
        return orderItems;
    }

    public void setSearchOptionLabel1(String label1) {
        searchOptionLabel1 = label1;
    }

    public ArrayList getOfflineItems() {
        return offlineItems;
    }

    public void setSearchOptionLabel2(String initSearchOptionLabel2) {
        this.searchOptionLabel2 = initSearchOptionLabel2;
    }

    public KSUserCapabilitiesPayload getCapabilities() {
        return capabilities;
    }

    public void setLabel1(String initLabel1) {
        label1 = initLabel1;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setLabel2(String initLabel2) {
        this.label2 = initLabel2;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setSpecialOrderFlag(Boolean specialOrderFlag) {
        this.specialOrderFlag = specialOrderFlag;
    }

    public LocationMode getDefaultLocationType() {
        // Same order as getBranchLocationMode, but starting from locationType, with the default
        // branch as the fallback.
        if (locationType != LocationMode.Unset)
            return locationType;
        if (hasFirstName() && defaultBranch != null)
            return LocationMode.DefaultLocation;
        if (KeyboardUtil.isLocationEnabled(application))
            return LocationMode.CurrentLocation;

        return LocationMode.Unset;
    }

    public long cacheSearchPage( SearchPageData data ) {
        // Eviction runs first, so pages older than five seconds are gone before the new one is
        // added.
        this.evictExpiredSearchPages();
        long token = System.currentTimeMillis();
        while (this.searchPageCache.containsKey( token )) token++;
        // A copy is stored, so later changes to data do not reach the cached page.
        this.searchPageCache.put( token, SerializableUtils.copy( data ) );
        return token;
    }

    public boolean isSignedIn() {
        return hasFirstName();
    }

    public boolean isLoggedIn() {
        return hasFirstName();
    }

    public boolean isSessionValid() {
        return hasFirstName();
    }

    /**
     * The signed-in user's cart is known once its id has been stored.
     */
    public boolean isCartReady() {
        // Empty or null counts as not ready, so logout's setCartId("") makes this false.
        return !TextUtils.isEmpty(cartId);
    }

    public String getAccountNumber() {
        return getUserInfo() != null ? getUserInfo().getAccountNumber() : null;
    }

    public boolean hasAccount() {
        // Needs a signed-in user and a non-empty account number from getUserInfo.
        return hasFirstName() && !TextUtils.isEmpty(getAccountNumber());
    }

    public boolean hasCustomCatalog() {
        return isCustomCatalogUser();
    }

    public boolean isLorlaDorEnabled() {
        return SessionUtils.isLorlaDorEnabled(application);
    }

    // Read while offline, so it is the offline-mode setting, not isOfflineAvailable, which needs a connection.
    public boolean isOfflineCartEnabled() {
        return isOfflineModeEnabled();
    }

    /**
     * The stock program user is described by the capabilities loaded for this session.
     */
    public KSUserCapabilitiesPayload getLorlaDorUser() {
        return capabilities;
    }

    public ArrayList getProgramSelections() {
        // The program accessors return the same lists as getCartItems, getOrderItems and
        // getOfflineItems, so changes made under either name are shared.
        return cartItems;
    }

    public ArrayList getProgramEntries() {
        return orderItems;
    }

    public ArrayList getNonPurchasableEntries() {
        return offlineItems;
    }
}
