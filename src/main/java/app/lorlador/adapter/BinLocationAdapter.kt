/*
 * Shows bin location rows in a RecyclerView, picking one of three cell layouts from each row's
 * vend type. getItemViewType returns a layout resource id, onCreateViewHolder maps that id back to
 * a holder class, and onBindViewHolder hands the row to that holder's bindData. Working out which
 * rows changed between submitted lists is left to BinLocationDiffCallback.
 */
package app.lorlador.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.binding.AddToCartLocationCellBinding
import app.binding.KsNonVendAddToCartLocationCellBinding
import app.binding.KsVendLocationCellBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.BinLocationDetailRow
import com.melraren.mobile.android.data.KSVendType
import diff.BinLocationDiffCallback
import app.list.holders.AddToCartLocationViewHolder
import app.list.holders.BaseFilterViewHolder
import app.list.holders.BinLocationViewHolder
import app.list.holders.NonVendAddToCartViewHolder

/**
 * The three callbacks are passed unchanged to the holders; the location-only vend cell receives
 * just showPopUpMenu, so rows of that type offer no add-to-cart actions.
 */
class BinLocationAdapter(
  private val onAddToCart: (BinLocationDetailRow, Int?) -> Unit,
  private val onAddToCartQuantityChange: (BinLocationDetailRow, Int?) -> Unit,
  private val showPopUpMenu: (BinLocationDetailRow, View) -> Unit
) : ListAdapter<BaseListDataType, BaseFilterViewHolder>(BinLocationDiffCallback()) {

  override fun onBindViewHolder(holder: BaseFilterViewHolder, position: Int) {
    holder.bindData(getItem(position))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFilterViewHolder {
    val layout = LayoutInflater.from(parent.context)
    return when (viewType) {
      R.layout.ks_vend_add_to_cart_location_cell -> AddToCartLocationViewHolder(
        AddToCartLocationCellBinding.inflate(
          layout,
          parent,
          false
        ), onAddToCart, onAddToCartQuantityChange, showPopUpMenu
      )
      R.layout.ks_vend_location_cell -> BinLocationViewHolder(
        KsVendLocationCellBinding.inflate(layout, parent, false),
        showPopUpMenu
      )
      else -> NonVendAddToCartViewHolder(
        KsNonVendAddToCartLocationCellBinding.inflate(layout, parent, false),
        onAddToCart,
        onAddToCartQuantityChange,
        showPopUpMenu
      )
    }
  }

  override fun getItemViewType(position: Int): Int {
    // Every item must be a BinLocationDetailRow, since the cast throws for any other
    // BaseListDataType. The returned layout id is the key onCreateViewHolder switches on, so both
    // when blocks must list the same ids.
    return when ((getItem(position) as BinLocationDetailRow).vendType) {
      // Example: CONSIGNMENT or VEND_CONSIGNMENT gives the location-only cell, VEND gives the
      // add-to-cart cell, and any other value falls through to the non-vend add-to-cart cell.
      KSVendType.VEND_CONSIGNMENT, KSVendType.CONSIGNMENT -> R.layout.ks_vend_location_cell
      KSVendType.VEND -> R.layout.ks_vend_add_to_cart_location_cell
      else -> R.layout.ks_non_vend_add_to_cart_location_cell
    }
  }
}
