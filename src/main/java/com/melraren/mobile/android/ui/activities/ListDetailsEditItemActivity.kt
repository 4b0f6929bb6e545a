/*
 * Shows one product from a list in an editable row so the user can change its quantity and
 * comment, then sends that change to the server. onCreate takes the list from TimedSerialCache and
 * the product item and added-item data from intent extras. It binds them into a QuantityViewHolder
 * whose root view is hosted in the layout. The Save menu action is hidden for discontinued
 * products; when tapped, it checks connectivity and calls submitListItemUpdate. That method builds
 * an UpdatedListModel from the list, the one edited item and the list's addresses, then on success
 * returns result code -2 and finishes, or on error shows a dialog.
 */
package com.melraren.mobile.android.ui.activities

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.lists.ProductsList
import com.melraren.api.data.lists.ProductsListItem
import com.melraren.api.data.lists.UpdatedListData
import com.melraren.api.data.lists.UpdatedListItem
import com.melraren.api.data.lists.UpdatedListModel
import com.melraren.api.data.request.LocationModel
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.network.NetworkStatus
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AdapterBindingHelper
import com.melraren.mobile.android.util.TimedSerialCache
import app.binding.ListDetailsEditItemBinding
import databinding.ProductRowEditBinding
import okhttp3.ResponseBody
import retrofit2.Call
import app.ui.viewholder.QuantityViewHolder

class ListDetailsEditItemActivity : BaseActivity() {

    /**
     * Source of the pk, name, flags and addresses copied into every update request.
     */
    private lateinit var mProductsList: ProductsList
    private lateinit var mProductListItem: ProductsListItem
    /**
     * Mutated in submitListItemUpdate with the edited comment and quantity before its fields are
     * copied into the request.
     */
    private lateinit var mAddedListItem: AddedListItem
    private lateinit var mLayoutInflater: LayoutInflater
    private lateinit var mViewHolder: QuantityViewHolder
    private lateinit var viewsBinding: ListDetailsEditItemBinding

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewsBinding = ListDetailsEditItemBinding.inflate(layoutInflater)
        setContentView(viewsBinding.root)

        viewsBinding.toolbarBinding.toolbar.apply {
            visibility = View.VISIBLE
            setSupportActionBar(this)
        }

        supportActionBar?.apply {
            setTitle(getString(R.string.list_item_edit_product))
            setDisplayHomeAsUpEnabled(true)
        }

        mLayoutInflater = LayoutInflater.from(this)

        // The key is the long stored under PRODUCT_LIST_DATA, or 0 when there are no extras; the
        // cast is non-nullable, so the cached value must be a ProductsList.
        mProductsList = TimedSerialCache.take(intentExtras?.getLong("PRODUCT_LIST_DATA") ?: 0L) as ProductsList
        // getSerializable(String, Class) is only available from API 33 on
        mProductListItem = intentExtras?.let { extras ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                extras.getSerializable("PRODUCT_LIST_ITEM_EDIT_INDEX", ProductsListItem::class.java)
            else
                extras.getSerializable("PRODUCT_LIST_ITEM_EDIT_INDEX") as? ProductsListItem
        } ?: ProductsListItem()
        // As with the product item, missing extras, a missing key or a value of another type
        // yields a new AddedListItem, so this field is never null.
        mAddedListItem = intentExtras?.let { extras ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                extras.getSerializable("ADDED_LIST_ITEM_DATA", AddedListItem::class.java)
            else
                extras.getSerializable("ADDED_LIST_ITEM_DATA") as? AddedListItem
        } ?: AddedListItem()

        // Inflated without a parent so the row can be added to the host container by hand below.
        mViewHolder = ProductRowEditBinding.inflate(
                LayoutInflater.from(this), null, false)
                .run { QuantityViewHolder(this, null, null) }

        // Fills the row from both items; submitListItemUpdate later reads the quantity and comment
        // fields back from this same holder.
        AdapterBindingHelper.bindEditItem(this, mViewHolder, mProductListItem, mAddedListItem)
        viewsBinding.listDetailsEditProductView.run {
            // Clearing first keeps exactly one edit row in the container.
            removeAllViews()
            addView(mViewHolder.binding.root)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_list_details_v2_edit_item_menu, menu)
        val productData = mProductListItem.productData
        menu.findItem(R.id.activity_list_details_v2_edit_menu_item_save)?.apply {
            // Null product data or sales status counts as not discontinued, so Save stays visible
            // in that case.
            val discontinued = productData?.salesStatus?.isDiscontinued(productData.onlineAvailabilityStatus)
                    ?: false
            isVisible = !discontinued
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.activity_list_details_v2_edit_menu_item_save -> {
                // The request is blocked only when the manager is subscribed and reports offline;
                // otherwise it is sent.
                if (networkManager.isSubscribed() && networkManager.currentStatus == NetworkStatus.OFFLINE)
                    showOfflineSnackbarDefault()
                else
                    submitListItemUpdate()
            }
        }
        // The superclass result is returned even for handled items, so base handling still runs
        // after finish or save.
        return super.onOptionsItemSelected(item)
    }

    private fun submitListItemUpdate() {

        // Remove any leading and trailing white spaces from the item's comment
        mAddedListItem.itemComments = mViewHolder.binding.productLineComments.editableText.trim().toString()

        // Blank, non-numeric, overflowing or non-positive input becomes 1; for example " 5 " trims
        // to 5, while "0" or "abc" gives 0, which is raised to 1.
        var itemQuantity = mViewHolder.binding.quantityEditText.editableText.trim().toString().toIntOrNull() ?: 0
        if (itemQuantity <= 0) {
            itemQuantity = 1
        }

        mAddedListItem.quantity = itemQuantity

        val updateListRequest = UpdatedListData().apply {
            pk = mProductsList.pk
            name = mProductsList.name
            // Nullable list flags default to false in the request.
            shared = mProductsList.shared ?: false
            microLocations = mProductsList.microLocations
            activeinCheckout = mProductsList.useincheckout ?: false
            // The request carries only the edited item, not the list's other items.
            items = mutableListOf<UpdatedListItem>().apply {
                add(UpdatedListItem().apply {
                    customerMaterialNumber = mAddedListItem.customerMaterialNumber
                    itemComments = mAddedListItem.itemComments
                    lineItemNotes = mAddedListItem.lineItemNotes
                    poLineItemNumber = mAddedListItem.poLineItemNumber
                    sku = mAddedListItem.sku
                    quantity = mAddedListItem.quantity
                })
            }
        }

        // map list of address to list of location model.
        val locationModels: MutableList<LocationModel> = mutableListOf()
        val addresses = mProductsList.addresses
        // A null address list leaves locationModels empty, and the request is still sent.
        addresses?.forEach { addressData ->
            LocationModel().apply {
                address1 = addressData.address1
                address2 = addressData.address2
                city = addressData.city
                companyName1 = addressData.companyName1
                country = addressData.country
                setIsFreightForwarder(addressData.isFreightForwarder ?: false)
                setIsLocation(addressData.isLocation ?: false)
                longitude = addressData.longitude.toString()
                latitude = addressData.latitude.toString()
                nickName = addressData.nickName
                // The address identifier becomes the location's pk.
                pk = addressData.identifier
                postalcode = addressData.postalcode
                state = addressData.state
            }.let { locationModels.add(it) }
        }
        val updateListModel = UpdatedListModel(updateListRequest, locationModels)

        enqueueCall(
                networkClient.updateList(mProductsList.pk, updateListModel, false),
                object : ApiCallback<ResponseBody>() {
                    override fun onError(call: Call<*>, statusCode: Int, errorObject: ErrorObject?, throwable: Throwable?) {
                        // Only the first error's value is shown; a null errorObject, empty errors
                        // or a blank value falls back to the generic message.
                        val errMsg = errorObject?.errors?.let { errors ->
                            errors.firstOrNull()?.value
                        }

                        if (errMsg.isNullOrBlank())
                            showSimpleDialog(getString(R.string.something_went_wrong))
                        else
                            showSimpleDialog(errMsg)
                    }

                    override fun onSuccess(call: Call<*>, response: ResponseBody) {
                        // The caller gets -2 with an empty Intent and must recognise the change by
                        // that code alone.
                        setResult(-2, Intent())
                        finish()
                    }
                })
    }

    override fun onBackPressed() {
        // When this activity is the task root, goHomeIfNeeded runs instead of the default back
        // handling; finish is then called in both branches.
        if (isTaskRoot)
            goHomeIfNeeded()
        else
            super.onBackPressed()

        finish()
    }
}
