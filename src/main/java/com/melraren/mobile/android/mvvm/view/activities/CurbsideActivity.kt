/*
 * Shows the curbside pickup welcome screen for one order, using values passed in the launching
 * intent. onCreate sets up the toolbar and reads those extras into fields, turning any missing
 * string into an empty one. The menu action forwards the same values, plus IS_CURBSIDE_PAGE, to
 * CurbsideStartActivity with request code 1, and this screen finishes once that one returns
 * RESULT_OK. The up button goes to HomeActivity when the screen was opened from a notification,
 * and otherwise acts as back. Every resume logs an analytics event.
 */
package com.melraren.mobile.android.mvvm.view.activities

import analytics.AdobeAnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.FeatureRoutingIntent

class CurbsideActivity : BaseActivity() {
    /**
     * Starts as true, but onCreate always overwrites it from the launching extras, and the menu
     * action passes it on unchanged.
     */
    private var isOrderBelongToCurrentLoginAccount = true
    private lateinit var viewsBinding: app.binding.CurbsideBinding
    /**
     * Despite its name, this holds the shared analytics tracker; it is fetched lazily, on first
     * use in onResume.
     */
    private val viewModel: AdobeAnalyticsTracker by lazy {
        AdobeAnalyticsTracker.getInstance()
    }
    private lateinit var companyName: String
    private lateinit var isFrom: String
    private lateinit var sapOrderNumber: String
    private lateinit var productImageUrl: String
    private lateinit var branchCode: String
    companion object {
        private val TAG = CurbsideActivity::class.java.simpleName
        const val MAX_ITEMS: Int = 8
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the code passed when CurbsideStartActivity is opened from the menu, so
        // a RESULT_OK from that flow closes this screen instead of leaving it on the back stack.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            finish()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // inflate layout
        viewsBinding = app.binding.CurbsideBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        // Set up toolbar.
        setSupportActionBar(viewsBinding.toolbar.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.title = getString(R.string.curbside)
            viewsBinding.toolbar.toolbar.navigationIcon = ContextCompat.getDrawable(this, R.drawable.toolbar_close)
        }

        // data
        val bundle = intentExtras
        // Each missing extra becomes an empty string, so every lateinit string field is
        // initialized; key spellings, including SAP_ORDER_NUMBBER, must match the sender exactly.
        sapOrderNumber = bundle?.getString("SAP_ORDER_NUMBBER") ?: ""
        companyName = bundle?.getString("COMPANY_NAME") ?: ""
        productImageUrl = bundle?.getString("PRODUCT_IMAGE_URL") ?: ""
        branchCode = bundle?.getString("BRANCH_CODE") ?: ""
        isFrom = bundle?.getString("Notification") ?: ""
        // When extras are present but the flag is absent, the default is true; when there are no
        // extras at all, the result is false.
        isOrderBelongToCurrentLoginAccount = bundle?.getBoolean("IS_ORDER_BELONG_TO_CURRENT_LOGIN_ACCOUNT",true) ?: false
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_curbside_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.activity_curbside_menu_item -> {
                val bundle = Bundle()
                bundle.putString("SAP_ORDER_NUMBBER", sapOrderNumber)
                bundle.putString("PRODUCT_IMAGE_URL", productImageUrl)
                bundle.putString("BRANCH_CODE", branchCode)
                bundle.putBoolean("IS_ORDER_BELONG_TO_CURRENT_LOGIN_ACCOUNT",isOrderBelongToCurrentLoginAccount)
                bundle.putBoolean("IS_CURBSIDE_PAGE",true)

                val intentActivity = Intent(this, CurbsideStartActivity::class.java)
                // With SINGLE_TOP, an existing CurbsideStartActivity already on top is reused
                // rather than stacked a second time.
                intentActivity.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                intentActivity.putExtras(bundle)
                startActivityForResult(intentActivity, 1)
                return true
            }
            android.R.id.home -> {
                // When opened from a notification there may be no screen underneath, so
                // HomeActivity is started with CLEAR_TOP instead; in both branches the call still
                // falls through to super below.
                if(isFrom == "Notification") {
                    val intent = FeatureRoutingIntent(this, HomeActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)

                } else{
                    onBackPressed()
                }

            }
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onResume() {
        super.onResume()
        viewModel.trackElementClickWithId("curbside pickup", "welcome", "")
    }
}
