/*
 * Runs the replace-product screen: header and editable fields are filled from the view model's
 * AddSkuData, a bin list reports taps back to the view model, and the toolbar menu submits the
 * edited note, reason and acknowledge state. The view model is built from the launching intent's
 * extras and added as a lifecycle observer. LiveData observers then drive progress, field errors,
 * tax display, a read-only locked state and closing with a result. observeViewModel runs before
 * the adapter is assigned, which works because LiveData delivers values only once the activity is
 * started.
 */
package com.melraren.mobile.android.mvvm.view.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.lorlador.adapter.ReplaceProductBinAdapter
import app.binding.ActivityReplaceProductBinding
import com.melraren.api.data.lorlador.refresh.AddSkuData
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.viewmodel.ReplaceProductViewModel
import com.melraren.mobile.android.mvvm.viewmodel.ReplaceProductViewModelFactory
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.PriceViews
import com.melraren.mobile.android.util.ViewUtils.Companion.hideView
import com.melraren.mobile.android.util.ViewUtils.Companion.setViewShown

class ReplaceProductActivity : BaseActivity() {

	companion object {}

	lateinit var binding:ActivityReplaceProductBinding
	/**
	 * The delegate creates the view model lazily on first access, the lifecycle registration in
	 * onCreate, so the factory receives the intent extras that launched this activity.
	 */
	private val viewModel by viewModels<ReplaceProductViewModel> {
		ReplaceProductViewModelFactory(this, intent.extras)
	}

	private lateinit var replaceProductBinAdapter: ReplaceProductBinAdapter

	/**
	 * Reads through the view model on every access rather than keeping its own reference.
	 */
	private val addSkuData: AddSkuData
		get() = viewModel.addSkuData

	override fun onCreate(savedInstanceState:Bundle?) {
		super.onCreate(savedInstanceState)
		binding = ActivityReplaceProductBinding.inflate(layoutInflater)
		setContentView(binding.root)
		setSupportActionBar(binding.toolbarBinding.toolbar)
		supportActionBar?.let {
			it.title = getString(R.string.replace_product)
			it.setDisplayHomeAsUpEnabled(true)
			binding.toolbarBinding.toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.toolbar_close))
		}

		lifecycle.addObserver(viewModel)

		binding.apply {
			viewModel = this@ReplaceProductActivity.viewModel
			lifecycleOwner = this@ReplaceProductActivity
			executePendingBindings()
		}

		observeViewModel()

		// When ksProductDetails is null the whole block is skipped and the views keep their layout
		// defaults.
		val kspd = addSkuData.ksProductDetails
		kspd?.let {
			it.ksProductItem?.let { item ->

				ImageLoader.loadImage(this, binding.productImage, item.pictureUrl)
				binding.totalLabel.text = item.brandName ?: ""
				// Falls back from name to description, then to an empty string.
				binding.unitLabel.text = item.name ?: item.description ?: ""
				binding.statusLabel.text = item.sku ?: ""
				PriceViews.bindSellPrice(this, binding.productPrice, item.priceView)
			}

			it.skuDetails?.let { sd ->

				sd.customerDescription?.apply {
					binding.noteEditText.setText(this)
				}

				sd.customerPartNumber?.apply {
					binding.reasonEditText.setText(this)
				}

				// The acknowledge checkbox appears only for vend or vend-consignment products; its
				// initial state comes from isDurable, with null treated as unchecked.
				if (addSkuData.ksProductDetails?.isVend == true || addSkuData.ksProductDetails?.isVendConsignment == true) {
					binding.acknowledgeCheckBox.visibility = View.VISIBLE
					binding.acknowledgeCheckBox.isChecked = sd.isDurable ?: false
				} else {
					binding.acknowledgeCheckBox.visibility = View.GONE
				}

				binding.productTaxStatus.text = sd.taxStatusOverride ?: getString(R.string.none)
				// Every change to the tax checkbox, including the programmatic one made by the
				// taxStatus observer, is passed on to setTaxChecked.
				binding.productTaxStatusCheckbox.setOnCheckedChangeListener { checkBox, value ->
					onDurableChecked(checkBox, value)
				}
				binding.selectCheckBox.visibility = View.GONE
			}
		}

		binding.emptyText.setOnClickListener {
			onViewDetailsClicked(it)
		}


		// Each bin tap calls the view model's toggleBin, and the list itself is replaced through
		// the binsDistinct observer.
		replaceProductBinAdapter = ReplaceProductBinAdapter(viewModel::toggleBin)
		binding.itemsRecyclerView.apply {
			layoutManager = LinearLayoutManager(this@ReplaceProductActivity)
			adapter = replaceProductBinAdapter
		}
	}

	override fun onCreateOptionsMenu(menu:Menu):Boolean {
		menuInflater.inflate(R.menu.activity_replace_product_menu, menu)
		return super.onCreateOptionsMenu(menu)
	}

	override fun onOptionsItemSelected(item:MenuItem): Boolean {

		// Home goes back and falls through to the final return true; the replace item returns true
		// itself; any other item is left to the superclass.
		when (item.itemId) {
			android.R.id.home -> onBackPressedDispatcher.onBackPressed()
			R.id.replace_menu_btn -> {
				// The field values are read at the moment of the tap, in the order note, reason,
				// acknowledge.
				viewModel.onReplaceClicked(binding.noteEditText.text.toString(),
						binding.reasonEditText.text.toString(),
						binding.acknowledgeCheckBox.isChecked)

				return true
			}

			else -> return super.onOptionsItemSelected(item)
		}

		return true
	}

	override fun onPrepareOptionsMenu(menu:Menu):Boolean {
		// The title is recomputed whenever the menu is prepared, for example after
		// invalidateOptionsMenu in the locked state.
		menu.findItem(R.id.replace_menu_btn).title = viewModel.buttonLabel()
		return super.onPrepareOptionsMenu(menu)
	}

	private fun onViewDetailsClicked(view:View) {
		// Create the ksProductDetail activity
		val intent = Intent(this@ReplaceProductActivity, KSProductDetailsActivity::class.java)
		// The cast throws ClassCastException unless the returned object is Parcelable.
		intent.putExtra("KS_PRODUCT_DETAILS", viewModel.productDetailsForSave() as Parcelable)
		startActivity(intent)
	}

	private fun onDurableChecked(checkBox:CompoundButton, isSelected:Boolean) {
		viewModel.setTaxChecked(isSelected)
	}

	private fun onRetryClicked(dialog:DialogInterface?, which:Int) {
	}

	private fun observeViewModel() {
		viewModel.loading.observe(this, Observer { showProgress(it) })



		viewModel.binsDistinct.observe(this, Observer {
			replaceProductBinAdapter.submitList(it)
		})


		viewModel.productExistsLive.observe(this, Observer {
			binding.productWarnGroup.setViewShown(it)
		})



		viewModel.addCustomerPartError.observe(this, Observer {
			binding.reasonInputLayout.error = it
		})


		// Any emitted value hides all the tax rows; the value itself is not read.
		viewModel.taxUnavailable.observe(this, Observer {
			binding.apply {
				separator.hideView()
				separatorTwo.hideView()
				acctTaxStatusLbl.hideView()
				acctTaxStatus.hideView()
				productTaxStatus.hideView()
			}
		})

		// When canDisplayTaxStatusCheckbox is true the checkbox is shown and checked; otherwise
		// the plain label is shown instead. Both views get the taxExempt text.
		viewModel.taxStatus.observe(this, Observer {
			it.apply {
				binding.productTaxStatusCheckbox.setViewShown(canDisplayTaxStatusCheckbox)
				binding.productTaxStatusCheckbox.isChecked = canDisplayTaxStatusCheckbox
				binding.productTaxStatusCheckbox.text = it.taxExempt
				binding.productTaxStatus.setViewShown(!canDisplayTaxStatusCheckbox)
				binding.productTaxStatusArrow.hideView()
				binding.productTaxStatus.text = taxExempt
				binding.acctTaxStatusLbl.hideView()
				binding.acctTaxStatus.hideView()
				binding.separatorTwo.hideView()
				binding.separator.hideView()
			}
		})


		// Any emission opens the system-error dialog instead of closing the screen.
		viewModel.finish.observe(this, Observer {
			MessageDialogFragment.newBuilderWithContext(this)
					.setTitle(R.string.system_error)
					.setMessage(R.string.system_error_dialog_msg)
					.setPositiveButton(R.string.try_again, (DialogInterface.OnClickListener { dialog, which -> onRetryClicked(dialog, which) }))
					.build()
					.show(supportFragmentManager, "replace system error dialog")
		})


		// Locks the form: inputs are disabled and greyed, the divider no longer responds to taps,
		// and the up arrow is removed.
		viewModel.notTransferredMessage.observe(this, Observer { errorMessage ->

			binding.noteInputLayout.isEnabled = false
			binding.noteEditText.setTextColor(ContextCompat.getColor(this, R.color.gray))
			binding.reasonInputLayout.isEnabled = false
			binding.reasonEditText.setTextColor(ContextCompat.getColor(this, R.color.gray))
			binding.extraCheckBox.isEnabled = false
			binding.acknowledgeCheckBox.isEnabled = false
			binding.acknowledgeCheckBox.setTextColor(ContextCompat.getColor(this, R.color.gray))
			binding.dividerView.setOnClickListener(null)
			binding.extraCheckBox.setTextColor(ContextCompat.getColor(this, R.color.gray))

			// Forces onPrepareOptionsMenu to run again so the button label reflects the new state.
			invalidateOptionsMenu()

			supportActionBar?.setDisplayHomeAsUpEnabled(false)

			// The dialog is shown only when the message has some non-whitespace text.
			if (!errorMessage.isBlank()) {
				showSimpleDialog(errorMessage)
			}
		})

		// The emitted value is returned under BIN_REPLACEMENT_COUNT with result code 5 before the
		// screen closes.
		viewModel.existingBins.observe(this, Observer {
			val resultIntent = Intent()
			resultIntent.putExtra("BIN_REPLACEMENT_COUNT", it)
			setResult(5, resultIntent)
			finish()
		})


		viewModel.validationError.observe(this, Observer {
			// The emitted value itself is used as the result code.
			setResult(it)
			finish()
		})
	}
}
