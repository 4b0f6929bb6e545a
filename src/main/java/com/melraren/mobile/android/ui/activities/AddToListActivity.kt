/*
 * Lets the user pick one of their lists and add a product to it, or several products at once, then
 * closes with RESULT_OK. onCreate reads the product extras into fields, then loadLists fetches the
 * lists and binds them to a ProductListsAdapter whose selection callback runs addToList. The
 * header opens CreateNewListActivity instead, passing the same products as comma-joined extras,
 * and its RESULT_OK also finishes this screen with RESULT_OK. Failures of either network call show
 * a dialog with the server's message or a generic one.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.lists.ListsPage
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.ProductListsAdapter
import app.binding.ActivityAddToListBinding
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Shows the user's own lists; picking one adds PRODUCT_SKU with PRODUCT_QTY to it, or every item
 * of MULTIPLE_PRODUCT_ADD when that extra is given.
 */
class AddToListActivity : BaseActivity() {

    enum class ScreenType {
        ADD_TO_LIST_SCREEN
    }

    private lateinit var viewsBinding: ActivityAddToListBinding
    /**
     * Set from the intent in onCreate; null when the PRODUCT_SKU extra is absent.
     */
    private var productSku: String? = null
    /**
     * Falls back to 1 when the extra is missing or its text is not a whole number, e.g. "2.5" or
     * "abc".
     */
    private var productQty: Int = 1
    /**
     * addToList uses it when it is non-empty and createList whenever it is non-null; otherwise
     * both use productSku and productQty.
     */
    private var multipleProducts: List<AddedListItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = ActivityAddToListBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        setSupportActionBar(viewsBinding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.page_title_lists_add_product)

        productSku = intent.getStringExtra("PRODUCT_SKU")
        // The product screens put the quantity as an Int, others as text.
        productQty = intent.extras?.get("PRODUCT_QTY")?.toString()?.toIntOrNull() ?: 1
        // API 33 added a typed getSerializableExtra; older releases read it untyped, and the as?
        // cast yields null for any other type.
        val multiple = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("MULTIPLE_PRODUCT_ADD", ArrayList::class.java)
        } else {
            intent.getSerializableExtra("MULTIPLE_PRODUCT_ADD") as? ArrayList<*>
        }
        // Elements that are not AddedListItem are dropped; if none remain the list is empty, and
        // addToList falls back to the single SKU.
        multipleProducts = multiple?.filterIsInstance<AddedListItem>()

        viewsBinding.addToListRecyclerView.layoutManager = LinearLayoutManager(this)
        viewsBinding.header.setOnClickListener { createList() }
        loadLists()
    }

    // A new list made here holds the product (or products) on its creation.
    private val createLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun createList() {
        val items = multipleProducts
        val intent = Intent(this, CreateNewListActivity::class.java)
        // Items are flattened into parallel comma-separated strings, code preferred over sku:
        // codes A1 and B2 with quantities 3 and null give ITEM_SKU "A1,B2" and ITEM_QTY "3,1".
        intent.putExtra("ITEM_SKU", items?.joinToString(",") { it.code ?: it.sku.orEmpty() } ?: productSku)
        intent.putExtra("ITEM_QTY", items?.joinToString(",") { (it.quantity ?: it.qty ?: 1).toString() } ?: productQty.toString())
        createLauncher.launch(intent)
    }

    private fun loadLists() {
        showProgress(true)
        enqueueCall(networkClient.getListsPage(0, 0, PAGE_SIZE, true, null, null, null), object : ApiCallback<ListsPage>() {
            override fun onSuccess(call: Call<*>?, result: ListsPage?) {
                showProgress(false)
                val lists = result?.lists.orEmpty()
                viewsBinding.addToListRecyclerView.adapter = ProductListsAdapter(
                    this@AddToListActivity,
                    lists,
                    object : ProductListsAdapter.OnListSelectedListener {
                        override fun onListSelected(identifier: String, listName: String) {
                            addToList(identifier, listName)
                        }
                    },
                    false
                ).also { it.setEndOfList(true) } // one page holds them all: no loading row
            }

            override fun onError(call: Call<*>?, errorCode: Int, error: ErrorObject?, t: Throwable?) {
                showProgress(false)
                showTitledDialog(getString(R.string.error), error?.message ?: getString(R.string.something_went_wrong))
            }
        })
    }

    /**
     * listPk is the identifier the adapter reported for the chosen list. Several products go in
     * one addItemsToList call; otherwise the single SKU is added with productQty.
     */
    private fun addToList(listPk: String, listName: String) {
        val items = multipleProducts
        val call: Call<ResponseBody> = if (!items.isNullOrEmpty()) {
            networkClient.addItemsToList(listPk, items)
        } else {
            networkClient.addListEntry(listPk, productSku, productQty)
        }
        showProgress(true)
        enqueueCall(call, object : ApiCallback<ResponseBody>() {
            override fun onSuccess(call: Call<*>?, result: ResponseBody?) {
                showProgress(false)
                // The toast shows only the list name; RESULT_OK tells the caller the add went
                // through.
                Toast.makeText(this@AddToListActivity, listName, Toast.LENGTH_SHORT).show()
                setResult(RESULT_OK)
                finish()
            }

            override fun onError(call: Call<*>?, errorCode: Int, error: ErrorObject?, t: Throwable?) {
                showProgress(false)
                showTitledDialog(getString(R.string.error), error?.message ?: getString(R.string.something_went_wrong))
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up closes without calling setResult, so the caller receives RESULT_CANCELED, the
        // Activity default.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * loadLists passes this in its single request, and the adapter is then told there is no
         * further page.
         */
        private const val PAGE_SIZE = 100
    }
}
