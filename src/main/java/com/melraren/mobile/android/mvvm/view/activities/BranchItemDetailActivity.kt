/*
 * Hosts the branch detail screen: a Compose view under a toolbar, driven by a view model whose
 * LiveData streams the activity turns into progress, snackbars, dialogs, dialer and map intents,
 * and a street view overlay. The view model is built lazily from the launching intent's extras and
 * a sign-in callback that suspends until the session request reports back. The toolbar up button
 * and the registered back action share one close handler. That handler only sets a result and
 * leaves when clearStreetView returns true.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.components.branches.BranchItemDetail
import com.melraren.mobile.android.mvvm.view.fragments.BranchItemDetailStreetViewFragment
import com.melraren.mobile.android.mvvm.viewmodel.BranchItemDetailViewModel
import com.melraren.mobile.android.mvvm.viewmodel.BranchViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.ActivityLauncher
import com.melraren.mobile.android.util.ShareUtil
import app.auth.SessionManager
import app.binding.BranchItemDetailBinding
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class BranchItemDetailActivity : BaseActivity() {
    companion object {}

    private lateinit var viewBinding: BranchItemDetailBinding

    // Closes the street view first; finishes the screen only once nothing is left to close
    private val handleClose: () -> Unit = {
        if (viewModel.clearStreetView()) {
            // The launching screen gets RESULT_OK only when isDefaultPickupChanged is true, and
            // RESULT_CANCELED otherwise.
            setResult(if (viewModel.isDefaultPickupChanged) RESULT_OK else RESULT_CANCELED)

            // As task root there is no screen beneath this one, so goHomeIfNeeded is called
            // instead of a plain finish.
            if (isTaskRoot) {
                goHomeIfNeeded()
            } else {
                finish()
            }
        }
    }

    /**
     * The factory receives the intent extras and requestToSignIn, so the view model can ask for
     * sign-in without holding the activity's UI code.
     */
    private val viewModel: BranchItemDetailViewModel by viewModels {
        BranchViewModelFactory(this, intent.extras, ::requestToSignIn)
    }

    /**
     * Turns the callback-based requestSignIn into a suspend call, with an inverted result: success
     * resumes with false and failure with true.
     */
    private suspend fun requestToSignIn() = suspendCancellableCoroutine<Boolean> { cont ->
        requestSignIn(object : SessionManager.PendingAction() {
            override fun onSuccess() {
                cont.resume(false)
            }

            override fun onFailure() {
                cont.resume(true)
            }
        })
    }

    private fun observeViewModel() {
        viewModel.loadingLiveData.observe(this) {
            showProgress(it)
        }

        viewModel.navigationLiveData.observe(this) {
            showSnackbarWithAction(it, false)
        }

        viewModel.errorLiveData.observe(this) {
            showSimpleDialog(it)
        }

        // Each emitted number opens the dialer pre-filled through a tel: URI; ACTION_DIAL places
        // no call itself.
        viewModel.telephoneLiveData.observe(this) {
            Intent(Intent.ACTION_DIAL).apply {
                data = Uri.parse("tel:$it")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(this)
            }
        }

        // The app-specific URI is tried first. If no installed activity handles it, the web URL
        // form is opened instead.
        viewModel.directionsLiveData.observe(this) {
            try {
                Intent(Intent.ACTION_VIEW, Uri.parse(it.uriFormat)).apply {
                    startActivity(this)
                }
            } catch (ignored: ActivityNotFoundException) {
                Intent(Intent.ACTION_VIEW, Uri.parse(it.urlFormat)).apply {
                    startActivity(this)
                }
            }
        }

        // A non-null position lays the street view fragment over the whole content area. Null
        // removes whatever fragment currently sits there.
        viewModel.streetViewLiveData.observe(this) { latLng ->
            if (latLng != null) {
                // show street view fragment in container
                val fragment = BranchItemDetailStreetViewFragment.newInstance(latLng)
                supportFragmentManager
                    .beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .commit()
            } else {
                // remove fragment from container
                supportFragmentManager.findFragmentById(android.R.id.content)?.let {
                    // commitAllowingStateLoss lets the removal go ahead even after state was
                    // saved, where a plain commit would throw.
                    supportFragmentManager
                        .beginTransaction()
                        .remove(it)
                        .commitAllowingStateLoss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = BranchItemDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = getString(R.string.branch_details)
            viewBinding.toolbar.toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbar_close)
        }

        viewBinding.composeView.setContent {
            BranchItemDetail()
        }

        // This is the first access to viewModel, so the factory runs here, and the view model then
        // receives this activity's lifecycle events.
        lifecycle.addObserver(viewModel)
        observeViewModel()
        // Back presses go through handleClose, the same path as the toolbar up button.
        ActivityLauncher.registerBackAction(this, handleClose)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_branch_item_detail, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            android.R.id.home -> {
                handleClose()
            }

            R.id.activity_branch_item_detail_menu_share -> {
                // The share data is read at tap time, and the extra map tags the share with its
                // type.
                viewModel.shareData.let {
                    ShareUtil.shareText(this, it.subject, it.message, it.url, mapOf("SHARE_TYPE" to "BRANCH_SHARE"))
                }
            }
        }

        // Handled items still fall through, and super's result is returned for every item.
        return super.onOptionsItemSelected(item)
    }
}
