package app.list.diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.lorlador.cart.LorlaDorCartItem

/**
 * A cart is the same row while its cartId stays; the one summary row matches by its type.
 */
class CartItemDiffCallback : DiffUtil.ItemCallback<BaseListDataType>() {
    override fun areItemsTheSame(oldItem: BaseListDataType, newItem: BaseListDataType): Boolean =
        if (oldItem is LorlaDorCartItem && newItem is LorlaDorCartItem) {
            oldItem.cartId == newItem.cartId
        } else {
            oldItem.javaClass == newItem.javaClass
        }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: BaseListDataType, newItem: BaseListDataType): Boolean =
        oldItem == newItem
}
