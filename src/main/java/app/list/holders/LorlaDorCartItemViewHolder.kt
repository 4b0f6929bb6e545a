/*
 * Fills a reused row with one cart: a checkout switch, the name, an optional coloured label,
 * HTML-formatted totals and an optional error line. Toggling the switch hands the whole item to
 * onCartCheckoutHandler. The new checked state is not passed, so the handler must work it out from
 * the item.
 */
package app.list.holders

import android.content.res.ColorStateList
import android.text.Html
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.binding.LorlaDorCartItemBinding
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.lorlador.cart.LorlaDorCartItem
import com.melraren.mobile.android.data.lorlador.cart.LorlaDorCartItemLabelColor
import com.melraren.mobile.android.util.SearchPageUtilsKt

class LorlaDorCartItemViewHolder(
    private val binding: LorlaDorCartItemBinding,
    private val onCartCheckoutHandler: (BaseListDataType?) -> Unit,
) : BaseFilterViewHolder(binding.root) {

    override fun bindData(item: BaseListDataType) {
        val lorlaDorCartItem = item as? LorlaDorCartItem ?: return

        // The listener is removed before isChecked is set, so the state change made during binding
        // does not call the handler for a recycled row.
        binding.itemSwitch.setOnCheckedChangeListener(null)
        binding.itemSwitch.isChecked = lorlaDorCartItem.isCartAddedForCheckout
        binding.itemSwitch.setOnCheckedChangeListener { _, _ ->
            onCartCheckoutHandler(lorlaDorCartItem)
        }
        binding.lorlaDorName.text = lorlaDorCartItem.cartName

        lorlaDorCartItem.label?.run {
            SearchPageUtilsKt.showView(binding.lorlaDorCartLabelBackground)

            // BLUE and GRAY map to their colour resources, and any other value falls back to
            // white.
            val colorKey = when(labelColor) {
                LorlaDorCartItemLabelColor.BLUE -> R.color.blue
                LorlaDorCartItemLabelColor.GRAY -> R.color.gray
                else -> R.color.white
            }

            val labelColorInt =
                ContextCompat.getColor(binding.root.context, colorKey)
            // The label background is tinted rather than swapped, so one drawable serves every
            // label colour.
            ImageViewCompat.setImageTintList(binding.lorlaDorCartLabelBackground, ColorStateList.valueOf(labelColorInt))
            SearchPageUtilsKt.showView(binding.lorlaDorCartLabel)
            binding.lorlaDorCartLabel.text = description
        } ?: run {
            SearchPageUtilsKt.hideView(binding.lorlaDorCartLabelBackground)
            SearchPageUtilsKt.hideView(binding.lorlaDorCartLabel)
        }

        // The totals arrive as HTML strings and are parsed, so their markup renders as styled
        // text.
        binding.lorlaDorTotalProducts.text = Html.fromHtml(lorlaDorCartItem.htmlFormattedTotalProducts, Html.FROM_HTML_MODE_LEGACY)
        binding.lorlaDorSubTotal.text = Html.fromHtml(lorlaDorCartItem.htmlFormattedSubTotal, Html.FROM_HTML_MODE_LEGACY)

        // A null error description hides both the icon and the text.
        lorlaDorCartItem.errorDescription?.let {
            binding.lorlaDorCartErrorText.text = it
            SearchPageUtilsKt.showView(binding.lorlaDorCartErrorIcon)
            SearchPageUtilsKt.showView(binding.lorlaDorCartErrorText)
        } ?: run {
            SearchPageUtilsKt.hideView(binding.lorlaDorCartErrorIcon)
            SearchPageUtilsKt.hideView(binding.lorlaDorCartErrorText)
        }
    }
}
