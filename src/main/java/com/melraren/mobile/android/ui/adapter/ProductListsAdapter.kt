/*
 * Shows product lists in a RecyclerView and adds a loading row after the last list until
 * setEndOfList(true) is called. Each list row shows the list's name, a favorite marker, its update
 * date, its owner and sharing status, its product count and its first address nickname. Tapping a
 * row passes the list's pk and name to the OnListSelectedListener. The endOfList flag drives both
 * getItemCount and getItemViewType, so the two always agree on where the loading row sits.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import app.binding.ListsActivityRowBinding

import com.melraren.api.data.lists.ProductsList
import com.melraren.api.data.user.UserInfo
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.UserSingleton

/**
 * Adapter that manages a collection of product lists in a recyclerview
 *
 * @param context current context
 */
class ProductListsAdapter(
        private val context: Context,
        private val lists: List<ProductsList>,
        private val listener: OnListSelectedListener,
        private val showFavorites: Boolean
) : RecyclerView.Adapter<ViewHolder>() {

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * While this is false, the adapter reports one extra trailing position for the loading row.
     */
    private var endOfList: Boolean = false

    /**
     * This only stores the flag and notifies no observers, so the caller must refresh the
     * RecyclerView after changing it.
     */
    fun setEndOfList(endOfList: Boolean) {
        this.endOfList = endOfList
    }

    override fun getItemCount(): Int {
        // For example, 5 lists give 6 items while more lists may still load, and 5 items once
        // endOfList is true.
        return if (endOfList) lists.size else lists.size + 1
    }

    // 2: trailing loading row, 1: regular list row
    override fun getItemViewType(position: Int): Int {
        // With 5 lists and endOfList false, itemCount is 6, so only position 5 gets type 2.
        return if (position == itemCount - 1 && !endOfList) {
            2
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows carry no data, so only list rows are bound. The position can index lists
        // directly because the loading row is always last.
        if (holder is ListViewHolder) {
            val list: ProductsList = lists[position]

            holder.getListNameView().text = list.name

            val userSingleton: UserSingleton? = UserSingleton.getInstance()

            // Without a user session or user info, the favorite icon is hidden. Otherwise the
            // favored state is looked up by the user's sapId, the cart id and the list's pk.
            if (userSingleton != null && userSingleton.getUserInfo() != null) {
                val user: UserInfo? = userSingleton.getUserInfo()
                val sapId: String? = user?.sapId
                val cartId: String? = userSingleton.getCartId()
                val pk: String? = list.pk
                holder.getFavoriteIcon().setVisibility(
                        if (LocalizationStore.getInstanceLazy().isListFavoredByUser(
                                        sapId,
                                        cartId,
                                        pk,
                                ))
                            View.VISIBLE
                        else
                            View.GONE
                )
            } else {
                holder.getFavoriteIcon().setVisibility(View.GONE)
            }

            // The update line is hidden when modifiedtime is null or blank. Otherwise the ISO date
            // is reformatted and inserted into the list_updated text.
            if (!list.modifiedtime.isNullOrBlank()) {
                holder.getUpdatedDateView().setText(
                        context.getString(
                                R.string.list_updated,
                                AppUtils.formatIsoDateToUs(list.modifiedtime)
                        ))
                holder.getUpdatedDateView().setVisibility(View.VISIBLE)
            } else {
                holder.getUpdatedDateView().setVisibility(View.GONE)
            }

            // Only an explicit true counts as shared, so a null shared value is shown as private.
            val statusText: String = if (list.shared == true) {
                context.getString(R.string.shared)
            } else {
                context.getString(R.string.private_list)
            }

            val createdBy: String? = list.createdBy
            holder.getOwnerStatusView().setText(
                    if (!createdBy.isNullOrBlank()) {
                        context.getString(R.string.owner_and_list_status, createdBy, statusText)
                    } else {
                        statusText
                    }
            )

            // skuCount is a string. "1" gives the single-product text, and "3" gives the
            // many-products text with "3" inserted. A null or non-numeric value parses to 0 and
            // also takes the plural branch, which receives the raw value.
            holder.getProductCountView().setText(
                    if ((list.skuCount?.toIntOrNull() ?: 0) == 1)
                        context.getString(R.string.lists_single_product)
                    else
                        context.getString(R.string.lists_many_products, list.skuCount)
            )

            // Only the nickname of the first address is shown. Any other addresses are ignored.
            if (!list.addresses.isNullOrEmpty()) {
                holder.getLocationView().text = list.addresses.elementAt(0).nickName
                holder.getLocationView().setVisibility(View.VISIBLE)
            } else {
                holder.getLocationView().setVisibility(View.GONE)
            }

            // The click handler captures the list bound at this position, and each rebind sets a
            // fresh handler.
            holder.getListRowView().setOnClickListener { view ->
                onListClicked(
                        list,
                        this,
                        view
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Type 1 gets the data-bound list row. Every other type gets the plain loading row layout.
        if (viewType == 1) {
            val binding: ListsActivityRowBinding = ListsActivityRowBinding.inflate(
                    inflater,
                    parent,
                    false
            )
            return ListViewHolder(binding)
        } else {
            val view: View = inflater.inflate(R.layout.loading_list_row, parent, false)
            return LoadingViewHolder(view)
        }
    }

    /**
     * The row's views are reached through getters, so the binding itself stays private.
     */
    class ListViewHolder(private val binding: ListsActivityRowBinding) :
            ViewHolder(binding.getRoot()) {

        public fun getListNameView(): TextView {
            return binding.listName
        }

        public fun getUpdatedDateView(): TextView {
            return binding.updatedDate
        }

        public fun getOwnerStatusView(): TextView {
            return binding.ownerAndListStatus
        }

        public fun getProductCountView(): TextView {
            return binding.productCount
        }

        public fun getFavoriteIcon(): ImageView {
            return binding.favorite
        }

        public fun getLocationView(): TextView {
            return binding.locationTextView
        }

        public fun getListRowView(): LinearLayout {
            return binding.contentLayout
        }
    }

    class LoadingViewHolder(view: View) : ViewHolder(view)

    public interface OnListSelectedListener {
        public fun onListSelected(
                listId: String,
                listName: String,
        )
    }

    companion object {
        /**
         * A list with a null or blank pk is not reported to the listener. A null name is passed as
         * an empty string.
         */
        private fun onListClicked(list: ProductsList, adapter: ProductListsAdapter, view: View) {
            val pk: String? = list.pk
            if (!pk.isNullOrBlank()) {
                adapter.listener.onListSelected(pk, list.name ?: "")
            }
        }
    }

}
