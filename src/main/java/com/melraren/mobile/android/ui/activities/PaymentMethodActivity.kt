/*
 * Fetches the user's payment methods, lists them, and lets the user open one method's detail
 * screen or an add-method screen. The flags paymentDetailOpened and addPaymentPending are shared
 * by the click handlers, the two result launchers, onResume and the loader. A flag is set when a
 * screen opens, cleared by that screen's launcher if the user cancels, and read by onResume to
 * decide whether to reload. The loader builds the adapter only on a fresh load, and after a return
 * it updates the existing adapter instead.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AdobeAnalyticsTracker
import app.binding.PaymentMethodBinding
import com.melraren.api.data.checkout.PaymentMethodDO
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.PaymentMethodAdapter
import com.melraren.mobile.android.util.LockTypeHelper
import retrofit2.Call

class PaymentMethodActivity : BaseActivity() {
	private lateinit var viewsBinding: PaymentMethodBinding

	/**
	 * True from a detail-row tap until a cancel result or a reload clears it; it stops the loader
	 * from building a second adapter.
	 */
	private var paymentDetailOpened = false
	private var addPaymentPending = false
	private lateinit var adapter: PaymentMethodAdapter
	private val paymentMethods = ArrayList<PaymentMethodDO>()
	private val analytics by lazy { AdobeAnalyticsTracker.getInstance() }

	// A cancelled screen leaves the list as it is, so no reload happens on resume
	private val paymentDetailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		if (result.resultCode == RESULT_CANCELED) {
			paymentDetailOpened = false
		}
	}

	/**
	 * The add screen follows the same cancel rule: a cancelled add clears the flag before onResume
	 * runs, so no reload happens.
	 */
	private val addPaymentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		if (result.resultCode == RESULT_CANCELED) {
			addPaymentPending = false
		}
	}

	public override fun onBackPressed() {
		// When this screen is the only activity in its task, goHomeIfNeeded runs before finishing;
		// otherwise default back handling applies.
		if (isTaskRoot) {
			goHomeIfNeeded()
			finish()
		} else {
			super.onBackPressed()
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		viewsBinding = PaymentMethodBinding.inflate(layoutInflater)
		setContentView(viewsBinding.root)

		viewsBinding.toolbar.toolbar.apply {
			visibility = View.VISIBLE
			setSupportActionBar(this)
		}

		supportActionBar?.apply {
			setTitle(getString(R.string.payment_method_page_title))
			setDisplayHomeAsUpEnabled(true)
		}

		viewsBinding.header.unlockedView.setOnClickListener {
			// The flag is set before launching so that onResume, on return, reloads the list
			// unless the cancel callback has already cleared it.
			addPaymentPending = true
			addPaymentLauncher.launch(Intent(this, AddNewPaymentMethodActivity::class.java)
				.putExtra("PAYMENT_METHOD_TYPE", AddNewPaymentMethodActivity.PaymentType.CHECKOUT_SETTINGS_ADD as Parcelable))
		}
		// The first load happens here; both flags are still false, so the first onResume does not
		// load again.
		loadPaymentMethods()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			// The toolbar up arrow behaves exactly like the back button.
			android.R.id.home -> onBackPressed()
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onResume() {
		super.onResume()
		// A plain resume, such as returning from the contact screen, only records the page view.
		if (paymentDetailOpened || addPaymentPending) {
			loadPaymentMethods()
		}
		analytics.trackPageView("my account", "payment methods")
	}

	private fun loadPaymentMethods() {
		val call = networkClient.getPaymentMethods()
		// The header and list stay hidden while the request runs and come back when it succeeds.
		viewsBinding.header.root.visibility = View.GONE
		viewsBinding.paymentMethodRecyclerView.visibility = View.GONE
		showProgress(true)

		enqueueCall(call, object : ApiCallback<List<PaymentMethodDO>>() {
			override fun onSuccess(call: Call<*>?, paymentMethods: List<PaymentMethodDO>?) {
				showProgress(false)
				viewsBinding.apply {
					header.root.visibility = View.VISIBLE
					paymentMethodRecyclerView.visibility = View.VISIBLE
				}

				// A null or empty result hides only the list, keeps the header, and leaves the
				// stored list, adapter and flags unchanged.
				if (!paymentMethods.isNullOrEmpty()) {
					this@PaymentMethodActivity.paymentMethods.clear()
					this@PaymentMethodActivity.paymentMethods.addAll(paymentMethods)
				} else {
					viewsBinding.paymentMethodRecyclerView.visibility = View.GONE
					return
				}

				// The adapter is built on a fresh load, or after an add when no adapter exists
				// yet, for example when the first load was empty. A return from the detail screen,
				// or from an add with an adapter already present, takes the else branch instead.
				if (!paymentDetailOpened && (!addPaymentPending || !this@PaymentMethodActivity::adapter.isInitialized)) {
					// The lock state is read from the first method only; when it is locked, the
					// add view is swapped for the contact-admins button and message.
					if (LockTypeHelper.isLocked(this@PaymentMethodActivity.paymentMethods[0].lockType)) {
						viewsBinding.header.apply {
							unlockedView.visibility = View.GONE
							contactAdminsButton.visibility = View.VISIBLE
							lockedMessage.visibility = View.VISIBLE
							contactAdminsButton.setOnClickListener { openContactAdmins() }
						}
					}
					// The adapter gets the activity's own list, so the clear and addAll above,
					// followed by notifyDataSetChanged, refresh it without creating a new adapter.
					adapter = PaymentMethodAdapter(this@PaymentMethodActivity, this@PaymentMethodActivity.paymentMethods, PaymentMethodClickHandler(this@PaymentMethodActivity))
					val layoutManager = LinearLayoutManager(this@PaymentMethodActivity)
					viewsBinding.paymentMethodRecyclerView.apply {
						setLayoutManager(layoutManager)
						addItemDecoration(DividerItemDecoration(this@PaymentMethodActivity, layoutManager.orientation))
						adapter = this@PaymentMethodActivity.adapter
					}
				} else {
					paymentDetailOpened = false
					addPaymentPending = false
					adapter.notifyDataSetChanged()
				}
			}

			override fun onError(call: Call<*>?, statusCode: Int, errorObject: ErrorObject?, e: Throwable?) {
				showProgress(false)
				showSimpleDialog(getString(R.string.something_went_wrong))
			}
		})
	}

	private class PaymentMethodClickHandler(private val activity: PaymentMethodActivity) : PaymentMethodAdapter.OnPaymentMethodClickListener {
		override fun onPaymentMethodSelected(paymentMethodID: String) {
			// The flag is set before launching so that onResume reloads after a non-cancelled
			// return.
			activity.paymentDetailOpened = true
			val intent = Intent(activity, PaymentMethodDetailActivity::class.java).putExtra("PAYMENT_ID_INTENT_EXTRA", paymentMethodID)
			activity.paymentDetailLauncher.launch(intent)
		}
	}

	private fun openContactAdmins() {
		val intent = Intent(this, ContactAdminsActivity::class.java)
		// The extra tells the contact screen it was opened from the account flow.
		intent.putExtra("MY_ACCOUNT_FLOW", true)
		startActivity(intent)
	}

	companion object
}
