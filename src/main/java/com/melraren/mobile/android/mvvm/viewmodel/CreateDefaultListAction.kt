package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.lists.ListData
import com.melraren.api.data.lists.ListModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Builds the default list name by formatting [format] with the current date,
 * then saves a list holding the product item with [quantity] through the
 * repository and collects the result with [ListCreateResultCollector].
 */
class CreateDefaultListAction(
    private val viewModel: ProductViewModel,
    private val format: String,
    private val quantity: Int
) {
    suspend fun execute() {
        // Create the default list with the product item
        val dateString = SimpleDateFormat("M/dd/yyyy", Locale.getDefault()).format(Calendar.getInstance().time)
        // format must take the date string as its single argument. The M/dd/yyyy pattern zero-pads
        // the day but not the month.
        val defaultListName = format.format(dateString)
        val listData = ListData().apply {
            this.name = defaultListName
            this.shared = false
            this.activeinCheckout = false
            this.items = ArrayList<AddedListItem>().apply {
                // A null current SKU is sent as an empty string; the item is still added.
                this.add(AddedListItem.createEditModel(viewModel.currentSkuOf ?: "", quantity))
            }
        }
        // collect suspends until the save flow completes, so execute returns only after every
        // emission is handled.
        viewModel.repository.saveList(ListModel().apply {
            this.myListFullData = listData
        }).collect(ListCreateResultCollector(viewModel))
    }
}
