/*
 * Fills one shared product-row layout for many screens. Most bind methods first call
 * bindProductViews for brand, name, code, image, price and quantity, then show or hide the views
 * that screen needs and set click listeners. Those listeners pass the holder's position or the
 * typed quantity (read through quantityOf at click time) to a listener or handler. isDiscontinued
 * decides whether a row counts as purchasable. The only shared state is quantityWatchers, which
 * lets the ProductRowHandler overload of bindProduct detach its old TextWatcher when a row is
 * bound again.
 */
package com.melraren.mobile.android.util

import analytics.ProductPlacement
import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.TextView
import java.util.WeakHashMap

import app.ui.viewholder.QuantityViewHolder

import com.melraren.api.data.checkout.SaveForLaterProduct
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.lists.ProductsListItem
import com.melraren.api.data.localization.OfflineCartItem
import com.melraren.api.data.modernization.purchasedProducts.PurchasedProduct
import com.melraren.api.data.orderHistory.OrderedProductData
import com.melraren.api.data.product.Product
import com.melraren.api.data.recentlyPurchased.RecentlyPurchasedProduct
import com.melraren.mobile.android.ui.activities.AlternateProductsActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.activities.ProductRowHandler
import com.melraren.mobile.android.ui.adapter.ListItemActionListener
import com.melraren.mobile.android.ui.adapter.ProductListAdapter
import com.melraren.mobile.android.ui.adapter.ProductListener

/**
 * Fills the product row with a quantity field (QuantityViewHolder) for the lists, searches,
 * order details and carts that show products, and wires its buttons to the screen's listener.
 */
object AdapterBindingHelper {

    // The quantity watcher last added to each quantity field, so a rebound row drops it.
    private val quantityWatchers = WeakHashMap<TextView, TextWatcher>()

    /**
     * What an ordered-product row reports: the row itself, reorder, and adding again with the
     * quantity typed in.
     */
    interface ProductHandler {
        // Receives the quantity field's text, which quantityOf turns into "1" when the field is
        // empty or not a whole number.
        fun onReorder(qty: String)
        // Wired in bindOrderedProduct to the row tap; onSecondaryAction goes to reorderBtn and
        // onTertiaryAction to moveToCart.
        fun onPrimaryAction()
        fun onSecondaryAction()
        fun onTertiaryAction()
    }

    /**
     * A null product, a null salesStatus or a null result all give false, so a product with no
     * status data is treated as purchasable.
     */
    fun isDiscontinued(product: Product?): Boolean =
        product?.salesStatus?.isDiscontinued(product.onlineAvailabilityStatus) == true

    // A discontinued item can no longer be changed in a list; its edit screen offers no Save.
    fun isLockedForEdit(productData: Product): Boolean = isDiscontinued(productData)

    /**
     * The views every row shows. A discontinued product shows its message instead of the price,
     * the quantity and the add button; the return value tells whether it can still be bought.
     */
    private fun bindProductViews(context: Context, holder: QuantityViewHolder, product: Product?, quantity: Int?): Boolean {
        val row = holder.binding
        row.brand.text = product?.brand?.name
        // The description is used only when name is null; an empty name is still shown as is.
        row.productDescription.text = product?.name ?: product?.description
        row.itemNum.text = product?.code
        row.customerPartNumber.text = product?.customerPartNumber
        // The label and the value are hidden together whenever the part number is null or empty.
        ViewUtils.setViewShown(row.customerPartNumberLabel, !product?.customerPartNumber.isNullOrEmpty())
        ViewUtils.setViewShown(row.customerPartNumber, !product?.customerPartNumber.isNullOrEmpty())
        ImageLoader.loadImage(context, row.productImage, product?.pictureUrl)

        val purchasable = !isDiscontinued(product)
        ViewUtils.setViewShown(row.discontinuedMessage, !purchasable)
        ViewUtils.setViewShown(row.priceViewLayout, purchasable)
        ViewUtils.setViewShown(row.quantityLayout, purchasable)
        ViewUtils.setViewShown(row.addToCartBtn, purchasable)
        // For a discontinued product the quantity field is not written, so it keeps whatever text
        // it already had.
        if (purchasable) {
            PriceViews.bindDetailedPrice(context, row.priceView, product?.priceView)
            // A null quantity shows 1, but a quantity of 0 shows "0".
            row.quantityEditText.setText((quantity ?: 1).toString())
        }
        return purchasable
    }

    /**
     * For example, "12" gives 12, "" or "2a" gives 1, and "-3" gives -3. A number too large for
     * Int fails to parse and also gives 1.
     */
    private fun quantityOf(holder: QuantityViewHolder): Int =
        holder.binding.quantityEditText.text?.toString()?.toIntOrNull() ?: 1

    private fun bindAddToCart(holder: QuantityViewHolder, listener: ListItemActionListener) {
        // adapterPosition is read when the click happens, not when the row is bound, so it follows
        // later moves of the item.
        holder.binding.addToCartBtn.setOnClickListener { listener.onAddToCart(it, holder.adapterPosition) }
    }

    fun bind(activity: Activity, holder: QuantityViewHolder, product: ProductsListItem, addedItem: AddedListItem?, listener: ListItemActionListener) {
        // The quantity comes from the added item, or is 1 when there is none.
        bindProductViews(activity, holder, product.productData, addedItem?.quantity)
        val comments = product.listItem?.itemComments
        holder.binding.listItemComments.text = comments
        ViewUtils.setViewShown(holder.binding.listItemCommentsLabel, !comments.isNullOrEmpty())
        ViewUtils.setViewShown(holder.binding.listItemComments, !comments.isNullOrEmpty())
        bindAddToCart(holder, listener)
        // A discontinued item with alternates offers them in place of its add button.
        ViewUtils.setViewShown(holder.binding.viewAlternateProductsBtn, isDiscontinued(product.productData) && product.productData?.hasAlternates == true)
        // This button and addToCartBtn both call onAddToCart, so the listener can tell them apart
        // only by the view passed in.
        holder.binding.viewAlternateProductsBtn.setOnClickListener { listener.onAddToCart(it, holder.adapterPosition) }
        holder.binding.editBtn.setOnClickListener { listener.onMoreClick(it, holder.adapterPosition) }
    }

    /**
     * Sets no click listeners. Comments typed for the added item take precedence over the list's
     * stored comments.
     */
    fun bindEditItem(activity: Activity, holder: QuantityViewHolder, productListItem: ProductsListItem, addedListItem: AddedListItem) {
        bindProductViews(activity, holder, productListItem.productData, addedListItem.quantity)
        holder.binding.listItemComments.text = addedListItem.itemComments ?: productListItem.listItem?.itemComments
    }

    /**
     * The product row reports only its position, while the add button adds to the cart directly.
     */
    fun bindProductListRow(context: Context, holder: QuantityViewHolder, product: Product, listener: ProductListAdapter.OnItemClickListener) {
        bindProductViews(context, holder, product, null)
        holder.binding.productRow.setOnClickListener { listener.onItemClicked(holder.adapterPosition) }
        holder.binding.addToCartBtn.setOnClickListener {
            // Casting context to BaseActivity throws if the row is bound from any other kind of
            // context.
            AddToCart.addToCartWithMethod(context as BaseActivity, product, quantityOf(holder).toString(), null, ProductPlacement.NONE)
        }
    }

    fun bindProductRow(context: Context, holder: QuantityViewHolder, purchased: PurchasedProduct?, addedListItem: AddedListItem?, listener: ListItemActionListener) {
        bindProductViews(context, holder, purchased?.productData, addedListItem?.quantity)
        holder.binding.purchasedDate.text = purchased?.lastOrderDate
        // A null order number leaves the field empty, because toString is called only on a
        // non-null value.
        holder.binding.purchasedWebOrderNumber.text = purchased?.orderNumber?.toString()
        bindAddToCart(holder, listener)
    }

    fun bindRecentlyPurchasedProduct(context: Context, holder: QuantityViewHolder, product: RecentlyPurchasedProduct, addedListItem: AddedListItem?, listener: ListItemActionListener) {
        bindProductViews(context, holder, product.productData, addedListItem?.quantity)
        // The gcom order number is shown when present; otherwise the sap number is used.
        holder.binding.purchasedWebOrderNumber.text = product.gcomOrderNumber ?: product.sapOrderNumber
        bindAddToCart(holder, listener)
        holder.binding.productRow.setOnClickListener { listener.onRowClick(it, holder.adapterPosition) }
    }

    fun bindSavedProductRow(context: Context, holder: QuantityViewHolder, item: SaveForLaterProduct, listener: ListItemActionListener, position: Int) {
        // The item's saved quantity becomes the initial text of the quantity field.
        bindProductViews(context, holder, item.product, item.quantity)
        // SaveForLaterActivity moves the product to the cart on onDeleteClick and deletes it on onMoreClick; its onAddToCart is empty.
        ViewUtils.setViewShown(holder.binding.moveToCart, true)
        ViewUtils.setViewShown(holder.binding.remove, true)
        ViewUtils.setViewShown(holder.binding.addToCartBtn, false)
        // These listeners report the position given at bind time, not adapterPosition, so the row
        // needs rebinding if its item moves.
        holder.binding.moveToCart.setOnClickListener { listener.onDeleteClick(it, position) }
        holder.binding.remove.setOnClickListener { listener.onMoreClick(it, position) }
    }

    /**
     * An alternate replaces the item in the cart or in the list it was opened from, with the
     * quantity typed in (at first the item's own, displayMode), or, offered in place of a product being added, is added to the cart;
     * the row itself opens the product.
     */
    fun bindProduct(
        context: Context,
        holder: QuantityViewHolder,
        product: Product,
        displayMode: Int,
        listener: ProductListener,
        pageRequestType: AlternateProductsActivity.PageRequestType
    ) {
        // displayMode goes in as the initial quantity. With CART or OMS_CART only the
        // replace-in-cart button shows, with ALTERNATE only add-to-cart, and with any other type
        // only replace-in-list. A discontinued product shows none of the three.
        val purchasable = bindProductViews(context, holder, product, displayMode)
        val inCart = pageRequestType == AlternateProductsActivity.PageRequestType.CART ||
                pageRequestType == AlternateProductsActivity.PageRequestType.OMS_CART
        val alternate = pageRequestType == AlternateProductsActivity.PageRequestType.ALTERNATE
        ViewUtils.setViewShown(holder.binding.replaceItemInCartBtn, purchasable && inCart)
        ViewUtils.setViewShown(holder.binding.replaceItemInListBtn, purchasable && !inCart && !alternate)
        ViewUtils.setViewShown(holder.binding.addToCartBtn, purchasable && alternate)
        // Both replace buttons send the same call with the product code and the typed quantity.
        holder.binding.replaceItemInCartBtn.setOnClickListener { listener.onCodeChanged(product.code, quantityOf(holder)) }
        holder.binding.replaceItemInListBtn.setOnClickListener { listener.onCodeChanged(product.code, quantityOf(holder)) }
        holder.binding.addToCartBtn.setOnClickListener {
            AddToCart.addToCartWithMethod(context as BaseActivity, product, quantityOf(holder).toString(), null, ProductPlacement.ALTERNATE)
        }
        // Tapping the row sends the product code as a search.
        holder.binding.productRow.setOnClickListener { listener.onSearchSubmitted(product.code) }
    }

    fun bindProduct(activity: Activity, viewHolder: QuantityViewHolder, productData: Product, handler: ProductRowHandler) {
        val row = viewHolder.binding
        // The old watcher must come off before bindProductViews calls setText. Otherwise it would
        // report the new text against the previous product. The new watcher is added after
        // setText, so the initial quantity never reaches quantityChanged.
        quantityWatchers.remove(row.quantityEditText)?.let { row.quantityEditText.removeTextChangedListener(it) }
        bindProductViews(activity, viewHolder, productData, null)
        row.orderHistoryItemStatus.text = handler.getAutoReplenishText(productData)
        ViewUtils.setViewShown(row.orderHistoryItemStatusLayout, !row.orderHistoryItemStatus.text.isNullOrEmpty())
        // setOnFocusChangeListener replaces any earlier listener, whereas text watchers pile up,
        // which is why only the watcher is tracked in the map.
        row.quantityEditText.setOnFocusChangeListener { view, hasFocus -> handler.focusInput(view, hasFocus, row, productData) }
        row.quantityEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Empty or non-numeric text is ignored, so the handler sees only whole numbers.
                s?.toString()?.toIntOrNull()?.let { handler.quantityChanged(row.quantityEditText, it, productData, viewHolder) }
            }
        }.also { quantityWatchers[row.quantityEditText] = it })
        // The handler receives the quantity as an Int, unlike the String passed to onReorder.
        row.addToCartBtn.setOnClickListener { handler.onAddToCart(quantityOf(viewHolder), productData, viewHolder) }
    }

    fun bindOrderedProduct(activity: Activity, inflater: LayoutInflater, holder: QuantityViewHolder, data: OrderedProductData, handler: ProductHandler) {
        val row = holder.binding
        // The ordered quantity becomes the initial text of the quantity field.
        bindProductViews(activity, holder, data.productData, data.quantity)
        row.purchasedDate.text = data.orderedDate
        row.orderHistoryItemStatus.text = data.camelizedStatus
        // The status row is hidden when camelizedStatus is null or empty.
        ViewUtils.setViewShown(row.orderHistoryItemStatusLayout, !data.camelizedStatus.isNullOrEmpty())
        row.productRow.setOnClickListener { handler.onPrimaryAction() }
        row.reorderBtn.setOnClickListener { handler.onSecondaryAction() }
        row.moveToCart.setOnClickListener { handler.onTertiaryAction() }
        // Reorder with the typed quantity is wired to addToCartBtn, while reorderBtn only calls
        // onSecondaryAction.
        row.addToCartBtn.setOnClickListener { handler.onReorder(quantityOf(holder).toString()) }
    }

    /**
     * An offline cart row: a changed quantity is saved on the item, and remove takes it out of
     * the cart (the offline cart listener does both).
     */
    fun bindOfflineCartItem(activity: Activity, holder: QuantityViewHolder, item: OfflineCartItem, listener: ProductListener) {
        // Does not call bindProductViews, so there is no discontinued check. It also sets no
        // visibility for the price, quantity or discontinued views, which stay as the layout or an
        // earlier bind left them.
        val row = holder.binding
        row.brand.text = item.brandName
        row.productDescription.text = item.description
        row.itemNum.text = item.code
        ImageLoader.loadImage(activity, row.productImage, item.imageUrl)
        PriceViews.bindDetailedPrice(activity, row.priceView, item.priceView)
        // A null quantity shows 1.
        row.quantityEditText.setText((item.quantity ?: 1).toString())
        // Saves the typed quantity under the item code, and passes null for the four remaining
        // arguments.
        row.addToCartBtn.setOnClickListener { listener.onSaveItem(item.code, quantityOf(holder), null, null, null, null) }
        ViewUtils.setViewShown(row.remove, true)
        // Removal goes through onPairSelected with the item code.
        row.remove.setOnClickListener { listener.onPairSelected(item.code, "") }
    }
}
