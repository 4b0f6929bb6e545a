/*
 * Joins strings into an English-style list ending in a period: ["a","b"] gives "a, and b." and
 * ["a","b","c"] gives "a, b, and c."; an empty list gives "" with no period.
 */
package com.melraren.mobile.android.util

class ListFormatter {
    companion object {
         fun format(items: List<String>) = items.join()

         fun List<String>.join(): String {
            return with(StringBuilder()) {
                this@join.forEachIndexed { index, it ->
                    if (index == this@join.size - 1 && this@join.size > 1) {
                        this.append(", and ")
                    } else if (index > 0) {
                        this.append(", ")
                    }

                    this.append(it)
                }

                if (this.isNotBlank()) {
                    this.append(".")
                }

                this.toString()
            }
        }
    }
}
