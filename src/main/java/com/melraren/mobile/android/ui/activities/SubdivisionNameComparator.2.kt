package com.melraren.mobile.android.ui.activities

import com.melraren.api.data.lorlador.cart.Subdivision
import java.util.Comparator

/**
 * Orders subdivisions by name.
 */
class SubdivisionNameComparator : Comparator<Subdivision> {
    override fun compare(sd1: Subdivision, sd2: Subdivision): Int {
        // compareValues orders a null name before any non-null name.
        return compareValues(sd1.name, sd2.name)
    }
}
