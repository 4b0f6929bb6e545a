/*
 * Hosts a main WebView that shows site pages, bundled asset pages or raw HTML, plus a hidden
 * secondary WebView for policy and terms links. Loads enter through loadFromArguments, which waits
 * until the fragment is resumed, and through the shared NavStackManager stack, whose current
 * entry's source decides whether a page is read from assets or fetched from the network. Page
 * JavaScript calls back into the fragment through the JsBridge object registered as
 * "nativeHandler". Those calls update the cart count, navId and the spinner, and start native
 * screens. Because WebView invokes bridge methods off the UI thread, most of them post their work
 * with runOnUiThread. Back handling, order downloads gated by the storage permission, and
 * add-to-cart or catalog lookups all share fragment state such as navId, webClient, pendingSpinner
 * and permissionCallback.
 */
package com.melraren.mobile.android.ui.fragments;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;

import analytics.AdobeAnalyticsTracker;
import analytics.ProductPlacement;
import app.auth.SessionManager;
import app.binding.WebViewFragmentBinding;
import broadcast.BroadcastDispatcher;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;
import app.util.AppInfoUtils;
import api.endpoints.CommerceApi;
import api.endpoints.ConfigService;
import session.FeedbackPrompt;
import session.SessionUtils;
import session.SharedPrefsStore;
import web.AppWebViewClient;
import web.PlainWebViewClient;
import web.WebNavigator;
import web.WebViewClientWithParent;

import com.google.gson.Gson;
import com.melraren.api.data.AddedToCartObject;
import com.melraren.api.data.checkout.BranchLocationData;
import com.melraren.api.data.error.ErrorObject;
import com.melraren.api.data.product.Product;
import com.melraren.api.util.ApiCallback;
import com.melraren.api.util.ApiServiceFactory;
import com.melraren.api.util.ApiUrls;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.main.MelrarenMobileApplication;
import com.melraren.mobile.android.mvvm.view.activities.IdpActivity;
import com.melraren.mobile.android.mvvm.view.activities.InfoActivity;
import com.melraren.mobile.android.mvvm.view.activities.MobileWebV2Activity;
import com.melraren.mobile.android.mvvm.view.activities.NoDataConnActivity;
import com.melraren.mobile.android.network.NetworkMonitor;
import com.melraren.mobile.android.network.NetworkStatus;
import com.melraren.mobile.android.ui.activities.AddToListActivity;
import com.melraren.mobile.android.ui.activities.AlternateProductsActivity;
import com.melraren.mobile.android.ui.activities.CreateNewListActivity;
import com.melraren.mobile.android.ui.activities.FindABranchActivity;
import com.melraren.mobile.android.ui.activities.base.BaseActivity;
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment;
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar;
import com.melraren.mobile.android.util.AddToCartHelper;
import com.melraren.mobile.android.util.AppLogger2;
import com.melraren.mobile.android.util.AppUtils;
import com.melraren.mobile.android.util.CartActions;
import com.melraren.mobile.android.util.CartUtils;
import com.melraren.mobile.android.util.CookieUtils;
import com.melraren.mobile.android.util.FeatureRoutingIntent;
import com.melraren.mobile.android.util.JsonHelper;
import com.melraren.mobile.android.util.LocationProvider;
import com.melraren.mobile.android.util.NavEntry;
import com.melraren.mobile.android.util.NavStackManager;
import com.melraren.mobile.android.util.NavTitleUtil;
import com.melraren.mobile.android.util.TextHelper;
import com.melraren.mobile.android.util.TextHolder;
import com.melraren.mobile.android.util.UiUtils;
import com.melraren.mobile.android.util.UrlManager;
import com.melraren.mobile.android.util.UrlValidator;
import com.melraren.mobile.android.util.UserSingleton;
import com.melraren.mobile.android.util.LoginPageParser;
import com.melraren.mobile.android.util.permissions.LocationPermissions;
import com.melraren.mobile.android.util.permissions.PermissionLauncher;
import com.melraren.mobile.android.util.permissions.PermissionResultListener;
import com.melraren.mobile.android.util.permissions.PermissionState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpCookie;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements WebNavigator so the web clients it installs can call back for loading, spinner,
 * title, back and sign-in handling. It extends BaseCatalogFragment, whose `activity` field is used
 * throughout as the host BaseActivity.
 */
public class WebFragment extends BaseCatalogFragment implements WebNavigator {

	public static final String TAG = WebFragment.class.getSimpleName();

	/** Whether this is the first resume, or it is being resumed after having been in the background */
    private boolean firstResume = true;

    /** The web client is used to handle callbacks for the WebView */
    private AppWebViewClient webClient = null;

    /** If the activity is resumed while in the background, load the page as soon as it's resumed */
    private Bundle pendingArguments;

    /**
     * Title computed the last time triggerNavigation updated the MobileWebV2Activity title;
     * nothing else in this class writes it.
     */
    private String pageTitle;

    /** The container of the entire web fragment */
    private RelativeLayout rootLayout;
    /**
     * spinnerLayout and progressBar are taken from the binding in onActivityCreated. Before that
     * they are null, which is why setLoading checks spinnerLayout before touching them.
     */
    private RelativeLayout spinnerLayout;
    private DotProgressBar progressBar;

    /** HTML page to show; always over-written every time a page is loaded. */
    private WebView mainWebView;

    /** HTML page to show services terms and conditions web view. */
    private WebView secondaryWebView;

    /** Whether a modal is open; scrolling is disabled while it is */
    private boolean pendingSpinner = false;

    /** Nav id of the current page */
    private String navId = "";

    /** Any pending task currently executing; canceled if the fragment is stopped */
    private AsyncTask currentTask = null;

	/**
	 * Cookie refresh started once, on first creation; its completion runnable performs the first
	 * load. onStop cancels it.
	 */
	private UserSingleton.CookieRefreshTask loadTask;

	/**
	 * orderNumber and orderTotal are set from page JavaScript through the bridge; a null value
	 * from the page leaves the previous value in place.
	 */
	private String orderNumber;
	private String orderTotal;

	/**
	 * Network client from the host activity, assigned in onActivityCreated; every cart, product
	 * and branch request in this class goes through it.
	 */
	private CommerceApi cartApi;
	/**
	 * Paired with pendingArguments: true while a load requested in the background is waiting for
	 * onResume to replay it.
	 */
	private boolean pendingLoad;

	/**
	 * Set to true by onPermissionGranted and cleared before any re-request, so a temporary denial
	 * leads to at most one automatic re-request per onPermissionGranted call.
	 */
	private Boolean permissionGranted = false;

	private PermissionLauncher storagePermission;
	/**
	 * Listener waiting for the storage permission outcome. While it is non-null,
	 * checkPendingPermission (run on every resume) asks for the current state again.
	 */
	private PermissionResultListener permissionCallback;

	private WebViewFragmentBinding binding;
	/**
	 * Receiver for the most recent order download. It unregisters itself when its download
	 * completes, or onPause unregisters it.
	 */
	private BroadcastReceiver downloadReceiver;
	private BroadcastDispatcher broadcastRegistry;

	/**
	 * Each launcher is registered in a field initializer, which happens while the fragment is
	 * constructed, before it is created, as the Activity Result API requires. This one is launched
	 * by showOfflineOrLoad, and onWebViewResult reloads the saved URL when the offline screen
	 * returns.
	 */
	private final ActivityResultLauncher<Intent> noDataLauncher = registerForActivityResult(
			new StartActivityForResult(), this::onWebViewResult);

	/**
	 * Passed to NoDataConnActivity from checkCatalog's error path; onSearchResult replays the
	 * catalog check with the extras that were handed over.
	 */
	private final ActivityResultLauncher<Intent> webResultLauncher = registerForActivityResult(
			new StartActivityForResult(), this::onSearchResult);

	/**
	 * Given to CartActions for the sourcing add-to-cart flow; onAddToCartResult turns the returned
	 * extras into a snackbar or an error.
	 */
	private final ActivityResultLauncher<Intent> addToCartLauncher = registerForActivityResult(
			new StartActivityForResult(), this::onAddToCartResult);

	private ConfigService configService;

	/**
	 * Opens the add-to-list screen for one SKU. A quantity of 0 is sent as "1", so qty 0 → "1"
	 * while qty 5 → "5". It uses getActivity(), so it must run while attached.
	 */
	private void startAddToList(String productCode, int qty) {
		Bundle args = new Bundle();
		args.putSerializable("SCREEN_TYPE", AddToListActivity.ScreenType.ADD_TO_LIST_SCREEN);
		args.putString("PRODUCT_SKU", productCode);
		args.putString("PRODUCT_QTY", qty == 0 ? "1" : String.valueOf(qty));

		Intent intent = new Intent(getActivity(), AddToListActivity.class);
		intent.putExtras(args);

		getActivity().startActivity(intent);
	}

	/**
	 * Hides the host activity's spinner before the error dialog, so the dialog is not shown over a
	 * running progress overlay.
	 */
	private void showCartError(String message) {
		activity.setViewVisible(null, false);
		CartActions.showAddToCartError(getActivity(), message);
	}

	/**
	 * Same spinner handling as showCartError, but shows a plain dialog with the reason the item
	 * cannot be bought.
	 */
	private void showNonPurchasable(String message) {
		activity.setViewVisible(null, false);
		CartActions.showDialogOnUiThread(getActivity(), message, null);
	}

	/**
	 * Success path shared by the sourcing callback and onAddToCartResult: hides the spinner,
	 * refreshes the cart badge and shows the "added" snackbar.
	 */
	private void onAddedToCart(int qty, String productCode, boolean sourcing, String message) {
		activity.setViewVisible(null, false);
		CartActions.refreshCartCount(activity);
		activity.showSnackbarWithAction(getString(R.string.item_added_to_cart), true);
	}

	private void hideSpinnerNow() { activity.setViewVisible(null, false); }

	/**
	 * Shows the activity spinner, then lets CartActions run the sourcing add; each ProgramCallback
	 * outcome maps to a spinner change, an error or a success path. onDone goes home only if the
	 * fragment is still attached.
	 */
	private void addToCartWithSourcing(String productCode, int qty) {
		activity.setViewVisible(null, true);
		CartActions.addToLorlaDorProgram(activity, this, productCode, Integer.toString(qty),
				new CartActions.ProgramCallback() {

					@Override
					public void onResult(boolean showSpinner) { activity.setViewVisible(null, showSpinner); }

					@Override public void onNoAccess() { }

					@Override public void onRetry() { hideSpinnerNow(); }

					@Override public void onDone() {
						BaseActivity activity = (BaseActivity) getActivity();
						if (activity != null) { activity.navigateHome(); }
					}

					@Override public void onNonPurchasable(String reason) { showNonPurchasable(reason); }

					@Override public void onAdded(int qty, String productCode, boolean sourcing, String price,
												  String message) {
						onAddedToCart(qty, productCode, sourcing, price);
					}

					@Override public void onError(String message) { showCartError(message); }
				}, addToCartLauncher);
	}

	/**
	 * Every state is first forwarded to the waiting listener. GRANTED and PERMANENTLY_DENIED drop
	 * the listener, so later resumes stop re-checking. TEMPORARILY_DENIED re-requests only while
	 * permissionGranted is still true and clears it first, so a second denial does not request
	 * again. FIRST_TIME always requests. Returns null because the Kotlin lambda expects a Unit
	 * result.
	 */
	private Unit onPermissionResult(PermissionState state) {
		permissionCallback.onPermissionResult(state);

		if (state.equals(PermissionState.GRANTED)) {
			permissionCallback = null;
		} else if (state.equals(PermissionState.TEMPORARILY_DENIED) && permissionGranted) {
			permissionGranted = false;
			storagePermission.requestPermission();
		} else if (state.equals(PermissionState.PERMANENTLY_DENIED)) {
			permissionCallback = null;
		} else if (state.equals(PermissionState.FIRST_TIME)) {
			permissionGranted = false;
			storagePermission.requestPermission();
		}

		return null;
	}

	/**
	 * Reloads the URL that showOfflineOrLoad saved before opening the offline screen. The
	 * preference defaults to "about:blank". The reload happens only when the result carries an
	 * Intent, and it uses the "CurrentNavId" extra as the nav id.
	 */
	private void onWebViewResult(ActivityResult result) {
		result.getResultCode();
		Intent data = result.getData();

		String resultUrl = SharedPrefsStore.getStringPref("WEB_VIEW",
				activity, R.string.shared_prefs_web_view_url, "about:blank");
		if (data != null && !TextHelper.isBlank(resultUrl)) {
			String navId = data.getStringExtra("CurrentNavId");
			loadUrlWithNav(resultUrl, navId);
		}
	}

	/**
	 * Acts only on RESULT_OK with data. SUCCESS_KEY selects success or error; on success,
	 * NON_PURCHASABLE_KEY selects between the not-purchasable dialog and the added-to-cart path.
	 */
	private void onAddToCartResult(ActivityResult result) {
		Intent data = result.getData();

		if (result.getResultCode() == android.app.Activity.RESULT_OK && data != null) {
			final boolean success = data.getBooleanExtra("SUCCESS_KEY", false);
			if (success) {
				final boolean nonPurchasable = data.getBooleanExtra("NON_PURCHASABLE_KEY", false);
				if (nonPurchasable) {
					final String text = data.getStringExtra("NON_PURCHASABLE_MESSAGE_KEY");
					showNonPurchasable(text);
				} else {
					final int qty = data.getIntExtra("QTY_KEY", 0);
					final String cartId = data.getStringExtra("CART_ID_KEY");
					final boolean spotBuy = data.getBooleanExtra("IS_SPOT_BUY_KEY", false);
					final String items = data.getStringExtra("PROGRAM_ID_KEY");
					onAddedToCart(qty, cartId, spotBuy, items);
				}
			} else {
				final String message = data.getStringExtra("ERROR_MESSAGE_KEY");
				showCartError(message);
			}
		}
	}

	/**
	 * Rerun of a catalog lookup after the offline screen returns; the three extras are the ones
	 * checkCatalog put into the bundle it handed over.
	 */
	private void onSearchResult(ActivityResult result) {
		Intent data = result.getData();
		if (data == null)
			return;

		checkCatalog(
				data.getStringExtra("PRODUCT_CODE"),
				data.getStringExtra("SEARCH_OPTION"),
				data.getStringExtra("SEARCH_OPTION2")
		);
	}

	/**
	 * Showing the modal state turns scrolling off and hiding it turns scrolling back on: show=true
	 * → setScrollEnabled(false).
	 */
	private void setSpinnerState(boolean show) { setScrollEnabled(!show); }

	/**
	 * Called once a permission state arrives for a prepared download request; any state other than
	 * GRANTED drops the request. After enqueueing, a receiver waits for the completion broadcast
	 * carrying this download's id.
	 */
	private void enqueueDownload(DownloadManager downloadManager, DownloadManager.Request downloadRequest,
								 PermissionState state) {
		if (state != PermissionState.GRANTED)
			return;
		long downloadId = downloadManager.enqueue(downloadRequest);

		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A broadcast without the id extra yields 0, which never matches an id returned by
				// enqueue, so other downloads' completions are ignored.
				long completeId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
				if (completeId == downloadId) {
					Toast.makeText(context, "Download complete.", Toast.LENGTH_SHORT).show();
					// The receiver removes itself after its own download finishes, so at most one
					// toast is shown per download.
					broadcastRegistry.unregister(this);
					downloadReceiver = null;
				}
			}
		};
		this.downloadReceiver = receiver;

		broadcastRegistry.register(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	/**
	 * Handles only the order-details spreadsheet path and only while attached; other download URLs
	 * are ignored. It builds a DownloadManager request into the public Downloads folder, copies
	 * the session cookies into headers, and defers enqueueing until the storage permission state
	 * is known.
	 */
	private void onDownloadRequested(String url, String userAgent, String contentDisposition, String mimeType,
									 long contentLength) {
		Uri uri = Uri.parse(url);
		String fileName;
		DownloadManager downloadManager;
		DownloadManager.Request req;
		HttpCookie jsessionCookie;
		HttpCookie wwgmuiCookie;
		HttpCookie nativeCookie;

		Activity activity = getActivity();
		if (!"/apps/lorlador/download/orderDetailsXlsView".equals(uri.getPath()) || activity == null)
			return;

		downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		req = new DownloadManager.Request(uri);
		// Names the file after the first orderNumber query value, e.g. "?orderNumber=123" →
		// "OrderDetails_123.xls"; without that parameter the name is "OrderDetails.xls".
		List<String> orderNumberList = uri.getQueryParameters("orderNumber");
		if( orderNumberList != null && ! orderNumberList.isEmpty()) {
			fileName = String.format("OrderDetails_%s.xls", orderNumberList.get(0));
		} else {
			fileName = "OrderDetails.xls";
		}
		req.setTitle(fileName);
		req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
		req.setMimeType(mimeType);
		// Cookies are read from the app's own stores, not from the WebView, and each cookie that
		// is present adds its own Cookie header to the request.
		jsessionCookie = UserSingleton.getInstance().getCookie("JSESSIONID");
		if( jsessionCookie != null ) {
			req.addRequestHeader("Cookie", "JSESSIONID" + "=" + jsessionCookie.getValue());
		}
		wwgmuiCookie  = UserSingleton.getInstance().getCookie("__wwgmui");
		if( wwgmuiCookie != null ) {
			req.addRequestHeader("Cookie", "__wwgmui" + "=" + wwgmuiCookie.getValue());
		}
		nativeCookie = CookieUtils.nativeCookie();
		if(nativeCookie != null) {
			req.addRequestHeader("Cookie", "melrarenNative" + "=" + nativeCookie.getValue());
		}
		// Sends the WebView's user agent so the download request identifies itself like the page
		// that started it.
		req.addRequestHeader("User-Agent", userAgent);

		final WebFragment this_ = this;
		// onPermissionGranted stores this lambda as the pending listener and checks the permission
		// right away, so enqueueDownload runs from the permission result.
		this_.onPermissionGranted(state -> enqueueDownload(downloadManager, req, state));
	}

	/**
	 * Setting it on spinnerLayout makes the overlay clickable, so taps on it are consumed instead
	 * of reaching the web view beneath.
	 */
	private static final View.OnClickListener NO_OP_CLICK_LISTENER = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
	/**
	 * Gives the touched view focus on press and release so page input fields can take keyboard
	 * input. It returns false, so the view still handles the touch. configureWebView installs it
	 * last, replacing the lambda that createMainWebView set.
	 */
	private static final View.OnTouchListener FOCUS_TOUCH_LISTENER = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_DOWN:
					if (!view.hasFocus()) {
						view.requestFocus();
					}
					break;
			}
			return false;
		}
	};

	/**
	 * Installed for network pages by configureWebClient. Every touch tells the client that a load
	 * may begin; returning false leaves the touch to the WebView.
	 */
	private boolean onWebTouch(View view, MotionEvent event) {
		webClient.markLoadStart();
		return false;
	}

	/**
	 * Returning true consumes the event. Only ACTION_MOVE is blocked, so taps still reach the
	 * page: enabled=false with ACTION_MOVE → true, with ACTION_DOWN → false.
	 */
	private static boolean shouldBlockScrollTouch(boolean enabled, View view, MotionEvent event) {
		// While scrolling is disabled, drag gestures are consumed.
		return !enabled && event.getAction() == MotionEvent.ACTION_MOVE;
	}

	/**
	 * Static twin of FOCUS_TOUCH_LISTENER, used as the first touch listener on the main web view.
	 */
	private static boolean focusOnTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_DOWN:
				if (!view.hasFocus()) {
					view.requestFocus();
				}
				break;
		}
		return false;
	}


	public class JsBridge {
		/**
		 * UserSingleton instance captured when the bridge is built; openIdp reads sign-in and
		 * catalog settings from it.
		 */
		private final UserSingleton tally = UserSingleton.getInstance();

		@JavascriptInterface
		public void displayHtml(String html) {
			logLongMessage("WEBPAGES", html);
		}

		/**
		 * Records the page id that the page reports. If the sign-in form reports itself while
		 * navId already holds that id, navId is cleared to "" instead. After updating, the
		 * client's page-finished handling is posted to the UI thread.
		 */
		@JavascriptInterface
		public void setPageId(String thisPageId) {
			AppLogger2.logDebug("WEBPAGES", "setPageId(" + (thisPageId == null ? "null" : "\"" + thisPageId + "\"") + ")");

			if (thisPageId.equals("mob_signin_form") && getNavIdOrEmpty().equals("mob_signin_form")) {
				navId = "";
			} else {
				navId = thisPageId;

				// An undefined page type is resolved from the page id.
				if (webClient.pageType == 127){
					// The old type is kept so NavStackManager can update entries from the previous
					// value to the resolved one; the stack is dumped afterwards to show the
					// change.
					byte oldPageType = webClient.pageType;
					webClient.pageType = UrlManager.getPageTypeForUrl("abc", navId);
					NavStackManager.getInstance().updatePageType(oldPageType, webClient.pageType);
					NavStackManager.getInstance().dumpNavigationState(getActivity());
				}
			}

			getActivity().runOnUiThread(
					() -> updatePageVariables()
			);
		}

		/**
		 * Receives window.page_variables as JSON, which sendPageVariables asks the page to send.
		 * The "text" path decides the action: the three confirmation paths zero the cart badge,
		 * product paths change nothing, and any other path drops the "barcodeinfo" argument.
		 */
		@JavascriptInterface
		public void setPageVariables(String variableJson) {
			AppLogger2.logWarning("WEBPAGES", "page_variables = " + variableJson);

			final Gson gson = new Gson();

			final TextHolder holder = gson.fromJson(variableJson, TextHolder.class);

			try {
				// A null holder or null text, for example from empty JSON, throws inside this try
				// and is only logged.
				if (holder.getText().equalsIgnoreCase("checkout/orderconfirmation") ||
						holder.getText().equalsIgnoreCase("checkout/omspendingorders/approvedandsenttograingerprocessing") ||
						holder.getText().equalsIgnoreCase("checkout/orderconfirmation_guest")) {
					// The order was just completed, so set the cart count to zero
					CartUtils.broadcastCartCount(activity, 0);
				}
				else if (holder.getText().contains("/product/")) {
					// Do nothing
				}
				else if (getArguments() != null) {
					getArguments().remove("barcodeinfo");
				}
			}
			catch (Exception ex) {
				AppLogger2.logWarningWithThrowable("WEBPAGES", "ERROR: " + ex, ex);
			}
		}

		/**
		 * Waits one second, then runs setModalVariables on the UI thread through the web view's
		 * own message queue.
		 */
		@JavascriptInterface
		public void setModalItemVariablesDelayed() {
			mainWebView.postDelayed(() -> setModalVariables(),
					1000);
		}

		/**
		 * The count must be a decimal integer string; it is parsed and broadcast without a
		 * readiness check.
		 */
		@JavascriptInterface
		public void updateCartCount(String count) {
			CartUtils.broadcastCartCount(activity, Integer.parseInt(count));
		}

		@JavascriptInterface
		public void closeModal() {
			setPendingSpinner(false);
		}

		@JavascriptInterface
		public void replaceAlternatesInCart() {
			// Scans from the top of the stack for the nearest entry of type 7 and pops it together
			// with everything above it. For example, with 5 entries and type 7 at index 2, indexes
			// 4, 3 and 2 are popped and 2 entries remain. Without such an entry the stack is
			// unchanged.
			Stack<NavEntry> stack = NavStackManager.getInstance().getNavStack();
			for (int i = stack.size() - 1; i >= 0; i--) {
				AppLogger2.logDebug("JavaScript Bridge", "Found " + stack.get(i).toString());
				if (stack.get(i).type == 7) {
					// j only counts the pops; each pop removes the current top, so the loop runs
					// stack.size() - i times.
					for (int j = stack.size() - 1; j >= i; j--) {
						AppLogger2.logDebug("JavaScript Bridge", "Removed " + stack.get(j).toString());
						stack.pop();
					}
					break;
				}
			}
		}

		/**
		 * The parsed count is always stored in UserSingleton, even when no activity is ready to
		 * receive the broadcast. A non-numeric value is caught and only logged.
		 */
		@JavascriptInterface
		public void setCart(String itemCount) {
			try {
				int qty = Integer.parseInt(itemCount);
				tally.setCartCount(qty);

				if (isActivityReady()) {
					CartUtils.broadcastCartCount(activity, qty);
				}
			} catch (Exception ex) {
				AppLogger2.logWarning("JavaScript Bridge", ex.toString());
			}
		}

		/**
		 * Sends a location only when the permission is already held; without it, nothing is
		 * requested and the page gets no reply.
		 */
		@JavascriptInterface
		public void getLocationPopup() {

			if(LocationPermissions.hasLocationPermission()){
				sendLocation();
			}

		}

		private void sendLocation() {
			AppLogger2.logDebug("JavaScript Bridge", "Send Location to mWeb");
			// Both callback outcomes end in a call to the page, with coordinates or with the
			// no-location value.
			LocationProvider locationProvider = LocationProvider.getInstance(activity.getApplication());
			locationProvider.getLocation(new LocationProvider.LocationCallback() {
				@Override
				public void onLocationChanged(Location location) {

					sendLocationToPage(location);
				}

				@Override
				public void onFailure() {

					sendLocationToPage(null);
				}
			});
		}

		private void sendLocationToPage(Location location) {
			if (location != null) {
				AppLogger2.logDebug("LOCATION_FOR_RTA", "Send lat: " + location.getLatitude());
				AppLogger2.logDebug("LOCATION_FOR_RTA", "Send lon: " + location.getLongitude());
				// Loading a javascript: URL is a WebView call, so it has to run on the UI thread;
				// the location callback may arrive elsewhere.
				getActivity().runOnUiThread(
						() -> sendGeoLocation(location));
			} else {
				AppLogger2.logWarning("LOCATION_FOR_RTA", "Last Location is null");
				getActivity().runOnUiThread(
						() -> sendNoLocation());
			}
		}

		private void sendGeoLocation(Location location) {
			// Passes both coordinates as quoted strings, e.g. latitude 41.5 and longitude -87.6 →
			// setGeoLocation('41.5','-87.6').
			String locationScript = "javascript:window.AppBridge.setGeoLocation('"
					+ location.getLatitude()  + "','" + location.getLongitude() + "');";
			LoginPageParser.loadPageWithHeaders(mainWebView, locationScript);
		}

		private void sendNoLocation() {
			// The page is told there is no location by passing false for both arguments.
			String locationScript = "javascript:window.AppBridge.setGeoLocation(false,false);";
			LoginPageParser.loadPageWithHeaders(mainWebView, locationScript);
		}

		/**
		 * With sourcing enabled, an item the page reports as already added shows an error;
		 * otherwise programID is added with referenceNumber parsed as the quantity, which must be
		 * a decimal integer string. With sourcing disabled, a "cannot add" message is shown
		 * instead.
		 */
		@JavascriptInterface
		public void lorladorAddToCart(String programID, String referenceNumber, boolean alreadyAdded) {
			if (SessionUtils.isSourcingEnabled(getActivity())) {

				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (alreadyAdded) {
							showSourcingError(R.string.ks_add_sourcing_item_to_cart_error_dialog_message);
						} else {
							addToCartWithSourcing(programID, Integer.parseInt(referenceNumber));
						}
					}
				});
				return;
			}

			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showSourcingError(R.string.ks_cannot_add_item_to_cart_dialog_message);
				}
			});
		}

		/**
		 * Passes an action with no overrides, so promptLogin takes its non-null branch and no
		 * retry behaviour is attached.
		 */
		@JavascriptInterface
		public void showNativeSignIn() {
			AppLogger2.logDebug("JavaScript Bridge", "Show native sign in called");

			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					promptLogin(new SessionManager.PendingAction());
				}
			});
		}

		@JavascriptInterface
		public void setOrderNumber(String number) {
			AppLogger2.logDebug("JavaScript Bridge", "Number " + number);
			if (number != null) {
				orderNumber = number;
			}
		}

		@JavascriptInterface
		public void setOrderTotal(String total) {
			AppLogger2.logDebug("JavaScript Bridge", "TOTAL " + total);
			if (total != null) {
				orderTotal = total;
			}
		}

		/**
		 * Routes page-driven spinner changes through setLoading with the caller label "AJAX";
		 * triggerShowLoading and triggerHideLoading reuse it.
		 */
		@JavascriptInterface
		public void showProgress(boolean show) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					setLoading(show, "AJAX");
				}
			});
		}

		/**
		 * Page-driven navigation. The spinner is shown first, whatever the JSON holds. The JSON's
		 * nextUrl and nextNavId become the new nav entry. Then either the feedback dialog is
		 * shown, or the stack is trimmed and the title and cart badge are updated on the UI
		 * thread. Malformed JSON stops at the parse, after the spinner was shown.
		 */
		@JavascriptInterface
		public void triggerNavigation(String json) {
			AppLogger2.logWarning("WEBPAGES", "triggerNavigation JSON: " + json);
			final Runnable showNavLoading = this::triggerNavigationUi;
			getActivity().runOnUiThread(showNavLoading);

			if (!TextUtils.isEmpty(json)) {
				try {
					JSONObject jsonObj = new JSONObject(json);
					AppLogger2.logDebug("WEBPAGES", "===================================================================");
					AppLogger2.logDebug("WEBPAGES", "=   triggerNavigation call initiated by MWEB via JS bridge:");
					AppLogger2.logDebug("WEBPAGES", "=       url       - " + JsonHelper.getString(jsonObj, "url"));
					AppLogger2.logDebug("WEBPAGES", "=       navId     - " + JsonHelper.getString(jsonObj, "navId"));
					AppLogger2.logDebug("WEBPAGES", "=       nextUrl   - " + JsonHelper.getString(jsonObj, "nextUrl"));
					AppLogger2.logDebug("WEBPAGES", "=       nextNavId - " + JsonHelper.getString(jsonObj, "nextNavId"));
					AppLogger2.logDebug("WEBPAGES", "===================================================================");
					final String nextNavId = JsonHelper.getString(jsonObj, "nextNavId");
					// nextUrl is appended to UrlManager.baseUrl as given, so the page must send it
					// relative to that base.
					final String nextUrl = UrlManager.baseUrl
							+ JsonHelper.getString(jsonObj, "nextUrl");
					// navId is set here on the bridge thread before the entry is pushed, so the
					// pushed entry carries the new id as its label.
					navId = nextNavId;
					pushNavEntry(nextUrl, navId);

					boolean proactiveFeedbackDialog = false;
					if(FeedbackPrompt.isPromptTriggered(getActivity())){

						byte pageType = UrlManager.getPageType(nextUrl);
						// Page type 106 or either confirmation path, compared case-insensitively,
						// qualifies, but only when FeedbackPrompt also reports that the prompt
						// should be shown.
						if((pageType == 106 || nextUrl.toLowerCase(Locale.getDefault())
								.contains("checkout/orderconfirmation_guest".toLowerCase(Locale.getDefault()))
								|| nextUrl.toLowerCase(Locale.getDefault()).contains("app/checkout/omsSubmitConfirmation"
								.toLowerCase(Locale.getDefault())))
								&& FeedbackPrompt.shouldShowFeedbackPrompt(getActivity())) {

							FeedbackPrompt.showProactiveFeedbackDialog(activity);
							proactiveFeedbackDialog = true;

						}
					}


					// When the feedback dialog was shown, the stack trim and the title and cart
					// updates below are all skipped.
					if(!proactiveFeedbackDialog) {
						NavStackManager.getInstance().dumpNavigationState(getActivity());
						AppLogger2.logDebug("WEBPAGES", "triggerNavigation:clearNavStackToNavIdInclusive");
						// Trims the navigation stack back to nextNavId through the web client; the
						// dumps before and after record the change.
						webClient.popStackTo(nextNavId);
						NavStackManager.getInstance().dumpNavigationState(getActivity());


					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {

							// navId is read when the runnable runs, so this compares the field's
							// value at that moment, not necessarily nextNavId.
							if("addCCUser".equalsIgnoreCase(navId)){
								setLoading(false, "addCCUser AJAX");
							}

							if(getActivity() != null && getActivity() instanceof MobileWebV2Activity) {
								MobileWebV2Activity activity = (MobileWebV2Activity)getActivity();
								String title = NavTitleUtil.getPageTitle(activity, UrlManager.getPageTypeForUrl(nextUrl,nextNavId));
								activity.updateTitle(title);
								pageTitle=title;
							}


							// Zeroes the cart badge when the new page resolves to type 106.
							if (UrlManager.getPageTypeForUrl(nextUrl, nextNavId) == 106) {
								// The order was just completed, so set the cart count to zero
								CartUtils.broadcastCartCount(activity, 0);
							}

						}
					});
					}
				} catch (JSONException ex) {
					// Malformed JSON is ignored
				}
			}
		}


		/**
		 * Hides the spinner one second later, if still attached. It also asks the page to send its
		 * page variables; postDelayed with delay 0 moves that work onto the web view's UI thread.
		 */
		@JavascriptInterface
		public void triggerAnalytics() {
			Handler handler = new Handler();

			handler.postDelayed(new Runnable() {
				public void run() {
					if (getActivity() != null) {
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								setLoading(false, "triggerAnalytics");
							}
						});
					}
				}
			}, 1000);
			mainWebView.postDelayed(
					() -> sendPageVariables(),
					0);
		}

		@JavascriptInterface
		public void openAddToNewListPage(final String sku, final int qty) {
			getActivity().runOnUiThread(
					() -> openNewList(sku, qty));
		}

		/**
		 * The bridge receives (productCode, linksTag) but openIdpLinks takes the link type first,
		 * so the order is swapped here.
		 */
		@JavascriptInterface
		public void openIDPAdditionalLinks(final String productCode, final String linksTag) {
			getActivity().runOnUiThread(
					() -> openIdpLinks(linksTag, productCode));
		}

		/**
		 * Codes starting with "sq", in any case, are added straight to the cart, with qty parsed
		 * by TextHelper.parseIntOrDefault and 1 as the default. Any other code first fetches the
		 * product and lets AddToCartHelper run the add. The code must have at least two characters
		 * for substring(0, 2). Each success callback returns early if the fragment is no longer
		 * active.
		 */
		@JavascriptInterface
		public void showADDTOCart(final String productCode, final String qty) {
			boolean isService = productCode.substring(0, 2).equalsIgnoreCase("sq");
			if (isService) {
				Call<AddedToCartObject> request = cartApi.addToCart(productCode,
						TextHelper.parseIntOrDefault(qty, 1), false, null);
				enqueueRequest(request, new ApiCallback<AddedToCartObject>() {
					@Override
					public void onSuccess(Call request, AddedToCartObject res) {
						if (!UiUtils.isFragmentActive(WebFragment.this))
							return;

						CartUtils.refreshCartCount(activity);
						activity.showSnackbarWithAction(getString(R.string.item_added_to_cart), true);
					}

					@Override
					public void onError(Call call, int status, ErrorObject err, Throwable t) {
						AdobeAnalyticsTracker.getInstance().trackNetworkError(call, status);
					}
				});
			} else {
				// The label is sent only for a user with a first name who is a custom catalog user
				// and has a non-empty label 1 option; otherwise the product is fetched with a null
				// label.
				String label_name = null;
				UserSingleton userTally = UserSingleton.getInstance();
				if (userTally.hasFirstName() && userTally.isCustomCatalogUser()
						&& !TextUtils.isEmpty(userTally.getLabel1Option())) {
					label_name = userTally.getLabel1Option();
				}

				final String productUrl = String.format(
						ApiUrls.productTemplateUrl(activity),
						productCode);
				Call<Product> productLoad = cartApi.fetchProductByUrl(productUrl, label_name);
				enqueueRequest(productLoad, new ApiCallback<Product>() {
					@Override
					public void onSuccess(Call request, Product res) {
						if (!UiUtils.isFragmentActive(WebFragment.this))
							return;

						// Resets the tracked add-to-cart method and records "ODOH" in the session
						// data before the helper starts the add.
						AdobeAnalyticsTracker.getInstance().clearAddToCartMethod();
						AdobeAnalyticsTracker.getInstance().getSessionData().put("ADD_TO_CART_METHOD", "ODOH");

						new AddToCartHelper(activity, res, qty, ProductPlacement.NONE,
								bundle -> openAlternateProducts(bundle),
								new AddToCartHelper.AddToCartCallback() {

							@Override
							public void onItemResult(boolean added, Product product) {
								if (added) {
									activity.showSnackbarWithAction(getString(R.string.item_added_to_cart), true);
								}
							}

							@Override public void onItemWarning(final String message) {
							}
						});
					}

					private void openAlternateProducts(Bundle args) {
						Intent intent = new Intent(activity, AlternateProductsActivity.class);
						intent.putExtras(args);
						activity.startActivity(intent);
					}

					@Override
					public void onError(Call call, int status, ErrorObject err, Throwable t) {
						AdobeAnalyticsTracker.getInstance().trackNetworkError(call, status);
					}
				});
			}
		}

		@JavascriptInterface
		public void loadBranchDetails(final String storeNumber){
			getActivity().runOnUiThread(
					() -> loadBranch(storeNumber));
		}

		/**
		 * Surrounding whitespace is trimmed from the code before the product screen is opened.
		 */
		@JavascriptInterface
		public void showIDP(String productCode) {
			AppLogger2.logDebug("JavaScript Bridge", "ShowIDP called : ProductCode " + productCode);

			final String code = productCode.trim();

			getActivity().runOnUiThread(
					() -> openIdp(code));
		}


		@JavascriptInterface
		public void replaceItemWithAlternates(int qty, String alternateCode, String itemCode, boolean alternateIsReworked) {
			getActivity().runOnUiThread(
					() -> openAlternates(alternateCode));
		}

		@JavascriptInterface
		public void showNativeAddToList(final String productCode, final int qty) {
			getActivity().runOnUiThread(
					() -> showAddToList(productCode, qty));
		}

		/**
		 * Fetches branch data by store number and opens the branch screen with it as a Parcelable
		 * extra. Failures are only reported to analytics.
		 */
		private void loadBranch(final String storeNumber){
			Call<BranchLocationData> request = cartApi.getBranchByNumber(storeNumber);
			enqueueRequest(request, new ApiCallback<BranchLocationData>() {
				@Override
				public void onSuccess(Call request, BranchLocationData res) {
					if( ! UiUtils.isFragmentActive(WebFragment.this))
						return;
					Intent findBranchIntent = new FeatureRoutingIntent(getActivity(), FindABranchActivity.class);
					findBranchIntent.putExtra("BRANCH_DETAILS", (Parcelable) res);
					getActivity().startActivity(findBranchIntent);
				}

				@Override
				public void onError(Call call, int status, ErrorObject err, Throwable t) {
					AdobeAnalyticsTracker.getInstance().trackNetworkError(call, status);
				}
			});
		}

		/**
		 * With a first name on record the list screen opens at once. Otherwise sign-in is
		 * requested, and the same screen is opened from the action's onFailure callback. The
		 * quantity is sent as text, e.g. 3 → "3".
		 */
		private void openNewList(final String sku, final int qty){
			if(UserSingleton.getInstance().hasFirstName()) {
				Bundle arguments = new Bundle();
				arguments.putString("ITEM_SKU", sku);
				arguments.putString("ITEM_QTY", Integer.toString(qty));
				Intent createIntent = new Intent(getActivity(), CreateNewListActivity.class);
				createIntent.putExtras(arguments);
				startActivity(createIntent);
			} else {
				SessionManager.PendingAction action = new SessionManager.PendingAction() {
					@Override public void onFailure() {
						Bundle arguments = new Bundle();
						arguments.putString("ITEM_SKU", sku);
						arguments.putString("ITEM_QTY", Integer.toString(qty));
						Intent createIntent = new Intent(getActivity(), CreateNewListActivity.class);
						createIntent.putExtras(arguments);
						startActivity(createIntent);
					}
				};
				promptLogin(action);
			}
		}

		/**
		 * Same sign-in gating as openNewList, but leads to startAddToList, which also maps
		 * quantity 0 to "1".
		 */
		private void showAddToList(String productCode, final int qty) {
			if (UserSingleton.getInstance().hasFirstName()) { startAddToList(productCode, qty); }
			else {
				SessionManager.PendingAction action = new SessionManager.PendingAction() {
					@Override public void onFailure() { startAddToList(productCode, qty); }
				};
				promptLogin(action);
			}
		}

		/**
		 * For a signed-in custom catalog user with a scenario type, scenarios SCENARIO_1 and
		 * SCENARIO_4 run checkCatalog. The "tab1" session value chooses which label is tried
		 * first, and the other label is the fallback. Any other scenario opens the product screen
		 * with PRODUCT_CATALOG 1. Everyone else gets the product screen with only the SKU.
		 */
		private void openIdp(String productCode){
			if( tally.hasFirstName() && tally.getUserInfo().getCustomCatalogUser() &&
					tally.getUserInfo().getCustomCatalogSessionDO() != null &&
					tally.getUserInfo().getCustomCatalogSessionDO().getScenarioType() != null){
				if( tally.getUserInfo().getCustomCatalogSessionDO().getScenarioType().equalsIgnoreCase( "SCENARIO_1")
						|| tally.getUserInfo().getCustomCatalogSessionDO().getScenarioType().equalsIgnoreCase("SCENARIO_4")){
					String tabCalled = SessionUtils.getSessionValue(getActivity(), "tab1") ;
					boolean scenario1 = tabCalled.equals("tab1");
					if( scenario1 ){
						checkCatalog( productCode, tally.getLabel1Option(), tally.getSearchOptionLabel2());
					} else{
						checkCatalog( productCode, tally.getSearchOptionLabel2(), tally.getLabel1Option());
					}
				} else{
					Bundle arguments = new Bundle();
					arguments.putInt("PRODUCT_CATALOG", 1);
					arguments.putString("PRODUCT_SKU", productCode);
					startIdp(arguments);
				}
			} else{
				Bundle arguments = new Bundle();
				arguments.putString("PRODUCT_SKU", productCode);
				startIdp(arguments);
			}
		}

		/**
		 * Each of "alternate", "required" and "related" opens AlternateProductsActivity with the
		 * ALTERNATE request type and quantity 1; any other link type does nothing.
		 */
		private void openIdpLinks(String linkType, String productCode) {
			if (("alternate").equals(linkType)) {
				Bundle arguments = new Bundle();
				arguments.putString("PRODUCT_SKU", productCode);
				arguments.putParcelable("PAGE_REQUEST_TYPE",
						AlternateProductsActivity.PageRequestType.ALTERNATE);
				arguments.putInt("PRODUCT_QTY", 1);
				Intent createIntent = new Intent(activity, AlternateProductsActivity.class);
				createIntent.putExtras(arguments);
				activity.startActivity(createIntent);
			} else if (("required").equals(linkType)) {
				Bundle arguments = new Bundle();
				arguments.putString("PRODUCT_SKU", productCode);
				arguments.putParcelable("PAGE_REQUEST_TYPE",
						AlternateProductsActivity.PageRequestType.ALTERNATE);
				arguments.putInt("PRODUCT_QTY", 1);
				Intent createIntent = new Intent(activity, AlternateProductsActivity.class);
				createIntent.putExtras(arguments);
				activity.startActivity(createIntent);
			} else if (("related").equals(linkType)) {
				Bundle arguments = new Bundle();
				arguments.putString("PRODUCT_SKU", productCode);
				arguments.putParcelable("PAGE_REQUEST_TYPE",
						AlternateProductsActivity.PageRequestType.ALTERNATE);
				arguments.putInt("PRODUCT_QTY", 1);
				Intent createIntent = new Intent(activity, AlternateProductsActivity.class);
				createIntent.putExtras(arguments);
				activity.startActivity(createIntent);
			}
		}

		/**
		 * Same launch as openIdpLinks for a single alternate code.
		 */
		private void openAlternates(String productCode){
			Bundle arguments = new Bundle();
			arguments.putString("PRODUCT_SKU", productCode);
			arguments.putParcelable("PAGE_REQUEST_TYPE",
					AlternateProductsActivity.PageRequestType.ALTERNATE);
			arguments.putInt("PRODUCT_QTY", 1);
			Intent createIntent = new Intent(activity, AlternateProductsActivity.class);
			createIntent.putExtras(arguments);
			activity.startActivity(createIntent);
		}

		/**
		 * The loose "!= null" test in the script also excludes an undefined page_variables, so the
		 * page calls back setPageVariables only when the object exists.
		 */
		private void sendPageVariables() {
			String pageVariables = "javascript: if (window.page_variables != null) {nativeHandler.setPageVariables(JSON.stringify(window.page_variables));}";
			LoginPageParser.loadPageWithHeaders(mainWebView, pageVariables);
		}

		/**
		 * Does nothing after handleBack has cleared webClient.
		 */
		private void updatePageVariables() {
			if(null != webClient) {
				webClient.handlePageFinished(mainWebView,navId);
			}
		}

		private void setModalVariables() {
			// Same pattern as sendPageVariables, for window.modal_item_variables.
			String modalVariables = "javascript: { if (window.modal_item_variables != null) {nativeHandler.setModalItemVariables(JSON.stringify(window.modal_item_variables));}};";
			LoginPageParser.loadPageWithHeaders(mainWebView, modalVariables);
		}

		/**
		 * Entering the modal state disables scrolling through setPendingSpinner; closeModal,
		 * cancelSpinner and handleBack leave it.
		 */
		@JavascriptInterface
		public void openModal() {
			setPendingSpinner(true);
		}

		@JavascriptInterface
		public void triggerShowLoading() {
			showProgress(true);
		}

		@JavascriptInterface
		public void triggerHideLoading() {
			showProgress(false);
		}

		private void triggerNavigationUi() {
			setLoading(true, "triggerNavigation");
		}

	}

	private void startIdp(Bundle args) {
		Intent intent = new Intent(getActivity(), IdpActivity.class);
		intent.putExtras(args);
		getActivity().startActivity(intent);
	}

	private void loadPageContent(NavEntry nav) {
		// Asset pages get a fresh WebViewClientWithParent each time, replacing whatever client the
		// previous page used.
		mainWebView.setWebViewClient(new WebViewClientWithParent(this));
		// For asset entries the entry's activityName holds the asset file name.
		String landingPage = readAssetFile(nav.activityName);

		if (landingPage != null) {
			// Rewrites the shared CSS links, then loads with the site's base URL so other relative
			// links still resolve against the site. When the asset can't be read, nothing is
			// loaded.
			landingPage = fixCssLinks(landingPage);
			mainWebView.loadDataWithBaseURL(UrlManager.getBaseUrl(), landingPage, "text/html", "UTF-8", null);
		}
	}

	private void loadAssetPage(String name) {
		// Pushes an entry with source 1, which reloadCurrentPage and handleBack later reload from
		// assets, not from the network.
		NavEntry nav = NavStackManager.getInstance().openPage(name, (byte) 1);
		this.loadPageContent(nav);
	}

	private void loadHtmlString(String html, String baseUrl) {
		// Raw HTML is shown without pushing a nav entry, so back navigation doesn't return to it.
		mainWebView.setWebViewClient(new PlainWebViewClient(this));
		mainWebView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
	}

	/**
	 * Load a page from the network.
	 * @param nav the nav entry
	 */
	private void loadPageFromUrl(final NavEntry nav) {
		// Also hides the web view until the page shows; for network entries it installs the app
		// client, the download listener and the touch listener.
		configureWebClient(nav);

		if (webClient != null) {
			webClient.setLoadFinished(false);  //reset the HTML loaded flag
		}

		// Session cookies are copied into the WebView cookie store before the load, so the request
		// made below carries them.
		CookieUtils.syncCookiesToManager();

		// Start the spinner
		setLoading(true, "WebFragment:loadPageFromUrl");


		// The page is loaded after a one second delay
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The fragment can detach during the one-second wait; the load is skipped then.
				if (getActivity() != null) {
					getActivity().runOnUiThread(
							new Runnable() {
								public void run() {
									AppLogger2.logDebug("WEBPAGES", "---> load url " + nav.activityName);
									LoginPageParser.loadPageWithHeaders(mainWebView, nav.activityName);
								}
							}
					);
				}
			}
		}, 1000);
	}

	/** Walks the message in chunks of 1000 characters. */
	private static void logLongMessage(String tag, String message) {
		int offset = 0;
		while (true) {
			int nBytes = Math.min(1000, message.length() - offset);
			offset += nBytes;
			if (nBytes < 1000) break;
		}
	}

	/** Read and return the contents of the named asset file as a string. */
	private String readAssetFile(String assetName) {
		try {
			// readLine drops line endings and the lines are joined directly, so "a\nb" becomes
			// "ab". An IOException is logged and yields null, which loadPageContent treats as
			// nothing to load.
			InputStream is = getActivity().getAssets().open(assetName);
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			reader.close();
			return sb.toString();
		} catch (IOException ex) {
			AppLogger2.logWarning(TAG, ex.getMessage());
			return null;
		}
	}

	// Points absolute shared CSS links at the bundled assets.
	private String fixCssLinks(String html) {
		return html.replaceAll("<link href=\"/m/shared/css/", "<link href=\"file:///android_asset/");
	}

	public void setPendingSpinner(boolean showSpinner) {
		// The flag is recorded at once even when the activity isn't ready; the scroll change is
		// applied on the UI thread only when it is.
		pendingSpinner = showSpinner;

		if (isActivityReady()) {
			final WebFragment this_ = this;
			getActivity().runOnUiThread(
					() -> this_.setSpinnerState(showSpinner));
		}
	}

	@Override public void setLoading(boolean show, String caller) {
		// The caller label only appears in the log. The null check covers calls made before
		// onActivityCreated has bound the spinner views.
		AppLogger2.logDebug("WEBPAGES", caller + " -> " + (show ? "show" : "hide") + " spinner");
		if(spinnerLayout != null) {
			setSpinnerVisible(show);
		}
	}

	/**
	 * Reports navigation failure by showing the host activity's server error dialog.
	 */
	@Override public void clearNavigation() { activity.showServerErrorDialog(null); }

	@Override public void finishFlow() {
		if(getActivity() !=  null) {
			BaseActivity rootActivity = (BaseActivity) getActivity();
			rootActivity.navigateHome();
		}
	}

	@Override public void clearNavStack() {
		// Only logs the navigation state; the stack itself is not changed here.
		if(getActivity() !=  null){
			NavStackManager.getInstance().dumpNavigationState(activity);
		}
	}

	/** Handle the BACK button and return true if it has been handled. */
	public boolean handleBackPress() { return handleBack(); }

	/** Finish directly when signed in; otherwise sign out first. */
	@Override public void confirmExit(final boolean exitApp) {
		final WebFragment this_ = this;

		// Exiting with a first name on record goes home without signing out.
		if (exitApp && UserSingleton.getInstance().hasFirstName()) {
			this_.finishFlow();
			return;
		}

		// Only onFailure acts: it resets the user, then either goes home (exitApp) or finishes the
		// host activity. onSuccess does nothing.
		SessionManager.SessionListener callback = new SessionManager.SessionListener() {
			@Override public void onSuccess() { }
			@Override public void onFailure() {
				UserSingleton.reset();
				if (exitApp) {
					this_.finishFlow();
				} else {
					this_.getActivityBase().finish();
				}
			}
		};
		SessionManager.signOutAndNotify(getActivityBase(), configService, false, callback);
	}

	/** Handle the given URL and return true if it has been handled. */
	@Override public boolean handleUrl(String url) {
		Intent intent;
		// Returns true when the URL was handled natively; false lets the caller load it in the web
		// view.
		if (url.startsWith("tel:")) {
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
			getActivity().startActivity(intent);
			return true;
		} else if (url.startsWith("market://details")) {
			activity.openUrlInNewTask(url);
			return true;
		} else if (url.startsWith("mailto:")) {
			try {
				// Drops the 7-character "mailto:" prefix, so "mailto:x" passes "x". Any exception,
				// such as no mail app, becomes a toast.
				sendEmail(this.getActivity(), url.substring(7), "", "");
			} catch (Exception e) {
				Toast.makeText(this.getActivity(), "Email not configured for this device", Toast.LENGTH_LONG).show();
			}
			return true;
		} else if (url.contains("content/mc/policies/privacy-policy") ||
				url.contains("termsandconditions") || url.contains("guidelines")) {
			// Policy, terms and guideline links open in the secondary web view, not the main one.
			AppLogger2.logWarning("WEBPAGES", "show secondary web view");
			showSecondaryPage(url);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Needs both spinner views bound; setLoading checks for that first, while onJsAlert calls this
	 * directly.
	 */
	public void setSpinnerVisible(boolean newValue) {
		if(newValue) {
			spinnerLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			spinnerLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}

	/** Revert to the previous web view, or exit the app. */
	@Override public void onBackRequested() { handleBackPress(); }

	public void showSecondaryPage(String url) {
		// Shows and loads the secondary view only after createMainWebView has created it.
		if (secondaryWebView != null) {
			secondaryWebView.setVisibility(View.VISIBLE);
			LoginPageParser.loadPageWithHeaders(secondaryWebView, url);
		}
	}

	@Override public void showOfflineOrLoad(String url) {
		// Offline: blanks the page and saves the URL so onWebViewResult can reload it when the
		// offline screen returns.
		if (NetworkMonitor.getStatus() == NetworkStatus.OFFLINE) {
			mainWebView.loadUrl("about:blank");

			Intent intent = new Intent(getActivity(), NoDataConnActivity.class);
			SharedPrefsStore.putStringPref("WEB_VIEW",
					activity, R.string.shared_prefs_web_view_url, url);
			noDataLauncher.launch(intent);
		} else if (!url.startsWith("geo:")) {
			mainWebView.loadUrl("about:blank");
			BaseActivity rootActivity = (BaseActivity) getActivity();
			if (rootActivity != null) {
				rootActivity.showServerErrorDialog(null);
				rootActivity.navigateHome();
			}
		}
	}

	@Override public void loadFromArguments(Bundle args) {
		// Missing arguments leave type 0, which matches no case below, so nothing loads and only
		// navId is reset to "".
		byte type = 0;
		if (args != null)
			type = args.getByte("type");

		String urlStr = "";
		if (args != null)
			urlStr = args.getString("uri", "");

		navId = "";
		if (args != null)
			navId = args.getString("navid", "");

		// Loads requested while the fragment isn't resumed are parked and replayed by onResume.
		if (!isResumed()) {
			AppLogger2.logDebug(TAG, "Trying to load page while view in background");
			pendingArguments = args;
			pendingLoad = true;
			return;
		}

		pendingArguments = null;
		pendingLoad = false;
		// Type 2 loads the "string" argument as HTML with urlStr as its base, 3 opens the asset
		// named by urlStr, and 1 loads urlStr from the network with navId.
		switch (type) {
		case 2:  loadHtmlString(args.getString("string"), urlStr);  break;
		case 3:   loadAssetPage(urlStr); break;
		case 1: loadUrlWithNav(urlStr, navId); break;
		}
	}

	@Override public void onActivityCreated(android.os.Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The network client and config service must exist before any page or bridge call uses
		// them, so they are set first.
		cartApi = activity.getNetworkClient();
		configService = ApiServiceFactory.createAnonymousService(getActivityBase());
		spinnerLayout = binding.loadingPanel;
		progressBar = binding.progressBar;

		spinnerLayout.setOnClickListener(NO_OP_CLICK_LISTENER);
		// The web views are built before the cookie refresh below, so loadFromArguments always has
		// a main web view.
		createMainWebView();

		// On first creation, refresh the cookies before loading the page
		if (firstResume) {
			// Only on first creation does the refresh lead to a load; the runnable quits if the
			// activity isn't ready by then.
			loadTask = UserSingleton.getInstance().refreshCookies(new Runnable() {
				public void run() {
					if (!isActivityReady()) return;
					loadFromArguments(getArguments());
				}
			});
			AppUtils.executeParallel(loadTask, (Void) null);
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		MelrarenMobileApplication app = MelrarenMobileApplication.getInstance();
		broadcastRegistry = BroadcastDispatcher.getInstance(app);

		// Resets the first-resume flag for each new instance; onResume and onActivityCreated both
		// read it.
		firstResume = true;
		setRetainInstance(false);
		// Built with getActivity() during onCreate; configureWebClient builds a new client only if
		// handleBack later clears this one.
		webClient = new AppWebViewClient(getActivity(), this);
		storagePermission = new PermissionLauncher(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The binding is kept because onActivityCreated and the web view builders read views from
		// it.
		binding = WebViewFragmentBinding.inflate(inflater);
		rootLayout = binding.getRoot();
		return rootLayout;
	}

	@Override public void onDestroy() {
		super.onDestroy();
		storagePermission.launchRequest();
	}

	@Override public void onPause() {
		super.onPause();

		// Leaving the screen stops the page load and the client's timeout.
		stopLoading();

		if (webClient != null) {
			webClient.stopTimeout();
		}

		// A download finishing while paused shows no toast, because its receiver is removed here.
		if (downloadReceiver != null) {
			broadcastRegistry.unregister(downloadReceiver);
			downloadReceiver = null;
		}
	}

	@Override public void onResume() {
		super.onResume();
		// On the first resume only the web view is hidden; the cookie refresh from
		// onActivityCreated starts the first load.
		activity.onCustomAction("WebFragment:onResume");

		byte navType = UserSingleton.getInstance().navigationType;
		NavEntry currentNav = NavStackManager.getInstance().getCurrentNav();
		if (firstResume) {
			firstResume = false;
			hideWebView();
		} else if (pendingLoad) {
			// A load parked by loadFromArguments while in the background is replayed now.
			hideWebView();
			loadFromArguments(pendingArguments);
		} else {
			// With no current entry this returns early, skipping the permission check at the end.
			if (currentNav == null) return;
			// An "about:blank" current entry is not reloaded; the activity is told sign-in
			// finished instead.
			if (currentNav.activityName.equals("about:blank")) {
				activity.onLoginComplete();
				hideWebView();
			} else {
				// Both branches hide the web view and reload the current entry.
				switch (navType) {
				case 4: {
					hideWebView();
					reloadCurrentPage();
					break;
				}
				default: {
					hideWebView();
					reloadCurrentPage();
				}
				}
			}
		}

		// Reports any permission change made while away, such as in system settings, to a waiting
		// listener.
		checkPendingPermission();
	}

	@Override public void onStop() {
		super.onStop();
		// Cancels the initial cookie refresh, so its load doesn't run after the fragment has
		// stopped.
		if (loadTask != null) loadTask.cancel(true);
		if (currentTask != null) currentTask.cancel(true);
	}

	@Override public void stopLoading() { mainWebView.stopLoading(); }

	@Override
	public void openInfo() {
		startActivity(new Intent(activity, InfoActivity.class));
	}

	/** Set the page title according to the nav type. */
	@Override public void setTitleForType(byte navType) {
		// Updates the title only inside MobileWebV2Activity; other hosts keep their title.
		if (getActivity() != null && getActivity() instanceof MobileWebV2Activity) {
			MobileWebV2Activity activity = (MobileWebV2Activity)getActivity();
			String title = NavTitleUtil.getPageTitle(activity, navType);
			activity.updateTitle(title);
		}
	}

	@Override public void trackScreen(String currentUrl) { activity.openUrl(currentUrl); }

	/**
	 * Entry point for a permission-gated action: it stores the listener and arms one automatic
	 * re-request before checking the current state.
	 */
	@Override public void onPermissionGranted(PermissionResultListener callback) {
		permissionGranted = true;
		permissionCallback = callback;
		checkPendingPermission();
	}

	public void pushNavEntry(String activityName, String label) {
		// Entries pushed here use source 3, which reloadCurrentPage and handleBack load from the
		// network.
		NavStackManager.getInstance().openPageWithId(activityName, label, (byte) 3);
	}

	@Override public void cancelSpinner() {
		if (pendingSpinner) { setPendingSpinner(false); }
	}

	@Override public void promptLogin(SessionManager.PendingAction action) {
		// A given action is passed through unchanged. A null action is replaced by a retry action
		// whose onFailure branches on count: 0 goes back one nav page, 6 opens guest checkout when
		// intent carries "load_guest_checkout", 7 opens registration, and any other value does
		// nothing.
		if (action != null) { activity.requestSignIn(action); }
		else {
			SessionManager.PendingAction retryAction = new SessionManager.PendingAction() {
				@Override public void onFailure() {
					if (count == 0) { NavStackManager.getInstance().goBack(); }
					else if (count == 6 && !TextUtils.isEmpty(intent.getStringExtra("load_guest_checkout"))) {
						Intent guestCheckout = new Intent(getActivity(), MobileWebV2Activity.class);
						guestCheckout.putExtra("title", getString(R.string.guest_checkout));
						// Guest checkout starts in a new MobileWebV2Activity, which is given the
						// checkout entry URL through the same shared preference that
						// onWebViewResult reads.
						SharedPrefsStore.putStringPref("WEB_VIEW",
								activity, R.string.shared_prefs_web_view_url, UrlManager.getCheckoutEntryUrl());
						guestCheckout.putExtra("nav_id", "guest_checkout");
						startActivity(guestCheckout);
					} else if (count == 7) { activity.openRegistration(); }
				}
			};
			activity.requestSignIn(retryAction);
		}
	}

	/**
	 * Looks a product up in the catalog named by searchOption1 and opens its detail screen. Both
	 * search options must be non-null, since each is dereferenced below.
	 */
	public void checkCatalog(final String productCode, final String searchOption1, final String searchOption2) {
		AppLogger2.logDebug(TAG, "Check catalog: " + searchOption1 + " for " + productCode);

		String safeProductCode = ApiUrls.productUrl(productCode);
		String productUrl = AppUtils.getSearchOption(safeProductCode, searchOption1);
		Call<Product> request = cartApi.fetchProductByUrl(productUrl, null);
		enqueueRequest(request, new ApiCallback<Product>() {
			@Override
			public void onSuccess(Call call, Product product) {
				if (!UiUtils.isFragmentActive(WebFragment.this))
					return;
				AppLogger2.logDebug(TAG, "CheckCatalog Successful");

				if (product != null) {
					Bundle args = new Bundle();
					UserSingleton tally = UserSingleton.getInstance();
					// PRODUCT_CATALOG is 1 when the option that succeeded is the user's label 1
					// option, otherwise 2; the SKU comes from the returned product.
					args.putInt("PRODUCT_CATALOG",
							searchOption1.equals(tally.getLabel1Option()) ? 1 : 2);
					args.putString("PRODUCT_SKU", product.getCode());
					startIdp(args);
				}
			}

			@Override
			public void onError(Call req, int status, ErrorObject err, Throwable t) {
				// Register the error with analytics
				AdobeAnalyticsTracker.getInstance().trackNetworkError(req, status);
				if (!UiUtils.isFragmentActive(WebFragment.this))
					return;
				if (err != null && err.isNoResultsFound()) {
					// With no results, the second option is tried once with "" as its fallback, so
					// the chain stops after two lookups. Example: ("123", "A", "B") finds nothing,
					// then ("123", "B", "") finds nothing, so the product screen opens for "123"
					// with catalog 1 if "B" equals label 1, else 2.
					if (searchOption2.length() > 0) {
						checkCatalog(productCode, searchOption2, "");
					} else {
						Bundle args = new Bundle();
						UserSingleton tally = UserSingleton.getInstance();
						args.putInt("PRODUCT_CATALOG",
								searchOption1.equals(tally.getLabel1Option()) ? 1 : 2);
						args.putString("PRODUCT_SKU", productCode);
						startIdp(args);
					}
					activity.setViewVisible(null, false);
					return;
				}
				// The bundle carries all three arguments so onSearchResult can repeat the lookup
				// after the offline screen returns.
				Bundle args = new Bundle();
				args.putString("PRODUCT_CODE", productCode);
				args.putString("SEARCH_OPTION", searchOption1);
				args.putString("SEARCH_OPTION2", searchOption2);
				FragmentActivity ctx = WebFragment.this.getActivity();
				// When the context exists and launchIfOfflineFromContext returns false, only the
				// spinner is hidden. Otherwise, when it returned true or the context is gone, the
				// server error dialog follows.
				if (ctx != null && !NoDataConnActivity.launchIfOfflineFromContext(ctx, webResultLauncher, args)) {
					// Hide spinner
					activity.setViewVisible(null, false);
					return;
				}
				activity.setViewVisible(null, false);
				activity.showServerErrorDialog(null);
			}
		});
	}

	@Override public void updateCartBadge(int count) { CartUtils.broadcastCartCount(activity, count); }

	public BaseActivity getActivityBase() { return activity; }

	public String getNavIdOrEmpty() { return navId == null ? "" : navId; }

	public WebView getWebView() { return mainWebView; }

	/**
	 * Shows a one-button dialog with the sourcing error title and the given message; OK only
	 * dismisses it.
	 */
	private void showSourcingError(int message) {
		MessageDialogFragment.MessageDialogBuilder builder =
				MessageDialogFragment.newBuilderWithContext(getActivity());
		builder.setTitle(R.string.ks_add_sourcing_item_to_cart_error_dialog_title);
		builder.setMessage(message);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		builder.setPositiveButton(R.string.ok_button, listener);
		MessageDialogFragment dialog = builder.create();
		dialog.show(getActivity().getSupportFragmentManager(), "sourcing item add to cart error dialog");
	}

	private void sendEmail(Context context, String emailAddress, String emailSubject, String emailText) {
		// Parameters are joined into the mailto query as given, e.g. address "x" with empty
		// subject and body → "mailto:?to=x&subject=&body=".
		String mailto = "mailto:?to=" + emailAddress + "&subject=" + emailSubject + "&body=" + emailText;
		Intent emailIntent = new Intent();
		emailIntent.setAction(Intent.ACTION_VIEW);
		emailIntent.setData(Uri.parse(mailto));
		// NEW_TASK lets this start from any Context, not only an Activity.
		emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(Intent.createChooser(emailIntent, "Send via..."));
	}

	/** Handle the BACK button and return true it's been handled. */
	private boolean handleBack() {
		// First, close the modal if one is open
		if (pendingSpinner) setPendingSpinner(false);

		// While a page is loading, a network entry is handed to the activity and replaced by the
		// nearest visible page. Any other entry detaches and drops the web client so the activity
		// handles BACK; isWebClientBusy is then false until configureWebClient builds a new
		// client.
		if (isWebClientBusy()) {
			NavEntry navEntry = NavStackManager.getInstance().getCurrentNav();
			if (navEntry != null && navEntry.source == 3) {
				// Signal the parent activity to go back
				activity.onNotificationReceived(navEntry.activityName, navEntry.label, (byte) 1, null);

				// Pop this nav entry
				navEntry = NavStackManager.getInstance().popToVisiblePage();
				NavStackManager.getInstance().replaceCurrent(navEntry);
				return true;
			} else {
				// Return false so that the outer Activity can handle the BACK
				WebView webView = getWebView();
				if (webView != null) { webView.setWebViewClient(null); }
				webClient = null;
				return false;
			}
		} else {
			NavEntry navEntry = NavStackManager.getInstance().getCurrentNav();

			// On entries of type 13, 60 or 61, BACK clears the cart count and goes home instead of
			// stepping back.
			if (navEntry != null &&  (navEntry.type == 13 ||
					navEntry.type == 60 ||
					navEntry.type == 61)) {

				UserSingleton.getInstance().setCartCount(0);

				// navigate back to home page.
				activity.navigateHome();
				return true;
			}

			Stack<NavEntry> stack = NavStackManager.getInstance().getNavStack();
			if (stack != null && stack.size() > 0) {
				// The top entry's source is read before popping and picks how the page reached by
				// popToVisiblePage is reloaded.
				byte source = stack.get(stack.size() - 1).source;
				// If the previous page is a URL, load it.
				if (source == 3) {
					NavEntry nav = NavStackManager.getInstance().popToVisiblePage();
					navId = nav.label;
					// A stored URL that UrlValidator rejects is replaced with "about:blank".
					String url = UrlValidator.isValid(nav.activityName) ?
							nav.activityName : "about:blank";

					LoginPageParser.loadPageWithHeaders(mainWebView, url);

					if (getActivity() != null && getActivity() instanceof MobileWebV2Activity) {
						MobileWebV2Activity activity = (MobileWebV2Activity) getActivity();
						String title = NavTitleUtil.getPageTitle(activity,
								UrlManager.getPageTypeForUrl(nav.activityName, navId));
						activity.updateTitle(title);
					}
					return true;
				} else if (source == 1) {
					NavEntry nav = NavStackManager.getInstance().popToVisiblePage();
					loadPageContent(nav);
					return true;
				} else {
					// The previous page is not a URL or an asset page.  Pass this BACK
					// button down to the parent activity.
					AppLogger2.logWarning("WEBPAGES", "RootActivity will handle BACK");
					return false;
				}
			}
		}
		// An empty or null stack leaves BACK to the activity.
		return false;
	}

	/** Re-check the storage permission while a callback is waiting for it. */
	private void checkPendingPermission() {
		// Without a waiting listener, resuming doesn't query the permission at all.
		if (permissionCallback != null)
			this.storagePermission.checkPermission(state -> this.onPermissionResult(state));
	}

	public void hideWebView() {

		// Only a visible web view is hidden; the call is a no-op before createMainWebView or when
		// already hidden.
		if(mainWebView != null && mainWebView.getVisibility() == View.VISIBLE){
			mainWebView.setVisibility(View.GONE);
		}
	}


	/** Return true if the web client exists and is loading a page. */
	public boolean isWebClientBusy() { return webClient == null ? false : webClient.isLoading(); }

	/** Reload the current page. */
	public void reloadCurrentPage() {
		NavEntry nav = NavStackManager.getInstance().getCurrentNav();
		if (nav != null) {
			// Entries with source 1 reload from assets; every other source reloads from the
			// network.
			if (nav.source == 1) {
				loadPageContent(nav);
			} else {
				loadPageFromUrl(nav);
			}
		}
	}

	/** Load the given url. */
	public void loadUrlWithNav(String urlStr, String navId) {
		// Builds a network entry (source 3) and loads it after the usual one-second delay.
		NavEntry nav = NavStackManager.getInstance().createNav(urlStr, navId, (byte) 3);
		loadPageFromUrl(nav);
	}


	private void configureWebClient(final NavEntry nav) {
		// Only network entries get the app client, the download listener and the onWebTouch
		// listener; any other source gets a PlainWebViewClient and keeps its previous listeners.
		if (nav.source == 3) {
			if (webClient == null) { webClient = new AppWebViewClient(getActivity(), this); }
			mainWebView.setWebViewClient(webClient);
			final WebFragment this_ = this;
			mainWebView.setDownloadListener(
					(url, userAgent, contentDisposition, mimeType, contentLength) ->
							this_.onDownloadRequested(url, userAgent, contentDisposition, mimeType, contentLength));
			// Replaces the focus touch listener installed by configureWebView; the WebView holds
			// only one OnTouchListener at a time.
			mainWebView.setOnTouchListener((v_1, m) -> this_.onWebTouch(v_1, m));
		} else {
			mainWebView.setWebViewClient(new PlainWebViewClient(this));
		}
		// Hide the WebView while loading
		mainWebView.setVisibility(View.GONE);
	}

	/** Enable or disable scrolling of the main web view. */
	private void setScrollEnabled(boolean enabled) {
		// Disable/re-enable scrollbars
		mainWebView.setVerticalScrollBarEnabled(enabled);
		mainWebView.setHorizontalScrollBarEnabled(enabled);
		final boolean enabled_ = enabled;
		// Like onWebTouch, this replaces any earlier touch listener, so after the modal closes the
		// listener only passes touches through.
		mainWebView.setOnTouchListener((v, m) -> shouldBlockScrollTouch(enabled_, v, m));
	}

	/** Apply the app's user agent to the web view. */
	private void setUserAgent(WebView webView) {
		// Both web views send the app's user agent string, which setUserAgent reads from
		// AppInfoUtils.
		String userAgent = AppInfoUtils.getUserAgent(getActivity());
		webView.getSettings().setUserAgentString(userAgent);
	}

	/** Create a second web view to handle special links (e.g. the TOS). */
	private void createSecondaryWebView() {
		secondaryWebView = new WebView(getActivity());
		configureWebView(secondaryWebView);
		// Every link followed inside the secondary view reloads there with the app's headers,
		// instead of using the default WebView navigation.
		secondaryWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView webView, String urlStr) {
				LoginPageParser.loadPageWithHeaders(webView, urlStr);
				return true;
			}
		});
		setUserAgent(secondaryWebView);
		// Added after the main view to the same parent, and hidden until showSecondaryPage makes
		// it visible.
		binding.webViewParent.addView(secondaryWebView);
		secondaryWebView.setVisibility(View.GONE);
	}

	private void createMainWebView() {
		final ViewGroup parent = binding.webViewParent;

		mainWebView = new WebView(getActivity());
		mainWebView.setOnTouchListener((view, motionEvent) -> focusOnTouch(view, motionEvent));

		if (mainWebView.getParent() != null) {
			((FrameLayout)mainWebView.getParent()).removeAllViews();
		}
		parent.addView(mainWebView);

		// The name "nativeHandler" must match the scripts in sendPageVariables and
		// setModalVariables, which call back through it.
		mainWebView.addJavascriptInterface(new JsBridge(), "nativeHandler");
		configureWebView(mainWebView);
		// The secondary view is built here, so it exists whenever the main one does.
		createSecondaryWebView();
	}

	/** Return true if the given origin is on the app's own host. */
	private static boolean isAppOrigin(String origin) {
		// True only when the origin's host equals the base URL's host, ignoring case. A null
		// origin or an origin without a host gives false.
		if (origin == null) return false;
		String host = Uri.parse(origin).getHost();
		String appHost = Uri.parse(UrlManager.getBaseUrl()).getHost();
		return host != null && host.equalsIgnoreCase(appHost);
	}

	/** Shared code for both the main and secondary web view. */
	private void configureWebView(final WebView webView) {
		// This setting is static, so it applies to every WebView in the process and is on only in
		// debuggable builds.
		WebView.setWebContentsDebuggingEnabled(
				(webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

		// With caching off, each load is fetched again from the network.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

		webView.setOnKeyListener(new View.OnKeyListener() {
			@Override public boolean onKey(View v, int keyCode, KeyEvent event) {
				// BACK is consumed only while a currentTask exists, which it cancels; otherwise
				// the key falls through to normal back handling.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (currentTask != null) {
						currentTask.cancel(true);
						return true;
					}
				}
				return false;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override public boolean onConsoleMessage(ConsoleMessage cm) {
				try {
					// A console message while offline opens the offline screen;
					// IllegalStateException from startActivity, such as when the fragment is
					// detached, is ignored.
					if(NetworkMonitor.getStatus() == NetworkStatus.OFFLINE){
						Context ctx = webView.getContext();
						startActivity(new Intent(ctx, NoDataConnActivity.class));
					}
				} catch (IllegalStateException e) { /*no op*/ }
				return super.onConsoleMessage(cm);
			}

			@Override public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
				// Geolocation is granted only to the app's own host, and retain=false means the
				// decision is not remembered for later requests.
				callback.invoke(origin, isAppOrigin(origin), false);
			}

			@Override public boolean onJsAlert(WebView view, final String url, final String message,
											   final JsResult result) {
				// Offline, the alert is cancelled and reported as handled, and the offline screen
				// opens instead of the alert.
				if (NetworkMonitor.getStatus() == NetworkStatus.OFFLINE) {
					setSpinnerVisible(false);
					startActivity(new Intent(getActivity(), NoDataConnActivity.class));
					result.cancel();
				    return true;
				}
				return super.onJsAlert(view, url, message, result);
			}
		});

		final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setDomStorageEnabled(true);
		// Lets page script open windows without a user gesture, in addition to running JavaScript
		// with DOM storage.
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		// Requests focus once at setup; FOCUS_TOUCH_LISTENER requests it again on each touch.
		webView.requestFocus(View.FOCUS_DOWN);

		webView.setOnTouchListener(FOCUS_TOUCH_LISTENER);

		setUserAgent(webView);
	}
}
