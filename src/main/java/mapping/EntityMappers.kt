package mapping

import com.google.gson.Gson
import com.melraren.api.data.modernization.orderHistory.OrderHistory
import com.melraren.api.data.modernization.orderHistory.OrderHistoryPage
import com.melraren.api.data.orderHistory.OrderHistoryPaginationData
import com.melraren.api.data.orderHistory.OrderHistoryQueryResultData
import com.melraren.api.data.orderHistory.OrderHistoryRowInfo
import com.melraren.api.data.product.PriceView
import com.melraren.api.data.product.Product
import order.PriceViewEntity
import order.ProductEntity

/**
 * The cached row of a product price: the sell price is flattened into its columns, and the
 * structured parts (icon, lot pricing) are kept as JSON text.
 */
fun toPriceViewEntity(priceView: PriceView, productCode: String): PriceViewEntity = with(priceView) {
    PriceViewEntity(
        productCode = productCode,
        action = action,
        currency = currency,
        expDate = expDate,
        icon = icon?.let { Gson().toJson(it) },
        lotPricing = lotPricing?.let { Gson().toJson(it) },
        priceCode = priceCode,
        priceCodeType = priceCodeType,
        priceCurrencyIso = priceCurrencyIso,
        savings = savings,
        sellFormattedPrice = sell?.formattedPrice,
        sellLabel = sell?.label,
        sellPrice = sell?.price,
        sellPriceText = sell?.priceText,
        strike = strike?.formattedPrice,
        tooltipLabel = tooltipLabel,
        type = type,
        uomLabel = uomLabel
    )
}

/**
 * The cached row of a product ordered in [sapOrderNumber]. Fields the row keeps as plain text
 * take the product's simple values; SKU lists are joined with commas, and the parts the row has
 * no column form for stay empty.
 */
fun Product.toProductEntity(sapOrderNumber: String): ProductEntity = ProductEntity(
        sapOrderNumber = sapOrderNumber,
        aggregatedProductCount = aggregatedProductCount,
        allHarmful = null,
        alternateSkus = alternateSkus?.joinToString(","),
        averageRating = null,
        bodCode = null,
        brand = null,
        browsePath = null,
        browsePathType = null,
        californiaProposition65Code = californiaProposition65Code,
        californiaProposition65Warning = null,
        cancerCausing = null,
        catalogId = null,
        catalogGroupNumber = catalogGroupNumber,
        catalogPageNumber = catalogPageNumber,
        categoryData = null,
        checkAvailability = null,
        chemicalProduct = chemicalProduct,
        code = code ?: "",
        complianceCertNo = complianceCertNo,
        contentUnit = null,
        countryOfOrigin = null,
        cpcCode = null,
        crossReferenceData = null,
        customCatalogIcon = null,
        customerPartNumber = customerPartNumber,
        dataSheetAvailable = null,
        dataSheets = null,
        deliveryTime = null,
        description = description,
        disclaimerURL = disclaimerURL,
        distributionNotesFlag = null,
        diversity = null,
        entityCategoryId = entityCategoryId,
        expiryDate = null,
        export = null,
        faqAvailable = null,
        formattedPPIDate = null,
        freightCode = null,
        freightIndicator = null,
        freightMessage = freightMessage,
        freightSurchargeIndicator = null,
        ftcCircleE = null,
        ftcCircleEText = ftcCircleEText,
        ftcEnergyGuide = ftcEnergyGuide,
        ftcEnergyGuidePdfUrl = ftcEnergyGuidePdfUrl,
        ftcEnergyGuideText = ftcEnergyGuideText,
        ftcLightingFacts = null,
        ftcLightingFactsPdfUrl = ftcLightingFactsPdfUrl,
        ftcLightingFactsText = ftcLightingFactsText,
        green = null,
        greenAttribute = null,
        gsaCompliant = gsaCompliant,
        gsaJWODAssociated = gsaJWODAssociated,
        gsaOpenMarket = gsaOpenMarket,
        hasAlternates = hasAlternates,
        hasCompliantAlternates = hasCompliantAlternates,
        hazmatCode = hazmatCode,
        hazmatOrOtherRegulatedMaterial = null,
        hazmatProduct = null,
        icons = null,
        inCustomCatalog = null,
        lawMilitary = lawMilitary,
        llcl_message = llcl_message,
        manufacturer = null,
        manufacturerModelNumber = manufacturerModelNumber,
        materialType = materialType,
        maxOrderQuantityFromSAP = null,
        mercury = null,
        motorEfficiencyGroup = motorEfficiencyGroup,
        name = name,
        newProduct = null,
        nominalEfficiencyRating = nominalEfficiencyRating,
        numberOfReviews = null,
        onlineAvailabilityStatus = onlineAvailabilityStatus,
        pandemicStatus = pandemicStatus,
        parentProductDetailUrl = null,
        partsDataList = null,
        pictureUrl = pictureUrl,
        pictureUrl300 = pictureUrl300,
        pictureUrl600 = pictureUrl600,
        pictureByteArray = null,
        ppi = null,
        ppiQty = null,
        previousPurchasedDate = previousPurchasedDate,
        priceData = null,
        priceEffectiveCode = null,
        priceView = priceView?.sell?.price,
        pricerCategoryCode = null,
        pricingSummary = null,
        primaryCategoryPath = null,
        productDetailUrl = null,
        productDetailsDescription = productDetailsDescription,
        productImages = null,
        productManagerCode = productManagerCode,
        refrigerant = refrigerant,
        relatedSkus = null,
        replacementParts = null,
        reproductiveHarmful = null,
        requiredAccessoriesFlag = null,
        requiredAccessoriesSkus = requiredAccessoriesSkus?.joinToString(","),
        restrictedCountries = null,
        restrictedSalesCode = restrictedSalesCode,
        restrictedStates = null,
        enhancedContent = null,
        roundedAverageRating = null,
        salesStatus = null,
        salesStatusMessage = salesStatusMessage,
        searchCategoryPath = searchCategoryPath?.let { Gson().toJson(it) },
        sellPackData = null,
        sevenCombo = sevenCombo,
        shipOnly = null,
        shipPackData = null,
        sourcedItem = sourcedItem,
        sourcingItemMinimumQty = sourcingItemMinimumQty,
        sourcingProduct = null,
        sourcingQuoteDetailURL = sourcingQuoteDetailURL,
        sourcingQuoteNumber = sourcingQuoteNumber,
        specialHandling = specialHandling,
        tableview = null,
        solrTechnicalSpecifications = null,
        technicalSpecifications = null,
        tripleGuardWarranty = null,
        truncatedLongDescription = null,
        unspsc = unspsc,
        validAddToCartQtyChoices = null,
        warrantySelected = null,
        wpLongDescription = null,
        cspQuoteNumber = cspQuoteNumber
)

/**
 * A page of the order history service in the shape of the older order history query, so one
 * handler shows both.
 */
fun OrderHistoryPage.toOrderHistoryQueryResult(): OrderHistoryQueryResultData = OrderHistoryQueryResultData(
    payload = OrderHistoryPaginationData(
        orderHistoryRowInfo = orders?.map { it.toOrderHistoryRowInfo() },
        totalPages = totalPages,
        totalRecordCount = totalItems
    )
)

fun OrderHistory.toOrderHistoryRowInfo(): OrderHistoryRowInfo = OrderHistoryRowInfo(
    accountNumber = customerAccountNumber,
    formattedOrderDate = formattedOrderDate,
    formattedTotalCost = formattedOrderTotal,
    firstImageUrl = firstImageUrl,
    gcomOrderNumber = orderConfirmationNumber,
    groupCount = products?.size,
    orderChannel = formattedOrderChannel,
    orderDate = orderDate,
    poNumber = purchaseOrder,
    rejectionCode = rejectionCode,
    sapOrderNumber = sapOrderNumber,
    status = orderStatus,
    willCallBranch = willCallBranch
)
