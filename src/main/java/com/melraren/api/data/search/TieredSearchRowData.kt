/*
 * A mutable data holder that groups a title pair, category data, a view-all flag and a size count.
 */
package com.melraren.api.data.search

data class TieredSearchRowData(
    var title:Pair<String?,String?>?=null,
    var orderedCategoryChildren:OrderedCategoryChildren?=null,
    var basicCategoryData: BasicCategoryData?=null,
    var isViewAllBtn:Boolean?=null,
    var sizeMore:Int?=null
)
