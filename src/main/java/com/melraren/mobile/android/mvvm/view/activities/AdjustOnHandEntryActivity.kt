/*
 * Lets the user pick a reason for changing a bin's on-hand quantity and forwards the bin data and
 * the chosen reason code to AdjustOnHandActivity. The bin data comes in as the "DATA" extra and
 * goes out under the same key. A RESULT_OK from the adjustment screen is passed back unchanged and
 * closes this one, while the up button closes with RESULT_CANCELED.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.melraren.api.data.lorlador.refresh.AddBinLocationData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.ViewUtils
import app.binding.AdjustOnHandEntryBinding

/**
 * Asks why the on-hand quantity of a bin changes. Each reason opens AdjustOnHandActivity with its
 * reason code, and the adjusted on-hand quantity it returns goes back to the caller.
 */
class AdjustOnHandEntryActivity : BaseActivity() {
    private lateinit var binding: AdjustOnHandEntryBinding
    private var binData: AddBinLocationData? = null

    /**
     * Registered while the activity is constructed, since the Activity Result API needs
     * registration before the activity is started. A cancelled adjustment leaves this screen open
     * so another reason can be picked.
     */
    private val adjustLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                setResult(RESULT_OK, result.data)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AdjustOnHandEntryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.adjust_on_hand)
            binding.toolbar.toolbar.navigationIcon = ContextCompat.getDrawable(this@AdjustOnHandEntryActivity, R.drawable.toolbar_close)
        }
        // Android 13 and later use the typed getParcelableExtra; earlier versions only have the
        // deprecated untyped one. A missing extra leaves binData null, which still opens the
        // adjustment screens, but with a null "DATA" extra.
        binData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("DATA", AddBinLocationData::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("DATA")
        }

        binding.receiveAProductLayout.setOnClickListener { openAdjustment("RP") }
        binding.productIsMissingLayout.setOnClickListener { openAdjustment("PM") }
        binding.decreaseInventoryLayout.setOnClickListener { openAdjustment("DI") }
        binding.increaseInventoryLayout.setOnClickListener { openAdjustment("II") }
        binding.returnToBranchLayout.setOnClickListener { openAdjustment("RB") }
        binding.returnToConsignmentLayout.setOnClickListener { openAdjustment("RC") }
        // Stock goes back to consignment only from a consignment program.
        val details = binData?.ksProductDetails
        // Hidden when the product details are missing or neither flag is true; null flags count as
        // false through the == true checks.
        ViewUtils.setViewShown(binding.returnToConsignmentLayout, details?.isConsignment == true || details?.isVendConsignment == true)
    }

    private fun openAdjustment(reasonCode: String) {
        val intent = Intent(this, AdjustOnHandActivity::class.java).apply {
            putExtra("DATA", binData as Parcelable?)
            putExtra("ADJUSTMENT_REASON_CODE", reasonCode)
        }
        adjustLauncher.launch(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            setResult(RESULT_CANCELED)
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
