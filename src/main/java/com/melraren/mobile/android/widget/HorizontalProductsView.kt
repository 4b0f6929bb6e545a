/*
 * A vertical LinearLayout that inflates a section title and a horizontal RecyclerView of products,
 * plus a model dropdown in the IDP_REPLACEMENT_PARTS display mode. Title and mode come from XML
 * attributes read in init. No rows appear until populateList sets an adapter, which is either
 * view-only or an add-to-cart variant whose per-SKU quantities are kept in skuQuantities. Row
 * events go to a ProductSelectionListener or open IdpActivity with analytics context, and model
 * picks made after setModels reach a ReplacementPartsCallback. DisplayMode is matched by ordinal
 * from an XML integer and is Parcelable by name.
 */
package com.melraren.mobile.android.widget

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AdobeAnalyticsTracker
import analytics.ProductPlacement
import com.google.android.material.textfield.TextInputLayout
import com.melraren.api.data.checkout.CartEntryData
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.R.styleable as StyleableIds
import com.melraren.mobile.android.mvvm.view.activities.IdpActivity
import com.melraren.mobile.android.ui.adapter.HorizontalProductsAdapter
import com.melraren.mobile.android.ui.adapter.ListItemActionListener
import com.melraren.mobile.android.util.FeatureRoutingIntent
import com.melraren.mobile.android.widget.HorizontalProductsView.DisplayMode

class HorizontalProductsView(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * position is the dropdown index, which is the index into the list last passed to setModels.
     */
    interface ReplacementPartsCallback {
        fun onReplacementPartSelected(position: Int)
    }

    /**
     * onAddToCart gets the quantity as a decimal string, defaulting to "1" when no quantity was
     * recorded for the product's code.
     */
    interface ProductSelectionListener {
        fun onViewDetails(sku: String?)
        fun onAddToCart(selectedProduct: Product?, quantity: String)
    }

    /**
     * Quantity per product code, used only in add-to-cart mode: reseeded to 1 for every code on
     * each populateList call and overwritten when the adapter reports a change.
     */
    private val skuQuantities = hashMapOf<String?, Int?>()

    private var rootView: View? = null

    private var sectionNameView: TextView? = null
    private var productsRecyclerView: RecyclerView? = null
    private var modelSpinner: FrameLayout? = null

    private var selectedModel: String? = null
    private var showAddToCart = false
    private var sectionName: String? = null
    private var productListener: ProductSelectionListener? = null
    private var replacementPartsCallback: ReplacementPartsCallback? = null
    private var products: ArrayList<Product>? = null

    /**
     * Nullable copy of the constructor context that shadows View.context; every context-dependent
     * step below is skipped when it is null.
     */
    private var context: Context? = null
    /**
     * Ordinal of a DisplayMode, read from XML and converted with toDisplayMode wherever a mode is
     * needed.
     */
    private var displayModeIndex: Int? = DisplayMode.DEFAULT_VIEW.ordinal

    init {
        this.context = context
        this.displayModeIndex = DisplayMode.DEFAULT_VIEW.ordinal
        readAttributes(attrs)
        inflateViews()
    }

    private fun bindDropdownListener(dropdown: AutoCompleteTextView) {
        dropdown.setOnItemClickListener { parent, view, position, id ->
            modelDropdownListener(parent, view, position, id)
        }
    }

    private fun modelDropdownListener(
            parent: AdapterView<*>,
            view: View?,
            position: Int,
            id: Long
    ) {
        // Throws ClassCastException if the dropdown's adapter is not a ModelNumberAdapter, which
        // setModels always installs.
        val adapter: ModelNumberAdapter = parent.adapter as ModelNumberAdapter
        selectedModel = adapter.getItem(position)
        replacementPartsCallback?.onReplacementPartSelected(position)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        this.orientation = LinearLayout.VERTICAL
        // The view starts hidden, and no method in this class makes it visible.
        this.visibility = View.GONE
        val a = this.context?.obtainStyledAttributes(attrs, StyleableIds.HorizontalProductsView, 0, 0)
        // Index 0 is the section name and index 1 the display mode, in the order of the
        // styleable's attributes.
        sectionName = a?.getString(0)
        displayModeIndex = a?.getInteger(1, DisplayMode.DEFAULT_VIEW.ordinal)
        a?.recycle()
    }

    private fun inflateViews() {
        context?.run {
            // attachToRoot is true, so the layout's children are added to this view and the
            // returned view is this view itself.
            rootView = LayoutInflater.from(this).inflate(R.layout.horizontal_products_view, this@HorizontalProductsView, true)
            sectionNameView = rootView?.findViewById<View>(R.id.section_name) as TextView
            productsRecyclerView = rootView?.findViewById<View>(R.id.products_recycler_view) as RecyclerView
            // The model spinner is looked up only in replacement-parts mode; otherwise it stays
            // null and setModels leaves the view unchanged.
            when (displayModeIndex.toDisplayMode()) {
                DisplayMode.IDP_REPLACEMENT_PARTS -> {
                    modelSpinner = rootView?.findViewById<View>(R.id.model_spinner) as FrameLayout
                }
                else -> {}
            }
            if (!sectionName.isNullOrBlank()) {
                sectionNameView?.visibility = View.VISIBLE
                sectionNameView?.text = sectionName
            } else {
                sectionNameView?.visibility = View.GONE
            }
        }
    }

    /**
     * Can be called repeatedly. Each call replaces the listener, the product list and the adapter,
     * and in add-to-cart mode it resets all quantities. searchQueryTerm and noSearchResultsPage
     * are captured only for the IdpActivity launch.
     */
    fun populateList(products: ArrayList<Product>?, showAddToCart: Boolean, productListener: ProductSelectionListener?, searchQueryTerm: String?, noSearchResultsPage: Boolean) {
        this.showAddToCart = showAddToCart
        this.productListener = productListener
        this.productsRecyclerView?.removeAllViews()
        this.products = products

        val actionListener = object : ListItemActionListener {
            override fun onRowClick(view: View, position: Int) {
            }

            override fun onSaveItem(sku: String, quantity: Int, configId: String, ksBinLocation: String, ksOrderNumber: String, isValidSku: Boolean?) {
            }

            override fun onAddToCart(view: View, position: Int) {
                // This adapter callback asks the listener to show details for the product at that
                // position, and it passes the product's code as the SKU.
                this@HorizontalProductsView.productListener?.onViewDetails(products?.get(position)?.code)
            }

            override fun onCartEntryEdited(key: String, value: String, cartEntryData: CartEntryData, textInputLayout: TextInputLayout) {
            }

            override fun onSearchSubmitted(sku: String) {
                context?.run {
                    // These values are queued on the tracker before the activity starts, with the
                    // section name read from XML as the finding method.
                    AdobeAnalyticsTracker.getInstance().pendingTrackStateContextVariables.put("app.product.findingMethod", sectionName)
                    AdobeAnalyticsTracker.getInstance().pendingTrackStateContextVariables.put("app.search.interactiontype", "navigation")
                    val intent: Intent = FeatureRoutingIntent(this, IdpActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("PRODUCT_SKU", sku)
                    bundle.putString("SEARCH_TERM", searchQueryTerm)
                    // The checks run in order, so a recommendation section name wins over
                    // noSearchResultsPage. For example, a section titled like
                    // idp_customers_also_viewed never sets FROM_NO_SEARCH_RESULTS, even on a
                    // no-results page.
                    if (getString(R.string.idp_customers_also_viewed) == sectionName) {
                        bundle.putParcelable("FROM_PDP_RECOMMENDATIONS", ProductPlacement.PDP_CUSTOMER_ALSO_VIEW_RECOMMENDATION)
                    } else if (getString(R.string.idp_customers_also_purchased) == sectionName) {
                        bundle.putParcelable("FROM_PDP_RECOMMENDATIONS", ProductPlacement.PDP_CUSTOMER_ALSO_PURCHASED_RECOMMENDATION)
                    } else if (noSearchResultsPage) {
                        bundle.putBoolean("FROM_NO_SEARCH_RESULTS", true)
                    }
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }

            override fun onDeleteClick(view: View, position: Int) {
            }

            override fun onFavoriteClick(view: View, position: Int) {
            }

            override fun onRefresh() {
            }

            override fun onPairSelected(sku: String, configId: String) {
            }

            override fun onMoreClick(view: View, position: Int) {
            }

            override fun onCodeChanged(sku: String, quantity: Int) {
            }

            override fun onQuantityChanged(itemQuantity: Int, itemPrice: Int, idxRecyclerViewRow: Int) {
            }

            override fun onItemRemoved(quoteId: String) {
            }

            override fun onFilterToggled(sku: String, checked: Boolean) {
            }

            override fun onToggleChanged(sku: String, isOn: Boolean) {
            }

            override fun onAutoCompleteSelected(sku: String, label: TextInputLayout, dropdown: AutoCompleteTextView) {
                // no-op
            }
        }
        // View-only mode passes no click listener, so quantities are never tracked.
        if (!showAddToCart) {
            val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            productsRecyclerView?.layoutManager = layoutManager
            productsRecyclerView?.adapter = HorizontalProductsAdapter(context, products, false, null, actionListener, displayModeIndex.toDisplayMode())
        } else {
            // Each product starts at quantity 1, and products without a code are left out of the
            // map.
            skuQuantities.clear()
            products?.forEach {
                it?.code?.let { code ->
                    skuQuantities[code] = 1
                }
            }
            // When the focused child inside a row is a TextInputLayout, the request to scroll it
            // into view is refused, so the list does not jump while that field has focus. Other
            // focus changes scroll as usual.
            val layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
                override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean, focusedChildVisible: Boolean) = if ((child as ViewGroup).focusedChild is TextInputLayout) false else super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible)
            }
            productsRecyclerView?.layoutManager = layoutManager
            productsRecyclerView?.adapter = HorizontalProductsAdapter(context, products, true, object : HorizontalProductsAdapter.ProductClickListener {
                override fun onAddToCart(sku: String?, quantity: Int) {
                    // A null sku is stored under the null key.
                    skuQuantities[sku] = quantity
                }

                override fun onProductSelected(product: Product?) {
                    // Example: code "A" is seeded to 1, the adapter reports onAddToCart("A", 3),
                    // and then selecting that product calls onAddToCart(product, "3"). A code
                    // missing from the map yields "1".
                    this@HorizontalProductsView.productListener?.onAddToCart(product, (skuQuantities[product?.code] ?: 1).toString())
                }
            }, actionListener, displayModeIndex.toDisplayMode())
        }
    }

    /**
     * With two or more models, the dropdown is filled, the first model is preselected and shown as
     * the text, and the listener is attached. With zero or one model, the spinner is hidden and
     * selectedModel stays as it was.
     */
    fun setModels(models: ArrayList<String>) {
        context?.let { ctx ->
            if (models.size > 1) {
                modelSpinner?.visibility = View.VISIBLE
                val selectRowLabel = modelSpinner?.findViewById<TextInputLayout>(R.id.select_row_label)
                val selectRowDropdown = modelSpinner?.findViewById<AutoCompleteTextView>(R.id.select_row_dropdown)
                selectRowLabel?.hint = ctx.getString(R.string.model_number)
                selectRowDropdown?.setAdapter(ModelNumberAdapter(ctx, R.layout.select_dropdown_row, models))
                selectedModel = models.first()
                selectRowDropdown?.setText(models.first())
                // Binding is posted to a later main-thread message, so the listener is attached
                // only after the text set above.
                selectRowDropdown?.post { bindDropdownListener(selectRowDropdown) }
            } else {
                modelSpinner?.visibility = View.GONE
            }
        }
    }

    /**
     * Updates only the displayed title. The sectionName field that drives analytics and the
     * recommendation checks keeps the XML value.
     */
    fun setSectionTitle(title: String?) {
        if (!title.isNullOrBlank()) {
                sectionNameView?.visibility = View.VISIBLE
                sectionNameView?.text = title
        } else {
            sectionNameView?.visibility = View.GONE
        }
    }

    fun setReplacementPartsCallBack(callback: ReplacementPartsCallback?) {
        this.replacementPartsCallback = callback
    }

    /**
     * The ordinals 0, 1 and 2 are the integers expected in the XML attribute, so reordering the
     * constants changes what existing layouts select.
     */
    enum class DisplayMode: Parcelable {
        DEFAULT_VIEW,
        IDP_REPLACEMENT_PARTS,
        IDP_REQUIRED_ACCESSORIES;

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<DisplayMode> {
            override fun createFromParcel(parcel: Parcel): DisplayMode {
                // A name that matches no constant makes valueOf throw IllegalArgumentException,
                // and a null string fails on !!.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DisplayMode?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Null items behave as an empty list, with a count of 0.
     */
    inner class ModelNumberAdapter(context: Context, private val layoutResId: Int, private val items: List<String>?) : ArrayAdapter<String>(context, layoutResId, items ?: listOf()) {
        private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        override fun getItem(position: Int): String? = items?.get(position)

        override fun getCount(): Int = items?.size ?: 0

        override fun getView(position: Int, convertView: android.view.View?, parent: android.view.ViewGroup): View {
            val view: TextView

            // A new row is inflated on every call, and convertView is never reused. The row
            // layout's root must be a TextView.
            view = (inflater.inflate(layoutResId, parent, false) as TextView).apply {
                text = items?.get(position)
            }

            return view
        }
    }
}

/**
 * Null or out-of-range values fall back to DEFAULT_VIEW. For example, 1 maps to
 * IDP_REPLACEMENT_PARTS and 7 maps to DEFAULT_VIEW.
 */
private fun Int?.toDisplayMode(): HorizontalProductsView.DisplayMode {
    return when (this) {
        DisplayMode.DEFAULT_VIEW.ordinal -> DisplayMode.DEFAULT_VIEW
        DisplayMode.IDP_REPLACEMENT_PARTS.ordinal -> DisplayMode.IDP_REPLACEMENT_PARTS
        DisplayMode.IDP_REQUIRED_ACCESSORIES.ordinal -> DisplayMode.IDP_REQUIRED_ACCESSORIES
        else -> DisplayMode.DEFAULT_VIEW
    }
}
