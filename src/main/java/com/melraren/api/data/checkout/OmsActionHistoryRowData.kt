/*
 * Mutable row model that pairs an optional history entry with expand-button and end-divider flags,
 * both false by default.
 */
package com.melraren.api.data.checkout

data class OmsActionHistoryRowData(var contentRow: OrderHistoryEntryData? = null,
                                   var isExpandCollapseButton: Boolean? = false,
                                   var isEndDivider: Boolean? = false)
