/*
 * Shows a list of admins fetched from the network, under a toolbar whose up button closes the
 * screen. Each time the activity resumes, it may log an analytics page view and then requests the
 * list again. A successful response installs a fresh adapter; a failure shows a generic error
 * dialog.
 */
package com.melraren.mobile.android.ui.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AdobeAnalyticsTracker
import app.binding.ActivityContactAdminsBinding
import com.melraren.api.data.checkout.Admin
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.AdminListAdapter
import retrofit2.Call

class ContactAdminsActivity : BaseActivity() {

	/**
	 * Resolved lazily, so the tracker instance is first fetched in onResume.
	 */
	private val presenter by lazy { AdobeAnalyticsTracker.getInstance() }
	/**
	 * Set in onCreate, before onResume and the network callbacks read it.
	 */
	private lateinit var viewsBinding: ActivityContactAdminsBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		viewsBinding = ActivityContactAdminsBinding.inflate(layoutInflater)
		setContentView(viewsBinding.root)
		val activity = this
		viewsBinding.toolbar.toolbar.run {
			setSupportActionBar(this)
			supportActionBar?.run {
				setTitle(getString(R.string.contact_admin))
				setDisplayHomeAsUpEnabled(true)
				// Inside this inner run the receiver is the ActionBar, so navigationIcon resolves
				// to the outer Toolbar and swaps the up arrow for a close drawable. The captured
				// activity is needed as the Context here.
				navigationIcon = ContextCompat.getDrawable(activity, R.drawable.toolbar_close)
			}
		}
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.activity_contact_admins_menu, menu)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			finish()
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onResume() {
		super.onResume()

		// Only the presence of MY_ACCOUNT_FLOW matters; its value is never read.
		if (intent.hasExtra("MY_ACCOUNT_FLOW")) {
			presenter.trackPageView("my account", "contact admin")
		}
		// Runs on every resume, so returning to this screen always refetches the list.
		loadAdmins()
	}

	private fun loadAdmins() {
		val call = networkClient.getAdmins()
		showProgress(true)
		enqueueCall(call, object : ApiCallback<List<Admin>>() {

			override fun onSuccess(call: Call<*>, response: List<Admin>?) {
				showProgress(false)
				// A null body becomes an empty list, so an adapter with zero rows is still
				// attached.
				val data = ArrayList<Admin>(response ?: emptyList())

				val activity = this@ContactAdminsActivity
				// The layout manager and adapter are rebuilt on each successful load rather than
				// updated in place.
				viewsBinding.contactAdmins.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
				viewsBinding.contactAdmins.adapter = AdminListAdapter(activity, data)
			}

			override fun onError(call: Call<*>, statusCode: Int, errorObject: ErrorObject?, t: Throwable?) {
				showProgress(false)
				showSimpleDialog(getString(R.string.something_went_wrong))
			}
		})
	}

	companion object
}
