/*
 * Shows the user's shipping service levels in a list and lets them pick a default. onCreate loads
 * the levels with firstLoad set to true, so the first successful response builds the adapter over
 * the shared shippingMethods list. A selection in the adapter posts setDefaultServiceLevel, and on
 * success the screen reloads with firstLoad set to false. That reload refills the same list in
 * place and only notifies the existing adapter. Each load hides the list and shows progress until
 * either callback restores them.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AdobeAnalyticsTracker
import app.binding.ShippingMethodBinding
import com.melraren.api.data.checkout.SetByIdentifierDO
import com.melraren.api.data.checkout.ShippingServiceLevelData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.ShippingMethodAdapter
import okhttp3.ResponseBody
import retrofit2.Call

class ShippingMethodActivity : BaseActivity() {
    
    private lateinit var viewsBinding: ShippingMethodBinding
    /**
     * The adapter holds this list by reference, so reloads clear and refill it instead of
     * replacing it.
     */
    private val shippingMethods: MutableList<ShippingServiceLevelData> = ArrayList()
    /**
     * Assigned only by initRecyclerView on the first successful load, and later loads refresh it
     * through notifyDataSetChanged.
     */
    private lateinit var mAdapter: ShippingMethodAdapter
    /**
     * Resolved lazily, so the singleton is first fetched at the first page view in onResume.
     */
    private val tracker: AdobeAnalyticsTracker by lazy { AdobeAnalyticsTracker.getInstance() }

    override fun onCreate(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        viewsBinding = ShippingMethodBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)


        setSupportActionBar(viewsBinding.toolbar.toolbar)
        supportActionBar?.let {
            it.title = getString(R.string.shipping_method_title)
            it.setDisplayHomeAsUpEnabled(true)
        }

        // Passing true makes the first successful response create the adapter rather than notify
        // one.
        loadShippingMethods(true)
    }

    private fun loadShippingMethods(firstLoad: Boolean) {
        // The list stays hidden while the request runs, and both onError and showShippingMethods
        // make it visible again.
        viewsBinding.recyclerView.visibility = View.GONE
        showProgress(true)
        enqueueCall(networkClient.getShippingServiceLevels(), object : ApiCallback<Any>() {
            override fun onError(call: Call<*>?, code: Int, errorObject: ErrorObject?, throwable: Throwable?) {
                showProgress(false)
                viewsBinding.recyclerView.visibility = View.VISIBLE
                // The previous items stay on screen, and after a failed first load no adapter
                // exists yet.
                showSimpleDialog(getString(R.string.something_went_wrong))
            }

            override fun onSuccess(call: Call<*>?, result: Any?) {
                // This is an unchecked cast, because the callback is typed Any and the response is
                // taken to be the list of service levels.
                showShippingMethods(call, (result as MutableList<ShippingServiceLevelData>?))
            }

            fun showShippingMethods(call: Call<*>?, result: MutableList<ShippingServiceLevelData>?) {
                showProgress(false)
                viewsBinding.recyclerView.visibility = View.VISIBLE

                // A locked service level shows the header that links to the account admins
                result?.firstOrNull()?.let {
                        if (it.locked == true) {
                            viewsBinding.shippingMethodHeader.root
                                .visibility = View.VISIBLE
                            viewsBinding.shippingMethodHeader.contactAdminsLink.setOnClickListener { view -> openContactAdmins(view) }
                        }
                }

                // A null or empty result shows the error dialog and leaves the current items
                // untouched.
                if (result.isNullOrEmpty()) {
                    showSimpleDialog(getString(R.string.something_went_wrong))
                } else {
                    shippingMethods.clear()
                    shippingMethods.addAll(result)
                    if (firstLoad) {
                        initRecyclerView()
                    } else {
                        mAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    private fun openContactAdmins(view: View) {
        val intent = Intent(this, ContactAdminsActivity::class.java).apply {
            putExtra("MY_ACCOUNT_FLOW", true)
        }
        startActivity(intent)
    }

    private fun initRecyclerView() {
        mAdapter = ShippingMethodAdapter(this, shippingMethods, object : ShippingMethodAdapter.OnShippingMethodSelectedListener {
            override fun onShippingMethodSelected(shippingMethodId: String) {
                // For example, picking an id sends it wrapped in SetByIdentifierDO, then success
                // triggers loadShippingMethods(false) so the list reflects the server's new
                // default.
                enqueueCall(networkClient.setDefaultServiceLevel(SetByIdentifierDO(shippingMethodId)), object : ApiCallback<Any>() {
                    override fun onError(call: Call<*>?, code: Int, errorObject: ErrorObject?, throwable: Throwable?) {
                        showSimpleDialog(getString(R.string.something_went_wrong))
                    }

                    override fun onSuccess(call: Call<*>?, result: Any?) {
                        // The body is passed on but never read, since success alone triggers the
                        // reload.
                        onResponse(call, result as ResponseBody?)
                    }

                    fun onResponse(call: Call<*>?, response: ResponseBody?) {
                        loadShippingMethods(false)
                    }
                })
            }
        })

        val linearLayoutManager = LinearLayoutManager(this)
        viewsBinding.recyclerView.apply {
            layoutManager = linearLayoutManager
            addItemDecoration(DividerItemDecoration(this@ShippingMethodActivity, linearLayoutManager.orientation))
            adapter = mAdapter
        }
    }

    public override fun onBackPressed(){
        // When this activity is alone in its task, it calls goHomeIfNeeded before finishing
        // instead of using the default back handling.
        if (isTaskRoot) {
            goHomeIfNeeded()
            finish()
        } else {
            super.onBackPressed()
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // The toolbar up arrow reuses the same back logic, but the return value still comes from
        // the superclass.
        if (itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onResume() {
        super.onResume()
        // This is sent on every resume, including when the user returns from
        // ContactAdminsActivity.
        tracker.trackPageView("my account", "change shipping method")
    }

    companion object
}
