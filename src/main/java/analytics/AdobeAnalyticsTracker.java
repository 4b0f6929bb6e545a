/*
 * Builds analytics hits for screens and user actions and hands each one to an AnalyticsSender as
 * either a state hit (a named page) or an action hit. Each hit is a flat map built from three
 * shared maps plus the caller's values. globalParams holds profile and app values that
 * initUserProfile rebuilds. pageParams holds page values that setters such as setSearchTerm,
 * trackBarcodeSearch and recordSearchMetrics queue for the next page hit. cartContext carries the
 * add-to-cart method and finding method that setAddToCartContext sets. withPersistentData drains
 * pageParams into the hit it builds while withCommonData leaves it queued, so the order of calls
 * decides which hit carries queued values; values are stringified and send failures logged, not
 * thrown.
 */
package analytics;

import android.text.TextUtils;

import com.melraren.api.data.analytics.InternalSearch;
import com.melraren.api.data.analytics.SearchAnalytics;
import com.melraren.api.data.checkout.CartData;
import com.melraren.api.data.checkout.CartEntryData;
import com.melraren.api.data.checkout.CheckoutCartData;
import com.melraren.api.data.checkout.FormattedOrderSummaryData;
import com.melraren.api.data.checkout.RedpassSubscriptionData;
import com.melraren.api.data.checkout.RtaResponseShipItem;
import com.melraren.api.data.checkout.RtaWillCallBranchItem;
import com.melraren.api.data.lorlador.cart.Entry;
import com.melraren.api.data.lists.ProductsList;
import com.melraren.api.data.lists.ProductsListItem;
import com.melraren.api.data.oms.DeliveryMode;
import com.melraren.api.data.oms.OmsApproveOrderResponse;
import com.melraren.api.data.oms.OmsProduct;
import com.melraren.api.data.product.Product;
import com.melraren.api.data.search.ProductCategory;
import com.melraren.api.data.search.SearchNavigationPath;
import com.melraren.api.data.search.SearchPageData;
import com.melraren.api.data.solr.analytics.DigitalData;
import com.melraren.api.data.user.CustomCatalogSessionDO;
import com.melraren.api.data.user.UserInfo;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.data.analytics.AnalyticsCartDataInfo;
import com.melraren.mobile.android.data.analytics.AnalyticsCartEntryInfo;
import com.melraren.mobile.android.data.analytics.AnalyticsCheckoutCartInfo;
import com.melraren.mobile.android.data.analytics.AnalyticsProductCategoryInfo;
import com.melraren.mobile.android.data.analytics.AnalyticsProductInfo;
import com.melraren.mobile.android.data.analytics.AnalyticsRollups;
import com.melraren.mobile.android.data.analytics.AnalyticsSearchPageDataInfo;
import com.melraren.mobile.android.data.analytics.AnalyticsUserInfo;
import com.melraren.mobile.android.data.productLite.ProductLite;
import com.melraren.mobile.android.main.MelrarenMobileApplication;
import com.melraren.mobile.android.ui.activities.CartActivity.ApproverAction;
import com.melraren.mobile.android.ui.fragments.CustomCatalogCategoriesFragment;
import com.melraren.mobile.android.util.BarcodeUtil;
import com.melraren.mobile.android.util.HtmlTextFormatter;
import com.melraren.mobile.android.util.KeyboardUtil;
import com.melraren.mobile.android.util.AppLogger2;
import com.melraren.mobile.android.util.UserSingleton;

import common.ListEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringJoiner;
import java.util.UUID;

import kotlin.Pair;

import okhttp3.HttpUrl;

import retrofit2.Call;

import strings.StringUtil;

/**
 * One tracker holds all three maps, so hits from different screens share queued page values and
 * cart context. getInstance hands out a single shared tracker, while each constructor call makes
 * an independent one with maps of its own.
 */
public class AdobeAnalyticsTracker {

    /**
     * Used as the page name of action hits, the action name of state hits, and the fallback for
     * absent values.
     */
    private static final String EMPTY_STRING = "";
    /**
     * Doubles as the zero shipping cost in trackCartView and as the RTA-days fallback in
     * buildCartEntriesParam.
     */
    private static final String DEFAULT_SHIPPING_AMOUNT = "0";
    private static final String _GLOBAL_PARAM_APP_PAGE_INFO_LANGUAGE = "app.page.pageInfo.language";
    private static final String _GLOBAL_PARAM_APP_PAGE_CATEGORY_CONTEXT_TYPE = "app.page.category.contextType";
    private static final String CHECKOUT_PRIMARY_CATEGORY = "app.checkout.primaryCategory";
    private static final String NOT_APPLICABLE = "Not Applicable";
    /**
     * A shipping text equal to this counts as a cost of 0 instead of being parsed as a number.
     */
    private static final String FREE_FREIGHT = "FREE";
    private static final String _ERROR_MESSAGE = "Error: ";
    private static final String _GLOBAL_PARAM_APP_USER_UUID = "app.user.uuid";
    private static final String _GLOBAL_PARAM_M_SEARCH_INTERACTION_TYPE = "app.search.interactiontype";
    private static final String _GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD = "app.product.findingMethod";
    private static final String _GLOBAL_PARAMS_EVENTCATEGORY = "app.event.eventCategory";
    private static final String _GLOBAL_PARAMS_EVENTNAME = "app.event.eventName";
    private static final String _GLOBAL_PARAM_M_SHARE_SITE = "app.socialShare.shareSite";
    /**
     * Key for the comma-separated events list of a hit, such as "scView,event42"; an entry may
     * carry a value after '=' or an id after ':'.
     */
    private static final String _GLOBAL_PARAM_M_EVENT = "&&events";
    private static final String _GLOBAL_PARAM_EVENT_COMPARE = "event202";
    private static final String _GLOBAL_PARAM_APP_SEARCH_ACTION = "app.search.action";
    private static final String _GLOBAL_PARAM_APP_SEARCH_PRODUCTRESULTS = "app.search.productresults";
    private static final String _GLOBAL_PARAM_APP_SEARCH_TERM = "app.search.term";
    private static final String _GLOBAL_PARAM_APP_SEARCH_KEYWORDTOKENS = "app.search.keywordTokens";
    private static final String _GLOBAL_PARAM_APP_SEARCH_DIMENSION = "app.search.dimension";
    private static final String _CHECKOUT_STEP = "app.checkout.step";
    private static final String _GLOBAL_PARAMS_EVAR39 = "eVar39=";
    private static final String _GLOBAL_PARAMS_EVAR85 = "eVar85=";
    private static final String _GLOBAL_PARAMS_EVAR123 = "eVar123=";
    private static final String _GLOBAL_PARAM_M_CHECKOUT_ERRORRESPONSEID = "app.checkout.errorResponseID";
    private static final String _CHECKOUT_ACTION_ERROR_MESSAGE = "Checkout Error Response";
    private static final String _PAGE_TYPE = "app.pageInfo.pageType";
    private static final String _PAGE_UID = "app.pageInfo.pageUID";
    private static final String _ACTION_CART_REMOVE_PRODUCT = "Cart Remove";
    private static final String _ACTION_CART_ADD_PRODUCT = "Add to Cart";
    private static final String _GLOBAL_PARAM_M_CART_FULFILLMENTTYPE = "app.cart.fulfillmenttype";
    private static final String _GLOBAL_PARAM_M_CART_FTCODE = "app.cart.ftCode";
    private static final String _GLOBAL_PARAM_M_PROFILE_FTCODE = "app.profile.ftCode";
    private static final String _GLOBAL_PARAM_M_GCOM_FREE_FREIGHT = "app.profile.gcomFreeFreight";
    private static final String _GLOBAL_PARAM_SPEND_LIMIT = "app.cart.spendLimit";
    private static final String _GLOBAL_PARAM_APP_CART_CART_TOTAL_PRICE = "app.cart.cartTotal";
    private static final String _GLOBAL_PARAM_APP_CART_SHIPPING_COST = "app.cart.shippingCost";
    private static final String _GLOBAL_PARAM_APP_CART_ZIP_CODE = "app.cart.zipCode";
    private static final String _GLOBAL_PARAM_APP_CART_RPPOST_AMT = "app.cart.rppostAmt";
    private static final String _GLOBAL_PARAM_APP_CART_ORIGINAL_CART_ID = "app.cart.originalCartID";
    private static final String _GLOBAL_PARAM_APP_CART_CART_ID = "app.cart.cartID";
    private static final String _GLOBAL_PARAM_APP_CART_CHECKOUT_FLOW_NAME = "app.cart.checkoutflowname";
    private static final String _GLOBAL_PARAM_EVENT_OPEN_SHOPPING_CART = "scOpen";
    private static final String _GLOBAL_PARAM_EVENT_PRODUCT_VIEW = "prodView";
    private static final String _GLOBAL_PARAM_EVENT_ADD_TO_SHOPPING_CART = "scAdd";
    /**
     * Key inside cartContext rather than a sent key; cart-add methods read it and write its value
     * after eVar40=.
     */
    private static final String _GLOBAL_PARAM_M_ADD_TO_CART_METHOD = "ADD_TO_CART_METHOD";
    private static final String _GLOBAL_PARAM_APP_IMPRESSION_ID = "app.impression.id";
    private static final String _PAGE_UID_CART = "e_cartpage";
    private static final String _PAGE_UID_LORLADOR_CART = "ks cart";
    private static final String _PAGE_TYPE_CHECKOUT = "checkout";
    private static final String _GLOBAL_CART_PRODUCTS = "products";
    /**
     * Key for the product string: a product is written as fields split by ';' (empty first field,
     * code, then further fields as each builder fills them), and several products are joined by
     * ','.
     */
    private static final String _GLOBAL_BASIC_PRODUCT_LIST = "&&products";
    private static final String _GLOBAL_NETWORK_KEY = "app.network.networkMode";
    private static final String _GLOBAL_CONNECTIVITY_KEY = "app.network.connectivity";
    private static final String _GLOBAL_GCOM_PLATFORM = "app.pageInfo.platform";
    private static final String _GLOBAL_GCOM_LINEOFBUSINESS = "app.pageInfo.lineOfBusiness";
    private static final String _GLOBAL_PARAM_APP_PROFILE_COMMUNITY_TYPE = "app.profile.communityType";
    private static final String _GLOBAL_PARAM_APP_PAGE_CATEGORY_CONTEXT = "app.page.category.context";
    private static final String _TRACKING_CATEGORY_ENHANCE_CONTENT = "Enhance Content";
    private static final String _TRACKING_ENHANCE_CONTENT_TYPE = "app.context.enhancedContent";
    private static final String _GLOBAL_PARAM_PRODUCT_INFO_PRODUCTNAME = "app.productInfo.productName";
    private static final String _GLOBAL_PARAM_PRODUCT_INFO_PRODUCT = "app.productinfo.product";
    private static final String _GLOBAL_PARAM_PRODUCT_INFO_PRODUCT_PROFILE_BRAND_SEGMENT = "app.profile.brandSegment";
    private static final String _GLOBAL_PARAM_PRODUCT_INFO_PRODUCT_PROFILE_HYBRIS_PK_ID = "app.profile.hybrispkid";
    private static final String _GLOBAL_PARAM_PRODUCT_INFO_PRODUCT_PROFILE_HYBRIS_ACCOUNT_PK_ID = "app.profile.hybrisaccountpk";
    private static final String _GLOBAL_PARAM_APP_PROFILE_SPEND_PERIOD = "app.profile.spendPeriod";
    /**
     * Profile and app-wide values merged into every hit. initUserProfile clears and refills it,
     * and several track methods overwrite single keys such as spend period, platform or parent
     * track code; those writes stay for every later hit because nothing else clears this map.
     * Values may be strings, booleans or null.
     */
    private final HashMap globalParams = new HashMap();
    /**
     * Values queued for the next hit built by withPersistentData, which merges and then clears
     * them. Methods that only queue, such as setSearchTerm, trackSemanticsSearch or
     * trackBarcodeSearch, send nothing themselves.
     */
    private final HashMap pageParams = new HashMap();
    /**
     * Add-to-cart context holding the add-to-cart method and the product finding method. Set by
     * setAddToCartContext and changed by the list add methods; it is cleared only by
     * clearAddToCartMethod or resetTracking, so it outlives the hits that read it.
     */
    private final HashMap<String, String> cartContext = new HashMap<String, String>();
    /**
     * Set only by getInstance on its first call; the constructors never assign it.
     */
    private static AdobeAnalyticsTracker instance;
    /**
     * Receives every hit and also supplies the network mode, connectivity and the stored profile
     * strings read by putAnonymousProfile.
     */
    private AnalyticsSender sender;
    private static final String GCOM_PLATFORM = "gcom android";
    private static final String GCOM_CONSTANT = "Acme";
    /**
     * Source of the signed-in user for initUserProfile and the scenario helpers. Several public
     * methods take their own UserSingleton argument and use it instead of this field for some
     * checks.
     */
    private final UserSingleton session;


    /**
     * initUserProfile runs before any hit, so globalParams matches the session as it was at
     * construction. It is not refreshed on its own afterward; a caller must run initUserProfile
     * again after the user changes.
     */
    public AdobeAnalyticsTracker(UserSingleton session, AnalyticsSender sender) {
        this.session = session;
        this.sender = sender;
        initUserProfile(this.session);
    }

    /**
     * Sends through an AnalyticsDataProvider, as getInstance does, but with maps of its own.
     */
    public AdobeAnalyticsTracker() {
        this(new AnalyticsDataProvider());
    }

    /**
     * Uses the shared UserSingleton instance as the session.
     */
    public AdobeAnalyticsTracker(AnalyticsSender sender) {
        this(UserSingleton.getInstance(), sender);
    }

    /**
     * Action hits carry an empty page name. The map is stringified before sending, and any
     * exception from building or sending the hit is logged and dropped, so callers never see a
     * failure.
     */
    private void trackAction(String action, HashMap params) {
        try {
            sender.send(new AnalyticObject(HitType.ACTION, EMPTY_STRING, action, stringifyValues(params)));
        } catch (Exception e) {
            AppLogger2.logWarning("AdobeAnalytics",
                    _ERROR_MESSAGE + e.getMessage() + " with cause " + e.getCause());
        }
    }

    /**
     * State hits carry the page name and an empty action; failures are logged and dropped as in
     * trackAction.
     */
    private void trackState(String page, HashMap data) {
        try {
            sender.send(new AnalyticObject(HitType.STATE, page, EMPTY_STRING, stringifyValues(data)));
        } catch (Exception e) {
            AppLogger2.logWarning("AdobeAnalytics",
                    _ERROR_MESSAGE + e.getMessage() + " with cause " + e.getCause());
        }
    }

    /**
     * Sends a hit built elsewhere without stringifying again; buildProductDetailEvent already
     * turns its values into strings.
     */
    private void trackHit(AnalyticObject hit) {
        try {
            sender.send(hit);
        } catch (Exception e) {
            AppLogger2.logWarning("AdobeAnalytics",
                    _ERROR_MESSAGE + e.getMessage() + " with cause " + e.getCause());
        }
    }

    /**
     * Builds and sends the product details state hit. scanType picks the event name, finding
     * method, interaction type, term type and events list, and pp then replaces the finding method
     * for the placements it knows. A null scanType or product throws here, which trackRtaView
     * catches and logs. Values in data win over queued pageParams and globalParams because
     * withPersistentData applies data last.
     */
    private void trackProductView(ProductLite product, ProductPlacement pp, ScanType scanType,
                                  String zipCode, String branchNumber, String fulfillment,
                                  AnalyticsRollups rollups) {
        AnalyticsProductInfo ps = new AnalyticsProductInfo(product);
        HashMap data = new HashMap();

        if (scanType.equals(ScanType.SCAN)) {
            data.put(_GLOBAL_PARAMS_EVENTNAME, "Item Scan");
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Item Scan");
            data.put(_GLOBAL_PARAM_M_SEARCH_INTERACTION_TYPE, "Item Scan");
            data.put("app.search.termtype", "Acme Item Number");
            // Both scan types send the same events list, which adds event167 to the product view
            // events; ROLLUP and all other types leave event167 out.
            data.put(_GLOBAL_PARAM_M_EVENT, "event15,event17,event18,prodView,event167");
        } else if (scanType.equals(ScanType.BARCODE)) {
            data.put(_GLOBAL_PARAMS_EVENTNAME, "Barcode Scan");
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Barcode Scan");
            data.put(_GLOBAL_PARAM_M_SEARCH_INTERACTION_TYPE, "Barcode Scan");
            data.put("app.search.termtype", "barcode");
            data.put(_GLOBAL_PARAM_M_EVENT, "event15,event17,event18,prodView,event167");
        } else if (scanType.equals(ScanType.SEARCH)) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "navigation");
            data.put("app.search.termtype", "Acme Item Number");
            data.put(_GLOBAL_PARAM_M_EVENT, "event15,event17,event18,prodView,event167");
        } else if (scanType.equals(ScanType.ROLLUP)) {
            data.put(_GLOBAL_PARAM_M_EVENT, "event15,event17,event18,prodView");
            data.put(_GLOBAL_PARAM_M_SEARCH_INTERACTION_TYPE, "refine");
            if (rollups != null) {
                data.put("app.search.filters",
                        String.format("Technical|GWS PDP|%s|%s", rollups.getLastRollupName(),
                                rollups.getLastRollupValue()));
            }
        } else  {
            data.put(_GLOBAL_PARAM_M_EVENT, "event15,event17,event18,prodView");
            data.put(_GLOBAL_PARAM_M_SEARCH_INTERACTION_TYPE, "navigation");
        }
        data.put(_GLOBAL_NETWORK_KEY, sender.getNetworkMode());
        // This write goes to globalParams, not data, so the platform value also stays for every
        // later hit.
        globalParams.put(_GLOBAL_GCOM_PLATFORM, GCOM_PLATFORM);
        data.put(_GLOBAL_CONNECTIVITY_KEY, sender.getConnectivity());
        // A product view always reports one result, a search action flag and one keyword token,
        // with the product code as the search term.
        data.put("app.event.eventCategory", "Tool Complete");
        data.put("app.search.action", "1");
        data.put("app.pageInfo.pageType", "product");
        data.put("app.pageInfo.pageUID", "product details");
        data.put("app.search.productresults", "1");
        data.put(_GLOBAL_PARAM_APP_SEARCH_TERM, product.getCode());
        data.put(_GLOBAL_PARAM_APP_SEARCH_KEYWORDTOKENS, "1");
        data.put(_CHECKOUT_STEP, "prodView");
        // Example: code 1A2, sales status S and eVar123 string P:9 give
        // ";1A2;;;;eVar39=S|eVar123=P:9|eVar126=No" before the hazmat and handling parts are
        // added.
        String productValues = ";" + ps.code + ";;;;eVar39=" + ps.salesStatusCode + "|eVar123="
                + ps.getEVar123String()
                + "|eVar126=No";
        // A blank hazmat code or "ST" reports "No:ST"; any other code, such as H3, reports
        // "Yes:H3".
        if (HtmlTextFormatter.isBlank(ps.hazmatCode) || ps.hazmatCode.equals("ST")) {
            productValues += "|eVar127=No:ST";
        } else {
            productValues += "|eVar127=Yes:" + ps.hazmatCode;
        }
        if (ps.hasSpecialHandling) {
            productValues += "|eVar134=yes";
        } else {
            productValues += "|eVar134=no";
        }
        // Zip, branch and fulfillment are added only for views that are not scans; string
        // concatenation writes a null argument as the text null.
        if (!scanType.equals(ScanType.BARCODE) && !scanType.equals(ScanType.SCAN)) {
            productValues += "|eVar201=" + zipCode;
            productValues += "|eVar202=" + branchNumber;
            productValues += "|eVar207=" + fulfillment;
        }

        // eVar212 is appended only when rollups exist and carry a non-empty payload id.
        data.put(_GLOBAL_BASIC_PRODUCT_LIST,
                rollups != null && HtmlTextFormatter.hasLength(rollups.getRollupPayloadId()) ?
                        productValues + "|eVar212=" + rollups.getRollupPayloadId() :
                        productValues);
        // Slashes in the product name become dashes, the same cleaning the category methods apply
        // to names.
        data.put(_GLOBAL_PARAM_PRODUCT_INFO_PRODUCTNAME, ps.name.replace('/', '-'));
        data.put(_GLOBAL_PARAM_PRODUCT_INFO_PRODUCT, ps.code);
        data.put("app.search.productresults", "1");
        data.put(CHECKOUT_PRIMARY_CATEGORY, "product");
        // A fresh random UUID on each view, so no two hits share this value.
        data.put(_GLOBAL_PARAM_APP_USER_UUID, UUID.randomUUID().toString());
        // Queued into pageParams rather than data; withPersistentData below still picks it up for
        // this same hit.
        pageParams.put(_GLOBAL_PARAM_APP_PAGE_CATEGORY_CONTEXT_TYPE, "Primary");
        data.put("app.search.allresults", "1");
        // The placement chain runs after the scan branch, so a listed placement replaces the
        // scan's finding method. For an unlisted placement the scan's value stays, and only when
        // none was set does the key get an empty string.
        if (pp == ProductPlacement.NO_SEARCH_RESULTS_CATEGORY) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Null Page Browse Category");
        } else if (pp == ProductPlacement.NO_SEARCH_RESULTS) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Null Product Recs");
        } else if (pp == ProductPlacement.PDP_CUSTOMER_ALSO_VIEW_RECOMMENDATION) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "PDP RR DS Product Recs");
        } else if (pp == ProductPlacement.PDP_CUSTOMER_ALSO_PURCHASED_RECOMMENDATION) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "PDP BR DS Product Recs");
        } else if (pp == ProductPlacement.KEYWORD_SEARCH) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Keyword Search");
        } else if (pp == ProductPlacement.COMPATIBLE) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Compatible Products");
        } else if (pp == ProductPlacement.REPLACEMENT) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Replacement Parts");
        } else if (pp == ProductPlacement.ALTERNATE) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Alternate Products");
        } else if (pp == ProductPlacement.ORDERS) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Order History");
        } else if (pp == ProductPlacement.LIST) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Lists");
        } else if (pp == ProductPlacement.PENDING) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Pending Orders");
        } else if (pp == ProductPlacement.SAVE_FOR_LATER) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Save for Later");
        } else if (pp == ProductPlacement.SOQ) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Special Order Quotes");
        } else if (pp == ProductPlacement.CIQ) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Catalog Item Quotes");
        } else if (pp == ProductPlacement.PRODUCTS_COMPARE) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Product Compare");
        } else if (!data.containsKey(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD)) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, EMPTY_STRING);
        }

        // The search tier comes from a value queued earlier, for example by recordSearchMetrics,
        // and falls back to "Not Applicable".
        if (pageParams.get("app.search.searchtier") != null) {
            data.put("app.search.searchtier", pageParams.get("app.search.searchtier"));
        } else {
            data.put("app.search.searchtier", NOT_APPLICABLE);
        }
        // With no user these three keys are left out of data, so the globalParams values from
        // initUserProfile show instead; a null field becomes "NA".
        UserInfo user = session.getUserInfo();
        if (user != null) {
            data.put(_GLOBAL_PARAM_M_PROFILE_FTCODE,
                    HtmlTextFormatter.defaultIfNull(user.getFtCode(), "NA"));
            data.put(_GLOBAL_PARAM_M_GCOM_FREE_FREIGHT,
                    HtmlTextFormatter.defaultIfNull(user.getGcomFreeFreight(), "NA"));
            data.put(_GLOBAL_PARAM_APP_PROFILE_SPEND_PERIOD,
                    HtmlTextFormatter.defaultIfNull(user.getSpendPeriod(), "NA"));
        }
        // Line of business and language are rewritten into globalParams on every view, so they
        // hold these values for this and later hits.
        globalParams.put(_GLOBAL_GCOM_LINEOFBUSINESS, GCOM_CONSTANT);
        globalParams.put(_GLOBAL_PARAM_APP_PAGE_INFO_LANGUAGE, "en");
        // Its pageParams writes (category levels and context) are queued before the merge below,
        // so they go out with this hit.
        recordProductCategories(product);
        trackState("acme/product/product details", withPersistentData(data));
    }

    /**
     * Queues search result counts and search details for the next page hit. A null page or paging
     * queues empty counts and nothing else. When digitalData exists only its internal search is
     * read, and each field is queued only if non-empty; searchAnalytics is read only when
     * digitalData is null, and then every field is queued with a default.
     */
    private void recordSearchMetrics(SearchPageData pageData) {
        if (pageData != null
                && pageData.getSearchPaging() != null) {
            pageParams.put(_GLOBAL_PARAM_APP_SEARCH_PRODUCTRESULTS,
                    pageData.getSearchPaging().getTotalItems());
            pageParams.put("app.search.allresults",
                    pageData.getSearchPaging().getTotalRecords());

            DigitalData digitalData = pageData.getDigitalData();
            SearchAnalytics searchAnalytics = pageData.getSearchAnalytics();

            if (digitalData != null) {
                if (digitalData.getInternalSearch() != null) {
                    if (HtmlTextFormatter.hasLength(digitalData.getInternalSearch().getSearchTier())) {
                        pageParams.put("app.search.searchtier",
                                digitalData.getInternalSearch().getSearchTier());
                    }
                    if (HtmlTextFormatter.hasLength(digitalData.getInternalSearch().getCatalogueSearchScenario())) {
                        pageParams.put("app.search.cataloguesearchscenario",
                                digitalData.getInternalSearch().getCatalogueSearchScenario());
                    }
                    if (HtmlTextFormatter.hasLength(digitalData.getInternalSearch().getRedirectedTerm())) {
                        pageParams.put("app.search.redirectedTerm",
                                digitalData.getInternalSearch().getRedirectedTerm());
                    }
                    if (HtmlTextFormatter.hasLength(digitalData.getInternalSearch().getSearchTermType())) {
                        pageParams.put("app.search.termtype",
                                digitalData.getInternalSearch().getSearchTermType());
                    }
                    if (HtmlTextFormatter.hasLength(digitalData.getInternalSearch().getAutoCrrctVal())) {
                        pageParams.put("app.search.autoCorrtVal",
                                digitalData.getInternalSearch().getAutoCrrctVal());
                    }

                    // Vendor is status and search term joined by '|'. Example: status 200 and term
                    // "red+pump " give "200|red pump" after the trim and the '+' replacement; a
                    // null term gives "not set in pdl".
                    if (digitalData.getInternalSearch().getNlsVendor() != null) {
                        String nlsVendor = String.format("%s|%s",
                                HtmlTextFormatter.nullToEmpty(digitalData.getInternalSearch().getNlsVendor().getStatusCode()),
                                HtmlTextFormatter.defaultIfNull(digitalData.getInternalSearch().getNlsVendor().getSearchTerm(), "not set in pdl").trim().replace("+", " "));
                        pageParams.put("app.search.vendor", nlsVendor);
                    }
                }
            } else if (searchAnalytics != null) {
                InternalSearch internalSearch = searchAnalytics.getInternalSearch();
                if (internalSearch != null) {
                    String catalogueSearchScenario = HtmlTextFormatter.nullToEmpty(internalSearch.getCatalogueSearchScenario());
                    pageParams.put("app.search.cataloguesearchscenario", catalogueSearchScenario);

                    String searchTerm = HtmlTextFormatter.nullToEmpty(internalSearch.getEndecaSearchTerm());
                    pageParams.put("app.search.term", searchTerm);
                    // Token count: "  red   pump " trims to "red   pump", runs of spaces collapse
                    // to one, and the split gives 2 words. An empty term still counts as 1, since
                    // splitting "" yields one element.
                    String[] searchWords = searchTerm.trim().replaceAll(" {2,}", " ").split(" ");
                    pageParams.put("app.search.keywordTokens", searchWords.length);

                    pageParams.put("app.search.redirectedTerm", HtmlTextFormatter.nullToEmpty(internalSearch.getRedirectedTerm()));
                    pageParams.put("app.search.termtype", HtmlTextFormatter.defaultIfNull(internalSearch.getSearchTermType(), "All Words"));
                    pageParams.put("app.search.searchtier", HtmlTextFormatter.nullToEmpty(internalSearch.getSearchTier()));
                }
            }

        } else {
            // Without paging data both counts are queued as empty strings, so the next page hit
            // carries empty counts.
            pageParams.put(_GLOBAL_PARAM_APP_SEARCH_PRODUCTRESULTS, EMPTY_STRING);
            pageParams.put("app.search.allresults", EMPTY_STRING);
        }

    }



    /**
     * Null when there is no user or the user has no custom catalog session.
     */
    private CustomCatalogSessionDO getCustomCatalogSession() {
        CustomCatalogSessionDO customCatalogSession = null;
        if (session.getUserInfo() != null && session.getUserInfo().getCustomCatalogSessionDO() != null) {
            customCatalogSession = session.getUserInfo().getCustomCatalogSessionDO();
        }
        return customCatalogSession;
    }

    /**
     * Returns the raw scenario value, such as "SCENARIO_2"; callers strip or map the prefix
     * themselves. Null when there is no custom catalog session or it has no scenario.
     */
    private String getScenarioType() {
        CustomCatalogSessionDO customCatalogSessionDO = getCustomCatalogSession();
        if (customCatalogSessionDO != null &&
                customCatalogSessionDO.getScenarioType() != null) {
            return customCatalogSessionDO.getScenarioType();
        }
        return null;
    }

    /**
     * Lazily creates one shared tracker that sends through AnalyticsDataProvider. Trackers made
     * with the constructors are separate and do not share its maps.
     */
    public static AdobeAnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AdobeAnalyticsTracker(new AnalyticsDataProvider());
        }

        return instance;
    }

    /**
     * Fills the given map from values kept by the sender, defaulting community type to "anon" and
     * the others to empty strings. initUserProfile passes globalParams here for a signed-out
     * session.
     */
    private void putAnonymousProfile(HashMap data) {
        data.put("app.profile.communityType", sender.getStoredString(R.string.shared_prefs_adobe_community_type, "anon"));
        data.put("app.profile.profileID", sender.getStoredString(R.string.shared_prefs_adobe_profile_id, ""));
        data.put("app.profile.subTrackCode", sender.getStoredString(R.string.shared_prefs_adobe_sub_track_code, ""));
        data.put("app.profile.accountNumber", sender.getStoredString(R.string.shared_prefs_adobe_account_number, ""));
        data.put(_GLOBAL_PARAM_PRODUCT_INFO_PRODUCT_PROFILE_BRAND_SEGMENT
                , sender.getStoredString(R.string.shared_prefs_adobe_brand_segment, ""));
        data.put(_GLOBAL_PARAM_PRODUCT_INFO_PRODUCT_PROFILE_HYBRIS_PK_ID
                , sender.getStoredString(R.string.shared_prefs_adobe_hybris_pk_id, ""));
        data.put(_GLOBAL_PARAM_PRODUCT_INFO_PRODUCT_PROFILE_HYBRIS_ACCOUNT_PK_ID
                , sender.getStoredString(R.string.shared_prefs_adobe_hybris_account_pk, ""));
    }

    /**
     * p.getFirst() must be a HttpUrl and p.getSecond() a String; any other type throws a ClassCastException, which
     * reaches the caller.
     */
    private HashMap buildSiteErrorMap(Pair p, int httpCode) {
        HashMap values = new HashMap();
        values.put(_PAGE_TYPE, "content");
        values.put(_PAGE_UID, "site error");

        HttpUrl requestUrl = (HttpUrl) p.getFirst();

        String urlStr = requestUrl.url().toString();
        String url = urlStr.contains("?") ? urlStr.substring(0, urlStr.indexOf("?")) : urlStr;
        String param = HtmlTextFormatter.nullToEmpty(requestUrl.query()).replace("&", "|");
        // Joined by '|': the HTTP code, then p.getSecond(), then the cut URL.
        values.put("app.siteerrors.methodNPath", httpCode + "|" + (String) p.getSecond() + "|" + url);
        values.put("app.siteerrors.params", param);
        values.put("app.siteerrors.classNfunctionNline", KeyboardUtil.getCallerTrace(0));
        values.put("app.siteerrors.errorName", "MOBILE_APPS_NETWORK_ERROR");
        return values;
    }

    private HashMap buildNetworkErrorMap(Call call, int httpCode) {
        HashMap values = new HashMap();
        values.put(_PAGE_TYPE, "content");
        values.put(_PAGE_UID, "site error");

        HttpUrl requestUrl = call.request().url();
        String urlStr = requestUrl.url().toString();
        String url = urlStr.contains("?") ? urlStr.substring(0, urlStr.indexOf("?")) : urlStr;

        String param = HtmlTextFormatter.nullToEmpty(requestUrl.query()).replace("&", "|");

        values.put("app.siteerrors.methodNPath", httpCode + "|" + call.request().method() + "|" + url);
        values.put("app.siteerrors.params", param);
        values.put("app.siteerrors.classNfunctionNline", KeyboardUtil.getCallerTrace(0));
        values.put("app.siteerrors.errorName", "MOBILE_APPS_NETWORK_ERROR");
        return values;
    }

    /**
     * Queues one yL level and ID per navigation path, starting at yL1, and builds the category
     * context. The context keeps joining names with '/' only while the next path is named "Product
     * Categories" or "categories" (case ignored) with navigation type DIMENSION. At the first
     * other path the loop stops, so later levels are not queued. The leaf keys always come from
     * the last path. Null or empty input queues only an empty context.
     */
    private void recordCategoryPath(List<SearchNavigationPath> navigationPaths) {
        StringBuilder contextName = new StringBuilder("");
        if (navigationPaths != null && navigationPaths.size() > 0) {
            for (int i = 0; i < navigationPaths.size(); i++) {
                String yLn = HtmlTextFormatter.nullToEmpty(navigationPaths.get(i).getValue());

                pageParams.put(String.format("app.page.category.yL%s", i + 1), yLn);
                pageParams.put(String.format("app.page.category.yL%sID", i + 1)
                        , navigationPaths.get(i).getElementId());

                if (HtmlTextFormatter.hasLength(yLn)) {
                    contextName.append(yLn.replace("/", "-"));
                }

                // The last path has no successor to test, so it is never followed by '/'.
                if (i >= navigationPaths.size() - 1) {
                    continue;
                }

                // A null next entry is replaced by an empty path whose name and type read as "",
                // which ends the loop.
                SearchNavigationPath nextNavPath = new SearchNavigationPath();
                if (navigationPaths.get(i + 1) != null) {
                    nextNavPath = navigationPaths.get(i + 1);
                }

                String nextName = nextNavPath.getName() != null ? nextNavPath.getName() : "";
                String nextNavType = nextNavPath.getNavigationType() != null ?
                        nextNavPath.getNavigationType() : "";

                boolean nes = "Product Categories".equalsIgnoreCase(nextName)
                        || "categories".equalsIgnoreCase(nextName);

                boolean den = "DIMENSION".equalsIgnoreCase(nextNavType);

                // Example: paths Pumps and Sump Pumps (both "categories", DIMENSION) followed by
                // Brand X (named "brand") give context "Pumps/Sump Pumps"; yL3 is never queued,
                // but the leaf is Brand X.
                if (nes && den) {
                    contextName.append("/");
                } else {
                    break;
                }
            }

            //leaf node
            pageParams.put("app.page.category.yLeafName",
                    navigationPaths.get(navigationPaths.size() - 1).getValue());
            pageParams.put("app.page.category.yLeafId",
                    navigationPaths.get(navigationPaths.size() - 1).getElementId());
            pageParams.put(_GLOBAL_PARAM_APP_SEARCH_ACTION, "1");
            pageParams.put(_GLOBAL_PARAM_APP_SEARCH_DIMENSION,
                    navigationPaths.get(navigationPaths.size() - 1).getValue());
            pageParams.put(_GLOBAL_PARAM_APP_USER_UUID, UUID.randomUUID().toString());

        }

        // Written even when there are no paths, so an empty context replaces any queued one.
        pageParams.put(_GLOBAL_PARAM_APP_PAGE_CATEGORY_CONTEXT, contextName.toString());
    }

    /**
     * Queues the product's category levels and context from its category path and returns a
     * page-path suffix. Entry 0 of the path is skipped: entries 1 onward become yL1, yL2 and so
     * on, and the leaf name and code fill yL<size>. The suffix holds up to three lowercased parts
     * of at most 20 characters each. An empty path returns "" and queues nothing.
     */
    private String recordProductCategories(ProductLite product) {

        AnalyticsProductInfo info = new AnalyticsProductInfo(product);

        List<ProductCategory> categories = info.categoryDataPath;
        StringBuilder path = new StringBuilder("");

        if (categories.isEmpty()) {
            return path.toString();
        } else {
            final StringBuilder contextName = new StringBuilder("");

            if (categories.size() > 1) {
                for (int i = 1; i < categories.size(); ++i) {
                    AnalyticsProductCategoryInfo categoryInfo = new AnalyticsProductCategoryInfo(categories.get(i));
                    String categoryName = categoryInfo.name;

                    pageParams.put(String.format("app.page.category.yL%s", i), categoryName);
                    pageParams.put(String.format("app.page.category.yL%sID", i), categoryInfo.code);

                    contextName.append(categoryName.replace("/", "-"));
                    contextName.append("/");

                    // Only entries 1 to 3 go into the suffix; deeper entries still get levels and
                    // context.
                    if (i <= 3) {
                        String pathPart = categoryName.toLowerCase(Locale.getDefault()).replace(
                                "/", "-");
                        path.append("/");
                        // Parts are cut to 20 characters: "industrial centrifugal pumps" becomes
                        // "industrial centrifug".
                        path.append(pathPart.substring(0,
                                Math.min(20, pathPart.length())));
                    }
                }
            }

            // The leaf goes one level past the loop: with a path of size 3, entries 1 and 2 give
            // yL1 and yL2 and the leaf gives yL3.
            String leafNodeName = info.categoryDataName;

            pageParams.put(String.format("app.page.category.yL%s", categories.size()), leafNodeName);
            pageParams.put(String.format("app.page.category.yL%sID", categories.size())
                    , info.categoryDataCode);
            contextName.append(leafNodeName.replace("/", "-"));

            // The leaf joins the suffix only when fewer than four entries exist, which keeps the
            // suffix at three parts: size 3 gives two category parts plus the leaf, size 4 gives
            // three category parts, and size 1 gives the leaf alone.
            if (categories.size() < 4) {
                String pathPart = leafNodeName.toLowerCase(Locale.getDefault()).replace("/", "-");
                path.append("/");
                path.append(pathPart.substring(0, Math.min(20, pathPart.length())));
            }

            pageParams.put(_GLOBAL_PARAM_APP_PAGE_CATEGORY_CONTEXT, contextName.toString());

            return path.toString();
        }
    }

    /**
     * Single-product string for the quick view. Unlike the product view, the hazmat code and
     * special handling are written as they are, so the last field reads, for example,
     * "eVar134=true".
     */
    private String buildQuickViewProduct(Product product) {
        AnalyticsProductInfo prdInfo = new AnalyticsProductInfo(product);

        return ";" + prdInfo.code
                + ";;;;eVar39=" + prdInfo.salesStatusCode
                + "|eVar85=" + prdInfo.priceViewType
                + "|eVar123=" + prdInfo.priceViewPriceCodeType + ":" + prdInfo.priceViewPriceCode
                + "|eVar127=" + prdInfo.hazmatCode
                + "|eVar134=" + prdInfo.hasSpecialHandling;
    }

    /**
     * Each product becomes ";code;;;;eVar39=..|eVar85=..|eVar123=type:code|eVar127=..|eVar134=.."
     * followed by ','; the final comma is cut, so two products give one comma between them. Null
     * or empty input gives "".
     */
    private String buildProductsParam(List<Product> products) {
        if (products == null || products.isEmpty()) {
            return EMPTY_STRING;
        }

        StringBuilder allProducts = new StringBuilder();
        for (Product p: products) {
            AnalyticsProductInfo pInfo = new AnalyticsProductInfo(p);

            allProducts.append(";");
            allProducts.append(p.getCode());
            allProducts.append(";");
            allProducts.append(";");
            allProducts.append(";");
            allProducts.append(";");
            allProducts.append(_GLOBAL_PARAMS_EVAR39);
            allProducts.append(pInfo.salesStatusCode);
            allProducts.append("|");
            allProducts.append(_GLOBAL_PARAMS_EVAR85);
            allProducts.append(pInfo.priceViewType);
            allProducts.append("|");
            allProducts.append(_GLOBAL_PARAMS_EVAR123);
            allProducts.append(pInfo.priceViewPriceCodeType);
            allProducts.append(":");
            allProducts.append(pInfo.priceViewPriceCode);
            allProducts.append("|eVar127=");
            allProducts.append(pInfo.hazmatCode);
            allProducts.append("|eVar134=");
            allProducts.append(pInfo.hasSpecialHandling);
            allProducts.append(",");
        }
        return allProducts.substring(0, allProducts.length() - 1);
    }

    /**
     * True as soon as one entry with a product has ship data (shipFlag true) or will-call data
     * (shipFlag false); entries without a product are ignored.
     */
    private boolean hasRtaData(List<CartEntryData> entries, boolean shipFlag) {
        if (entries == null || entries.size() == 0) {
            return false;
        }

        for (CartEntryData entry : entries) {
            if (entry == null || entry.getProduct() == null) {
                continue;
            }
            if (shipFlag ? entry.getRtaShipData() != null : entry.getRtaWillCallData() != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the cart product string. Entries that are null or have no product are skipped, and if
     * every entry is skipped the result is "". Only entries with RTA data for the chosen mode get
     * the events field and the eVar91 fulfillment code.
     */
    private String buildCartEntriesParam(List<CartEntryData> entries, boolean shipFlag) {
        if (entries == null || entries.size() == 0) {
            return EMPTY_STRING;
        }

        StringBuilder allEntries = new StringBuilder();

        for (CartEntryData entry: entries) {
            if (entry == null || entry.getProduct() == null) {
                continue;
            }

            AnalyticsCartEntryInfo aceInfo = AnalyticsCartEntryInfo.create(entry);
            AnalyticsProductInfo pInfo = aceInfo.productInfo;
            boolean rtaDataFlag = false;
            if (shipFlag) {
                rtaDataFlag = entry.getRtaShipData() != null;
            } else {
                rtaDataFlag = entry.getRtaWillCallData() != null;
            }

            allEntries.append(";");
            allEntries.append(entry.getProduct().getCode());
            allEntries.append(";");
            allEntries.append(";");
            allEntries.append(";");
            // Example: an entry with 3 RTA days writes "event59=3|event62=1"; an empty day count
            // writes "event59=0".
            if (rtaDataFlag) {
                String eventNumberOfRTAdays = aceInfo.rtaShipDataNumberOfRtaDays;
                if (!HtmlTextFormatter.hasLength(aceInfo.rtaShipDataNumberOfRtaDays)) {
                    eventNumberOfRTAdays = DEFAULT_SHIPPING_AMOUNT;
                }
                allEntries.append("event59=");
                allEntries.append(eventNumberOfRTAdays);
                allEntries.append("|event62=");
                String eventRTAAccess = "1";
                allEntries.append(eventRTAAccess);
            }
            allEntries.append(";");
            allEntries.append(_GLOBAL_PARAMS_EVAR39);
            allEntries.append(pInfo.salesStatusCode);
            allEntries.append("|");
            allEntries.append(_GLOBAL_PARAMS_EVAR85);
            allEntries.append(pInfo.priceViewType);
            if (rtaDataFlag) {
                // shipFlag picks the ship or will-call fulfillment code for eVar91.
                String eVar91 = shipFlag ? aceInfo.rtaShipDataFulfillmentCode : aceInfo.rtaWillCallDataFulfillmentCode;
                allEntries.append("|"); allEntries.append("eVar91="); allEntries.append(eVar91);
            }
            allEntries.append("|"); allEntries.append(_GLOBAL_PARAMS_EVAR123);
            allEntries.append(pInfo.priceViewPriceCodeType); allEntries.append(":");
            allEntries.append(pInfo.priceViewPriceCode);
            // eVar126 is true whenever the first fulfillment option code contains "LTL", whatever
            // shipFlag is, and false otherwise.
            String values = aceInfo.rtaShipDataFirstFulfillmentOptionsCode;
            if (shipFlag && values.contains("LTL")) {
                allEntries.append("|eVar126="); allEntries.append("true");
            } else if (!shipFlag && values.contains("LTL")) {
                allEntries.append("|eVar126="); allEntries.append("true");
            } else {
                allEntries.append("|eVar126="); allEntries.append("false");
            }
            allEntries.append("|eVar127="); allEntries.append(pInfo.hazmatCode);
            allEntries.append("|eVar134="); allEntries.append(pInfo.hasSpecialHandling);
            allEntries.append(",");
        }

        // Guards the trim below when no entry produced output.
        if (allEntries.length() == 0) {
            return EMPTY_STRING;
        }
        return allEntries.substring(0, allEntries.length() - 1);
    }

    /**
     * Queues a UUID and the program type, then sends a simple page. The UUID that trackSimplePage
     * adds is applied after pageParams and replaces the queued one; a null idCode becomes "".
     */
    public void trackLorlaDorProgram(String title, String idCode) {
        pageParams.put(_GLOBAL_PARAM_APP_USER_UUID, UUID.randomUUID().toString());
        pageParams.put("app.profile.programType", HtmlTextFormatter.nullToEmpty(idCode));
        trackSimplePage("lorlador", title);
    }

    /**
     * One random UUID serves as both cart id and the scCheckout key, for example
     * "scCheckout:<uuid>". productsList is sent as given.
     */
    public void trackKsCartView(final String productsList) {
        final String uuid = UUID.randomUUID().toString();
        final HashMap data = new HashMap();
        data.put(_PAGE_TYPE, _PAGE_TYPE_CHECKOUT);
        data.put(_PAGE_UID, _PAGE_UID_LORLADOR_CART);
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, productsList);
        data.put("app.cart.cartid", uuid);
        data.put(_GLOBAL_PARAM_M_EVENT, "scCheckout:" + uuid);
        data.put("app.cart.checkoutFlowName", "LorlaDor");
        data.put(CHECKOUT_PRIMARY_CATEGORY, _PAGE_TYPE_CHECKOUT);
        data.put(_CHECKOUT_STEP, "KS Cart View");

        trackState("acme/checkout/ks cart", withPersistentData(data));
    }

    /**
     * The same random id is reported as cart id and order id. Sent through withCommonData, so
     * queued pageParams stay for the next page hit.
     */
    public void trackLorlaDorSubmit(final String productsList, int lineItemsCount) {
        final String orderId = UUID.randomUUID().toString();
        final HashMap data = new HashMap();
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, productsList);
        data.put(_CHECKOUT_STEP, "Lorlador Cart Submit");
        data.put(CHECKOUT_PRIMARY_CATEGORY, _PAGE_TYPE_CHECKOUT);
        data.put("app.cart.checkoutFlowName", "LorlaDor");
        data.put("app.cart.cartid", orderId);
        data.put("app.transaction.LorlaDorOrderID", orderId);
        data.put("app.transaction.total.lineItemsCount", Integer.toString(lineItemsCount));
        data.put(_GLOBAL_PARAM_M_EVENT, "event117,event118,event145");
        trackAction("Lorlador Cart Submit", withCommonData(data));
    }

    /**
     * Each entry with a product becomes one string, joined by ','. Example: quantity 2 and
     * reference 7 give ";C;;;event117=2|event118=<base price for 2>|event145=1|eVar150=7". When no
     * entry is usable the result is "".
     */
    public String buildLorlaDorEntries(List<Entry> entries, int referenceNumber) {
        StringBuilder products = new StringBuilder();
        for (Entry entry : entries) {
            if (entry != null && entry.getProduct() != null) {
                AnalyticsProductInfo pInfo = new AnalyticsProductInfo(entry.getProduct());
                products.append(";");
                products.append(pInfo.code);
                products.append(";;;");
                products.append("event117=");
                products.append(entry.getQuantity());
                products.append("|event118=");
                products.append(pInfo.calculateBasePrice(entry.getQuantity()));
                products.append("|event145=");
                products.append("1");
                products.append("|eVar150=");
                products.append(referenceNumber);
                products.append(",");
            }
        }
        if (products.length() == 0) {
            return EMPTY_STRING;
        }
        return products.substring(0, products.length() - 1);
    }

    /**
     * Example: product P, quantity 3, list 30 and base 24 give
     * ";P;;;event142=3|event143=30|event144=24". The caller supplies prices already formatted.
     */
    public void trackKsQuantityChange(final String productId,
                                          final String quantity,
                                          final String listPrice,
                                          final String basePrice) {

        final HashMap data = new HashMap();
        data.put(_GLOBAL_PARAM_M_EVENT, "event142,event143,event144");
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, ";" + productId + ";;;" + "event142="
                + quantity + "|event143=" + listPrice + "|event144=" + basePrice);
        data.put(_CHECKOUT_STEP, "ks cart-update");
        trackAction("KS Quantity Change", withCommonData(data));
    }

    public void trackLorlaDorPrograms() {
        final HashMap data = new HashMap();
        data.put(_PAGE_TYPE, "lorlador");
        data.put(_PAGE_UID, "lorlador programs");
        trackState("acme/lorlador/lorlador programs", withPersistentData(data));
    }

    public void trackKsQuantityChangeView() {
        trackSimpleAction("KS Quantity Change");
    }

    /**
     * Only queues search values; nothing is sent until the next page hit built with
     * withPersistentData. The vendor is a fixed vendor label, then '|', then vendorStatus.
     */
    public void trackSemanticsSearch(final String query, final String vendorStatus) {
        pageParams.put("app.search.vendor", String.format("%s|%s", "Semantics3_1", vendorStatus));
        pageParams.put(_PAGE_TYPE, "search");
        pageParams.put(_PAGE_UID, "search");
        pageParams.put(_GLOBAL_PARAM_APP_SEARCH_TERM, query);

    }

    /**
     * Queues the term, its token count, a search action flag and the interaction type for the next
     * page hit. Example: " red  pump " gives 2 tokens. A null searchTerm throws here.
     */
    public void setSearchTerm(final String searchTerm, final String interactionType) {
        pageParams.put(_GLOBAL_PARAM_APP_SEARCH_TERM, searchTerm);
        String[] searchWords = searchTerm.trim().replaceAll(" {2,}", " ").split(" ");
        pageParams.put(_GLOBAL_PARAM_APP_SEARCH_KEYWORDTOKENS, searchWords.length);
        pageParams.put(_GLOBAL_PARAM_APP_SEARCH_ACTION, "1");
        pageParams.put(_GLOBAL_PARAM_M_SEARCH_INTERACTION_TYPE, interactionType);
    }

    /**
     * Only queues the finding method for the next page hit.
     */
    public void trackDidYouMean() {
        pageParams.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Did You Mean Suggestions");
    }

    /**
     * pk.first must be a Product and pk.second a String quantity; entries with a null pk.first are skipped. The
     * method is "LISTALL" for a full list, "LISTITEM" when that list has one item, and "QOBO"
     * otherwise.
     */
    public void trackBulkAddToCart(final ArrayList<androidx.core.util.Pair> items,
            final boolean listAllMethod, final String cartGuid) {
        ArrayList<String> productList = new ArrayList<>();
        HashMap data = new HashMap();
        data.put(_CHECKOUT_STEP, "cart-add");
        data.put(_PAGE_TYPE, "content");
        data.put(_PAGE_UID, "bulk order pad");

        // The finding method comes from cartContext, set beforehand by setAddToCartContext.
        Object o = cartContext.get(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD);
        if (o != null) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, o);
        }

        if (items != null) {
            for (androidx.core.util.Pair pk : items) {
                if (pk.first != null) {
                    Product product = (Product) pk.first;
                    String quantity = (String) pk.second;
                    AnalyticsProductInfo pInfo = new AnalyticsProductInfo(product);
                    String addToCartMethod = listAllMethod ? "LISTALL" : "QOBO";
                    // a full-list add with a single item counts as a single list item
                    if (listAllMethod && items.size() == 1) {
                        addToCartMethod = "LISTITEM";
                    }
                    // Example: quantity "2" gives event19=2, with event20 and event21 the list and
                    // base totals for "2"; products are joined by ','.
                    productList.add(";" + product.getCode() + ";;;event19="
                            + quantity + "|event20=" + pInfo.calculateListPrice(quantity)
                            + "|event21=" + pInfo.calculateBasePrice(quantity)
                            + ";eVar39=" + pInfo.salesStatusCode + "|eVar40=" + addToCartMethod
                            + "|eVar85=" + pInfo.getSalesStatus() + "|eVar123="
                            + pInfo.getEVar123String() + "|eVar126=No|eVar127="
                            + pInfo.hazmatCode + "|eVar134=" + pInfo.hasSpecialHandling);
                    // Rewritten after each product, so the final value holds every product so far;
                    // with no usable item the key is never set.
                    data.put(_GLOBAL_BASIC_PRODUCT_LIST, String.join(",", productList));
                }
            }
        }
        // A null cartGuid leaves the scOpen key empty: "event19,event20,event21,scOpen:,scAdd".
        data.put(_GLOBAL_PARAM_M_EVENT, "event19,event20,event21,scOpen:"
                + (cartGuid == null ? EMPTY_STRING : cartGuid) + ",scAdd");
        trackAction(_ACTION_CART_ADD_PRODUCT, withCommonData(data));
    }


    public void trackShareApp() {
        HashMap data = new HashMap();
        data.put(_GLOBAL_PARAMS_EVENTNAME, "Share App");
        data.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Start");
        trackAction("Tool Start", withCommonData(data));
    }

    /**
     * Splits productCodes on ','. A single code containing "WP" goes out as the parent product
     * with no product string; several codes become ";A,;B" for input "A,B". Any exception, such as
     * from null productCodes, is dropped and nothing is sent.
     */
    public void trackShareProduct(final String productCodes, final String site) {
        try {
            HashMap data = new HashMap();

            List<String> productCodeList = Arrays.asList(productCodes.split(","));
            if (productCodeList.size() == 1) {
                if (productCodes.contains("WP")) {
                    data.put("app.productInfo.parentProduct", productCodes);
                } else {
                    data.put(_GLOBAL_BASIC_PRODUCT_LIST, ";" + productCodes);
                }
            } else {
                data.put(_GLOBAL_BASIC_PRODUCT_LIST, ";" + StringUtil.join(productCodeList, ",;"));
            }

            data.put(_GLOBAL_PARAMS_EVENTNAME, "Share Product");
            data.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Complete");
            if (HtmlTextFormatter.hasLength(site)) {
                data.put(_GLOBAL_PARAM_M_SHARE_SITE, site);
            }
            trackAction("Tool Complete", withCommonData(data));
        } catch (Exception e) { }
    }

    public void trackShareProductStart() {
        HashMap data = new HashMap();
        data.put(_GLOBAL_PARAMS_EVENTNAME, "Share Product");
        data.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Start");
        trackAction("Tool Start", withCommonData(data));
    }

    /**
     * Same event name as trackShareApp but category "Tool Complete"; the site is added only when
     * non-empty.
     */
    public void trackShareComplete(final String site) {
        HashMap data = new HashMap();
        data.put(_GLOBAL_PARAMS_EVENTNAME, "Share App");
        data.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Complete");
        if (HtmlTextFormatter.hasLength(site)) {
            data.put(_GLOBAL_PARAM_M_SHARE_SITE, site);
        }
        trackAction("Tool Complete", withCommonData(data));
    }

    /**
     * Opening the compare tool sends event38 plus the compare event under action "Tool Start";
     * later additions send only the compare event under "Tool Usage". The codes string goes under
     * the plain products key.
     */
    public void trackCompareTool(String productCodesSortedString, boolean isStartPage) {
        HashMap data = new HashMap();
        String actionName = "Tool Usage";

        data.put(_GLOBAL_CART_PRODUCTS, productCodesSortedString);

        if (isStartPage) {
            data.put(_GLOBAL_PARAMS_EVENTNAME, "Product Compare");
            data.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Start");
            data.put(_GLOBAL_PARAM_M_EVENT, "event38," + _GLOBAL_PARAM_EVENT_COMPARE);
            actionName = "Tool Start";
        } else {
            data.put(_GLOBAL_PARAMS_EVENTNAME, "Compare Addition");
            data.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Usage");
            data.put(_GLOBAL_PARAM_M_EVENT, _GLOBAL_PARAM_EVENT_COMPARE);
        }

        trackAction(actionName, withCommonData(data));
    }

    /**
     * The first product added opens the compare tool; later ones count as additions.
     */
    public void trackCompareAdd(String productCode, boolean isFirst) {
        trackCompareTool(productCode, isFirst);
    }

    public void trackCompareRemove(String productCode) {
        trackCompareRemoval(productCode);
    }

    /**
     * Sends the remaining compared codes with event203 as a "Tool Usage" action.
     */
    public void trackCompareRemoval(String productCodesSortedString) {
        HashMap data = new HashMap();
        data.put("app.product.comparedProducts", productCodesSortedString);
        data.put(_GLOBAL_PARAMS_EVENTNAME, "Compare Removal");
        data.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Usage");
        data.put(_GLOBAL_PARAM_M_EVENT, "event203");
        trackAction("Tool Usage", withCommonData(data));
    }

    /**
     * Sends the compare page with the main product and the compared products in eVar211, e.g.
     * ";A;;;eVar211=B|C" for product A and compared products "B|C".
     */
    public void trackProductCompare(final String productCode, final String comparedProducts) {
        HashMap data = new HashMap();
        data.put(_PAGE_TYPE, "content");
        data.put(_PAGE_UID, "mobileapp_compare_products_page");

        data.put(_GLOBAL_BASIC_PRODUCT_LIST, ";" + productCode + ";;;eVar211=" + comparedProducts);
        data.put(_GLOBAL_PARAM_M_EVENT, "event39");
        data.put(_GLOBAL_PARAMS_EVENTNAME, "Product Comparison");
        data.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Complete");
        trackState("acme/content/compare", withPersistentData(data));
    }

    /**
     * The flag only picks the action name; the click id is the same for both.
     */
    public void trackPendingOrdersHome(boolean isViewAll) {
        HashMap data = new HashMap();
        data.put("app.internalCampaign.clickID", "Home-_-PendingOrders-_-HPPO");
        trackAction(isViewAll ? "Home_Pending Orders_View All" : "Home_Pending Orders_View"
                ,withCommonData(data));
    }


    /**
     * The support and chat screens below send fixed page types and ids; each page hit drains
     * pageParams into itself.
     */
    public void trackPreChatScreen() {
        HashMap hashMap = new HashMap();
        hashMap.put(_PAGE_TYPE, "support");
        hashMap.put(_PAGE_UID, "pre chat screen");
        trackState("acme/support/pre chat screen", withPersistentData(hashMap));
    }

    public void trackChatConnected() {
        HashMap hashMap = new HashMap();
        hashMap.put(_PAGE_TYPE, "support");
        hashMap.put(_PAGE_UID, "chat connected");
        hashMap.put("app.event.eventName", "Chat:Connected");
        trackState("acme/support/chat connected", withPersistentData(hashMap));
    }

    public void trackChatBlockedUser() {
        HashMap hashMap = new HashMap();
        hashMap.put(_PAGE_TYPE, "support-modal");
        hashMap.put(_PAGE_UID, "chat unavailable - blocked user");
        trackState("acme/support-modal/chat unavailable - blocked user",
                withPersistentData(hashMap));
    }

    public void trackChatUnavailable() {
        HashMap hashMap = new HashMap();
        hashMap.put(_PAGE_TYPE, "support-modal");
        hashMap.put(_PAGE_UID, "chat unavailable – Agent Unavailable");
        hashMap.put("app.event.eventName", "Chat:Agent Unavailable");
        trackState("acme/support-modal/chat unavailable – Agent Unavailable",
                withPersistentData(hashMap));
    }

    /**
     * Chat events are actions, so queued pageParams are left for the next page hit.
     */
    public void trackChatInteracted() {
        HashMap data = new HashMap();
        data.put(_GLOBAL_PARAMS_EVENTNAME, "Chat:Interacted");
        trackAction("Chat:Interacted", withCommonData(data));
    }

    public void trackChatQueued() {
        HashMap data = new HashMap();
        data.put(_GLOBAL_PARAMS_EVENTNAME, "Chat:Queued");
        trackAction("Chat:Queued", withCommonData(data));
    }

    /**
     * Builds the hit with the given session and sends it at once.
     */
    public void trackProductDetailView(UserSingleton session, Product product, ProductPlacement pp) {
        AnalyticObject hit = buildProductDetailEvent(session, product, pp);
        trackHit(hit);
    }

    /**
     * Builds the product details state hit without sending it, so the caller chooses when it goes
     * out. Queued search values (result counts, tier, term, term type) are read first, then the
     * category methods queue their levels, and withPersistentData merges and clears the queue
     * last. Only five placements set the finding method here; others leave whatever is queued or
     * global.
     */
    public AnalyticObject buildProductDetailEvent(UserSingleton session, Product product, ProductPlacement pp) {
        AnalyticsProductInfo pInfo = new AnalyticsProductInfo(product);
        HashMap data = new HashMap();
        data.put(_PAGE_TYPE, "product");
        data.put(_PAGE_UID, "product details");
        data.put(_CHECKOUT_STEP, "prodView");
        String productValues = ";" + pInfo.code + ";;;;eVar39=" + pInfo.salesStatusCode + "|eVar123="
                + pInfo.getEVar123String()
                + "|eVar126=No";
        if (HtmlTextFormatter.isBlank(pInfo.hazmatCode) || pInfo.hazmatCode.equals("ST")) {
            productValues += "|eVar127=No:ST";
        } else {
            productValues += "|eVar127=Yes:" + pInfo.hazmatCode;
        }
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, pInfo.hasSpecialHandling
                ? productValues + "|eVar134=yes" : productValues + "|eVar134=no");
        data.put(_GLOBAL_PARAM_PRODUCT_INFO_PRODUCTNAME, pInfo.name.replace('/', '-'));
        data.put(_GLOBAL_PARAM_PRODUCT_INFO_PRODUCT, pInfo.code);
        data.put("app.search.productresults", "1");
        data.put(CHECKOUT_PRIMARY_CATEGORY, "product");
        data.put(_GLOBAL_PARAM_APP_USER_UUID, UUID.randomUUID().toString());
        // These reads happen before the queue is drained at the end, so queued search values still
        // reach data.
        if (pageParams.get("app.search.allresults") != null) {
            data.put("app.search.allresults", pageParams.get("app.search.allresults"));
        } else {
            data.put("app.search.allresults", NOT_APPLICABLE);
        }
        if (pp == ProductPlacement.NO_SEARCH_RESULTS_CATEGORY) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Null Page Browse Category");
        } else if (pp == ProductPlacement.NO_SEARCH_RESULTS) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Null Product Recs");
        } else if (pp == ProductPlacement.PDP_CUSTOMER_ALSO_VIEW_RECOMMENDATION) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "PDP RR DS Product Recs");
        } else if (pp == ProductPlacement.PDP_CUSTOMER_ALSO_PURCHASED_RECOMMENDATION) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "PDP BR DS Product Recs");
        } else if (pp == ProductPlacement.KEYWORD_SEARCH) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Keyword Search");
        }
        if (pageParams.get("app.search.searchtier") != null) {
            data.put("app.search.searchtier", pageParams.get("app.search.searchtier"));
        } else {
            data.put("app.search.searchtier", NOT_APPLICABLE);
        }
        if (pageParams.get(_GLOBAL_PARAM_APP_SEARCH_TERM) != null) {
            // The queued search term is reported as the search dimension.
            data.put(_GLOBAL_PARAM_APP_SEARCH_DIMENSION, pageParams.get(_GLOBAL_PARAM_APP_SEARCH_TERM));
        }
        if (pageParams.get("app.search.termtype") != null) {
            data.put("app.search.termtype", pageParams.get("app.search.termtype"));
        } else {
            data.put("app.search.termtype", NOT_APPLICABLE);
        }
        // The category path is read from the product's search path map only under the
        // "Product_Categories" key.
        if (product.getSearchCategoryPath() != null
                && product.getSearchCategoryPath().containsKey("Product_Categories")) {
            recordCategoryPath((List) product.getSearchCategoryPath().get("Product_Categories"));
        }
        String scenarioType = getScenarioType();
        // A custom catalog user with a scenario reports it without the prefix, e.g. "SCENARIO_3"
        // gives "3"; everyone else gets "0". The check uses the session argument, while the
        // scenario comes from the tracker's own session.
        if (session.isCustomCatalogUser() && scenarioType != null) {
            data.put("app.search.cataloguesearchscenario", scenarioType.replace("SCENARIO_", ""));
        } else {
            data.put("app.search.cataloguesearchscenario", "0");
        }
        Object lineOfBusiness = globalParams.get(_GLOBAL_GCOM_LINEOFBUSINESS);
        String pageName;
        // The page name starts with the line of business from globalParams, lowercased, or "" if
        // absent.
        if (lineOfBusiness != null) {
            pageName = lineOfBusiness.toString().toLowerCase(Locale.getDefault());
        } else {
            pageName = "";
        }
        Object pageType = data.get(_PAGE_TYPE);
        // Page type is always "product" here, so the name reads line of business, "/product", then
        // the category suffix, for example ".../product/pumps/sump pumps". recordProductCategories
        // runs after recordCategoryPath and overwrites any yL levels and context they share.
        String statePage = (pageType != null
                ? pageName + "/" + pageType.toString().toLowerCase(Locale.getDefault()) : pageName)
                + recordProductCategories(product.toProductLite());
        return new AnalyticObject(HitType.STATE, statePage, EMPTY_STRING,
                stringifyValues(withPersistentData(data)));
    }

    /**
     * Wraps trackProductView and logs any exception, so bad input such as a null product or scan
     * type never reaches the caller.
     */
    public void trackRtaView(ProductLite product, ProductPlacement pp, ScanType scanType,
                                     String zipCode, String branchNumber, String fulfillment,
                                     AnalyticsRollups rollups) {
        try {
            trackProductView(product, pp, scanType, zipCode, branchNumber, fulfillment, rollups);

        } catch (Exception ex) {
            AppLogger2.logWarning("AdobeAnalytics",_ERROR_MESSAGE + ex.getMessage() + " with cause " + ex.getCause());
        }
    }

    /**
     * addToList is the action name. Built with withPersistentData, so this action also drains
     * queued pageParams.
     */
    public void trackAddToList(final String addToList, final String productCodes) {
        HashMap data = new HashMap();
        data.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Complete");
        data.put(_PAGE_TYPE, "lists");
        data.put(_PAGE_UID, "add to list");
        data.put(_GLOBAL_PARAMS_EVENTNAME, "Added to List");
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, ";" + productCodes);
        trackAction(addToList, withPersistentData(data));
    }

    /**
     * These list actions send only the common data.
     */
    public void trackNewFolder() {
        trackSimpleAction("lists/new folder");
    }

    public void trackFoldersPageView() {
        trackSimpleAction("lists/folders");
    }

    public void trackSearchWithinList() {
        trackSimpleAction("lists/search within list");
    }

    /**
     * newList picks both the page id and the page name.
     */
    public void trackCreateList(boolean newList) {
        HashMap data = new HashMap();
        data.put(_PAGE_TYPE, "lists");
        data.put(_PAGE_UID, newList ? "create new list" : "add to list");
        data.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Start");
        data.put(_GLOBAL_PARAMS_EVENTNAME, "Added to List");
        trackState(newList ? "acme/lists/create new list" : "acme/lists/add to list",
                withPersistentData(data));
    }

    /**
     * Network errors from a Retrofit call go out as the site error page and drain queued
     * pageParams.
     */
    public void trackNetworkError(Call call, int httpCode) {
        HashMap props = buildNetworkErrorMap(call, httpCode);
        trackState("acme/content/site error", withPersistentData(props));
    }

    /**
     * A ClassCastException from a wrongly typed pair also leaves this method, since only sending
     * is guarded.
     */
    public void trackSiteError(Pair p, int httpCode) {
        HashMap props = buildSiteErrorMap(p, httpCode);
        trackState("acme/content/site error", withPersistentData(props));
    }

    /**
     * The trackApiError and trackError overloads only forward to the two error methods above.
     */
    public void trackApiError(Call call, int responseCode) {
        trackNetworkError(call, responseCode);
    }

    public void trackApiError(Pair requestPair, int responseCode) {
        trackSiteError(requestPair, responseCode);
    }

    public void trackError(Pair requestPair, int responseCode) {
        trackSiteError(requestPair, responseCode);
    }

    /**
     * An action whose name is the site error page path; queued pageParams stay.
     */
    public void trackContentError(String errorName) {
        HashMap data = new HashMap();
        data.put(_PAGE_TYPE, "content");
        data.put(_PAGE_UID, "site error");
        data.put("app.siteerrors.errorName", errorName);
        trackAction("acme/content/site error", withCommonData(data));
    }

    /**
     * Video view action with event57. With a user, each profile value falls back to "NA"; with
     * none, the globalParams values are sent. Uses withCommonData, so pageParams stay queued.
     */
    public void trackVideoViews(final String productCode, UserInfo userData) {
        HashMap data = new HashMap();
        data.put(_TRACKING_ENHANCE_CONTENT_TYPE, "Video");
        data.put(_PAGE_TYPE, "enhance content");
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, ";" + productCode + ";;;;eVar214=product videos");
        data.put(_GLOBAL_PARAM_M_EVENT, "event57");

        if (userData != null) {
            data.put(_GLOBAL_PARAM_M_PROFILE_FTCODE, userData.getFtCode() != null
                    ? userData.getFtCode() : "NA");
            data.put(_GLOBAL_PARAM_M_GCOM_FREE_FREIGHT, userData.getGcomFreeFreight() != null
                    ? userData.getGcomFreeFreight() : "NA");
            data.put(_GLOBAL_PARAM_APP_PROFILE_SPEND_PERIOD, userData.getSpendPeriod() != null
                    ? userData.getSpendPeriod() : "NA");
        }
        trackAction(_TRACKING_CATEGORY_ENHANCE_CONTENT, withCommonData(data));
    }



    /**
     * Same shape as trackVideoViews plus a page id, but built with withPersistentData, so it also
     * drains pageParams.
     */
    public void track360Views(final String productCode, UserInfo userData) {

        HashMap data = new HashMap();
        data.put(_TRACKING_ENHANCE_CONTENT_TYPE, "360 Views");
        data.put(_PAGE_TYPE, "enhance content");
        data.put(_PAGE_UID, "360 views");
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, ";" + productCode + ";;;;eVar214=product 360 views");
        data.put(_GLOBAL_PARAM_M_EVENT, "event57");

        if (userData != null) {
            data.put(_GLOBAL_PARAM_M_PROFILE_FTCODE, userData.getFtCode() != null
                    ? userData.getFtCode() : "NA");
            data.put(_GLOBAL_PARAM_M_GCOM_FREE_FREIGHT, userData.getGcomFreeFreight() != null
                    ? userData.getGcomFreeFreight() : "NA");
            data.put(_GLOBAL_PARAM_APP_PROFILE_SPEND_PERIOD, userData.getSpendPeriod() != null
                    ? userData.getSpendPeriod() : "NA");
        }
        trackAction(_TRACKING_CATEGORY_ENHANCE_CONTENT, withPersistentData(data));

    }

    /**
     * Image view action, built like trackVideoViews with withCommonData.
     */
    public void trackImageViews(final String productCode, UserInfo userData) {
        HashMap data = new HashMap();
        data.put(_TRACKING_ENHANCE_CONTENT_TYPE, "Images");
        data.put(_PAGE_TYPE, "enhance content");
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, ";" + productCode + ";;;;eVar214=product images");
        data.put(_GLOBAL_PARAM_M_EVENT, "event57");

        if (userData != null) {
            data.put(_GLOBAL_PARAM_M_PROFILE_FTCODE, userData.getFtCode() != null
                    ? userData.getFtCode() : "NA");
            data.put(_GLOBAL_PARAM_M_GCOM_FREE_FREIGHT, userData.getGcomFreeFreight() != null
                    ? userData.getGcomFreeFreight() : "NA");
            data.put(_GLOBAL_PARAM_APP_PROFILE_SPEND_PERIOD, userData.getSpendPeriod() != null
                    ? userData.getSpendPeriod() : "NA");
        }
        trackAction(_TRACKING_CATEGORY_ENHANCE_CONTENT, withCommonData(data));
    }

    /**
     * Forwards to trackImageViews.
     */
    public void trackMediaView(final String productCode, UserInfo userData) {
        trackImageViews(productCode, userData);
    }

    /**
     * A state hit with the product code alone as product string and no events.
     */
    public void trackImageZoom(final String productCode) {
        HashMap data = new HashMap();
        data.put(_TRACKING_ENHANCE_CONTENT_TYPE, "Images");
        data.put(_PAGE_TYPE, "enhance content");
        data.put(_PAGE_UID, "images_zoom");
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, ";" + productCode);
        trackState("acme/enhance content/images_zoom", withPersistentData(data));
    }

    /**
     * Sent as an action named by the page path, with withCommonData.
     */
    public void trackTechSheet(final String productCode) {
        HashMap data = new HashMap();
        data.put(_TRACKING_ENHANCE_CONTENT_TYPE, "tech sheet");
        data.put(_PAGE_TYPE, "enhanced content");
        data.put(_PAGE_UID, "tech sheet");
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, ";" + productCode);
        trackAction("acme/enhanced content/tech sheet", withCommonData(data));
    }

    /**
     * CAD view action with event57; it drains pageParams.
     */
    public void trackCadViews(final String productCode, UserInfo userData) {
        final HashMap data = new HashMap();

        data.put(_TRACKING_ENHANCE_CONTENT_TYPE, "CAD Views");
        data.put(_PAGE_TYPE, "enhance content");
        data.put(_PAGE_UID, "CAD views");
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, ";" + productCode + ";;;;eVar214=product cad 3d model image");
        data.put(_GLOBAL_PARAM_M_EVENT, "event57");

        if (userData != null) {
            data.put(_GLOBAL_PARAM_M_PROFILE_FTCODE,
                    userData.getFtCode() != null ? userData.getFtCode() : "NA");
            data.put(_GLOBAL_PARAM_M_GCOM_FREE_FREIGHT,
                    userData.getGcomFreeFreight() != null ? userData.getGcomFreeFreight() : "NA");
            data.put(_GLOBAL_PARAM_APP_PROFILE_SPEND_PERIOD,
                    userData.getSpendPeriod() != null ? userData.getSpendPeriod() : "NA");
        }

        trackAction(_TRACKING_CATEGORY_ENHANCE_CONTENT, withPersistentData(data));
    }

    /**
     * Document link click with event57; reports page id "360 views" and drains pageParams.
     */
    public void trackMediaLinkClick(final String productCode, UserInfo userData) {
        HashMap data = new HashMap();

        data.put(_TRACKING_ENHANCE_CONTENT_TYPE, "Document");
        data.put(_PAGE_TYPE, "enhance content");
        data.put(_PAGE_UID, "360 views");
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, ";" + productCode + ";;;;eVar214=product documents");
        data.put(_GLOBAL_PARAM_M_EVENT, "event57");

        if (userData != null) {
            data.put(_GLOBAL_PARAM_M_PROFILE_FTCODE,
                    userData.getFtCode() != null ? userData.getFtCode() : "NA");
            data.put(_GLOBAL_PARAM_M_GCOM_FREE_FREIGHT,
                    userData.getGcomFreeFreight() != null ? userData.getGcomFreeFreight() : "NA");
            data.put(_GLOBAL_PARAM_APP_PROFILE_SPEND_PERIOD,
                    userData.getSpendPeriod() != null ? userData.getSpendPeriod() : "NA");
        }

        trackAction(_TRACKING_CATEGORY_ENHANCE_CONTENT, withPersistentData(data));
    }

    /**
     * When a search term is queued, marks the hit as a keyword search and reports the term as the
     * dimension; the term itself goes out with the drained queue.
     */
    public void trackTieredSearchResults() {
        final HashMap data = new HashMap();
        data.put(_PAGE_TYPE, "search");
        data.put(_PAGE_UID, "tiered search results");
        data.put(_GLOBAL_PARAM_APP_SEARCH_ACTION, "1");
        if (pageParams.get(_GLOBAL_PARAM_APP_SEARCH_TERM) != null) {
            data.put(_GLOBAL_PARAM_M_SEARCH_INTERACTION_TYPE, "keyword search");
            data.put(_GLOBAL_PARAM_APP_SEARCH_DIMENSION
                    , pageParams.get(_GLOBAL_PARAM_APP_SEARCH_TERM));
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Keyword Search");
        }
        data.put("app.pageInfo.element.impression.id", "Did You Mean Suggestions");

        trackState("acme/search/tiered search results", withPersistentData(data));
    }

    /**
     * Result counts are forced to "0", and data wins over any counts queued by
     * recordSearchMetrics.
     */
    public void trackNullSearchResults() {
        final HashMap data = new HashMap();
        data.put(_PAGE_TYPE, "search");
        data.put(_PAGE_UID, "null search results");
        data.put(_GLOBAL_PARAM_APP_SEARCH_ACTION, "1");
        if (pageParams.get(_GLOBAL_PARAM_APP_SEARCH_TERM) != null) {
            data.put(_GLOBAL_PARAM_M_SEARCH_INTERACTION_TYPE, "keyword search");
            data.put(_GLOBAL_PARAM_APP_SEARCH_DIMENSION
                    , pageParams.get(_GLOBAL_PARAM_APP_SEARCH_TERM));
        }
        data.put(_GLOBAL_PARAM_APP_SEARCH_PRODUCTRESULTS, "0");
        data.put("app.search.allresults", "0");
        data.put("app.pageInfo.element.impression.id", "Did You Mean Suggestions");

        trackState("acme/search/null search results", withPersistentData(data));
    }

    /**
     * Sends the search results page made of queued values: recordSearchMetrics queues counts and
     * search details, the queued term is copied to the dimension, and the null argument to
     * withPersistentData adds nothing of its own. For barcode scans the finding method becomes
     * "Null Page Browse Category".
     */
    public void trackSearchResults(SearchPageData pageData, boolean isBarcodeScan) {
        recordSearchMetrics(pageData);
        if (pageParams.get(_GLOBAL_PARAM_APP_SEARCH_TERM) != null) {
            pageParams.put(_GLOBAL_PARAM_APP_SEARCH_DIMENSION,
                    pageParams.get(_GLOBAL_PARAM_APP_SEARCH_TERM));
        }

        if (isBarcodeScan) {
            pageParams.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Null Page Browse Category");
        }
        pageParams.put("app.search.resultsview", "List View");
        pageParams.put(_PAGE_TYPE, "search");
        pageParams.put(_PAGE_UID, "search results");
        trackState("acme/search/search results", withPersistentData(null));
    }

    /**
     * Sign-in errors are actions named by the sign-in page path.
     */
    public void trackSignInError(String name) {
        HashMap data = new HashMap();
        data.put("app.siteerrors.errorName", name);
        trackAction("acme/authentication/sign in", withCommonData(data));
    }

    /**
     * Queues search metrics, category levels and term type, then sends a category page named from
     * the navigation path. isNullPageCategory is applied after isBarcodeScan, so it wins when both
     * are true. The page goes through trackPageView with no handle, so it is never rejected.
     */
    public void trackCategorySearch(SearchPageData search, boolean isBarcodeScan,
            boolean isNullPageCategory) {
        AnalyticsSearchPageDataInfo info = AnalyticsSearchPageDataInfo.create(search);

        recordSearchMetrics(search);

        if (pageParams.get(_GLOBAL_PARAM_APP_SEARCH_TERM) != null) {
            pageParams.put(_GLOBAL_PARAM_APP_SEARCH_DIMENSION,
                    pageParams.get(_GLOBAL_PARAM_APP_SEARCH_TERM));
        }
        pageParams.put("app.search.resultsview", "List View");

        List<SearchNavigationPath> details = info.navigationPaths;
        recordCategoryPath(details);

        if (isBarcodeScan) {
            pageParams.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Keyword Search");
        }

        if (isNullPageCategory) {
            pageParams.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Null Page Browse Category");
        }

        // Term type falls back to "All Words" when the search has none.
        String st = HtmlTextFormatter.hasLength(info.digitalDataInternalSearchTermType)
                ? info.digitalDataInternalSearchTermType : "All Words";
        pageParams.put("app.search.termtype", st);

        String title = "acme/category";
        // Only the first three paths are examined, and each adds a part only when its name is
        // exactly "categories" and it has a value. Example: values "Pumps" and "Sump Pumps" give
        // ".../category/pumps/sump pumps".
        if (!details.isEmpty()) {
            for (int i = 0; i < details.size(); i++) {
                if (i > 2) {
                    break;
                }

                SearchNavigationPath item = details.get(i);
                if (HtmlTextFormatter.hasLength(item.getValue())
                        && HtmlTextFormatter.hasLength(item.getName())
                        && item.getName().equals("categories")) {
                    String pathPart = item.getValue().toLowerCase(Locale.getDefault()).replace("/",
                            "-");
                    title = title + "/" + pathPart.substring(0,
                            Math.min(20, pathPart.length()));
                }
            }
        }

        // The page name is cut to 100 characters.
        if (title.length() > 100) {
            title = title.substring(0, 100);
        }

        trackPageView(title, "category", "category");
    }

    /**
     * The hit goes ahead when productHandle is empty or "bypass", when no loading page is stored,
     * when the stored page starts with productHandle ignoring case, or when it starts with
     * CustomCatalogCategoriesFragment's simple name. Otherwise only a debug line is logged and pageParams is left
     * queued.
     */
    public void trackCategoryPage(String productHandle, SearchPageData pageData,
            boolean isCrossCategory, boolean isNullPageCategory) {
        String loadingPage = MelrarenMobileApplication.getInstance().getStoredValue();
        if (!HtmlTextFormatter.hasLength(productHandle)
                || "bypass".equalsIgnoreCase(productHandle)
                || !HtmlTextFormatter.hasLength(loadingPage)
                || loadingPage.toLowerCase(Locale.getDefault()).startsWith(
                productHandle.toLowerCase(Locale.getDefault())) || loadingPage.startsWith(CustomCatalogCategoriesFragment.class.getSimpleName())) {
            // Queues the metrics, then reports the first navigation value as the dimension.
            recordSearchMetrics(pageData);
            AnalyticsSearchPageDataInfo resInfo = AnalyticsSearchPageDataInfo.create(pageData);
            pageParams.put(_GLOBAL_PARAM_APP_SEARCH_DIMENSION, resInfo.navigationPathsFirstValue);
            if (isNullPageCategory) {
                pageParams.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD
                        , "Null Page Browse Category");
            }
            // The interaction type queued by setSearchTerm decides: "keyword search" sets finding
            // method "Keyword Search", replacing a null-page mark set just above; any other value
            // is replaced by "navigation".
            String interactionType = (String) pageParams.get(_GLOBAL_PARAM_M_SEARCH_INTERACTION_TYPE);
            if (interactionType != null && interactionType.equals("keyword search")) {
                pageParams.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Keyword Search");
                String st = HtmlTextFormatter.hasLength(resInfo.digitalDataInternalSearchTermType)
                        ? resInfo.digitalDataInternalSearchTermType : "All Words";
                pageParams.put("app.search.termtype", st);
            } else {
                pageParams.put(_GLOBAL_PARAM_M_SEARCH_INTERACTION_TYPE, "navigation");
            }

            recordCategoryPath(resInfo.navigationPaths);

            String title = "acme/category";
            // Cross-category pages use a deeper base name.
            if (isCrossCategory) {
                title = "acme/category/cross_category";
            }

            List<SearchNavigationPath> details = resInfo.navigationPaths;
            if (!details.isEmpty()) {
                for (int i = 0; i < details.size(); i++) {
                    if (i > 2) {
                        break;
                    }
                    SearchNavigationPath item = details.get(i);
                    // Here any of the first three paths with a value adds a part, whatever its
                    // name.
                    if (HtmlTextFormatter.hasLength(item.getValue())) {
                        String pathPart = item.getValue().toLowerCase(Locale.getDefault()).replace("/", "-");
                        title = title + "/" + pathPart.substring(0, Math.min(20, pathPart.length()));
                    }
                }
            }

            if (title.length() > 100) {
                title = title.substring(0, 100);
            }

            trackPageView(title, "category", "category");
        } else {
            AppLogger2.logDebug("ADOBE",
                    "!!! reject analytic from " + productHandle + ", loading page is "
                            + loadingPage);
        }
    }

    /**
     * A null category name sends and queues nothing. Otherwise queues the count, level 0 keys,
     * leaf, search action, dimension, a fresh UUID and context, then sends a page named from the
     * lowercased name cut to 100 characters; "Pumps" gives ".../category/pumps".
     */
    public void trackNavigationCategory(String categoryName, String code, int count) {
        if (categoryName == null) {
            return;
        }

        pageParams.put("app.search.allresults", count);
        pageParams.put("app.search.productresults", EMPTY_STRING);

        // Scenario handling matches buildProductDetailEvent: the prefix is stripped for custom
        // catalog users, "0" otherwise.
        String scenarioType = getScenarioType();
        if (session.isCustomCatalogUser() && scenarioType != null) {
            scenarioType = scenarioType.replace("SCENARIO_", "");
            pageParams.put("app.search.cataloguesearchscenario", scenarioType);
        } else {
            pageParams.put("app.search.cataloguesearchscenario", "0");
        }

        pageParams.put(_GLOBAL_PARAM_M_SEARCH_INTERACTION_TYPE, "navigation");
        pageParams.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Navigation");

        pageParams.put(String.format("app.page.category.yL%s", 0), categoryName);
        pageParams.put(String.format("app.page.category.yL%sID", 0), code);
        pageParams.put("app.page.category.yLeafName", categoryName);
        pageParams.put("app.page.category.yLeafId", code);
        pageParams.put(_GLOBAL_PARAM_APP_SEARCH_ACTION, "1");
        pageParams.put(_GLOBAL_PARAM_APP_SEARCH_DIMENSION, categoryName);
        pageParams.put(_GLOBAL_PARAM_APP_USER_UUID, UUID.randomUUID().toString());
        pageParams.put("app.page.category.context", categoryName);

        String title = "acme/category/" + categoryName.toLowerCase(Locale.getDefault());

        if (title.length() > 100) {
            title = title.substring(0, 100);
        }

        trackPageView(title, "category", "category");
    }

    /**
     * Only queues barcode search values; nothing is sent until the next page hit. The vendor is
     * the line-of-business constant on a null results page; otherwise it is a fixed vendor prefix
     * ending in 1 with barcodeVendor as status, or in 2 with "not set in pdl" when barcodeVendor
     * is null.
     */
    public void trackBarcodeSearch(final boolean isNullSearchResultsPage, final String productCode
            , final String barcodeVendor, final int barcodeType, final int symbologyType, final boolean barcodeScanOnClick) {
        String pageUID = "null search results";
        String pageType = "barcodescan";

        String searchVendor = isNullSearchResultsPage ? GCOM_CONSTANT : "Semantics3_";
        String vendorStatus = "not set in pdl";

        if (!isNullSearchResultsPage) {
            if (barcodeVendor != null) {
                searchVendor += "1";
                vendorStatus = barcodeVendor;
            } else {
                searchVendor += "2";
            }
        }

        // 0: null search results, 1: product details, 2: category, otherwise search results
        switch (barcodeType) {
            case 0:
                break;
            case 1:
                pageUID = "product details";
                pageType = "product";
                pageParams.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Barcode Scan");
                pageParams.put("app.search.productresults", "1");
                pageParams.put(_GLOBAL_PARAMS_EVENTNAME, "Barcode Scan");
                pageParams.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Complete");
                if (barcodeScanOnClick) {
                    pageParams.put("app.page.element.clickid", "Barcode Scan via Visual Search");
                }
                pageParams.put("app.search.searchtier", NOT_APPLICABLE);
                // The term type joins "Barcode:" with the label BarcodeUtil.getFormatLabel returns
                // for symbologyType.
                pageParams.put("app.search.termtype", "Barcode:" + BarcodeUtil.getFormatLabel(
                        symbologyType));
                pageParams.put(_GLOBAL_PARAM_APP_PAGE_CATEGORY_CONTEXT_TYPE, "Primary");
                break;
            case 2:
                pageUID = "category";
                pageType = "category";
                pageParams.put("app.search.productresults", "Not Applicable");
                pageParams.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Complete");
                pageParams.put(_GLOBAL_PARAMS_EVENTNAME, "Barcode Scan");
                pageParams.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Barcode Scan");
                pageParams.put("app.search.searchtier", NOT_APPLICABLE);
                pageParams.put("app.search.termtype", "Barcode:" + BarcodeUtil.getFormatLabel(
                        symbologyType));
                pageParams.put(_GLOBAL_PARAM_APP_PAGE_CATEGORY_CONTEXT_TYPE, "Primary");
                break;
            default:
                pageUID = "search";
                pageType = "search";
                pageParams.put("app.search.productresults", "Not Applicable");
                pageParams.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Complete");
                pageParams.put(_GLOBAL_PARAMS_EVENTNAME, "Barcode Scan");
                pageParams.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Barcode Scan");
                pageParams.put("app.search.searchtier", NOT_APPLICABLE);
                pageParams.put("app.search.termtype", "Barcode:" + BarcodeUtil.getFormatLabel(
                        symbologyType));
                pageParams.put(_GLOBAL_PARAM_APP_PAGE_CATEGORY_CONTEXT_TYPE, "Primary");
        }

        // Vendor and status are joined by '|', so a non-null barcodeVendor "ok" gives the prefix,
        // "1|ok".
        pageParams.put("app.search.vendor", String.format("%s|%s", searchVendor, vendorStatus));
        pageParams.put(_GLOBAL_PARAM_APP_SEARCH_TERM, productCode);
        pageParams.put(_PAGE_TYPE, pageType);
        pageParams.put(_PAGE_UID, pageUID);
        pageParams.put(_GLOBAL_PARAM_APP_SEARCH_ACTION, "1");
        pageParams.put(_GLOBAL_PARAM_M_SEARCH_INTERACTION_TYPE, "Barcode Scan");
    }

    /**
     * Photo scan error page. isWithCropPhoto is unboxed, so a null value throws before anything is
     * sent. Image size and term are added only when non-empty.
     */
    public void trackPhotoScanError(final String photoScanSource, final String imageSize
    , final String searchTerm, final Boolean isWithCropPhoto) {
        HashMap data = new HashMap();
        data.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Complete");
        if (isWithCropPhoto){
            data.put(_GLOBAL_PARAMS_EVENTNAME, "Photo Scan - Image Crop");
        }else {
            data.put(_GLOBAL_PARAMS_EVENTNAME, "Photo Scan");
        }
        data.put(_GLOBAL_PARAM_APP_SEARCH_ACTION, "1");
        data.put(_PAGE_TYPE, "search");
        data.put(_PAGE_UID, "photo scan error");
        data.put(_GLOBAL_PARAM_M_SEARCH_INTERACTION_TYPE, "photo scan");
        data.put("app.search.photoScan.source", photoScanSource);

        if (HtmlTextFormatter.hasLength(imageSize)) {
            data.put("app.search.photoScan.imageSize", imageSize);
        }

        data.put(_GLOBAL_PARAM_APP_SEARCH_PRODUCTRESULTS, "Zero");

        if (HtmlTextFormatter.hasLength(searchTerm)) {
            data.put(_GLOBAL_PARAM_APP_SEARCH_TERM, searchTerm);
        }

        data.put(_GLOBAL_PARAM_APP_SEARCH_KEYWORDTOKENS, "n/a");

        trackState("acme/search/photo scan error", withPersistentData(data));
    }

    /**
     * Barcode scan success page. product must not be null, since its code is read before sending.
     */
    public void trackBarcodeScanSuccess(Product product) {
        HashMap data = new HashMap();
        data.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Complete");
        data.put(_GLOBAL_PARAMS_EVENTNAME, "Barcode Scan");
        data.put(_GLOBAL_PARAM_APP_SEARCH_ACTION, "1");
        data.put(_PAGE_TYPE, "product");
        data.put(_PAGE_UID, "product details");
        data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Barcode Scan");
        data.put(_GLOBAL_PARAM_M_SEARCH_INTERACTION_TYPE, "Barcode Scan");
        data.put("app.search.productresults", "1");
        data.put(_GLOBAL_PARAM_APP_SEARCH_TERM, product.getCode());
        data.put(_GLOBAL_PARAM_APP_SEARCH_KEYWORDTOKENS, "1");
        // A one-item list made inline so buildProductsParam can format the single product.
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, buildProductsParam(new ArrayList<Product>(){{add(product);}}));
        data.put(_CHECKOUT_STEP, _GLOBAL_PARAM_EVENT_PRODUCT_VIEW);
        trackState("acme/search/barcode scan success", withPersistentData(data));
    }

    /**
     * Barcode scan error page; the result count reads "Zero" and the tokens "n/a".
     */
    public void trackBarcodeScanError(String productCode) {
        HashMap data = new HashMap();
        data.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Complete");
        data.put(_GLOBAL_PARAMS_EVENTNAME, "Barcode Scan");
        data.put(_GLOBAL_PARAM_APP_SEARCH_ACTION, "1");
        data.put(_PAGE_TYPE, "search");
        data.put(_PAGE_UID, "barcode scan error");
        data.put(_GLOBAL_PARAM_M_SEARCH_INTERACTION_TYPE, "Barcode Scan");
        data.put("app.search.productresults", "Zero");
        data.put(_GLOBAL_PARAM_APP_SEARCH_TERM, productCode);
        data.put(_GLOBAL_PARAM_APP_SEARCH_KEYWORDTOKENS, "n/a");
        trackState("acme/search/barcode scan error", withPersistentData(data));
    }

    /**
     * Photo scan results page. Event category and name are set only when isEventTrack is true, and
     * the term with term type "Image ID" only when a term is given; isWithCropPhoto must not be
     * null.
     */
    public void trackPhotoScanResults(final String photoScanSource, final String imageSize
            , final String numOfProducts, final String searchTerm, final boolean isGrid, final boolean isEventTrack, final Boolean isWithCropPhoto) {
        HashMap data = new HashMap();
        if (isEventTrack){
            data.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Complete");
            if (isWithCropPhoto){
                data.put(_GLOBAL_PARAMS_EVENTNAME, "Photo Scan - Image Crop");
            }else {
                data.put(_GLOBAL_PARAMS_EVENTNAME, "Photo Scan");
            }
        }
        data.put(_GLOBAL_PARAM_APP_SEARCH_ACTION, "1");
        data.put(_PAGE_TYPE, "search");
        data.put(_PAGE_UID, "photo scan search results");
        if (isWithCropPhoto){
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Photo Scan - Image Crop");
        }else {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Photo Scan");
        }
        data.put(_GLOBAL_PARAM_M_SEARCH_INTERACTION_TYPE, "photo scan");
        data.put("app.search.photoScan.source", photoScanSource);
        if (HtmlTextFormatter.hasLength(imageSize)) {
            data.put("app.search.photoScan.imageSize", imageSize);
        }
        data.put(_GLOBAL_PARAM_APP_SEARCH_PRODUCTRESULTS, numOfProducts);

        if (HtmlTextFormatter.hasLength(searchTerm)) {
            data.put(_GLOBAL_PARAM_APP_SEARCH_TERM, searchTerm);
            data.put("app.search.termtype", "Image ID");
        }
        data.put(_GLOBAL_PARAM_APP_SEARCH_KEYWORDTOKENS, "n/a");
        data.put("app.search.resultsview", isGrid ? "Grid View" : "List View");
        data.put("app.search.searchtier", "Not Applicable");
        trackState("acme/search/photo scan search results", withPersistentData(data));
    }

    /**
     * productHandle is sent as the event name of the scan page.
     */
    public void trackScanSearch(String productHandle) {
        HashMap data = new HashMap();
        data.put(_PAGE_TYPE, "search");
        data.put(_PAGE_UID, "scan");
        data.put(_GLOBAL_PARAMS_EVENTNAME, productHandle);
        data.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Start");
        trackState("acme/search/scan", withPersistentData(data));
    }

    /**
     * Action name example: type "Barcode" gives "Scan Screen: Barcode".
     */
    public void trackScanScreen(String scanScreenType) {
        HashMap data = new HashMap();
        data.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Start");
        data.put(_GLOBAL_PARAMS_EVENTNAME, scanScreenType);
        trackAction("Scan Screen: " + scanScreenType, withCommonData(data));
    }

    /**
     * Quick view page for an item scan. The product goes out twice: buildQuickViewProduct fills
     * the plain products key and buildProductsParam the main product key.
     */
    public void trackItemScanQuickView(Product product) {
        HashMap data = new HashMap();
        data.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Complete");
        data.put(_GLOBAL_PARAMS_EVENTNAME, "Item Scan");
        data.put(_GLOBAL_PARAM_APP_SEARCH_ACTION, "1");
        data.put(_PAGE_TYPE, "quick view");
        data.put(_PAGE_UID, "product quick view");
        data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Item Scan");
        data.put(_GLOBAL_PARAM_M_SEARCH_INTERACTION_TYPE, "Item Scan");
        data.put("app.search.productresults", "1");
        data.put(_GLOBAL_PARAM_APP_SEARCH_TERM, product.getCode());
        data.put(_GLOBAL_PARAM_APP_SEARCH_KEYWORDTOKENS, "1");
        data.put("app.search.searchtier", NOT_APPLICABLE);
        data.put("app.search.termtype", "Acme Item Number");
        data.put(_GLOBAL_CART_PRODUCTS, buildQuickViewProduct(product));
        data.put(_CHECKOUT_STEP, _GLOBAL_PARAM_EVENT_PRODUCT_VIEW);
        data.put("app.page.category.context", NOT_APPLICABLE);
        data.put(_GLOBAL_PARAM_APP_PAGE_CATEGORY_CONTEXT_TYPE, NOT_APPLICABLE);
        data.put(_GLOBAL_BASIC_PRODUCT_LIST,buildProductsParam(new ArrayList<Product>(){{add(product);}}));

        trackState("acme/quick view/product quick view", withPersistentData(data));
    }

    public void trackSignInWebView() {
        trackSimpleAction("Sign In - Web View");
    }

    /**
     * Passing no handle skips the loading page check, so the page is always sent.
     */
    public void trackPageView(String pageName, String pageType, String pageUid) {
        trackGuardedPageView(pageName, pageType, pageUid, null);
    }

    /**
     * The page name is built as in trackSimplePage, for example "acme/my account/payment methods".
     */
    public void trackPageView(String pageType, String pageUid) {
        trackPageView("acme/" + pageType + "/" + pageUid, pageType, pageUid);
    }

    /**
     * Forwards unchanged.
     */
    public void trackContentPage(String pageName, String pageType, String pageUid) {
        trackPageView(pageName, pageType, pageUid);
    }

    /**
     * Sends a page with no values of its own unless the guard rejects it. It is rejected when the
     * handle is non-empty and not "bypass" and the stored loading page is non-empty yet starts
     * neither with the handle (case ignored) nor with the custom catalog fragment's name. Example:
     * handle "pdp" with loading page "PdpFragment" is sent; with "CartFragment" it is rejected. A
     * rejected call leaves pageParams queued.
     */
    public void trackGuardedPage(String pageName, String productHandle) {
        String loadingPage = MelrarenMobileApplication.getInstance().getStoredValue();
        if (HtmlTextFormatter.hasLength(productHandle)
                && !"bypass".equalsIgnoreCase(productHandle)
                && HtmlTextFormatter.hasLength(loadingPage)
                && !loadingPage.toLowerCase(Locale.getDefault()).startsWith(
                productHandle.toLowerCase(Locale.getDefault()))
                && !loadingPage.startsWith(CustomCatalogCategoriesFragment.class.getSimpleName())) {
            AppLogger2.logDebug("ADOBE", "!!! reject analytic from " + productHandle + ", loading page is " + loadingPage);
            return;
        }
        trackState(pageName, withPersistentData(new HashMap()));
    }

    public void trackAbandonCartNotification(String campaignId) {
        HashMap data = new HashMap();
        data.put("app.page.element.clickid", campaignId);
        trackAction("abandon cart notification", withCommonData(data));
    }

    /**
     * Click id reads "order notification:<campaignId>". ft code and free freight go into this hit
     * only, while the spend period is written to globalParams and stays for later hits.
     */
    public void trackOrderNotification(String campaignId) {
        final HashMap data = new HashMap();
        data.put("app.page.element.clickid", String.format("order notification:%s", campaignId));
        UserInfo user = session.getUserInfo();

        if (user != null) {
            if (HtmlTextFormatter.hasLength(user.getFtCode())) {
                data.put(_GLOBAL_PARAM_M_PROFILE_FTCODE, user.getFtCode());
            }

            if (user.getGcomFreeFreight() != null) {
                data.put(_GLOBAL_PARAM_M_GCOM_FREE_FREIGHT, user.getGcomFreeFreight());
            }

            if (user.getSpendPeriod() != null) {
                globalParams.put(_GLOBAL_PARAM_APP_PROFILE_SPEND_PERIOD,
                        user.getSpendPeriod());
            }
        }

        trackAction("Element Interaction", withCommonData(data));
    }

    /**
     * Same guard as trackGuardedPage, but a rejected call also drops the queued impression id
     * while other queued values stay. When sent, language, line of business and spend period "N/A"
     * are written to globalParams first, so they hold for this and later hits.
     */
    public void trackGuardedPageView(String pageName, String pageType
            , String pageUid, String productHandle) {

        if (HtmlTextFormatter.hasLength(productHandle)
                && !"bypass".equalsIgnoreCase(productHandle)) {
            String loadingPage = MelrarenMobileApplication.getInstance().getStoredValue();

            if (HtmlTextFormatter.hasLength(loadingPage) && !loadingPage.toLowerCase(Locale.getDefault()).
                    startsWith(productHandle.toLowerCase(Locale.getDefault())) &&
                    !loadingPage.startsWith(CustomCatalogCategoriesFragment.class.getSimpleName())) {
                pageParams.remove("app.internalCampaign.impressionID");
                AppLogger2.logDebug("ADOBE", "!!! reject analytic from " + productHandle + ", loading page is " + loadingPage);
                return;
            }
        }

        HashMap data = new HashMap();
        data.put(_PAGE_TYPE, pageType);
        data.put(_PAGE_UID, pageUid);
        session.getUserInfo();
        globalParams.put(_GLOBAL_PARAM_APP_PAGE_INFO_LANGUAGE, "en");
        globalParams.put(_GLOBAL_GCOM_LINEOFBUSINESS,
                GCOM_CONSTANT);
        globalParams.put(_GLOBAL_PARAM_APP_PROFILE_SPEND_PERIOD, "N/A");

        trackState(pageName, withPersistentData(data));
    }

    /**
     * Feedback text is sent only when non-empty; the rating goes as a string.
     */
    public void trackFeedback(final int rating, final String feedbackText) {

        HashMap data = new HashMap();
        data.put(_GLOBAL_PARAMS_EVENTNAME, "Submit Feedback");
        if (HtmlTextFormatter.hasLength(feedbackText)) {
            data.put("app.feedback.feedbackText", feedbackText);
        }
        data.put("app.feedback.rating", Integer.toString(rating));

        trackAction("Submit Feedback", withCommonData(data));

    }

    /**
     * Reports a search outside the main search, with a fresh UUID.
     */
    public void trackOtherSearch(final String searchTerm) {
        HashMap data = new HashMap();
        data.put(_GLOBAL_PARAM_APP_USER_UUID, UUID.randomUUID().toString());
        data.put("app.search.otherSearchFunctionality", "Lorlador");
        data.put("app.search.otherTerm", searchTerm);
        trackAction("Other Search", withCommonData(data));
    }

    /**
     * Page type is "branches" only for the two branch page names, compared ignoring case; any
     * other name reports "checkout".
     */
    public void trackBranchPage(String pageTitle, String pageName) {
        HashMap data = new HashMap();
        if (pageName.equalsIgnoreCase("acme/branches/select a branch")
                || pageName.equalsIgnoreCase("acme/branches/branch details")) {
            data.put(_PAGE_TYPE, "branches");
        } else {
            data.put(_PAGE_TYPE, "checkout");
        }
        data.put(_PAGE_UID, pageTitle);
        trackState(pageName, withPersistentData(data));
    }

    /**
     * Forwards unchanged.
     */
    public void trackStateV2(String pageTitle, String pageName) {
        trackBranchPage(pageTitle, pageName);
    }

    /**
     * Reported as the site error page with a fixed error name.
     */
    public void trackAddToCartMultiSku() {
        HashMap data = new HashMap();
        data.put(_PAGE_TYPE, "content");
        data.put(_PAGE_UID, "site error");
        data.put("app.siteerrors.errorName", "ADDTOCART_MULTISKU");
        trackState("acme/content/site error", withPersistentData(data));
    }

    public void trackElementClick(final String param, final String searchTerm) {
        HashMap data = new HashMap();
        data.put("app.pageInfo.element.click.id", param);
        data.put("app.search.term", searchTerm);
        trackAction("Element Clicks", withCommonData(data));
    }

    /**
     * The display term becomes the click id.
     */
    public void setDidYouMeanTerms(final String displayTerm, final String searchTerm) {
        trackElementClick(displayTerm, searchTerm);
    }

    /**
     * Example: title "Offline" and message "Retry" give "Offline Toast Message: Offline - Retry".
     */
    public void trackOfflineToast(final String title, final String message) {
        HashMap data = new HashMap();
        data.put("app.page.element.impressionID", "Offline Toast Message: " + title + " - " + message);
        trackAction("Element Impressions", withCommonData(data));
    }

    public void trackCurbsideError(final String impressionId) {
        HashMap data = new HashMap();
        data.put("app.page.element.impressionID", impressionId);
        trackAction("Curbside Pickup Errors", withCommonData(data));
    }

    /**
     * Queues searchTerm as the click id and a UUID, then sends the simple page named from pageType
     * and param; the queued UUID is replaced by the one trackSimplePage adds.
     */
    public void trackElementClickWithId(String pageType, String param, String searchTerm) {
        pageParams.put("app.page.element.clickid", searchTerm);
        pageParams.put(_GLOBAL_PARAM_APP_USER_UUID, UUID.randomUUID().toString());
        trackSimplePage(pageType, param);
    }

    /**
     * Cart quantity update with prices multiplied as doubles: quantity 3, list 10.5 and base 8
     * give event20=31.5 and event21=24.0. A null product sends the events without a product
     * string. Exceptions are dropped.
     */
    public void trackCartQuantityUpdate(final Product product, int quantity) {
        try {
            HashMap data = new HashMap();
            data.put(_CHECKOUT_STEP, "cart-update");
            if (product != null) {
                AnalyticsProductInfo productInfo = new AnalyticsProductInfo(product);
                String code = productInfo.code;
                double count = quantity;
                data.put(_GLOBAL_BASIC_PRODUCT_LIST, ";" + code + ";;;event19="
                        + quantity + "|event20=" + productInfo.listPrice * count + "|event21="
                        + count * productInfo.basePrice);
            }
            data.put(_GLOBAL_PARAM_M_EVENT, "event19,event20,event21,event54");
            trackAction("Modify Cart Quantity", withCommonData(data));
        } catch (Exception e) { }
    }

    /**
     * Like trackCartQuantityUpdate, plus the cart's freight code when present and its spend limit.
     * Any exception, such as from a null entry, is dropped and nothing is sent.
     */
    public void trackCartQuantityChange(final CheckoutCartData checkoutCartData, CartEntryData entry,
                                        int quantity) {
        try {
            HashMap data = new HashMap();
            data.put(_CHECKOUT_STEP, "cart-update");
            AnalyticsCheckoutCartInfo ccInfo = new AnalyticsCheckoutCartInfo(checkoutCartData);
            Product product = entry.getProduct();
            AnalyticsProductInfo pInfo = new AnalyticsProductInfo(product);
            if (entry.getProduct() != null) {
                String code = pInfo.code;
                double count = quantity;
                data.put(_GLOBAL_BASIC_PRODUCT_LIST, ";" + code + ";;;event19="
                        + quantity + "|event20=" + pInfo.listPrice * count + "|event21="
                        + count * pInfo.basePrice);
            }
            data.put(_GLOBAL_PARAM_M_EVENT, "event19,event20,event21,event54");
            String ft = ccInfo.getCartDataInfo().freightCode;
            if (HtmlTextFormatter.hasLength(ft)) {
                data.put(_GLOBAL_PARAM_M_CART_FTCODE, ft);
            }
            data.put(_GLOBAL_PARAM_SPEND_LIMIT,
                    ccInfo.getCartDataInfo().orderOverSpendingLimit ? "Above Limit" : "Below Limit");
            trackAction("Modify Cart Quantity", withCommonData(data));
        } catch (Exception e) { }
    }

    /**
     * The first segment is the action name and the second the program type.
     */
    public void trackProgramPage(String firstSegment, String secondSegment) {
        HashMap data = new HashMap();
        data.put(_GLOBAL_PARAM_APP_USER_UUID, UUID.randomUUID().toString());
        data.put("app.profile.programType", secondSegment);
        trackAction(firstSegment, withCommonData(data));
    }

    public void trackSavedProductRemove(String productCode) {
        HashMap data = new HashMap();
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, ";" + productCode);
        trackAction("Saved Products: Remove", withCommonData(data));
    }

    /**
     * Example: section "lorlador" and page "programs" give the screen name
     * "acme/lorlador/programs".
     */
    public void trackSimplePage(String section, String pageName) {
        String screenUrl = "acme/" + section + "/" + pageName;
        HashMap props = new HashMap();
        props.put(_PAGE_TYPE, section);
        props.put(_PAGE_UID, pageName);
        // Applied after pageParams, so this UUID replaces any queued one.
        props.put(_GLOBAL_PARAM_APP_USER_UUID, UUID.randomUUID().toString());
        trackState(screenUrl, withPersistentData(props));
    }

    /**
     * The term type, such as "Order Number", is queued and goes out with this page hit.
     */
    public void trackSimplePage(String section, String pageName, String termType) {
        pageParams.put("app.search.termtype", termType);
        trackSimplePage(section, pageName);
    }

    /**
     * The labels, such as the filters an order history reload used, are queued and go out with
     * this page hit.
     */
    public void track(String section, String pageName, HashMap<String, String> labels) {
        // The labels are drained with the rest of the queue by the page hit.
        pageParams.putAll(labels);
        trackSimplePage(section, pageName);
    }

    /**
     * trackPage, trackScreen and the two-string trackState all forward to trackSimplePage.
     */
    public void trackPage(String section, String pageName) {
        trackSimplePage(section, pageName);
    }

    public void trackScreen(String section, String pageName) {
        trackSimplePage(section, pageName);
    }

    public void trackState(String section, String pageName) {
        trackSimplePage(section, pageName);
    }

    public void trackInfoDialogOpen() {
        trackSimpleAction("Info Dialog Open");
    }

    /**
     * OMS approval action. With one entry the product string is
     * ";key;qty;price;event70=1;eVar85=..|eVar123=.."; with several, entries are joined by ", ". A
     * null orderResponse or any other exception is dropped.
     */
    public void trackApproval(final OmsApproveOrderResponse orderResponse) {
        try {
            HashMap data = new HashMap();
            if (orderResponse.getEntries() != null && orderResponse.getEntries().isEmpty() != true) {
                String products;
                if (orderResponse.getEntries().size() > 1) {
                    ArrayList<String> list = new ArrayList<>();
                    for (OmsProduct omsProduct : orderResponse.getEntries()) {
                        AnalyticsProductInfo pInfo = new AnalyticsProductInfo(omsProduct.getProduct());
                        list.add(";" + omsProduct.getEntryKey()
                                + ";" + omsProduct.getQuantity()
                                + ";" + omsProduct.getFormattedBasePrice()
                                + ";event70=1" + ";eVar85="
                                + pInfo.getSalesStatus() + "|eVar123=" + pInfo.getEVar123String());
                    }
                    products = StringUtil.join(list, ", ");
                } else {
                    OmsProduct om = orderResponse.getEntries().get(0);
                    AnalyticsProductInfo pInfo = new AnalyticsProductInfo(om.getProduct());
                    products = ";" + om.getEntryKey()
                            + ";" + om.getQuantity()
                            + ";" + om.getFormattedBasePrice()
                            + ";event70=1" + ";eVar85="
                            + pInfo.getSalesStatus() + "|eVar123=" + pInfo.getEVar123String();
                }
                data.put(_GLOBAL_BASIC_PRODUCT_LIST, products);
            }
            data.put("app.cart.checkoutFlowName", "OMS Action");
            data.put(_CHECKOUT_STEP, "purchase");
            data.put(CHECKOUT_PRIMARY_CATEGORY, _PAGE_TYPE_CHECKOUT);
            data.put("app.transaction.transactionID", orderResponse.getOrderCode());
            data.put("app.transaction.currency", "USD");
            data.put("app.transaction.total.shipping",
                    orderResponse.getFormattedDeliveryCost());
            data.put("app.transaction.total.tax",
                    orderResponse.getFormattedTotalTax());
            data.put("app.transaction.total.lineItemsCount",
                    orderResponse.getEntries() != null ? orderResponse.getEntries().size() : 0);
            // A missing delivery mode is replaced by an empty one, so the checks below read its
            // fields as null.
            DeliveryMode deliveryMode;
            if (orderResponse.getDeliveryMode() != null) {
                deliveryMode = orderResponse.getDeliveryMode();
            } else {
                deliveryMode = new DeliveryMode();
            }
            // Pickup wins over ship; with neither, the value is null and goes out as an empty
            // string.
            data.put("app.transaction.total.fulfillmenttype",
                    deliveryMode.getPickup() != null && Boolean.TRUE.equals(deliveryMode.getPickup()) ?
                            "pickup" :
                            Boolean.TRUE.equals(deliveryMode.getShip()) ? "ship" : null);
            if (deliveryMode.getServiceLevel() != null) {
                data.put("app.transaction.total.shippingMethod",
                        deliveryMode.getServiceLevel().getName());
            }
            if (orderResponse.getPaymentMode() != null) {
                data.put("app.transaction.attributes.paymentMethod",
                        orderResponse.getPaymentMode().getName());
            }
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Pending Orders");
            trackAction("OMS Approval", withCommonData(data));
        } catch (Exception e) { }
    }

    /**
     * Sends the confirmation page for an OMS approver action. A final approval reports a purchase
     * with product prices, shipping and tax events; a non-final approval and the other actions
     * report the pending order id, product codes and event48. The page name is the my account path
     * plus the page id, which stays empty for an unmatched action.
     */
    public void trackOmsAction(final CartData orderData, final ApproverAction action,
                               final boolean finalOrder) {
        try {
            AnalyticsCartDataInfo aInfo = AnalyticsCartDataInfo.create(orderData);
            HashMap data = new HashMap();
            data.put(_PAGE_TYPE, "my account");
            data.put(_GLOBAL_PARAM_APP_CART_CHECKOUT_FLOW_NAME, "OMS Action");
            String pageUID = EMPTY_STRING;
            String checkoutAction = EMPTY_STRING;
            if (action == ApproverAction.APPROVE) {
                List<CartEntryData> entryList = aInfo.entries;
                if (finalOrder) {
                    // Written to pageParams, so it goes out with this hit's drained queue.
                    pageParams.put(CHECKOUT_PRIMARY_CATEGORY, _PAGE_TYPE_CHECKOUT);
                    data.put(_CHECKOUT_STEP, "purchase");
                    data.put("app.transaction.transactionType", "Pending Order ($)");
                    data.put("app.transaction.transactionid", orderData.getOrderCode());
                    checkoutAction = "Purchase";
                    pageUID = "pending order approved confirmation";
                    // Final approvals with no entries send no product string.
                    if (entryList.size() > 0) {
                        StringBuilder products = new StringBuilder();
                        for (CartEntryData entry : entryList) {
                            AnalyticsProductInfo pInfo = new AnalyticsProductInfo(entry.getProduct());
                            int quantity = entry.getQuantity() != null ? entry.getQuantity() : 0;
                            products.append(";");
                            products.append(pInfo.code);
                            products.append(";");
                            products.append(quantity);
                            products.append(";");
                            // Price is quantity times base price truncated to cents: 3 times 1.999
                            // gives 599.7 cents, cut to 599, so 5.99.
                            products.append((int) (quantity
                                    * 100 * pInfo.basePrice) / 100.0);
                            products.append(";event70=1");
                            products.append(";eVar85=");
                            products.append(pInfo.priceViewType);
                            products.append(",");
                        }
                        data.put(_GLOBAL_BASIC_PRODUCT_LIST,
                                products.substring(0, products.length() - 1));
                    }
                    StringBuilder events = new StringBuilder();
                    // Shipping item count is all entries when the order ships, 0 otherwise.
                    // Example events:
                    // "purchase,event22=12.5,event23=4,event27=3.1,event43,event70".
                    int shippingItems = aInfo.hasShipOrder ? entryList.size() : 0;
                    events.append("purchase");
                    events.append(",event22=");
                    events.append(aInfo.shippingAmount);
                    events.append(",event23=");
                    events.append(shippingItems);
                    events.append(",event27=");
                    events.append(orderData.getTotalTax());
                    events.append(",event43,event70");
                    data.put(_GLOBAL_PARAM_M_EVENT, events);
                    String fullfillType = orderData.getDeliveryMethod();
                    if (HtmlTextFormatter.hasLength(fullfillType)) {
                        data.put("app.cart.fulfillmenttype", fullfillType);
                    }

                    // The service level wins; a pickup order without one reports "Pickup".
                    if (HtmlTextFormatter.hasLength(aInfo.deliveryModeServiceLevelIdentifier)) {
                        data.put("app.transaction.total.shippingMethod",
                                aInfo.deliveryModeServiceLevelIdentifier);
                    } else if (aInfo.hasPickUpOrder) {
                        data.put("app.transaction.total.shippingMethod", "Pickup");
                    }
                    if (HtmlTextFormatter.hasLength(aInfo.paymentModeName)) {
                        data.put("app.transaction.attributes.paymentMethod", aInfo.paymentModeName);
                    }
                    if (HtmlTextFormatter.hasLength(aInfo.firstVoucherDataCode)) {
                        data.put("app.transaction.attributes.voucherCode",
                                aInfo.firstVoucherDataCode);
                    }
                    data.put("app.transaction.currency", "USD");
                } else {
                    // A non-final approval is reported as approved for review with event48.
                    checkoutAction = "Approve for Review";
                    pageUID = "approved for review confirmation";
                    data.put("app.transaction.pendingorderid", orderData.getCode());

                    if (entryList.size() > 0) {
                        StringBuilder products = new StringBuilder();
                        for (CartEntryData cEntry : entryList) {
                            Product product = cEntry.getProduct();
                            if (product != null && product.getCode() != null) {
                                products.append(";");
                                products.append(product.getCode());
                                products.append(",");
                            }
                        }
                        data.put(_GLOBAL_BASIC_PRODUCT_LIST,
                                products.substring(0, products.length() - 1));
                    }
                    data.put(_GLOBAL_PARAM_M_EVENT, "event48");
                }
            } else if (action == ApproverAction.DENY) {
                pageUID = "deny order confirmation";
                checkoutAction = "Deny Order";
            } else if (action == ApproverAction.FORWARD) {
                pageUID = "forward order confirmation";
                checkoutAction = "Forward Order";
                data.put(_PAGE_TYPE, "my account");
            } else if (action == ApproverAction.RESUBMIT) {
                pageUID = "resubmit for approval confirmation";
                checkoutAction = "Resubmit for Approval";
            } else if (action == ApproverAction.REJECT) {
                pageUID = "return for change confirmation";
                checkoutAction = "Return for Change";
            }

            // Covers every path except a final approval, rewriting the same keys the non-final
            // approval set above.
            if (action != ApproverAction.APPROVE || (action == ApproverAction.APPROVE
                    && !finalOrder)) {
                data.put("app.transaction.pendingorderid", orderData.getCode());
                List<CartEntryData> entries = aInfo.entries;

                if (entries.size() > 0) {
                    StringBuilder products = new StringBuilder();
                    for (CartEntryData cEntry : entries) {
                        Product product = cEntry.getProduct();
                        if (product != null && product.getCode() != null) {
                            products.append(";");
                            products.append(product.getCode());
                            products.append(",");
                        }
                    }
                    data.put(_GLOBAL_BASIC_PRODUCT_LIST,
                            products.substring(0, products.length() - 1));
                }
                data.put(_GLOBAL_PARAM_M_EVENT, "event48");
            }
            data.put(_PAGE_UID, pageUID);
            data.put("app.checkout.action", checkoutAction);
            // Pickup wins over ship; with neither, the value is null and goes out empty.
            String fulfillType = aInfo.deliveryModePickUp ? "Pickup" :
                    aInfo.deliveryModeShip ? "Ship" : null;
            data.put("app.transaction.total.fulfillmenttype", fulfillType);
            String freightCode = aInfo.freightCode;
            if (HtmlTextFormatter.hasLength(freightCode)) {
                data.put(_GLOBAL_PARAM_M_PROFILE_FTCODE, freightCode);
            }
            Boolean freeFreight = aInfo.isFreeFreight;
            if (freeFreight != null) {
                data.put(_GLOBAL_PARAM_M_GCOM_FREE_FREIGHT, freeFreight);
            }
            if (orderData.getEzOmsOrderInfo() != null) {
                if (orderData.getEzOmsOrderInfo().getLimitBar() != null) {
                    if (orderData.getEzOmsOrderInfo().getLimitBar().getPeriod() != null) {
                        // The spend period goes to globalParams and stays for later hits.
                        globalParams.put("app.profile.spendPeriod",
                                orderData.getEzOmsOrderInfo().getLimitBar().getPeriod());
                    }
                }
            }
            trackState("acme/my account/" + pageUID, withPersistentData(data));
        } catch (Exception e) {
            AppLogger2.logWarning("AdobeAnalytics", "Error: " + e.getMessage()
                    + " with cause " + e.getCause());
        }
    }

    /**
     * Order confirmation page with three paths: an OMS order over its spending limit is reported
     * as submitted for approval, an OMS order within it as a standard order, and a non-OMS order
     * as a standard order with shipping totals parsed from the order summary. Any exception is
     * logged and nothing is sent.
     */
    public void trackOrderConfirmation(final CartData orderData, final boolean omsOrder) {
        try {
            AnalyticsCartDataInfo info = AnalyticsCartDataInfo.create(orderData);
            HashMap data = new HashMap();
            data.put(_PAGE_TYPE, _PAGE_TYPE_CHECKOUT);
            String deliveryMethod = info.deliveryMethod;
            String shippingMethod = info.shippingMethod;
            String paymentModeName = info.paymentModeName;
            String voucherCode = info.firstVoucherDataCode;
            boolean orderOverSpendingLimit = info.orderOverSpendingLimit;
            if (omsOrder) {
                data.put(_CHECKOUT_STEP, "OMS Submission");
                data.put(CHECKOUT_PRIMARY_CATEGORY, _PAGE_TYPE_CHECKOUT);
                // Free freight is true only when the cart says so; a null flag reports false.
                data.put(_GLOBAL_PARAM_M_GCOM_FREE_FREIGHT, Boolean.TRUE.equals(info.isFreeFreight));
                data.put(_GLOBAL_PARAM_M_PROFILE_FTCODE, info.freightCode);
                if (orderOverSpendingLimit) {
                    data.put(_PAGE_UID, "order submitted for approval confirmation");
                    data.put("app.transaction.transactionType", "Pending Order");
                    // The pending order id is sent only for a non-empty order code.
                    if (!info.orderCode.isEmpty()) {
                        data.put("app.transaction.pendingorderid", info.orderCode);
                    }
                } else {
                    data.put(_PAGE_UID, "order confirmation");
                    data.put("app.transaction.transactionType", "Standard Order ($)");
                    if (!info.orderCode.isEmpty()) {
                        data.put("app.transaction.transactionid", info.orderCode);
                    }
                    data.put(_CHECKOUT_STEP, "purchase");
                    if (HtmlTextFormatter.hasLength(deliveryMethod)) {
                        data.put("app.transaction.total.fulfillmenttype", deliveryMethod);
                    }
                    if (HtmlTextFormatter.hasLength(shippingMethod)) {
                        data.put("app.transaction.total.shippingMethod", shippingMethod);
                    }
                    if (HtmlTextFormatter.hasLength(paymentModeName)) {
                        data.put("app.transaction.attributes.paymentMethod", paymentModeName);
                    }
                    if (HtmlTextFormatter.hasLength(voucherCode)) {
                        data.put("app.transaction.attributes.voucherCode", voucherCode);
                    }
                    data.put("app.transaction.currency", "USD");
                }
            } else {
                data.put(_CHECKOUT_STEP, "purchase");
                data.put(_PAGE_UID, "order confirmation");
                data.put("app.transaction.transactionType", "Standard Order ($)");
                if (HtmlTextFormatter.hasLength(info.orderCode)) {
                    data.put("app.transaction.transactionid", info.orderCode);
                }
                if (HtmlTextFormatter.hasLength(deliveryMethod)) {
                    // Non-OMS orders report fulfillment under the cart key; OMS orders use the
                    // transaction key.
                    data.put(_GLOBAL_PARAM_M_CART_FULFILLMENTTYPE, deliveryMethod);
                }
                if (HtmlTextFormatter.hasLength(shippingMethod)) {
                    data.put("app.transaction.total.shippingMethod", shippingMethod);
                }
                if (HtmlTextFormatter.hasLength(paymentModeName)) {
                    data.put("app.transaction.attributes.paymentMethod", paymentModeName);
                }
                if (HtmlTextFormatter.hasLength(voucherCode)) {
                    data.put("app.transaction.attributes.voucherCode", voucherCode);
                } else {
                    // Only the non-OMS path fills an absent voucher with "Not Applicable".
                    data.put("app.transaction.attributes.voucherCode", "Not Applicable");
                }
                data.put("app.transaction.currency", "USD");
            }
            if (!info.entries.isEmpty()) {
                StringBuilder products = new StringBuilder();
                for (CartEntryData entry : info.entries) {
                    AnalyticsProductInfo pInfo = new AnalyticsProductInfo(entry.getProduct());
                    int quantity = entry.getQuantity() != null ? entry.getQuantity() : 0;
                    if (omsOrder && orderOverSpendingLimit) {
                        products.append(";");
                        products.append(pInfo.code);
                        products.append(";");
                        products.append(";");
                        products.append(";event163=");
                        // Over-limit lines carry the truncated price in event163; quantity 2 and
                        // base 5.25 give 10.5.
                        products.append((int) (quantity * 100 * pInfo.basePrice) / 100.0);
                        products.append("|event164=1");
                        products.append("|event165=");
                        products.append(entry.getQuantity());
                        products.append(";eVar85=");
                        products.append(pInfo.priceViewType);
                        products.append(",");
                    } else {
                        products.append(";");
                        products.append(pInfo.code);
                        products.append(";");
                        products.append(entry.getQuantity());
                        products.append(";");
                        products.append((int) (quantity * 100 * pInfo.basePrice) / 100.0);
                        products.append(";event70=1");
                        products.append(";eVar85=");
                        products.append(pInfo.priceViewType);
                        products.append(",");
                    }
                }
                data.put(_GLOBAL_BASIC_PRODUCT_LIST, products.substring(0, products.length() - 1));
            }
            StringBuilder events = new StringBuilder();
            if (omsOrder && orderOverSpendingLimit) {
                // The over-limit event list keys event24 by the cart code, e.g.
                // "event24:<code>,event141,event163,event164,event165".
                events.append("event24:");
                events.append(info.code);
                events.append(",event141,event163,event164,event165");
            } else {
                int shippingItems = info.hasShipOrder ? info.entries.size() : 0;
                events.append("purchase");
                events.append(",event22=");
                events.append(info.shippingAmount);
                events.append(",event23=");
                events.append(shippingItems);
                events.append(",event27=");
                events.append(orderData.getTotalTax());
                events.append(",event43,event70,event141");
            }
            data.put(_GLOBAL_PARAM_M_EVENT, events);
            if (omsOrder) {
                if (orderOverSpendingLimit) {
                    trackState("acme/checkout/order submitted for approval confirmation", withPersistentData(data));
                } else {
                    trackState("acme/checkout/order confirmation", withPersistentData(data));
                }
            } else {
                // Only non-OMS orders compute shipping totals from the formatted order summary.
                FormattedOrderSummaryData orderSummary = orderData.getFormattedOrderSummary();
                String nonLtlShippingValue;
                if (orderSummary != null && orderSummary.getNonLTLShipping() != null
                        && orderSummary.getNonLTLShipping().getValue() != null) {
                    nonLtlShippingValue = orderSummary.getNonLTLShipping().getValue();
                } else {
                    nonLtlShippingValue = null;
                }
                double nonLtlShippingRate;
                // Example: "$1,234.50" parses to 1234.5; "FREE", a blank value or text that does
                // not parse counts as 0.
                if (nonLtlShippingValue != null && !FREE_FREIGHT.equals(nonLtlShippingValue)
                        && !HtmlTextFormatter.isBlank(nonLtlShippingValue)) {
                    try {
                        nonLtlShippingRate = Double.parseDouble(nonLtlShippingValue
                                .replace(",", "").replace("$", ""));
                    } catch (NumberFormatException ex) {
                        nonLtlShippingRate = 0.0;
                    }
                } else {
                    nonLtlShippingRate = 0.0;
                }
                String shippingValue;
                if (orderSummary != null && orderSummary.getShipping() != null
                        && orderSummary.getShipping().getValue() != null) {
                    shippingValue = orderSummary.getShipping().getValue();
                } else {
                    shippingValue = null;
                }
                double totalShippingRate;
                // The total adds the non-LTL rate only when a shipping value exists; with none the
                // total is 0. Example: "$10.00" and "$5.00" give shipping 15.0 and other shipping
                // 5.0.
                if (shippingValue != null) {
                    double shippingRate;
                    if (HtmlTextFormatter.hasLength(shippingValue) && !FREE_FREIGHT.equals(shippingValue)) {
                        try {
                            shippingRate = Double.parseDouble(shippingValue
                                    .replace(",", "").replace("$", ""));
                        } catch (NumberFormatException ex) {
                            shippingRate = 0.0;
                        }
                    } else {
                        shippingRate = 0.0;
                    }
                    totalShippingRate = shippingRate + nonLtlShippingRate;
                } else {
                    totalShippingRate = 0.0;
                }
                // Negative totals are reported as 0.0.
                data.put("app.transaction.total.shipping", String.valueOf(Math.max(totalShippingRate, 0.0)));
                data.put("app.transaction.total.otherShipping", String.valueOf(Math.max(nonLtlShippingRate, 0.0)));
                trackState("acme/checkout/order confirmation", withPersistentData(data));
            }
        } catch (Exception e) {
            AppLogger2.logWarning("AdobeAnalytics", "Error: " + e.getMessage()
                    + " with cause " + e.getCause());
        }
    }

    /**
     * Availability check action. Every product gets the same literal RTA text and event62=1.
     * Exceptions are dropped.
     */
    public void trackAvailabilityCheck(List<Product> productList, String zipCode) {
        try {
            HashMap data = new HashMap();
            data.put(_CHECKOUT_STEP, "check availability");
            data.put("app.cart.zipCode", zipCode);
            if (productList != null && productList.size() > 0) {
                StringBuilder products = new StringBuilder();

                for (Product product : productList) {
                    products.append(";");
                    products.append(product.getCode());
                    products.append(";");
                    products.append(";");
                    products.append(";");
                    products.append("event59=");
                    products.append("Number of RTA Ship days");
                    products.append("|event62=");
                    products.append("1");
                    products.append(",");
                }
                data.put(_GLOBAL_BASIC_PRODUCT_LIST, products.substring(0, products.length() - 1));
            }
            data.put(_GLOBAL_PARAM_M_EVENT, "event59,event62");
            trackAction("Check Availability", withCommonData(data));

        } catch (Exception e) { }
    }

    public void trackCheckoutError(String cartID, String responseID) {
        HashMap data = new HashMap();
        data.put("app.cart.cartid", cartID);
        data.put(_GLOBAL_PARAM_M_CHECKOUT_ERRORRESPONSEID, responseID);
        trackAction(_CHECKOUT_ACTION_ERROR_MESSAGE, withCommonData(data));
    }

    /**
     * props are applied last and win over queued and global values with the same key.
     */
    public void trackPageWithMap(String screenName, HashMap props) {
        trackState(screenName, withPersistentData(props));
    }

    /**
     * Cancel pending order action. The user and cart info are built before the try, so a null
     * checkoutData or session throws to the caller; later failures are logged. Most profile values
     * are written to globalParams and stay for later hits; an absent id is stored as null and sent
     * as an empty string.
     */
    public void trackPendingOrderCancel(final CheckoutCartData checkoutData, String pendingOrderId, UserSingleton session) {
        AnalyticsUserInfo aui = AnalyticsUserInfo.create(session.getUserInfo());
        AnalyticsCartDataInfo aCartDataInfo = AnalyticsCartDataInfo.create(checkoutData.getCart());
        final String freightCode = aCartDataInfo.freightCode;
        try {
            HashMap data = new HashMap();
            data.put("app.transaction.pendingorderid", pendingOrderId);
            data.put(_GLOBAL_NETWORK_KEY, sender.getNetworkMode());
            globalParams.put(_GLOBAL_GCOM_PLATFORM, GCOM_PLATFORM);
            data.put(_GLOBAL_CONNECTIVITY_KEY, sender.getConnectivity());
            if (HtmlTextFormatter.hasLength(aui.sapId)) {
                globalParams.put("app.profile.profileID",aui.sapId);
            } else {
                globalParams.put("app.profile.profileID", null);
            }

            if (HtmlTextFormatter.hasLength(aui.accountNumber)) {
                globalParams.put("app.profile.accountNumber", aui.accountNumber);
            } else {
                globalParams.put("app.profile.accountNumber", null);
            }

            if (HtmlTextFormatter.hasLength(aui.customerSegment)) {
                globalParams.put(_GLOBAL_PARAM_APP_PROFILE_COMMUNITY_TYPE, aui.customerSegment);
            }

            if (HtmlTextFormatter.hasLength(aui.subTrackCode)) {
                globalParams.put("app.profile.subTrackCode", aui.subTrackCode);
            } else {
                globalParams.put("app.profile.subTrackCode", null);
            }

            if (HtmlTextFormatter.hasLength(freightCode)) {
                data.put(_GLOBAL_PARAM_M_PROFILE_FTCODE, freightCode);
            }
            Boolean freeFreight = aCartDataInfo.isFreeFreight;
            if (freeFreight != null) {
                data.put(_GLOBAL_PARAM_M_GCOM_FREE_FREIGHT,
                        freeFreight);
            }

            String scenarioType = getScenarioType();
            if(session.isCustomCatalogUser() && HtmlTextFormatter.hasLength(scenarioType)) {
                // Scenario values SCENARIO_1 to SCENARIO_4 map to "1" to "4"; anything else, or a
                // user without a custom catalog, maps to "0".
                switch (scenarioType) {
                    case "SCENARIO_1":
                        globalParams.put("app.profile.customCatalogIdentifier", "1");
                        break;
                    case "SCENARIO_2":
                        globalParams.put("app.profile.customCatalogIdentifier", "2");
                        break;
                    case "SCENARIO_3":
                        globalParams.put("app.profile.customCatalogIdentifier", "3");
                        break;
                    case "SCENARIO_4":
                        globalParams.put("app.profile.customCatalogIdentifier", "4");
                        break;
                    default:
                        globalParams.put("app.profile.customCatalogIdentifier", "0");
                }
            } else {
                globalParams.put("app.profile.customCatalogIdentifier", "0");
            }

            // The OMS role is written only when non-empty, so otherwise an earlier value in
            // globalParams stays.
            if (!aui.omsRole.isEmpty()) {
                globalParams.put("app.user.omsRole", aui.omsRole);
            }
            globalParams.put("app.user.attributes", aui.getUserAttributes());
            globalParams.put("app.profile.parentTrackCode", aui.parentTrackCode);
            globalParams.put("app.user.loginState", "Full Logged In");
            globalParams.put(_GLOBAL_PARAM_PRODUCT_INFO_PRODUCT_PROFILE_HYBRIS_PK_ID
                    , aui.hybrisPrimaryKeyId);
            globalParams.put(_GLOBAL_PARAM_PRODUCT_INFO_PRODUCT_PROFILE_HYBRIS_ACCOUNT_PK_ID
                    , aui.hybrisAccountPrimaryKey);
            globalParams.put(_GLOBAL_PARAM_PRODUCT_INFO_PRODUCT_PROFILE_BRAND_SEGMENT
                    , aui.segment);
            globalParams.put(_GLOBAL_PARAM_APP_PROFILE_SPEND_PERIOD, "N/A");
            trackAction("Cancel Pending Order", withCommonData(data));

        } catch (Exception e) {
            AppLogger2.logWarning("AdobeAnalytics", "Error: "
                    + e.getMessage() + " with cause " + e.getCause());
        }
    }

    /**
     * The screen name is used as the action name.
     */
    public void trackErrorName(String screenName, String errorName) {
        HashMap data = new HashMap();
        data.put("app.siteerrors.errorName", errorName);
        trackAction(screenName, withCommonData(data));
    }

    public void trackRecentlyViewed() {
        HashMap data = new HashMap();
        data.put(_PAGE_TYPE, "content");
        data.put(_PAGE_UID, "recently viewed products");
        trackState("acme/products/recently viewed products", withPersistentData(data));
    }

    /**
     * Removal from an order is sent as negative values by a leading '-': quantity 2 gives
     * "event142=-2", and the list and base totals for 2 get the same prefix.
     */
    public void trackItemRemovedFromOrder(final Product product, int qty) {
        AnalyticsProductInfo pInfo = new AnalyticsProductInfo(product);
        HashMap data = new HashMap();
        StringBuilder products = new StringBuilder(";");
        products.append(product.getCode());

        products.append(";");
        products.append(";");
        products.append(";");
        products.append("event142=-");
        products.append(qty);
        products.append("|event143=-");
        products.append(pInfo.calculateListPrice(Integer.valueOf(qty)));
        products.append("|event144=-");
        products.append(pInfo.calculateBasePrice(Integer.valueOf(qty)));

        data.put(_GLOBAL_BASIC_PRODUCT_LIST, products.toString());
        data.put(_GLOBAL_PARAM_M_EVENT, "event142,event143,event144");
        trackAction("Item Removed From Order", withCommonData(data));
    }

    public void trackPhotoScanCropStart() {
        HashMap data = new HashMap();
        data.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Start");
        data.put(_GLOBAL_PARAMS_EVENTNAME, "Photo Scan - Image Crop");
        trackAction("Photo Scan - Image Crop Start", withCommonData(data));
    }

    /**
     * Empty cart page with total "0"; the removal events and product string are added only when
     * the removed list is non-empty. Spend period "N/A" goes to globalParams.
     */
    public void trackEmptyCart(String removedProductList) {
        final HashMap data = new HashMap();
        data.put(_PAGE_TYPE, _PAGE_TYPE_CHECKOUT);
        data.put(_PAGE_UID, "e_cartpage_empty");
        data.put(_GLOBAL_PARAM_APP_CART_CART_TOTAL_PRICE, "0");
        globalParams.put(_GLOBAL_PARAM_APP_PROFILE_SPEND_PERIOD, "N/A");
        if (HtmlTextFormatter.hasLength(removedProductList)) {
            data.put(_CHECKOUT_STEP, "cart-remove");
            data.put(_GLOBAL_BASIC_PRODUCT_LIST, removedProductList);
            data.put(_GLOBAL_PARAM_M_EVENT, "scRemove,event19,event20,event21");
        }
        trackState("acme/checkout/e_cartpage_empty", withPersistentData(data));
    }

    public void trackAlternateProducts(String productId) {
        final HashMap data = new HashMap();
        data.put(_PAGE_TYPE, _PAGE_TYPE_CHECKOUT);
        data.put(_PAGE_UID, "alternate products");
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, ";" + productId);
        trackState("acme/checkout/alternate products", withPersistentData(data));
    }

    /**
     * The label serves as page id, restriction code and the end of the page name.
     */
    public void trackRestrictedProduct(final String productId, final String label) {
        HashMap data = new HashMap();
        data.put(_GLOBAL_PARAMS_EVENTNAME, "product compliance");
        data.put(_PAGE_TYPE, "compliance-modal");
        data.put(_PAGE_UID, label);
        data.put("app.product.restrictioncode", label);
        data.put("products", ";" + productId);
        trackState("acme/compliance-modal/" + label, withPersistentData(data));
    }

    /**
     * items must not be null; pk.first must be a Product and pk.second a String quantity. The free-freight
     * code of the last product that has one wins, because each pass overwrites it. Failures are
     * logged and nothing is sent.
     */
    public void trackPendingOrderAdd(final ArrayList<androidx.core.util.Pair> items, String orderGuid) {
        try {
            HashMap data = new HashMap();
            ArrayList<String> productList = new ArrayList<>();
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Pending Orders");
            data.put("app.transaction.pendingorderid", orderGuid);
            data.put(_GLOBAL_PARAM_M_EVENT, "event204,event205,event206,event207");

            // Example line: quantity "3" gives ";C;;;event205=3|event206=<list for
            // 3>|event207=<base for 3>;eVar39=..|eVar40=POQOBO|...", and lines are joined by ','.
            for (androidx.core.util.Pair pk : items) {
                Product product = (Product) pk.first;
                AnalyticsProductInfo pInfo = new AnalyticsProductInfo(product);
                String quantity = (String) pk.second;

                String freightCode = pInfo.freightCode;

                if (HtmlTextFormatter.hasLength(freightCode)) {
                    data.put(_GLOBAL_PARAM_M_PROFILE_FTCODE, freightCode);
                }

                productList.add(";" + product.getCode() + ";;;event205="
                        + quantity + "|event206=" + pInfo.calculateListPrice(quantity)
                        + "|event207=" + pInfo.calculateBasePrice(quantity)
                        + ";eVar39=" + pInfo.salesStatusCode + "|eVar40=POQOBO|eVar85="
                        + pInfo.getSalesStatus() + "|eVar123=" + pInfo.getEVar123String()
                        + "|eVar127=" + pInfo.hazmatCode + "|eVar134=" + pInfo.hasSpecialHandling);
            }

            data.put(_GLOBAL_BASIC_PRODUCT_LIST, String.join(",", productList));
            globalParams.put(_GLOBAL_PARAM_APP_PROFILE_SPEND_PERIOD, "N/A");
            trackAction("Add to Pending Order", withCommonData(data));

        } catch (Exception e) {
            AppLogger2.logWarning("AdobeAnalytics", "Error: " + e.getMessage()
                    + " with cause " + e.getCause());
        }
    }

    /**
     * Forwards to trackSaveForLater.
     */
    public void trackSaveForLaterProduct(final Product product, String quantity, String parentTrackCode) {
        trackSaveForLater(product, quantity, parentTrackCode, "Saved for Later");
    }

    /**
     * Save for later page with the user's sub track code.
     */
    public void trackSaveForLaterPage(UserSingleton session) {
        AnalyticsUserInfo aui = AnalyticsUserInfo.create(session.getUserInfo());
        HashMap data = new HashMap();
        data.put(_PAGE_UID, "save for later");
        data.put(_PAGE_TYPE, "checkout");
        data.put("app.profile.subTrackCode", aui.subTrackCode);
        trackState("acme/checkout/save for later", withPersistentData(data));
    }

    /**
     * Save for later action. A non-empty parentTrackCode is written to globalParams and stays for
     * later hits. The product string ends with ';' and carries quantity, list and base totals.
     * Exceptions are dropped.
     */
    private void trackSaveForLater(Product product, String quantity, String parentTrackCode, String actionName) {
        try {
            HashMap data = new HashMap();

            if (HtmlTextFormatter.hasLength(parentTrackCode)) {
                globalParams.put("app.profile.parentTrackCode", parentTrackCode);
            }

            AnalyticsProductInfo pInfo = new AnalyticsProductInfo(product);
            StringBuilder products = new StringBuilder(";");
            products.append(product.getCode());
            products.append(";");
            products.append(";");
            products.append(";");
            products.append("event19=");
            products.append(quantity);
            products.append("|event20=");
            products.append(pInfo.calculateListPrice(quantity));
            products.append("|event21=");
            products.append(pInfo.calculateBasePrice(quantity));
            products.append(";");

            data.put(_GLOBAL_PARAM_APP_USER_UUID, UUID.randomUUID().toString());
            data.put(_GLOBAL_BASIC_PRODUCT_LIST, products.toString());
            data.put(_GLOBAL_PARAM_M_EVENT, "event19,event20,event21,event87");
            data.put(_PAGE_UID, "e_cartpage");
            trackAction("Saved for Later", withCommonData(data));
        } catch (Exception e) {
        }
    }

    /**
     * addMethod starts from cartContext and is replaced for the placements listed below.
     * addToOrderType 1, passed by trackSpotItemAdd, adds "Spot Item"; trackAddToOrderBulk passes 2, which
     * adds nothing. The cart id is a fresh UUID on every call, and orderGuid only keys scOpen.
     * Exceptions are swallowed.
     */
    private void trackAddToOrder(Product product, String quantity, String orderGuid, String cartId, int addToOrderType, String referenceNumber, String programType, ProductPlacement pp) {
        try {
            final AnalyticsProductInfo pInfo = new AnalyticsProductInfo(product);
            // A fresh random id on each call is reported as the cart id.
            final String tmpOrderGuid = UUID.randomUUID().toString();
            HashMap data = new HashMap();

            // Products that aggregate more than one item also report their code as the parent
            // product.
            if (pInfo.aggregateProductCount > 1) {
                data.put("app.productInfo.parentProduct", pInfo.code);
            }

            StringBuilder products = new StringBuilder(";");
            products.append(product.getCode());
            products.append(";");
            products.append(";");
            products.append(";");
            products.append("event142=");
            products.append(quantity);
            products.append("|event143=");
            products.append(pInfo.calculateListPrice(quantity));
            products.append("|event144=");
            products.append(pInfo.calculateBasePrice(quantity));
            products.append("|event146=");
            products.append(1);
            products.append(";");
            products.append(_GLOBAL_PARAMS_EVAR39);
            products.append(pInfo.salesStatusCode);
            String addMethod = EMPTY_STRING;

            Object o = cartContext.get(_GLOBAL_PARAM_M_ADD_TO_CART_METHOD);
            if (o != null) {
                addMethod = o.toString();
            }

            // These placements replace the cartContext method: PDP_CAROUSEL gives "AZIDPC1",
            // NO_SEARCH_RESULTS "NSDSP", PRODUCTS_COMPARE "Compare", and the two recommendation
            // placements their own codes.
            if (pp == ProductPlacement.PDP_CAROUSEL) {
                addMethod = "AZIDPC1";
            } else if (pp == ProductPlacement.NO_SEARCH_RESULTS) {
                addMethod = "NSDSP";
            } else if (pp == ProductPlacement.PDP_CUSTOMER_ALSO_VIEW_RECOMMENDATION) {
                addMethod = "PDPRRDSP";
            } else if (pp == ProductPlacement.PDP_CUSTOMER_ALSO_PURCHASED_RECOMMENDATION) {
                addMethod = "PDPBRDSP";
            } else if (pp == ProductPlacement.PRODUCTS_COMPARE) {
                addMethod = "Compare";
            }

            products.append("|");
            products.append("eVar40=");
            products.append(addMethod);
            products.append("|");
            products.append(_GLOBAL_PARAMS_EVAR85);
            products.append(pInfo.getSalesStatus());

            products.append("|");
            products.append(_GLOBAL_PARAMS_EVAR123);
            products.append(pInfo.priceViewPriceCodeType);
            products.append(":");
            products.append(pInfo.priceViewPriceCode);
            products.append("|eVar126=No");
            products.append("|eVar127=");
            products.append(pInfo.hazmatCode);
            products.append("|eVar134=");
            products.append(pInfo.hasSpecialHandling);
            products.append("|eVar150=");
            products.append(referenceNumber);

            if (addToOrderType == 1) {
                products.append("|eVar151=Spot Item");
            }

            if (pp == ProductPlacement.NO_SEARCH_RESULTS) {
                data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Null Product Recs");
            }

            data.put(_GLOBAL_BASIC_PRODUCT_LIST, products.toString());
            data.put(_CHECKOUT_STEP, "cart-add");
            data.put(CHECKOUT_PRIMARY_CATEGORY, "product");
            data.put("app.cart.cartid", tmpOrderGuid);
            // Example: orderGuid "g1" gives "event142,event143,event144,event146,scOpen:g1".
            data.put(_GLOBAL_PARAM_M_EVENT, "event142,event143,event144,event146,scOpen:" + orderGuid);
            if (HtmlTextFormatter.hasLength(cartId)) {
                data.put("app.cart.hybrisCartPKID", cartId);
            }
            data.put("app.profile.programType", programType);
            trackAction("Add to Order", withCommonData(data));

        } catch (Exception e) {
        }
    }

    /**
     * Bulk adds pass type 2 and no cart id.
     */
    public void trackAddToOrderBulk(Product product, int quantity, String orderGuid, String referenceNumber, String programType, ProductPlacement pp) {
        trackAddToOrder(product, String.valueOf(quantity), orderGuid, null, 2, referenceNumber, programType, pp);
    }

    public void trackSpotItemAdd(Product product, int quantity, String orderGuid, String referenceNumber, String programType, ProductPlacement pp) {
        trackAddToOrder(product, String.valueOf(quantity), orderGuid, null, 1, referenceNumber, programType, pp);
    }

    /**
     * Guest cart page; a null or empty list sends nothing. Spend period "N/A" goes to
     * globalParams.
     */
    public void trackGuestCart(List<Product> products, String totalPrice) {
        if (products == null || products.size() == 0) {
            return;
        }

        final HashMap data = new HashMap();
        data.put(_PAGE_TYPE, _PAGE_TYPE_CHECKOUT);
        data.put(_PAGE_UID, _PAGE_UID_CART);
        data.put(_CHECKOUT_STEP, "cart view");
        data.put(CHECKOUT_PRIMARY_CATEGORY, _PAGE_TYPE_CHECKOUT);
        data.put(_GLOBAL_PARAM_APP_CART_CHECKOUT_FLOW_NAME, "guest");
        data.put(_GLOBAL_PARAM_APP_CART_CART_TOTAL_PRICE, totalPrice);
        globalParams.put(_GLOBAL_PARAM_APP_PROFILE_SPEND_PERIOD, "N/A");
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, buildProductsParam(products));
        data.put(_GLOBAL_PARAM_M_EVENT, "scView,event42");

        trackState("acme/checkout/e_cartpage", withPersistentData(data));
    }

    /**
     * Cart page for a signed-in cart; a null cart sends nothing. Reports cart ids, flow name from
     * the account type, fulfillment, zip, freight code, spend limit, total, RTA events and
     * shipping costs.
     */
    public void trackCartView(CheckoutCartData checkoutCartData, final UserSingleton session) {
        if (checkoutCartData == null || checkoutCartData.getCart() == null) {
            return;
        }
        AnalyticsCheckoutCartInfo ccInfo = new AnalyticsCheckoutCartInfo(checkoutCartData);
        AnalyticsCartDataInfo cInfo = AnalyticsCartDataInfo.create(checkoutCartData.getCart());

        final HashMap data = new HashMap();
        RedpassSubscriptionData rpSubscriptionData = checkoutCartData.getRedpassSubscriptionData();
        // Subscription total savings, or "0" when any link in the chain is null.
        data.put(_GLOBAL_PARAM_APP_CART_RPPOST_AMT, rpSubscriptionData != null
                && checkoutCartData.getRedpassSubscriptionData().getProductSavings() != null
                && checkoutCartData.getRedpassSubscriptionData().getProductSavings()
                .getTotalSavings() != null ? checkoutCartData.getRedpassSubscriptionData()
                .getProductSavings().getTotalSavings() : "0");
        data.put(_PAGE_TYPE, _PAGE_TYPE_CHECKOUT);
        data.put(_PAGE_UID, _PAGE_UID_CART);
        data.put(_CHECKOUT_STEP, "cart view");
        data.put(CHECKOUT_PRIMARY_CATEGORY, _PAGE_TYPE_CHECKOUT);
        String originalCartID = cInfo.originalCartId;
        if (HtmlTextFormatter.hasLength(originalCartID)) {
            data.put(_GLOBAL_PARAM_APP_CART_ORIGINAL_CART_ID, originalCartID);
        }

        String activeCartID = cInfo.code;
        data.put(_GLOBAL_PARAM_APP_CART_CART_ID, activeCartID);
        data.put(_GLOBAL_PARAM_APP_CART_CHECKOUT_FLOW_NAME, session.getAccountType());
        String fulfillmentType = cInfo.deliveryMethod;

        if (HtmlTextFormatter.hasLength(fulfillmentType)) {
            data.put(_GLOBAL_PARAM_M_CART_FULFILLMENTTYPE, fulfillmentType);
        }
        String zipCodeForAnalytics = "Unknown";

        // Zip stays "Unknown" unless a delivery method is set; the delivery postal code is used,
        // and a pickup branch postal code replaces it for pickup orders.
        if (!cInfo.deliveryMethod.isEmpty()) {
            if (HtmlTextFormatter.hasLength(cInfo.deliveryAddressPostalCode)) {
                zipCodeForAnalytics = cInfo.deliveryAddressPostalCode;
            }
            if (Boolean.TRUE.equals(cInfo.deliveryModePickUp) && HtmlTextFormatter
                    .hasLength(cInfo.pickUpBranchAddressPostalCode)) {
                zipCodeForAnalytics = cInfo.pickUpBranchAddressPostalCode;
            }
        }
        data.put(_GLOBAL_PARAM_APP_CART_ZIP_CODE, zipCodeForAnalytics);

        String existingFTCode = cInfo.freightCode;
        if (HtmlTextFormatter.hasLength(existingFTCode)) {
            data.put(_GLOBAL_PARAM_M_CART_FTCODE, existingFTCode);
            data.put(_GLOBAL_PARAM_M_PROFILE_FTCODE, existingFTCode);
        }

        data.put(_GLOBAL_PARAM_SPEND_LIMIT, cInfo.orderOverSpendingLimit == true
                ? "Above Limit" : "Below Limit");
        data.put(_GLOBAL_PARAM_APP_CART_CART_TOTAL_PRICE, cInfo.totalPrice);

        // Spend period comes from the OMS limit bar for OMS accounts that have one, else "N/A";
        // either way it is written to globalParams and stays.
        if (session.getUserInfo() != null && session.getUserInfo().getOmsAccount()
                && checkoutCartData.getCart().getEzOmsOrderInfo() != null
                && checkoutCartData.getCart().getEzOmsOrderInfo().getLimitBar() != null
                && HtmlTextFormatter.hasLength(checkoutCartData.getCart().getEzOmsOrderInfo()
                        .getLimitBar().getPeriod())) {
            globalParams.put(_GLOBAL_PARAM_APP_PROFILE_SPEND_PERIOD,
                    checkoutCartData.getCart().getEzOmsOrderInfo().getLimitBar()
                            .getPeriod());
        } else {
            globalParams.put(_GLOBAL_PARAM_APP_PROFILE_SPEND_PERIOD, "N/A");
        }

        Boolean freightFlag = cInfo.isFreeFreight;
        if (freightFlag != null) {
            data.put(_GLOBAL_PARAM_M_GCOM_FREE_FREIGHT, freightFlag);
        }
        // The first violation code, or "No Error Message" when there is none.
        final String errorMessageKey = ccInfo.getViolationCodeFrom(0, 0);
        data.put(_GLOBAL_PARAM_APP_IMPRESSION_ID
                , !HtmlTextFormatter.hasLength(errorMessageKey)
                        ? "No Error Message" : errorMessageKey);
        final boolean isShipping = cInfo.deliveryModeShip;
        data.put(_GLOBAL_BASIC_PRODUCT_LIST
                , buildCartEntriesParam(cInfo.entries, isShipping));
        // With RTA data the events add event59 and event62; scCheckout and event14 are keyed by
        // the active cart id.
        if (hasRtaData(cInfo.entries, isShipping)) {
            data.put(_GLOBAL_PARAM_M_EVENT, "scView,event42,event59,event62,scCheckout:"
                    + activeCartID + ",event14:" + activeCartID);
        } else {
            data.put(_GLOBAL_PARAM_M_EVENT, "scView,event42,scCheckout:"
                    + activeCartID + ",event14:" + activeCartID);
        }

        double nonLtlShippingRate = 0.0;
        double shippingRate = 0.0;

        // Shipping costs: "$12.00" and "$3.50" give cost 15.5 and other shipping 3.5. "FREE" as
        // shipping counts 0; as non-LTL text it fails to parse and also counts 0. A total of 0 or
        // less reports "0".
        if (!HtmlTextFormatter.isBlank(cInfo.formattedOrderSummaryNonLtlShippingValue)) {
            try {
                nonLtlShippingRate = Double.parseDouble(
                        cInfo.formattedOrderSummaryNonLtlShippingValue
                                .replace(",", "").replace("$", ""));
            } catch (NumberFormatException ex) {
                nonLtlShippingRate = 0.0;
            }
        }

        String shippingAmount = cInfo.formattedOrderSummaryShippingValue;
        if (HtmlTextFormatter.hasLength(shippingAmount) && !FREE_FREIGHT.equals(shippingAmount)) {
            try {
                shippingRate = Double.parseDouble(shippingAmount
                        .replace(",", "").replace("$", ""));
            } catch (NumberFormatException ex) {
                shippingRate = 0.0;
            }
        }

        double totalShippingRate = shippingRate + nonLtlShippingRate;
        data.put(_GLOBAL_PARAM_APP_CART_SHIPPING_COST,
                totalShippingRate > 0 ? totalShippingRate : DEFAULT_SHIPPING_AMOUNT);
        data.put("app.cart.otherShipping",
                nonLtlShippingRate > 0 ? nonLtlShippingRate : DEFAULT_SHIPPING_AMOUNT);

        trackState("acme/checkout/e_cartpage", withPersistentData(data));
    }

    /**
     * Pending order details page for an OMS approver; a null cart sends nothing. Each entry
     * reports fixed RTA text, then the delivery zip (eVar201) for ship orders, the branch code
     * (eVar202) for pickup, the fulfillment type (eVar207) and the RTA message key (eVar208) when
     * one exists.
     */
    public void trackPendingOrderDetails(CheckoutCartData checkoutCartData) {
        if (checkoutCartData == null || checkoutCartData.getCart() == null) {
            return;
        }
        AnalyticsCheckoutCartInfo ccInfo = new AnalyticsCheckoutCartInfo(checkoutCartData);
        AnalyticsCartDataInfo aCartInfo = ccInfo.getCartDataInfo();
        CartData cartData = checkoutCartData.getCart();

        final HashMap data = new HashMap();
        String pageTitle = "pending order details";
        data.put(_PAGE_TYPE, _PAGE_TYPE_CHECKOUT);
        data.put(_PAGE_UID, pageTitle);
        data.put(_CHECKOUT_STEP, "pending order review");
        data.put(CHECKOUT_PRIMARY_CATEGORY, _PAGE_TYPE_CHECKOUT);
        data.put(_GLOBAL_PARAM_APP_CART_CHECKOUT_FLOW_NAME, "OMS Action");

        String fulfillmentType = aCartInfo.deliveryMethod;

        if (HtmlTextFormatter.hasLength(fulfillmentType)) {
            data.put(_GLOBAL_PARAM_M_CART_FULFILLMENTTYPE, fulfillmentType);
        }
        String zipCodeForAnalytics = "Unknown";
        if (!aCartInfo.deliveryMethod.isEmpty()) {
            // Unlike trackCartView, the delivery zip is used only for ship orders.
            if (aCartInfo.deliveryModeShip && HtmlTextFormatter.hasLength(aCartInfo.deliveryAddressPostalCode)) {
                zipCodeForAnalytics = aCartInfo.deliveryAddressPostalCode;
            }
            if (aCartInfo.deliveryModePickUp && HtmlTextFormatter.hasLength(aCartInfo.pickUpBranchAddressPostalCode)) {
                zipCodeForAnalytics = aCartInfo.pickUpBranchAddressPostalCode;
            }
        }
        data.put(_GLOBAL_PARAM_APP_CART_ZIP_CODE, zipCodeForAnalytics);

        String freightCode = aCartInfo.freightCode;
        if (HtmlTextFormatter.hasLength(freightCode)) {
            data.put(_GLOBAL_PARAM_M_CART_FTCODE, freightCode);
        }

        data.put(_GLOBAL_PARAM_SPEND_LIMIT, ccInfo.getCartDataInfo().orderOverSpendingLimit ? "Above Limit" : "Below Limit");
        data.put("app.transaction.pendingorderid", aCartInfo.code);

        final String errorMessageKey = ccInfo.getViolationCodeFrom(0, 0);
        if (HtmlTextFormatter.hasLength(errorMessageKey)) {
            data.put(_GLOBAL_PARAM_APP_IMPRESSION_ID, errorMessageKey);
        }

        List<CartEntryData> entryList = cartData.getEntries();

        if (entryList != null && entryList.size() > 0) {
            StringBuilder productList = new StringBuilder();
            AnalyticsProductInfo pInfo;

            for (CartEntryData entry : entryList) {
                pInfo = new AnalyticsProductInfo(entry.getProduct());
                productList.append(";");
                productList.append(pInfo.code);
                productList.append(";");
                productList.append(";");
                productList.append(";event59=Number of RTA Days|event62=1");
                String fulfillment = EMPTY_STRING;
                if (aCartInfo.deliveryModeShip && !aCartInfo.deliveryAddressPostalCode.isEmpty()) {
                    productList.append("|");
                    productList.append("eVar201=");
                    productList.append(aCartInfo.deliveryAddressPostalCode);
                    RtaResponseShipItem shipData = entry.getRtaShipData();
                    if ((shipData != null) && HtmlTextFormatter.hasLength(shipData.getMessageKey())) {
                        fulfillment = shipData.getMessageKey();
                    }
                }

                if (aCartInfo.deliveryModePickUp && !aCartInfo.pickupBranchCode.isEmpty()) {
                    productList.append("|");
                    productList.append("eVar202=");
                    productList.append(aCartInfo.pickupBranchCode);
                    RtaWillCallBranchItem pickUpData = entry.getRtaWillCallData();
                    // When both modes apply, the pickup message key replaces the ship one.
                    if ((pickUpData != null) && HtmlTextFormatter.hasLength(pickUpData.getMessageKey())) {
                        fulfillment = pickUpData.getMessageKey();
                    }
                }
                productList.append("|");
                productList.append("eVar207=");
                productList.append(fulfillmentType);
                if (HtmlTextFormatter.hasLength(fulfillment)) {
                    productList.append("|");
                    productList.append("eVar208=");
                    productList.append(fulfillment);
                }
                productList.append(",");
            }
            data.put(_GLOBAL_BASIC_PRODUCT_LIST, productList.substring(0, productList.length() - 1));
        }
        // event14 is keyed by the cart code.
        data.put(_GLOBAL_PARAM_M_EVENT, "event14:" + cartData.getCode() + ",event59,event62");
        trackState("acme/my account/" + pageTitle, withPersistentData(data));
    }

    /**
     * Returns the live queue, not a copy; changes made through it go out with the next page hit.
     */
    public HashMap getPersistentData() {
        return pageParams;
    }

    /**
     * Queues the given values for the next page hit; a later put on a key replaces the earlier
     * one.
     */
    public void addPersistentData(HashMap data) {
        pageParams.putAll(data);
    }

    /**
     * Returns the live add-to-cart context map.
     */
    public HashMap getSessionData() {
        return cartContext;
    }

    /**
     * Names for the two live maps: page values queued for the next page hit, and the add-to-cart
     * context.
     */
    public HashMap getPendingTrackStateContextVariables() {
        return pageParams;
    }

    public HashMap<String, String> getAddToCartContextVariableStore() {
        return cartContext;
    }

    public HashMap<String, String> getContextData() {
        return cartContext;
    }

    /**
     * Clears only the add-to-cart context; queued pageParams and globalParams stay.
     */
    public void resetTracking() {
        clearAddToCartMethod();
    }

    public void clearAddToCartMethod() {
        cartContext.clear();
    }

    /**
     * Negative removal entry, or null when either price is missing. Example: quantity 2, list 10.0
     * and base 8.0 give ";C;;;event19=-2|event20=-20.0|event21=-16.0".
     */
    public String buildRemovalEntry(Product product, int quantity) {
        if (AnalyticsProductInfo.isBasePriceAvailable(product) && AnalyticsProductInfo.isListPriceAvailable(product)) {
            AnalyticsProductInfo pInfo = new AnalyticsProductInfo(product);
            String code = product.getCode();
            double count = quantity;
            return ";" + code + ";;;event19=-" + quantity + "|event20=-" + pInfo.listPrice * count
                    + "|event21=-" + count * pInfo.basePrice;
        }
        return null;
    }

    /**
     * Cart removal action. A null removal entry goes out as an empty product string. Exceptions
     * are dropped.
     */
    public void trackCartRemove(final CheckoutCartData checkoutCartData, CartEntryData entryData,
                                int qty) {
        try {
            HashMap data = new HashMap();
            data.put(_CHECKOUT_STEP, "cart-remove");
            data.put(_GLOBAL_BASIC_PRODUCT_LIST,buildRemovalEntry(entryData.getProduct(), qty));
            data.put(_GLOBAL_PARAM_M_EVENT, "scRemove,event19,event20,event21");
            AnalyticsCheckoutCartInfo ccInfo = new AnalyticsCheckoutCartInfo(checkoutCartData);
            String freightCode = ccInfo.getCartDataInfo().freightCode;
            if (HtmlTextFormatter.hasLength(freightCode)) {
                data.put(_GLOBAL_PARAM_M_CART_FTCODE, freightCode);
            }
            data.put(_GLOBAL_PARAM_SPEND_LIMIT, ccInfo.getCartDataInfo().orderOverSpendingLimit == true ? "Above Limit" : "Below Limit");
            trackAction(_ACTION_CART_REMOVE_PRODUCT, withCommonData(data));
        } catch (Exception ex) { }
    }

    /**
     * entryMelraren is used as both the cart id and the scOpen key. Exceptions are swallowed.
     */
    public void trackCartProductReplace(String entryMelraren, Product product, int replaceQuantity,
                                        String replaceReason) {
        try {
            AnalyticsProductInfo pInfo = new AnalyticsProductInfo(product);

            HashMap data = new HashMap();
            data.put(_GLOBAL_PARAM_APP_CART_CART_ID, entryMelraren);
            data.put(_CHECKOUT_STEP, "cart-add");

            // Example: quantity 2, list 5 and base 4 give "event19=2|event20=10.0|event21=8.0";
            // eVar40 is always "CAPPDR" and eVar86 carries the reason.
            double count = replaceQuantity;
            StringBuilder products = new StringBuilder();
            products.append(";");
            products.append(pInfo.code);
            products.append(";");
            products.append(";");
            products.append(";");
            products.append("event19=");
            products.append(replaceQuantity);
            products.append("|event20=");
            products.append(pInfo.listPrice * count);
            products.append("|event21=");
            products.append(count * pInfo.basePrice);
            products.append(";");
            products.append(_GLOBAL_PARAMS_EVAR39);
            products.append(pInfo.salesStatusCode);
            products.append("|eVar40=");
            products.append("CAPPDR");
            products.append("|");
            products.append(_GLOBAL_PARAMS_EVAR85);
            products.append(pInfo.priceViewType);
            products.append("|eVar86=");
            products.append(replaceReason);
            products.append("|");
            products.append(_GLOBAL_PARAMS_EVAR123);
            products.append(pInfo.priceViewPriceCodeType);
            products.append(":");
            products.append(pInfo.priceViewPriceCode);

            data.put(_GLOBAL_BASIC_PRODUCT_LIST, products.toString());
            data.put(_GLOBAL_PARAM_M_EVENT
                    , "scAdd,scView,event19,event20,event21,scOpen:" + entryMelraren);
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Cart Product Replace");
            trackAction(_ACTION_CART_ADD_PRODUCT, withCommonData(data));
        } catch (Exception ex) {
        }
    }

    /**
     * The cart info string is sent as the product string without change.
     */
    public void trackCartRemoveProducts(String currentCartInfo) {
        HashMap data = new HashMap();
        data.put(_CHECKOUT_STEP, "cart-remove");
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, currentCartInfo);
        data.put(_GLOBAL_PARAM_M_EVENT, "scRemove,event19,event20,event21");
        trackAction(_ACTION_CART_REMOVE_PRODUCT, withCommonData(data));
    }

    /**
     * ftCode is sent even when null or empty, as an empty string.
     */
    public void trackCartRemoval(String currentCartInfo, String ftCode
            ,boolean orderOverSpendingLimit) {
        HashMap data = new HashMap();
        data.put(_CHECKOUT_STEP, "cart-remove");
        data.put(_GLOBAL_PARAM_M_CART_FTCODE, ftCode);
        data.put(_GLOBAL_PARAM_SPEND_LIMIT,
                orderOverSpendingLimit ? "Above Limit" : "Below Limit");
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, currentCartInfo);
        data.put(_GLOBAL_PARAM_M_EVENT, "scRemove,event19,event20,event21");
        trackAction(_ACTION_CART_REMOVE_PRODUCT, withCommonData(data));
    }

    /**
     * Forwards with cart type 0.
     */
    public void trackAddToCart(Product product, String quantity, String orderGuid, String cartGuid
            , ProductPlacement pp) {
        trackCartAdd(product, quantity, orderGuid, cartGuid, 0, pp);
    }

    /**
     * Add to cart action. The finding method comes from cartContext, a quote method (SOQPS,
     * SOQQDS, CPQPS or CPQQDS) replaces it with its quote type, and NO_SEARCH_RESULTS replaces
     * both. The add method also comes from cartContext unless the placement is the carousel,
     * compare or save for later. Exceptions are dropped.
     */
    private void trackCartAdd(Product product, String quantity, String orderGuid,
            String cartGuid, int cartType, ProductPlacement pp) {
        try {
            HashMap data = new HashMap();
            final AnalyticsProductInfo pInfo = new AnalyticsProductInfo(product);

            if (pInfo.aggregateProductCount > 1) {
                data.put("app.productInfo.parentProduct", pInfo.code);
            }

            String addToCartMethod = (String) cartContext.get(_GLOBAL_PARAM_M_ADD_TO_CART_METHOD);
            String productFindMethod = (String) cartContext.get(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD);

            if (productFindMethod != null) {
                data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, productFindMethod);
            }

            if (addToCartMethod != null && (addToCartMethod.equals("SOQPS") || addToCartMethod.equals("SOQQDS"))) {
                data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Special Order Quotes");
            }

            if (addToCartMethod != null && (addToCartMethod.equals("CPQPS") || addToCartMethod.equals("CPQQDS"))) {
                data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "Catalog Item Quotes");
            }

            if (pp == ProductPlacement.NO_SEARCH_RESULTS) {
                data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD
                        , "Null Product Recs");
            }

            StringBuilder products = new StringBuilder(";");
            products.append(pInfo.code);
            products.append(";");
            products.append(";");
            products.append(";");
            products.append("event19=");
            products.append(quantity);
            products.append("|event20=");
            products.append(pInfo.calculateListPrice(quantity));
            products.append("|event21=");
            products.append(pInfo.calculateBasePrice(quantity));
            products.append(";");
            products.append(_GLOBAL_PARAMS_EVAR39);
            products.append(pInfo.salesStatusCode);


            // Placement overrides change only the method written into eVar40, not the value in
            // cartContext.
            if (pp == ProductPlacement.PDP_CAROUSEL) {
                addToCartMethod = "AZIDPC1";
            } else if (pp == ProductPlacement.PRODUCTS_COMPARE) {
                addToCartMethod = "Compare";
            } else if (pp == ProductPlacement.SAVE_FOR_LATER) {
                addToCartMethod = "Save for Later";
            }

            products.append("|");
            products.append("eVar40=");
            products.append(addToCartMethod);
            products.append("|");
            products.append(_GLOBAL_PARAMS_EVAR85);
            products.append(pInfo.getSalesStatus());
            products.append("|");
            products.append(_GLOBAL_PARAMS_EVAR123);
            products.append(pInfo.getEVar123String());
            products.append("|eVar126=No");
            String hazmatCode = pInfo.hazmatCode;
            String hazmatStatus;

            // Hazmat rule as in trackProductView: blank or "ST" is "No:ST", others "Yes:<code>".
            if (HtmlTextFormatter.isBlank(hazmatCode) || "ST".equals(hazmatCode)) {
                hazmatStatus = "No:ST";
            } else {
                hazmatStatus = "Yes" + ":" + hazmatCode;
            }

            if (pInfo.hasSpecialHandling) {
                products.append("|eVar127=");
                products.append(hazmatStatus);
                products.append("|eVar134=yes");
            } else {
                products.append("|eVar127=");
                products.append(hazmatStatus);
                products.append("|eVar134=no");
            }

            data.put("app.user.uuid", UUID.randomUUID().toString());
            data.put(_GLOBAL_BASIC_PRODUCT_LIST, products.toString());
            data.put(_CHECKOUT_STEP, "cart-add");
            data.put(CHECKOUT_PRIMARY_CATEGORY, "product");

            // Without an orderGuid neither the cart id nor the events list is sent.
            if (HtmlTextFormatter.hasLength(orderGuid)) {
                data.put(_GLOBAL_PARAM_APP_CART_CART_ID, orderGuid);
                data.put(_GLOBAL_PARAM_M_EVENT, "event19,event20,event21,"
                        + _GLOBAL_PARAM_EVENT_OPEN_SHOPPING_CART + ":" + orderGuid + ","
                        + _GLOBAL_PARAM_EVENT_ADD_TO_SHOPPING_CART);
            }
            if (HtmlTextFormatter.hasLength(cartGuid)) {
                data.put("app.cart.hybrisCartPKID", cartGuid);
            }
            trackAction(_ACTION_CART_ADD_PRODUCT, withCommonData(data));
        } catch (Exception e) {
        }
    }

    /**
     * The label, such as the tapped link or the product code, goes out as the click id.
     */
    public void trackAction(String action, String label) {
        HashMap data = new HashMap();
        data.put("app.page.element.clickid", label);
        trackAction(action, withCommonData(data));
    }

    /**
     * Sends an action with only network values and globalParams.
     */
    public void trackSimpleAction(final String cartAbandon) {
        trackAction(cartAbandon, withCommonData(null));
    }

    /**
     * Rebuilds globalParams from scratch: fixed app values first, then the full profile when the
     * session has a first name and a user, or anonymous values otherwise. Nulls stored for absent
     * ids go out as empty strings.
     */
    public void initUserProfile(UserSingleton session) {
        globalParams.clear();
        globalParams.put("app.user.deviceSnum", "unknown");
        globalParams.put(_GLOBAL_GCOM_PLATFORM, GCOM_PLATFORM);
        globalParams.put("app.pageInfo.bundleName", MelrarenMobileApplication.getInstance().getPackageName());
        globalParams.put(_GLOBAL_GCOM_LINEOFBUSINESS, GCOM_CONSTANT);
        globalParams.put(_GLOBAL_PARAM_APP_PAGE_INFO_LANGUAGE, "en");

        if (session.hasFirstName() && (session.getUserInfo() != null)) {
            final UserInfo user = session.getUserInfo();
            final AnalyticsUserInfo aUserInfo = AnalyticsUserInfo.create(user);
            // Community type is set only for a non-empty segment; after the clear above it is
            // otherwise absent.
            if (HtmlTextFormatter.hasLength(aUserInfo.customerSegment)) {
                globalParams.put(_GLOBAL_PARAM_APP_PROFILE_COMMUNITY_TYPE, aUserInfo.customerSegment);
            }

            // Each id is taken from the analytics user info when the raw field is non-null, and
            // stored as null otherwise.
            if (user.getSapId() != null) {
                globalParams.put("app.profile.profileID", aUserInfo.sapId);
            } else {
                globalParams.put("app.profile.profileID", null);
            }

            if (user.getSubTrackCode() != null) {
                globalParams.put("app.profile.subTrackCode", aUserInfo.subTrackCode);
            } else {
                globalParams.put("app.profile.subTrackCode", null);
            }

            if (user.getAccountNumber() != null) {
                globalParams.put("app.profile.accountNumber", aUserInfo.accountNumber);
            } else {
                globalParams.put("app.profile.accountNumber", null);
            }
            globalParams.put(_GLOBAL_PARAM_M_PROFILE_FTCODE,
                    HtmlTextFormatter.defaultIfNull(user.getFtCode(), "NA"));
            globalParams.put(_GLOBAL_PARAM_M_GCOM_FREE_FREIGHT,
                    HtmlTextFormatter.defaultIfNull(user.getGcomFreeFreight(),
                            "NA"));
            globalParams.put("app.profile.spendPeriod", "N/A");
            globalParams.put("app.profile.brandSegment", aUserInfo.segment);
            globalParams.put("app.profile.hybrispkid", aUserInfo.hybrisPrimaryKeyId);
            globalParams.put("app.profile.hybrisaccountpk"
                    , aUserInfo.hybrisAccountPrimaryKey);
            globalParams.put("app.profile.owPricingEligibility",
                    aUserInfo.ownPricingEligibility);
            globalParams.put("app.profile.parentTrackCode",
                    aUserInfo.parentTrackCode);
            globalParams.put("app.user.loginState",
                    "Full Logged In");

            globalParams.put("app.user.attributes",
                    aUserInfo.getUserAttributes());
            // One more profile key repeats the primary key id, and only when it is non-empty.
            if (HtmlTextFormatter.hasLength(aUserInfo.hybrisPrimaryKeyId)) {
                globalParams.put("app.profile.clearspideruserid", aUserInfo.hybrisPrimaryKeyId);
            }
            String scenarioType = getScenarioType();
            if(session.isCustomCatalogUser() && HtmlTextFormatter.hasLength(scenarioType)) {
                switch (scenarioType) {
                    case "SCENARIO_1":
                        globalParams.put("app.profile.customCatalogIdentifier", "1");
                        break;
                    case "SCENARIO_2":
                        globalParams.put("app.profile.customCatalogIdentifier", "2");
                        break;
                    case "SCENARIO_3":
                        globalParams.put("app.profile.customCatalogIdentifier", "3");
                        break;
                    case "SCENARIO_4":
                        globalParams.put("app.profile.customCatalogIdentifier", "4");
                        break;
                    default:
                        globalParams.put("app.profile.customCatalogIdentifier", "0");
                }
            } else {
                globalParams.put("app.profile.customCatalogIdentifier", "0");
            }
            if (!aUserInfo.omsRole.isEmpty()) {
                globalParams.put("app.user.omsRole", aUserInfo.omsRole);
            }
        } else {
            // Signed-out sessions get fixed defaults, and putAnonymousProfile then overwrites
            // community type with its stored value, "anon" if none.
            globalParams.put(_GLOBAL_PARAM_APP_PROFILE_COMMUNITY_TYPE, "anon");
            globalParams.put("app.user.loginState","Not Logged In");
            globalParams.put("app.profile.owPricingEligibility", "Unknown");
            globalParams.put("app.profile.customCatalogIdentifier", "0");
            putAnonymousProfile(globalParams);
            globalParams.put("app.user.attributes", "Unknown|Unknown|Unknown|Unknown|Unknown");
        }
    }



    /**
     * Returns a globalParams value as text, or null when the key is absent or holds null.
     */
    public String getBasicValue(String paramId) {
        Object value = globalParams.get(paramId);
        if (value != null) {
            return value.toString();
        }
        return null;
    }

    /**
     * Copies the map with every value as text: null becomes "", 3 becomes "3", true becomes
     * "true", and a StringBuilder or StringJoiner becomes its contents.
     */
    private HashMap stringifyValues(HashMap<String, Object> data) {
        HashMap params = new HashMap();
        for (Map.Entry entry : data.entrySet()) {
            String value = EMPTY_STRING;

            if (entry.getValue() != null) {
                value = entry.getValue().toString();
            }
            params.put(entry.getKey(), value);
        }
        return params;
    }

    /**
     * Builds action data: network mode and connectivity, then globalParams, then vars, each later
     * map winning on shared keys. pageParams is not read, so queued values wait for the next page
     * hit.
     */
    private HashMap withCommonData(HashMap vars) {
        HashMap basics = new HashMap();

        basics.put(_GLOBAL_NETWORK_KEY, sender.getNetworkMode());
        basics.put(_GLOBAL_CONNECTIVITY_KEY, sender.getConnectivity());

        if (!globalParams.isEmpty()) {
            basics.putAll(globalParams);
        }

        if (vars != null && !vars.isEmpty()) {
            basics.putAll(vars);
        }

        return basics;
    }

    /**
     * Builds page data and drains the queue: network values, then queued pageParams, then
     * globalParams, then vars, each later map winning on shared keys. A key queued in pageParams
     * is thus replaced by the same key from globalParams. The queue is cleared here, before
     * sending, so it is emptied even if sending fails.
     */
    private HashMap withPersistentData(HashMap vars) {
        HashMap basics = new HashMap();
        basics.put(_GLOBAL_NETWORK_KEY, sender.getNetworkMode());
        basics.put(_GLOBAL_CONNECTIVITY_KEY, sender.getConnectivity());

        if (!pageParams.isEmpty()) {
            basics.putAll(pageParams);
            pageParams.clear();
        }

        if (!globalParams.isEmpty()) {
            basics.putAll(globalParams);

        }
        if (vars != null && !vars.isEmpty()) {
            basics.putAll(vars);
        }

        return basics;
    }

    /**
     * Picks the list type code in priority order: addresses with micro locations, micro locations,
     * addresses with sharing, addresses, sharing, else plain. Flagged items add a "W" prefix, so a
     * shared list without addresses gives "ILIL" or "WILIL". flaggedItems is unboxed and must not
     * be null.
     */
    public String getListTypeCode(ProductsList productsList, Boolean flaggedItems) {

        Boolean hasAddresses = productsList.getAddresses() != null
                && !productsList.getAddresses().isEmpty();
        Boolean hasSharedUser = productsList.getShared() != null
                && productsList.getShared();
        Boolean hasMicroLocations = productsList.getMicroLocations() != null
                && !productsList.getMicroLocations().isEmpty();

        String addToCartMethod = "";

        if (hasAddresses && hasMicroLocations) {
            addToCartMethod = flaggedItems ? "WILHLGLML" : "ILHLGLML";
        } else if (hasMicroLocations) {
            addToCartMethod =  flaggedItems ? "WILHLML" : "ILHLML";
        } else if (hasAddresses && hasSharedUser) {
            addToCartMethod =  flaggedItems ? "WILIGL" : "ILIGL";
        } else if (hasAddresses) {
            addToCartMethod =  flaggedItems ? "WILHGL" : "ILHGL";
        } else if (hasSharedUser) {
            addToCartMethod = flaggedItems ? "WILIL" : "ILIL";
        } else {
            addToCartMethod = flaggedItems ? "WILHL" : "ILHL";
        }
        return addToCartMethod;
    }

    /**
     * pk.first must be a ProductsListItem and pk.second a String quantity. For a one-entry list, "LISTITEM"
     * replaces a missing or "LISTALL" method in cartContext, and that value stays for later adds.
     */
    public void trackListAddToCart(List<? extends ListEntry<?, ?>> entries) {
        HashMap data = new HashMap();
        ArrayList<String> productList = new ArrayList<>();
        data.put(_CHECKOUT_STEP, "cart-add");
        data.put(_PAGE_TYPE, "content");
        data.put(_PAGE_UID, "bulk order pad");

        Object o = cartContext.get(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD);

        if (o != null) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, o);
        }

        // Each entry's quantity is a String used directly in the price totals.
        for (ListEntry<?, ?> pk : entries) {
            Product prod = ((ProductsListItem) pk.first).getProductData();
            String quantity = (String) pk.second;
            AnalyticsProductInfo pInfo = new AnalyticsProductInfo(prod);
            o = cartContext.get(_GLOBAL_PARAM_M_ADD_TO_CART_METHOD);
            // For a one-entry list, a missing method or "LISTALL" becomes "LISTITEM" in
            // cartContext, and it stays there for later adds.
            if (entries.size() == 1) {
                if (o == null) {
                    cartContext.put(_GLOBAL_PARAM_M_ADD_TO_CART_METHOD, "LISTITEM");
                } else if (o.equals("LISTALL")) {
                    cartContext.remove(_GLOBAL_PARAM_M_ADD_TO_CART_METHOD);
                    cartContext.put(_GLOBAL_PARAM_M_ADD_TO_CART_METHOD, "LISTITEM");
                }
            }
            o = cartContext.get(_GLOBAL_PARAM_M_ADD_TO_CART_METHOD);
            productList.add(
                    ";" + pInfo.code + ";;;event19=" + quantity + "|event20="
                            + pInfo.calculateListPrice(quantity) + "|event21="
                            + pInfo.calculateBasePrice(quantity) + ";eVar39="
                            + pInfo.salesStatusCode + "|eVar40=" + o + "|eVar85="
                            + pInfo.getSalesStatus() + "|eVar123=" + pInfo.getEVar123String());
        }

        data.put(_GLOBAL_PARAM_M_EVENT, "event19,event20,event21,scAdd");
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, String.join(",", productList));
        trackAction(_ACTION_CART_ADD_PRODUCT, withCommonData(data));
    }

    /**
     * Recently viewed add to cart: each product is added with quantity "1". eVar85 reads "On
     * Clearance" before "On Sale", else "Regular Price". A single product under "LISTALL" is
     * switched to "LISTITEM" in cartContext, where it stays.
     */
    public void trackRecentlyViewedAddToCart(List<Product> productsList) {
        HashMap data = new HashMap();
        ArrayList<String> productList = new ArrayList<>();
        data.put(_CHECKOUT_STEP, "cart-add");
        data.put(_PAGE_TYPE, "content");
        data.put(_PAGE_UID, "recently viewed products");

        Object o = cartContext.get(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD);
        if (o != null) {
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, o);
        }

        for (Product prod : productsList) {
            AnalyticsProductInfo pInfo = new AnalyticsProductInfo(prod);
            String analyticOutput = "Regular Price";
            if (prod.getSalesStatus() != null && Boolean.TRUE.equals(prod.getSalesStatus().getClearance())) {
                analyticOutput = "On Clearance";
            } else if (prod.getPriceData() != null && Boolean.TRUE.equals(prod.getPriceData().getOnSale())) {
                analyticOutput = "On Sale";
            }

            // The method is read per product, so a switch made on an earlier product is seen by
            // later ones.
            o = cartContext.get(_GLOBAL_PARAM_M_ADD_TO_CART_METHOD);
            if ("LISTALL".equals(o) && productsList.size() == 1) {
                cartContext.remove(_GLOBAL_PARAM_M_ADD_TO_CART_METHOD);
                cartContext.put(_GLOBAL_PARAM_M_ADD_TO_CART_METHOD, "LISTITEM");
                o = "LISTITEM";
            }

            productList.add(
                    ";" + prod.getCode() + ";;;event19=1|event20="
                            + pInfo.calculateListPrice("1") + "|event21="
                            + pInfo.calculateBasePrice("1") + ";eVar39="
                            + (prod.getSalesStatus() != null ? prod.getSalesStatus().getCode() : EMPTY_STRING)
                            + "|eVar40=" + o + "|eVar85="
                            + analyticOutput + "|eVar123=" + pInfo.getEVar123String());
        }
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, TextUtils.join(",", productList));
        trackAction(_ACTION_CART_ADD_PRODUCT, withCommonData(data));

    }

    /**
     * Lorlador barcode success page. The scenario type is sent as stored, prefix included.
     * Exceptions are dropped.
     */
    public void trackLorlaDorScanSuccess(final UserSingleton session
            , final String barcode,final String format) {
        try {
            final HashMap data = new HashMap();
            data.put(_PAGE_TYPE, "search");
            data.put(_PAGE_UID, "lorlador barcode scan success");
            data.put(_GLOBAL_PARAM_APP_SEARCH_ACTION, "1");
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "lorlador barcode scan");
            data.put(_GLOBAL_PARAM_M_SEARCH_INTERACTION_TYPE, "lorlador barcode scan");
            data.put("app.search.productresults", "1");
            data.put("app.search.allresults", "1");
            data.put(_GLOBAL_PARAM_APP_SEARCH_TERM, barcode);
            data.put("app.search.termtype", format);
            data.put(_GLOBAL_PARAM_APP_SEARCH_KEYWORDTOKENS, "1");
            String scenarioType = getScenarioType();
            if (session.hasFirstName() && session.isCustomCatalogUser() && scenarioType != null) {
                data.put("app.search.cataloguesearchscenario", scenarioType);
            }
            trackState("acme/search/lorlador barcode scan success", withPersistentData(data));
        } catch (Exception e) { }
    }

    /**
     * Same values as trackLorlaDorScanSuccess but sent as an action without page type, so
     * pageParams stay queued.
     */
    public void trackLorlaDorScanHistory(final UserSingleton session
            , final String barcode, final String format) {
        try {
            final HashMap data = new HashMap();
            data.put(_GLOBAL_PARAM_APP_SEARCH_ACTION, "1");
            data.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, "lorlador barcode scan");
            data.put(_GLOBAL_PARAM_M_SEARCH_INTERACTION_TYPE, "lorlador barcode scan");
            data.put("app.search.productresults", "1");
            data.put("app.search.allresults", "1");
            data.put(_GLOBAL_PARAM_APP_SEARCH_TERM, barcode);
            data.put("app.search.termtype", format);
            data.put(_GLOBAL_PARAM_APP_SEARCH_KEYWORDTOKENS, "1");
            String scenarioType = getScenarioType();
            if (session.hasFirstName() && session.isCustomCatalogUser() && scenarioType != null) {
                data.put("app.search.cataloguesearchscenario", scenarioType);
            }
            trackAction("LorlaDor Barocde Scan Added To History", withCommonData(data));
        } catch (Exception e) { }
    }

    /**
     * The page uid is set only for the exact title "acme/lorlador/add item to program". eVar40
     * comes from cartContext.
     */
    public void trackLorlaDorAddItem(String title, String productID, String id, String idCode) {
        final HashMap data = new HashMap();
        data.put(_PAGE_TYPE, "lorlador");
        if (("acme/lorlador/add item to program").equals(title)) {
            data.put(_PAGE_UID, "add item to program");
        }
        // Example: product P1, method "LISTITEM" and id 9 give
        // ";P1;;;;|eVar40=LISTITEM|eVar150=9".
        String product = ";" + productID + ";;;;";
        product += "|eVar40=" + cartContext.get(_GLOBAL_PARAM_M_ADD_TO_CART_METHOD);
        product += "|eVar150=" + id;
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, product);
        data.put(_GLOBAL_PARAM_M_EVENT, "event151");
        data.put("app.profile.programType", idCode);
        trackState(title, withPersistentData(data));
    }

    /**
     * Page named from section and page name. The click ids are joined by '|', so a and b give
     * "a|b", and the key is left out when the joined text is empty.
     */
    public void trackClickIds(String section, String pageName, ArrayList<String> clickIds) {
        String title = "acme/" + section + "/" + pageName;
        HashMap data = new HashMap();
        data.put(_PAGE_TYPE, section);
        data.put(_PAGE_UID, pageName);
        data.put(_GLOBAL_PARAM_APP_USER_UUID, UUID.randomUUID().toString());
        StringJoiner stringJoiner = new StringJoiner("|");
        for (String id:clickIds) {
            stringJoiner.add(id);
        }
        if (stringJoiner.length() > 0) {
            data.put("app.page.element.clickid", stringJoiner);
        }
        trackState(title, withPersistentData(data));
    }

    /**
     * Each entry's first value is cast to String; codes A and B give ";A,;;;;B,;;;;". The action
     * drains pageParams, and afterward the product string, event name and category are queued
     * again for the next page hit.
     */
    public void trackAddToListItems(String value, List<? extends ListEntry<?, ?>> entryList) {

        StringBuilder products = new StringBuilder(";");

        for (int i = 0; i < entryList.size(); i++) {
            products.append((String) entryList.get(i).first);
            products.append(",;;;;");
        }

        HashMap data = new HashMap();
        data.put(_PAGE_TYPE, "lists");
        data.put(_PAGE_UID, "add to list");
        data.put(_GLOBAL_PARAMS_EVENTNAME, "Added to List");
        data.put(_GLOBAL_BASIC_PRODUCT_LIST, products);
        trackAction(value, withPersistentData(data));

        pageParams.put(_GLOBAL_BASIC_PRODUCT_LIST, products);
        pageParams.put(_GLOBAL_PARAMS_EVENTNAME, "Added to List");
        pageParams.put(_GLOBAL_PARAMS_EVENTCATEGORY, "Tool Complete");
    }

    /**
     * Replaces the add-to-cart context: clears it, then stores the list type code from
     * getListTypeCode and the finding method. Example: a list with addresses only and no flagged
     * items stores "ILHGL".
     */
    public void setAddToCartContext(ProductsList productsList, Boolean flaggedItems,
            final String findingMethod) {
        clearAddToCartMethod();
        String addToCartMethod = getListTypeCode(productsList, flaggedItems);
        cartContext.put(_GLOBAL_PARAM_M_ADD_TO_CART_METHOD, addToCartMethod);
        cartContext.put(_GLOBAL_PARAM_APP_PRODUCT_FINDING_METHOD, findingMethod);
    }

}
