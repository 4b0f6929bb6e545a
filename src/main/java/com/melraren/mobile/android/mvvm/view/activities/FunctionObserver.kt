package com.melraren.mobile.android.mvvm.view.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (T) -> 
	Unit) : Observer<T>, FunctionAdapter {

	override fun getFunctionDelegate(): Function<*> {
		return function
	}

	override fun equals(other: Any?): Boolean {
		return if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false
	}

	override fun hashCode(): Int {
		return getFunctionDelegate().hashCode()
	}
	
	override fun onChanged(value: T) {
		function(value)
	}
}
