/*
 * Mutable holder for a scenario type and two search option labels.
 */
package com.melraren.api.data.user

class CustomCatalogSessionDO(
    var scenarioType:String? = null,
    var searchOptionLabel1: SearchOptionLabel? = null,
    var searchOptionLabel2: SearchOptionLabel? = null
)
