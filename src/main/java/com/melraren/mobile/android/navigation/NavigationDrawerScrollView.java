/*
 * Builds a vertical menu of rows inside one LinearLayout that this ScrollView hosts. Rows are
 * chosen from the user session, feature flags and stored session settings. updateDrawerItems picks
 * the offline or online builder. Each builder clears the container, appends greeting, dividers,
 * headers and items through addItem, then the version and TLTSID rows, and reattaches the
 * container. Every click goes through handleItemClick, which asks the NavigationCallback to close
 * the drawer and later dispatches the action in navigateTo. The container is attached only by the
 * builders, so updateDrawerItems must run before any menu row appears.
 */
package com.melraren.mobile.android.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.melraren.api.data.user.UserInfo;
import com.melraren.mobile.android.FeatureFlagsManager;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.main.MelrarenMobileApplication;
import com.melraren.mobile.android.network.NetworkMonitor;
import com.melraren.mobile.android.network.NetworkStatus;
import com.melraren.mobile.android.util.AppUtils;
import com.melraren.mobile.android.util.TextHelper;
import com.melraren.mobile.android.util.UrlManager;
import com.melraren.mobile.android.util.UserSingleton;

import session.SessionUtils;

import navigator.NavigationCallback;

import app.binding.NavDrawerHeaderBinding;
import app.binding.NavDrawerItemBinding;
import app.binding.NavDrawerTltsBinding;
import app.binding.NavDrawerTopItemBinding;
import app.binding.NavDrawerVersionBinding;

import app.espresso.NavigationDrawerIdling;

import app.ixvarex.FeatureIntroductionGate;

/**
 * Scrollable navigation drawer listing the menu entries.
 */
public class NavigationDrawerScrollView extends ScrollView {

    /**
     * Shared by the logEnd in handleItemClick and the logStart at the end of navigateTo, so both
     * trace calls use the same name.
     */
    final String clickTraceName = "navigation drawer click delay";
    /**
     * Milliseconds between a click and navigateTo; the drawer close is requested without waiting
     * for this delay.
     */
    final long clickDelayMillis = 240;
    private final Context context;
    /**
     * The single direct child, reused across rebuilds: builders empty it, refill it and reattach
     * it to the ScrollView.
     */
    private LinearLayout container;
    /**
     * Null until setNavigationCallback runs; handleItemClick and navigateTo call it without a null
     * check.
     */
    private NavigationCallback navigationCallback;
    /**
     * Cached from context in initLayout; the builders read most row labels through it.
     */
    private Resources resources;

    /**
     * initLayout must run here, because addItem, the dividers and both builders use container, and
     * addItem and the builders also use resources.
     */
    public NavigationDrawerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    /**
     * Offline menu: greeting or sign-in row, Home, an Account header, then Orders and Lists only
     * when their conditions hold. It has no browse, branch, settings or sign-out rows. The
     * greeting always uses the personal-account format with only the first name, whatever the
     * account type.
     */
    private void buildOfflineDrawer() {
        container.removeAllViews();
        UserSingleton userSession = UserSingleton.getInstance();
        if (isLoggedIn()) {
            // getUserFirstName falls back to an empty string, so a missing name still formats into
            // the greeting.
            addItem(resources.getString(R.string.hi_user_personal_account, getUserFirstName()), DrawerAction.NO_ACTION, DrawerItemType.HELLO_USER, null);
        } else {
            // Only the logged-out greeting carries a real action; addItem attaches a click
            // listener to HELLO_USER rows only when not logged in.
            addItem(resources.getString(R.string.sign_in_register), DrawerAction.LOGIN, DrawerItemType.HELLO_USER, null);
        }
        addHeaderDivider();
        addItem(resources.getString(R.string.home), DrawerAction.HOME, DrawerItemType.ITEM, context.getString(R.string.home));
        addDivider();
        addItem(resources.getString(R.string.account), DrawerAction.NO_ACTION, DrawerItemType.HEADER, null);

        // Offline order history needs the session's own personal-user check on top of
        // canViewOrderHistory, and routes to the offline order history action.
        if (isLoggedIn() && canViewOrderHistory() && userSession.isPersonalUser()) {
            addItem(resources.getString(R.string.orders), DrawerAction.ORDER_HISTORY_OFFLINE, DrawerItemType.ITEM, context.getString(R.string.orders));
        }

        // Lists appears offline only when the lists are cached and the session is authenticated,
        // not merely when a first name is present.
        if (isLoggedIn() && UserSingleton.getInstance().isListsCached() && UserSingleton.getInstance().isAuthenticated()) {
            addItem(resources.getString(R.string.lists), DrawerAction.LISTS, DrawerItemType.ITEM, context.getString(R.string.lists));
        }

        addVersionItem();
        addTltsIdItem();
        // A ScrollView hosts one direct child, and the container is still attached from an earlier
        // build. It is removed first, because addView would otherwise throw.
        removeAllViews();
        addView(container);
    }

    /**
     * Appends a 1 dp rule indented on the left by bodyMargin, with bodyItemPaddingXs above and
     * below. The margins go onto the params object already set on the view, so they still apply at
     * layout.
     */
    private void addDivider() {
        View divider = new View(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 1));
        divider.setLayoutParams(layoutParams);
        int margin = (int) context.getResources().getDimension(R.dimen.bodyItemPaddingXs);
        layoutParams.setMargins((int) context.getResources().getDimension(R.dimen.bodyMargin), margin, 0, margin);
        divider.setBackgroundColor(ContextCompat.getColor(MelrarenMobileApplication.getInstance(), R.color.nav_drawer_header_text));
        container.addView(divider);
    }

    /**
     * Inflates one row for the given type and appends it. Each of the four DrawerItemType values
     * has a branch, so itemView is always assigned. Only ITEM rows get the content description,
     * HEADER rows get no click listener, and every listener passes action on to handleItemClick.
     */
    private void addItem(String text, DrawerAction action, DrawerItemType itemType, String description) {
        View itemView = null;
        if (DrawerItemType.HEADER == itemType) {
            // Inflated with attachToParent false so the binding uses the container's layout params
            // without attaching; the single container.addView at the end attaches it.
            NavDrawerHeaderBinding navDrawerHeaderBinding = NavDrawerHeaderBinding.inflate(LayoutInflater.from(context), container, false);
            navDrawerHeaderBinding.catalogGroupTitle.setText(text);
            itemView = navDrawerHeaderBinding.getRoot();
        } else if (DrawerItemType.PENDING_ORDERS == itemType) {
            NavDrawerItemBinding navDrawerItemBinding = NavDrawerItemBinding.inflate(LayoutInflater.from(context), container, false);
            itemView = navDrawerItemBinding.getRoot();
            navDrawerItemBinding.navDrawerItemTextView.setText(text);
            // Logged-in users see the session quantity as a badge, so a quantity of 3 shows "3";
            // for anyone else the badge is hidden.
            if (isLoggedIn()) {
                navDrawerItemBinding.notificationsCountText.setText(String.valueOf(UserSingleton.getInstance().getQuantity()));
                navDrawerItemBinding.notificationsCountContainer.setVisibility(View.VISIBLE);
            } else {
                navDrawerItemBinding.notificationsCountContainer.setVisibility(View.GONE);
            }

            // Set the onClickListener for the Pending Orders item
            itemView.setOnClickListener(view -> onPendingOrdersClick(action, view));
        } else if (DrawerItemType.ITEM == itemType) {
            NavDrawerItemBinding navDrawerItemBinding = NavDrawerItemBinding.inflate(LayoutInflater.from(context), container, false);
            itemView = navDrawerItemBinding.getRoot();
            itemView.setContentDescription(description);
            // Set the onClickListener for the ITEM type
            itemView.setOnClickListener(view -> onItemClick(action, view));
            navDrawerItemBinding.navDrawerItemTextView.setText(text);
        } else if (DrawerItemType.HELLO_USER == itemType) {
            NavDrawerTopItemBinding navDrawerHeaderBinding = NavDrawerTopItemBinding.inflate(LayoutInflater.from(context), container, false);
            itemView = navDrawerHeaderBinding.getRoot();
            navDrawerHeaderBinding.navDrawerTopItemTextView.setText(text);
            // Only the logged-out greeting is tappable, and both builders give it LOGIN. The
            // logged-in greeting carries NO_ACTION and has its listener cleared.
            if (!isLoggedIn()) {
                // Set the onClickListener for the HELLO_USER type
                itemView.setOnClickListener(view -> onHelloUserClick(action, view));
            } else {
                // Disable the item click
                itemView.setOnClickListener(null);
            }
        }

        container.addView(itemView);
    }

    /**
     * Adds a row with the TLTSID cookie value, formatted through tltsid_format, only when
     * TextHelper reports the value has length. Tapping the row dispatches TLTS_ID.
     */
    private void addTltsIdItem() {

        String tltsId = UserSingleton.getInstance().getCookieValue("TLTSID");
        if (TextHelper.hasLength(tltsId)) {
            NavDrawerTltsBinding navDrawerTltsBinding = NavDrawerTltsBinding.inflate(LayoutInflater.from(context), container, false);
            View view = navDrawerTltsBinding.getRoot();
            navDrawerTltsBinding.text.setText(context.getString(R.string.tltsid_format, tltsId));

            // Set the onClickListener for the TLTSID item
            view.setOnClickListener(view1 -> onTltsIdClick(view1));
            container.addView(navDrawerTltsBinding.getRoot());
        }
    }

    /**
     * Full-width 1 dp rule under the greeting with only a bottom margin, unlike addDivider, which
     * indents the left side and pads top and bottom.
     */
    private void addHeaderDivider() {
        View divider = new View(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(context, 1));
        divider.setLayoutParams(layoutParams);
        layoutParams.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.bodyItemPaddingXs));
        divider.setBackgroundColor(ContextCompat.getColor(MelrarenMobileApplication.getInstance(), R.color.nav_drawer_header_text));
        container.addView(divider);
    }

    /**
     * Appends a row with no click listener, whose text is built from a constant version string.
     */
    private void addVersionItem() {
        NavDrawerVersionBinding navDrawerVersionBinding = NavDrawerVersionBinding.inflate(LayoutInflater.from(context), container, false);
        navDrawerVersionBinding.versionText.setText(String.format("Version %s", "10.12"));
        container.addView(navDrawerVersionBinding.getRoot());
    }

    /**
     * Returns an empty string when user info is missing or its first name is null or empty
     * (TextUtils.isEmpty covers both), so the greeting format never receives null.
     */
    private String getUserFirstName() {
        UserInfo userInfo = UserSingleton.getInstance().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getFirstName())) {
            return userInfo.getFirstName();
        } else {
            return "";
        }
    }

    /**
     * Ends the click trace and schedules navigation 240 ms later. The drawer closes immediately
     * unless the action is LORLADOR, so closing always starts before navigation runs.
     */
    private void handleItemClick(NavigationDrawerScrollView.DrawerAction action) {

        // navigation drawer item click - log stop
        NavigationDrawerIdling.Companion.logEnd(clickTraceName);

        // The no-argument Handler binds to the calling thread's looper, which for click listeners
        // is the UI thread, so navigateTo runs there too.
        new Handler().postDelayed(() -> {
            navigateTo(action);
        }, clickDelayMillis);

        if (action != NavigationDrawerScrollView.DrawerAction.LORLADOR) {
            navigationCallback.closeDrawer();
        }
    }

    /**
     * True only for central purchasers holding more than one account. With exactly one account, or
     * a null account list, the Accounts Overview row stays hidden.
     */
    private boolean isCentralPurchaserWithMultipleAccounts() {
        UserInfo userInfo = UserSingleton.getInstance().getUserInfo();
        if (userInfo != null && userInfo.isCentralPurchaser()) {
            return userInfo.getCpAccounts() != null && userInfo.getCpAccounts().size() > 1;
        } else {
            return false;
        }
    }

    /**
     * A missing user info counts as no CSP quotes.
     */
    private boolean hasCspQuotes() {
        UserInfo userInfo = UserSingleton.getInstance().getUserInfo();
        return userInfo != null && userInfo.isCspQuotesEnabled();
    }

    /**
     * Needs a first name and user info. Boolean.TRUE.equals treats a null flag as false, so access
     * requires at least one flag explicitly true.
     */
    private boolean hasRedPassAccess() {
        UserSingleton userSession = UserSingleton.getInstance();
        UserInfo userInfo = userSession.getUserInfo();
        if (userSession.hasFirstName() && userInfo != null) {
            boolean allowedInPrograms = Boolean.TRUE.equals(userInfo.isCustomerAllowedInRedPassPrograms());
            boolean allowedForExperience = Boolean.TRUE.equals(userInfo.isCustomerAllowedForRedPassExperience());
            return allowedInPrograms || allowedForExperience;
        } else {
            return false;
        }
    }

    /**
     * Non-personal users always pass, and personal users pass only when
     * PERSONAL_ACCOUNT_ORDER_HISTORY is enabled. A logged-out session with no user info also
     * passes, so both callers pair this with isLoggedIn.
     */
    private boolean canViewOrderHistory() {
        return !isPersonalUser() || FeatureFlagsManager.FeatureFlag.PERSONAL_ACCOUNT_ORDER_HISTORY.isEnabled();
    }

    private boolean isOmsAccount() {
        UserInfo userInfo = UserSingleton.getInstance().getUserInfo();
        return userInfo != null && userInfo.getOmsAccount();
    }

    /**
     * Checks the Boolean for null before unboxing, so a missing value counts as not personal.
     */
    private boolean isPersonalUser() {
        UserInfo userInfo = UserSingleton.getInstance().getUserInfo();
        return userInfo != null && userInfo.getPersonalUser() != null && userInfo.getPersonalUser();
    }

    /**
     * Being logged in here means only that the session reports a first name; user info may still
     * be null.
     */
    private boolean isLoggedIn() {
        return UserSingleton.getInstance().hasFirstName();
    }

    /**
     * Maps an action to one NavigationCallback call. NO_ACTION, INFO, QUICK_ITEM, STORE_LOCATOR,
     * LOGGEDIN, LOGOUT and PICKUP_ORDERS have no case, so they fall to default and only log the
     * trace. Runs from the Handler posted in handleItemClick, after the drawer close was
     * requested.
     */
    private void navigateTo(DrawerAction action) {
        switch (action) {
            case LOGIN:
                navigationCallback.navigateToLogin("", null);
                break;
            case BARCODE:
                navigationCallback.navigateToBarcode();
                break;
            case BROWSE:
                navigationCallback.navigateToBrowse();
                break;
            case HOME:
                navigationCallback.navigateToHome();
                break;
            case ACCOUNTS_OVERVIEW:
                navigationCallback.navigateToAccountsOverview();
                break;
            case PENDING_ORDERS:
                navigationCallback.navigateToPendingOrders();
                break;
            case LISTS:
                navigationCallback.navigateToLists();
                break;
            case CATALOG_QUOTES:
                navigationCallback.navigateToCatalogQuotes();
                break;
            case SPECIAL_ORDER_QUOTES:
                navigationCallback.navigateToSpecialOrderQuotes();
                break;
            case ORDER_HISTORY:
                navigationCallback.navigateToOrderHistory();
                break;
            case ORDER_HISTORY_OFFLINE:
                navigationCallback.navigateToOfflineOrderHistory();
                break;
            case RED_PASS_PROGRAM:
                // The red pass URL is read at click time, not when the row was built.
                navigationCallback.navigateToRedPass(UrlManager.getRedpassUrl());
                break;
            case PURCHASED_PRODUCTS:
                navigationCallback.navigateToPurchasedProducts();
                break;
            case KS_ORDERS:
                navigationCallback.navigateToLorlaDorOrders();
                break;
            case KS_ORDERS_STATUS:
                navigationCallback.navigateToLorlaDorOrderStatus();
                break;
            case KS_PROGRAM_DETAILS:
                navigationCallback.navigateToLorlaDorProgramDetails();
                break;
            case FIND_A_BRANCH:
                navigationCallback.navigateToFindABranch();
                break;
            case LORLADOR:
                navigationCallback.navigateToLorlaDor();
                break;
            case BULK_ORDER_PAD:
                navigationCallback.navigateToBulkOrderPad();
                break;
            case SETTINGS:
                navigationCallback.navigateToSettings();
                break;
            case WHATS_NEW:
                navigationCallback.navigateToWhatsNew();
                break;
            case HELP_AND_FEEDBACK:
                navigationCallback.navigateToHelpAndFeedback();
                break;
            case LIVE_AGENT_CHAT:
                navigationCallback.navigateToLiveAgentChat();
                break;
            case DEVELOPER_OPTIONS:
                navigationCallback.navigateToDeveloperOptions();
                break;
            case CHECKOUT_SETTINGS:
                navigationCallback.navigateToCheckoutSettings();
                break;
            case TLTS_ID:
                navigationCallback.navigateToTltsId();
                break;
            case SIGN_OUT:
                navigationCallback.signOut();
                break;
            default:
                break;
        }
        // navigation drawer item click - log start
        NavigationDrawerIdling.Companion.logStart(clickTraceName);
    }

    /**
     * Creates the full-size vertical container but does not attach it; the builders attach it once
     * it is filled. The scroll bar is hidden.
     */
    private void initLayout() {
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        resources = context.getResources();
    }

    /**
     * The clicked view is ignored; the action captured when the row was built decides the
     * destination.
     */
    private void onHelloUserClick(DrawerAction drawerAction, View view) {
        handleItemClick(drawerAction);
    }

    private void onItemClick(DrawerAction drawerAction, View view) {
        handleItemClick(drawerAction);
    }

    private void onPendingOrdersClick(DrawerAction drawerAction, View view) {
        handleItemClick(drawerAction);
    }

    /**
     * The TLTSID row always dispatches TLTS_ID, whichever builder added it.
     */
    private void onTltsIdClick(View v) {
        handleItemClick(DrawerAction.TLTS_ID);
    }

    /**
     * Builds the connected menu in a fixed order. It starts with the greeting, header divider,
     * Home, All products and Find a branch. An Account section follows, whose rows depend on
     * login, account type, stored session flags and user info. A More section and the version and
     * TLTSID rows close it. It also writes session state: it syncs the OMS setting and may enable
     * catalog quotes.
     */
    private void buildOnlineDrawer() {
        container.removeAllViews();

        // Read once per build; it hides Order History and Bulk order pad and gates the two
        // keep-stock rows.
        boolean isGKS = SessionUtils.isLorlaDorEnabled(context);

        if (isLoggedIn()) {
            UserInfo userInfo = UserSingleton.getInstance().getUserInfo();
            // A logged-in session without user info gets no greeting row, though the header
            // divider below is still added.
            if (userInfo != null) {
                if (userInfo.getPersonalUser() != null && userInfo.getPersonalUser()) {
                    addItem(resources.getString(R.string.hi_user_personal_account, userInfo.getFirstName()), DrawerAction.NO_ACTION, DrawerItemType.HELLO_USER, null);
                } else {
                    // Non-personal accounts get a greeting formatted with both first name and
                    // account number.
                    addItem(resources.getString(R.string.hi_user_account, userInfo.getFirstName(), userInfo.getAccountNumber()), DrawerAction.NO_ACTION, DrawerItemType.HELLO_USER, null);
                }
            }
        } else {
            addItem(resources.getString(R.string.sign_in_register), DrawerAction.LOGIN, DrawerItemType.HELLO_USER, null);
        }
        addHeaderDivider();

        // These three rows appear for every online user, logged in or not.
        addItem(resources.getString(R.string.home), DrawerAction.HOME, DrawerItemType.ITEM, context.getString(R.string.home));
        addItem(resources.getString(R.string.all_products), DrawerAction.BROWSE, DrawerItemType.ITEM, context.getString(R.string.all_products));
        addItem(resources.getString(R.string.find_a_branch), DrawerAction.FIND_A_BRANCH, DrawerItemType.ITEM, context.getString(R.string.find_a_branch));
        addDivider();
        addItem(resources.getString(R.string.account), DrawerAction.NO_ACTION, DrawerItemType.HEADER, null);
        if (isCentralPurchaserWithMultipleAccounts()) {
            addItem(resources.getString(R.string.accounts_overview), DrawerAction.ACCOUNTS_OVERVIEW, DrawerItemType.ITEM, context.getString(R.string.accounts_overview));
        }

        // Syncs the stored OMS setting to the account type: enabled for OMS accounts, disabled
        // otherwise. When logged out it is left untouched, so the Pending Orders check below
        // follows the last stored value.
        if (isLoggedIn()) {
            if (isOmsAccount()) {
                if (!SessionUtils.isOmsEnabled(context))
                    SessionUtils.enableOms(context);
            } else {
                if (SessionUtils.isOmsEnabled(context)) {
                    SessionUtils.disableOms(context);
                }
            }
        }

        // Read after the sync above, so for a logged-in user this row matches isOmsAccount within
        // the same build.
        if (SessionUtils.isOmsEnabled(context)) {
            addItem(resources.getString(R.string.pending_orders), DrawerAction.PENDING_ORDERS, DrawerItemType.PENDING_ORDERS, context.getString(R.string.pending_orders));
        }

        //Hide Order History if keep stock is enabled
        if (isLoggedIn() && !isGKS && canViewOrderHistory()) {
            addItem(resources.getString(R.string.orders), DrawerAction.ORDER_HISTORY, DrawerItemType.ITEM, context.getString(R.string.orders));
        }

        if (isLoggedIn()) {
            addItem(context.getString(R.string.title_checkout_settings), DrawerAction.CHECKOUT_SETTINGS, DrawerItemType.ITEM, context.getString(R.string.title_checkout_settings));
        }

        // Lists is shown online regardless of login.
        addItem(resources.getString(R.string.lists), DrawerAction.LISTS, DrawerItemType.ITEM, context.getString(R.string.lists));

        // Both keep-stock rows need a logged-in omni user while isGKS is set. They pass a null
        // description, so they get no content description.
        if (isLoggedIn()) {
            UserInfo userInfo = UserSingleton.getInstance().getUserInfo();
            if (userInfo != null && userInfo.getLorladorOmniUser() && isGKS) {
                addItem(resources.getString(R.string.keep_stock_orders), DrawerAction.KS_ORDERS_STATUS, DrawerItemType.ITEM, null);
            }
        }

        if (isLoggedIn()) {
            UserInfo userInfo = UserSingleton.getInstance().getUserInfo();
            if (userInfo != null && userInfo.getLorladorOmniUser() && isGKS) {
                addItem(resources.getString(R.string.keep_stock_program_detail), DrawerAction.KS_PROGRAM_DETAILS, DrawerItemType.ITEM, null);
            }
        }

        if (isLoggedIn() && hasRedPassAccess()) {
            addItem(resources.getString(R.string.red_pass), DrawerAction.RED_PASS_PROGRAM, DrawerItemType.ITEM, context.getString(R.string.red_pass));
        }

        if (isLoggedIn() && UserSingleton.getInstance().isSpecialOrderQuotesEnabled2()) {
            addItem(resources.getString(R.string.special_order_quotes), DrawerAction.SPECIAL_ORDER_QUOTES, DrawerItemType.ITEM, context.getString(R.string.special_order_quotes));
        }

        // Nothing in this class turns the catalog quotes setting off; this step only ever enables
        // it.
        if (isLoggedIn() && hasCspQuotes() && !SessionUtils.isCatalogQuotesEnabled(context)) {
            SessionUtils.enableCatalogQuotes(context);
        }

        // The row needs both the stored setting and the session's own CSP quotes check.
        if (SessionUtils.isCatalogQuotesEnabled(context) && UserSingleton.getInstance().isCspQuotesEnabled2()) {
            addItem(resources.getString(R.string.catalog_product_quotes), DrawerAction.CATALOG_QUOTES, DrawerItemType.ITEM, context.getString(R.string.catalog_product_quotes));
        }

        addDivider();

        addItem(resources.getString(R.string.more), DrawerAction.NO_ACTION, DrawerItemType.HEADER, null);
        if (isLoggedIn() && !isGKS) {
            addItem(resources.getString(R.string.bulk_order_pad), DrawerAction.BULK_ORDER_PAD, DrawerItemType.ITEM, context.getString(R.string.bulk_order_pad));
        }
        addItem(resources.getString(R.string.drawer_settings), DrawerAction.SETTINGS, DrawerItemType.ITEM, context.getString(R.string.drawer_settings));
        // What's New
        if (FeatureIntroductionGate.INSTANCE.shouldShow(false)) {
            addItem(resources.getString(R.string.feature_introduction_title), DrawerAction.WHATS_NEW, DrawerItemType.ITEM, context.getString(R.string.feature_introduction_title));
        }
        addItem(resources.getString(R.string.help_and_feedback), DrawerAction.HELP_AND_FEEDBACK, DrawerItemType.ITEM, context.getString(R.string.help_and_feedback));
        // Live agent chat is hidden only for a logged-in employee with user info. Logged-out
        // users, missing info and non-employees all see it.
        if (!UserSingleton.getInstance().hasFirstName() || UserSingleton.getInstance().getUserInfo() == null || !UserSingleton.getInstance().getUserInfo().getEmployee()) {
            addItem(resources.getString(R.string.chat_with_agent), DrawerAction.LIVE_AGENT_CHAT, DrawerItemType.ITEM, context.getString(R.string.chat_with_agent));
        }
        if (isLoggedIn()) {
            addItem(resources.getString(R.string.sign_out), DrawerAction.SIGN_OUT, DrawerItemType.ITEM, context.getString(R.string.sign_out));
        }

        addVersionItem();

        addTltsIdItem();
        // Reattaches as in buildOfflineDrawer, keeping the container as the ScrollView's only
        // child.
        removeAllViews();
        addView(container);
    }

    /**
     * Uses the offline drawer only when offline mode is enabled and the network monitor reports
     * OFFLINE; every other combination builds the online drawer. Within this class, logStart for
     * this trace name is issued only at the end of this method, so the logEnd here closes the
     * previous call's trace.
     */
    public void updateDrawerItems() {

        // navigation drawer update - log stop
        NavigationDrawerIdling.Companion.logEnd("updateDrawerItems");

        if (UserSingleton.getInstance().isOfflineModeEnabled()) {
            if (NetworkMonitor.getNetworkStatus() == NetworkStatus.OFFLINE) {
                buildOfflineDrawer();
            } else {
                buildOnlineDrawer();
            }
        } else {
            buildOnlineDrawer();
        }

        // navigation drawer update - log start
        NavigationDrawerIdling.Companion.logStart("updateDrawerItems");
    }

    /**
     * Must be called before any row is tapped; it replaces any earlier callback.
     */
    public void setNavigationCallback(NavigationCallback navigationCallback) {
        this.navigationCallback = navigationCallback;
    }

    /**
     * The menu builders choose these actions. LORLADOR is the only action that leaves the drawer
     * open after a click.
     */
    private enum DrawerAction {
        /**
         * Used by headers and by logged-in greetings, neither of which has a listener, and it
         * falls to the default no-op in navigateTo.
         */
        NO_ACTION,
        INFO,
        HOME,
        BROWSE,
        FIND_A_BRANCH,
        QUICK_ITEM,
        LISTS,
        ORDER_HISTORY,
        ORDER_HISTORY_OFFLINE,
        PURCHASED_PRODUCTS,
        RED_PASS_PROGRAM,
        KS_ORDERS,
        KS_ORDERS_STATUS,
        KS_PROGRAM_DETAILS,
        ACCOUNTS_OVERVIEW,
        PENDING_ORDERS,
        STORE_LOCATOR,
        CATALOG_QUOTES,
        SPECIAL_ORDER_QUOTES,
        LOGIN,
        LOGGEDIN,
        BARCODE,
        LOGOUT,
        PICKUP_ORDERS,
        LORLADOR,
        BULK_ORDER_PAD,
        SETTINGS,
        WHATS_NEW,
        HELP_AND_FEEDBACK,
        LIVE_AGENT_CHAT,
        DEVELOPER_OPTIONS,
        CHECKOUT_SETTINGS,
        TLTS_ID,
        SIGN_OUT
    }

    /**
     * Chooses the row layout and click wiring in addItem; PENDING_ORDERS rows also show a quantity
     * badge.
     */
    private enum DrawerItemType {
        HEADER,
        ITEM,
        PENDING_ORDERS,
        HELLO_USER
    }
}
