/*
 * Shows the branch finder, whose content is the BranchListDetail composable inside the screen's
 * compose view, and reacts to events from a BranchMapViewModel. The view model is built from the
 * intent extras and registered as a lifecycle observer. Navigation events from the view model go
 * through onLaunchEvent. Branch detail screens are launched for a result, and a RESULT_OK return
 * makes the view model mark a pending refresh. Other event streams hide the keyboard, show a
 * dialog that offers the app settings, or copy contact text to the clipboard.
 */
package com.melraren.mobile.android.mvvm.view.activities

import com.melraren.mobile.android.mvvm.view.components.branches.BranchListDetail
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.binding.FindBranchV2ActivityBinding
import com.melraren.mobile.android.R
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.mobile.android.data.LaunchActivityEventData
import com.melraren.mobile.android.mvvm.viewmodel.BranchMapViewModel
import com.melraren.mobile.android.mvvm.viewmodel.BranchMapViewModelFactory
import com.melraren.mobile.android.ui.activities.SearchActivity
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.ui.activities.base.getAppSettingsIntent
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.CartMenuController
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.KeyboardUtil

class FindABranchActivity : BaseDrawerActivity() {
    companion object

    /**
     * This is registered as a property initializer so that registration happens before the
     * activity starts, which the Activity Result API requires. Every result goes to
     * onLaunchResult.
     */
    private val activityResultLauncher6 = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onLaunchResult(it)
    }

    private fun onLaunchResult(result: ActivityResult) {
        // Only RESULT_OK marks a refresh. Backing out of the detail screen or cancelling it leaves
        // the view model unchanged.
        if (result.resultCode == RESULT_OK) {
            viewModel2.markPendingRefresh()
        }
    }

    /**
     * observe(this) ties each callback to this activity's lifecycle. Callbacks run only while the
     * activity is started, and they are removed on destroy.
     */
    private fun observeViewModel3() {
        viewModel2.messages.observe(this) {
            // Any message only hides the soft keyboard; the message text is not shown here.
            KeyboardUtil.hideKeyboard(this, viewBinding.root)
        }
        viewModel2.errorMessages.observe(this) {
            // The !! throws if a null is posted. An empty string shows no dialog.
            if (it!!.isNotEmpty()) {
                // The positive button opens this app's settings screen through
                // getAppSettingsIntent. The negative button only closes the dialog.
                MessageDialogFragment.newBuilderWithContext(this)
                    .setMessage(it)
                    .setPositiveButton(R.string.settings) { dialog, id -> startActivity(getAppSettingsIntent(this)) }
                    .setNegativeButton(R.string.cancel) { dialog, id -> }
                    .create()
                    .show(supportFragmentManager, "Permission Warning Dialog")
            }
        }
        viewModel2.contactCopyLiveData.observe(this) {
            // The safe cast means nothing is copied if the service is not a ClipboardManager. In
            // the pair, first is the clip label and second is the copied text.
            val clipboard = (getContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)
            clipboard?.setPrimaryClip(ClipData.newPlainText(it.first, it.second))
        }
        viewModel2.navigationEvents.observe(this) { onLaunchEvent(it) }
    }

    private fun onLaunchEvent(launchData: LaunchActivityEventData) {
        // The class and the extras both come from the event, so the view model decides both the
        // target and its data.
        val intent = FeatureRoutingIntent(getContext(), launchData.activityClass)
        FeatureRoutingIntent.applyIntentData(intent, launchData.intentData)
        when (launchData.activityClass) {
            // Only BranchItemDetailActivity goes through the result launcher, so only its return
            // can mark a refresh. Any other class starts without a result.
            BranchItemDetailActivity::class.java -> {
                activityResultLauncher6.launch(intent)
            } else -> {
                startActivity(intent)
            }
        }
    }

    /**
     * Created on first access. The factory receives this activity and its intent extras, so the
     * first access must happen once the intent is available, as it is in onCreate.
     */
    private val viewModel2: BranchMapViewModel by viewModels {
        BranchMapViewModelFactory(this, intent.extras)
    }
    private lateinit var cartIconUtil: CartMenuController
    private lateinit var viewBinding: FindBranchV2ActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = FindBranchV2ActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.find_a_branch)
        }
        // This copies the title just set on the action bar, so it must stay after the apply block
        // above.
        toolbarBinding()?.navTitle?.text = supportActionBar?.title

        // The controller is attached to the menu in onCreateOptionsMenu, which runs after
        // onCreate, so it is always initialized by then.
        cartIconUtil = CartMenuController(this, R.id.lorlador_cart, R.id.gcom_cart)

        with(viewBinding.composeView) {
            setContent { BranchListDetail() }
        }

        lifecycle.addObserver(viewModel2)
        observeViewModel3()
        // A link or another screen that names a branch opens its details over the map.
        FeatureRoutingIntent.getParcelableExtra<BranchLocationData>(intent, "BRANCH_DETAILS")?.takeIf { savedInstanceState == null }?.let {
            // Runs only when savedInstanceState is null, so a recreated activity does not open the
            // same details again. The branch is passed under the BRANCH_LOCATION_DATA key.
            onLaunchEvent(LaunchActivityEventData(BranchItemDetailActivity::class.java, mapOf("BRANCH_LOCATION_DATA" to it)))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_find_branch_menu_v2, menu)
        cartIconUtil.attachMenu(menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Search starts SearchActivity, but the item still reaches super, and the result of super
        // is returned.
        if (item.itemId == R.id.activity_find_branch_menu_item_search) {
            startActivity(FeatureRoutingIntent(this, SearchActivity::class.java))
        }
        return super.onOptionsItemSelected(item)
    }
}
