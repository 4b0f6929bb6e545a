/*
 * ProductRowBinding here is app.binding's ProductRowV2Binding, the same type.
 */
package databinding

typealias ProductRowBinding = app.binding.ProductRowV2Binding
