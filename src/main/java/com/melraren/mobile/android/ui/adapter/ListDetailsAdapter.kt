/*
 * Shows the products of one saved list in a RecyclerView. An optional legal-message header
 * carrying today's date can lead the list, and for the list owner an add-items row follows it. The
 * constructor copies each product's quantity, code and sku into the inherited items list in the
 * same order. The position helpers shift by one when the header is present, so both lists line up
 * with adapter rows. onBindViewHolder styles product rows and binds them through
 * AdapterBindingHelper, and clicks go to the row listener or the edit listener, with edit and
 * delete offered through a popup menu.
 */
package com.melraren.mobile.android.ui.adapter

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.binding.OfflineLegalMessageBinding
import app.binding.ProductRowV2Binding
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.lists.ProductsList
import com.melraren.api.data.lists.ProductsListItem
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import app.ui.viewholder.QuantityViewHolder as ProductViewHolder
import com.melraren.mobile.android.util.AdapterBindingHelper
import com.melraren.mobile.android.util.UserSingleton
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ListDetailsAdapter : ListItemAdapter {
    private val activity: BaseActivity
    private val productsList: ProductsList
    private val listener: ProductListener
    private val editItemListener: EditItemListener
    private val hasHeader: Boolean
    private val inflater: LayoutInflater
    private var isOwner: Boolean

    constructor(activity: BaseActivity,
                productsList: ProductsList,
                listener: ProductListener,
                editItemListener: EditItemListener,
                withHeader: Boolean) {
        this.activity = activity
        this.productsList = productsList
        this.listener = listener
        this.editItemListener = editItemListener
        hasHeader = withHeader
        inflater = LayoutInflater.from(activity)

        // Index i in items mirrors index i in productsList.items; getAddedItem depends on that
        // order.
        items = ArrayList()
        productsList.items?.let {
            for (productListItem in it) {
                val addedItem = AddedListItem()
                addedItem.quantity = productListItem.listItem?.quantity
                addedItem.code = productListItem.productData?.code
                addedItem.sku = productListItem.listItem?.sku
                items.add(addedItem)
            }
        }

        // The current user owns the list when their username equals the list's uid; only owners
        // get the add row and the edit button.
        val userInfo = UserSingleton.getInstance().userInfo
        isOwner = userInfo?.username == productsList.uid
    }

    /**
     * Formats the current time as month/day/four-digit year; Locale.US keeps the digits and order
     * fixed whatever the device locale.
     */
    private fun todayString(): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = Date().time
        val formatter = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        return formatter.format(calendar.time)
    }

    /**
     * With a header, adapter position 1 is the first item, so position 1 maps to items[0].
     */
    fun getAddedItem(position: Int): AddedListItem {
        return when (hasHeader) {
            true -> items[position - 1] as AddedListItem
            else -> items[position] as AddedListItem
        }
    }

    /**
     * Adds one row for the header and one for the owner's add row, e.g. 3 products with both give
     * 5 rows: 0 header, 1 to 3 products, 4 add row.
     */
    override fun getItemCount(): Int {
        var count = productsList.items?.size ?: 0

        if (isOwner && hasHeader) {
            count += 2
        }
        else if (isOwner || hasHeader) {
            count += 1
        }

        return count
    }

    override fun getItemViewType(position: Int): Int {
        // The add-row test runs before the header test, so in the example position 4 is the add
        // row; with an owner, a header and no products the count is 2, giving the header at 0 and
        // the add row at 1.
        return when {
            (isOwner && ((itemCount - 1) == position || hasHeader && itemCount == position)) -> VIEW_TYPE_ADD_ITEM
            (hasHeader && position == 0) -> VIEW_TYPE_LEGAL_MESSAGE
            else -> VIEW_TYPE_ITEM
        }
    }

    fun getProduct(position: Int): Product? {
        return getProductsListItem(position)?.productData
    }

    /**
     * Same one-row shift as getAddedItem; a null items list yields null instead of a product.
     */
    fun getProductsListItem(position: Int): ProductsListItem? {
        return when (hasHeader) {
            true -> productsList.items?.get(position - 1)
            else -> productsList.items?.get(position)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // A lone item gets alto_border_bg. Otherwise the first item gets alto_border_bg and every
        // later row uses alto_border_left_right_bttm_bg.
        if (getItemViewType(position) == VIEW_TYPE_ITEM) {
            val viewHolder = holder as ProductViewHolder
            val itemsCount = productsList.items?.size
            // A null item count also lands in this branch.
            if (itemsCount != 1) {
                if (position == (if (hasHeader) 1 else 0)) {
                    viewHolder.binding.productRow.background = AppCompatResources.getDrawable(activity, R.drawable.alto_border_bg)
                }
                else {
                    viewHolder.binding.productRow.background = AppCompatResources.getDrawable(activity, R.drawable.alto_border_left_right_bttm_bg)
                }
            }
            else {
                viewHolder.binding.productRow.background = AppCompatResources.getDrawable(activity, R.drawable.alto_border_bg)
            }

            val listItem = getProductsListItem(position)
            // Watchers get the item index, not the adapter position, so quantity edits reach the
            // right entry; holders are reused, so this is reset on every bind.
            val itemIndex = when (hasHeader) {
                true -> position -1
                else -> position
            }
            viewHolder.quantityWatcher?.setPosition(itemIndex)
            viewHolder.editorActionListener?.setPosition(itemIndex)
            listItem?.let { item ->
                AdapterBindingHelper.bind(activity, viewHolder, item, getAddedItem(position), this.listener)
            }

            // Row clicks and the edit menu pass the adapter position, which includes the header
            // offset when a header is shown.
            viewHolder.binding.root.setOnClickListener { v -> onItemClick(this, position, v) }

            if (isOwner) {
                // owner can edit the item
                viewHolder.binding.editBtn.visibility = View.VISIBLE
                viewHolder.binding.editBtn.setOnClickListener { v -> onEditMenuClick(this, listItem, position ,v) }
            }
            else  {
                // invisible "Edit" button if nor owner
                viewHolder.binding.editBtn.visibility = View.GONE
                // Hide alternate products button if nor owner
                viewHolder.binding.viewAlternateProductsBtn.visibility = View.GONE
            }
        }
        else if (getItemViewType(position) == VIEW_TYPE_LEGAL_MESSAGE){
            val viewHolder = holder as LegalMessageViewHolder
            // The legal text is filled with today's date on each bind.
            viewHolder.textView.text = activity.getString(R.string.offline_list_details_legal_message, todayString())
        }
        else {
            val viewHolder = holder as AddItemsViewHolder
            viewHolder.textView.setOnClickListener { onAddItemClick(this, it) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType helps determine which viewholder to return. In this app we have 3 different views.

        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            VIEW_TYPE_ADD_ITEM -> {
                val itemView = inflater.inflate(R.layout.add_items_to_list_row, parent, false)
                viewHolder = AddItemsViewHolder(itemView)
            }
            VIEW_TYPE_LEGAL_MESSAGE -> {
                val binding = OfflineLegalMessageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                viewHolder = LegalMessageViewHolder(binding.root)
            }
            else -> {
                val binding = ProductRowV2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
                // Each product holder gets its own watcher and editor listener; their positions
                // are set later in onBindViewHolder.
                val clickListener = QuantityTextWatcher()
                val actionListener = QuantityEditorListener(null)
                viewHolder = ProductViewHolder(binding, clickListener, actionListener)
            }
        }
        return viewHolder
    }

    /**
     * Exposes the add-items text view so that bind can attach the click handler.
     */
    inner class AddItemsViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val addItemsView: TextView = itemView.findViewById(R.id.list_details_add_items_to_list_view)
        val textView: TextView
            get() = addItemsView
    }

    private inner class LegalMessageViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val legalMessageView: TextView = itemView.findViewById(R.id.offline_list_details_legal_message)
        val textView: TextView
            get() = legalMessageView
    }

    /**
     * onEditItem and onDeleteItem receive the adapter position of the tapped row.
     */
    interface EditItemListener {
        fun onEditItem(pos: Int)
        fun onDeleteItem(pos: Int)
        fun onAddItems()
    }

    // listener methods

    private fun onAddItemClick(adapter: ListDetailsAdapter, view: View) {
        adapter.editItemListener.onAddItems()
    }

    private fun onItemClick(adapter: ListDetailsAdapter, position: Int, v: View) {
        adapter.listener.onRowClick(v, position)
    }

    /**
     * checkNetworkStatus runs before the branch below. With a header the list is in its offline
     * form, so editing is refused with the offline snackbar. Without a header the adapter position
     * equals the item index, so the position handed to the listener needs no shift.
     */
    private fun onEditMenuClick(adapter: ListDetailsAdapter, listProduct: ProductsListItem?, adapterPosition: Int, v: View) {
        // Lets handle offline case...
        adapter.activity.checkNetworkStatus()

        if (hasHeader) {
            adapter.activity.showOfflineSnackbarDefault()
        }
        else {
            val popupMenu = PopupMenu(adapter.activity, v)
            popupMenu.setOnMenuItemClickListener { item -> onMenuItemSelected(popupMenu, adapter, adapterPosition, item) }
            popupMenu.inflate(R.menu.list_item_edit_menu)
            // A product locked for edit loses the edit entry but keeps delete.
            listProduct?.productData?.let { productData ->
                if (AdapterBindingHelper.isLockedForEdit(productData)) {
                    popupMenu.menu.findItem(R.id.list_item_edit_item)?.setVisible(false)
                }
            }
            popupMenu.show()
        }
    }

    private fun onMenuItemSelected(popupMenu: PopupMenu, adapter: ListDetailsAdapter, adapterPosition: Int, item: MenuItem): Boolean {
        if (item.itemId == R.id.list_item_edit_item) {
            popupMenu.dismiss()
            adapter.editItemListener.onEditItem(adapterPosition)
        }
        else if (item.itemId == R.id.list_item_delete_item) {
            popupMenu.dismiss()
            adapter.editItemListener.onDeleteItem(adapterPosition)
        }
        // Returning true marks every menu click as handled, including ids that match neither
        // branch.
        return true
    }

    // end listener methods

    companion object {
        /**
         * Ids for product rows, the owner's add row and the legal header; getItemViewType returns
         * them and onCreateViewHolder builds the matching holder, using the product row for any
         * other id.
         */
        private const val VIEW_TYPE_ADD_ITEM = 1
        private const val VIEW_TYPE_ITEM = 0
        private const val VIEW_TYPE_LEGAL_MESSAGE = 2
    }
}
