/*
 * Turns a ProductLite into the PdpContentData that the product detail screen shows, replacing
 * missing fields with empty strings or default objects so those fields are never null.
 * createContent is the entry point. It copies plain fields across and calls getSpecifications,
 * getRestrictedMessage and getIconsByCategory, then wraps the last two results in ComplianceData.
 * All members sit in a companion object and keep no state, so each result depends only on the
 * product and on the ResourceProvider used for icon text. getIconsByCategory maps known icon codes
 * in three categories to drawables, link URLs and formatted messages.
 */
package com.melraren.mobile.android.mvvm.viewmodel.util.pdp

import app.bulkadd.ResourceProvider
import com.melraren.api.data.product.PriceView
import com.melraren.api.data.product.SalesStatus
import com.melraren.mobile.android.R
import com.melraren.mobile.android.data.composable.pdp.ComplianceData
import com.melraren.mobile.android.data.composable.pdp.PdpContentData
import com.melraren.mobile.android.data.composable.pdp.ProductIconData
import com.melraren.mobile.android.data.composable.pdp.TitleAndCodesData
import com.melraren.mobile.android.data.productLite.ProductLite
import com.melraren.mobile.android.util.ListFormatter

/**
 * Factory for creating PDP content from a product.
 * 
 * This factory handles the transformation of a product from the API 
 * into the format needed by the PDP composable UI.
 */
class PdpContentFactory {
    /**
     * Callers use these members through the class name, with no instance, and nothing here is kept
     * between calls.
     */
    companion object {

        /**
         * Create PDP content from a product
         */
        fun createContent(
            product: ProductLite,
            resourceProvider: ResourceProvider
        ): PdpContentData {
            // Missing catalog numbers become empty strings rather than null, so PdpContentData
            // always receives non-null text for both.
            val catalogGroupNumber = product.catalogGroupNumber ?: ""
            val catalogPageNumber = product.catalogPageNumber ?: ""

            val titleAndCodesData = TitleAndCodesData(product)
            // A product without price data gets a default-constructed PriceView; SalesStatus below
            // uses the same fallback.
            val priceView = product.priceView ?: PriceView()

            // The description is dropped when it is null, blank, or the literal text "null", so a
            // serialized null falls back to the empty string at the return below. For example,
            // both "  " and "null" end up as "".
            val productDetailsDesc = product.productDetailsDescription.takeIf { 
                it != "null" && !it.isNullOrBlank() 
            }
            
            val salesStatusData = product.salesStatus ?: SalesStatus()
            val productCode = product.code ?: ""

            val specsData = getSpecifications(product)
            // The warranty price is read through three optional links. If the product has no
            // tripleGuardWarranty, no priceData or no formattedPrice, the price is an empty
            // string.
            val price = product.tripleGuardWarranty?.priceData?.formattedPrice ?: ""
            val restrictedMessage = getRestrictedMessage(product)
            // Restricted country and state messages are built from string resources inside
            // getIconsByCategory, which is why the ResourceProvider is passed through here.
            val mapSectionsWithIcons = getIconsByCategory(product, resourceProvider)
            
            // The restricted message and the icon map travel together. Either can be empty (an
            // empty string or an empty map) when the product has nothing to show.
            val complianceData = ComplianceData(
                restrictedMessage = restrictedMessage,
                iconsByCategory = mapSectionsWithIcons
            )
            
            return PdpContentData(
                catalogGroupNumber = catalogGroupNumber,
                catalogPageNumber = catalogPageNumber,
                titleAndCodesData = titleAndCodesData,
                priceView = priceView,
                productDetailsDescription = productDetailsDesc ?: "",
                salesStatus = salesStatusData,
                sku = productCode,
                specifications = specsData,
                warrantyPrice = price,
                complianceData = complianceData
            )
        }
        
        /**
         * Gets the restricted sales message from a product
         */
        fun getRestrictedMessage(product: ProductLite): String {
            // Null codes and messages are treated as empty strings, so the checks below need no
            // null handling.
            val restrictedSalesCode: String = product.restrictedSalesCode ?: ""
            val llclMessage: String = product.llcl_message ?: ""

            // A message is returned only when one exists and the sales code is either absent or A6
            // or A9, compared ignoring case. For example, code "a6" with message "M" returns "M",
            // code "B1" with "M" returns "", and any code with no message returns "".
            val finalMessage = if (llclMessage.isNotEmpty()) {
                val salesCodeFlag =
                    restrictedSalesCode.equals("A6", ignoreCase = true) ||
                            restrictedSalesCode.equals("A9", ignoreCase = true)
                if (restrictedSalesCode.isEmpty() || salesCodeFlag) {
                    llclMessage
                } else ""
            } else ""
            return finalMessage
        }
        
        /**
         * Extract specification name/value pairs from the product,
         * dropping those without a name
         */
        fun getSpecifications(product: ProductLite): MutableList<Pair<String, String>> {
            val specsList = product.solrTechnicalSpecifications

            // A null specification list yields an empty list. Null names and values become empty
            // strings, so every entry is a non-null pair, kept in the product's order.
            val freshSpecs = (specsList?.map {
                Pair(it.name ?: "", it.value ?: "")
            } ?: listOf()).toMutableList()

            val isBlankName: (Pair<String, String>) -> Boolean = { pair -> pair.first.isBlank() }
            // Entries whose name is empty or only whitespace are removed, but empty values are
            // kept, so a spec named "Weight" with no value still appears as ("Weight", ""). The
            // list is built fresh on each call, so callers may change it.
            freshSpecs.removeIf(isBlankName)
            return freshSpecs
        }

        /**
         * Extracts and categorizes compliance icons from product data
         * Returns a map of category name to list of icon data
         */
        fun getIconsByCategory(
            product: ProductLite,
            resourceProvider: ResourceProvider
        ): Map<String, List<ProductIconData>> {
            // A category is added only when at least one of its icons matched a known code, so the
            // map never holds an empty list. The key order follows the order in which
            // product.icons is iterated.
            val result = mutableMapOf<String, List<ProductIconData>>()

            // Each category entry gets its own fresh list. Categories other than COMPLIANCE,
            // SUSTAINABILITY and GOVERNMENT match none of the blocks below and are skipped. Within
            // a known category, any unlisted icon code is ignored.
            product.icons?.forEach { (categoryKey, icons) ->
                val categoryIcons = mutableListOf<ProductIconData>()

                if (categoryKey == "COMPLIANCE") {
                    icons.forEach { icon ->
                        val altText = icon.altText ?: ""
                        when (icon.code) {
                            "icon_energyguide" -> {
                                // An energy guide URL ending in .pdf, in any letter case, is
                                // prefixed with an embedded document viewer address. Other URLs
                                // pass through unchanged, and a missing URL becomes an empty
                                // string.
                                val url = icon.url?.let {
                                    if (it.endsWith(".pdf", ignoreCase = true)) {
                                        "https://drive.google.com/viewerng/viewer?embedded=true&url=" + it
                                    } else {
                                        it
                                    }
                                } ?: ""

                                categoryIcons.add(
                                    ProductIconData(
                                        altText = altText,
                                        code = icon.code,
                                        detailMessage = "",
                                        url = url,
                                        iconDrawableResource = R.drawable.ic_compliance_energyguide
                                    )
                                )
                            }
                            "icon_lightingfacts" -> {
                                // Unlike the energy guide, a lighting facts URL is always prefixed
                                // with the viewer address, whatever its ending.
                                val url = icon.url?.let {
                                    "https://drive.google.com/viewerng/viewer?embedded=true&url=" + it
                                } ?: ""
                                categoryIcons.add(
                                    ProductIconData(
                                        altText = altText,
                                        code = icon.code,
                                        detailMessage = "",
                                        url = url,
                                        iconDrawableResource = R.drawable.ic_compliance_lighting_facts
                                    )
                                )
                            }
                            "icon_diversity" -> {
                                categoryIcons.add(
                                    ProductIconData(
                                        altText = altText,
                                        code = icon.code,
                                        iconDrawableResource = R.drawable.ic_compliance_supplier_diversity
                                    )
                                )
                            }
                            "icon_restricted" -> {
                                val restrictedIcon = ProductIconData(
                                    altText = altText,
                                    code = icon.code,
                                    detailMessage = "",
                                    url = "",
                                    iconDrawableResource = R.drawable.ic_compliance_restricted_sale
                                )

                                // Placed before the restricted countries icon when that one is already listed
                                val restrictedCountiesIcon = categoryIcons.firstOrNull { it.code == "icon_restricted_countries" }
                                // Only icons already added are searched, so the input order
                                // matters. For input countries, prop65, restricted, the result is
                                // restricted, countries, prop65. For input restricted, countries,
                                // the order stays as given.
                                if (restrictedCountiesIcon != null) {
                                    categoryIcons.add(categoryIcons.indexOf(restrictedCountiesIcon), restrictedIcon)
                                } else {
                                    categoryIcons.add(restrictedIcon)
                                }
                            }
                            "icon_restricted_countries" -> {
                                // Each restricted country shows its name, falling back to its
                                // isocode, and countries with neither are dropped. A null list
                                // gives an empty list, which is still formatted into the message,
                                // so the icon is added anyway.
                                val countries = product.restrictedCountries?.mapNotNull { country ->
                                    country.name ?: country.isocode
                                } ?: emptyList()

                                categoryIcons.add(
                                    ProductIconData(
                                        altText = altText,
                                        code = icon.code,
                                        detailMessage = resourceProvider.getString(R.string.compliance_restricted_country, ListFormatter.format(countries)),
                                        url = "",
                                        iconDrawableResource = R.drawable.ic_compliance_restricted_sale
                                    )
                                )
                            }
                            "icon_restricted_states" -> {
                                // States follow the same name-then-isocode rule as countries, with
                                // their own string resource and drawable.
                                val states = product.restrictedStates?.mapNotNull { state ->
                                    state.name ?: state.isocode
                                } ?: emptyList()

                                categoryIcons.add(
                                    ProductIconData(
                                        altText = altText,
                                        code = icon.code,
                                        detailMessage = resourceProvider.getString(R.string.compliance_restricted_state, ListFormatter.format(states)),
                                        url = "",
                                        iconDrawableResource = R.drawable.image_united_states
                                    )
                                )
                            }
                            "icon_licenserequired" -> {
                                categoryIcons.add(
                                    ProductIconData(
                                        altText = altText,
                                        code = icon.code,
                                        iconDrawableResource = R.drawable.ic_compliance_license_required
                                    )
                                )
                            }
                            "icon_circlee" -> {
                                categoryIcons.add(
                                    ProductIconData(
                                        altText = altText,
                                        code = icon.code,
                                        iconDrawableResource = R.drawable.ic_compliance_circle_e
                                    )
                                )
                            }
                            "icon_prop65_warn" -> {
                                categoryIcons.add(
                                    ProductIconData(
                                        altText = altText,
                                        code = icon.code,
                                        iconDrawableResource = R.drawable.ic_compliance_prop_65
                                    )
                                )
                            }
                            "icon_hazmat" -> {
                                // The hazmat icon's alt text comes from the product's freight code
                                // label, not from the icon's own altText. It is empty when there
                                // is no freight code or no label.
                                val altTextHazmat = product.freightCode?.label ?: ""

                                categoryIcons.add(
                                    ProductIconData(
                                        altText = altTextHazmat,
                                        code = icon.code,
                                        iconDrawableResource = R.drawable.ic_compliance_biohazard
                                    )
                                )
                            }
                            "icon_msds" -> {
                                val url = icon.url?.let {
                                    // Unlike the energy guide check, this .pdf check is
                                    // case-sensitive, so a URL ending in .PDF is used as is,
                                    // without the viewer prefix.
                                    if (it.endsWith(".pdf")) {
                                        "https://drive.google.com/viewerng/viewer?embedded=true&url=" + it
                                    } else {
                                        it
                                    }
                                } ?: ""

                                categoryIcons.add(
                                    ProductIconData(
                                        altText = altText,
                                        code = icon.code,
                                        detailMessage = "",
                                        url = url,
                                        iconDrawableResource = R.drawable.ic_compliance_msds
                                    )
                                )
                            }
                        }
                    }

                    // Because only non-empty lists are stored, a COMPLIANCE category whose icons
                    // all have unknown codes is left out of the result entirely.
                    if (categoryIcons.isNotEmpty()) {
                        result[categoryKey] = categoryIcons
                    }
                }

                // SUSTAINABILITY recognises only icon_green; any other code in this category adds
                // nothing.
                if (categoryKey == "SUSTAINABILITY") {
                    icons.forEach { icon ->
                        val altText = icon.altText ?: ""
                        when (icon.code) {
                            "icon_green" -> {
                                categoryIcons.add(
                                    ProductIconData(
                                        altText = altText,
                                        code = icon.code,
                                        iconDrawableResource = R.drawable.ic_compliance_green
                                    )
                                )
                            }
                        }
                    }

                    if (categoryIcons.isNotEmpty()) {
                        result[categoryKey] = categoryIcons
                    }
                }

                // GOVERNMENT recognises three codes, each mapped to its own drawable with no URL
                // or detail message passed.
                if (categoryKey == "GOVERNMENT") {
                    icons.forEach { icon ->
                        val altText = icon.altText ?: ""
                        when (icon.code) {
                            "icon_jwod" -> {
                                categoryIcons.add(
                                    ProductIconData(
                                        altText = altText,
                                        code = icon.code,
                                        iconDrawableResource = R.drawable.ic_compliance_jwod
                                    )
                                )
                            }
                            "icon_non_gsa" -> {
                                categoryIcons.add(
                                    ProductIconData(
                                        altText = altText,
                                        code = icon.code,
                                        iconDrawableResource = R.drawable.ic_compliance_non_gsa
                                    )
                                )
                            }
                            "icon_non_taa" -> {
                                categoryIcons.add(
                                    ProductIconData(
                                        altText = altText,
                                        code = icon.code,
                                        iconDrawableResource = R.drawable.ic_compliance_non_taa
                                    )
                                )
                            }
                        }
                    }

                    if (categoryIcons.isNotEmpty()) {
                        result[categoryKey] = categoryIcons
                    }
                }
            }

            // A product whose icons are null returns an empty map.
            return result
        }
    }
}
