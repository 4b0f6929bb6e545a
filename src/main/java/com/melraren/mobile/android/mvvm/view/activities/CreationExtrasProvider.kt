package com.melraren.mobile.android.mvvm.view.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

// Uses the producer's extras when it gives any, else the activity's defaults.
class CreationExtrasProvider(private val function: 
	(() -> CreationExtras?)?, private val activity: ComponentActivity) : () -> CreationExtras {
	
	/**
	 * The producer runs on every call. Caller-supplied extras win; a null function or null result
	 * falls back to the activity's default creation extras.
	 */
	override fun invoke(): CreationExtras {
		return function?.invoke() ?: activity.defaultViewModelCreationExtras
	}
}
