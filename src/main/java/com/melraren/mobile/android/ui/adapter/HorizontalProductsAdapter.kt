/*
 * Shows a horizontal row of products, using one of two cell layouts for every item, picked by
 * useQuantityLayout. Every bind fills the image, brand, name, code and price. The last or only
 * cell gets a full-border background and the others a background without a right border. Quantity
 * cells also wire a quantity field: each edit and the Done key report a parsed quantity through
 * listener.onAddToCart, and the add-to-cart view calls onProductSelected. Cell taps send the
 * product code to clickListener.onSearchSubmitted. In quantity cells, the display mode decides
 * whether the manufacturer part number shows; when it doesn't, the cell is resized to wrap its
 * content with bottom padding.
 */
package com.melraren.mobile.android.ui.adapter

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding.AddToCartQtyCellBinding
import app.binding.HorizontalProductsViewCellBinding
import app.binding.CartPriceBinding as PriceViewBinding2
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.util.AppUtils
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.PriceViews
import com.melraren.mobile.android.util.TextHelper
import com.melraren.mobile.android.widget.HorizontalProductsView

/**
 * A null products list yields no items, and a null context skips image loading and cell
 * backgrounds. listener gets quantity and add-to-cart events, and clickListener gets cell taps.
 */
class HorizontalProductsAdapter(private val context: Context?, private val products: ArrayList<Product>?, private val useQuantityLayout: Boolean, private val listener: ProductClickListener?, private val clickListener: ListItemActionListener?, private val productsViewOption: HorizontalProductsView.DisplayMode):RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Built once in init from context and reused for every cell inflated in onCreateViewHolder.
     */
    private val inflater: LayoutInflater

    /**
     * onAddToCart gets a product code and a parsed quantity from the quantity field on each edit
     * and on the Done key. onProductSelected gets the whole product when the add-to-cart view is
     * tapped.
     */
    interface ProductClickListener {
        fun onProductSelected(product: Product?)
        fun onAddToCart(productNumber: String?, quantity: Int)
    }

    override fun getItemCount(): Int {
        return if (products == null) {
            0
        } else products.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val productCount: Int
        var product: Product? = null
        if (products != null) {
            // product stays null only when products is null, and then getItemCount is 0, so no
            // bind happens.
            product = products[position]
        }
        if (holder is ProductViewHolder) {
            if (context != null) ImageLoader.loadImage(context, holder.getProductImage(), product?.pictureUrl)
            // Hiding first and showing only for a non-blank brand keeps a recycled cell from
            // showing the previous product's brand.
            holder.getBrandView().setVisibility(View.GONE)
            if (!product?.brand?.name.isNullOrBlank()) {
                holder.getBrandView().setVisibility(View.VISIBLE)
                holder.getBrandView()?.text = product?.brand?.name
            }
            // Same hide-then-show rule for the name.
            holder.getNameView().setVisibility(View.GONE)
            if (!product?.name.isNullOrBlank()) {
                holder.getNameView().setVisibility(View.VISIBLE)
                holder.getNameView()?.text = product?.name
            }
            holder.getNumberView()?.text = product?.code
            PriceViews.bindDetailedPrice(context, holder.getPriceView(), product?.priceView)
            productCount = if (products != null) products.size else 0
            // The last cell, or a lone cell, gets the full border and every other cell the one
            // without a right border. With 3 products, positions 0 and 1 get
            // alto_no_border_right_bg and position 2 gets alto_border_bg.
            if (productCount > 1 && position < productCount - 1) {
                if (context != null) holder.getCellLayout()?.setBackground(ContextCompat.getDrawable(context, R.drawable.alto_no_border_right_bg))
            } else {
                if (context != null) holder.getCellLayout().setBackground(ContextCompat.getDrawable(context, R.drawable.alto_border_bg))
            }
            // With no clickListener, no tap handler is set; with one, a tap submits the product
            // code as a search.
            if (clickListener != null) {
                val p: Product? = product
                holder.getCellLayout()?.setOnClickListener(View.OnClickListener { view -> onCellClicked(clickListener, p, view) })
            }
        } else if (holder is QuantityViewHolder) {
            // The quantity cell repeats the image, brand, name, price and background steps of the
            // plain cell before adding its own fields.
            if (context != null) ImageLoader.loadImage(context, holder.getProductImage(), product?.pictureUrl)
            holder.getBrandView().setVisibility(View.GONE)
            if (!product?.brand?.name.isNullOrBlank()) {
                holder.getBrandView().setVisibility(View.VISIBLE)
                holder.getBrandView()?.text = product?.brand?.name
            }
            holder.getNameView().setVisibility(View.GONE)
            if (!product?.name.isNullOrBlank()) {
                holder.getNameView().setVisibility(View.VISIBLE)
                holder.getNameView()?.text = product?.name
            }
            holder.getNumberView()?.text = product?.code
            PriceViews.bindDetailedPrice(context, holder.getPriceView(), product?.priceView)
            productCount = if (products != null) products.size else 0
            if (productCount > 1 && position < productCount - 1) {
                if (context != null) holder.getCellLayout()?.setBackground(ContextCompat.getDrawable(context, R.drawable.alto_no_border_right_bg))
            } else {
                if (context != null) holder.getCellLayout().setBackground(ContextCompat.getDrawable(context, R.drawable.alto_border_bg))
            }
            // An empty string replaces a missing part number so a recycled cell doesn't keep old
            // text.
            holder.getMnfrPartNumberView()?.text = product?.manufacturerModelNumber ?: ""
            if (clickListener != null) {
                val p: Product? = product
                holder.getCellLayout()?.setOnClickListener(View.OnClickListener { view -> onNameClicked(clickListener, p, view) })
            }
            // At most 5 characters can be typed, and focusing selects the current text so new
            // digits replace it.
            holder.getQuantityEditText().setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(5)))
            holder.getQuantityEditText().setSelectAllOnFocus(true)
            // Captured so the watcher and listeners refer to this position's product, not one
            // bound to the same holder later.
            val watchedProduct: Product? = product
            val watcher: TextWatcher = object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {

                }

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    // Reports on every edit, so typing two digits makes two onAddToCart calls. 1
                    // is passed as the default to parseIntOrDefault.
                    if (listener != null) listener.onAddToCart(watchedProduct?.code, TextHelper.parseIntOrDefault(TextHelper.normalizeQuantity(charSequence.toString()), 1).toInt())
                }

                override fun afterTextChanged(editable: Editable) {
                    // A lone 0 is cleared; clearing is itself an edit, so onTextChanged fires
                    // again with empty text.
                    if (editable.toString().length == 1 && editable.toString().startsWith("0")) editable.clear()
                }
            }
            // Holders are reused, so the watcher from the last bind is removed before the new one
            // is added and stored. Otherwise, edits would also report the earlier product's code.
            holder.quantityWatcher?.let { holder.getQuantityEditText().removeTextChangedListener(it) }
            holder.getQuantityEditText().addTextChangedListener(watcher)
            holder.quantityWatcher = watcher
            // Done key handling is in handleEditorAction.
            holder.getQuantityEditText().setOnEditorActionListener(TextView.OnEditorActionListener { view, actionId, event -> handleEditorAction(holder, watchedProduct, view, actionId, event) })
            holder.getAddToCartView()?.setOnClickListener(View.OnClickListener { view -> onAddToCartClicked(watchedProduct, view) })
            // Only the two IDP modes show the manufacturer part number and its label. Every other
            // mode hides them and makes the cell wrap its content.
            when (productsViewOption) {
                HorizontalProductsView.DisplayMode.IDP_REPLACEMENT_PARTS, HorizontalProductsView.DisplayMode.IDP_REQUIRED_ACCESSORIES -> {
                    holder.getMnfrPartNumberView()?.setVisibility(View.VISIBLE)
                    holder.getMnfrPartNumberLabel()?.setVisibility(View.VISIBLE)
                }
                else -> {
                    holder.getMnfrPartNumberView()?.setVisibility(View.GONE)
                    holder.getMnfrPartNumberLabel()?.setVisibility(View.GONE)
                    val params: ViewGroup.LayoutParams? = holder.itemView.layoutParams
                    if (params != null) {
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        // 10dp bottom padding converted to pixels
                        val scale: Float = holder.itemView.context.getResources().getDisplayMetrics().density
                        // Adding 0.5 before truncation rounds to the nearest pixel. Density 2.0
                        // gives 20.5 and so 20 px; density 1.5 gives 15.5 and so 15 px.
                        val dpAsPixels: Int = (10 * scale + 0.5f).toInt()
                        holder.itemView.setPadding(0, 0, 0, dpAsPixels)
                        // Assigning layoutParams back is what applies the new width and height.
                        holder.itemView.layoutParams = params
                    }
                }
            }
        }
    }

    /**
     * viewType is not used. useQuantityLayout picks one layout for every cell, so onBindViewHolder
     * sees only one holder type per adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (useQuantityLayout) return QuantityViewHolder(AddToCartQtyCellBinding.inflate(inflater, parent, false))
        return ProductViewHolder(HorizontalProductsViewCellBinding.inflate(inflater, parent, false))
    }

    /**
     * Caches a plain product cell's views from its binding so binds don't look them up again.
     */
    inner class ProductViewHolder(viewsBinding: HorizontalProductsViewCellBinding):RecyclerView.ViewHolder(viewsBinding.getRoot()) {
        private val productImage: ImageView
        private val brandView: TextView
        private val nameView: TextView
        private val numberView: TextView
        private val priceView: PriceViewBinding2
        private val cellLayout: ConstraintLayout
        fun getProductImage(): ImageView {
            return productImage
        }

        fun getBrandView(): TextView {
            return brandView
        }

        fun getNameView(): TextView {
            return nameView
        }

        fun getNumberView(): TextView {
            return numberView
        }

        fun getPriceView(): PriceViewBinding2 {
            return priceView
        }

        fun getCellLayout(): ConstraintLayout {
            return cellLayout
        }

        init {
            productImage = viewsBinding.productImage
            brandView = viewsBinding.productBrand
            nameView = viewsBinding.productName
            numberView = viewsBinding.productNumber
            priceView = viewsBinding.priceView
            cellLayout = viewsBinding.horizontalProductCellLayout
        }
    }

    /**
     * Caches a quantity cell's views, including the quantity field and add-to-cart view, and
     * remembers the watcher attached at the last bind.
     */
    inner class QuantityViewHolder(viewsBinding: AddToCartQtyCellBinding):RecyclerView.ViewHolder(viewsBinding.getRoot()) {
        private val productImage: ImageView
        private val brandView: TextView
        private val nameView: TextView
        private val numberView: TextView
        private val mnfrPartNumberView: TextView
        private val mnfrPartNumberLabel: TextView
        private val priceView: PriceViewBinding2
        private val cellLayout: ConstraintLayout
        private val quantityLayout: TextInputLayout
        private val quantityEditText: TextInputEditText
        private val addToCartView: TextView
        /**
         * Set in onBindViewHolder and read at this holder's next bind to detach the old watcher.
         */
        var quantityWatcher: TextWatcher? = null
        fun getProductImage(): ImageView {
            return productImage
        }

        fun getBrandView(): TextView {
            return brandView
        }

        fun getNameView(): TextView {
            return nameView
        }

        fun getNumberView(): TextView {
            return numberView
        }

        fun getMnfrPartNumberView(): TextView {
            return mnfrPartNumberView
        }

        fun getMnfrPartNumberLabel(): TextView {
            return mnfrPartNumberLabel
        }

        fun getPriceView(): PriceViewBinding2 {
            return priceView
        }

        fun getCellLayout(): ConstraintLayout {
            return cellLayout
        }

        fun getQuantityEditText(): TextInputEditText {
            return quantityEditText
        }

        fun getAddToCartView(): TextView {
            return addToCartView
        }

        init {
            productImage = viewsBinding.productImage
            brandView = viewsBinding.productBrand
            nameView = viewsBinding.productName
            numberView = viewsBinding.productNumber
            mnfrPartNumberView = viewsBinding.mnfrPartNumber
            mnfrPartNumberLabel = viewsBinding.mnfrPartNumberLbl
            priceView = viewsBinding.priceView
            cellLayout = viewsBinding.horizontalProductCellLayout
            quantityLayout = viewsBinding.quantityLayout
            quantityEditText = viewsBinding.quantityEditText
            addToCartView = viewsBinding.addToCart
        }
    }

    init {
        inflater = LayoutInflater.from(context)
    }

    /**
     * Only the Done action is consumed by returning true; other actions return false so the field
     * keeps its default handling. The cast holds because this is wired only from
     * QuantityViewHolder binds.
     */
    private fun handleEditorAction(holder: RecyclerView.ViewHolder, product: Product?, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (EditorInfo.IME_ACTION_DONE == actionId) {
            AppUtils.hideKeyboard(context, (holder as QuantityViewHolder).getQuantityEditText())
            (holder as QuantityViewHolder).getQuantityEditText().clearFocus()
            // Non-empty text is reported as a quantity. Empty text is reset to 1, and that setText
            // fires the attached watcher, which then reports the new text.
            if ((holder as QuantityViewHolder).getQuantityEditText().text.toString().length > 0) {
                if (listener != null) listener.onAddToCart(product?.code, TextHelper.parseIntOrDefault(TextHelper.normalizeQuantity((holder as QuantityViewHolder).getQuantityEditText().text.toString()), 1).toInt())
            } else (holder as QuantityViewHolder).getQuantityEditText().setText("1")
            return true
        }
        return false
    }

    private fun onCellClicked(clickListener: ListItemActionListener, product: Product?, view: View) {
        // Submits the product code as a search query; the code is null when the product is null.
        clickListener.onSearchSubmitted(product?.code)
    }

    private fun onNameClicked(clickListener: ListItemActionListener, product: Product?, view: View) {
        // Same as onCellClicked; quantity cells bind this one.
        clickListener.onSearchSubmitted(product?.code)
    }

    private fun onAddToCartClicked(product: Product?, view: View) {
        // The add-to-cart view reports the product through onProductSelected rather than
        // onAddToCart.
        if (listener != null) listener.onProductSelected(product)
    }
}
