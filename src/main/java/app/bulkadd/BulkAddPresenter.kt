package app.bulkadd

import android.content.Intent
import android.text.TextUtils
import analytics.AdobeAnalyticsTracker
import com.melraren.api.data.BulkAddToCartResponse
import com.melraren.api.data.error.ErrorObject
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.lists.ProductsList
import com.melraren.api.data.lists.ProductsListItem
import com.melraren.api.data.product.Product
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.ui.activities.AlternateProductsActivity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import com.melraren.mobile.android.util.AddToCartHelper
import com.melraren.mobile.android.util.CartBadge
import com.melraren.mobile.android.util.ProductsListRequestHelper
import com.melraren.mobile.android.util.UiUtils
import common.ListEntry
import strings.StringUtil
import retrofit2.Call
import java.util.Locale

/**
 * Presenter for adding list items or Products directly to the cart in bulk.
 */
class BulkAddPresenter {

    /**
     * processNextEntry hands an anonymous instance to onProductSelected for products that have a
     * disclaimer URL; the screen calls onDisclaimerDone once the disclaimer is dealt with, and the
     * entry goes on to its checks.
     */
    interface DisclaimerListener {
        fun onDisclaimerDone()
    }

    companion object {
        val MODE_LIST = 0 // bulk adding a list to the cart
        private const val MODE_CART = 1 // directly adding products to the cart
        const val MODE_CART_ALT = 2 // directly adding products to the cart
        private const val MODE_PRODUCTS = 3 // directly adding products to the cart

        internal const val BATCH_SIZE = 8

        private const val REASON_INVALID = 0
        private const val REASON_DISCONTINUED = 2
        private const val REASON_UNKNOWN = 3
    }

    /**
     * Shrinks when an entry is dropped after an alternative-products warning. Whatever remains
     * here is what gets submitted.
     */
    private var entries: MutableList<ListEntry<ProductsListItem, String>> = ArrayList()
    /**
     * Fixed snapshot indexed by processedCount, so removals from entries never shift which entry
     * is processed next.
     */
    private var pendingEntries: List<ListEntry<ProductsListItem, String>> = ArrayList()
    /**
     * Original entry count. Submission waits until processedCount reaches it, even if entries has
     * since shrunk.
     */
    private var entryCount = 0
    private var processedCount = 0
    private val errorsBySku = HashMap<String?, ErrorMessage>()
    private var mode: Int = 0
    private var skipDisclaimers = false
    private var listener: ApiCallback<BulkAddToCartResponse>? = null
    private var secondaryListener: ApiCallback<BulkAddToCartResponse>? = null
    private var productsList: ProductsList? = null
    private var activity: BaseActivity

    private inner class ErrorMessage(private val reason: Int, private val sku: String?, val message: String)

    constructor(baseActivity: BaseActivity, items: ArrayList<ProductsListItem>, addedListItems: ArrayList<AddedListItem>, productsList: ProductsList?, mode: Int, skipDisclaimers: Boolean) {
        this.activity = baseActivity
        this.mode = mode
        this.productsList = productsList
        this.skipDisclaimers = skipDisclaimers

        // merge products list with quantities
        for (i in items.indices) {
            // Pairs by index, so addedListItems must be at least as long as items or get throws
            // IndexOutOfBoundsException.
            entries.add(ListEntry(items[i], addedListItems[i].quantity.toString()))
        }
        entryCount = entries.size
        pendingEntries = ArrayList(entries)

        /**
         * Validation starts during construction. With no items it returns at once and nothing is
         * submitted.
         */
        processNextEntry()
    }

    constructor(baseActivity: BaseActivity,products: List<Product>, addedListItems: ArrayList<AddedListItem>?, skipDisclaimers: Boolean,secondaryListener: ApiCallback<BulkAddToCartResponse>?) {
        this.activity = baseActivity
        this.skipDisclaimers = skipDisclaimers
        secondaryListener?.let {
            this.secondaryListener =it
        }
        mode= MODE_PRODUCTS
        // merge products list with quantities
        for (i in products.indices) {
            val productItem=ProductsListItem()
            productItem.productData=products[i]
            // Quantity falls back to "1" only when addedListItems itself is null; a non-null list
            // shorter than products throws.
            entries.add(ListEntry(productItem,addedListItems?.get(i)?.quantity?.toString()?:"1"))
        }
        entryCount = entries.size
        pendingEntries = ArrayList(entries)
        processNextEntry()
    }


    constructor(baseActivity: BaseActivity, products: List<Product>, mode: Int, skipDisclaimers: Boolean, listener: ApiCallback<BulkAddToCartResponse>?) {
        this.mode = mode
        this.activity = baseActivity
        this.skipDisclaimers = skipDisclaimers
        // A non-null listener here replaces the default result handling that submitBulkAdd would
        // build.
        this.listener=listener

        // merge products list with quantities
        for (i in products.indices) {
            val productItem=ProductsListItem()
            productItem.productData=products[i]
            entries.add(ListEntry(productItem,"1"))
        }
        entryCount=entries.size
        pendingEntries = ArrayList(entries)
        processNextEntry()
    }

    /**
     * Perform an analysis of the current product and any viable alternatives
     * available, show the Alternate Products page if necessary and proceed to the next item.
     */
    private fun checkAlternatives(product: Product) {
        AddToCartHelper(activity, product, true, { bundle ->
                    val intent = Intent(activity, AlternateProductsActivity::class.java)
                    intent.putExtras(bundle)
                    activity.startActivity(intent)
                },
                object : AddToCartHelper.AddToCartCallback {
                    override fun onItemResult(success: Boolean, newItem: Product?) {
                        // The entry stays in entries whether or not the item result succeeded.
                        onEntryDone()
                    }

                    override fun onItemWarning(sku: String) {
                        // Dropped from entries before counting as done, so it is left out of the
                        // submission but still advances processedCount.
                        removeEntryForProduct(product)
                        onEntryDone()
                    }
                })
    }

    /**
     * Gets called after the list submit operation. Parse the ErrorObject if necessary
     * and display one or more error messages to notify the user of invalid items.
     */
    private fun handleErrorObject(errorObject: ErrorObject?) {
        if (errorObject != null && !TextUtils.isEmpty(errorObject.message)) {
            val errorMsg = errorObject.message?.lowercase(Locale.getDefault())
            // Only this message, matched case-insensitively, with a non-empty error list is broken
            // down per SKU. Any other error object shows nothing.
            if (errorMsg != null && errorMsg.contains("invalid product models")
                    && errorObject.errors != null && errorObject.errors.size > 0) {
                // check if there are any product errors
                var productErrorCount = 0
                for (error in errorObject.errors) {
                    if (error.resource.equals("product", ignoreCase = true)) {
                        productErrorCount++
                    }
                }

                // show message for each invalid product
                if (productErrorCount > 0) {
                    // Cleared only once at least one product error is known, so earlier messages
                    // survive an error object that has none.
                    errorsBySku.clear()

                    for (error in errorObject.errors) {
                        if (!error.resource.equals("product", ignoreCase = true)) {
                            // skip non-product errors
                            continue
                        }

                        var errorMsg: String
                        if (error.code.equals("DISCONTINUED", ignoreCase = true)) {
                            errorMsg = activity.resources.getString(R.string.sku_add_to_list_discontinued)
                            errorMsg = String.format(errorMsg, error.value)
                            // Keyed by SKU, so a repeated SKU keeps only its last message.
                            errorsBySku[error.value] = ErrorMessage(REASON_DISCONTINUED, error.value, errorMsg)
                        } else {
                            errorMsg = activity.resources.getString(R.string.sku_add_to_list_invalid)
                            errorMsg = String.format(errorMsg, error.value)
                            errorsBySku[error.value] = ErrorMessage(REASON_INVALID, error.value, errorMsg)
                        }
                    }

                    // show first message in the map
                    showNextErrorDialog()
                }
            }
        }
    }

    /**
     * Called when validation and submission of one entry has completed.
     */
    private fun onEntryDone() {
        // Example: with 3 entries and one dropped by a warning, processedCount reaches 3 with 2
        // entries left, and those 2 are submitted. If every entry was dropped, processNextEntry
        // returns at once and nothing is submitted.
        processedCount++

        // check for end of list
        if (entries.size > 0 && processedCount == entryCount) {
            submitBulkAdd()
        } else {
            // begin processing of next entry
            processNextEntry()
        }
    }

    /**
     * Perform validation for one entry.
     */
    private fun processNextEntry() {
        // Stops once every snapshot entry has been counted.
        if(pendingEntries.size<=processedCount) return
        val entry = pendingEntries[processedCount]
        val product = entry.item.productData
        if (product == null) {
            // Entries without product data skip all checks but still count toward entryCount.
            onEntryDone()
            return
        }

        if (!skipDisclaimers && !TextUtils.isEmpty(product.disclaimerURL)) {
            activity.onProductSelected(product, object : DisclaimerListener {
                override fun onDisclaimerDone() = checkAlternatives(product)
            })
        } else {
            checkAlternatives(product)
        }
    }

    /**
     * Perform bulk add-to-cart or add-to-list submission.
     */
    private fun submitBulkAdd() {
        if (listener == null) {
            // Built only when no listener was passed in.
            listener = object : ApiCallback<BulkAddToCartResponse>() {
                public override fun onError(call: Call<*>, statusCode: Int, error: ErrorObject?, e: Throwable?) {
                    // ensure activity is still alive
                    if (activity.isDestroyed) {
                        activity.finish()
                        // currentActivity must be a BaseActivity here, or the cast throws.
                        activity = MelrarenMobileApplication.getApplicationInstance().currentActivity as BaseActivity
                    }
                    activity.showProgress(false)

                    AdobeAnalyticsTracker.getInstance().trackNetworkError(call, statusCode)
                    if (error != null) {
                        handleErrorObject(error)
                    } else {
                        // Without an error object, this shows whatever messages remain from
                        // earlier parsing, or nothing if the map is empty.
                        showNextErrorDialog()
                    }
                }

                public override fun onSuccess(call: Call<*>, entity: BulkAddToCartResponse) {
                    // ensure activity is still alive
                    if (activity.isDestroyed) {
                        activity.finish()
                        activity = MelrarenMobileApplication.getApplicationInstance().currentActivity as BaseActivity
                    }

                    activity.showProgress(false)

                    // Works on a copy, so invalid items are left out of analytics and the toast
                    // without changing entries.
                    val addedListItems = ArrayList(entries)

                    // check for invalid items
                    val invalidItemList = entity.invalidItemList
                    if (!invalidItemList.isEmpty()) {
                        // collect the codes of the invalid items
                        val invalidItems = ArrayList<String?>()
                        for (invalidItem in invalidItemList) {
                            invalidItems.add(invalidItem.resource)

                            for (entry in entries) {
                                // Entries with no product data are dropped from the copy as well.
                                if (entry.item.productData == null
                                        || entry.item.productData?.code.equals(invalidItem.resource, ignoreCase = true) && entries.contains(entry)) {
                                    // remove the invalid item from added list items
                                    addedListItems.remove(entry)
                                }
                            }
                        }

                        // show invalid items dialog
                        val dialogText = activity.getString(R.string.bulk_add_could_not_add_text, StringUtil.join(invalidItems, ", "))
                        MessageDialogFragment.newBuilderWithContext(activity)
                                .setMessage(dialogText)
                                .setPositiveButton(R.string.ok_button, null)
                                .build()
                                .show(activity.supportFragmentManager, "Bulk Add to Cart Error Dialog")

                        // report using analytics to track users seeing this error
                        AdobeAnalyticsTracker.getInstance().trackAddToCartMultiSku()
                    }


                    val totalAdded = entity.count.toInt()
                    // Analytics, the badge refresh and the toast run only when the server reports
                    // at least one item added.
                    if (totalAdded > 0) {

                        // get list of added items for Analytics
                        val analyticEntries = ArrayList<ListEntry<Product?, String>>()
                        for (entry in addedListItems) {
                            analyticEntries.add(ListEntry(entry.item.productData, entry.quantity))
                        }

                        // track bulk add-to-cart
                        AdobeAnalyticsTracker.getInstance().trackListAddToCart(addedListItems)

                        // do badge update
                        CartBadge.refreshCartCount(activity)

                        // create a list of valid items that were added in this submission
                        val addedItems = ArrayList<String?>()
                        for (entry in addedListItems) {
                            addedItems.add(entry.item.productData?.code)
                        }

                        // show toast
                        val toastText = activity.getString(R.string.bulk_add_success_text, StringUtil.join(addedItems, ", "))
                        UiUtils.showToast(activity, toastText)
                    }
                }
            }
        }

        // Any other mode submits nothing. MODE_PRODUCTS reports to secondaryListener, not
        // listener.
        if (mode == MODE_CART || mode == MODE_CART_ALT) {
            ProductsListRequestHelper.addAllToCart(entries, activity, listener)
        } else if (mode==MODE_LIST) {// mode==MODE_LIST
            ProductsListRequestHelper.submitListToCart(entries, productsList?.pk?:"", activity, listener)
        }else if(mode==MODE_PRODUCTS){
            ProductsListRequestHelper.addToAnonymousCart(entries,secondaryListener)
        }
    }

    private fun removeEntryForProduct(product: Product?) {
        // Only the first match is removed. The break also avoids continuing the loop after
        // modifying the list, which would throw ConcurrentModificationException. A null product
        // counts as a match; an entry with no product data never does.
        for (entry in entries) {
            if (product == null || entry.item.productData != null && product.code.equals(entry.item.productData?.code, ignoreCase = true)) {
                entries.remove(entry)
                break
            }
        }
    }

    /**
     * Show the current error message in errorsBySku HashMap
     */
    private fun showNextErrorDialog() {
        if (errorsBySku.isEmpty()) return
        // HashMap order is not insertion order, so messages appear in no fixed sequence.
        val errorMessage = errorsBySku.entries.iterator().next().value
        val sku = errorsBySku.entries.iterator().next().key
        // Removed before showing, so the next call moves on to another SKU.
        errorsBySku.remove(sku)

        // Both OK and cancel chain to the next message, so messages appear one dialog at a time.
        MessageDialogFragment.newBuilderWithContext(activity)
                .setMessage(errorMessage.message)
                .setPositiveButton(R.string.ok_button) { dialogInterface, i ->
                    if (errorsBySku.size > 0) {
                        showNextErrorDialog()
                    }
                    dialogInterface.dismiss()
                }.setCancelListener {
                    if (errorsBySku.size > 0) {
                        showNextErrorDialog()
                    }
                }
                .build()
                .show(activity.supportFragmentManager, "Bulk Add to List Error Dialog")
    }
}
