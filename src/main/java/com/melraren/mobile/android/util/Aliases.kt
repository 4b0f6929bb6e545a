/*
 * Gives existing classes and nested types second names, so Kotlin code can use one type under
 * several names. An alias is the same type as its target, so values pass between the names with no
 * conversion or wrapper. Some names share a target: UserSession, UserSession2 and
 * UserSessionHelper all mean UserSingleton, and AccessTokenDecoder and AccessTokenPayload both
 * mean TokenDecoder.
 */
package com.melraren.mobile.android.util

// Other names the app's Kotlin files use for these classes.

typealias UserSession2 = UserSingleton

typealias UserSession = UserSingleton

typealias CookieDebugger = CookieUtils

typealias AppDependencies = LocalizationStore

/**
 * LorlaDorRow, ProgramDetail and ProgramStatus name three different nested types of CartActions,
 * so a value of one is not accepted where another is expected.
 */
typealias LorlaDorRow = CartActions.ProgramContext

typealias ProgramDetail = CartActions.ProgramSelection

typealias ProgramStatus = CartActions.ProgramEntry

typealias ViewUtil = ViewUtils

typealias SelectFieldValidator = SelectOneFieldValidator

typealias AnonCartProductCallback = ItemSkuForwardingListener

typealias CartEntryCallback = CartItemActionForwardingListener

typealias PurchasedProductCallback = PurchasedItemSkuListener

typealias ProductDtoCallback = SkuActionForwardingListener

typealias CartEntryWithToggleCallback = CartEntryProductListener

typealias PurchasedCheckoutCallback = SourcedItemSkuListener

typealias CartEntryListCallback = ProductSourcedActionListener

typealias QuantityFormatter = SearchPageUtilsKt

typealias ProductsListRequestHelper = BranchSelectionActions

typealias LocationHelper = LocationProvider

typealias WebNavigationManager = NavStackManager

typealias FormatUtils = CartFieldRows

typealias NavigationIntent = FeatureRoutingIntent

typealias AccessTokenDecoder = TokenDecoder

typealias AccessTokenPayload = TokenDecoder

typealias PhoneNumberFormatWatcher = PatternTextWatcher

typealias UserSessionHelper = UserSingleton
