package com.melraren.mobile.android.mvvm.viewmodel

// Replacing a product entry runs on the add-SKU view model.
typealias ReplaceProductEntryViewModel = AddSkuViewModel
