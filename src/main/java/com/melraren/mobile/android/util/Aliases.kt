package com.melraren.mobile.android.util

// Other names the app's Kotlin files use for these classes.

typealias UserSession2 = UserSingleton

typealias UserSession = UserSingleton

typealias CookieDebugger = CookieUtils
