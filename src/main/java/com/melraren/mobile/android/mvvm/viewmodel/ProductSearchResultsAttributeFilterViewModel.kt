package com.melraren.mobile.android.mvvm.viewmodel

// The attribute filter screen runs on the category filter view model.
typealias ProductSearchResultsAttributeFilterViewModel = CategoryFilterViewModel
