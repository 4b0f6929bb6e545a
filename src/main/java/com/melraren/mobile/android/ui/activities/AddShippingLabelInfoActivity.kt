/*
 * Edits the shipping-label packing-list fields of a cart or an order. onCreate reads the mode,
 * order code and two JSON extras, parses them with Gson into fieldData and packingListData, then
 * has CartItemFieldsHelper build editable rows that register a validator and layout per field and
 * report live edits. On save, applyFieldChanges runs the validators, copies each row's current
 * view value into packingListData and reports whether anything differs from the loaded values.
 * Only then does submitLabelInfo send the data, finishing on success or marking field errors on
 * failure.
 */
package com.melraren.mobile.android.ui.activities

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.widget.AutoCompleteTextView
import androidx.core.content.ContextCompat
import analytics.AdobeAnalyticsTracker
import app.binding.AddShippingLabelInfoBinding
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melraren.api.data.checkout.CustomizedFieldData
import com.melraren.api.data.checkout.ShippingLabelPackingListData
import com.melraren.api.data.checkout.StateMachineData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.CartActivity.CartMode
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.CartItemFieldsHelper
import com.melraren.mobile.android.util.CartItemFieldsHelper.BooleanPredicate
import com.melraren.mobile.android.util.CartItemFieldsHelper.CustomizedFieldListener
import com.melraren.mobile.android.util.toSpanned
import retrofit2.Call
import java.util.Locale
import java.util.LinkedHashMap
import java.util.ArrayList

class AddShippingLabelInfoActivity : BaseActivity() {

	private val inflater: LayoutInflater by lazy { LayoutInflater.from(this) }

	private lateinit var viewsBinding: AddShippingLabelInfoBinding

	private var packingListData: ShippingLabelPackingListData? = null
	/**
	 * Filled through registerValidator while rows are built, and cleared in onCreate beforehand.
	 */
	private val labelErrorCallbacks = ArrayList<BooleanPredicate>()
	/**
	 * Keys here and in layouts are stored lowercased, so the lowercased keys in applyFieldChanges
	 * and the lowercased server field names in onError find their entries.
	 */
	private var fieldData: MutableMap<String?, CustomizedFieldData?> = LinkedHashMap()
	private var layouts: MutableMap<String?, TextInputLayout?> = LinkedHashMap()

	private var cartType: CartMode = CartMode.CART
	private var orderCode = ""

	private var isOmsFlow = false

	/**
	 * Calls every predicate without stopping at the first failure, so each field's check runs;
	 * returns true if any of them reports an error.
	 */
	private fun hasLabelErrors(): Boolean {
		var hasErrors = false
		if (labelErrorCallbacks.isNotEmpty()) {
			for (current in labelErrorCallbacks) {
				if (current.accept(false)) {
					hasErrors = true
				}
			}
		}

		return hasErrors
	}

	private fun applyFieldChanges(): Boolean {
		// Starts true only when no validator fails, and is then reset to false so that it turns
		// true only on a real difference. A false result therefore means either errors or no
		// change, and in both cases nothing is submitted.
		var fieldHasChanged = !hasLabelErrors()
		if (fieldHasChanged) {
			fieldHasChanged = false  // Avoid a false-positive change check
			for ((key, value) in fieldData) {
				val layout = layouts[key]

				// Set manual or drop down value
				// Check drop-down first
				val newFieldValue = if (value?.isSelect == true) {
					// Matches the field's camelCase name rather than the lowercased key; for this
					// field the text comes from the lift-gate switch, so checked gives the fixed
					// sentence and unchecked gives an empty string.
					if (value.name == "deliveryInstructions") {
						val switch = layout?.findViewById<SwitchMaterial>(R.id.lift_gate_on_off)
						if ((switch != null) && switch.isChecked) "Lift gate required for delivery" else ""
					}
					else {
						// The trim lambda strips spaces and all control characters at both ends.
						layout?.findViewById<AutoCompleteTextView>(R.id.select_row_dropdown)?.text.toString().trim { it <= ' ' }
					}
				}
				else {
					// User can manually enter the field value
					layout?.findViewById<TextInputEditText>(R.id.input_row_text)?.editableText.toString().trim { it <= ' ' }
				}

				// Check to see if value being checked has changed
				if (newFieldValue != (value?.value?.toString() ?: "")) {
					// A stored null counts as "", so a field loaded as null and left empty is not
					// a change, while "ABC" edited to "ABD" is.
					fieldHasChanged = true //  At least one field has changed
				}

				// Modify object fields
				when (key) {
					"projectjob" -> {
						// Keys are lowercased to match fieldData; the dropdown placeholder "Select
						// One" is stored as an empty string.
						packingListData?.projectJobNumber = newFieldValue.takeUnless { it == "Select One" } ?: ""
					}

					"poreleasenumber" -> {
						packingListData?.poReleaseNumber = newFieldValue.takeUnless { it == "Select One" } ?: ""
					}

					"deliveryinstructions" -> {
						packingListData?.attentionDeliveryInstructions = newFieldValue.takeUnless { it == "Select One" } ?: ""
					}

					"phoneext" -> {
						packingListData?.phoneExtension = newFieldValue.takeUnless { it == "Select One" } ?: ""
					}

					"attention" -> {
						packingListData?.attention = newFieldValue.takeUnless { it == "Select One" } ?: ""
					}

					"departmentname" -> {
						packingListData?.departmentNumber = newFieldValue.takeUnless { it == "Select One" } ?: ""
					}

					"requisitionname" -> {
						packingListData?.requisitionName = newFieldValue.takeUnless { it == "Select One" } ?: ""
					}
				}

			}
		}

		return fieldHasChanged
	}

	private fun submitLabelInfo() {
		// CART mode uses the cart endpoint; every other mode sends orderCode with the packing
		// list.
		val call: Call<StateMachineData?> = when (cartType) {
			CartMode.CART -> networkClient.updateShippingLabel(
				packingListData
			)
			else -> networkClient.updateOrderShippingLabelPackingList(orderCode, packingListData)
		}

		showProgress(true)
		// Progress is shown before enqueueing and hidden in both callbacks.
		enqueueCall(call, object : ApiCallback<StateMachineData?>() {
			override fun onSuccess(call: Call<*>?, data: StateMachineData?) {
				showProgress(false)

				finish()
			}

			override fun onError(call: Call<*>?, code: Int, error: ErrorObject?, t: Throwable?) {
				showProgress(false)

				// Each server field error is mapped to a row by lowercased field name; a name with
				// no row finds no layout and is silently skipped, and a field without its own
				// errorMessage gets invalid_entry.
				val errorFieldList = error?.fieldErrors
				if (!errorFieldList.isNullOrEmpty()) {
					for (current in errorFieldList) {
						val fieldName = current?.field?.lowercase(Locale.getDefault())
						val currentField = fieldData[fieldName]
						val currentLayout = layouts[fieldName]

						val errorMsg = currentField?.errorMessage ?: getString(R.string.invalid_entry)
						currentLayout?.error = errorMsg.toSpanned()
					}
				}
				else {
					// Without field-level errors the user only sees a generic dialog.
					showSimpleDialog(getString(R.string.something_went_wrong))
				}
			}
		})
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		viewsBinding = AddShippingLabelInfoBinding.inflate(layoutInflater)
		setContentView(viewsBinding.root)

		if (intent.hasExtra("CART_TYPE")) {
			// From API 33 the typed getParcelableExtra is used; a null result in either branch
			// keeps the default CART.
			cartType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				intent.getParcelableExtra("CART_TYPE", CartMode::class.java)
			}
			else {
				@Suppress("DEPRECATION")
				intent.getParcelableExtra<CartMode>("CART_TYPE")
			} ?: cartType
		}

		if (intent.hasExtra("ORDER_CODE")) {
			orderCode = intent.getStringExtra("ORDER_CODE") ?: orderCode
		}

		if (intent.hasExtra("IS_OMS_FLOW")) {
			isOmsFlow = intent.getBooleanExtra("IS_OMS_FLOW", false)
		}

		setSupportActionBar(viewsBinding.toolbar.toolbar)
		// Cleared before the helper registers validators, so only this screen's rows are checked.
		labelErrorCallbacks.clear()
		supportActionBar?.apply {
			title = getString(R.string.action_bar_add_shipping_label_info)
			setDisplayHomeAsUpEnabled(true)
			viewsBinding.toolbar.toolbar.navigationIcon = ContextCompat.getDrawable(this@AddShippingLabelInfoActivity, R.drawable.toolbar_close)
		}

		// Load extras
		val bundle: Bundle? = intent?.extras
		// Both extras are required; without them no rows are built, fieldData stays empty, and a
		// save finds no errors and no change, so nothing is sent.
		if ((bundle?.containsKey("AddShippingLabelInfoActivity.ORDER_ITEM_FIELDS") == true) &&
			(bundle.containsKey("AddShippingLabelInfoActivity.SHIPPING_LABEL_PACKING_LIST_DATA") == true)
		) {
			val fieldJsonString = bundle["AddShippingLabelInfoActivity.ORDER_ITEM_FIELDS"] as String
			val fieldType = object : TypeToken<LinkedHashMap<String?, CustomizedFieldData?>?>() {}.type

			// A parse failure is logged and yields null, which leaves fieldData empty and passes
			// null to the row builder.
			val fieldsRaw = try {
				Gson().fromJson<LinkedHashMap<String, CustomizedFieldData>?>(fieldJsonString, fieldType)
			}
			catch (e: Exception) {
				e.printStackTrace()
				null
			}

			fieldsRaw?.let {
				for ((key, value) in it) {
					fieldData[key.lowercase(Locale.getDefault())] = value
				}
			}

			val packingJsonString = bundle["AddShippingLabelInfoActivity.SHIPPING_LABEL_PACKING_LIST_DATA"] as String
			val packingType = object : TypeToken<ShippingLabelPackingListData?>() {}.type

			val packingDataRaw = try {
				Gson().fromJson<ShippingLabelPackingListData?>(packingJsonString, packingType)
			}
			catch (e: Exception) {
				e.printStackTrace()
				null
			}

			// The normalized copy is what gets edited and sent, with poNumber cleared to null.
			packingListData = CartItemFieldsHelper.normalizePackingListData(packingDataRaw)
			packingListData?.poNumber = null

			CartItemFieldsHelper.addEditableLabelRows(
				this@AddShippingLabelInfoActivity,
				inflater,
				viewsBinding.labelsView,
				fieldsRaw,
				packingDataRaw,
				null,
				false,
				LinkedHashMap(),
				object : CustomizedFieldListener {
					// These keys are the camelCase field names, unlike the lowercased ones in
					// applyFieldChanges; edits are written straight into packingListData,
					// placeholder included, and the save pass overwrites them with the filtered
					// values.
					override fun onFieldChanged(key: String?, value: String, layout: TextInputLayout?, customizedFieldData: CustomizedFieldData?) {
						when (key) {
							"projectJob" -> {
								packingListData?.projectJobNumber = value
							}

							"poReleaseNumber" -> {
								packingListData?.poReleaseNumber = value
							}

							"deliveryInstructions" -> {
								packingListData?.attentionDeliveryInstructions = value
							}

							"phoneExt" -> {
								packingListData?.phoneExtension = value
							}

							"attention" -> {
								packingListData?.attention = value
							}

							"departmentName" -> {
								packingListData?.departmentNumber = value
							}

							"requisitionName" -> {
								packingListData?.requisitionName = value
							}
						}
					}

					override fun registerValidator(labelErrorCheckCallback: BooleanPredicate, key: String?, layout: TextInputLayout?) {
						// A null key is stored under "".
						layouts[key.orEmpty().lowercase(Locale.getDefault())] = layout
						labelErrorCallbacks.add(labelErrorCheckCallback)
					}
				}
			)
		}
	}

	public override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.activity_add_shipping_label_info_menu, menu)

		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			android.R.id.home -> {
				finish()
				true
			}

			R.id.activity_add_shipping_label_info_menu_item_save -> {
				// The offline dialog appears only when the network manager is subscribed and
				// reports OFFLINE.
				if (networkManager.isSubscribed() && (networkManager.currentStatus == NetworkStatus.OFFLINE)) {
					showNoNetworkDialog()
				}
				else if (isVisibleFlag) {
					// While isVisibleFlag is set, save is consumed without validating or sending.
					return true
				}
				else {
					// Verify errors and changes occurred
					if (applyFieldChanges()) {
						// Reached only when all validators pass and at least one value changed.
						submitLabelInfo()
					}
				}

				true
			}

			else -> {
				super.onOptionsItemSelected(item)
			}
		}
	}

	override fun onResume() {
		super.onResume()

		// Runs on every resume, so returning to the screen records the page again.
		AdobeAnalyticsTracker.getInstance().trackBranchPage("add shipping label info", "melraren/checkout/add shipping label info")
	}

	companion object
}
