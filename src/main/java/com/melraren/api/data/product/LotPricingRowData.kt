package com.melraren.api.data.product

/**
 * One row of a quantity-based pricing table. Every field may be null except tableRowIndex, which
 * defaults to 0.
 */
data class LotPricingRowData(
        /** Quantity for the price */
        val qty:String?=null,
        /** Price of the product for the given quantity */
        val price:String?=null,
        /** Saving amount on the price for the given quantity */
        val amountSaved:String?=null,
        /** Product Quantity to display */
        val productQty:Int?=null,
        /** The lower and upper limits of quantity range */
        val rangeValues:Pair<Int?, Int?>?=null,
        /** The unit of measure */
        val unitText:String?=null,
        /** The index of the row in the table */
        val tableRowIndex:Int=0
)
