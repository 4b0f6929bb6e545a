package com.melraren.mobile.android.mvvm.viewmodel

// What a view model hands to the screen's sign-in request: the callback that receives whether
// the sign-in succeeded.
typealias SignInHint = (Boolean) -> Unit

typealias SignInData = (Boolean) -> Unit
