/*
 * Lists products with image, brand, name, code and detailed price, in either a card or a row
 * layout chosen once at construction. Each layout's binding is mapped by a secondary constructor
 * onto the same ProductViewHolder fields, so bindProduct serves both layouts. A tap on a row goes
 * to the click listener with that holder's adapter position.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CartPriceBinding
import app.binding.VisualSearchProductBinding
import app.binding.VisualSearchProductRowBinding
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.PriceViews
import com.melraren.mobile.android.ui.adapter.PositionClickListener as ProductClickListener

class ProductAdapter(
    private val context: Context,
    private val products: ArrayList<Product>,
    private val useCardLayout: Boolean,
    private val listener: ProductClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Lazy, so the inflater is first fetched by the first onCreateViewHolder call.
     */
    val inflater by lazy {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                as LayoutInflater
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        this.bindProduct(holder as ProductViewHolder, position)
    }

    fun bindProduct(viewHolder: ProductViewHolder, position: Int) {
        // Indexes by the position parameter passed to the bind.
        val product = products[position]
        ImageLoader.loadImage(context, viewHolder.productImageView, product.pictureUrl)
        // A product without a brand leaves the brand text empty.
        viewHolder.brandTextView.text = product.brand?.name
        viewHolder.productNameTextView.text = product.name
        viewHolder.itemNumberTextView.text = product.code

        // The price binding comes from whichever layout created the holder.
        PriceViews.bindDetailedPrice(context, viewHolder.priceViewBinding, product.priceView)
    }

    /**
     * The second parameter is the view type RecyclerView passes in; it is ignored, and only
     * useCardLayout decides the layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ProductViewHolder {
        return if (useCardLayout) {
            val viewBinding = VisualSearchProductBinding.inflate(inflater, parent, false)
            ProductViewHolder(viewBinding, listener)
        } else {
            val viewBinding = VisualSearchProductRowBinding.inflate(inflater, parent, false)
            ProductViewHolder(viewBinding, listener)
        }
    }

    /**
     * Inner, so the init block can read the adapter's useCardLayout.
     */
    inner class ProductViewHolder(
        itemView: View,
        val productImageView: ImageView,
        val productNameTextView: TextView,
        val brandTextView: TextView,
        val itemNumberTextView: TextView,
        val priceViewBinding: CartPriceBinding,
        private val listener: ProductClickListener
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Card layout: maps the VisualSearchProductBinding views onto the shared fields.
         */
        constructor(viewBinding: VisualSearchProductBinding, listener: ProductClickListener) : this(
            viewBinding.root,
            viewBinding.visualSearchProductImage,
            viewBinding.visualSearchProductName,
            viewBinding.visualSearchProductBrand,
            viewBinding.visualSearchProductSku,
            viewBinding.visualSearchPriceView,
            listener
        )


        /**
         * Row layout: maps the same-named views of VisualSearchProductRowBinding.
         */
        constructor(
            viewBinding: VisualSearchProductRowBinding,
            listener: ProductClickListener
        ) : this(
            viewBinding.root,
            viewBinding.visualSearchProductImage,
            viewBinding.visualSearchProductName,
            viewBinding.visualSearchProductBrand,
            viewBinding.visualSearchProductSku,
            viewBinding.visualSearchPriceView,
            listener
        )


        init {
            // The holder is its own click listener, set once at creation and kept across rebinds.
            itemView.setOnClickListener(this)
            // Card roots get full-width, wrap-height params, replacing the params from inflation.
            if (useCardLayout) {
                itemView.layoutParams =
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            }
        }

        override fun onClick(v: View) {
            // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is no longer bound;
            // it is passed on unchanged.
            listener.onPositionClick(v, adapterPosition)
        }
    }

    override fun getItemCount() = products.size

}
