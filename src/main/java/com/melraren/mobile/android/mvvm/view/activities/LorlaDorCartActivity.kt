/*
 * Runs the cart screen. It binds a data-bound layout to a lazily built view model and turns that
 * model's LiveData streams into UI actions: a progress indicator, closing the screen, a message
 * dialog, list updates, opening the issues screen and snackbars. The view model gets the intent
 * extras and a sign-in hook through its factory. Each onResume asks it to submit scanned items. An
 * OK result from the issues screen makes it reload the carts. onCreate must register the observers
 * and create the adapter before the activity starts, since one observer writes into the adapter.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.lorlador.adapter.CartAdapter
import app.auth.SessionManager
import app.binding.LorlaDorCartBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.LorlaDorCartViewModel
import com.melraren.mobile.android.mvvm.viewmodel.LorlaDorCartViewModelFactory
import com.melraren.mobile.android.ui.activities.LorlaDorCartIssuesActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment

class LorlaDorCartActivity : BaseActivity() {

    /**
     * Binding.
     */
    private lateinit var viewBinding: LorlaDorCartBinding
    /**
     * Built once, on first access in onCreate. The factory gets the intent extras, which may be
     * null, and requestToSignIn as a function reference, so the view model can ask for sign-in
     * without holding its own reference to session handling.
     */
    private val viewModel by viewModels<LorlaDorCartViewModel> {
        LorlaDorCartViewModelFactory(
            activity = this,
            intentParams = this.intent.extras,
            requestToSignIn = ::requestToSignIn,
        )
    }

    private val backPressResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            onBackPressed()
        }
    }

    /**
     * Used for the issues screen. Only RESULT_OK triggers a full reload of the carts; a cancelled
     * or other result leaves the current list unchanged.
     */
    private val refreshResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.loadCartsAndShow()
        }
    }

    /**
     * Registers a callback to trigger sign in activity call for logged-out users.
     *
     * @param callBack callback to be triggered after user sign in. [Boolean] indicates whether user is logged-out
     */
    private fun requestToSignIn(callBack: (Boolean) -> Unit) {
        // Turns the pending action's two outcomes into the callback's flag: success passes false
        // (the user is now signed in) and failure passes true (the user is still logged out).
        requestSignIn(object : SessionManager.PendingAction() {
            override fun onSuccess() {
                callBack.invoke(false)
            }

            override fun onFailure() {
                callBack.invoke(true)
            }
        })
    }

    /**
     * Lorlador list adapter.
     */
    private lateinit var lorlaDorCartAdapter: CartAdapter

    /**
     * Set up recycler view.
     */
    private fun setupRecyclerView() {
        // The adapter receives the view model itself rather than a copy of the list. Its rows are
        // filled later through submitList from the cartSummariesLive observer.
        lorlaDorCartAdapter = CartAdapter(viewModel)

        with(viewBinding.recyclerView) {
            val linearLayoutManager = LinearLayoutManager(context)
            layoutManager = linearLayoutManager
            adapter = lorlaDorCartAdapter
            addItemDecoration(
                DividerItemDecoration(
                    this@LorlaDorCartActivity,
                    linearLayoutManager.orientation
                )
            )
        }
    }

    /**
     * Called when the activity is first created.
     *
     * @param savedInstanceState savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = LorlaDorCartBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        // The binding exposes the toolbar as nullable. If the layout has none, no support action
        // bar is set and the title and up button block below is skipped.
        setSupportActionBar(viewBinding.toolbar?.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.lorlador_cart)
        }
        viewBinding.viewModel = viewModel
        viewBinding.lifecycleOwner = this
        // Forces the binding expressions to evaluate now instead of on the next frame, so the
        // views reflect the view model as soon as the layout is shown.
        viewBinding.executePendingBindings()
        observeViewModel()
        // Must stay in onCreate. LiveData starts delivering when the activity is started, and the
        // cartSummariesLive observer then uses the lateinit adapter created here.
        setupRecyclerView()
    }

    /**
     * Observe view model.
     */
    private fun observeViewModel() {
        with(viewModel) {
            loadingLive.observe(this@LorlaDorCartActivity) {
                showProgress(it)
            }
            // Any error emission closes this screen, whatever the value is.
            errorEventLive.observe(this@LorlaDorCartActivity) {
                onBackPressed()
            }
            emptyEventLive.observe(this@LorlaDorCartActivity) {
                val builder = MessageDialogFragment.newBuilderWithContext(this@LorlaDorCartActivity)
                with(builder) {
                    setMessage(R.string.something_went_wrong)
                    setPositiveButton(R.string.ok_button) { dialog, _ ->
                        dialog?.dismiss()
                    }
                    create().show(supportFragmentManager, "error dialog")
                }
            }
            cartSummariesLive.observe(this@LorlaDorCartActivity) {
                lorlaDorCartAdapter.submitList(it)
            }
            // The issues screen is opened through refreshResultLauncher so that its OK result
            // reloads this screen's carts.
            cartsEventLive.observe(this@LorlaDorCartActivity) {
                val intent = Intent(
                    this@LorlaDorCartActivity,
                    LorlaDorCartIssuesActivity::class.java,
                ).apply {
                    // The receiving screen must read this exact key. The value is whatever
                    // cartsEventLive emitted: the count of scanned items that could not be added.
                    putExtra("com.melraren.mobile.android.ui.activities.LorlaDorCartIssuesActivity.EXTRA_SCANNED_ITEMS_COUNT", it)
                }
                refreshResultLauncher.launch(intent)
            }
            addedItemsLive.observe(this@LorlaDorCartActivity) {
                showSnackbarWithAction(it, true)
            }
        }
    }

    /**
     * Override the onBackPressed method to handle the back button press event.
     */
    override fun onBackPressed() {
        // When this screen is the only activity in its task, there is nothing behind it to return
        // to, so goHomeIfNeeded runs before finishing. Otherwise normal back navigation applies.
        // The error observer and the up button both come through here.
        if(isTaskRoot){
            goHomeIfNeeded()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the foreground, not only the first one, including after the
        // issues screen closes.
        viewModel.submitScannedItems()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // Up is handled above, but the superclass result is still returned rather than true.
        return super.onOptionsItemSelected(item)
    }


    companion object
}
