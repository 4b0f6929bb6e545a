/*
 * Shows a paged list of the signed-in user's recently purchased products and lets the user open a
 * product, browse alternates for it, or add it to the cart. onCreate builds the views and the
 * RecyclerView, and each onResume calls refreshPurchasedList, which either starts loading from
 * page 1 or rebinds the products already held. Each page of 16 is fetched through enqueueCall and
 * appended both to the adapter and to purchasedProducts, and the scroll listener requests the next
 * page while currentPage is below totalPages. A cart add first stores pendingProduct and
 * pendingQuantity, and those stored values are reused for a retry and for analytics once the add
 * finishes, whether the outcome arrives through programCallback or through the Intent returned to
 * cartResultLauncher.
 */
package com.melraren.mobile.android.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.melraren.api.data.checkout.CartEntryData;
import com.melraren.api.data.error.ErrorObject;
import com.melraren.api.data.lists.AddedListItem;
import com.melraren.api.data.product.Product;
import com.melraren.api.data.recentlyPurchased.PurchasedProductsPage;
import com.melraren.api.data.recentlyPurchased.RecentlyPurchasedProduct;
import com.melraren.api.util.ApiCallback;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.activities.IdpActivity;
import com.melraren.mobile.android.mvvm.view.activities.NoDataConnActivity;
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity;
import com.melraren.mobile.android.ui.adapter.RecentlyPurchasedAdapter;
import com.melraren.mobile.android.ui.adapter.ProductListener;
import com.melraren.mobile.android.ui.adapter.ResettableScrollListener;
import com.melraren.mobile.android.util.UserSingleton;
import com.melraren.mobile.android.util.AddToCartHelper;
import com.melraren.mobile.android.util.ProductActionListener;
import com.melraren.mobile.android.util.BulkDisclaimerManager;
import com.melraren.mobile.android.util.CartMenuController;
import com.melraren.mobile.android.util.CartDialogs;
import com.melraren.mobile.android.util.HtmlTextFormatter;
import com.melraren.mobile.android.util.AppLogger2;
import com.melraren.mobile.android.util.FeatureRoutingIntent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import analytics.AdobeAnalyticsTracker;
import analytics.ProductPlacement;
import app.binding.ActivityPurchasedProductsBinding;
import retrofit2.Call;
import session.SharedPrefsStore;

/**
 * PurchasedProductsActivity - Activity that lists the recently purchased
 * ({@link PurchasedProductsPage}) products for a given user.
 *
 */
public class PurchasedProductsActivity extends BaseDrawerActivity implements ProductActionListener {

    /**
     * Tag for the debug line written when the error callback of a page load gives up.
     */
    private static final String TAG = "PurchasedProductsActivity";
    /**
     * Created once in setupRecyclerView and fed each loaded page; positions it reports are used to
     * index purchasedProducts, so both must receive the same items in the same order.
     */
    private RecentlyPurchasedAdapter productAdapter;
    TextView headerText;
    RecyclerView recyclerView;
    /**
     * Every loaded page is appended here in order, and the list is also handed to the adapter
     * constructor. Its emptiness on resume decides between a fresh load from page 1 and rebinding
     * what is already held.
     */
    private ArrayList<RecentlyPurchasedProduct> purchasedProducts = new ArrayList<>();
    /**
     * One-based number of the most recently requested page; onLoadMore increments it before the
     * request is sent.
     */
    private int currentPage = 1;
    /**
     * Taken from each page response and reset to 0 when the response has none, which stops paging
     * because currentPage starts at 1 and is never below 0.
     */
    private int totalPages;
    /**
     * Read only by refreshPurchasedList, where the header is rewritten only when this is greater
     * than zero.
     */
    private int totalCount = 0;
    TextView emptyText;
    private CartMenuController cartMenuHelper;
    /**
     * Handed to CartDialogs with each cart request; whatever the launched screen returns is routed
     * to handleCartResult. Registered in a field initializer because registerForActivityResult
     * must be called before the activity reaches STARTED.
     */
    private final ActivityResultLauncher<Intent> cartResultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> this.handleCartResult(result));
    /**
     * Set together with pendingQuantity by setPendingItem, then read by submitCartRequest, by
     * retryPendingItem and by the analytics calls in onCartItemAdded.
     */
    private Product pendingProduct;
    private String pendingQuantity;
    /**
     * Launched by onMessage to show the disclaimer screen; its result goes to checkResultOk.
     */
    private final ActivityResultLauncher<Intent> resultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    PurchasedProductsActivity::checkResultOk);
    /**
     * Passes true to BulkDisclaimerManager only when the disclaimer screen returned RESULT_OK; a
     * cancel or any other result code passes false.
     */
    private static void checkResultOk(ActivityResult result) {
        BulkDisclaimerManager.proceed(result.getResultCode() == Activity.RESULT_OK);
    }
    /**
     * Inflates the view binding, sets both titles, creates the cart menu controller and sets up
     * the list. No data is loaded here; the first load runs from onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPurchasedProductsBinding binding = ActivityPurchasedProductsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        this.headerText = binding.activityPurchasedProductsHeaderTextView;// Header shows the total product count
        this.recyclerView = binding.activityPurchasedProductsRecyclerView;
        this.emptyText = binding.noProductsText;
        // The support action bar can be null when the theme supplies none, so its title is set
        // only if it exists.
        ActionBar actBar = getSupportActionBar(); //get only if there is an actionbar
        if(actBar != null) actBar.setTitle(getString(R.string.purchased_products));
        getToolbarNavBinding().navTitle.setText(R.string.purchased_products);
        // Menu controller for both ks cart and cart items
        this.cartMenuHelper = new CartMenuController(
                this,
                R.id.activity_purchased_products_menu_item_ks_cart,
                R.id.activity_purchased_products_menu_item_cart);
        // Runs after the binding fields are assigned, since it uses recyclerView.
        setupRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_purchased_products_menu, menu);
        // Must follow inflate so the two cart menu item ids passed to the controller in onCreate
        // exist in the menu.
        this.cartMenuHelper.attachMenu(menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The search item opens SearchActivity and consumes the event; every other item falls
        // through to the base drawer activity.
        if (menuItem.getItemId() == R.id.activity_purchased_products_menu_item_search) {
            startActivity(new FeatureRoutingIntent(this, SearchActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start after onCreate and again each time the activity returns to the
        // foreground.
        refreshPurchasedList();
    }

    /**
     * Tracks the page view and either reloads the purchased products from the first page or
     * shows the already loaded ones again.
     */
    private void refreshPurchasedList() {
        AdobeAnalyticsTracker.getInstance().trackPageView("melraren/order history/previously purchased products", "Order History", "Previously Purchased Products");
        // An empty list means no page has been added yet, including when the last load ended in
        // the empty or error view, so loading restarts from page 1.
        if (purchasedProducts.size() == 0) {
            // Reset the current page number
            currentPage = 1;
            // Clear any existing items and load again
            purchasedProducts.clear();
            loadPurchasedPage();
        } else {
            // The adapter is rebound to the held products only when it reports no items; otherwise
            // it is left as it is.
            if (productAdapter != null && productAdapter.getItems() == null) {
                productAdapter.addRecentlyPurchased(purchasedProducts);
                // For example, with currentPage 3 and totalPages 3 the adapter is told the list
                // has ended.
                productAdapter.setEndOfList(currentPage == totalPages);
                recyclerView.setAdapter(productAdapter); // Update the recyclerview with adapter.
            }

            // When totalCount is zero the header keeps whatever text it already shows.
            if (this.totalCount > 0) {
                this.headerText.setText(HtmlTextFormatter.toSpanned(String.format(getString(R.string.purchased_header), Integer.toString(this.totalCount))));
            }
        }
    }

    /**
     * Setup the RecyclerView that displays the products.
     */
    private void setupRecyclerView() {
        // The same manager is set on the RecyclerView and passed to the scroll listener.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(new ResettableScrollListener(manager) {
            @Override
            public void onPreScroll() {
            }

            @Override
            public void onLoadMore() {
                // For example, with currentPage 2 and totalPages 3 the listener requests page 3;
                // once currentPage reaches 3 further calls do nothing.
                if (currentPage < totalPages) {
                    currentPage++;
                    loadPurchasedPage();
                }
            }
        });
        // Define an Adapter class and pass a reference to the items data object
        productAdapter = new RecentlyPurchasedAdapter(this, purchasedProducts, new ProductListener() {
            // Callbacks with empty bodies ignore events this screen does not handle.
            @Override public void onToggleChanged(String listItemId, boolean isSelected) { }

            @Override public void onCartEntryEdited(String productCode, String quantity, CartEntryData data, TextInputLayout quantityInputLayout) { }

            @Override
            public void onQuantityChanged(int position, int quantity, int parsedQuantity) {

            }

            @Override
            public void onFavoriteClick(View view, final int position) {
                // The position indexes both purchasedProducts and the adapter's items. The
                // quantity comes from the adapter item cast to AddedListItem, so the adapter's
                // items must be of that type, and setPendingItem submits the cart request straight
                // away.
                Product product = purchasedProducts.get(position).getProductData();
                String quantityText = String.valueOf(((AddedListItem) productAdapter.getItems().get(position)).getQuantity());
                setPendingItem(product, quantityText);
            }

            @Override
            public void onRowClick(View view, final int position) {
                // A row tap opens the product detail screen for that row's product code.
                RecentlyPurchasedProduct purchased = purchasedProducts.get(position);
                Product product = purchased.getProductData();
                openProductDetails(product);
            }

            @Override public void onFilterToggled(String listItemId, boolean isEnabled) { }
            @Override public void onSaveItem(String productCode, int position, String spa, String name, String quantityRaw, Boolean fromList) { }

            // Starts BulkDisclaimerManager's quantity flow with 0, the row's product and the
            // quantity read from the adapter item at the same position.
            @Override public void onDeleteClick(View view, int position) {
                RecentlyPurchasedProduct purchased = purchasedProducts.get(position);
                Product product = purchased.getProductData();
                String quantityText = String.valueOf(((AddedListItem) productAdapter.getItems().get(position)).getQuantity());
                BulkDisclaimerManager.INSTANCE.startProductQuantity(PurchasedProductsActivity.this, 0, product, quantityText);
            }

            @Override public void onMoreClick(View view, int position) { }

            @Override public void onItemRemoved(String s) { }
            @Override public void onRefresh() { }
            @Override public void onSearchSubmitted(String query) { }

            @Override
            public void onAutoCompleteSelected(String s, TextInputLayout textInputLayout, AutoCompleteTextView autoCompleteTextView) {

            }

            @Override
            public void onCodeChanged(String s, int position) {

            }

            @Override
            public void onPairSelected(String s, String s1) {

            }

            // The add-to-cart button does not add anything here; it opens the alternates screen
            // for the row's SKU with a quantity of 1.
            @Override
            public void onAddToCart(View view, int position) {
                RecentlyPurchasedProduct purchased = purchasedProducts.get(position);
                Product product = purchased.getProductData();
                final String sku = product.getCode();
                openAlternatesForSku(sku);
            }
        });
    }
    /**
     * Stores the product and quantity to be added and submits the cart request for them.
     *
     * @param productId The Product to be added.
     * @param quantity  The quantity to be added.
     */
    private void setPendingItem(Product productId, String quantity) {
        // Both fields must be set before submitCartRequest reads them, and a retry later reuses
        // the same values.
        pendingProduct = productId;
        pendingQuantity = quantity;
        submitCartRequest();
    }

    /**
     * Loads the current page of purchased products for the signed-in user.
     */
    private void loadPurchasedPage() {
        // Only the first page shows the progress indicator; later pages are appended without it.
        if (currentPage==1) showProgress(true);

        emptyText.setVisibility(View.GONE);
        UserSingleton userSingleton = UserSingleton.getInstance();
        // Without a first name or user info, this opens the purchased products screen again,
        // finishes this instance and sends no request.
        if (!userSingleton.hasFirstName() || null == userSingleton.getUserInfo()) {
            openPurchasedProducts();
            finish();
            return;
        }
        // A user with info but an empty Hybris key gets the empty-list text and no request.
        if(userSingleton.hasFirstName()
                && null != userSingleton.getUserInfo()
                && TextUtils.isEmpty(userSingleton.getUserInfo().getHybrisPkId())){
            showProgress(false);
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        if (null != userSingleton.getUserInfo()) {
            final String userISPk = userSingleton.getUserInfo().getHybrisPkId();
            // Requests page currentPage with a page size of 16 for the user's Hybris key; the
            // result arrives in one of the callbacks below.
            enqueueCall(
                    getNetworkClient().getRecentlyPurchasedProducts(currentPage, 16, userISPk),
                    new ApiCallback() {
                        @Override
                        public void onSuccess(Call call, Object response) {
                            PurchasedProductsPage page = (PurchasedProductsPage) response;
                            handlePage(call, page);
                        }

                        @Override
                        public void onError(Call call, int responseCode, ErrorObject error, Throwable throwable) {
                            // Records the failed call and hides progress. When launchIfOffline
                            // returns false, only a debug line is logged and the list stays as it
                            // was; when it returns true, the list is hidden and a fixed error text
                            // is shown.
                            AdobeAnalyticsTracker.getInstance().trackNetworkError(call, responseCode);
                            showProgress(false);
                            if (!NoDataConnActivity.launchIfOffline(PurchasedProductsActivity.this, null, 1, null)) {
                                AppLogger2.logDebug(TAG,"no connectivity");
                                return;
                            }
                            recyclerView.setVisibility(View.GONE);
                            emptyText.setVisibility(View.VISIBLE);
                            emptyText.setText("Error loading data");
                        }

                        public void handlePage(Call call, PurchasedProductsPage page) {
                            // A null page returns before any view is changed.
                            if (page == null) return;
                            showProgress(false);
                            // Because && binds tighter than ||, the empty-list test applies only
                            // when the product list is non-null. A missing or zero total count, or
                            // an empty list, shows the no-items text instead of the list.
                            if (page.getTotalCount() == null || page.getTotalCount()==0 || page.getPurchasedProducts() != null && page.getPurchasedProducts().size() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                emptyText.setVisibility(View.VISIBLE);
                                emptyText.setText(getString(R.string.no_recently_purchased_items));
                                return;
                            }
                            // Reset on every page so a response without a page count ends paging
                            // instead of keeping an older value.
                            totalPages = 0;
                            if (page.getTotalPages() != null) {
                                totalPages = page.getTotalPages();
                            }
                            // The header is written only from page 1. For example, a total count
                            // of 37 formats the header string with "37"; a null count would give
                            // "0".
                            if (currentPage == 1) {
                                Integer total = 0;
                                if (page.getTotalCount() != null) {
                                    total = page.getTotalCount();
                                }
                                headerText.setText(HtmlTextFormatter.toSpanned(String.format(getString(R.string.purchased_header), total.toString())));
                            }
                            // The end flag is set before the page's items are added, for example
                            // true when page 3 of 3 arrives.
                            productAdapter.setEndOfList(currentPage == totalPages);
                            // The same page goes to the adapter and to purchasedProducts so that
                            // positions reported by the adapter match indexes in the list.
                            productAdapter.addRecentlyPurchased(page.getPurchasedProducts());
                            purchasedProducts.addAll(page.getPurchasedProducts());
                            // The adapter is attached on the first page that arrives and only
                            // refreshed for later pages.
                            if (recyclerView.getAdapter() != null) {
                                productAdapter.notifyDataSetChanged();
                            } else {
                                recyclerView.setAdapter(productAdapter);
                            }
                            emptyText.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * Reads a year-month-day string and returns it as two-digit month, day and year separated by
     * slashes, or null when it cannot be parsed. Both formatters use Locale.US and are created on
     * each call, since SimpleDateFormat instances are not safe to share between threads.
     */
    public static String formatDateForDisplay(String dateString) {
        // Parse the given date string
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Define the desired output format
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy", Locale.US);
        try {
            Date date = parser.parse(dateString); // Parse the input date
            return (date != null)?formatter.format(date):null; // Format it in the desired format and return
        } catch (ParseException ignored) {}
        return null;  // Return null if there's a parsing error
    }

    /**
     * Required by ProductActionListener; this screen takes no action when items are loaded.
     */
    @Override
    public void onItemsLoaded(int count, List items) {

    }
    /**
     * Adds the given product with the given quantity to the cart when both are present.
     *
     * @param requestCode  The request code of the originating request
     * @param productToAdd product to be added.
     * @param quantity     quantity to be added.
     */
    @Override
    public void onProductAdded(int requestCode, Product productToAdd, String quantity) {
        // Adds to the cart only when both the product and the quantity are present; otherwise the
        // call is ignored.
        if (productToAdd!=null && quantity!=null) addScannedProductToCart(productToAdd, quantity);
    }
    /**
     * Builds the extras the alternates screen reads: the ALTERNATE request type, the SKU and a
     * fixed quantity of 1. It uses a plain Intent, unlike openProductDetails.
     */
    private void openAlternatesForSku(String sku) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("PAGE_REQUEST_TYPE", AlternateProductsActivity.PageRequestType.ALTERNATE);
        bundle.putString("PRODUCT_SKU", sku);
        bundle.putInt("PRODUCT_QTY", 1);
        Intent intent = new Intent(this, AlternateProductsActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Given to AddToCartHelper, which supplies the bundle of extras for the alternates screen.
     */
    private void openAlternateProducts(Bundle bundle) {
        Intent openNext = new Intent(this, AlternateProductsActivity.class);
        openNext.putExtras(bundle);
        startActivity(openNext);
    }

    /**
     * Opens the product detail screen through a FeatureRoutingIntent, passing only the product
     * code.
     */
    private void openProductDetails(Product product) {
        Intent intent = new FeatureRoutingIntent(this, IdpActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("PRODUCT_SKU", product.getCode());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Helper using AddToCartHelper
     *
     * @param productToAdd product to be added
     * @param quantity     quantity to purchase
     */
    private void addScannedProductToCart(Product productToAdd, String quantity) {
        // Progress is shown here and hidden in onItemResult; a success also shows the
        // added-to-cart snackbar, and warnings are ignored.
        showProgress(true);
        AddToCartHelper.AddToCartCallback resultCallBack = new AddToCartHelper.AddToCartCallback() {
            @Override
            public void onItemResult(boolean isSuccess, Product product) {
                showProgress(false);
                if (isSuccess) {
                    showSnackbarWithAction(getString(R.string.item_added_to_cart), true);
                }
            }
            @Override
            public void onItemWarning(String message) { }
        };
        // The previous add-to-cart method is cleared and "OCRSCAN" is stored in the session data
        // before the helper is created.
        AdobeAnalyticsTracker.getInstance().clearAddToCartMethod();
        AdobeAnalyticsTracker.getInstance().getSessionData().put("ADD_TO_CART_METHOD", "OCRSCAN");
        // The helper is not stored; the callback and the alternates lambda are the only routes
        // back into this activity.
        new AddToCartHelper(this, productToAdd, quantity, ProductPlacement.NONE, bundle -> openAlternateProducts(bundle), resultCallBack);
    }

    /**
     * Hides progress and resubmits the same pending product and quantity; submitCartRequest shows
     * progress again.
     */
    private void retryPendingItem() {
        showProgress(false);
        setPendingItem(pendingProduct, pendingQuantity);
    }

    /**
     * Maps each CartDialogs outcome to this activity: additions, non-purchasable items and errors
     * go to their handlers, onResult shows progress only when isSuccess is true, onDone opens
     * home, and onNoAccess does nothing.
     */
    private final CartDialogs.ProgramCallback programCallback = new CartDialogs.ProgramCallback() {
        @Override
        public void onAdded(int quantity, String itemCode, boolean isContract, String programId, String programType) {
            onCartItemAdded(quantity, itemCode, isContract, programId, programType);
        }

        @Override
        public void onNonPurchasable(String message) {
            showNonPurchasableMessage(message);
        }

        @Override
        public void onError(String message) {
            showErrorMessage(message);
        }

        @Override
        public void onRetry() {
            retryPendingItem();
        }

        @Override
        public void onResult(boolean isSuccess) {
            showProgress(isSuccess);
        }

        @Override
        public void onDone() {
            openHome();
        }

        @Override
        public void onNoAccess() {
        }
    };

    /**
     * pendingProduct must be set first, because its code is read here. cartResultLauncher is
     * passed so an outcome returned by a launched screen reaches handleCartResult.
     */
    private void submitCartRequest() {
        showProgress(true);
        CartDialogs.addToLorlaDorProgram(this, null, pendingProduct.getCode(), pendingQuantity, programCallback, cartResultLauncher);
    }

    /**
     * Progress is hidden before the add-to-cart error dialog is shown.
     */
    private void showErrorMessage(String cartMessage) {
        showProgress(false);
        CartDialogs.showAddToCartError(this, cartMessage);
    }

    /**
     * Progress is hidden before the non-purchasable dialog is shown, with null as the last
     * argument.
     */
    private void showNonPurchasableMessage(String cartMessage) {
        showProgress(false);
        CartDialogs.showNonPurchasableItems(this, cartMessage, null);
    }

    /**
     * Hides progress, refreshes the cart count and shows the snackbar. The contract flag decides
     * whether the add is tracked as a spot item or as a bulk add, both using pendingProduct.
     */
    private void onCartItemAdded(int quantity, String itemCode, boolean isContract, String programId, String programType) {
        showProgress(false);
        CartDialogs.refreshCartCount(this);
        showSnackbarWithAction(getString(R.string.item_added_to_cart), true);
        if (isContract) {
            AdobeAnalyticsTracker.getInstance().trackSpotItemAdd(
                    pendingProduct,
                    quantity,
                    itemCode,
                    programId,
                    programType,
                    ProductPlacement.NONE);
        } else {
            AdobeAnalyticsTracker.getInstance().trackAddToOrderBulk(
                    pendingProduct,
                    quantity,
                    itemCode,
                    programId,
                    programType,
                    ProductPlacement.NONE);
        }
    }

    /**
     * Unpacks the ActivityResult so the result code and Intent can be handled together.
     */
    private void handleCartResult(ActivityResult result) {
        handleCartResponse(result.getResultCode(), result.getData());
    }

    private void handleCartResponse(int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored. Success with the non-purchasable flag shows
        // that message; any other success reads the cart extras, where a missing quantity becomes
        // 0 and a missing flag false; a failure shows the returned error text.
        if (resultCode == Activity.RESULT_OK) {
            boolean isSuccess = data.getBooleanExtra("SUCCESS_KEY", false);
            if (isSuccess) {
                boolean nonPurchasable = data.getBooleanExtra("NON_PURCHASABLE_KEY", false);
                if (nonPurchasable) {
                    String msgText = data.getStringExtra("NON_PURCHASABLE_MESSAGE_KEY");
                    showNonPurchasableMessage(msgText);
                } else {
                    int qty = data.getIntExtra("QTY_KEY", 0);
                    String itemCode = data.getStringExtra("CART_ID_KEY");
                    boolean isContract = data.getBooleanExtra("IS_SPOT_BUY_KEY", false);
                    String programId = data.getStringExtra("PROGRAM_ID_KEY");
                    String programType = data.getStringExtra("PROGRAM_TYPE_KEY");
                    onCartItemAdded(qty, itemCode, isContract, programId, programType);
                }
            } else {
                String errorText = data.getStringExtra("ERROR_MESSAGE_KEY");
                showErrorMessage(errorText);
            }
        }
    }

    /**
     * Stores the URL in shared preferences under the web-view key, then opens the disclaimer
     * screen through resultLauncher, whose result is passed to checkResultOk.
     */
    @Override
    public void onMessage(String url) {
        SharedPrefsStore.putStringPref("WEB_VIEW",this,R.string.shared_prefs_web_view_url, url);
        Intent intent = new Intent(this, GeorgiaPacificDisclaimerActivity.class);
        resultLauncher.launch(intent);
    }
}
