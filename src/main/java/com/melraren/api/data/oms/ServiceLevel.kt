/*
 * Holds a mutable, nullable service level name that defaults to null.
 */
package com.melraren.api.data.oms

class ServiceLevel constructor(
        var name: String? = null)
