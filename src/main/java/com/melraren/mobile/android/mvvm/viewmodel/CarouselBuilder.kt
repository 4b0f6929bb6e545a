package com.melraren.mobile.android.mvvm.viewmodel

// The product page's view model, under the name its result collectors give it.
typealias CarouselBuilder = IdpViewModel
