/*
 * Plain holder of nullable ship, pickup and service-level settings; every field defaults to null.
 */
package com.melraren.api.data.oms

class DeliveryMode (
        val ship: Boolean? = null,
        val pickup: Boolean? = null,
        val serviceLevel: ServiceLevel? = null)
