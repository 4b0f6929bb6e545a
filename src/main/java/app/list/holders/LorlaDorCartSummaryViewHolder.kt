package app.list.holders

import app.binding.LorlaDorSummaryRowBinding
import com.melraren.mobile.android.data.BaseListDataType
import com.melraren.mobile.android.data.lorlador.cart.LorlaDorCartAllSummary

class LorlaDorCartSummaryViewHolder(
    private val binding: LorlaDorSummaryRowBinding,
) : BaseFilterViewHolder(binding.root) {

    override fun bindData(baseListDataType: BaseListDataType) {
        // Only LorlaDorCartAllSummary items are bound. Counts are turned into text, and the
        // subtotal is shown exactly as given.
        val data = baseListDataType as? LorlaDorCartAllSummary ?: return

        binding.lorlaDorSummaryTitle.text = data.title
        binding.lorlaDorSummaryProgramsText.text = data.numberOfCarts.toString()
        binding.lorlaDorSummaryTotalProductsText.text = data.totalCartProducts.toString()
        binding.lorlaDorSummaryTotalSubtotalText.text = data.allCartsSubTotal
    }
}
