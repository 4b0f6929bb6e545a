/*
 * Orders Subdivisions by name, with null names first. The natural string order is case-sensitive,
 * so "Zug" sorts before "alpha".
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.api.data.lorlador.cart.Subdivision

class ShippingSubdivisionComparator : Comparator<Subdivision> {

    override fun compare(subdivison1: Subdivision, subdivison2: Subdivision): Int {
        return nullsFirst(naturalOrder<String>()).compare(subdivison1.name, subdivison2.name)
    }
}
