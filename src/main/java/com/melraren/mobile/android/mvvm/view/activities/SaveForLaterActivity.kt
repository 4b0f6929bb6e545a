/*
 * Shows the user's saved products in a vertical list, where each can be moved to the cart,
 * deleted, or checked to open its product detail screen. onCreate reads the cart identifiers from
 * the intent, binds the adapter to a list owned by the activity, subscribes to the view model's
 * streams and only then asks for the first load. Row actions go to the view model, and each
 * success message marks a pending result, shows a snackbar and reloads the list. A load that
 * returns no products closes the screen, and finish reports RESULT_OK to the caller only if
 * something was removed or moved.
 */
package com.melraren.mobile.android.mvvm.view.activities

import analytics.ProductPlacement
import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.SaveForLaterBinding
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.api.data.checkout.SaveForLaterProduct
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.SaveForLaterViewModel
import com.melraren.mobile.android.mvvm.viewmodel.StoreViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.ProductListener
import com.melraren.mobile.android.ui.adapter.SavedProductsAdapter
import com.melraren.mobile.android.util.FeatureRoutingIntent
import kotlinx.coroutines.launch

/**
 * Activity that displays saved products
 */
class SaveForLaterActivity : BaseActivity() {

    /**
     * Created lazily by the factory and scoped to this activity, so it outlives configuration
     * changes while the views are rebuilt.
     */
    private val viewModel: SaveForLaterViewModel by viewModels { StoreViewModelFactory() }

    private lateinit var viewsBinding: SaveForLaterBinding
    private lateinit var adapter: SavedProductsAdapter
    /**
     * The adapter holds this same list instance, so it must be updated in place (clear and addAll)
     * rather than reassigned, or the adapter would keep showing the old list.
     */
    private val savedProducts = mutableListOf<SaveForLaterProduct>()
    /**
     * Both cart identifiers fall back to an empty string when the extra is absent, and are passed
     * unchanged to every move-to-cart call.
     */
    private lateinit var cartID: String
    private lateinit var cartPk: String
    // Set once a saved product was removed or moved to the cart
    private var resultPending: Boolean = false

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = SaveForLaterBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)
        setSupportActionBar(viewsBinding.toolbar.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(false)
            it.title = getString(R.string.saved_products)
        }
        // Read before any row can be clicked, since the delete callback uses these values.
        cartID = intent.getStringExtra("CART_CODE") ?: ""
        cartPk = intent.getStringExtra("CART_PK") ?: ""
        // The adapter must exist before the savedProducts observer calls notifyDataSetChanged on
        // it, so the list is set up before observing and loading.
        setupRecyclerView()
        observeViewModel()
        viewModel.loadSavedProducts()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_save_for_later_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The done item closes the screen through the overridden finish, so a pending result is
        // still delivered; super is called either way.
        if (item.itemId == R.id.activity_save_for_later_menu_item_done) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun finish() {
        // Without this the caller gets Android's default RESULT_CANCELED. For example, moving the
        // only saved item sets resultPending, the reload returns an empty list, and finish then
        // returns RESULT_OK.
        if (resultPending) {
            this.setResult(Activity.RESULT_OK)
        }
        super.finish()
    }

    private fun setupRecyclerView() {
        val layoutManager =
            LinearLayoutManager(this@SaveForLaterActivity,
                LinearLayoutManager.VERTICAL,
                false)

        viewsBinding.savedProductsRecyclerView.layoutManager = layoutManager
        adapter = SavedProductsAdapter(this@SaveForLaterActivity, savedProducts,
            object : ProductListener {
                override fun onCodeChanged(sku: String, position: Int) {
                }

                override fun onQuantityChanged(position: Int, itemPosition: Int, quantity: Int) {
                }

                // This callback moves the tapped product into the cart identified by cartID and
                // cartPk; it does not delete it from the saved list directly.
                override fun onDeleteClick(view: View, position: Int) {
                    val product = savedProducts[position]
                    viewModel.moveToCart(product, cartID, cartPk)
                }

                override fun onRefresh() {
                }

                // Deletion is wired to this callback, and the reload after removedMessage
                // refreshes the rows.
                override fun onMoreClick(view: View, position: Int) {
                    val selectedProduct = savedProducts[position]
                    viewModel.deleteSavedProduct(selectedProduct)
                }

                override fun onSaveItem(
                    sku: String,
                    position: Int,
                    configId: String,
                    ksBinLocation: String,
                    ksOrderNumber: String,
                    isChecked: Boolean,
                ) {
                }

                override fun onRowClick(view: View, position: Int) {
                    // Nothing happens when the saved entry has no product or the product has no
                    // code.
                    val product = savedProducts[position].product
                    product?.code?.let { code ->
                        viewModel.testIfSkuValidItem(code)
                    }
                }

                override fun onAutoCompleteSelected(
                    sku: String,
                    label: TextInputLayout,
                    dropdown: AutoCompleteTextView,
                ) {
                }

                override fun onToggleChanged(sku: String, isChecked: Boolean) {
                }

                override fun onPairSelected(sku: String, configId: String) {}
                override fun onCartEntryEdited(
                    key: String,
                    value: String,
                    cartEntryData: CartEntryData,
                    textInputLayout: TextInputLayout,
                ) {}

                override fun onFavoriteClick(view: View, position: Int) {
                }

                override fun onFilterToggled(sku: String, isChecked: Boolean) {
                }

                override fun onAddToCart(view: View, position: Int) {
                }

                override fun onItemRemoved(sku: String) {
                }

                override fun onSearchSubmitted(quoteId: String) {}
            })

        viewsBinding.savedProductsRecyclerView.adapter = adapter
    }

    private fun observeViewModel() {
        viewModel.loadingState.observe(this) { showProgress(it) }
        // An empty list closes the screen instead of showing an empty state, whether it comes from
        // the first load or from a reload after the last item was removed.
        viewModel.savedProducts.observe(this) { savedProductList ->
            if (savedProductList.isEmpty()) {
                finish()
            } else {
                savedProducts.clear()
                savedProducts.addAll(savedProductList)
                adapter.notifyDataSetChanged()
            }
        }
        viewModel.savedProductsErrorMessage.observe(this) { errorMessage -> showSimpleDialog(errorMessage) }
        viewModel.removedMessage.observe(this) { message ->
            resultPending = true
            showSnackbarWithAction(message, false)
            viewModel.loadSavedProducts()
        }
        viewModel.deleteErrorMessage.observe(this) { errorMessage -> showSnackbarWithAction(errorMessage, false) }
        viewModel.movedToCartMessage.observe(this) { message ->
            resultPending = true
            showSnackbarWithAction(message, false)
            viewModel.loadSavedProducts()
        }
        viewModel.moveToCartError.observe(this) { errorMessage -> showSnackbarWithAction(errorMessage, false) }

        // These collectors run in lifecycleScope and are cancelled when the activity is destroyed.
        lifecycleScope.launch {
            viewModel.nonCustomSkuFlow.collect { payloadSku ->
                launchIdpActivity(payloadSku)
            }
        }

        lifecycleScope.launch {
            viewModel.messageFlow.collect { message ->
                showTitledDialog(getString(R.string.error), message)
            }
        }
    }

    private fun launchIdpActivity(sku: String) {
        val idpIntent = FeatureRoutingIntent(this, IdpActivity::class.java)
        idpIntent.putExtras(Bundle().apply {
            putString("PRODUCT_SKU", sku)
            // The placement is passed so the detail screen receives SAVE_FOR_LATER as the way the
            // product was found, next to the SKU.
            putParcelable("app.product.findingMethod", ProductPlacement.SAVE_FOR_LATER as Parcelable)
        })
        startActivity(idpIntent)
    }

}
