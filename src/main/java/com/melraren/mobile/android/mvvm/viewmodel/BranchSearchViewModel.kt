package com.melraren.mobile.android.mvvm.viewmodel

// The branch screens' shared base, under the name the map screen's view model gives it.
typealias BranchSearchViewModel = BaseBranchSearchViewModel
