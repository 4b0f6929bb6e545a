/*
 * Lets the user pick an alternate for one product and swap it into a cart or a list. onCreate
 * reads the page type, list key and owner flag from the launching intent. Each onResume logs a
 * view and calls loadAlternates, which picks an endpoint from the intent's product and alternate
 * type, fetches the products and binds them to the RecyclerView. The adapter's listener sends a
 * chosen code back through onCodeChanged. For a cart, that replaces the entry in one server call;
 * for a list, it adds the new item first and removes the old one after.
 */
package com.melraren.mobile.android.ui.activities

import analytics.AdobeAnalyticsTracker
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivityAlternateProductsBinding
import app.remote.LorlaDorApi
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.product.Product
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.mvvm.view.activities.IdpActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.AlternateProductsAdapter
import com.melraren.mobile.android.ui.adapter.ProductListener
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.parcelize.Parcelize
import okhttp3.ResponseBody
import retrofit2.Call

class AlternateProductsActivity : BaseActivity(){
    private lateinit var viewsBinding: ActivityAlternateProductsBinding
    /**
     * Set only from the PAGE_REQUEST_TYPE extra in onCreate and passed to the adapter. In
     * onCodeChanged it decides whether a pick replaces a cart entry (CART, OMS_CART) or a list
     * entry (LIST, ALTERNATE).
     */
    private lateinit var pageRequestType: PageRequestType
    /**
     * Key of the list being edited, sent with both the list add and remove calls. It stays null
     * when the LIST_PK extra is absent and becomes empty when the key is present with a null
     * value.
     */
    private var listPk: String? = null
    private val appSettings by lazy { UserSingleton.getInstance() }
    private val productApi: LorlaDorApi by lazy { LorlaDorModule.createCartRepository() }
    /**
     * Read from IS_LIST_OWNER and only passed on to the adapter.
     */
    private var isListOwner = false

    /**
     * Parcelable so the type can travel as an intent extra and be read back with
     * getParcelableExtra.
     */
    @Parcelize
    enum class PageRequestType : Parcelable {
        CART,
        OMS_CART,
        LIST,
        ALTERNATE,
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = ActivityAlternateProductsBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)
        val toolbar = viewsBinding.toolbarBinding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.let { supportActionBar ->
            supportActionBar.title = getString(R.string.alternate_products)
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbar_close)
        }

        // Android 13 (TIRAMISU) added the typed getParcelableExtra overload; older releases need
        // the deprecated untyped call.
        val requestType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("PAGE_REQUEST_TYPE", PageRequestType::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<PageRequestType>("PAGE_REQUEST_TYPE")
        }
        // A missing or null extra leaves pageRequestType unassigned.
        requestType?.let { pageRequestType = it}

        if (intentExtras?.containsKey("LIST_PK") == true) {
            listPk = intentExtras?.getString("LIST_PK") ?: ""
        }
        if (intentExtras?.containsKey("IS_LIST_OWNER") == true) {
            isListOwner = intentExtras?.getBoolean("IS_LIST_OWNER", false) ?: false
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_alternate_products_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        AdobeAnalyticsTracker.getInstance().trackAlternateProducts(intent.getStringExtra("PRODUCT_SKU"))
        // Runs on every resume, so each return to the screen fetches the alternates again and
        // rebuilds the adapter.
        loadAlternates()
    }

    private fun loadAlternates() {
        // A missing SKU becomes an empty string and a missing quantity defaults to 1; this
        // quantity is only handed to the adapter.
        val productSku = intent.getStringExtra("PRODUCT_SKU") ?: ""
        val qty = intent.getIntExtra("PRODUCT_QTY", 1)
        val pgProductType = intent.getStringExtra("PRODUCT_TYPE")
        val isBffEnabled = intent.getBooleanExtra("CALL_BFF", false)
        val alternateType = intent.getStringExtra("ALTERNATE_TYPE")
        // configId is sent only for a custom-catalog user who has a first name and a non-empty
        // label1Option; otherwise null is sent.
        val configId = if(appSettings.hasFirstName() && appSettings.isCustomCatalogUser && !TextUtils.isEmpty(appSettings.label1Option))
            appSettings.label1Option
        else
            null

        // A product type of taa, openMarket or jwod, matched ignoring case, takes priority over
        // ALTERNATE_TYPE and is sent to networkClient as given, so "TAA" stays "TAA". Otherwise
        // ALTERNATE_TYPE maps to a fixed type string, e.g. GSA to "openMarket" and A6_LOW_LEAD to
        // "lowLeadA6". That string goes through productApi when CALL_BFF is true and through
        // networkClient otherwise. An unknown or empty alternate type asks networkClient for plain
        // "alternates".
        val call = if(!TextUtils.isEmpty(pgProductType) && ("taa".equals(pgProductType,true) || "openMarket".equals(pgProductType,true) || "jwod".equals(pgProductType,true))) {
            networkClient.getProductAlternates(productSku, pgProductType, configId)
        } else if(!TextUtils.isEmpty(alternateType)) {
            when (alternateType) {
                "A9_LOW_LEAD" -> if (isBffEnabled) productApi.buildRequest(productSku, "lowLeadA9", configId) else networkClient.getProductAlternates(productSku, "lowLeadA9", configId)
                "GSA" -> if (isBffEnabled) productApi.buildRequest(productSku, "openMarket", configId) else networkClient.getProductAlternates(productSku, "openMarket", configId)
                "TAA" -> if (isBffEnabled) productApi.buildRequest(productSku, "taa", configId) else networkClient.getProductAlternates(productSku, "taa", configId)
                "JWOD" -> if (isBffEnabled) productApi.buildRequest(productSku, "jwod", configId) else networkClient.getProductAlternates(productSku, "jwod", configId)
                "A6_LOW_LEAD" -> if (isBffEnabled) productApi.buildRequest(productSku, "lowLeadA6", configId) else networkClient.getProductAlternates(productSku, "lowLeadA6", configId)
                else -> networkClient.getProductAlternates(productSku, "alternates", configId)
            }
        } else {
            networkClient.getProductAlternates(productSku, "alternates", configId)
        }
        // Progress is shown before the call and hidden on both outcomes.
        showProgress(true)
        enqueueCall(call, object : ApiCallback<List<Product>>() {
            // A failure only clears progress and logs the error code to analytics; whatever
            // adapter was bound before stays in place.
            override fun onError(call: Call<*>, code: Int, error: ErrorObject?, t: Throwable?) {
                showProgress(false)
                AdobeAnalyticsTracker.getInstance().trackNetworkError(call, code)
            }

            override fun onSuccess(call: Call<*>, productData: List<Product>) {
                showProgress(false)
                // A mutable copy is given to the adapter and is also searched by onCodeChanged to
                // find the picked Product.
                val products = ArrayList(productData)
                // Of the listener callbacks, only onSearchSubmitted and onCodeChanged act here.
                val listener = object : ProductListener {
                    override fun onSearchSubmitted(sku: String) {
                        // Opens the product page for the searched SKU.
                        startActivity(FeatureRoutingIntent(this@AlternateProductsActivity, IdpActivity::class.java).apply {
                            putExtra("PRODUCT_SKU", sku)
                        })
                    }

                    override fun onRowClick(view: View, position: Int) {
                        //empty
                    }

                    override fun onAddToCart(view: View, position: Int) {
                        //empty
                    }

                    override fun onFavoriteClick(view: View, position: Int) {
                        //empty
                    }

                    override fun onMoreClick(view: View, position: Int) {
                        //empty
                    }

                    // The outer productSku is the item being replaced, and qty here is the
                    // quantity the adapter reports, not the intent's. For a cart, first throws
                    // NoSuchElementException when no loaded product has the chosen code.
                    override fun onCodeChanged(code: String?, qty: Int) {
                        when (pageRequestType) {
                            PageRequestType.CART, PageRequestType.OMS_CART -> addProductToCart(
                                productSku, code, qty, products.first { it.code == code })
                            else -> replaceListItem(productSku, code, qty)
                        }
                    }

                    override fun onQuantityChanged(position: Int, oldQuantity: Int, newQuantity: Int) {
                        //empty
                    }

                    override fun onDeleteClick(view: View, position: Int) {
                        //empty
                    }

                    override fun onItemRemoved(quoteId: String) {
                        //empty
                    }

                    override fun onToggleChanged(productPk: String?, isChecked: Boolean) {
                        //empty
                    }

                    override fun onRefresh(){
                        //empty
                    }

                    override fun onFilterToggled(toolTipString: String?, isChecked: Boolean) {
                        //empty
                    }

                    override fun onCartEntryEdited(
                        key: String,
                        value: String,
                        CartEntryData: CartEntryData,
                        textInputLayout: TextInputLayout,
                    ) {
                        //empty
                    }

                    override fun onSaveItem(
                        sku: String,
                        qty: Int,
                        password: String?,
                        tag: String?,
                        note: String?,
                        isSwipeRefresh: Boolean?,
                    ) {
                        //empty
                    }

                    override fun onPairSelected(sku: String, configId: String) {
                        //empty
                    }

                    override fun onAutoCompleteSelected(
                        type: String?,
                        tIl: TextInputLayout?,
                        autoCompleteTextView: AutoCompleteTextView?,
                    ) {
                        //empty
                    }
                }
                // The layout manager and adapter are replaced on each successful load.
                viewsBinding.alternateProductsList.layoutManager =
                    LinearLayoutManager(this@AlternateProductsActivity, RecyclerView.VERTICAL, false)
                val alternateProductsAdapter = AlternateProductsAdapter(this@AlternateProductsActivity, products, listener, qty, pageRequestType, isListOwner)
                viewsBinding.alternateProductsList.adapter = alternateProductsAdapter
            }
        })
    }

    /**
     * A null code is ignored without showing progress or calling the server.
     */
    private fun replaceListItem(oldSkuCode: String, newSkuCode: String?, qty: Int) {
        if(newSkuCode != null) {
            updateListItem(oldSkuCode, newSkuCode, qty)
        }
    }

    /**
     * Adds the new entry before removing the old one, so a failed add leaves the list untouched.
     * The progress shown here stays up until replaceProduct ends the chain.
     */
    private fun updateListItem(oldSkuCode: String, newSkuCode: String, qty: Int) {
        showProgress(true)
        enqueueCall(networkClient.addListEntry(listPk, newSkuCode, qty), object : ApiCallback<ResponseBody?>() {
            override fun onError(call: Call<*>?, code: Int, error: ErrorObject?, t: Throwable?) {
                showProgress(false)
                showSimpleDialog(getString(R.string.something_went_wrong))
            }
            override fun onSuccess(call: Call<*>?, body: ResponseBody?) {
                replaceProduct(oldSkuCode, newSkuCode, true)
            }
        })
    }

    /**
     * With newSkuAddSuccess true it removes oldSkuCode. If that fails, it calls itself with the
     * codes swapped and false to take the just-added entry back out. Example: when replacing A
     * with B after B was added, a failed removal of A removes B, and either outcome of that second
     * removal ends with the error dialog.
     */
    private fun replaceProduct(oldSkuCode: String, newSkuCode: String, newSkuAddSuccess: Boolean) {
        enqueueCall(networkClient.removeListEntry(listPk, oldSkuCode), object : ApiCallback<ResponseBody?>() {
                override fun onError(call: Call<*>?, code: Int, error: ErrorObject?, t: Throwable?) {
                    if (newSkuAddSuccess) {
                        // Removing the old item failed, so take the newly added item out again
                        replaceProduct(newSkuCode, oldSkuCode, false)
                    } else {
                        showProgress(false)
                        showSimpleDialog(getString(R.string.something_went_wrong))
                    }
                }

                override fun onSuccess(call: Call<*>?, body: ResponseBody?) {
                    if (newSkuAddSuccess) {
                        showProgress(false)
                        // Only a completed swap reports RESULT_OK to the caller before closing.
                        setResult(RESULT_OK)
                        finish()
                    } else {
                        showProgress(false)
                        showSimpleDialog(getString(R.string.something_went_wrong))
                    }
                }
            })
    }

    /**
     * Swaps the cart entry in one server call, passing the new code before the old one and
     * treating a null quantity as 1.
     */
    private fun addProductToCart(
        oldSkuCode: String,
        newSkuCode: String?,
        qty:Int?,
        product: Product,
    ) {
        showProgress(true)
        enqueueCall(
            networkClient.replaceCartEntry(
                newSkuCode,
                oldSkuCode,
                qty?:1
            ),
            object : ApiCallback<ResponseBody?>() {
                override fun onError(
                    call: Call<*>?,
                    code: Int,
                    error: ErrorObject?,
                    t: Throwable?
                ) {
                    showProgress(false)
                    showSimpleDialog(getString(R.string.something_went_wrong))
                }

                // On success it logs the replacement and the removal of the old item using values
                // carried on the intent, then closes without setting a result.
                override fun onSuccess(call: Call<*>?, body: ResponseBody?) {
                    showProgress(false)
                    val webCartId = intent.getStringExtra("WEB_CART_ID")
                    AdobeAnalyticsTracker.getInstance().trackCartProductReplace(webCartId,product,qty?:1, oldSkuCode)

                    val addToCartAdobeString = intent.getStringExtra("REPLACED_PRODUCT_ANALYTIC_STRING")
                    val productCode = intent.getStringExtra("FT_CODE")
                    val carLevel = intent.getBooleanExtra("OVER_SPENDING_LIMIT", false)
                    AdobeAnalyticsTracker.getInstance().trackCartRemoval(addToCartAdobeString,productCode, carLevel)

                    finish()
                }
            })
    }
}
