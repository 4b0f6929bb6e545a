/*
 * Lists the view model's menu items vertically with dividers, and tapping one starts the screen
 * class held in the item's second value. onCreate must inflate the binding before
 * setupRecyclerView reads it, and onResume reports a screen view each time the screen returns to
 * the foreground.
 */
package com.melraren.mobile.android.ui.activities

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.MyAccountViewModel
import com.melraren.mobile.android.mvvm.viewmodel.StateViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.ui.adapter.SettingsAdapter
import com.melraren.mobile.android.util.FeatureRoutingIntent
import app.binding.CheckoutSettingsBinding

class CheckoutSettingsActivity : BaseDrawerActivity() {
    private lateinit var viewsBinding: CheckoutSettingsBinding

    private val viewModel by viewModels<MyAccountViewModel> {
        // The factory receives the launching intent's extras, and the view model is created on
        // first access.
        StateViewModelFactory(this, intent.extras)
    }

    private fun setupRecyclerView() {
        val adapter = SettingsAdapter(this, viewModel.getMenuItems()) {
            // The cast throws if an item's second value is not a Class.
            startActivity(FeatureRoutingIntent(this, it.second as Class<*>))
        }
        val layoutManager = LinearLayoutManager(this)

        viewsBinding.recyclerView.apply {
            setLayoutManager(layoutManager)
            addItemDecoration(DividerItemDecoration(this@CheckoutSettingsActivity, layoutManager.orientation))
            setAdapter(adapter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = CheckoutSettingsBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)
        supportActionBar?.setTitle(getString(R.string.title_checkout_settings))
        // Copies the action bar title into the toolbar's own title view, and nothing happens if
        // either is null.
        toolbarBinding()?.navTitle?.text = supportActionBar?.title
        setupRecyclerView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackScreenView()
    }

    companion object
}
