/*
 * Hosts the branch-selection screen: a Compose body inside a view-bound layout, backed by a view
 * model that is built from the intent extras. onCreate sets up the toolbar and content, registers
 * the back action and attaches the view model to the lifecycle, then observeViewModel turns each
 * LiveData stream into a dialog, clipboard copy, snackbar or activity result. None of the result
 * observers finishes the activity, so the last result set is what the caller receives when the
 * screen closes.
 */
package com.melraren.mobile.android.mvvm.view.activities

import com.melraren.mobile.android.mvvm.view.components.branches.BranchSelectionDetail
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.BranchSelectionViewModel
import com.melraren.mobile.android.mvvm.viewmodel.BranchSelectionViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.activities.base.BasePermissionActivity
import com.melraren.mobile.android.ui.activities.base.getAppSettingsIntent
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.ActivityLauncher
import com.melraren.mobile.android.util.DefaultBranchLoader
import com.melraren.mobile.android.util.KeyboardUtil
import databinding.SelectBranchBinding

class SelectABranchActivity : BaseActivity() {
    /**
     * Created lazily by the factory on first access, which happens in onCreate, so the intent
     * extras are already available when it is built.
     */
    private val viewModel: BranchSelectionViewModel by viewModels {
        BranchSelectionViewModelFactory(
            this,
            intent.extras
        )
    }

    /**
     * Assigned at the start of onCreate, before any observer that reads viewBinding.root can run.
     */
    private lateinit var viewBinding: SelectBranchBinding

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewBinding = SelectBranchBinding.inflate(layoutInflater)
        val view = viewBinding.root
        setContentView(view)
        val toolbar = viewBinding.toolbar.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            // Falls back to the string resource when the PAGE_TITLE extra is absent.
            val title = intent.getStringExtra("PAGE_TITLE")
                ?: getString(R.string.select_a_location)

            it.setTitle(title)
            it.setDisplayHomeAsUpEnabled(true)

            toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbar_back_arrow)
        }

        viewBinding.branchComposeView.setContent { BranchSelectionDetail() }

        // backAction is a property initializer, so it already holds its lambda before onCreate
        // runs; the toolbar up button uses the same lambda.
        ActivityLauncher.registerBackAction(this, backAction)

        // This is the first access to viewModel, so the factory runs here.
        lifecycle.addObserver(viewModel)

        // Observe events
        observeViewModel()
    }

    private fun observeViewModel() {

        // One observer serves both uses of the event: a blank message (the search field lost
        // focus) only hides the keyboard; any other message is a failure shown as a simple dialog.
        viewModel.messages.observe(
            this
        ) { message ->
            KeyboardUtil.hideKeyboard(this, viewBinding.root)
            if (!message.isNullOrBlank()) showSimpleDialog(message)
        }

        // Observe permission warnings
        viewModel.errorMessages.observe(this) { message ->
            if (message.isNotEmpty()) {
                // Only non-empty warnings show the dialog; the positive button opens the app
                // settings page and the negative button only dismisses it.
                MessageDialogFragment.newBuilderWithContext(this)
                    .setMessage(message)
                    .setPositiveButton(R.string.settings) { _, _ ->
                        startActivity(
                            getAppSettingsIntent(
                                this
                            )
                        )
                    }
                    .setNegativeButton(R.string.cancel) { _, _ -> }
                    .create()
                    .show(supportFragmentManager, "Permission Warning Dialog")
            }
        }

        viewModel.curbsideBranchSelectionLiveData.observe(this) { uri ->
            // Set up result intent
            val intent = Intent().apply {
                // The emitted string becomes the result data; a later emission overwrites an
                // earlier result.
                data = Uri.parse(uri)
            }
            setResult(RESULT_OK, intent)
        }

        viewModel.checkoutBranchSelectionLiveData.observe(this) {
            setResult(RESULT_OK)
        }

        // Maps the loader outcome to a result code: success gives RESULT_OK, failure gives
        // RESULT_CANCELED and the one matching message gives 5. Any other message leaves the
        // current result unchanged.
        viewModel.cartBranchSelectionLiveData.observe(this) {
            // Load default branch
            DefaultBranchLoader.loadDefaultBranch(
                this,
                object : DefaultBranchLoader.DefaultBranchCallback {
                    override fun onMessage(message: String) {
                        // Result code 5 signals that no default pickup branch exists
                        if (message == "Default pickup branch not found.") {
                            setResult(5)
                        }
                    }

                    override fun onFailure() {
                        setResult(RESULT_CANCELED)
                    }

                    override fun onSuccess() {
                        setResult(RESULT_OK)
                    }
                })
        }

        // Observe clipboard events
        viewModel.contactCopyLiveData.observe(this) { pair ->
            val clipboard = context.getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.setPrimaryClip(
                ClipData.newPlainText(
                    pair.first,
                    pair.second
                )
            )
        }

        viewModel.omsBranchSelectionLiveData.observe(this) { message ->
            // The branch was set on the cart, order or account: the caller reloads it.
            setResult(RESULT_OK)
            showSnackbarWithAction(message, false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button runs backAction and still passes the item to super.
        if (item.itemId == android.R.id.home) {
            @Suppress("DEPRECATION")
            backAction.invoke()
        }
        @Suppress("DEPRECATION")
        return super.onOptionsItemSelected(item)
    }

    private val backAction = {
        if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            finish()
        }
        Unit
    }
}
