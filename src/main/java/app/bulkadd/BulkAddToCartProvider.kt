package app.bulkadd

import android.app.Activity
import android.widget.Toast
import com.melraren.api.data.BulkAddToCartResponse
import com.melraren.api.data.lists.AddedListItem
import com.melraren.api.data.lists.ProductsList
import com.melraren.api.data.lists.ProductsListItem
import com.melraren.api.data.product.Product
import com.melraren.api.util.ApiCallback
import com.melraren.mobile.android.R
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.util.AppLogger2

/**
 * Provides access to a method to add [Product]s to the current [ProductsList]
 */
object BulkAddToCartProvider {

    /**
     * Tag for the warnings logged when no BaseActivity is in the foreground.
     */
    private const val TAG = "BulkAddToCartProviderImpl"

    private val resources: AndroidResourceProvider = AndroidResourceProvider

    /**
     * @param products List of [Product]s to be added as bulk
     * @param listItems List of [AddedListItem]s to be added as bulk
     * @param shouldShowToastOnAddToList : Show toast on item added to list
     * Executes the bulk add process initializing a [BulkAddPresenter]
     */
    fun addProducts(
        products: List<Product>,
        listItems: ArrayList<AddedListItem>?,
        shouldShowToastOnAddToList: Boolean,
        callback: ApiCallback<*>?
    ) {
        // The presenter needs a BaseActivity; with any other foreground activity nothing is added,
        // and the user gets a generic error toast while a warning is logged.
        if (currentActivity is BaseActivity) {
            // The custom getter rules out a smart cast, so the cast is explicit and reads the
            // current activity a second time.
            val baseActivity = currentActivity as BaseActivity
            // The presenter instance is not kept here; the call relies on constructing it.
            BulkAddPresenter(
                baseActivity,
                products,
                listItems,
                shouldShowToastOnAddToList,
                callback as ApiCallback<BulkAddToCartResponse>?
            )
        } else {
            // The toast uses the current activity as its context even though it is not a
            // BaseActivity.
            Toast.makeText(currentActivity, resources.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            AppLogger2.logWarning(TAG, "Attempted to run method from an activity that does not inherit from BaseActivity")
        }
    }

    /**
     * @param products <- list of product to be added
     * @param itemQuantity <- quantity to be added
     * @param shouldShowToastOnAddToList : Show toast on item added to list
     * Executes the bulk add process initializing a [BulkAddPresenter] with quantity
     */
    fun addProductsWithQuantity(
        products: List<Product>,
        itemQuantity: Int,
        shouldShowToastOnAddToList: Boolean,
        callback: ApiCallback<*>?
    ) {
        if (currentActivity is BaseActivity) {
            val baseActivity = currentActivity as BaseActivity
            BulkAddPresenter(
                baseActivity,
                products,
                itemQuantity,
                shouldShowToastOnAddToList,
                callback as ApiCallback<BulkAddToCartResponse>?
            )
        } else {
            Toast.makeText(currentActivity, resources.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            AppLogger2.logWarning(TAG, "Attempted to run method from an activity that does not inherit from BaseActivity")
        }
    }

    /**
     * Executes the bulk add process initializing a [BulkAddPresenter]
     */
    fun addItems(
        items: ArrayList<ProductsListItem>,
        addedListItems: ArrayList<AddedListItem>,
        productsList: ProductsList,
        details: Int,
        hasFlowChildId: Boolean
    ) {
        if (currentActivity is BaseActivity) {
            val baseActivity = currentActivity as BaseActivity
            // details is the presenter's mode and hasFlowChildId its skipDisclaimers flag; this path
            // gives the presenter no callback.
            BulkAddPresenter(
                baseActivity,
                items,
                addedListItems,
                productsList,
                details,
                hasFlowChildId
            )
        } else {
            Toast.makeText(currentActivity, resources.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
            AppLogger2.logWarning(TAG, "Attempted to run method from an activity that does not inherit from BaseActivity")
        }
    }

    /**
     * Read anew on every access, so each call checks whichever activity the application reports at
     * that moment.
     */
    private val currentActivity: Activity
        get() = MelrarenMobileApplication.getInstance().getCurrentActivity()
}
