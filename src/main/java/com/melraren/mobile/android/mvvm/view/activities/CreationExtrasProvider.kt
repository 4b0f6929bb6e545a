package com.melraren.mobile.android.mvvm.view.activities

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(private val function: 
	(() -> CreationExtras)?, private val activity: ComponentActivity) : () -> CreationExtras {
	
	override fun invoke(): CreationExtras {
		return function?.invoke() ?: activity.defaultViewModelCreationExtras
	}
}
