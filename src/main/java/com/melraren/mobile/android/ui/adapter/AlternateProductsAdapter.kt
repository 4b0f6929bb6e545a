/*
 * Shows a fixed list of products in a RecyclerView, with one row layout for every position.
 * onCreateViewHolder inflates the row binding and wraps it in a holder. onBindViewHolder casts
 * each holder back to that type and passes the product, display mode, listener and page request
 * type to AdapterBindingHelper. For LIST requests that are not in show-all mode, it then hides the
 * two list-edit buttons.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductRowV2Binding as ProductRowBinding
import app.ui.viewholder.QuantityViewHolder as ProductViewHolder
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.ui.activities.AlternateProductsActivity
import com.melraren.mobile.android.util.AdapterBindingHelper

class AlternateProductsAdapter (
    private val context: Context,
    private val products: List<Product>,
    private val listener: ProductListener,
    private val displayMode: Int,
    private val pageRequestType: AlternateProductsActivity.PageRequestType,
    private val showAll: Boolean
): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return products.size
    }

    /**
     * onCreateViewHolder only ever builds ProductViewHolder, so this cast holds at every position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindProductRow(holder as ProductViewHolder, position)
    }

    fun bindProductRow(holder: ProductViewHolder, position: Int) {
        // The background is set on every bind, not only when the row is created. A recycled row
        // therefore always starts from the same drawable before the helper applies the product
        // data.
        holder.binding.productRow.background = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.alto_border_btm_bg)
        AdapterBindingHelper.bindProduct(context, holder, products[position], displayMode, listener, pageRequestType)

        if (pageRequestType == AlternateProductsActivity.PageRequestType.LIST && !showAll) {
            //hide list buttons
            holder.binding.replaceItemInListBtn.visibility = View.GONE
            holder.binding.remove.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
            val binding: ProductRowBinding =
                ProductRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ProductViewHolder(binding, null, null)
    }
}
