/*
 * Tests whether a program context holds a program.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.mobile.android.util.CartActions

internal object ProgramPresentFilter2 {
    fun isProgramPresent(filteredProgram: CartActions.ProgramContext): Boolean {
        // Returns true only when `program` is non-null.
        return filteredProgram?.program != null
    }
}
