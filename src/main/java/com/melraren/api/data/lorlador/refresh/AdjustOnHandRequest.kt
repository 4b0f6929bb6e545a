/*
 * Groups optional fields for an on-hand quantity adjustment, each defaulting to null. The
 * timestamp is carried as a plain string and is not parsed here.
 */
package com.melraren.api.data.lorlador.refresh

data class AdjustOnHandRequest(
      val binId: Int? = null,
      val costCenter: String? = null,
      val department: String? = null,
      val dispenseUserId: Int? = null,
      val id: String? = null,
      val overrideAuthorId: Int? = null,
      val quantity: Int? = null,
      val reasonCode: String? = null,
      val sku: String? = null,
      val timestamp: String? = null,
      val workOrder: String? = null
)
