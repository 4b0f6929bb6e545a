/*
 * Orders subdivisions by name through compareValues, which sorts a null name first.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lorlador.cart.Subdivision

class SubdivisionNameComparator : Comparator<Subdivision> {
    override fun compare(a: Subdivision, b: Subdivision): Int =
            compareValues(a.name, b.name)
}
