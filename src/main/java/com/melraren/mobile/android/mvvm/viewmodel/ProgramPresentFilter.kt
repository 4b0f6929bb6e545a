/*
 * Tests whether a program context holds a program.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.util.CartActions

internal object ProgramPresentFilter {
    fun isProgramPresent(filteredProgram: CartActions.ProgramContext): Boolean {
        // True only when `program` is non-null.
        return filteredProgram?.program != null
    }
}
