package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus

// The outcome of a bin location request, in the states the network layer reports.
typealias Status = ResourceStatus
