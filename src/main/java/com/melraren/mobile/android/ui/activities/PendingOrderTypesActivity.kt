/*
 * Asks the server which pending-order types the user may see and turns its flags into a list of
 * type keys. With exactly one type, the orders screen for that type opens and this screen closes.
 * Otherwise the types are listed, and a tap opens the orders screen for that type. The types load
 * once, in onCreate; onResume only records the page view.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AdobeAnalyticsTracker
import app.binding.PendingOrderTypesBinding
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.pendingOrders.OmsPendingEligibilityOrderType
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseDrawerActivity
import com.melraren.mobile.android.ui.adapter.PendingOrderTypeAdapter
import retrofit2.Call

class PendingOrderTypesActivity : BaseDrawerActivity() {
	private lateinit var viewsBinding: PendingOrderTypesBinding
	private val analytics by lazy { AdobeAnalyticsTracker.getInstance() }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		viewsBinding = PendingOrderTypesBinding.inflate(layoutInflater)
		setContentView(viewsBinding.root)
		supportActionBar?.setTitle(getString(R.string.pending_orders))
		loadOrderTypes()
	}

	override fun onResume() {
		super.onResume()
		analytics.trackPageView("my account", "pending orders")
	}

	private fun loadOrderTypes() {
		showProgress(true)
		val call = networkClient.getPendingEligibilityOrderType()

		enqueueCall(call, object : ApiCallback<OmsPendingEligibilityOrderType>() {
			override fun onError(call: Call<*>, statusCode: Int, errorObject: ErrorObject?, e: Throwable?) {
				showProgress(false)
				showSimpleDialog(getString(R.string.something_went_wrong))
			}

			override fun onSuccess(call: Call<*>, omsPendingEligibilityOrderType: OmsPendingEligibilityOrderType) {
				showProgress(false)
				val orderTypes = ArrayList<String>()

				// Each flag is compared with true, so a null flag hides its type; keys are added
				// in the fixed order STANDARD, STANDARD_REJECTED, LORLADOR.
				if (omsPendingEligibilityOrderType.showStandardOrderType == true) {
					orderTypes.add("STANDARD")
				}
				if (omsPendingEligibilityOrderType.showRejectedOrderType == true) {
					orderTypes.add("STANDARD_REJECTED")
				}
				if (omsPendingEligibilityOrderType.showLorladorOrderType == true) {
					orderTypes.add("LORLADOR")
				}

				// With a single order type the list is skipped and its orders open directly
				if (orderTypes.size == 1) {
					val bundle = Bundle()
					val intent = Intent(this@PendingOrderTypesActivity, PendingOrdersActivity::class.java)
					bundle.putString("PENDING_ORDER_TYPE", orderTypes[0])
					intent.putExtras(bundle)
					startActivity(intent)
					// Finishing removes this screen, so back from the orders screen skips a list
					// that would hold a single row.
					finish()
				} else {
					// With zero types the list is empty; with, for example, standard and rejected
					// both true, it shows two rows.
					val ordersAdapter = PendingOrderTypeAdapter(this@PendingOrderTypesActivity, orderTypes, OrderTypeClickHandler(this@PendingOrderTypesActivity))
					val orders = viewsBinding.pendingOrderTypesRecyclerView
					val layoutManager = LinearLayoutManager(this@PendingOrderTypesActivity)
					orders.apply {
						setLayoutManager(layoutManager)
						addItemDecoration(DividerItemDecoration(this@PendingOrderTypesActivity, layoutManager.orientation))
						setAdapter(ordersAdapter)
					}
				}
			}
		})
	}

	private class OrderTypeClickHandler(private val activity: PendingOrderTypesActivity) : PendingOrderTypeAdapter.OnOrderTypeClickListener {
		/**
		 * Unlike the single-type path, this activity stays open, so back returns to the type list.
		 */
		override fun onOrderTypeClick(orderType: String) {
			val bundle = Bundle()
			val intent = Intent(activity, PendingOrdersActivity::class.java)
			bundle.putString("PENDING_ORDER_TYPE", orderType)
			intent.putExtras(bundle)
			activity.startActivity(intent)
		}
	}

	companion object
}
