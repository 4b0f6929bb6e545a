/*
 * Drives an app WebView page by page. onPageStarted classifies each URL, diverts checkout pages,
 * PDF links and order downloads, records a navigation entry, hides the view and starts a 120 s
 * timeout. onPageFinished stores the finished URL in the static currentUrl, clears the timeout and
 * injects scripts that report page data back through window.nativeHandler. The public
 * handlePageFinished takes the page's nav id and uses currentUrl to set the page type, title,
 * badges, cookies and visibility, then prunes NavStackManager's shared stack with updateStack. The
 * flags pageStarted, pageStartCount, storeOnStack and loadFinished carry state between these
 * callbacks, so for one page the order is start, finish, then handlePageFinished.
 */
package web;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melraren.mobile.android.main.MelrarenMobileApplication;
import com.melraren.mobile.android.network.NetworkMonitor;
import com.melraren.mobile.android.network.NetworkStatus;
import com.melraren.mobile.android.ui.activities.AnonCartActivity;
import com.melraren.mobile.android.ui.activities.CartActivity;
import com.melraren.mobile.android.util.AppLogger2;
import com.melraren.mobile.android.util.NavEntry;
import com.melraren.mobile.android.util.LoginPageParser;
import com.melraren.mobile.android.util.PageNames;
import com.melraren.mobile.android.util.UrlManager;
import com.melraren.mobile.android.util.UserSingleton;
import com.melraren.mobile.android.util.NavStackManager;
import com.melraren.mobile.android.util.permissions.PermissionState;
import session.SessionUtils;

import java.net.HttpCookie;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Instances share the static currentUrl and reloadPending, so two WebViews using this client
 * overwrite each other's current URL and pending reload.
 */
public class AppWebViewClient extends WebViewClient {

    /**
     * Host that carries out every navigation side effect: loading state, titles, badges, login
     * prompts, permission requests and screen tracking.
     */
    private WebNavigator callback;
    private Context context;
    /**
     * Type of the last page handled by handlePageFinished, from UrlManager.getPageTypeForUrl;
     * injectOrderTotals and handleSpecialPages read it, and because it is public it can also be
     * changed from outside.
     */
    public byte pageType;
    /**
     * Counted page starts since the last handlePageFinished; more than one, as when a redirect
     * starts twice, marks the tracked entry enabled. A leftover about:blank finish also resets it
     * to zero.
     */
    private int pageStartCount = 0;
    /**
     * Result of handleUrl for the current start, cleared again by handleSpecialPages;
     * handlePageFinished tracks a nav entry only while it is true.
     */
    private boolean storeOnStack = true;
    /**
     * Set by every onPageStarted, including the checkout branches that return early, and cleared
     * by the first onPageFinished, so repeated finish callbacks without a new start are ignored.
     */
    private boolean pageStarted = false;
    /**
     * False between a counted page start and handlePageFinished; isLoading reports the inverse,
     * and setLoadFinished lets the host override it.
     */
    private boolean loadFinished = true;
    /**
     * While true, stopLoadingIfPending stops the finished page and asks for login, then clears it.
     */
    private boolean loginRedirect = false;
    /**
     * Static, so every client instance shares it; the next processed onPageFinished reloads the
     * current page once and clears it.
     */
    private static boolean reloadPending = false;
    private UserSingleton session;
    /**
     * Created on the first startTimeout and bound to the callback; it carries the delayed message
     * 1 that startTimeout posts and clearTimeout removes.
     */
    private BadgeManager handler;
    /**
     * Static URL of the last page accepted by onPageFinished; runPageScripts and
     * handlePageFinished both read it, so it must be set before either runs.
     */
    private static String currentUrl;
    /**
     * Set by markLoadStart on each counted start; handlePageFinished logs the seconds elapsed
     * since then.
     */
    private Date loadStartTime;

    /**
     * session is the UserSingleton instance taken once here; its hasFirstName answer decides which
     * cart script runPageScripts injects.
     */
    public AppWebViewClient(Context context, WebNavigator callback) {
        this.context = context;
        this.callback = callback;
        this.session = UserSingleton.getInstance();
    }

    /**
     * Pops the stack down to and including the nearest entry, counting from the top, whose
     * non-empty label equals key ignoring case. Example: labels [home, search, product, detail]
     * with key product leave [home, search]. The bottom entry is never examined, and with no match
     * the stack is unchanged.
     */
    public void popStackTo(String key) {
        Stack<NavEntry> stack = NavStackManager.getInstance().getNavStack();

        for (int i = 1; i <= stack.size() - 1; i++) {
            if (!TextUtils.isEmpty(stack.get(stack.size() - i).label) &&
                    stack.get(stack.size() - i).label.equalsIgnoreCase(key)) {
                if (i > 0) {
                    do {
                        stack.pop();
                    } while (--i > 0);
                }
                break;
            }
        }
    }

    // removes duplicate or intermediate entries from the navigation stack for the new page type
    private void updateStack(byte newPageType) {
        // Each rule below compares the new page type with the entries on top of the shared stack
        // and pops some of them. The rules run in order and are not exclusive, so one new type can
        // trigger several, each seeing the stack left by the ones before.
        Stack<NavEntry> stack = NavStackManager.getInstance().getNavStack();

        // Type 59 arriving over a 57 that sits on a 59 drops both, so [.., 59, 57] becomes [..].
        if (newPageType == 59 && stack.size() >= 2) {
            NavEntry lastConfig = stack.get(stack.size() - 1);
            NavEntry twoAgoConfig = stack.get(stack.size() - 2);

            if (lastConfig.type == 57 &&
                    twoAgoConfig.type == 59) {
                stack.pop();
                stack.pop();
            }
        }

        // Type 59 with a 45 on top drops that entry and the one beneath it.
        if (newPageType == 59 && stack.size() >= 2 && stack.get(stack.size() - 1).type == 45 ) {
            stack.pop();
            stack.pop();
        }

        // Type 58 drops a single top entry that is itself type 58 or whose activity name equals
        // the checkout entry URL.
        if (newPageType == 58 && stack.size() >= 1 ) {
            NavEntry lastConfig = stack.get(stack.size() - 1);

            if (lastConfig.type == 58 || lastConfig.activityName.equals(UrlManager.getCheckoutEntryUrl())) {
                stack.pop();
            }
        }

        // Type 7 over a 55 drops it, then also drops a 7 that was beneath it.
        if (newPageType == 7 && stack.size() >= 1 && stack.get(stack.size() - 1).type == 55) {
            stack.pop();

            if (stack.size() >= 1 && stack.get(stack.size() - 1).type == 7 ) {
                stack.pop();
            }
        }

        // Type 8 over the guest checkout page, matched by substring of the activity name, drops
        // it; requiring two entries leaves one for the about:blank test that follows.
        if (newPageType == 8 &&
                stack.size() >= 2  &&
                stack.get(stack.size() - 1).activityName.contains("checkout/guest?guestcheckout=true")) {
            // pop guest checkout
            stack.pop();

            // possibly pop the blank page below it
            if ( stack.get(stack.size() - 1).activityName.contains("about:blank") ) {
                stack.pop();
            }
        }

        // Type 8 over a type 8 entry whose activity name contains edit=true drops that entry and
        // the one beneath.
        if (newPageType == 8 && stack.size() >= 2) {
            NavEntry lastConfig = stack.get(stack.size() - 1);

            if (lastConfig.type == 8 && lastConfig.activityName.contains("edit=true")) {
                stack.pop();
                stack.pop();
            }
        }

        if (newPageType == 7 &&
                stack.size() >= 2 &&
                stack.get(stack.size() - 1).activityName.contains("checkout/guest?guestcheckout=true") ) {
            // pop guest checkout and the page below it
            stack.pop();
            stack.pop();
        }

        // returning from editing the reference info - pop the duplicate
        if (newPageType == 46 &&
                stack.size() >= 2  &&
                stack.get(stack.size() - 1).activityName.contains("checkout/review#/mobile/checkout/referenceInfo") ) {
            stack.pop();
            stack.pop();
        }

        // returning from one of the guest checkout edit pages - pop the duplicate
        if (newPageType == 59 &&
            stack.size() >= 2  &&
            (stack.get(stack.size() - 1).activityName.contains("checkout/guest/gcshippickup?edit=true&shipmethod=true") ||
            stack.get(stack.size() - 1).activityName.contains("checkout/guest/gcshippickup?edit=true") ||
            stack.get(stack.size() - 1).activityName.contains("checkout/gcpayment?edit=true") ) ) {
            stack.pop();
            stack.pop();
        }

        // Type 7 over a guest ship or pickup page that sits on a type 7 entry drops both.
        if (newPageType == 7 &&
                stack.size() >= 2  &&
                stack.get(stack.size() - 1).activityName.contains("checkout/guest/gcshippickup") &&
                stack.get(stack.size() - 2).type == 7 ) {
            stack.pop();
            stack.pop();
        }

        // Example: [.., 10, 53, 63] loses 63 and 53 and stops at 10; at most three entries go,
        // even when more 53 or 63 entries lie below.
        if (newPageType == 63) {
            // pop up to three matching entries off the top of the stack
            if (stack.size() >= 1) {
                byte currentTop = stack.get(stack.size() - 1).type;

                if (currentTop == 53 || currentTop == 63) {
                    stack.pop();
                }
            }

            if (stack.size() >= 1) {
                byte currentTop = stack.get(stack.size() - 1).type;

                if (currentTop == 53 || currentTop == 63) {
                    stack.pop();
                }
            }

            if (stack.size() >= 1) {
                byte currentTop = stack.get(stack.size() - 1).type;

                if (currentTop == 53 || currentTop == 63) {
                    stack.pop();
                }
            }
        }

        // Type 53 with fewer than two entries does nothing. A 64 on top is dropped together with a
        // 53 directly under it; otherwise a 53 over a 53 drops both.
        if (newPageType == 53) {
            if (stack.size() >= 2) {
                NavEntry lastConfig = stack.get(stack.size() - 1);

                if (lastConfig.type == 64) {
                    stack.pop();

                    if (stack.size() >= 1 && stack.get(stack.size() - 1).type == 53) {
                        stack.pop();
                    }
                } else if (lastConfig.type == 53) {
                    NavEntry twoAgoConfig = stack.get(stack.size() - 2);

                    if (lastConfig.type == 53 && twoAgoConfig.type == 53) {
                        stack.pop();
                        stack.pop();
                    }
                }
            }
        }

        // Type 72 over a 49 drops one entry.
        if (newPageType == 72 && stack.size() >= 1 && stack.get(stack.size() - 1).type == 49) {
            stack.pop();
        }

        // Type 7 over a 72 drops it, after the earlier type 7 rules have already run.
        if (newPageType == 7 && stack.size() >= 1 && stack.get(stack.size() - 1).type == 72) {
            stack.pop();
        }

        // Type 46 over a 43 drops it before the type 46 scan at the end runs.
        if (newPageType == 46 && stack.size() >= 1 && stack.get(stack.size() - 1).type == 43) {
            stack.pop();
        }

        // pop back to an earlier entry of the same type
        if (newPageType == 43 ) {
            // Type 43 when the top is not 43 scans down from the top and, at the first 43 found at
            // depth i, pops i entries, which removes that 43 too. The bound i < size - 1 leaves
            // the lowest two entries unchecked. Example: [a, b, c, 43, x] finds the 43 at depth 2
            // and leaves [a, b, c].
            if (stack.get(stack.size() - 1).type != 43 ) {
                for (int i = 1; i < stack.size() - 1; i++) {
                    if (stack.get(stack.size() - i).type == 43 ) {
                        if (i > 0) {
                            do {
                                stack.pop();
                            } while (--i > 0);
                            break;
                        }
                    }
                }
            }
        }

        // Together with the identical check after it, up to two type 75 entries on top are dropped
        // for a new type 75.
        if (newPageType == 75 && stack.size() >= 1 && stack.get(stack.size() - 1).type == 75) {
            stack.pop();
        }

        if (newPageType == 75 && stack.size() >= 1 && stack.get(stack.size() - 1).type == 75) {
            stack.pop();
        }

        // pop back to an earlier entry of the same type
        if (newPageType == 46) {
            // Type 46 uses the same scan as type 43 but starts at the top itself, so a 46 on top
            // is popped alone. Example: [a, b, 46, x] finds the 46 at depth 2 and leaves [a, b].
            for (int i = 1; i < stack.size() - 1; i++) {
                if (stack.get(stack.size() - i).type == 46 ) {
                    if (i > 0) {
                        do {
                            stack.pop();
                        } while (--i > 0);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Removes any pending message 1 so the load timeout does not arrive; does nothing while
     * handler is still null, that is, before the first startTimeout.
     */
    private void clearTimeout() {
        if (handler != null) handler.removeMessages(1);
    }

    /**
     * Runs after the page's nav entry is tracked; the view is stopped and promptLogin(null) called
     * only while loginRedirect is set.
     */
    private void stopLoadingIfPending(WebView view) {
        if (loginRedirect) {
            view.stopLoading();
            callback.promptLogin(null);
            loginRedirect = false;
        }
    }

    /**
     * For page types 13, 4 and 60 only, runs three scripts that read the hidden inputs
     * nativeOrderTotal, nativeInboxCount and nativeOrderNumber and pass their values to
     * window.nativeHandler; other types get nothing.
     */
    private void injectOrderTotals(WebView view) {
        switch (pageType) {
            case 13:
            case 4:
            case 60:
                LoginPageParser.loadPageWithHeaders(view, "javascript:window.nativeHandler.setOrderTotal(document.getElementById('nativeOrderTotal').value);");
                LoginPageParser.loadPageWithHeaders(view, "javascript:window.nativeHandler.setInboxCount(document.getElementById('nativeInboxCount').value);");
                LoginPageParser.loadPageWithHeaders(view, "javascript:window.nativeHandler.setOrderNumber(document.getElementById('nativeOrderNumber').value);");
                break;
        }
    }

    /**
     * Runs runPageScripts at once on the calling thread; the Runnable wrapper does not defer it.
     */
    private void injectJavascript(WebView view) {
        AppLogger2.logDebug("chromium",  "Injecting javascript");

        Runnable injectScripts = () -> runPageScripts(view);
        injectScripts.run();
    }

    /**
     * Each script loads as a javascript: URL through LoginPageParser.loadPageWithHeaders. Apart
     * from the first, which sends the native_navid text to setPageId and hides the first header
     * and footer, most of them only define functions. assertJqueryLoad polls for window.jQuery
     * every 500 ms and gives up after 5 retries. It then calls the modal and both branch detail
     * registrations unconditionally, so their scripts must stay in. The cart and ajax
     * registrations are called only if defined, because the checkout and sign-in branch decides
     * which of them exist.
     */
    private void runPageScripts(WebView view) {
        // inject page id
        LoginPageParser.loadPageWithHeaders(view, "javascript: var idDiv = document.getElementById('native_navid'); var id = \"\"; if (idDiv!=null && idDiv.length != 0) { id = idDiv.innerHTML; } window.nativeHandler.setPageId(id); var headerTag = document.getElementsByTagName('header');var footerTag = document.getElementsByTagName('footer');if (headerTag!=null && headerTag.length != 0) { headerTag[0].classList.add(\"hide\") }if (footerTag!=null && footerTag.length != 0) { footerTag[0].classList.add(\"hide\") }");

        // inject jquery load assertion
        LoginPageParser.loadPageWithHeaders(view, "javascript: var assertInitialized = false;var retryCount = 5;var currentAttempt = 0;var assertJqueryLoad = function () {     if (assertInitialized === true) {         return;     }     if (currentAttempt === retryCount) {         console.log('cannot load jquery - max retries reached');         return;     }     if (!window.jQuery) {         console.log('jquery not found, retrying...');         currentAttempt++;         setTimeout(assertJqueryLoad, 500);         return;     }     console.log('jQuery found - binding to events');     registerModalItemsListener();     registerBranchDetailsButtonListener();     registerBranchDetailsButton2Listener();     /* registerCartItemsListener(); */     if (window.registerCartTotalListener) {         registerCartTotalListener();     }     if (window.registerAuthenticatedCartListener) {         registerAuthenticatedCartListener();     }     if (window.registerAjaxListeners) {         registerAjaxListeners();     }     assertInitialized = true;};");

        // do not register the ajax listeners [loading spinner] on the checkout page
        if (!currentUrl.endsWith("app/checkout")) {
            // register ajax listeners
            LoginPageParser.loadPageWithHeaders(view, "javascript: var registerAjaxListeners = function () {     console.log('registering ajax spinner listeners');     $(document).ajaxStart(function (event, request, settings) {         console.log('displaying spinners');         window.nativeHandler.showProgress(true);     });     $(document).ajaxComplete(function (event, request, settings) {         console.log('hiding spinners');         window.nativeHandler.showProgress(false);     });};");

            // inject cart total listeners
            LoginPageParser.loadPageWithHeaders(view, "javascript: var registerCartTotalListener =  function () { console.log('registering cart total listener'); var executeForSubsequentCalls = false; $(document).ajaxComplete(function (event, request, settings) {      console.log('ajax complete: ' + settings.url);     if (settings.url.indexOf('cart/removeItem') !== -1) executeForSubsequentCalls = true;     if (settings.url.indexOf('cart/add') !== -1             || executeForSubsequentCalls) {         var $nativeCart = $('#nativeCartCount');         if ($nativeCart.length > 0 && $nativeCart.val() != null) {             console.log('setting cart from native cart data: ' + $nativeCart.val());             window.nativeHandler.setCart($nativeCart.val());         }     } });};");
        } else if (session.hasFirstName()) {
            // register authenticated cart listener
            LoginPageParser.loadPageWithHeaders(view, "javascript: var registerAuthenticatedCartListener = function () {     console.log('registering authenticated cart listener');     var authListenerEnabled = false;     $(document).ajaxComplete(function (event, request, settings) {         console.log('ajax complete [Authenticated]:' + settings.url);         if (settings.url.indexOf('api/v1/cart/entry') !== -1) {             authListenerEnabled = true;         }         if (!authListenerEnabled) return;         var $productContainer = $('#product-list');         if ($productContainer.length > 0) {             console.log('setting cart from jquery: ' + $productContainer.children().length);             window.nativeHandler.setCart($productContainer.children().length);         } else {             console.log('setting cart to empty from jquery');             window.nativeHandler.setCart(0);         }     });};");
        }

        //inject branch map popup
        LoginPageParser.loadPageWithHeaders(view, "javascript: var branchDetailsButtonBound = false;var bindBranchDetailsButton = function () {     if (branchDetailsButtonBound) return;     var $pickupLocation = $('#pickup-location');     var $button = $pickupLocation.find('a.button');     if ($button.length === 0) return;     $button.on('click', function (e) {         e.preventDefault();         e.stopPropagation();         var code = $button.attr('href').replace(/[^0-9]/g, '');         console.log('loading branch details for branch #' + code);         window.nativeHandler.loadBranchDetails(code);     });     branchDetailsButtonBound = true;};var registerBranchDetailsButtonListener = function () {     bindBranchDetailsButton();     $(document).ajaxComplete(function (event, request, settings) {         bindBranchDetailsButton();     });};");
        // Like the pickup location binding before it, which binds once and takes the digits of the
        // button href (/branch/1234 gives 1234), this binds each branch cell's detail link with
        // the code taken from its pickup-branch radio id (branch-0567 gives 0567). Unbinding first
        // on every ajaxComplete keeps reloaded lists at one handler per link.
        LoginPageParser.loadPageWithHeaders(view, "javascript: var bindBranchDetailsButton2 = function () {     var $selectCells = $('#branch-locations .select-cell');     if ($selectCells.length === 0) return;     $selectCells.each(function (i) {         var $cell = $(this);         var $dataPoint = $cell.find('input[type=\"radio\"][name=\"pickup-branch\"]');         var $button = $cell.find('a.view-branch-detail');         if ($button.length !== 1 || $dataPoint.length !== 1) return;         $button.unbind();         console.log('binding button for ' + $dataPoint.attr('id'));         $button.on('click', function (e) {             e.preventDefault();             e.stopPropagation();             var code = $dataPoint.attr('id').replace(/branch-/g, '');             console.log('loading branch details for branch #' + code);             window.nativeHandler.loadBranchDetails(code);         });     });};var registerBranchDetailsButton2Listener = function () {     bindBranchDetailsButton2();     $(document).ajaxComplete(function (event, request, settings) {         bindBranchDetailsButton2();     });};");

        // inject cart items add to cart listener
        LoginPageParser.loadPageWithHeaders(view, "javascript: var bindCartItems = function () {    var $cartItems = $('.cartItem');    if ($cartItems.length === 0) $cartItems = $('.oh-item');    if ($cartItems.length === 0) return;    if ($cartItems.first().closest('#soiQuoteDetailsItemListRecords').length > 0) return;    $cartItems.each(function () {        var $item = $(this);        $button = $item.find('.add-to-cart');        if ($button.length === 0) $button = $item.find('.ntp-link-addTocart');        if ($button.length === 0) return;        var sku = $item.find('.sku-code').html();        var quantity = $item.find('.qtyBox').val();        var dataSku = $item.find('.qtyBox').data('product-code');        if (dataSku !== '' && dataSku !== undefined && dataSku !== null) sku = dataSku;        if (quantity === '' || quantity === undefined || quantity === null) {           quantity = $item.find('.cart-qty span').html();           if (quantity === '' || quantity === undefined || quantity === null) {               var $qtySelect = $item.find('select[title=\"Quantity\"]');               if ($qtySelect.length >= 1) {                   quantity = $qtySelect.find('option:first').val();                   console.log('sku: ' + sku);               } else {                   var $infoCells = $item.find('.itemInformation p');                   if ($infoCells.length < 1) return;                   quantity = $($infoCells.get(1)).find('strong').html();               }           }        }        if (sku === '' || sku === undefined || sku === null || quantity === ''            || quantity === undefined || quantity === null || $button.length === 0) return;        console.log('Binding add to cart button: ' + sku);        $button.attr('onclick', '');        $button.unbind();        $button.on('click', function (e) {            e.preventDefault();            e.stopPropagation();            sku = $item.find('.sku-code').html();            quantity = $item.find('.qtyBox').val();            var dataSku = $item.find('.qtyBox').data('product-code');            if (dataSku !== '' && dataSku !== undefined && dataSku !== null) sku = dataSku;            if (quantity === '' || quantity === undefined || quantity === null) {               quantity = $item.find('.cart-qty span').html();               if (quantity === '' || quantity === undefined || quantity === null) {                   var $qtySelect = $item.find('select[title=\"Quantity\"]');                   if ($qtySelect.length >= 1) {                       quantity = $qtySelect.val();                       if (quantity === null)                           quantity = $qtySelect.find('option:first').val();                   } else {                       var $infoCells = $item.find('.itemInformation p');                       if ($infoCells.length < 1) return;                       quantity = $($infoCells.get(1)).find('strong').html();                   }               }            }            console.log('Adding item to cart: ' + quantity + 'x #' + sku);            sku = sku.trim();            quantity = quantity.trim();            window.nativeHandler.nativeAddToCart(sku, quantity);        })    })};var registerCartItemsListener = function () {     bindCartItems();     $(document).ajaxComplete(function (event, request, settings) {         bindCartItems();     });};");

        // inject add to cart sku assertion
        LoginPageParser.loadPageWithHeaders(view, "javascript: var div = document.getElementById('nativePrevProductSku');var value = \"\";if (div != null) {value = div.value;}window.nativeHandler.setSku(value);");

        // inject modal (bundling) window listeners
        LoginPageParser.loadPageWithHeaders(view, "javascript: var registerModalItemsListener = function () {     $(document).ajaxComplete(function (event, request, settings) {         window.nativeHandler.setModalItemVariablesDelayed();     });};");

        // inject page variables
        LoginPageParser.loadPageWithHeaders(view, "javascript: if (window.page_variables != null) { window.nativeHandler.setPageVariables(JSON.stringify(window.page_variables));}");

        // inject js to pass the search results page number
        LoginPageParser.loadPageWithHeaders(view, "javascript: var div = document.getElementById('nativeSearchPage');var value = \"\";if (div != null) {value = div.value;window.nativeHandler.setSearchResultsPage(value);}");

        // Must stay last, because assertJqueryLoad and everything it calls are defined above. Off
        // the checkout page, the cart total listener sends #nativeCartCount after a cart/add call,
        // or after any call once cart/removeItem was seen. On checkout, only a user with a first
        // name gets the listener that counts #product-list children after api/v1/cart/entry,
        // sending 0 when the list is absent; an anonymous checkout gets neither. setSku is always
        // called, with an empty value when the input is missing, while setSearchResultsPage is
        // called only when nativeSearchPage exists.
        LoginPageParser.loadPageWithHeaders(view, "javascript: assertJqueryLoad();");
    }

    /**
     * Acts only on a GRANTED permission; any other state returns without effect.
     */
    private void downloadOrderDetails(String url, Matcher m, PermissionState permissionState) {
        if (permissionState.equals(PermissionState.GRANTED)) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);

            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Example: orderNumber=A12 in the URL gives the title and file name
            // OrderDetails_A12.xls in the public Downloads directory. m must still hold the
            // successful match from handleUrl, or group(1) throws IllegalStateException.
            String title = String.format("OrderDetails_%s.xls", m.group(1));
            request.setTitle(title);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title);

            // The download runs outside the WebView, so the session cookie is added by hand. The
            // last JSESSIONID with a value among UserSingleton's cookies wins; without one, or
            // without a DownloadManager, nothing is enqueued and no error is shown.
            String jsessionidCookieValue = "";
            for (HttpCookie cookie : (List<HttpCookie>) UserSingleton.getInstance().getCookies()) {
                if (cookie != null && cookie.getName() != null && cookie.getName().equals("JSESSIONID") && cookie.getValue() != null) {
                    jsessionidCookieValue = cookie.getValue();
                }
            }

            if (!jsessionidCookieValue.isEmpty() && downloadManager != null) {
                request.addRequestHeader("Cookie", "JSESSIONID=" + jsessionidCookieValue);
                downloadManager.enqueue(request);
            }
        }
    }

    /**
     * Called from handlePageFinished with the current URL; marks pages that the native app shows
     * itself instead of the WebView.
     */
    private boolean handleSpecialPages(WebView view, String url) {
        boolean stopSecondaryNavigation = false;

        // By operator precedence, signin-experience or myaccount/signin always match, while the
        // base URL or a URL ending in /content match only without user_registration. A match stops
        // the load, keeps it off the stack and ends the web flow.
        if (url.contains("experience/registration/signin-experience") ||
                url.contains("myaccount/signin") ||
                ( UrlManager.getBaseUrl().equals(url)        ||
                  url.endsWith("/content")     ) &&
                !url.contains("user_registration")) {

            view.stopLoading();
            storeOnStack = false;

            AppLogger2.logInfo("WEBPAGES", "actually don't store this url on stack  - it is used to trigger showing the home native fragment");
            callback.finishFlow();

            stopSecondaryNavigation = true;
        }

        // Type 13 only clears the cart badge and does not stop further processing.
        if (pageType == 13) {
            callback.updateCartBadge(0);
        }

        // Type 15 gives way to the native login; a URL other than the sign-in page itself is saved
        // as the session redirect URL to load after login.
        if (pageType == 15) {
            view.stopLoading();

            storeOnStack = false;

            AppLogger2.logInfo("WEBPAGES", "actually don't store this url on stack  - it is used to trigger showing the login native fragment");

            if (!url.contains("myaccount/signin")) {
                AppLogger2.logWarning("WEBPAGES", "upon login force loading " + url);
                NavStackManager.getInstance().setSessionRedirectUrl(url);
            }

            callback.promptLogin(null);
            stopSecondaryNavigation = true;
        }

        // Type 48 opens the native info screen in place of the page.
        if (pageType == 48) {
            view.stopLoading();

            storeOnStack = false;

            AppLogger2.logInfo("WEBPAGES", "actually don't store this url on stack - it is used to trigger showing the info native fragment");

            callback.openInfo();
            stopSecondaryNavigation = true;
        }

        // The checks are not exclusive. True when any of them stopped the page, which makes
        // handlePageFinished return before tracking, cookie sync, stack pruning and cancelSpinner.
        return stopSecondaryNavigation;
    }

    /**
     * Cookie string the WebView holds for the base URL; handlePageFinished copies it into
     * UserSingleton.
     */
    private String getCookies() {
        return CookieManager.getInstance().getCookie(UrlManager.getBaseUrl());
    }

    /**
     * Creates the BadgeManager lazily, then replaces any pending message 1 with one due 120 × 1000
     * ms = 120 s later, so only the latest start's timeout is pending.
     */
    private void startTimeout() {
        if (handler == null) {
            handler = new BadgeManager(callback);
        }

        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 120 * 1000);
    }

    /**
     * Its url parameter is the page's nav id, and it reads currentUrl, so it must follow
     * onPageFinished for the same page. It logs timing, resolves the page type and title, and lets
     * handleSpecialPages divert the page. It then tracks the page, syncs cookies, shows the view,
     * records the time and prunes the stack.
     */
    public void handlePageFinished(WebView view, String url) {
        String currUrl = currentUrl;

        UserSingleton userSingleton = UserSingleton.getInstance();

        if (loadStartTime != null) {
            // Example: a start at 10000 ms and a finish at 11500 ms log 1.50 sec.
            float diffSeconds = (new Date().getTime() - loadStartTime.getTime()) / 1000.0f;
            AppLogger2.logError("WEBPAGES", String.format(Locale.getDefault(), "%.2f", diffSeconds) + " sec loading " + currUrl);
        }

        // The type comes from both the loaded URL and the nav id, and it is kept in the field for
        // the steps below.
        pageType = UrlManager.getPageTypeForUrl(currUrl, url);

        AppLogger2.logError("WEBPAGES", "   page type: " + PageNames.toPageName(pageType));
        AppLogger2.logError("WEBPAGES", "   nav id:    " + url);

        callback.setTitleForType(pageType);

        // Order confirmation is recognised by its nav id and clears the cart badge.
        if ( "mob_gc_orderconfirm_main".equals(url)) {
            callback.updateCartBadge(0);
        }

        if (handleSpecialPages(view, currUrl)) {
            return;
        }

        injectOrderTotals(view);

        // Example: a redirect that fired onPageStarted twice gives a count of 2 and an enabled
        // entry, while a single start gives a disabled one. The counter restarts for the next
        // page.
        boolean enablePage = pageStartCount > 1;
        pageStartCount = 0;

        if (storeOnStack ) {
            // Unlike the Unknown entries made at page start, this one carries the nav id and the
            // resolved page type.
            NavEntry config = new NavEntry(currUrl, url, (byte) 3, pageType);
            config.enabled = enablePage;
            NavStackManager.getInstance().trackPage(config);
        }

        stopLoadingIfPending(view);

        loadFinished = true;

        AppLogger2.logDebug("MelrarenWebViewClient", "Cookies updated after webview load");

        // The WebView's cookies for the base URL go into UserSingleton, and flush writes the
        // WebView's cookie store to storage.
        userSingleton.setCookiesFromString(getCookies());
        CookieManager.getInstance().flush();

        // Undoes the INVISIBLE set in onPageStarted; on the checkout page the loading state is
        // left as it is.
        view.setVisibility(View.VISIBLE);

        if (!currUrl.endsWith("app/checkout")) {
            callback.setLoading(false, "MelrarenWebViewClient:handlePageFinished");
        }

        Date date = new Date();
        // Stores the finish time in milliseconds through SessionUtils.
        SessionUtils.setLastPageLoadTime(context, date.getTime());

        // Pruning runs after this page's entry is tracked, and cancelSpinner comes last.
        updateStack(pageType);
        callback.cancelSpinner();

    }

    /**
     * True from a counted onPageStarted until handlePageFinished; false before any page, since
     * loadFinished starts true.
     */
    public boolean isLoading() {
        return !loadFinished;
    }

    public void stopTimeout() {
        clearTimeout();
    }

    /**
     * Called from onPageStarted: true stores the URL on the stack, false means the page was
     * diverted and not loaded here. Returns true with no other work when context is null.
     */
    public boolean handleUrl(WebView view, String url) {
        if (context == null) return true;

        byte pageType = UrlManager.getPageType(url);

        // Matches an order details spreadsheet download case-insensitively and captures the order
        // number as word characters, so ...orderDetailsXlsView?orderNumber=A12 gives A12; any
        // further parameter after it makes the match fail.
        Matcher m = Pattern.compile("^.*\\/keepstock\\/download\\/orderDetailsXlsView\\?orderNumber=(\\w+)$",
                Pattern.CASE_INSENSITIVE).matcher(url);

        // order detail downloads are not stored on the stack
        if (!m.matches()) {
            // Every other URL is tracked under the name Unknown before the switch runs, including
            // those the switch then diverts.
            NavStackManager.getInstance().trackPage(
                    NavStackManager.getInstance().createNav(url, "Unknown", (byte) 3));
        }

        switch (pageType) {
            // Types 31, 38 and 50 are not loaded in the WebView; the URL goes to
            // callback.trackScreen.
            case 31:
            case 38:
            case 50:
                view.stopLoading();
                callback.trackScreen(url);
                return false;
            // Type 32 does the same and also tells the callback to stop loading.
            case 32:
                view.stopLoading();
                callback.stopLoading();
                callback.trackScreen(url);
                return false;
            // The ?handled=true marker ends the loop. The first visit is replaced by the reviews
            // disclaimer URL with the marker, loaded through loadFromArguments with type 1; when
            // that URL starts, it carries the marker and loads normally.
            case 54:
                if (!url.contains("?handled=true") ) {
                    view.stopLoading();

                    Bundle bundle = new Bundle();

                    bundle.putByte("type", (byte) 1);
                    bundle.putString("uri", UrlManager.getReviewsDisclaimerUrl() + "?handled=true" );

                    callback.loadFromArguments(bundle);

                    return false;
                }

                return true;
            default:
                // A URL whose last three characters are pdf in any case, such as .../sheet.PDF, is
                // stopped and passed to trackScreen wrapped in an embedded document viewer URL.
                if (url.length() > 3 && url.substring(url.length() - 3).equalsIgnoreCase("pdf")) {
                    view.stopLoading();
                    callback.trackScreen("http://docs.google.com/viewer?embedded=true&url=" + url);
                    return false;
                }

                if (m.matches()) {
                    view.stopLoading();

                    // The download waits for the callback's permission result, and the lambda
                    // keeps url and the matched m for it.
                    callback.onPermissionGranted(permissionState -> downloadOrderDetails(url, m, permissionState));
                    return false;
                }

                return true;
        }
    }

    // =============================================================
    //                       WebView Callbacks
    // =============================================================

    @Override
    public void onPageFinished(WebView view, String url) {
        // Ignores finish callbacks that have no start since the last processed one.
        if (!pageStarted) return;
        pageStarted = false;

        AppLogger2.logDebug("WEBPAGES", "onPageFinished: " + url);

        // a final page finished for blank is ignored, reset the counter
        if (url.equalsIgnoreCase("about:blank")) {
            // A late finish for about:blank must not count toward the next page, so the start
            // counter is reset and nothing else happens.
            AppLogger2.logWarning("WEBPAGES", "leftover onPageFinished for blank page, ignore and reset onPageStartCount");
            pageStartCount = 0;
            return;
        }

        if (context == null) return;

        // When offline, the URL is not recorded, no scripts run, and the load timeout stays
        // pending.
        if (NetworkMonitor.getNetworkStatus() == NetworkStatus.OFFLINE) return;

        // Set before injection because runPageScripts reads it to choose the checkout branch.
        currentUrl = url;

        injectJavascript(view);

        clearTimeout();

        // reloadPending is static, so a request set through any instance is used up here by
        // whichever instance processes the next finish.
        if (reloadPending) {
            callback.reloadCurrentPage();
            reloadPending = false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Set before the checkout checks, so the finish that follows a diverted checkout page is
        // still processed.
        pageStarted = true;
        AppLogger2.logDebug("WEBPAGES", "onPageStarted: " + url);

        // redirect the checkout page to the native cart screens
        if (url.contains("app/checkout") && url.endsWith("app/checkout")) {
            // The full checkout page is never shown. The current activity opens CartActivity for a
            // user with a first name and AnonCartActivity otherwise, and the start is not counted,
            // tracked or timed.
            Context activity = MelrarenMobileApplication.getInstance().getCurrentActivity();

            if (UserSingleton.getInstance().hasFirstName()) {
                activity.startActivity(new Intent(activity, CartActivity.class));
            } else {
                activity.startActivity(new Intent(activity, AnonCartActivity.class));
            }

            return;
        } else if (url.contains("app/checkout") && !url.endsWith("app/checkout")) {
            // do not let ajax loaded checkout pages trigger page starts
            AppLogger2.logDebug("WEBPAGES", "onPageStarted: SPC AJAX PAGE, this should NOT trigger, ignore it");
            // Only the loading state is raised for checkout sub-pages; no start is counted and no
            // timeout starts.
            callback.setLoading(true, "MelrarenWebViewClient:onPageStarted");
            return;
        }

        // From here on the start counts: it is timed, the view stays hidden until
        // handlePageFinished shows it, and handleUrl decides whether it is stored.
        pageStartCount++;
        markLoadStart();
        AppLogger2.logError("MelrarenWebViewClient", "PageStart for URL: " + url);

        view.setVisibility(View.INVISIBLE);

        callback.hideWebView();

        storeOnStack = handleUrl(view, url);

        if (storeOnStack) {
            NavEntry config = new NavEntry(url, "Unknown", (byte) 3);
            NavStackManager.getInstance().trackPage(config);
        }

        // Each counted start restarts the 120 s timeout below, which onPageFinished clears.
        loadFinished = false;

        callback.setLoading(true, "MelrarenWebViewClient:onPageStarted");
        startTimeout();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        AppLogger2.logWarning("MelrarenWebViewClient", description);
        // The failing URL, not the page's current one, goes to the callback after the description
        // is logged.
        callback.showOfflineOrLoad(failingUrl);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        String error = "Received authentication request from host: " + host + " realm: " + realm;

        AppLogger2.logWarning("MelrarenWebViewClient", error);
        // No credentials are supplied, so the challenge is cancelled.
        handler.cancel();
    }

    /**
     * onPageStarted calls it for every counted start; it is public so the host can restart the
     * load timer.
     */
    public void markLoadStart() {
        loadStartTime = new Date();
    }

    /**
     * Lets the host override what isLoading reports until the next start or handlePageFinished.
     */
    public void setLoadFinished(boolean set) {
        loadFinished = set;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Decided by the host's handleUrl, not this class's; by the WebViewClient contract, true
        // keeps the WebView from loading the URL itself.
        return callback.handleUrl(url);
    }
}
