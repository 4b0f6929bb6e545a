/*
 * Wraps one call to viewModel.viewMode() as a suspending invokable object.
 */
package com.melraren.mobile.android.mvvm.viewmodel

internal class AddToCartErrorLambda(
    private val viewModel: ProgramsViewModel,
) {
    suspend operator fun invoke() {
        viewModel.viewMode()
    }
}
