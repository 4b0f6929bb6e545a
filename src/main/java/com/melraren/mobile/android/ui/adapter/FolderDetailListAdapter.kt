/*
 * Binds folders to rows showing name, product count, update date, owner and status, a favorite
 * marker and an optional location line, and reports taps to a FolderClickListener. The view holder
 * does all the drawing; the adapter only picks the folder by position. The location text comes
 * from the private toFolderLocation extension, applied to the folder's first address.
 */
package com.melraren.mobile.android.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListsActivityRowBinding
import com.melraren.api.data.checkout.AddressData
import com.melraren.mobile.android.data.lists.FolderDetailData

class FolderDetailListAdapter(private val lists: List<FolderDetailData>, private val listener: FolderClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = lists.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListsActivityRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FolderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FolderViewHolder).bindFolder(lists[position], listener)
    }

    class FolderViewHolder(private val binding: ListsActivityRowBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindFolder(folderDetailData: FolderDetailData, listener: FolderClickListener) {
            binding.listName.text = folderDetailData.name
            binding.productCount.text = folderDetailData.productCountDescription
            binding.updatedDate.text = folderDetailData.updateDateDescription
            binding.ownerAndListStatus.text = folderDetailData.ownerAndListStatus

            // Visibility is set in both branches because a recycled row keeps whatever state the
            // previous folder left.
            if (folderDetailData.isFavorite) {
                binding.favorite.visibility = View.VISIBLE
            } else {
                binding.favorite.visibility = View.GONE
            }

            if (folderDetailData.addresses.isNotEmpty()) {
                binding.locationTextView.visibility = View.VISIBLE
                // The list is non-empty here, so firstOrNull never yields null. toFolderLocation
                // uses city and state when the nickname is blank, and it drops null or blank parts
                // along with their separator. Only a city gives "Lake Forest", and no usable part
                // gives empty text.
                binding.locationTextView.text = folderDetailData.addresses.firstOrNull()?.toFolderLocation()
            } else {
                binding.locationTextView.visibility = View.GONE
            }

            binding.contentLayout.setOnClickListener {
                // A folder without a pk ignores taps, and a missing name is sent as an empty
                // string.
                folderDetailData.pk?.let { id ->
                    listener.onFolderSelected(id, folderDetailData.name ?: "")
                }
            }
        }
    }

    interface FolderClickListener {

        fun onFolderSelected(pk: String, listName: String)
    }
}

/**
 * The folder row names a location by its nickname, else by its city and state, e.g. "Lake Forest, IL".
 */
private fun AddressData.toFolderLocation(): String =
    nickName?.takeIf { it.isNotBlank() } ?: listOfNotNull(city, state).filter { it.isNotBlank() }.joinToString(", ")
