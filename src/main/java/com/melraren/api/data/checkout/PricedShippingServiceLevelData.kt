package com.melraren.api.data.checkout

// A priced option carries the service level with its delivery cost.
typealias PricedShippingServiceLevelData = ShippingServiceLevelData
