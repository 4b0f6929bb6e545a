/*
 * Shows a product detail screen: it hosts the Compose `PdpContent` view, shows the persisted
 * search bar in the toolbar, and turns `ProductViewModel` flows into navigation, snackbars, toasts
 * and progress. The view model is built from the launch intent's extras and a sign-in lambda.
 * `onCreate` sets up the binding and toolbar views before `observeViewModel` starts collecting.
 * Add-to-cart requests arrive on `addToCartEvent`, may pass through a disclaimer screen whose
 * result gates a stored pending action, and then go to `AddToCart`. Success refreshes cart state,
 * and failure goes back to the view model as a `PdpAction`.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.auth.SessionManager
import app.binding.PdpActivityBinding
import app.bulkadd.AndroidResourceProvider
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.LaunchActivityEventData
import com.melraren.mobile.android.data.PdpAddToCartData
import com.melraren.mobile.android.data.productLite.ProductLite
import com.melraren.mobile.android.mvvm.view.components.pdp.PdpAction
import com.melraren.mobile.android.mvvm.view.components.pdp.PdpContent
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModel
import com.melraren.mobile.android.mvvm.viewmodel.ProductViewModelFactory
import com.melraren.mobile.android.network.NetworkCallback
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.AddToListActivity
import com.melraren.mobile.android.ui.activities.SearchActivity
import com.melraren.mobile.android.ui.activities.SelectABranchActivity
import com.melraren.mobile.android.ui.activities.WebActivity
import com.melraren.mobile.android.ui.activities.GeorgiaPacificDisclaimerActivity
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.util.AddToCart
import com.melraren.mobile.android.util.AddToCartHelper
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.CartUtils
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.SearchPageHelper
import com.melraren.mobile.android.util.ShareUtil
import kotlinx.coroutines.launch
import session.SharedPrefsStore as PrefsManager

class PdpActivity : BaseDrawerActivity() {
    /**
     * Created lazily on first access. The factory gets the intent extras and a lambda that routes
     * sign-in requests through `requestToSignIn`, so the view model's callback receives false on
     * success and true on failure.
     */
    private val viewModel: ProductViewModel by viewModels {
        ProductViewModelFactory(this, intent.extras, { callback ->
            requestToSignIn(callback)
        })
    }
    private lateinit var viewBinding: PdpActivityBinding
    private lateinit var persistedSearchBar: RelativeLayout
    private lateinit var persistedSearchText: TextView
    private lateinit var cartIconUtil: CartMenuController

    /**
     * Holds the add-to-cart that waits for the disclaimer screen. `handleAddToCart` sets it, and
     * every disclaimer result clears it.
     */
    private var pendingDisclaimerAction: (() -> Unit)? = null

    /**
     * Registered as a field initializer so registration happens before the activity starts. Only
     * an OK result from branch selection sends `ShowCompareOverlay`; a cancel does nothing.
     */
    private val selectBranchLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            viewModel.handleEvent(PdpAction.ShowCompareOverlay)
        }
    }

    // Runs the pending add-to-cart only when the disclaimer was accepted
    private val disclaimerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            pendingDisclaimerAction?.invoke()
        }
        // Cleared on both accept and cancel, so a later result cannot replay an add-to-cart from
        // an earlier product request.
        pendingDisclaimerAction = null
    }

    override fun setupNetworkListener() {
        // Subscribes under the class's simple name. Only an OFFLINE status triggers
        // `goHomeIfNeeded`; any other status is ignored.
        networkManager.subscribe(PdpActivity::class.java.simpleName, object : NetworkCallback {
            override fun onNetworkChange(networkStatus: NetworkStatus) {
                if (networkStatus == NetworkStatus.OFFLINE) {
                    goHomeIfNeeded()
                }
            }
        })
    }

    /**
     * Each flow gets its own coroutine because `collect` suspends until the flow ends. All of them
     * run in `lifecycleScope` and are cancelled when the activity is destroyed. It is called once,
     * at the end of `onCreate`.
     */
    private fun observeViewModel() {
        lifecycleScope.launch {
            viewModel.statusMessage.collect { value ->
                value?.let {
                    showSnackbarWithAction(it.first, it.second)
                    viewModel.handleEvent(PdpAction.ClearCart)
                }
            }
        }

        lifecycleScope.launch {
            viewModel.openEvent.collect {
                handleLaunchEvent(it)
            }
        }

        lifecycleScope.launch {
            viewModel.addToCartEvent.collect { value ->
                handleAddToCart(value)
            }
        }

        lifecycleScope.launch {
            viewModel.mediaLink.collect { value ->
                value?.let {
                    val intent = Intent(this@PdpActivity, WebActivity::class.java)
                    // The URL reaches `WebActivity` through shared preferences under "WEB_VIEW"
                    // and the web-view URL key, not as an intent extra. The title extra is left
                    // empty.
                    PrefsManager.putStringPref(
                        "WEB_VIEW",
                        this@PdpActivity,
                        R.string.shared_prefs_web_view_url,
                        it
                    )
                    intent.putExtra("title", "")
                    startActivity(intent)

                    // Reset after launching, so the same link does not stay pending in the view
                    // model.
                    viewModel.clearMediaLink()
                }
            }
        }

        lifecycleScope.launch {
            viewModel.openAddToListEvent.collect { value ->
                value.let {
                    val intent = Intent(this@PdpActivity, AddToListActivity::class.java)

                    FeatureRoutingIntent.applyIntentData(intent, it)
                    startActivity(intent)
                }
            }
        }

        lifecycleScope.launch {
            viewModel.isProductLoading.collect { value ->
                showProgress(value)
            }
        }

        lifecycleScope.launch {
            viewModel.locationError.collect { value ->
                if (!value.isNullOrEmpty()) {
                    Toast.makeText(this@PdpActivity, value, Toast.LENGTH_LONG).show()
                }
            }
        }

        lifecycleScope.launch {
            viewModel.apiError.collect { error ->
                error?.let {
                    showSnackbarWithAction(error, false)
                }
            }
        }

        lifecycleScope.launch {
            viewModel.addToCartMessage.collect { url ->
                url?.let {
                    val intent = Intent(this@PdpActivity, ProductSearchResultsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("URL", url)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = PdpActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // Registers the view model as a lifecycle observer so it receives this activity's
        // lifecycle callbacks.
        lifecycle.addObserver(viewModel)

        val actionBar = supportActionBar
        // Hides the up arrow and removes its indicator when an action bar exists.
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false)
            actionBar.setHomeAsUpIndicator(null)
        }
        cartIconUtil = CartMenuController(
            this,
            R.id.lorlador_cart,
            R.id.gcom_cart
        )

        // Takes the persisted search views from the toolbar binding and makes the bar visible.
        getToolbarBinding()?.let { binding ->
            persistedSearchBar = binding.melrarenToolbarPersistedSearchLayout
            persistedSearchText = binding.melrarenToolbarPersistedSearchText
            SearchPageHelper.showView(persistedSearchBar)
        }
        val searchExtras = Bundle()
        // The term is copied only when present and non-empty. For example, SEARCH_TERM "drywall"
        // shows in the bar, and tapping the bar reopens `SearchActivity` with "drywall".
        if (intent.hasExtra("SEARCH_TERM") && !intent?.getStringExtra("SEARCH_TERM").isNullOrEmpty()) {
            val searchTerm = intent.getStringExtra("SEARCH_TERM")
            persistedSearchText.text = searchTerm
            searchExtras.putString("SEARCH_TERM", searchTerm)
        }

        persistedSearchBar.setOnClickListener {
            // The offline snackbar appears only when the network manager is subscribed and reports
            // OFFLINE. In every other case the search screen opens.
            if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                showOfflineSnackbar()
            } else {
                val searchIntent = FeatureRoutingIntent(this, SearchActivity::class.java)
                searchIntent.putExtras(searchExtras)
                startActivity(searchIntent)
            }

        }

        viewBinding.composeView.setContent {
            PdpContent()
        }

        observeViewModel()
    }

    /**
     * Maps the session outcome to a Boolean: `onSuccess` passes false and `onFailure` passes true.
     */
    private fun requestToSignIn(callBack: (Boolean) -> Unit) {
        requestSignIn(object : SessionManager.PendingAction() {
            override fun onSuccess() {
                callBack(false)
            }

            override fun onFailure() {
                callBack(true)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_pdp_menu, menu)

        // Hands the inflated menu to the cart controller, which was given the two cart item ids at
        // construction.
        cartIconUtil.attachMenu(menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The result of `super` is returned even for handled items. Unknown ids fall through
        // unchanged.
        when (item.itemId) {
            R.id.search -> startActivity(
                FeatureRoutingIntent(
                    this,
                    SearchActivity::class.java
                )
            )


            R.id.share_product -> {
                if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE) {
                    showOfflineSnackbar()
                } else {
                    // Shares the product currently held in `productDetailsFlow`, converted to a
                    // `Product`.
                    ShareUtil.shareProduct(this, viewModel.productDetailsFlow.value.toProduct())
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Sends the quantity as a string. On success it shows a snackbar, reloads extra data,
     * refreshes the cart count and updates the delivery method. On failure it reports
     * `AddToCartError` with the returned product's code, which may be null. Warnings are ignored.
     */
    private fun addProductToCart(pdpAddToCartData: PdpAddToCartData) {
        AddToCart.addToCartWithListener(
            this,
            pdpAddToCartData.product.toProduct(),
            pdpAddToCartData.quantity.toString(),
            pdpAddToCartData.itemTrackType,
            object : AddToCartHelper.AddToCartCallback {
                override fun onItemResult(isSuccess: Boolean, product: Product?) {
                    if (isSuccess) {
                        showSnackbarWithAction(
                            AndroidResourceProvider.getString(R.string.item_added_to_cart),
                            true
                        )
                        viewModel.loadExtraData()
                        CartUtils.refreshCartCount(this@PdpActivity)
                        viewModel.updateCartDeliveryMethod()
                    } else {
                        viewModel.handleEvent(PdpAction.AddToCartError(product?.code))
                    }
                }

                override fun onItemWarning(message: String) {
                    // noop
                }
            },
            true
        )
    }

    private fun handleAddToCart(pdpAddToCartData: PdpAddToCartData) {

        val packItem: ProductLite = pdpAddToCartData.product
        // Clears any earlier pending add first, so a request that was never answered cannot run
        // after this one.
        pendingDisclaimerAction = null

        // A non-blank `disclaimerURL` defers the add until the disclaimer is accepted. A null or
        // blank URL adds the item immediately.
        if (!packItem.disclaimerURL.isNullOrBlank()) {
            pendingDisclaimerAction = { addProductToCart(pdpAddToCartData) }
            openDisclaimer(packItem)
        } else {
            addProductToCart(pdpAddToCartData)
        }
    }

    private fun openDisclaimer(product: ProductLite) {
        // The disclaimer URL is passed through the same shared-preference key that the web view
        // uses. `disclaimerLauncher` then decides whether the pending add runs.
        PrefsManager.putStringPref(
            "WEB_VIEW",
            this,
            R.string.shared_prefs_web_view_url,
            product.disclaimerURL
        )

        val intent = Intent(this, GeorgiaPacificDisclaimerActivity::class.java)
        disclaimerLauncher.launch(intent)
    }

    private fun handleLaunchEvent(launchActivityEventData: LaunchActivityEventData?) {
        // A null event or a null activity class does nothing, and in that case the open event is
        // not cleared.
        launchActivityEventData?.activityClass?.let {
            val intent = FeatureRoutingIntent(this, it)
            FeatureRoutingIntent.applyIntentData(intent, launchActivityEventData.intentData)

            // Branch selection is launched through the result launcher so its OK result can show
            // the compare overlay. `HomeActivity` is started with the task cleared.
            if (it == SelectABranchActivity::class.java) {
                selectBranchLauncher.launch(intent)
            } else {
                if (it == HomeActivity::class.java) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            }
            // Cleared after launching, so the same event does not open the screen again.
            viewModel.clearOpenEvent()
        }
    }


    companion object
}
