/*
 * Adds products to the cart for the calling screens. Entry points record an analytics add-to-cart
 * method, build an AddToCartHelper, and when its completion reports false they continue into a
 * program-based add through CartDialogs. That add reports back on an anonymous program callback,
 * which passes each outcome to shared success, error, warning, retry and done handlers. Those
 * handlers report loading state and completion to the caller's CartCallback. A retry restarts
 * through resumeAddToCart and checkAndAddToCart, which send a product with a disclaimer URL to the
 * disclaimer screen instead. Offline adds write straight into the stored localization data.
 */
package com.melraren.mobile.android.util

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import analytics.AdobeAnalyticsTracker
import analytics.ProductPlacement
import com.melraren.api.data.lorlador.barcodelookup.KSBarcodeLookupResponseOrderScanFoundAndPurchasable
import com.melraren.api.data.lorlador.barcodelookup.LorlaDorProgramOrderScanDatum
import com.melraren.api.data.lorlador.programitemslookup.Item
import com.melraren.api.data.lorlador.refresh.ProgramV2
import com.melraren.api.data.localization.OfflineCartItem
import com.melraren.api.data.product.Product
import com.melraren.mobile.android.R
import com.melraren.mobile.android.mvvm.view.activities.HomeActivity
import com.melraren.mobile.android.mvvm.view.activities.NoDataConnActivity
import com.melraren.mobile.android.ui.activities.AlternateProductsActivity
import com.melraren.mobile.android.ui.activities.GeorgiaPacificDisclaimerActivity
import com.melraren.mobile.android.ui.activities.OrderDetailsV2Activity
import com.melraren.mobile.android.ui.activities.base.BaseActivity
import com.melraren.mobile.android.ui.dialog.MessageDialogFragment
import session.SharedPrefsStore
import strings.StringUtil

/**
 * Holds no state of its own. Every entry point lives in the companion object, so Java and Kotlin
 * callers use them like static functions, and the two nested interfaces carry loading state and
 * completion back to the caller.
 */
class AddToCart {

    companion object {

        // Adds the item to the current user's offline cart items, or raises the quantity of a matching one.
        fun addOfflineCartItem(
            activity: BaseActivity,
            offlineCartItem: OfflineCartItem
        ) {
            // UserSingleton is shared across the app. If its user info has no sapId, the whole
            // user info is cleared, so the lookup below gets null for both the sapId and the
            // account number rather than half of the pair.
            val userSingleton = UserSingleton.instance
            if (userSingleton.userInfo?.sapId == null) userSingleton.userInfo = null

            val localizationTemp = LocalizationStore.getLocalization()
            // The current user is looked up by the sapId and account number pair. Its
            // offlineCartItems list is changed in place and then saved as part of the whole
            // localization.
            val currentUser = localizationTemp.getCurrentUser(
                userSingleton.userInfo?.sapId,
                userSingleton.userInfo?.accountNumber
            )

            // With no matching user there is no stored list to keep the item in, so the add is
            // reported as failed and nothing is saved.
            val offlineCartItems = currentUser?.offlineCartItems
            if (offlineCartItems == null) {
                // listOfNotNull drops a null item code, so the message then names no code instead
                // of printing "null".
                MessageDialogFragment.newBuilderWithContext(activity)
                    .setMessage(
                        activity.getString(
                            R.string.bulk_add_could_not_add_text,
                            StringUtil.join(listOfNotNull(offlineCartItem.code), ", ")
                        )
                    )
                    .setPositiveButton(R.string.ok_button, null)
                    .build()
                    .show(activity.supportFragmentManager, "Offline Add to Cart Error Dialog")
                return
            }
            var isAlreadyInList = false

            for (item in offlineCartItems) {
                // Matching uses the Kotlin String?.equals overload with ignoreCase. "abc" matches
                // "ABC", and two null codes also match each other.
                if (item.code.equals(offlineCartItem.code, ignoreCase = true)) {
                    // Quantities add, and a missing incoming quantity counts as 1. For example, an
                    // existing 2 plus an incoming 3 gives 5, and an existing 2 plus a null gives
                    // 3. If the existing quantity is null, the safe call leaves it null.
                    item.quantity = item.quantity?.plus(offlineCartItem.quantity ?: 1)
                    isAlreadyInList = true
                    // Only the first matching line is raised, even if the list holds several lines
                    // with the same code.
                    break
                }
            }

            if (!isAlreadyInList) {
                offlineCartItems.add(offlineCartItem)
            }

            // The change is saved before the count is broadcast, so anything that reacts to the
            // broadcast reads the updated list.
            LocalizationStore.save()
            // The broadcast count is the number of lines, not units. Raising the quantity of an
            // existing line leaves it unchanged, and only a new code makes it grow by one.
            CartUtils.broadcastCartCount(activity, offlineCartItems.size)

            // Only OrderDetailsV2Activity has a bottom sheet to close. Every other activity goes
            // straight to the snackbar.
            val dialog = if (activity is OrderDetailsV2Activity) activity.bottomSheetDialog else null
            dialog?.dismiss()
            activity.showSnackbarWithAction(
                activity.getString(R.string.item_added_to_cart),
                isSuccess = true
            )
        }

        /**
         * The disclaimer URL goes to GeorgiaPacificDisclaimerActivity through shared preferences,
         * not through intent extras. A null product therefore stores a null URL.
         */
        fun openDisclaimer(
            activity: BaseActivity,
            product: Product?,
            georgiaPacificDisclaimerResultLauncher: ActivityResultLauncher<Intent>? = null
        ) {
            val intent = Intent(activity, GeorgiaPacificDisclaimerActivity::class.java)
            SharedPrefsStore.putStringPref(
                "WEB_VIEW",
                activity,
                R.string.shared_prefs_web_view_url,
                product?.disclaimerURL
            )
            // With a launcher, the disclaimer's result goes back to the launcher's owner. Without
            // one, the screen opens with no result returned.
            if (georgiaPacificDisclaimerResultLauncher != null) {
                georgiaPacificDisclaimerResultLauncher.launch(intent)
            } else {
                activity.startActivity(intent)
            }
        }

        /**
         * Adds the product with a method string chosen by the caller. The result arrives on an
         * inline AddToCartCallback rather than on a CartCallback, and no program-based follow-up
         * add takes place.
         */
        fun addToCartWithMethod(
            activity: BaseActivity,
            product: Product?,
            qty: String,
            method: String?,
            itemTrackType: ProductPlacement
        ) {
            // On success, the listener closes the bottom sheet on OrderDetailsV2Activity,
            // refreshes the cart count and shows a snackbar. On failure it shows a dialog naming
            // the product code and records a multi-SKU analytics event.
            val listener = object : AddToCartHelper.AddToCartCallback {
                override fun onItemResult(
                    isSuccess: Boolean,
                    addedProduct: Product?
                ) {
                    val dialog = if (activity is OrderDetailsV2Activity) activity.bottomSheetDialog else null
                    if (isSuccess) {
                        dialog?.dismiss()
                        CartUtils.refreshCartCount(activity)
                        activity.showSnackbarWithAction(
                            activity.getString(R.string.item_added_to_cart),
                            isSuccess = true
                        )
                    } else {
                        MessageDialogFragment.newBuilderWithContext(activity)
                            .setMessage(
                                activity.getString(
                                    R.string.bulk_add_could_not_add_text,
                                    StringUtil.join(listOfNotNull(product?.code), ", ")
                                )
                            )
                            .setPositiveButton(R.string.ok_button, null)
                            .build()
                            .show(activity.supportFragmentManager, "Bulk Add to Cart Error Dialog")
                        AdobeAnalyticsTracker.getInstance().trackAddToCartMultiSku()
                    }
                }

                // Warnings are dropped, so a warning from the helper reaches neither the user nor
                // the caller.
                override fun onItemWarning(warning: String) {
                    // Not sure what to do here
                }
            }

            val tracker = AdobeAnalyticsTracker.getInstance()
            // The stored method is cleared first, so a value left by an earlier add cannot carry
            // over. A null method is stored as given.
            tracker.clearAddToCartMethod()
            val addToCartContextVariables = tracker.addToCartContextVariableStore
            addToCartContextVariables["ADD_TO_CART_METHOD"] = method

            // This constructor takes no boolean flag and hands results to the listener. The lambda
            // receives the extras for the alternate-products screen.
            AddToCartHelper(
                activity,
                product,
                qty,
                itemTrackType,
                {
                    val intent = Intent(
                        activity,
                        AlternateProductsActivity::class.java
                    )
                    // The helper's extras are copied onto the intent unchanged, so
                    // AlternateProductsActivity reads exactly what the helper supplied.
                    intent.putExtras(it)
                    activity.startActivity(intent)
                },
                listener
            )
        }

        /**
         * Same as addToCartWithMethod, except that the method string comes from the placement and
         * the caller supplies the result listener.
         */
        fun addToCartWithListener(
            activity: BaseActivity,
            product: Product?,
            qty: String,
            itemTrackType: ProductPlacement,
            listener: AddToCartHelper.AddToCartCallback,
            interlockEnabled: Boolean? = false
        ) {
            val tracker = AdobeAnalyticsTracker.getInstance()

            tracker.clearAddToCartMethod()
            // NONE leaves the method cleared. Any other placement stores a fixed string:
            // PDP_CAROUSEL stores "AZIDPC1", NO_SEARCH_RESULTS stores "NSDSP", and a placement not
            // listed, such as a plain product page, falls to "PDPD".
            if (ProductPlacement.NONE != itemTrackType) {
                val addToCart: String
                when (itemTrackType) {
                    ProductPlacement.PDP_CAROUSEL -> addToCart = "AZIDPC1"
                    ProductPlacement.NO_SEARCH_RESULTS -> addToCart = "NSDSP"
                    ProductPlacement.PDP_CUSTOMER_ALSO_VIEW_RECOMMENDATION -> addToCart =
                        "PDPRRDSP"

                    ProductPlacement.PDP_CUSTOMER_ALSO_PURCHASED_RECOMMENDATION -> addToCart =
                        "PDPBRDSP"

                    else ->                             // other Types item added to cart
                        addToCart = "PDPD"
                }
                val addToCartContextVariables = tracker.addToCartContextVariableStore
                addToCartContextVariables["ADD_TO_CART_METHOD"] = addToCart
            }


            // The interlock flag is nullable, and comparing it with true turns both null and false
            // into false before it reaches the helper.
            AddToCartHelper(
                activity,
                product,
                qty,
                itemTrackType,
                {
                    val intent = Intent(
                        activity,
                        AlternateProductsActivity::class.java
                    )
                    intent.putExtras(it)
                    activity.startActivity(intent)
                },
                listener,
                interlockEnabled == true
            )
        }

        /**
         * Passes true as the helper's fourth argument and a boolean completion lambda instead of a
         * listener. It sets no analytics method.
         */
        fun addToCartThenRun(
            activity: BaseActivity,
            product: Product?,
            quantity: String?,
            itemTrackType: ProductPlacement,
            onCartReady: () -> Unit
        ) {
            AddToCartHelper(
                activity,
                product,
                quantity,
                true,
                itemTrackType,
                {
                    val intent = Intent(
                        activity,
                        AlternateProductsActivity::class.java
                    )
                    intent.putExtras(it)
                    activity.startActivity(intent)
                },
                {
                    // onCartReady runs only when the helper's completion reports false. A true
                    // completion ends the flow here.
                    if (!it) {
                        onCartReady()
                    }
                }
            )
        }

        /**
         * Adds a product found by a barcode scan through the mobile-cart path. The program and
         * item are built from the scan data rather than chosen by the user.
         */
        fun addScannedToCart(
            activity: BaseActivity,
            scanData: LorlaDorProgramOrderScanDatum,
            quantity: String?,
            itemTrackType: ProductPlacement,
            callback: CartCallback?,
            ksSelectProgramResultLauncher: ActivityResultLauncher<Intent>,
            disclaimerResultLauncher: ActivityResultLauncher<Intent>
        ) {
            // Requires orderScanFoundAndPurchasable to have at least one element, and the first
            // must be a KSBarcodeLookupResponseOrderScanFoundAndPurchasable. Otherwise the
            // indexing or the cast throws.
            val productData =
                (scanData.orderScanFoundAndPurchasable[0] as KSBarcodeLookupResponseOrderScanFoundAndPurchasable).productData
            AddToCartHelper(
                activity,
                productData,
                quantity,
                true,
                itemTrackType,
                {
                    val intent = Intent(
                        activity,
                        AlternateProductsActivity::class.java
                    )
                    intent.putExtras(it)
                    activity.startActivity(intent)
                },
                {
                    if (!it) {
                        // Reports loading to the caller before the mobile-cart request starts. The
                        // handlers below report false when it ends.
                        callback?.onResult(true)
                        val selection =
                            CartActions.ProgramSelection()
                        // The scanned item is always added as a non-spot buy to the scan's own
                        // account and program. onAdded below matches this by passing false for
                        // isSpotBuy.
                        selection.spotBuy = false
                        val programV2 = ProgramV2()
                        programV2.accountNumber = scanData.accountNumber
                        programV2.programId = scanData.programId
                        selection.program = programV2
                        val item = Item()
                        // The fixed location, description and itemId all come from the same first
                        // scan entry as productData.
                        item.setFixedLocation((scanData.orderScanFoundAndPurchasable[0] as KSBarcodeLookupResponseOrderScanFoundAndPurchasable).fixedLocation)
                        item.description = (scanData.orderScanFoundAndPurchasable[0] as KSBarcodeLookupResponseOrderScanFoundAndPurchasable).productData.description
                        item.itemId =
                            (scanData.orderScanFoundAndPurchasable[0] as KSBarcodeLookupResponseOrderScanFoundAndPurchasable).itemId
                        selection.item = item
                        CartDialogs.addItemToMobileCart(
                            activity,
                            selection,
                            productData.code,
                            quantity,
                            object : CartActions.AddItemsCallback {
                                override fun onNoAccess() {}
                                // A retry restarts through resumeAddToCart with only the product
                                // data, not the scan path. A second attempt therefore goes through
                                // the disclaimer check and program lookup instead of the scanned
                                // program.
                                override fun onRetry() {
                                    resumeAddToCart(
                                        activity,
                                        productData,
                                        quantity,
                                        callback,
                                        itemTrackType,
                                        ksSelectProgramResultLauncher,
                                        disclaimerResultLauncher
                                    )
                                }

                                override fun onDone() {
                                    // The CLEAR_TASK and NEW_TASK flags together replace the whole
                                    // back stack with HomeActivity. The current activity is also
                                    // finished, and the caller's callback gets no final call.
                                    val intent = FeatureRoutingIntent(
                                        activity,
                                        HomeActivity::class.java
                                    )
                                    intent.addFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                                Intent.FLAG_ACTIVITY_NEW_TASK
                                    )
                                    activity.startActivity(intent)
                                    activity.finish()
                                }

                                // A null reason becomes an empty string, so the error dialog
                                // always receives a non-null message.
                                override fun onError2(reason: String?) {
                                    showCartError(
                                        activity,
                                        reason ?: "",
                                        callback
                                    )
                                }

                                override fun onNonPurchasable(reason: String?) {
                                    showCartWarning(
                                        activity,
                                        reason ?: "",
                                        callback
                                    )
                                }

                                override fun onAdded(
                                    lineCount: Int,
                                    cartId: String?,
                                    programId: String?
                                ) {
                                    // Missing cartId and programId become empty strings and
                                    // programType is always empty. Because isSpotBuy is false, the
                                    // success is recorded with trackAddToOrderBulk.
                                    onAddToCartSuccess(
                                        activity,
                                        productData,
                                        lineCount,
                                        cartId ?: "",
                                        false,
                                        programId ?: "",
                                        "",
                                        callback,
                                        itemTrackType
                                    )
                                }
                            })
                    }
                })
        }

        /**
         * Annotated for Java callers. Forwards to addToCartWithCallbacks without a disclaimer
         * launcher, so a disclaimer opened by a later retry returns no result.
         */
        @JvmStatic
        fun addToCart(
            activity: BaseActivity,
            product: Product?,
            quantity: String?,
            itemTrackType: ProductPlacement,
            callback: CartCallback?,
            ksSelectProgramResultLauncher: ActivityResultLauncher<Intent>?
        ) {
            addToCartWithCallbacks(
                activity,
                product,
                quantity,
                itemTrackType,
                callback,
                ksSelectProgramResultLauncher
            )
        }

        /**
         * The cart errors show their own dialogs; the listener hears of a completed add.
         */
        fun addToCart(
            activity: BaseActivity,
            product: Product,
            quantity: String?,
            itemTrackType: ProductPlacement,
            listener: CartHelper.AddToCartListener
        ) = addToCart(activity, product, quantity, itemTrackType, object : CartCallback {
            // Loading updates are ignored. The adapter only turns the final onCancel, which
            // onAddToCartSuccess sends after a completed add, into a true result for this product.
            override fun onResult(isLoading: Boolean) {}

            override fun onCancel() = listener.onAddToCartResult(true, product)
        }, null)

        // The same adds under the names the quote, product and search screens call them by.
        val actions: Companion
            get() = this

        /**
         * Alias of openDisclaimer with an optional launcher.
         */
        fun showDisclaimer(
            activity: BaseActivity,
            product: Product?,
            disclaimerLauncher: ActivityResultLauncher<Intent>? = null
        ) = openDisclaimer(activity, product, disclaimerLauncher)

        /**
         * Same as showDisclaimer, except that the launcher must be passed explicitly, even as
         * null.
         */
        fun launchDisclaimer(activity: BaseActivity, product: Product?, disclaimerLauncher: ActivityResultLauncher<Intent>?) =
            openDisclaimer(activity, product, disclaimerLauncher)

        // Only products with a disclaimer come here: it is shown before anything is added.
        fun makeSureSignedInOrCancel(activity: BaseActivity, product: Product?) = openDisclaimer(activity, product)

        /**
         * Forwards both launchers, so a retry can hand a disclaimer result back to the caller. qty
         * stays nullable here.
         */
        fun addToCartWithCallback(
            activity: BaseActivity,
            product: Product?,
            qty: String?,
            location: ProductPlacement,
            callback: CartCallback?,
            connectLauncher: ActivityResultLauncher<Intent>? = null,
            disclaimerLauncher: ActivityResultLauncher<Intent>? = null
        ) = addToCartWithCallbacks(activity, product, qty, location, callback, connectLauncher, disclaimerLauncher)

        /**
         * A null qty becomes an empty string, because addToCartWithListener requires a non-null
         * quantity.
         */
        fun addToCartWithCallback(
            activity: BaseActivity,
            product: Product?,
            qty: String?,
            location: ProductPlacement,
            listener: AddToCartHelper.AddToCartCallback
        ) = addToCartWithListener(activity, product, qty.orEmpty(), location, listener)

        /**
         * Forwards to the JvmStatic addToCart, which takes only the program launcher.
         */
        fun addToCartWithLauncher(
            activity: BaseActivity,
            product: Product?,
            qty: String?,
            location: ProductPlacement,
            callback: CartCallback?,
            launcher: ActivityResultLauncher<Intent>?
        ) = addToCart(activity, product, qty, location, callback, launcher)

        /**
         * For a signed-in user: onSuccessCallback runs once the product is in the cart.
         */
        fun addToCartIfSignedIn(
            activity: BaseActivity,
            product: Product?,
            qty: String,
            location: ProductPlacement,
            onSuccessCallback: () -> Unit
        ) = addToCartWithListener(activity, product, qty, location, object : AddToCartHelper.AddToCartCallback {
            // Failures and warnings are dropped here. The success callback runs only when the
            // helper reports success.
            override fun onItemResult(isSuccess: Boolean, p: Product?) {
                if (isSuccess) onSuccessCallback()
            }

            override fun onItemWarning(productNo: String?) {}
        })

        /**
         * Restarts the add with no launchers, after first reporting to the callback that loading
         * has ended.
         */
        fun resumeCartAdd(
            activity: BaseActivity,
            product: Product?,
            quantity: String?,
            itemTrackType: ProductPlacement,
            callback: CartCallback?
        ) = resumeAddToCart(activity, product, quantity, callback, itemTrackType, null, null)

        /**
         * A ProgressListener is a CartCallback, so the program flow's loading changes reach
         * onProgress and a completed add reaches onComplete.
         */
        fun addToCartForResult(
            activity: BaseActivity,
            product: Product?,
            quantity: String?,
            itemTrackType: ProductPlacement,
            listener: ProgressListener,
            ksSelectProgramResultLauncher: ActivityResultLauncher<Intent>?
        ) = addToCart(activity, product, quantity, itemTrackType, listener, ksSelectProgramResultLauncher)

        /**
         * Runs the helper first with the true flag, and adds through the program flow only when
         * the helper's completion reports false. The disclaimer launcher is kept for a later
         * retry.
         */
        fun addToCartWithCallbacks(
            activity: BaseActivity,
            product: Product?,
            quantity: String?,
            itemTrackType: ProductPlacement,
            callback: CartCallback? = null,
            ksSelectProgramResultLauncher: ActivityResultLauncher<Intent>? = null,
            georgiaPacificDisclaimerResultLauncher: ActivityResultLauncher<Intent>? = null
        ) {
            addToCartThenRun(activity, product, quantity, itemTrackType) {
                addToCartByCode(
                    activity,
                    product,
                    quantity,
                    itemTrackType,
                    callback,
                    ksSelectProgramResultLauncher,
                    georgiaPacificDisclaimerResultLauncher
                )
            }
        }

        /**
         * Starts every retry. It vibrates the device, checks connectivity, and then either opens
         * the disclaimer or repeats the helper step followed by the program add.
         */
        private fun checkAndAddToCart(
            activity: BaseActivity,
            product: Product?,
            quantity: String?,
            callback: CartCallback?,
            itemTrackType: ProductPlacement,
            ksSelectProgramResultLauncher: ActivityResultLauncher<Intent>?,
            georgiaPacificDisclaimerResultLauncher: ActivityResultLauncher<Intent>?
        ) {
            // add vibrate effect
            AppUtils.vibrate2(activity, 50L, 100)

            // Continues only when launchIfOffline returns true. On false nothing else happens
            // here, and the caller's callback gets no further call.
            if (NoDataConnActivity.launchIfOffline(activity, null, 0, null)) {
                // A null product or a null or empty disclaimer URL skips the disclaimer. If a URL
                // is present, only the disclaimer opens and nothing is added in this call.
                if (!product?.disclaimerURL.isNullOrEmpty()) {
                    // GP add to cart disclaimer screen
                    openDisclaimer(activity, product, georgiaPacificDisclaimerResultLauncher)
                } else {
                    val tracker = AdobeAnalyticsTracker.getInstance()
                    tracker.clearAddToCartMethod()
                    // The same placement-to-method table as addToCartWithListener. It must stay in
                    // step with that one so analytics record the same method on a first add and on
                    // a retry.
                    if (ProductPlacement.NONE != itemTrackType) {
                        val addToCart: String
                        when (itemTrackType) {
                            ProductPlacement.PDP_CAROUSEL -> addToCart = "AZIDPC1"
                            ProductPlacement.NO_SEARCH_RESULTS -> addToCart = "NSDSP"
                            ProductPlacement.PDP_CUSTOMER_ALSO_VIEW_RECOMMENDATION -> addToCart =
                                "PDPRRDSP"

                            ProductPlacement.PDP_CUSTOMER_ALSO_PURCHASED_RECOMMENDATION -> addToCart =
                                "PDPBRDSP"

                            else ->                             // other Types item added to cart
                                addToCart = "PDPD"
                        }
                        val addToCartContextVariables = tracker.addToCartContextVariableStore
                        addToCartContextVariables["ADD_TO_CART_METHOD"] = addToCart
                    }

                    AddToCartHelper(
                        activity,
                        product,
                        quantity,
                        true,
                        itemTrackType,
                        {
                            val intent = Intent(
                                activity,
                                AlternateProductsActivity::class.java
                            )
                            intent.putExtras(it)
                            activity.startActivity(intent)
                        },
                        {
                            // As in addToCartThenRun, the program add goes ahead only when the
                            // helper's completion reports false.
                            if (!it) {
                                addToCartByCode(
                                    activity,
                                    product,
                                    quantity,
                                    itemTrackType,
                                    callback,
                                    ksSelectProgramResultLauncher
                                )
                            }
                        }
                    )
                }
            }
        }

        /**
         * Reports the end of loading before the error dialog opens, so the caller can hide its
         * progress first.
         */
        private fun showCartError(
            activity: BaseActivity,
            reason: String,
            callback: CartCallback?
        ) {
            callback?.onResult(false)
            CartDialogs.showAddToCartError(activity, reason)
        }

        /**
         * Reports the end of loading like showCartError, but shows the message through
         * showDialogOnUiThread rather than the error dialog.
         */
        private fun showCartWarning(
            activity: BaseActivity,
            reason: String,
            callback: CartCallback?
        ) {
            callback?.onResult(false)
            CartDialogs.showDialogOnUiThread(activity, reason, null)
        }

        /**
         * Handles every successful program add. The order is: loading ends, the cart count
         * refreshes, the snackbar shows, analytics record the add, and finally onCancel tells the
         * caller the add is complete.
         */
        private fun onAddToCartSuccess(
            activity: BaseActivity,
            product: Product?,
            lineCount: Int,
            cartId: String?,
            isSpotBuy: Boolean,
            programId: String?,
            programType: String?,
            callback: CartCallback?,
            itemTrackType: ProductPlacement
        ) {
            callback?.onResult(false)
            CartDialogs.refreshCartCount(activity)
            activity.showSnackbarWithAction(
                activity.getString(R.string.item_added_to_cart),
                isSuccess = true
            )

            // Spot buys and program adds go to different analytics events, both with the same line
            // count, cart, program and placement data.
            if (isSpotBuy) {
                AdobeAnalyticsTracker.getInstance().trackSpotItemAdd(
                    product, lineCount, cartId, programId, programType, itemTrackType
                )
            } else {
                AdobeAnalyticsTracker.getInstance().trackAddToOrderBulk(
                    product, lineCount, cartId, programId, programType, itemTrackType
                )
            }

            // In this code, onCancel is called only here, after a successful add. The listener and
            // ProgressListener adapters rely on that to mean success.
            callback?.onCancel()
        }

        /**
         * Shared by the retry handlers and resumeCartAdd. It reports that loading has ended, then
         * runs the full check again.
         */
        private fun resumeAddToCart(
            activity: BaseActivity,
            product: Product?,
            quantity: String?,
            callback: CartCallback?,
            itemTrackType: ProductPlacement,
            ksSelectProgramResultLauncher: ActivityResultLauncher<Intent>?,
            disclaimerResultLauncher: ActivityResultLauncher<Intent>?
        ) {
            callback?.onResult(false)
            checkAndAddToCart(
                activity,
                product,
                quantity,
                callback,
                itemTrackType,
                ksSelectProgramResultLauncher,
                disclaimerResultLauncher
            )
        }

        /**
         * Adds the product to a program by its code. A null product sends an empty code. Every
         * result comes back through the anonymous ProgramCallback, which sends it to the shared
         * handlers.
         */
        private fun addToCartByCode(
            activity: BaseActivity,
            product: Product?,
            quantity: String?,
            itemTrackType: ProductPlacement,
            callback: CartCallback?,
            ksSelectProgramResultLauncher: ActivityResultLauncher<Intent>? = null,
            disclaimerResultLauncher: ActivityResultLauncher<Intent>? = null
        ) {
            // Loading starts as soon as the request is made. The error, warning, success and retry
            // paths each end it by reporting false.
            callback?.onResult(true)
            CartDialogs.addToLorlaDorProgram(
                activity,
                null,
                product?.code ?: "",
                quantity,
                object : CartActions.ProgramCallback {
                    override fun onNoAccess() {}
                    // A retry keeps both launchers, so a disclaimer or program choice shown by the
                    // next attempt can still return its result.
                    override fun onRetry() {
                        resumeAddToCart(
                            activity,
                            product,
                            quantity,
                            callback,
                            itemTrackType,
                            ksSelectProgramResultLauncher,
                            disclaimerResultLauncher
                        )
                    }

                    // Same reset as in the scan path: the task is cleared, HomeActivity starts
                    // fresh, and this activity finishes.
                    override fun onDone() {
                        val intent = FeatureRoutingIntent(
                            activity,
                            HomeActivity::class.java
                        )
                        intent.addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TASK or
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                        activity.startActivity(intent)
                        activity.finish()
                    }

                    override fun onError(message: String) {
                        showCartError(activity, message, callback)
                    }

                    override fun onNonPurchasable(message: String) {
                        showCartWarning(activity, message, callback)
                    }

                    // Unlike the scan path, spot buys and program type come from the response
                    // here, so either analytics event can follow.
                    override fun onAdded(
                        lineCount: Int,
                        cartID: String,
                        isSpotBuy: Boolean,
                        programId: String,
                        programType: String
                    ) {
                        onAddToCartSuccess(
                            activity,
                            product,
                            lineCount,
                            cartID,
                            isSpotBuy,
                            programId,
                            programType,
                            callback,
                            itemTrackType
                        )
                    }

                    // Any loading change that the program flow reports on its own is passed
                    // straight to the caller.
                    override fun onResult(result: Boolean) {
                        callback?.onResult(result)
                    }
                },
                ksSelectProgramResultLauncher
            )
        }
    }

    /**
     * Caller-side hooks for the add flows. onResult carries a loading flag, and onCancel, despite
     * its name, follows a completed add.
     */
    interface CartCallback {
        /**
         * Gets true when a cart request starts, and false once it ends through success, error,
         * warning or retry.
         */
        fun onResult(isLoading: Boolean)

        /**
         * Called by onAddToCartSuccess as its last step, after analytics have been recorded.
         */
        fun onCancel()
    }

    /**
     * A CartCallback under the names of the screens that only show progress: onComplete comes
     * after a successful add.
     */
    interface ProgressListener : CartCallback {
        fun onProgress(show: Boolean)

        fun onComplete()

        /**
         * Default bridges, so an implementer writes only onProgress and onComplete while the flows
         * keep calling the CartCallback methods.
         */
        override fun onResult(isLoading: Boolean) = onProgress(isLoading)

        /**
         * Because onCancel comes only after a successful add, onComplete is never called after an
         * error or a warning.
         */
        override fun onCancel() = onComplete()
    }
}
