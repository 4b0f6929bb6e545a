/*
 * Four view modes: add to cart, add to program, select, or view.
 */
package com.melraren.mobile.android.data

enum class LorlaDorProgramsViewMode {
    ADD_TO_CART,
    ADD_TO_PROGRAM,
    SELECT_PROGRAM,
    VIEW_PROGRAMS
}
