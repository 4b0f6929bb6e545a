/*
 * Lists order categories and opens the matching screen when one is tapped. onCreate sets the
 * layout and title, subscribes to the view model, and only then asks it to load purchase history.
 * The loading flag drives the progress indicator, and the history list is shown joined in a
 * snackbar. Each list emitted by denied rebuilds the RecyclerView with a fresh adapter. A tap is
 * routed by the category string, and the purchased-products target depends on the user's personal
 * flag and a feature flag.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AdobeAnalyticsTracker
import app.binding.OrderHistoryOrderTypesBinding
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.DetailViewModelFactory
import com.melraren.mobile.android.mvvm.viewmodel.PurchaseHistoryViewModel
import com.melraren.mobile.android.ui.activities.DeniedOrdersActivity
import com.melraren.mobile.android.ui.activities.PurchasedProductsActivity
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.ui.adapter.OrderTypeAdapter
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.UserSingleton

class OrderHistoryOrderTypesActivity : BaseDrawerActivity() {

    private lateinit var binding: OrderHistoryOrderTypesBinding

    /**
     * Created on first access with DetailViewModelFactory; the viewModels delegate keeps it in the
     * activity's ViewModelStore, so it survives configuration changes.
     */
    private val viewModel by viewModels<PurchaseHistoryViewModel> { DetailViewModelFactory() }
    private val adobeTracker by lazy { AdobeAnalyticsTracker.getInstance() }
    /**
     * The userInfo reference is fetched once, on the first purchased-products tap, and then reused
     * for the life of the activity.
     */
    private val userInfo by lazy { UserSingleton.getInstance().userInfo }

    override fun setupNetworkListener() {
        networkManager.registerListener()
    }

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = OrderHistoryOrderTypesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.apply {
            title = getString(R.string.orders)
        }

        observeViewModel()

        // Results come back through the LiveData observed above, not as a return value.
        viewModel.loadPurchaseHistory()
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from any screen opened here records the page again.
        adobeTracker.trackSimplePage("my account", "orders")
    }

    private fun observeViewModel() {
        viewModel.loading.observe(this@OrderHistoryOrderTypesActivity) { showProgress(it) }
        viewModel.history.observe(this@OrderHistoryOrderTypesActivity) {
            // The list is joined with the default comma-and-space separator, so a list of a and b
            // shows as "a, b".
            showSnackbarWithAction(it.joinToString(), false)
        }
        // Each emission replaces the adapter, so the rows match the latest list.
        viewModel.denied.observe(this@OrderHistoryOrderTypesActivity) { bindOrderTypes(it) }
    }

    private fun bindOrderTypes(orderTypes: List<String>) {
        val adapter = OrderTypeAdapter(
            context = this@OrderHistoryOrderTypesActivity,
            orderTypes = orderTypes,
            listener = object : OrderTypeAdapter.OnOrderTypeClickListener {
                override fun onOrderTypeClick(orderType: String) {
                    // Any string other than the three handled here does nothing on tap.
                    when (orderType) {
                        "HISTORY" ->
                            startActivity(
                                FeatureRoutingIntent(
                                    this@OrderHistoryOrderTypesActivity, OrderHistoryActivity::class.java
                                )
                            )

                        "DENIED" -> {
                            val deniedIntent = Intent(
                                this@OrderHistoryOrderTypesActivity,
                                DeniedOrdersActivity::class.java
                            )
                            startActivity(deniedIntent)
                        }
                        "PURCHASED_PRODUCTS" -> {
                            // Personal users, or anyone when the flag is on, go to
                            // PurchasedProductsActivity. A null userInfo counts as not
                            // personal, so the flag alone decides.
                            if (userInfo?.personalUser == true || FeatureFlagsManager.FeatureFlag.ANDROID_ANDROID_MODERNIZATION_BUSINESS_PURCHASED_PRODUCTS.isEnabled()) {
                                val purchasedProducts = Intent(this@OrderHistoryOrderTypesActivity, PurchasedProductsActivity::class.java)
                                startActivity(purchasedProducts)
                            } else {
                                // Reached when userInfo is null or not personal and the flag is
                                // off, for example a business user with the flag disabled.
                                val purchasedProducts = Intent(this@OrderHistoryOrderTypesActivity, PurchasedProductsV2Activity::class.java)
                                startActivity(purchasedProducts)
                            }
                        }
                    }
                }
            },
        )

        val layoutManager = LinearLayoutManager(this)
        binding.activityOrderHistoryOrderTypesRecyclerView.layoutManager = layoutManager

        // The divider follows the layout manager's orientation, vertical by default, so lines are
        // drawn between rows.
        val dividerItemDecoration = DividerItemDecoration(this, layoutManager.orientation)
        binding.activityOrderHistoryOrderTypesRecyclerView.addItemDecoration(dividerItemDecoration)
        binding.activityOrderHistoryOrderTypesRecyclerView.adapter = adapter
    }
}
