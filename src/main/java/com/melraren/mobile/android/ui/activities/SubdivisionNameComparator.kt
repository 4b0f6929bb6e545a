/*
 * Sorts Subdivisions by name in case-sensitive natural order, putting any Subdivision with a null
 * name first.
 */
package com.melraren.mobile.android.ui.activities

import com.melraren.api.data.lorlador.cart.Subdivision

class SubdivisionNameComparator: Comparator<Subdivision>{

    override fun compare(subdivison1: Subdivision, subdivison2: Subdivision): Int {
        return nullsFirst(naturalOrder<String>()).compare(subdivison1.name, subdivison2.name)
    }

}
