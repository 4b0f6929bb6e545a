/*
 * Supplies a new AdjustOnHandViewModelFactory on every invoke wherever a factory-producing
 * function is expected.
 */
package com.melraren.mobile.android.mvvm.view.activities

import androidx.lifecycle.ViewModelProvider
import com.melraren.mobile.android.mvvm.viewmodel.AdjustOnHandViewModelFactory

private object DefaultViewModelFactory : () -> ViewModelProvider.Factory {

	override fun invoke(): ViewModelProvider.Factory {
		return AdjustOnHandViewModelFactory()
	}
}
