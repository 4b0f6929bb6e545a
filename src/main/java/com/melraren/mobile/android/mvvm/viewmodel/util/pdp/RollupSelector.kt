/*
 * Turns a product's variant data into selectable option groups and maps an option the user picks
 * back to a variant SKU. loadRollups collects a repository flow through an inner collector. Each
 * successful response replaces rollupsResponse, resets selectedAttributes to the current SKU's
 * attributes, and publishes the groups on the rollupGroups state flow. Selection lookups read
 * rollupGroups and rollupsResponse, so they expect a successful load first. Before that, the
 * product list is empty and every lookup returns null.
 */
package com.melraren.mobile.android.mvvm.viewmodel.util.pdp

import com.melraren.api.data.product.RollUpProductAttribute
import com.melraren.api.data.product.RollUpsAttribute
import com.melraren.api.data.product.RollupProduct
import com.melraren.api.data.product.RollupsResponse
import com.melraren.mobile.android.data.analytics.AnalyticsRollups
import com.melraren.mobile.android.data.productLite.ProductLite
import com.melraren.mobile.android.data.rollups.RollupGroupInfo
import com.melraren.mobile.android.data.rollups.RollupGroupType
import com.melraren.mobile.android.data.rollups.RollupItem
import com.melraren.mobile.android.data.rollups.RollupItemType
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import app.remote.LorlaDorApi
import app.bulkadd.ResourceProvider

class RollupSelector(
    private val bffRepository: LorlaDorApi,
    private val rollupsEnabled: Boolean,
    private val resourceProvider: ResourceProvider
) {

    /**
     * Replaced at the start of every load, even when the load returns early. SKU lookups and the
     * current-SKU preference in findProductByAttributes read it.
     */
    private var product = ProductLite()
    private var analyticsRollups: AnalyticsRollups? = null

    /**
     * Holds the last successful response. The empty default makes getRollupProducts return an
     * empty list until a load succeeds.
     */
    var rollupsResponse: RollupsResponse = RollupsResponse()

    private val rollupGroups = MutableStateFlow<List<RollupGroupInfo>>(emptyList())
    /**
     * The attributes of the current product's SKU. They decide which items show as selected and
     * which values the fallback search prefers.
     */
    private val selectedAttributes = mutableListOf<RollUpProductAttribute>()
    private val fallbackAttributes = mutableListOf<RollUpProductAttribute>()

    suspend fun loadRollups(product: ProductLite, locationId: String) {
        this.product = product
        // A product whose isRollup is null counts as not a rollup. An early return leaves
        // rollupGroups holding whatever it held before.
        if (!rollupsEnabled || product.isRollup != true || product.code == null) return

        val flow = bffRepository.getRollUps(
            product.code!!,
            locationId = locationId
        )
        val collector = RollupsCollector(product)
        // Suspends until the flow completes, handling each emitted resource in order.
        flow.collect(collector)
    }

    private inner class RollupsCollector(private val product: ProductLite) :
        FlowCollector<Resource<Any>> {
        override suspend fun emit(value: Resource<Any>) {
            handleRollupsResult(value)
        }

        suspend fun handleRollupsResult(result: Resource<Any>) {
            when (result.status) {
                ResourceStatus.SUCCESS -> {
                    // A SUCCESS whose body is not a RollupsResponse is ignored, and the previous
                    // state is kept.
                    val body = (result.data as? ApiSuccessResponse<*>)?.body as? RollupsResponse
                    if (body != null) {
                        rollupsResponse = body
                        // This must run before the groups are mapped, because toRollupGroupInfo
                        // reads selectedAttributes to decide availability and selection.
                        selectedAttributes.clear()
                        selectedAttributes.addAll(getAttributesForSku(product.code))

                        val mappedGroups = mutableListOf<RollupGroupInfo>()
                        body.rollupAttributes?.forEach { attr ->
                            mappedGroups.add(toRollupGroupInfo(attr))
                        }
                        rollupGroups.value = mappedGroups
                    }
                }
                ResourceStatus.ERROR, ResourceStatus.EMPTY -> {
                    // Clears only the groups. rollupsResponse and selectedAttributes keep the
                    // values from any earlier success.
                    rollupGroups.value = emptyList()
                }
                else -> Unit
            }
        }
    }

    /**
     * A value is AVAILABLE when some product pairs it with every current selection in the other
     * groups. It is SELECTED when it also equals the current SKU's value for this group. For
     * example, if the current SKU is (M, Red) and only (S, Red) and (M, Red) exist, the Size group
     * gives S AVAILABLE, M SELECTED and L UNAVAILABLE. A missing id becomes 0 and a missing name
     * becomes an empty label.
     */
    fun toRollupGroupInfo(rollUpsAttribute: RollUpsAttribute): RollupGroupInfo {
        val groupId = rollUpsAttribute.id ?: 0
        val attributeValues = rollUpsAttribute.attributeValues ?: emptyList()
        val availableAttributes = filterAttributesByGroup(selectedAttributes, groupId)
        val items = mutableListOf<RollupItem>()
        val selectedAttribute = selectedAttributes.firstOrNull { it.id == groupId }

        attributeValues.forEach { item ->
            val value = item.value ?: ""
            val isAvailable = availableAttributes.any {
                it.id == groupId && it.value == value
            }
            // A fixed suffix is appended to the image URL. A value without a URL gets an empty
            // string.
            val imageUrl = item.url?.let { it + "?\$smswatch\$" } ?: ""
            val itemType = when {
                isAvailable && selectedAttribute?.value == value -> RollupItemType.SELECTED
                isAvailable -> RollupItemType.AVAILABLE
                else -> RollupItemType.UNAVAILABLE
            }
            items.add(RollupItem(groupId, value, imageUrl, itemType))
        }

        // Dropdowns are used when requested or when the scale is enlarged
        val displayType = when {
            rollUpsAttribute.dropdown == true -> RollupGroupType.DROP_DOWN
            // Any font scale above 1.0 forces a dropdown, even for attributes that would otherwise
            // be tiles.
            resourceProvider.fontScale > 1.0f -> RollupGroupType.DROP_DOWN
            else -> RollupGroupType.TILES
        }

        return RollupGroupInfo(groupId, rollUpsAttribute.name ?: "", type = displayType, items = items)
    }

    fun getRollupProducts(): List<RollupProduct> {
        return rollupsResponse.rollupProducts ?: emptyList()
    }

    fun getAnalyticsRollups(): AnalyticsRollups? {
        return analyticsRollups
    }

    /**
     * Analytics change only when a product was found, so a selection that fails keeps the previous
     * analytics value.
     */
    private fun updateAnalytics(rollupItem: RollupItem, rollupProduct: RollupProduct?) {
        val groupLabel = rollupGroups.value.firstOrNull { it.id == rollupItem.rollupGroupInfoId }?.label.orEmpty()
        if (rollupProduct != null) {
            analyticsRollups = AnalyticsRollups(
                rollupPayloadId = rollupsResponse.id?.toString().orEmpty(),
                lastRollupName = groupLabel,
                lastRollupValue = rollupItem.label
            )
        }
    }

    fun getSelectedAttributes(): List<RollUpProductAttribute> = selectedAttributes

    fun getAttributesForSku(skuId: String?): List<RollUpProductAttribute> {
        // The first product whose sku equals skuId wins. A null skuId matches only products with a
        // null sku.
        val product = getRollupProducts().find { it.sku == skuId }
        return product?.attributes ?: emptyList()
    }

    /**
     * The clicked item stands in for its own group, and each other group contributes its item that
     * appears selected. A group with no such item adds nothing, which loosens the search. If no
     * product holds the whole combination, the fallback keeps the clicked value and relaxes the
     * other groups.
     */
    fun getSkuForSelection(rollupItem: RollupItem): String? {
        val newAttributes = mutableListOf<RollUpProductAttribute>()
        rollupGroups.value.forEach { group ->
            if (group.id == rollupItem.rollupGroupInfoId) {
                newAttributes.add(rollupItem.rollupProductAttribute)
            } else {
                group.items.firstOrNull { it.appearsSelected }?.let {
                    newAttributes.add(it.rollupProductAttribute)
                }
            }
        }
        var selectedProduct = findProductByAttributes(newAttributes)
        fallbackAttributes.clear()
        if (selectedProduct == null) {
            fallbackAttributes.addAll(buildAttributeList(rollupItem))
            selectedProduct = findProductForSelection(rollupItem)
        }
        updateAnalytics(rollupItem, selectedProduct)
        return selectedProduct?.sku
    }

    /**
     * Groups are walked in order, and each pick narrows the next group's reachable values. For
     * example, if picking Blue while on size M leaves only S and L reachable, Size takes S, the
     * first in response order, and the result is the product (S, Blue).
     */
    fun findProductForSelection(lastSelection: RollupItem): RollupProduct? {
        val groups = rollupGroups.value
        val searchAttributes = mutableListOf<RollUpProductAttribute>()
        searchAttributes.add(lastSelection.rollupProductAttribute)

        groups.forEach { group ->
            if (group.id != lastSelection.rollupGroupInfoId) {
                val wantedAttribute = selectedAttributes.find { it.id == group.id }
                val available = filterAttributesByGroup(searchAttributes, group.id)
                // The current SKU's value is kept when it is still reachable. Otherwise the first
                // reachable value is taken, and a group with none adds nothing.
                val chosen = available.firstOrNull { it == wantedAttribute } ?: available.firstOrNull()
                chosen?.let { searchAttributes.add(it) }
            }
        }
        return findProductByAttributes(searchAttributes)
    }

    /**
     * Combines the clicked value with the current SKU's value for every other group. Its result is
     * stored only in fallbackAttributes.
     */
    fun buildAttributeList(item: RollupItem): List<RollUpProductAttribute> {
        val attributes = mutableListOf<RollUpProductAttribute>()
        val currentAttributes = getAttributesForSku(product.code)
        rollupGroups.value.forEach { group ->
            if (item.rollupGroupInfoId != group.id) {
                currentAttributes.find { it.id == group.id }?.let { attributes.add(it) }
            } else {
                attributes.add(item.rollupProductAttribute)
            }
        }
        return attributes
    }

    fun findProductByAttributes(searchAttributes: List<RollUpProductAttribute>): RollupProduct? {
        // Matching relies on the attribute type's equality. An empty search list matches every
        // product that has a non-null attribute list.
        val matching = getRollupProducts().filter { product ->
            product.attributes?.containsAll(searchAttributes) == true
        }
        // Among the matches, the SKU currently shown is preferred; otherwise the first match in
        // response order is returned.
        return matching.find { it.sku == product.code } ?: matching.firstOrNull()
    }

    // Values of the given group still reachable with the other selections, in the response's order
    fun filterAttributesByGroup(
        selectedAttributes: List<RollUpProductAttribute>,
        groupId: Int
    ): List<RollUpProductAttribute> {
        // Ignores this group's own selection, so availability depends only on the other groups.
        val filteredSelections = selectedAttributes.filter { it.id != groupId }
        val filteredProducts = getRollupProducts().filter { product ->
            product.attributes?.containsAll(filteredSelections) == true
        }
        val filteredAttributes = filteredProducts.mapNotNull { product ->
            product.attributes?.firstOrNull { it.id == groupId }
        }.distinctBy { it.value }

        // Reorders the values to follow the response's value list. Values not listed there are
        // dropped, and an unknown group yields an empty list.
        val attribute = rollupsResponse.rollupAttributes?.firstOrNull { it.id == groupId }
            ?: RollUpsAttribute()
        val filteredByResponse = mutableListOf<RollUpProductAttribute>()

        attribute.attributeValues?.forEach { value ->
            filteredAttributes.firstOrNull { it.value == value.value }?.let { filteredByResponse.add(it) }
        }
        return filteredByResponse
    }

    /**
     * Returns the mutable flow itself, so callers can also write to it.
     */
    fun getRollupGroups(): MutableStateFlow<List<RollupGroupInfo>> = rollupGroups

    companion object
}
