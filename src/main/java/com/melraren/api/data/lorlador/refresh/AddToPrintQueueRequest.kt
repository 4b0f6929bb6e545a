/*
 * Groups optional request fields, each defaulting to null: integer lists of included and excluded
 * entries, a cross-program flag and string identifiers.
 */
package com.melraren.api.data.lorlador.refresh

data class AddToPrintQueueRequest(
  val excludedItems: List<Int>? = null,
  val includedItems: List<Int>? = null,
  val programId: Int? = null,
  val searchString: String? = null,
  val selectAcrossProgram: Boolean? = null,
  val binId: String? = null,
  val companyId: String? = null,
  val skuNumber: String? = null,
  val warehouseId: String? = null,
)
