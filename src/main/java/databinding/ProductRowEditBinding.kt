/*
 * ProductRowEditBinding is also ProductRowV2Binding, so both aliases name one type.
 */
package databinding

typealias ProductRowEditBinding = app.binding.ProductRowV2Binding
