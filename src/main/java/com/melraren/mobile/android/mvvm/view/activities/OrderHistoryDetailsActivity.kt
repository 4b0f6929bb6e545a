/*
 * Shows one order's details, identified by the order number passed in the launching intent, on a
 * screen with a toolbar and a Compose body. onCreate reads the number, sets up the toolbar and
 * cart controller, sets the Compose content, registers the back action and attaches the view model
 * to the lifecycle. The toolbar's up button and the registered back handler both run the same back
 * action.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.binding.ActivityOrderHistoryDetailsBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.OrderHistoryDetailsViewModel
import com.melraren.mobile.android.mvvm.viewmodel.SapOrderViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.ActivityLauncher
import com.melraren.mobile.android.util.CartMenuController

class OrderHistoryDetailsActivity : BaseActivity() {
    companion object {}

    private lateinit var binding: ActivityOrderHistoryDetailsBinding
    private lateinit var cartIconUtil: CartMenuController
    private lateinit var sapOrderNumber: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so the title still formats, just with an empty
        // number.
        sapOrderNumber = intent.getStringExtra("SAP_ORDER_NUMBER").orEmpty()
        binding = ActivityOrderHistoryDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val toolbar: Toolbar = binding.toolbar.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            title = getString(R.string.order_number_label, sapOrderNumber)
            setDisplayHomeAsUpEnabled(true)
            toolbar.navigationIcon =
                ContextCompat.getDrawable(this@OrderHistoryDetailsActivity, R.drawable.toolbar_back_arrow)
        }
        // The controller gets the two cart item ids here but only sees the menu once
        // onCreateOptionsMenu inflates it and passes it in.
        cartIconUtil = CartMenuController(
            baseActivity = this,
            lorlaDorMenuId = R.id.activity_order_details_menu_item_ks_cart,
            cartMenuId = R.id.activity_order_details_menu_item_cart
        )


        binding.composeView.setContent {
            OrderHistoryDetailsComposables.OrderHistoryDetailsCompose()
        }
        ActivityLauncher.registerBackAction(this, backAction)
        // This first read of viewModel creates it lazily through the factory, which receives the
        // intent extras, and then lets it receive this activity's lifecycle events.
        lifecycle.addObserver(viewModel)
        setupObservers()
    }

    private fun setupObservers() {}

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_order_details_menu, menu)
        cartIconUtil.attachMenu(menu)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The event is still passed on to super after the back action runs.
                backAction()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private val viewModel: OrderHistoryDetailsViewModel
            by viewModels {
                SapOrderViewModelFactory(this, intent.extras)
            }

    /**
     * When this activity is the task root, goHomeIfNeeded is called before finishing; otherwise
     * finishing alone returns to the activity below.
     */
    private val backAction: () -> Unit = {
        if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            finish()
        }
    }
}
