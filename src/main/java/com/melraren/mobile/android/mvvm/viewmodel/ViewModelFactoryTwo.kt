package com.melraren.mobile.android.mvvm.viewmodel

// The order history filter dialogs' name for the factory of the order history view models.
typealias ViewModelFactoryTwo = OrderHistoryViewModelFactory
