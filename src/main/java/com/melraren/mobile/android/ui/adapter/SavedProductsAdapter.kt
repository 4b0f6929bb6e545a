/*
 * Shows saved-for-later products as product rows and leaves all per-row filling and actions to
 * AdapterBindingHelper.bindSavedProductRow. The adapter only supplies the item, its position and
 * the listener to that helper. It creates each holder from a new ProductRowBinding.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductRowV2Binding as ProductRowBinding
import app.ui.viewholder.QuantityViewHolder as ProductViewHolder
import com.melraren.api.data.checkout.SaveForLaterProduct
import com.melraren.mobile.android.util.AdapterBindingHelper

class SavedProductsAdapter(private val context: Context,
                           private val savedProducts: List<SaveForLaterProduct>,
                           private val listener: ListItemActionListener)
    : RecyclerView.Adapter<ProductViewHolder>()
{
    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        val item = savedProducts[position]
        with(AdapterBindingHelper) {
            bindSavedProductRow(context, holder, item, listener, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProductViewHolder {
        // Inflating from the parent's context gives the row the parent's theme.
        val inflater = LayoutInflater.from(parent.context)
        val binding = ProductRowBinding.inflate(inflater, parent, false)
        // The two extra holder arguments are passed as null for this list.
        return ProductViewHolder(binding, null, null)
    }

    override fun getItemCount(): Int {
        return savedProducts.size
    }
}
