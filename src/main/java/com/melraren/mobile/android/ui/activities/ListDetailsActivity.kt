/*
 * Shows one saved list fetched by its key, and sends every change through one result launcher so
 * the list reloads and the caller learns what happened. loadList fetches the list, keeps it in
 * productsList and builds a fresh adapter. The row and edit listeners look items up by position in
 * that kept list, so positions only hold against the latest load. Deletes, edits, adds and
 * alternates all come back through itemsChanged or the launcher, which reload and set the result
 * code for the lists screens.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.BulkAddToCartResponse
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.lists.ProductsList
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.IdpActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.adapter.ProductListener
import com.melraren.mobile.android.ui.adapter.ListDetailsAdapter
import com.melraren.mobile.android.util.BranchSelectionActions
import com.melraren.mobile.android.util.CartUtils
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.util.TimedSerialCache
import app.binding.ActivityListDetailsV2Binding
import common.ListEntry
import okhttp3.ResponseBody
import java.io.Serializable
import retrofit2.Call

/**
 * The products of one list (LIST_PK, titled LIST_NAME): open, edit or remove an item, or add more
 * through the bulk add screen. RESULT_OK tells the caller the list changed.
 */
class ListDetailsActivity : BaseActivity() {

    /**
     * Inflated in onCreate before any other member reads it.
     */
    private lateinit var viewsBinding: ActivityListDetailsV2Binding
    /**
     * Left empty when the LIST_PK extra is missing; every request for this screen sends it.
     */
    private var listPk: String = ""
    /**
     * Null until a load succeeds; the listeners and the edit menu return early while it is null. A
     * failed reload keeps the previous list.
     */
    private var productsList: ProductsList? = null

    // Items changed (added, or saved by the edit screen's -2) answer 4 to the lists screens, the
    // edit-list screen's delete 5 and update 6.
    private val changeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            // The edit screen's -2 counts as a change just as RESULT_OK does.
            RESULT_OK, -2 -> itemsChanged()
            // The list itself was deleted, so the code is passed on and the screen closes instead
            // of reloading a list that no longer exists.
            5 -> {
                setResult(5)
                finish()
            }
            // The list was updated, for example renamed; reloading lets showList put the new name
            // in the title.
            6 -> {
                setResult(6)
                loadList()
            }
        }
    }

    /**
     * setResult keeps only the last code, so a later update (6) after an item change (4) reports 6
     * to the caller.
     */
    private fun itemsChanged() {
        setResult(4)
        loadList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewsBinding = ActivityListDetailsV2Binding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        listPk = intent.getStringExtra("LIST_PK") ?: ""
        setSupportActionBar(viewsBinding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // This extra's name shows only until the load finishes and showList replaces it with the
        // list's own name.
        supportActionBar?.title = intent.getStringExtra("LIST_NAME")

        viewsBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewsBinding.addProductText.setOnClickListener { openAddItems() }
        viewsBinding.addToCartText.setOnClickListener { addAllToCart() }
        // The tutorial link sits inside the empty-state layout, so it can only be reached when the
        // list has no items.
        viewsBinding.noResultsLayout.findViewById<View>(R.id.empty_list_tutorial_link).setOnClickListener {
            startActivity(Intent(this, EmptyListDetailsTutorialActivity::class.java))
        }
        loadList()
    }

    private fun loadList() {
        showProgress(true)
        enqueueCall(networkClient.getProductsList(listPk), object : ApiCallback<ProductsList>() {
            // A null result also replaces productsList, and showList then returns early, so the
            // old rows stay on screen while the listeners stop acting on them.
            override fun onSuccess(call: Call<*>?, result: ProductsList?) {
                showProgress(false)
                productsList = result
                showList(result)
            }

            override fun onError(call: Call<*>?, errorCode: Int, error: ErrorObject?, t: Throwable?) {
                showProgress(false)
                showTitledDialog(getString(R.string.error), error?.message ?: getString(R.string.something_went_wrong))
            }
        })
    }

    private fun showList(list: ProductsList?) {
        if (list == null) return
        supportActionBar?.title = list.name
        // A null item list counts as empty, the same as a list with no items.
        val empty = list.items.isNullOrEmpty()
        viewsBinding.noResultsLayout.visibility = if (empty) View.VISIBLE else View.GONE
        viewsBinding.results.visibility = if (empty) View.GONE else View.VISIBLE
        // A new adapter is built on each load rather than updating the old one, so row positions
        // match the productsList that was just stored.
        viewsBinding.recyclerView.adapter = ListDetailsAdapter(this, list, productListener, editItemListener, false)
    }

    private val productListener = object : ProductListener {
        override fun onRowClick(v: View?, position: Int) {
            // A row whose product has no code opens nothing.
            productsList?.items?.getOrNull(position)?.productData?.code?.let { launchProductDetailStatic(it) }
        }

        override fun onItemRemoved(id: String?) {
            // Matches on the list item's sku, and takes the first row on duplicates; with no match
            // pos is -1 and nothing is deleted.
            val pos = productsList?.items?.indexOfFirst { it.listItem?.sku == id } ?: -1
            if (pos >= 0) editItemListener.onDeleteItem(pos)
        }

        override fun onDeleteClick(view: View?, position: Int) = editItemListener.onDeleteItem(position)

        override fun onRefresh() = loadList()

        // The adapter's quantity watcher already keeps the typed quantity on its row item.
        override fun onQuantityChanged(itemId: Int, quantity: Int, oldCount: Int) {}
        override fun onAutoCompleteSelected(searchText: String?, textInputLayout: TextInputLayout?, reference: AutoCompleteTextView?) {}
        override fun onCartEntryEdited(customerRef: String?, cartTag: String?, cartEntryData: CartEntryData?, textInputLayout: TextInputLayout?) {}
        override fun onToggleChanged(someCheck: String?, newState: Boolean) {}
        override fun onFilterToggled(sku: String?, newValue: Boolean) {}
        override fun onPairSelected(checkedText: String?, sku: String?) {}
        override fun onSearchSubmitted(text: String?) {}
        override fun onCodeChanged(code: String?, position: Int) {}
        // Only the alternates button acts here; any other view that reports add to cart is
        // ignored.
        override fun onAddToCart(v: View?, position: Int) {
            if (v?.id == R.id.view_alternate_products_btn) openAlternates(position)
        }
        override fun onMoreClick(v: View?, position: Int) {}
        override fun onFavoriteClick(v: View?, position: Int) {}
        override fun onSaveItem(customerRef: String?, position: Int, addressId: String?, addressTitle: String?, addressDetails: String?, print: Boolean?) {}
    }

    private val editItemListener = object : ListDetailsAdapter.EditItemListener {
        override fun onEditItem(pos: Int) {
            // AddedListItem carries only the quantity, code and sku of the chosen row.
            val list = productsList ?: return
            val item = list.items?.getOrNull(pos) ?: return
            val added = AddedListItem()
            added.quantity = item.listItem?.quantity
            added.code = item.productData?.code
            added.sku = item.listItem?.sku
            val intent = Intent(this@ListDetailsActivity, ListDetailsEditItemActivity::class.java)
            // The whole list goes through TimedSerialCache, and the extra holds what put returns
            // rather than the list itself.
            intent.putExtra("PRODUCT_LIST_DATA", TimedSerialCache.getInstance().put(list))
            intent.putExtra("PRODUCT_LIST_ITEM_EDIT_INDEX", item as Serializable)
            intent.putExtra("ADDED_LIST_ITEM_DATA", added)
            changeLauncher.launch(intent)
        }

        override fun onDeleteItem(pos: Int) {
            // A row without a sku sends no request and shows no progress.
            val sku = productsList?.items?.getOrNull(pos)?.listItem?.sku ?: return
            showProgress(true)
            enqueueCall(networkClient.removeListEntry(listPk, sku), object : ApiCallback<ResponseBody>() {
                // No progress call is needed here, because itemsChanged reloads and loadList's
                // callbacks hide the progress.
                override fun onSuccess(call: Call<*>?, result: ResponseBody?) = itemsChanged()

                override fun onError(call: Call<*>?, errorCode: Int, error: ErrorObject?, t: Throwable?) {
                    showProgress(false)
                    showTitledDialog(getString(R.string.error), error?.message ?: getString(R.string.something_went_wrong))
                }
            })
        }

        override fun onAddItems() {
            openAddItems()
        }
    }

    /** The alternates of a discontinued item; the one chosen replaces it in this list (only its owner sees the link). */
    private fun openAlternates(position: Int) {
        val item = productsList?.items?.getOrNull(position) ?: return
        // A row without a quantity asks for alternates with a quantity of 1.
        changeLauncher.launch(Intent(this, AlternateProductsActivity::class.java)
            .putExtra("PRODUCT_SKU", item.listItem?.sku)
            .putExtra("PRODUCT_QTY", item.listItem?.quantity ?: 1)
            .putExtra("PAGE_REQUEST_TYPE", AlternateProductsActivity.PageRequestType.LIST as Parcelable)
            .putExtra("LIST_PK", listPk)
            .putExtra("IS_LIST_OWNER", true))
    }

    private fun openAddItems() {
        val intent = Intent(this, AddSkusActivity::class.java)
        intent.putExtra("LIST_PK", listPk)
        intent.putExtra("LIST_NAME", productsList?.name)
        // This type makes the bulk add screen add the SKUs to the list named by LIST_PK instead of
        // to the cart.
        intent.putExtra("quick_order_key", AddSkusActivity.BulkAddType.BULK_ADD_TO_LIST)
        changeLauncher.launch(intent)
    }

    fun launchProductDetailStatic(sku: String) {
        val intent = FeatureRoutingIntent(this, IdpActivity::class.java)
        intent.putExtra("PRODUCT_SKU", sku)
        startActivity(intent)
    }

    private fun addAllToCart() {
        // Each entry sends its quantity as text: quantity 3 becomes "3", and a missing quantity
        // becomes "1".
        val items = productsList?.items.orEmpty().map { ListEntry(it, (it.listItem?.quantity ?: 1).toString()) }
        // With no items nothing is sent and no progress is shown.
        if (items.isEmpty()) return
        showProgress(true)
        BranchSelectionActions.addAllToCart(items, this, object : ApiCallback<BulkAddToCartResponse>() {
            override fun onSuccess(call: Call<*>?, result: BulkAddToCartResponse?) {
                showProgress(false)
                // Refreshes the cart badge count after the items were added.
                CartUtils.refreshCartCount(this@ListDetailsActivity)
                showSnackbarWithAction(getString(R.string.item_added_to_cart), isSuccess = true)
            }

            override fun onError(call: Call<*>?, errorCode: Int, error: ErrorObject?, t: Throwable?) {
                showProgress(false)
                showTitledDialog(getString(R.string.error), error?.message ?: getString(R.string.something_went_wrong))
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // MENU_EDIT is 1 in group 0 and is always shown on the bar.
        menu.add(0, MENU_EDIT, 0, R.string.edit).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up only closes this screen; it does not build a parent screen.
            android.R.id.home -> {
                finish()
                true
            }
            MENU_EDIT -> {
                // Before the first successful load the tap is consumed but opens nothing.
                val list = productsList ?: return true
                val intent = Intent(this, CreateNewListActivity::class.java)
                intent.putExtra("EDIT_LIST_DATA", TimedSerialCache.getInstance().put(list))
                // The edit-list screen answers with 5 for a delete or 6 for an update, which
                // changeLauncher handles.
                changeLauncher.launch(intent)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val MENU_EDIT = 1
    }
}
