/*
 * Walks the user through each distinct disclaimer of the products being added, one at a time,
 * before handing the accepted products back to the caller. A start method resets the shared state
 * and collects the URLs. It then reports at once when there are none, or sends the first URL to
 * the listener's onMessage. The UI answers each URL with proceed, which drops rejected products
 * and either shows the next URL or reports the result and resets. All state lives in this object,
 * so starting a new flow discards any flow still in progress.
 */
package com.melraren.mobile.android.util

import com.melraren.api.data.product.Product

import java.util.ArrayList

object BulkDisclaimerManager {
    private val disclaimerUrls = ArrayList<String>()
    private val pendingProducts = mutableMapOf<Product, String>()
    private lateinit var handler: ProductActionListener
    private var currentIndex = 0
    private lateinit var responseType: String
    private var position = 0


    /**
     * Keeps products with a non-empty disclaimer URL and removes duplicate URLs, so products
     * sharing a disclaimer ask only once: two products on URL A and one on B give [A, B].
     */
    private fun collectDisclaimerUrls(pairs: Map<Product, String>) =
        pairs.filterKeys { it.disclaimerURL.orEmpty().isNotEmpty() }
            .mapNotNull { it.key.disclaimerURL }
            .distinct()

    /**
     * Leaves handler, responseType and position as they are; each start method sets them again.
     */
    private fun reset() {
        disclaimerUrls.clear()
        pendingProducts.clear()
        currentIndex = 0
    }

    @JvmStatic
    fun proceed(accept: Boolean) {
        // A rejection removes every pending product with the current URL; products without a
        // disclaimer never match it and stay.
        if (!accept) {
            //Don't add the products whose disclaimers were rejected
            val newPairs = pendingProducts.filterNot { it.key.disclaimerURL == disclaimerUrls[currentIndex] }
            pendingProducts.clear()
            pendingProducts.putAll(newPairs)
        }
        //True if previous call was last index
        if (currentIndex + 1 >= disclaimerUrls.size) {
            //Trigger the correct handler
            when (responseType) {
                "product_quantity" -> {
                    // Only the first pending product is reported in this mode; if its disclaimer
                    // was rejected, the listener gets nulls.
                    if (pendingProducts.isNotEmpty()) {
                        handler.onProductAdded(
                            position,
                            pendingProducts.keys.toList()[0],
                            pendingProducts.values.toList()[0]
                        )
                    } else {
                        handler.onProductAdded(
                            position,
                            null,
                            null
                        )
                    }
                }

                "list" -> {
                    // The list may be empty when every disclaimer was rejected.
                    handler.onItemsLoaded(
                        position,
                        pendingProducts.keys.toList()
                    )
                }

                else -> {
                }
            }
            // Clears URLs, products and index after reporting; with two URLs, the first proceed
            // shows the second URL, and only the second proceed reaches this point.
            reset()
        } else {
            //Call next disclaimer url
            handler.onMessage(disclaimerUrls[++currentIndex])
        }
    }

    fun startProductQuantity(
        bulkDisclaimerHandler: ProductActionListener,
        position: Int,
        productData: Product,
        qty: String
    ) {
        reset()
        responseType = "product_quantity"
        this.handler = bulkDisclaimerHandler
        val pairs = mutableMapOf(productData to qty)
        disclaimerUrls.addAll(
            collectDisclaimerUrls(
                pairs
            )
        )
        this.position = position
        if (disclaimerUrls.isNotEmpty()) {
            pendingProducts.putAll(pairs)
            bulkDisclaimerHandler.onMessage(disclaimerUrls[currentIndex])
        } else {
            // No disclaimer applies, so the product is reported straight away with its quantity.
            bulkDisclaimerHandler.onProductAdded(position, productData, qty)
        }
    }

    fun startProductList(
        bulkDisclaimerHandler: ProductActionListener,
        position: Int,
        productDataList: List<Product>
    ) {
        reset()
        responseType = "list"
        this.handler = bulkDisclaimerHandler
        // Each product gets quantity "1"; products that are equal as map keys collapse into one
        // entry.
        disclaimerUrls.addAll(
            collectDisclaimerUrls(
                productDataList.associateWith { "1" }
            )
        )
        this.position = position
        if (disclaimerUrls.isNotEmpty()) {
            pendingProducts.putAll(
                productDataList.associateWith { "1" }
            )
            bulkDisclaimerHandler.onMessage(disclaimerUrls[currentIndex])
        } else {
            // Without disclaimers, the original list is passed on, duplicates included.
            bulkDisclaimerHandler.onItemsLoaded(position, productDataList)
        }
    }
}
