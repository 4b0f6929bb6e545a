/*
 * Shows the user's default pickup branch and lets them choose a different one. onCreate inflates
 * the layout and sets up the toolbar. It then attaches observers to the PickupLocationViewModel's
 * loading, error, noResults and branchData streams before asking it to fetch the branch. A branch
 * fills the detail card through showDefaultBranch, while a no-result event switches to the empty
 * layout. Both paths open SelectABranchActivity for a result, and a successful return redraws the
 * card from UserSingleton's stored default branch.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import analytics.AdobeAnalyticsTracker
import app.binding.DefaultPickupBranchBinding
import app.bulkadd.AndroidResourceProvider
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.PickupLocationViewModel
import com.melraren.mobile.android.mvvm.viewmodel.PickupLocationViewModelFactory
import com.melraren.mobile.android.ui.activities.SelectABranchActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.BranchViewHelper
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.util.ViewUtilsObject

class DefaultPickUpBranchActivity : BaseActivity() {

    private lateinit var viewBinding: DefaultPickupBranchBinding
    /**
     * Created on first use, which is the first onResume.
     */
    private val analytics by lazy { AdobeAnalyticsTracker.getInstance() }
    /**
     * Scoped to this activity and built by PickupLocationViewModelFactory rather than the default
     * factory.
     */
    private val viewModel: PickupLocationViewModel by viewModels(factoryProducer = { PickupLocationViewModelFactory() })
    private val stringProvider = AndroidResourceProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = DefaultPickupBranchBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setSupportActionBar(viewBinding.toolbar.toolbar)
        supportActionBar?.run {
            title = getString(R.string.default_branch_title)
            setDisplayHomeAsUpEnabled(true)
        }
        // Observers are attached before the fetch starts, so the loading, error and result updates
        // from that fetch reach this screen.
        observeViewModel()
        viewModel.fetchDefaultPickupBranch()
    }

    private fun observeViewModel() {
        viewModel.run {
            loading.observe(this@DefaultPickUpBranchActivity) { isLoading ->
                showProgress(isLoading)
            }
            error.observe(this@DefaultPickUpBranchActivity) { message ->
                showSnackbarWithAction(message, false)
            }
            // Empty state: only the "no default branch" layout stays visible, and its button opens
            // selection with no current branch code.
            noResults.observe(this@DefaultPickUpBranchActivity) {
                ViewUtilsObject.apply {
                    this.hideView(viewBinding.activityHasDefaultPickupBranchLayout)
                    this.showView(viewBinding.activityHasNoDefaultPickupBranchLayout)
                    this.hideView(viewBinding.activityDefaultPickupBranchChangeLayout)
                }
                viewBinding.selectDefaultBranch.setOnClickListener {
                    openBranchSelection()
                }
            }
            // Every emission redraws the card and rebinds the change row to that branch's code.
            branchData.observe(this@DefaultPickUpBranchActivity) { branch ->
                showDefaultBranch(branch)
                viewBinding.activityDefaultPickupBranchChangeLayout.setOnClickListener {
                    openBranchSelection(branch.branchCode)
                }
            }
        }

    }

    override fun onBackPressed() {
        // When this activity is the only one in its task, it calls goHomeIfNeeded before finishing
        // instead of using the default back handling.
        if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow is routed through the same back logic, and the result of the
        // superclass call is still returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, including a return from branch selection.
        analytics.trackSimplePage("my account", "pickup branch default")
    }

    /**
     * A null branchCode means no branch is preselected, so the CART_PICKUP_BRANCH_CODE extra is
     * omitted. The outcome arrives in onActivityResult under DEFAULT_PICKUP_LOCATION.
     */
    private fun openBranchSelection(branchCode: String? = null) {
        val intent = FeatureRoutingIntent(this, SelectABranchActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("DEFAULT_BRANCH_SELECTION_FOR_CHECKOUT_SETTING", true)
        bundle.putString(
            "PAGE_TITLE",
            getString(R.string.select_a_default_branch)
        )
        if (branchCode != null) {
            bundle.putString("CART_PICKUP_BRANCH_CODE", branchCode)
        }
        intent.putExtras(bundle)
        startActivityForResult(intent, DEFAULT_PICKUP_LOCATION)
    }

    /**
     * Accepts a null branch and fills each field with a fallback string, so the card always ends
     * up visible.
     */
    private fun showDefaultBranch(branchData: BranchLocationData?) {
        showProgress(false)
        viewBinding.activityHasNoDefaultPickupBranchLayout.visibility = View.GONE

        val address = branchData?.branchAddress

        // The name needs both city and branch code. For example, city "Springfield" and code "042"
        // give "Springfield " plus the branch_num text plus "042". If either is missing, the
        // generic branch title is shown.
        val branchName =
            if (address?.city != null && branchData?.branchCode != null) "${address.city} ${stringProvider.getString(R.string.branch_num)}${branchData.branchCode}" else stringProvider.getString(
                R.string.melraren_branch_title_case)

        viewBinding.name.text = branchName

        viewBinding.address.text = address?.toAddressOnly()
        ViewUtilsObject.setViewShown(viewBinding.curbsidePickupAvailable,
            branchData?.curbsideEnabled == true)
        viewBinding.phone.text = branchData?.telephone
            ?: stringProvider.getString(R.string.telephone_num_unavailable)

        val fax = branchData?.fax
        // The fax row is hidden when the value is null, empty or only whitespace.
        if (fax.isNullOrBlank()) {
            viewBinding.faxLayout.visibility = View.GONE
        } else {
            viewBinding.faxLayout.visibility = View.VISIBLE
            viewBinding.fax.text = branchData?.fax
        }
        viewBinding.hours.text = when {
            branchData?.weekdayHours == null -> stringProvider.getString(R.string.unknown_hours)
            else -> stringProvider.getString(R.string.week) + " " + branchData.weekdayHours
        }

        // The listener captures the branch shown now, and it is replaced on the next redraw.
        viewBinding.direction.setOnClickListener {
            openMaps(branchData)
        }

        viewBinding.changeButton.setOnClickListener {
            openBranchSelection(branchData?.branchCode)
        }
        viewBinding.activityDefaultPickupBranchChangeLayout.setOnClickListener {
            openBranchSelection(branchData?.branchCode)
        }

        // Made visible last, after every field has been filled.
        viewBinding.activityHasDefaultPickupBranchLayout.visibility = View.VISIBLE
        viewBinding.activityDefaultPickupBranchChangeLayout.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DEFAULT_PICKUP_LOCATION) {
            // Only RESULT_OK redraws the card, and it reads the default branch from UserSingleton
            // instead of the returned intent. Any other result leaves the screen as it was.
            if (resultCode == Activity.RESULT_OK) {
                showDefaultBranch(UserSingleton.getInstance().defaultBranch)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun openMaps(branchData: BranchLocationData?) {
        if (branchData?.branchAddress != null) {
            // Builds a maps directions URL with the URI-encoded formatted address as the
            // destination.
            val str = ("http://maps.google.com/maps?" + "f=d" + "&daddr="
                    + Uri.encode(BranchViewHelper.formatAddress(branchData.branchAddress))) + "&mode=d"
            val geoIntent = Intent(Intent.ACTION_VIEW, Uri.parse(str))
            // The intent is started only when some installed app can handle it. Otherwise the tap
            // does nothing.
            if (geoIntent.resolveActivity(packageManager) != null) {
                startActivity(geoIntent)
            }
        } else {
            // With no branch address there is no destination, so the user is prompted to choose a
            // default branch instead.
            Toast.makeText(this,
                getString(R.string.please_select_a_default_branch),
                Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        /**
         * Request code that links openBranchSelection to the result handling in onActivityResult.
         */
        private const val DEFAULT_PICKUP_LOCATION: Int = 1
    }

}
