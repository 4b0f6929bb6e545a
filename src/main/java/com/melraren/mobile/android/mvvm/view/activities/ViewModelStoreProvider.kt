package com.melraren.mobile.android.mvvm.view.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: 
	ComponentActivity) : () -> ViewModelStore {

	/**
	 * Reads the store on each call rather than capturing it at construction, so the activity's
	 * current store is returned and the view models are tied to that activity.
	 */
	override fun invoke(): ViewModelStore {
		return activity.viewModelStore
	}
}
