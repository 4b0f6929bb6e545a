/*
 * Lists product entries in a RecyclerView, choosing per row among a full product card, two compact
 * vend-location rows and a trailing loading row. getItemViewType derives a numeric type from the
 * entry's vend location and the showLoading flag, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it from the same skus index. The product card shows price, warning
 * banner, part, stock, bin and tax details, and marks case-insensitive matches of highlightText.
 * Clickable rows report the entry and its bound position to the listener. Changing showLoading
 * alters the row count, so the list must be refreshed after setShowLoading.
 */
package app.lorlador.adapter

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.KsProgramDetailVendEmptyRowBinding
import app.binding.KsProgramDetailVendRowBinding
import app.binding.ProgramDetailProductRowBinding
import com.melraren.api.data.lorlador.refresh.KSPriceView
import com.melraren.api.data.lorlador.refresh.ProductInfo
import com.melraren.api.data.lorlador.refresh.VendLocationType
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.PriceViews
import java.util.regex.Pattern

class ProductAdapter(
    private val context: Context,
    private val skus: List<ProductInfo>,
    private val showOnHand: Boolean,
    private val highlightText: String?,
    private val listener: OnSkuClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {}

    /**
     * Receives the entry and the adapter position captured when the row was bound, not one looked
     * up at click time.
     */
    interface OnSkuClickListener {
        fun onItemClick(skuInfo: ProductInfo, position: Int)
    }

    class ProductViewHolder(val binding: ProgramDetailProductRowBinding) :
        RecyclerView.ViewHolder(binding.root)
    class ProductAltViewHolder(val binding: KsProgramDetailVendEmptyRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Top margin of the inflated layout, kept so a recycled holder can return to it after a
         * bind at position 0 replaced it.
         */
        val baseTopMargin = (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
    }
    class LoadingViewHolder(view: View) : RecyclerView.ViewHolder(view)
    class BinLocationViewHolder(val binding: KsProgramDetailVendRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Saved for the same position-0 margin rule as the alt row.
         */
        val baseTopMargin = (binding.root.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
    }


    /**
     * Read by both getItemCount and getItemViewType, so both change together when it flips.
     */
    private var showLoading = false

    // One extra row at the end for the loading indicator unless loading is flagged as done
    override fun getItemCount(): Int =
        if (showLoading) skus.size
        else skus.size + 1

    // 0: product row, 1: vend row for screen locations, 2: loading row, 3: other vend locations
    override fun getItemViewType(position: Int): Int {
        // The last position means the loading row only while the extra row exists; with
        // showLoading true it indexes the last sku instead.
        val lastItemPos = itemCount - 1
        return if (position == lastItemPos && !showLoading) {
            2
        } else {
            // Every other position is a valid skus index, since the extra row, when present, sits
            // past the end of skus.
            val skuInfo = skus[position]
            // No productDetails or vend location gives 0; a SCREEN location gives 1 and any other
            // location type gives 3.
            skuInfo.productDetails?.vendLocation?.let {
                if (it.type == VendLocationType.SCREEN) {
                    1
                } else {
                    3
                }
            } ?: 0
        }
    }

    fun setShowLoading(value: Boolean) {
        // Only the flag changes; nothing here notifies the RecyclerView, so the caller must
        // refresh for the row count and last row to change.
        showLoading = value
    }

    private fun highlightMatches(spannable: Spannable, regex: String) {
        // Pattern.quote makes the argument match literally, so characters such as '.' or '(' carry
        // no regex meaning.
        val pattern = Pattern.compile(Pattern.quote(regex), Pattern.CASE_INSENSITIVE)
        val matcher = pattern.matcher(spannable)
        // Every match gets its own span; highlighting "ab" in "AB cab" marks 0..2 and 4..6.
        while (matcher.find()) {
            val start = matcher.start()
            val end = matcher.end()
            spannable.setSpan(
                BackgroundColorSpan(ContextCompat.getColor(context, R.color.highlight)), start, end,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductViewHolder) {
            val binding = holder.binding
            val skuInfo = skus[position]
            val prod = skuInfo.productDetails
            val sku = skuInfo.skuDetails

            // Discontinued is checked before clearance: the banner shows and the price view is
            // hidden, so no pricing is bound.
            if (prod?.isDiscontinued == true) {
                binding.warnBannerGroup.visibility = View.VISIBLE
                binding.warnMessageTextView.text = context.getString(R.string.discontinued_msg_v2)
                binding.priceView.root.visibility = View.GONE
            } else if (prod?.isClearance == true) {
                binding.warnBannerGroup.visibility = View.VISIBLE
                binding.warnMessageTextView.text = context.getString(R.string.clearance_msg)
                binding.priceView.root.visibility = View.VISIBLE
                val result = KSPriceView(
                    prod.pricingData,
                    prod.isDiscontinued,
                    prod.isClearance,
                    prod.pricingUnit,
                    null
                )
                PriceViews.bindPricingData(context, binding.priceView, result)
            } else {
                binding.warnBannerGroup.visibility = View.GONE
                binding.priceView.root.visibility = View.VISIBLE

                // This branch also covers missing productDetails, passing nulls to the price view.
                val result = KSPriceView(
                    prod?.pricingData,
                    prod?.isDiscontinued,
                    prod?.isClearance,
                    prod?.pricingUnit,
                    null
                )
                PriceViews.bindPricingData(context, binding.priceView, result)
            }

            binding.brand.text = prod?.brandName ?: ""
            val customerDescription = sku?.customerDescription
            // A null or blank customer description falls back to the product description, then to
            // an empty string.
            binding.productDescription.text = if (
                !customerDescription.isNullOrBlank()
            ) customerDescription else prod?.description ?: ""
            binding.itemNum.text = prod?.sku ?: ""

            val customerPart = sku?.customerPartNumber
            if (!customerPart.isNullOrBlank()) {
                binding.customerPart.text = customerPart
                binding.customerPart.visibility = View.VISIBLE
                binding.customerPartLabel.visibility = View.VISIBLE
            } else {
                binding.customerPart.visibility = View.GONE
                binding.customerPartLabel.visibility = View.GONE
            }

            val onHandQty = sku?.totalOnHandQuantityFormatted
            // Stock shows only without an active search; a whitespace-only highlightText counts as
            // a search here yet is skipped by the highlight step below.
            if (showOnHand && !onHandQty.isNullOrBlank() &&
                highlightText.isNullOrEmpty()
            ) {
                binding.onHand.text = onHandQty
                binding.onHand.visibility = View.VISIBLE
                binding.onHandLabel.visibility = View.VISIBLE
            } else {
                binding.onHand.visibility = View.GONE
                binding.onHandLabel.visibility = View.GONE
            }

            val binLocations = sku?.binCount
            // A bin count of 0 is still shown as "0"; only null hides the field.
            if (binLocations != null) {
                binding.binLocations.text = (binLocations).toString()
                binding.binLocations.visibility = View.VISIBLE
                binding.binLocationsLabel.visibility = View.VISIBLE
            } else {
                binding.binLocations.visibility = View.GONE
                binding.binLocationsLabel.visibility = View.GONE
            }

            // Matched ignoring case; a null sku or any other value hides the tax label.
            if (sku?.taxStatusOverride.equals("Taxable", true)) {
                binding.taxable.text = context.getString(R.string.taxable)
                binding.taxable.visibility = View.VISIBLE
            } else if (sku?.taxStatusOverride.equals("Exempt", true)) {
                binding.taxable.text = context.getString(R.string.tax_exempt)
                binding.taxable.visibility = View.VISIBLE
            } else {
                binding.taxable.visibility = View.GONE
            }

            if (sku?.isDurable == true) {
                binding.durable.visibility = View.VISIBLE
            } else {
                binding.durable.visibility = View.GONE
            }

            ImageLoader.loadImage(context, binding.productImage, prod?.pictureUrl)

            // position is captured at bind time; if rows shift without a rebind, the listener
            // receives the old index.
            binding.root.setOnClickListener {
                listener.onItemClick(skuInfo, position)
            }

            // Highlighting re-reads the texts just set, so it marks whichever description was
            // chosen above; toString drops any earlier spans, so none carry over from a previous
            // bind.
            if (!highlightText.isNullOrBlank()) {
                val descText = binding.productDescription.text.toString()
                val customerPartText = binding.customerPart.text.toString()
                val itemNumText = binding.itemNum.text.toString()

                val descSpannable = SpannableString(descText)
                val partSpannable = SpannableString(customerPartText)
                val itemNumSpannable = SpannableString(itemNumText)

                highlightMatches(descSpannable, highlightText)
                highlightMatches(partSpannable, highlightText)
                highlightMatches(itemNumSpannable, highlightText)

                binding.productDescription.text = descSpannable
                binding.customerPart.text = partSpannable
                binding.itemNum.text = itemNumSpannable
            }
        } else if (holder is BinLocationViewHolder) {
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // Recycled holders move between positions, so both cases set the margin: position 0
            // takes the dimension, others restore the inflated margin.
            params.topMargin = if (position == 0) {
                context.resources.getDimension(R.dimen.bodyMarginXsssAdj).toInt()
            } else {
                holder.baseTopMargin
            }
            // Reassigning the params makes the view lay itself out again with the changed margin.
            holder.itemView.layoutParams = params
            val skuInfo = skus[position]
            holder.binding.binLocations.text =
                skuInfo.productDetails?.vendLocation?.binLocationCount?.toString()
            holder.itemView.setOnClickListener {
                listener.onItemClick(skuInfo, position)
            }
        } else if (holder is ProductAltViewHolder) {
            val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
            // Same position-0 margin rule as the vend row above.
            params.topMargin = if (position == 0) {
                context.resources.getDimension(R.dimen.bodyMarginXsssAdj).toInt()
            } else {
                holder.baseTopMargin
            }
            holder.itemView.layoutParams = params
            val skuInfo = skus[position]
            holder.binding.binLocations.text =
                skuInfo.productDetails?.vendLocation?.binLocationCount?.toString()
            holder.itemView.setOnClickListener {
                listener.onItemClick(skuInfo, position)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder = when (viewType) {
        // These numbers must match getItemViewType; type 0 and any unknown type fall to the
        // product card.
        1 -> BinLocationViewHolder(
            KsProgramDetailVendRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        2 ->
            LoadingViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.loading_list_row, parent, false)
            )

        3 -> ProductAltViewHolder(
            KsProgramDetailVendEmptyRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        else ->
            ProductViewHolder(
                ProgramDetailProductRowBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
    }
}
