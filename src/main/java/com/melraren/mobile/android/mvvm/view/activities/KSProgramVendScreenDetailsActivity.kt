package com.melraren.mobile.android.mvvm.view.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import com.melraren.api.data.lorlador.refresh.ProductInfo
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.ImageLoader
import app.binding.KsProgramVendScreenDetailsBinding

/**
 * Details of one product kept in a vending screen: the product, how many bin locations it has,
 * and the way to add one. An added location closes this screen with RESULT_OK so the caller can
 * refresh.
 */
class KSProgramVendScreenDetailsActivity : BaseActivity() {
    private lateinit var binding: KsProgramVendScreenDetailsBinding
    private var productInfo: ProductInfo? = null
    private var programId: String? = null
    private var companyId: String? = null

    private val binLocationLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KsProgramVendScreenDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.page_title_idp))
        }
        productInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("KS_PROGRAM_VEND_SCREEN_DETAILS_DATA", ProductInfo::class.java)
        } else {
            intent.getParcelableExtra("KS_PROGRAM_VEND_SCREEN_DETAILS_DATA")
        }
        programId = intent.getStringExtra("KS_PROGRAM_VEND_SCREEN_PROGRAM_ID")
        companyId = intent.getStringExtra("KS_PROGRAM_VEND_SCREEN_COMPANY_ID")

        val details = productInfo?.productDetails
        binding.brand.text = details?.brandName
        binding.productDescription.text = details?.description
        ImageLoader.loadImage(this, binding.productImage, details?.pictureUrl)
        binding.binLocations.text = (details?.vendLocation?.binLocationCount ?: 0).toString()

        binding.addBinLocationBtn.setOnClickListener {
            val intent = Intent(this, KSProgramVendScreenBinLocationActivity::class.java)
            intent.putExtra("KS_PROGRAM_VEND_SCREEN_DETAILS_DATA", productInfo as Parcelable?)
            intent.putExtra("KS_PROGRAM_VEND_SCREEN_PROGRAM_ID", programId)
            intent.putExtra("KS_PROGRAM_VEND_SCREEN_COMPANY_ID", companyId)
            binLocationLauncher.launch(intent)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
